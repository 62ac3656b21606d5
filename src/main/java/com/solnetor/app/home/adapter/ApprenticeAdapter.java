/*
 * Shows a paged list of apprentice records in a RecyclerView, one item_apprentice_details row per
 * record. Callers pass each page to updateData, which either replaces or extends mData and then
 * notifies the view. onCreateViewHolder inflates a row whose ViewHolder fills its fields with
 * ButterKnife. onBindViewHolder then writes the record at that position into the row, and whether
 * income is zero decides the status text, the amount, its color and the marker view.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnetor.app.R;
import com.solnetor.app.home.bean.YxBean;

import java.util.ArrayList;
import java.util.List;

public class ApprenticeAdapter extends RecyclerView.Adapter<ApprenticeAdapter.ViewHolder> {

    private Context mContext;
    private List<YxBean.DataBeanX.DataBean> mData = new ArrayList<>();

    public ApprenticeAdapter(Context context) {
        mContext = context;
    }

    /**
     * Page 1 keeps the caller's own list object, not a copy, and later pages are appended into
     * that same list. A null or empty page returns without any change or notify, even when it is
     * page 1, so the old rows stay.
     */
    public void updateData(int page, List<YxBean.DataBeanX.DataBean> data) {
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_apprentice_details, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        YxBean.DataBeanX.DataBean bean = mData.get(position);
        // The concatenation turns the uid into text before it is set on the label.
        holder.xuhao.setText(bean.getUid() + "");
        holder.nicknam.setText(bean.getUname());
        // Both branches set all four views, because holders are reused and would otherwise keep
        // another record's status, color or marker visibility.
        if (bean.getIncome() != 0) {
            holder.status.setText("有效");
            holder.money.setText("+" + bean.getIncome());
            holder.money.setTextColor(mContext.getResources().getColor(R.color.them));
            holder.view.setVisibility(View.GONE);
        } else {
            holder.status.setText("未激活");
            holder.money.setText("0");
            holder.money.setTextColor(mContext.getResources().getColor(R.color.gray));
            holder.view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.xuhao)
        TextView xuhao;
        @BindView(R.id.nicknam)
        TextView nicknam;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.money)
        TextView money;
        @BindView(R.id.view)
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the five @BindView fields from this row through
            // ApprenticeAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
