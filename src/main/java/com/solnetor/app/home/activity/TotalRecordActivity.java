/*
 * Shows the accumulated income records as a paged list, with pull-to-refresh that restarts at page
 * 1 and load-more that fetches the next page. After binding views and styling the status bar,
 * initData attaches the adapter and loads page 1. Each taskList response ends both refresh
 * animations, then reports a network error, passes non-empty records to the adapter with the page
 * number it asked for, or handles an empty page. The page field is written by both listeners and
 * stepped back by the callback when a page brings nothing.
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
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solnetor.app.R;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.home.adapter.TaskRecordAdapter;
import com.solnetor.app.home.bean.RecordToday;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.OkHttpDownloadJsonUtil;

public class TotalRecordActivity extends Activity {
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    private TaskRecordAdapter mAdapter;
    /**
     * Page most recently requested, starting at 1; refresh resets it, load-more increments it, and a
     * page that fails or comes empty steps it back.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_record);
        // Has to come after setContentView, since the bound fields are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white) //设置顶部栏的颜色背景为白
                .statusBarDarkFont(true, 0.2f)//状态栏深色字体
                .init();
        topTitle.setText("累计收入");
        initData();
        setListener();
    }

    private void initData() {
        srl.setRefreshHeader(new MaterialHeader(this));
        recycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TaskRecordAdapter(this);
        recycler.setAdapter(mAdapter);
        // The initial load requests page 1.
        taskList(page);
    }

    private void setListener() {
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before fetching, so a load-more after page 3 requests page 4.
                page++;
                taskList(page);
            }
        });
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                taskList(page);
            }
        });
    }

    private void taskList(int pageIndex) {
        // Passes 2 as the second INCOMEDETAILS argument, where TodayRecordActivity passes 1; it is
        // the only difference between the two screens' requests.
        OkHttpDownloadJsonUtil.downloadJson(TotalRecordActivity.this, Path.INCOMEDETAILS(UserBean.uid, 2, pageIndex), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String json) {
                // Stopping both animations on every callback clears whichever gesture triggered
                // the fetch, even when it fails.
                srl.finishRefresh();
                srl.finishLoadMore();
                // The download helper returns "1" or "2" instead of JSON when the request fails;
                // the list is left as it was, and the page goes back so the next load-more asks
                // for the failed page again.
                if ("1".equals(json) || "2".equals(json)) {
                    Toast.makeText(TotalRecordActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    page--;
                } else {
                    RecordToday total = new Gson().fromJson(json, RecordToday.class);
                    if (total.getData().getData().size() > 0) { //判断记录数据是否为空
                        // The requested page goes to the adapter together with the rows, for
                        // example 1 after a refresh, even if another pull has moved the field since.
                        mAdapter.updateData(pageIndex, total.getData().getData());
                    } else {
                        // With no rows on page 1 the refresh layout is hidden entirely; on later
                        // pages only a toast tells the user there is nothing more, and the page goes
                        // back so the next load-more asks for it again.
                        if (pageIndex == 1) {
                            //暂无数据
                            srl.setVisibility(View.GONE);
                        } else {
                            //没有更多数据了
                            Toast.makeText(TotalRecordActivity.this, "没有更多任务记录了", Toast.LENGTH_SHORT).show();
                            page--;
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the ImmersionBar setup made in onCreate for this activity.
        ImmersionBar.with(this).destroy();
    }

    @OnClick(R.id.top_back)
    public void onViewClicked() {
        finish();
    }
}
