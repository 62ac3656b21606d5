/*
 * Binds each VideoDataBean to an item_video row: title, an icon loaded by Glide from the item's
 * path appended to Path.BASE_URL, a price area chosen by the item's isvip flag and UserBean.level,
 * and a payout line. Rows are recycled, so every branch sets the visibility of tv, rl_notvip and
 * rl_vip itself, keeping nothing from the item a row showed before.
 */
package com.solnetor.app.videoshare.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnetor.app.R;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.url.Path;
import com.solnetor.app.videoshare.bean.VideoDataBean;

import java.util.List;

public class VideoAdapter extends BaseQuickAdapter<VideoDataBean, BaseViewHolder> {


    public VideoAdapter(@Nullable List<VideoDataBean> data) {
        super(R.layout.item_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDataBean item) {
        helper.setText(R.id.title, item.getAname());
        Glide.with(mContext).
                load(Path.BASE_URL + item.getIcon()).
                into(((ImageView) helper.getView(R.id.iv_video)));

        if (item.getIsvip() == 0) {
            if (UserBean.level > 0) {
                // Hides the per-read price for users with level above 0; rl_notvip is shown again,
                // as a recycled VIP row had hidden it.
                helper.setGone(R.id.tv, false);
                helper.setGone(R.id.rl_notvip, true);
            } else {
                helper.getView(R.id.tv).setVisibility(View.VISIBLE);
                helper.getView(R.id.rl_notvip).setVisibility(View.VISIBLE);
                // Prices are doubles, so a price of 2.0 renders as "¥2.0/阅读".
                helper.setText(R.id.tv, "¥" + item.getPrice() + "/阅读");
            }
            helper.getView(R.id.rl_vip).setVisibility(View.GONE);
            // Non-VIP rows show vipprice in tv2, VIP rows in tv2_vip; concatenation keeps the
            // double form, e.g. 9.9 gives "9.9" and 10 gives "10.0".
            helper.setText(R.id.tv2, item.getVipprice() + "");
        } else {
            // Any isvip value other than 0 takes this layout: both price views hidden and rl_vip
            // shown.
            helper.getView(R.id.tv).setVisibility(View.GONE);
            helper.getView(R.id.rl_notvip).setVisibility(View.GONE);
            helper.getView(R.id.rl_vip).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv2_vip, item.getVipprice() + "");
        }

        // Only the amount sits inside the font tag, so Html.fromHtml colours just that part red; a
        // total of 12.5 reads 已发放12.5元 with 12.5 in red.
        helper.setText(R.id.red, Html.fromHtml("已发放<font color='#FE302F'>" + item.getTotal() + "</font>元"));
    }
}
