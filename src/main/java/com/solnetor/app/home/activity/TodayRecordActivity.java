/*
 * Shows today's income records as a paged list with pull-to-refresh and load-more. onCreate binds
 * the views and styles the status bar. initData then installs the adapter and requests page 1, and
 * setListener makes refresh reset the page to 1 and load-more advance it before each fetch.
 * taskList downloads JSON for the current user and stops both refresh animations. It then hands
 * the parsed records and page number to the adapter, or handles an empty result. The page field is
 * the state shared between the listeners and the response callback.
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

public class TodayRecordActivity extends Activity {
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    private TaskRecordAdapter mAdapter;
    /**
     * 1-based index of the page most recently requested; both listeners change it before fetching,
     * and a page that fails or comes empty steps it back.
     */
    private int page = 1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_record);
        // Must follow setContentView because binding looks up views in the inflated layout;
        // topTitle, recycler and srl stay null until this call.
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white) //设置顶部栏的颜色背景为白
                .statusBarDarkFont(true, 0.2f)//状态栏深色字体
                .init();
        topTitle.setText("今日收入");
        initData();
        setListener();
    }
    @OnClick(R.id.top_back)
    public void onViewClicked() {
        finish();
    }
    private void initData() {
        srl.setRefreshHeader(new MaterialHeader(this));
        recycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TaskRecordAdapter(this);
        recycler.setAdapter(mAdapter);
        // The first fetch uses the initial page value of 1.
        taskList(page);
    }
    private void setListener() {
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advanced before the request, so from page 1 a load-more asks for page 2.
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
        // Passes 1 as the second argument to INCOMEDETAILS, where TotalRecordActivity passes 2;
        // the rest of the request is the same.
        OkHttpDownloadJsonUtil.downloadJson(TodayRecordActivity.this, Path.INCOMEDETAILS(UserBean.uid, 1, pageIndex), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String json) {
                // Both finish calls run on every response, so whichever animation started the
                // request stops, whether it succeeded or failed.
                srl.finishRefresh();
                srl.finishLoadMore();
                // The download helper signals failure with the string "1" or "2" instead of JSON;
                // either one gives a toast and leaves the list unchanged, and the page goes back
                // so the next load-more asks for the failed page again.
                if ("1".equals(json) || "2".equals(json)) {
                    Toast.makeText(TodayRecordActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    page--;
                } else {
                    RecordToday today = new Gson().fromJson(json, RecordToday.class);
                    if (today.getData().getData().size() > 0) { //判断记录数据是否为空
                        // The adapter receives the requested page with the rows; after one
                        // load-more that value is 2.
                        mAdapter.updateData(pageIndex, today.getData().getData());
                    } else {
                        // An empty first page hides the whole refresh layout, and with it the list
                        // and pull gestures. An empty later page only shows a toast, and the page
                        // goes back so the next load-more asks for it again.
                        if (pageIndex == 1) {
                            //暂无数据
                            srl.setVisibility(View.GONE);
                        } else {
                            //没有更多数据了
                            Toast.makeText(TodayRecordActivity.this, "没有更多任务记录了", Toast.LENGTH_SHORT).show();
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
        // Releases the ImmersionBar state tied to this activity, pairing with the init call in
        // onCreate.
        ImmersionBar.with(this).destroy();
    }
}
