/*
 * Shows a TaskDescObject list in a ListView. getView reuses rows through a ViewHolder kept in each
 * row's tag, numbers the rows from 1, turns points into two prices from the shared UserBean.divide
 * and vipdivide strings, and maps the status code to a label. setData only swaps the list
 * reference. The caller must then call notifyDataSetChanged, or the ListView keeps showing the old
 * rows.
 */
package com.solnetor.app.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnetor.app.R;
import com.solnetor.app.app.bean.TaskDescObject;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.utils.Util;

import java.util.List;

/**
 * Adapter listing an offer-wall task's steps (main task, then extra tasks) with their numbered
 * description, prices and state.
 */
public class ListViewAdapter_TaskDesc extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * May be null, because both the constructor and setData store whatever they are given.
     * getCount treats null as empty, but getItem and getView do not check for it.
     */
    private List<TaskDescObject> mList;

    public ListViewAdapter_TaskDesc(Context context, List<TaskDescObject> taskDescList) {
        super();
        this.mList = taskDescList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Does not notify the ListView. The caller must call notifyDataSetChanged after this.
     */
    public void setData(List<TaskDescObject> taskDescList) {
        this.mList = taskDescList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public TaskDescObject getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View tempView;
        // A row from the ListView's recycle pool already holds its ViewHolder in its tag. Only new
        // rows are inflated and looked up.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the ListView supplies the layout params, not the
            // item root.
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
        TaskDescObject taskDesc = mList.get(position);
        // The number shown is the position plus 1, so the first step reads "1".
        holder.tv_id.setText(String.valueOf(position + 1));
        holder.tv_desc.setText(taskDesc.getDesc());
        // Same scale as TaskDetailActivity: points × divide ÷ 100, VIP with vipdivide + divide.
        try {
            // Worked example: 500 points with divide "80" gives 500 × 80 ÷ 100 = 400.0. The result
            // becomes a String before it goes to Util.Sub.
            holder.tv_points.setText("¥" + Util.Sub(taskDesc.getPoints() * Double.parseDouble(UserBean.divide) / 100 + ""));
            // With vipdivide "20" and divide "80", 500 points give 500 × (20 + 80) ÷ 100 = 500.0.
            holder.tv_vippoints.setText(Util.Sub(taskDesc.getPoints() * (Double.parseDouble(UserBean.vipdivide) + Double.parseDouble(UserBean.divide)) / 100 + ""));
        } catch (Exception e) {
            holder.tv_points.setText("");
            holder.tv_vippoints.setText("");
        }
        // Only 2 and 1 have their own labels. Any other value, including 0 and negative numbers,
        // shows as available.
        switch (taskDesc.getStatus()) {
            case 2:
                holder.tv_status.setText("任务已完成");
                break;
            case 1:
                holder.tv_status.setText("任务进行中");
                break;
            default:
                holder.tv_status.setText("任务可进行");
                break;
        }
        return tempView;
    }

    /**
     * Caches the five TextViews so that reused rows skip findViewById.
     */
    private static class ViewHolder {
        TextView tv_id;
        TextView tv_desc;
        TextView tv_status;
        TextView tv_points;
        TextView tv_vippoints;
    }
}
