/*
 * Lists the steps of a game task, one row per Gbean. Each row shows a 1-based index, the step
 * text, two prices from the step fee and the UserBean divide rates, and a status text picked from
 * the step's state. Rows are recycled through a ViewHolder kept in the view tag. setData swaps the
 * list, and callers must call notifyDataSetChanged for the rows to redraw.
 */
package com.solnetor.app.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnetor.app.R;
import com.solnetor.app.app.bean.Gbean;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.utils.Util;

import java.util.List;

public class GamedetailAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final Context context;
    private List<Gbean> mList;
    public GamedetailAdapter(Context context, List<Gbean> steps){
        super();
        this.context = context;
        this.mList = steps;
        inflater = LayoutInflater.from(context);
    }
    public void setData(List<Gbean> steps){
        this.mList = steps;
    }
    @Override
    public int getCount() {
        // A null list shows no rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Gbean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View tempView;
        if (convertView == null) {
            holder = new ViewHolder();
            tempView = inflater.inflate(R.layout.lv_item_task_desc, null);
            holder.tv_id = (TextView) tempView.findViewById(R.id.lvitem_tv_ext_id);
            holder.tv_desc = (TextView) tempView.findViewById(R.id.lvitem_tv_ext_desc);
            holder.tv_status = (TextView) tempView.findViewById(R.id.lvitem_tv_ext_status);
            holder.tv_points = (TextView) tempView.findViewById(R.id.gv_price);
            holder.tv_vippoints = (TextView) tempView.findViewById(R.id.vipdivide);

            tempView.setTag(holder);
        } else {
            tempView = convertView;
            holder = (ViewHolder) tempView.getTag();
        }
        Gbean step = mList.get(position);
        // The index is the position plus one, so the first step shows "1".
        holder.tv_id.setText(String.valueOf(position + 1));
        // Any parse failure, such as a non-numeric fee or divide, empties the prices, so a
        // recycled view shows none of the previous row's.
        try {
            holder.tv_desc.setText(step.getTaskContent());
            // The same formula as the game list: a fee of "20" with divide "0.5" and vipdivide
            // "0.2" gives about 12.6 here and 9.0 on the plain price.
            holder.tv_vippoints.setText(Util.Sub(0.9*Double.parseDouble(step.getMtTaskFee())*(Double.parseDouble(UserBean.vipdivide) + Double.parseDouble(UserBean.divide))+""));
            holder.tv_points.setText("¥"+Util.Sub(0.9*Double.parseDouble(step.getMtTaskFee())*Double.parseDouble(UserBean.divide)+""));
        } catch (Exception e) {
            holder.tv_points.setText("");
            holder.tv_vippoints.setText("");
        }
        Drawable drawable = context.getResources().getDrawable(R.mipmap.share);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        // States 0 and 1 both show the task as available, and 2 shows it as done. Any other value
        // leaves the text unchanged, so a recycled row keeps its previous status.
        switch (step.getState()) {
            case 0:
            case 1:
                holder.tv_status.setText("任务可进行");
                break;
            case 2:
                holder.tv_status.setText("任务已完成");
                break;
            default:
                break;
        }
        return tempView;
    }

    private static class ViewHolder {
        TextView tv_id;
        TextView tv_desc;
        TextView tv_status;
        TextView tv_points;
        TextView tv_vippoints;
    }
}
