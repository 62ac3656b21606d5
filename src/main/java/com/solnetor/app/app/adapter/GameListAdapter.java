/*
 * Binds each game entry to a row through BaseQuickAdapter's convert callback. It sets the title,
 * loads the logo with Glide, fills a tag flow layout from the item's labels, and shows two prices
 * derived from the task fee sum and the divide rates in UserBean.
 */
package com.solnetor.app.app.adapter;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnetor.app.R;
import com.solnetor.app.app.bean.GameList;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.utils.Util;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class GameListAdapter extends BaseQuickAdapter<GameList.DataBean.ListBean,BaseViewHolder> {

    public GameListAdapter(int layoutResId, @Nullable List<GameList.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameList.DataBean.ListBean item) {
        helper.setText(R.id.game_title,item.getAppName());
        // Here the divide values are used as plain factors, not percentages: with fee sum "20",
        // divide "0.5" and vipdivide "0.2", this is 0.9*20*0.7, about 12.6.
        helper.setText(R.id.vipdivide, Util.Sub(0.9*Double.parseDouble(item.getMtTaskFeeSum())*(Double.parseDouble(UserBean.vipdivide) + Double.parseDouble(UserBean.divide))+""));
        // With the same numbers, the plain price is 0.9*20*0.5 = 9.0 before Util.Sub formats it.
        helper.setText(R.id.gv_price,"¥"+Util.Sub(0.9*Double.parseDouble(item.getMtTaskFeeSum())*Double.parseDouble(UserBean.divide)+"")+"/任务");
        Glide.with(mContext).load(item.getLogo()).into((ImageView) helper.getView(R.id.game_iv));
        final TagFlowLayout  mFlowLayout = helper.getView(R.id.flowlayout);
        // A new TagAdapter is built on every bind, so a recycled row shows only the current item's
        // labels.
        mFlowLayout.setAdapter(new TagAdapter<String>(item.getLabel())
        {
            @Override
            public View getView(FlowLayout parent, int position, String s)
            {
                // Inflating with attachToRoot false returns the TextView itself, which
                // TagFlowLayout then adds.
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv, mFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });
    }
}
