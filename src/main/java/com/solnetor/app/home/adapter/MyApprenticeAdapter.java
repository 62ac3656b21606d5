/*
 * Binds apprentice records into item_my_apprentice rows through BaseQuickAdapter. Each row shows
 * the name, a two-part status label, the income, the uid, and a money color and marker view that
 * depend on whether income is zero.
 */
package com.solnetor.app.home.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnetor.app.R;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.home.bean.YxBean;

import java.util.List;

public class MyApprenticeAdapter extends BaseQuickAdapter<YxBean.DataBeanX.DataBean, BaseViewHolder> {
    public MyApprenticeAdapter(@Nullable List<YxBean.DataBeanX.DataBean> data) {
        super(R.layout.item_my_apprentice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YxBean.DataBeanX.DataBean item) {
        helper.setText(R.id.nicknam, item.getUname());
        // The label joins two choices: a nonzero level gives "VIP", otherwise "普通". A puid equal
        // to the static UserBean.uid gives "徒弟", otherwise "徒孙". For example, level 0 with a
        // different puid yields "普通徒孙".
        helper.setText(R.id.status, (item.getLevel() != 0 ? "VIP" : "普通") + (item.getPuid() == UserBean.uid ? "徒弟" : "徒孙"));
        helper.setText(R.id.money, "+" + item.getIncome());
        helper.setText(R.id.tv_uid, item.getUid() + "");
        // Each branch sets both the money color and the marker's visibility, since rows are
        // reused.
        if (item.getIncome() != 0) { //有收益
            helper.setTextColor(R.id.money, mContext.getResources().getColor(R.color.them));
            helper.getView(R.id.view).setVisibility(View.GONE);
        } else { //无收益
            helper.setTextColor(R.id.money, mContext.getResources().getColor(R.color.gray));
            helper.getView(R.id.view).setVisibility(View.VISIBLE);
        }
    }
}
