/*
 * Binds a list of ShareList.DataBean items into rows of two layouts using BaseQuickAdapter. The
 * multi-type delegate maps each item's getType() to a layout, 0 to adapter_lv_sharenew and 1 to
 * adapter_lv_sharegg, and convert fills the row's views by that type. Type 0 rows show a rounded
 * icon, a title, price labels that depend on getIsvip and UserBean.level, and a total trimmed by
 * Sub. Type 1 rows load three images from a comma-separated icon string and expose a close button
 * click.
 */
package com.solnetor.app.newshare;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.solnetor.app.R;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.url.Path;

import java.util.List;

public class ShareAdapter extends BaseQuickAdapter<ShareList.DataBean, BaseViewHolder> {

    Context mContext;

    public ShareAdapter(List<ShareList.DataBean> data, Context context) {
        super(data);
        mContext = context;
        setMultiTypeDelegate(new MultiTypeDelegate<ShareList.DataBean>() {
            @Override
            protected int getItemType(ShareList.DataBean dataBean) {
                //根据你的实体类来判断布局类型
                return dataBean.getType();
            }
        });
        getMultiTypeDelegate()
                .registerItemType(0, R.layout.adapter_lv_sharenew)
                .registerItemType(1, R.layout.adapter_lv_sharegg);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareList.DataBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                Glide.with(mContext).load(Path.BASE_URL + item.getIcon())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                .placeholder(R.mipmap.default_img)).into(((ImageView) helper.getView(R.id.share_img)));
                helper.setText(R.id.tv_share_title, item.getAname());
                // Vip items hide the plain price labels and the non-vip block and show the vip
                // block with getViponly. Other items set back the non-vip block (a recycled row may
                // hold a vip item's), hide the price labels when UserBean.level is above 0, and
                // otherwise show getPrice with its suffix.
                if (item.getIsvip() == 1) {
                    helper.setGone(R.id.tv, false);
                    helper.setGone(R.id.t, false);
                    helper.setGone(R.id.rl_novip, false);
                    helper.setVisible(R.id.rl_vip, true);
                    helper.setText(R.id.tv2_vip, item.getViponly() + "");
                } else {
                    helper.setGone(R.id.rl_novip, true);
                    helper.setGone(R.id.rl_vip, false);
                    if (UserBean.level > 0) {
                        helper.setGone(R.id.t, false);
                        helper.setGone(R.id.tv, false);
                    } else {
                        helper.setGone(R.id.t, true);
                        helper.setGone(R.id.tv, true);
                        helper.setText(R.id.tv, item.getPrice() + "/阅读");
                    }
                }
                // Sub trims the total to at most two decimals before it is wrapped in a red font
                // tag, e.g. "123.4567" is shown as 123.45.
                helper.setText(R.id.red, Html.fromHtml("已发放<font color=\"#FF0000\">"
                        + Sub(item.getTotal()) + "</font>元"));
                helper.setText(R.id.tv2, item.getVipprice() + "");
                break;
            case 1:
                // Images are loaded only when the string splits into at least three parts;
                // "a.png,b.png" leaves all three image views unchanged, and any parts after the
                // third are ignored.
                String[] split = item.getIcon().split(",");
                if (split.length >= 3) {
                    Glide.with(mContext).load(Path.BASE_URL + split[0])
                            .apply(new RequestOptions().placeholder(R.mipmap.default_img)).into(((ImageView) helper.getView(R.id.iv1)));
                    Glide.with(mContext).load(Path.BASE_URL + split[1])
                            .apply(new RequestOptions().placeholder(R.mipmap.default_img)).into(((ImageView) helper.getView(R.id.iv2)));
                    Glide.with(mContext).load(Path.BASE_URL + split[2])
                            .apply(new RequestOptions().placeholder(R.mipmap.default_img)).into(((ImageView) helper.getView(R.id.iv3)));
                }
                helper.setText(R.id.title, item.getAname());
                // A tap on close goes to the item-child click listener, not to the row's item
                // click.
                helper.addOnClickListener(R.id.close);
                break;
            default:
        }
    }

    //字符串截取两位 sub
    public static String Sub(String str) {
        //字符串长度
        int length = str.length();
        //字符串 . 的位置
        int index = str.indexOf(".");
        //没有小数点时原样返回
        if (index < 0) {
            // With no dot the text is returned as is, e.g. "8" stays "8".
            return str;
        }
        //字符串第一个.的位置仅两位的位置
        int index2 = index + 3;
        // index2 points two characters past the dot; when that runs past the end, one digit is
        // kept instead: "12.5" has index 2 and index2 5 > length 4, so substring(0,4) returns
        // "12.5".
        if (index2 > length) {
            index2 = index + 2;
            return str.substring(0, index2);
        }
        // Digits after the second are cut, not rounded: "12.349" has index2 5 ≤ 6 and returns
        // "12.34".
        return str.substring(0, index2);
    }
}
