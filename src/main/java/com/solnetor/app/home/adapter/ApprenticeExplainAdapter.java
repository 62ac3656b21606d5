/*
 * Lists grade tiers in a RecyclerView. Each StGrade.DataBean shows its tdid, the effective head
 * count followed by " 人", its name, and its money followed by " 元". Pages arrive through
 * updateData, and each row is inflated from item_apprentice_explain. The ViewHolder's fields are
 * filled by ButterKnife before onBindViewHolder writes text into them.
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
import com.solnetor.app.home.bean.StGrade;

import java.util.ArrayList;
import java.util.List;

public class ApprenticeExplainAdapter extends RecyclerView.Adapter<ApprenticeExplainAdapter.ViewHolder> {


    private Context mContext;
    private List<StGrade.DataBean> mData = new ArrayList<>();


    public ApprenticeExplainAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Page 1 keeps the caller's list object itself, and later pages are added into it. A null or
     * empty page leaves the rows and the view unchanged, including on page 1.
     */
    public void updateData(int page, List<StGrade.DataBean> data) {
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_apprentice_explain, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StGrade.DataBean dataBean = mData.get(position);
        // All four labels are overwritten on every bind, so a reused holder needs no reset. The
        // concatenation turns tdid into text.
        holder.level.setText(dataBean.getTdid() + "");
        holder.effectiveNum.setText(dataBean.getYnum()+" 人");
        holder.title.setText(dataBean.getName());
        holder.bonus.setText(dataBean.getMoney()+" 元");
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.level)
        TextView level;
        @BindView(R.id.effective_num)
        TextView effectiveNum;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.bonus)
        TextView bonus;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills level, effectiveNum, title and bonus through
            // ApprenticeExplainAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
