/*
 * Renders MainPopBean items through BaseQuickAdapter's convert callback, one adapter_mainpop row
 * each. Each row shows the title, the price as "+<price>元", and a status label whose style depends
 * on its text.
 */
package com.solnetor.app.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnetor.app.R;
import com.solnetor.app.widget.MainPopBean;

import java.util.List;

public class MainpopAdapter extends BaseQuickAdapter<MainPopBean, BaseViewHolder> {


    /**
     * Used only to reach resources for the status background drawable and text colors.
     */
    Context context;

    public MainpopAdapter(@Nullable List<MainPopBean> data, Context c) {
        super(R.layout.adapter_mainpop, data);
        context = c;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainPopBean item) {
        helper.setText(R.id.name, item.getTitle());
        helper.setText(R.id.price, "+" + item.getPrice() + "元");

        helper.setText(R.id.status, item.getStatus());
        TextView statusTv = helper.getView(R.id.status);
        // Only an exact "已完成" gets the themed background with white text. Any other status gets
        // the gray style, and so does null, because the literal is the receiver of equals. Each
        // branch sets both background and color, so a reused row never keeps the other style.
        if ("已完成".equals(item.getStatus())) {
            statusTv.setBackground(context.getResources().getDrawable(R.drawable.shape_them_bg));
            statusTv.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            statusTv.setBackground(context.getResources().getDrawable(R.drawable.shape_gray_bg));
            statusTv.setTextColor(context.getResources().getColor(R.color.gray));
        }
    }
}
