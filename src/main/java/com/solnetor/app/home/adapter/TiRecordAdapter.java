/*
 * Shows withdrawal records in a RecyclerView. Each row has the amount, the time from
 * Util.stampToDate, a state label chosen from the numeric dstatus, and a failure reason shown only
 * for failed records. Pages come in through updateData, and the ViewHolder looks up its views once
 * at inflation. Because holders are reused, onBindViewHolder resets anything it changes only in
 * some cases.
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
import com.solnetor.app.home.bean.TiBean;
import com.solnetor.app.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class TiRecordAdapter extends RecyclerView.Adapter<TiRecordAdapter.ViewHolder> {

    private Context context;
    private List<TiBean.DataBeanX.DataBean> mData = new ArrayList<>();

    public TiRecordAdapter(Context context) {
        this.context = context;
    }


    /**
     * Page 1 keeps the caller's list object and later pages are added into it. A null or empty
     * page changes nothing, even on page 1.
     */
    public void updateData(int page, List<TiBean.DataBeanX.DataBean> data) {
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_ti_record, parent, false);
        return new ViewHolder(view);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TiBean.DataBeanX.DataBean bean = mData.get(position);
        holder.tvContent.setText("提现金额: " + bean.getMoney() + "元");
        holder.tvTime.setText(Util.stampToDate(bean.getAddtime() + ""));

        // state starts empty, so a dstatus other than 0, 1 or 2 leaves the label blank instead of
        // keeping a reused row's text.
        String state = "";
        //recycled holders may still show a previous failure reason
        holder.tvReason.setVisibility(View.GONE);
        //0打款中1完成2失败
        switch (bean.getDstatus()) {
            case 0:
                state = "打款中";
                break;
            case 1:
                state = "已完成";
                break;
            // Only this case shows the reason line, as "原因:" followed by scon. For example,
            // dstatus 2 gives "提现失败" with a visible reason, while dstatus 1 gives "已完成" and the
            // line stays hidden by the reset above.
            case 2:
                state = "提现失败";
                holder.tvReason.setVisibility(View.VISIBLE);
                holder.tvReason.setText("原因:" + bean.getScon());
                break;
        }

        // The label is written after the switch, so every status, matched or not, replaces the old
        // text.
        holder.tvState.setText(state);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;
        TextView tvTime;
        TextView tvState;
        TextView tvReason;

        public ViewHolder(View view) {
            super(view);
            tvContent = view.findViewById(R.id.tv_content);
            tvTime = view.findViewById(R.id.tv_time);
            tvState = view.findViewById(R.id.tv_state);
            tvReason = view.findViewById(R.id.tv_reason);
        }
    }
}
