/*
 * Lists task reward records in a RecyclerView. Each row shows the record's text, its time
 * formatted by Util.stampToDate, and the reward as "+<money>元". Records come in through
 * updateData. The ViewHolder looks up its three TextViews once with findViewById when a row is
 * inflated from item_task_record, so onBindViewHolder only writes text.
 */
package com.solnetor.app.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnetor.app.R;
import com.solnetor.app.home.bean.RecordToday;
import com.solnetor.app.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class TaskRecordAdapter extends RecyclerView.Adapter<TaskRecordAdapter.ViewHolder> {


    private Context mContext;
    private List<RecordToday.DataBeanX.DataBean> mData = new ArrayList<>();

    public TaskRecordAdapter(Context context) {
        mContext = context;
    }


    /**
     * Page 1 keeps the caller's list object and later pages are appended to it. For example, page
     * 1 with 10 records and then page 2 with 10 gives getItemCount 20. A later empty or null page
     * changes nothing and sends no notify.
     */
    public void updateData(int page, List<RecordToday.DataBeanX.DataBean> data) {
        if (data != null && !data.isEmpty()) {
            if (page == 1) {
                mData = data;
            } else {
                mData.addAll(data);
            }
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the RecyclerView's layout
        // params but leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_task_record, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RecordToday.DataBeanX.DataBean bean = mData.get(position);
        holder.tvContent.setText(bean.getCon());
        // addtime is turned into a string before stampToDate formats it.
        holder.tvTime.setText(Util.stampToDate(bean.getAddtime() + ""));
        holder.tvMoney.setText("+" + bean.getMoney()+ "元");
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;
        TextView tvTime;
        TextView tvMoney;

        public ViewHolder(View view) {
            super(view);
            tvContent = view.findViewById(R.id.tv_content);
            tvTime = view.findViewById(R.id.tv_time);
            tvMoney = view.findViewById(R.id.tv_money);
        }
    }
}
