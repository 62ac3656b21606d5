/*
 * Lists the current user's withdrawal records page by page in a RecyclerView inside a
 * SmartRefreshLayout. The first page loads in onCreate. Pull-to-refresh resets page to 1 and
 * load-more advances it, and both then fetch from Path.INCOMEDETAILS with type 3. Each non-empty
 * result goes to TiRecordAdapter together with the page number it asked for. An empty first page
 * hides the list, and an empty later page shows a toast.
 */
package com.solnetor.app.home.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solnetor.app.R;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.home.adapter.TiRecordAdapter;
import com.solnetor.app.home.bean.TiBean;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.OkHttpDownloadJsonUtil;

public class TiXianRecordActivity extends Activity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.top_title)
    TextView topTitle;

    private TiRecordAdapter mAdapter;
    /**
     * 1-based page counter shared by both listeners and stepped back in the response callback when a
     * page brings nothing.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_record);
        ButterKnife.bind(this);
        ImmersionBar.with(TiXianRecordActivity.this).
                fitsSystemWindows(true).
                statusBarColor(R.color.white).
                statusBarDarkFont(true, 0.2f).init();
        topTitle.setText("提现记录");
        initData();
        setListener();
    }

    @OnClick({R.id.top_back})
    public void onViewClicked() {
        finish();
    }

    private void initData() {
        recycler.setLayoutManager(new LinearLayoutManager(TiXianRecordActivity.this));
        mAdapter = new TiRecordAdapter(TiXianRecordActivity.this);
        recycler.setAdapter(mAdapter);
        // Runs after the adapter is attached, so the first response has an adapter to receive it.
        tiXianList(page);
    }

    private void setListener() {
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Increments before requesting, so the callback sees the new page number in the
                // field.
                page++;
                tiXianList(page);
            }
        });

        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                tiXianList(page);
            }
        });
    }

    /**
     * The page parameter shadows the field; the callback hands the requested page to the adapter
     * and steps the field (TiXianRecordActivity.this.page) back when that page brings nothing.
     */
    private void tiXianList(int page) {
        OkHttpDownloadJsonUtil.downloadJson(TiXianRecordActivity.this, Path.INCOMEDETAILS(UserBean.uid, 3, page), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String json) {
                // Both are called on every reply, including failures, so whichever indicator is
                // active stops spinning.
                srl.finishRefresh();
                srl.finishLoadMore();
                if ("1".equals(json) || "2".equals(json)) {
                    // Failure markers "1" or "2" end the load silently, keeping whatever rows are
                    // already shown; the next load-more asks for the failed page again.
                    TiXianRecordActivity.this.page--;
                    return;
                } else {
                    // Gson parsing is not wrapped in a try block here.
                    TiBean tiXianBean = new Gson().fromJson(json, TiBean.class);
                    if (tiXianBean.getData().getData().size() > 0) {
                        mAdapter.updateData(page, tiXianBean.getData().getData());
                    } else {
                        // An empty first page hides the whole refresh layout; an empty later page
                        // only shows a no-more toast.
                        if (page == 1) {
                            srl.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(TiXianRecordActivity.this, "不能再有更多了", Toast.LENGTH_SHORT).show();
                            TiXianRecordActivity.this.page--;
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status-bar settings applied in onCreate.
        ImmersionBar.with(TiXianRecordActivity.this).destroy();
    }
}
