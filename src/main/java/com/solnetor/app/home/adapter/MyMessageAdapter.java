/*
 * Shows messages in item_my_msg rows: the message text, addtime formatted by Util.stampToDate, and
 * an icon for the read state.
 */
package com.solnetor.app.home.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnetor.app.R;
import com.solnetor.app.utils.Util;
import com.solnetor.app.videoshare.bean.MyMsg;

import java.util.List;

public class MyMessageAdapter extends BaseQuickAdapter<MyMsg.DataBean, BaseViewHolder> {

    public MyMessageAdapter(@Nullable List<MyMsg.DataBean> data) {
        super(R.layout.item_my_msg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMsg.DataBean item) {
        helper.setText(R.id.tv_content, item.getMessage());
        // addtime is made into a string before it is passed to stampToDate.
        helper.setText(R.id.tv_time, Util.stampToDate(item.getAddtime() + ""));
        // Only status 0 gets lb_red; every other value, not just 1, gets lb.
        if (item.getStatus() == 0) { //0未读1已读
            helper.setImageResource(R.id.iv_states, R.mipmap.lb_red);
        } else {
            helper.setImageResource(R.id.iv_states, R.mipmap.lb);
        }
    }
}
