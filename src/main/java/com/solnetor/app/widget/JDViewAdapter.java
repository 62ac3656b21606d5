/*
 * Supplies rows for a JDAdverView from a list of TX.DataBean. getCount and getItem expose the
 * list, getView inflates a blank lv_item_tx row, and setItem fills a row with a round avatar
 * loaded through the given Glide RequestManager and with the nickname, amount and time text. A
 * static helper turns a timestamp string into relative-time text.
 */
package com.solnetor.app.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.solnetor.app.R;
import com.solnetor.app.home.bean.TX;
import com.solnetor.app.url.Path;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.List;

public class JDViewAdapter {
    private List<TX.DataBean> mDatas;
    private RequestManager requestManager;

    public JDViewAdapter(RequestManager requestManager , List<TX.DataBean> mDatas) {
        this.requestManager = requestManager;
        this.mDatas = mDatas;
    }

    public int getCount() {
        // A null list counts as empty, so this can be called before data is set.
        return mDatas == null ? 0 : mDatas.size();
    }

    public TX.DataBean getItem(int position) {
        return mDatas.get(position);
    }

    public View getView(JDAdverView parent) {
        // Inflating with a null root means layout_ attributes on the row's root view get no parent
        // to apply to.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.lv_item_tx, null);
    }

    public void setItem(final int i, View v, final TX.DataBean item) {
        ImageView avatar = v.findViewById(R.id.iv_tx);
        TextView name = v.findViewById(R.id.tv_tx_name);
        TextView money = v.findViewById(R.id.tv_tx_num);
        TextView time = v.findViewById(R.id.tv_tx_time);
        // Avatar loading is skipped when the row layout has no iv_tx view.
        if (avatar != null) {
            // The avatar is cropped to a circle and falls back to the logo on error.
            // DiskCacheStrategy.NONE keeps it out of Glide's disk cache.
            RequestOptions options = RequestOptions.circleCropTransform()
                    .error(R.mipmap.logo)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            requestManager.load(Path.img(item.getAvatar()))
                    .apply(options)
                    .into(avatar);
        }

        name.setText(item.getNickname());
        money.setText(item.getMoney());
        time.setText(item.getTxtime());
    }

    /**
     * Callback shape for an item tap, receiving the item's bean and its position.
     */
    interface JDViewListener { 
        void onIntent(TX.DataBean data, int position);
    }

    public JDViewListener mListener;

    /**
     * 把时间戳转换成时间
     */
    public static String getTimeStateNew(String time) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

        // Values with 10 to 12 digits are treated as seconds and get three zeros appended. For
        // example, 1500000000 becomes 1500000000000 ms, while a 13-digit value is used as is.
        if (Long.valueOf(time) / Long.valueOf("1000000000000") < 1 && Long.valueOf(time) / Long.valueOf("1000000000") >= 1) {
            time += "000";
        }

        long time_long = Long.valueOf(time);
        Timestamp ts = new Timestamp(time_long);
        Timestamp ts1 = new Timestamp(System.currentTimeMillis());
        long time_long1 = Long.valueOf(ts1.getTime());
        long state = time_long1 - time_long;
        // Whole days elapsed, truncated. For example, 50 hours gives 2.
        long state_day = state / (24 * 60 * 60 * 1000);
        if (state_day < 3) {
            // One or two days give "N天前". Day 0, and a future time (negative difference), fall
            // through to hours and minutes.
            if (state_day <= 2 && state_day >= 1) {
                return state_day + "天前";
            }
            // For example, 90 minutes gives state_hour 1 and "1小时前". Under one minute, or a future
            // time, ends at "刚刚".
            long state_hour = state / (60 * 60 * 1000);
            if (state_hour >= 1) {
                return "" + state_hour + "小时前";
            }

            long state_min = state / (60 * 1000);
            if (state_min >= 1) {
                return "" + state_min + "分钟前";
            }

            return "刚刚";

        } else {
            // Three or more days old shows the date as yyyy-MM-dd.
            return sf.format(ts);
        }

    }

}
