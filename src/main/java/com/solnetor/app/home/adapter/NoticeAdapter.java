/*
 * Supplies notice rows to an AdapterView: a title, an optional banner image loaded by Glide, and a
 * formatted time. getView reuses convertView when one is given and keeps its child views in a
 * ViewHold tag, so findViewById runs only when a row is first inflated. The list is held exactly
 * as passed in, and getCount, getItem and getView read it directly.
 */
package com.solnetor.app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solnetor.app.R;
import com.solnetor.app.home.bean.Notice;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.Util;

import java.util.List;

public class NoticeAdapter extends BaseAdapter {

    private LayoutInflater inflate;
    private List<Notice.DataBean> list;
    private Context context;

    public NoticeAdapter(Context context, List<Notice.DataBean> list) {
        this.list = list;
        this.context = context;
        inflate = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the slot, not the notice.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold hold = null;
        if (convertView == null) {
            // Only a newly inflated row gets a new ViewHold and tag. A reused row reads its holder
            // back, which works because every row comes from this one layout.
            convertView = inflate.inflate(R.layout.adapter_notice, null);
            hold = new ViewHold();
            hold.title = (TextView) convertView.findViewById(R.id.notice_title);
            hold.iv = (ImageView) convertView.findViewById(R.id.notice_iv);
            hold.time = (TextView) convertView.findViewById(R.id.notice_time);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        Notice.DataBean notice = list.get(position);
        // Visibility is set in both branches because a reused row may still show the previous
        // notice's image. A banner that contains "http" is loaded as given; any other value goes
        // through Path.img first.
        if (!"".equals(notice.getBanner())) {
            if (notice.getBanner().contains("http")){
                Glide.with(context).load(notice.getBanner()).into(hold.iv);
            }else {
                Glide.with(context).load(Path.img(notice.getBanner())).into(hold.iv);
            }
            hold.iv.setVisibility(View.VISIBLE);
        } else {
            hold.iv.setVisibility(View.GONE);
        }
        hold.title.setText(notice.getTitle());
        // addtime is handed to Util.getDateTimeFromMillisecond for display.
        hold.time.setText(Util.getDateTimeFromMillisecond(notice.getAddtime()));
        return convertView;
    }

    class ViewHold {
        TextView title, time, content;
        ImageView iv;
    }
}
