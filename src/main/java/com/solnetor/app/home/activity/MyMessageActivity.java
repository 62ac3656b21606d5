/*
 * Lists the user's messages page by page from Path.myMsg; MyMessageAdapter marks unread ones.
 * Pull-to-refresh goes back to page 1 and load-more asks for the next page.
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

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solnetor.app.R;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.home.adapter.MyMessageAdapter;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.OkHttpDownloadJsonUtil;
import com.solnetor.app.videoshare.bean.MyMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息
 */
public class MyMessageActivity extends Activity {

    private SmartRefreshLayout srl;
    private View noData;
    private MyMessageAdapter mAdapter;
    /**
     * The same list instance is given to the adapter and changed in place, so setNewData always
     * receives this list.
     */
    private List<MyMsg.DataBean> mList = new ArrayList<>();
    /**
     * The page number counts from 1. It is read by msgList when the request URL is built.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f).init();
        ((TextView) findViewById(R.id.top_title)).setText("我的消息");
        findViewById(R.id.top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        srl = (SmartRefreshLayout) findViewById(R.id.srl);
        noData = findViewById(R.id.no_data);
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyMessageAdapter(mList);
        recycler.setAdapter(mAdapter);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh resets to page 1, so the callback clears the old rows before adding the
                // new ones.
                page = 1;
                msgList();
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request because msgList reads the field to build
                // the URL.
                page++;
                msgList();
            }
        });
        msgList();
    }

    private void msgList() {
        OkHttpDownloadJsonUtil.downloadJson(this, Path.myMsg(UserBean.uid, page), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String s) {
                // Both finish calls run on every answer because the callback cannot tell whether
                // refresh or load-more started it.
                srl.finishRefresh();
                srl.finishLoadMore();
                // On a network failure the current list and spinner state stay as they are.
                if ("1".equals(s) || "2".equals(s)) {
                    Toast.makeText(MyMessageActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // If the answer has no data list, the code below throws. The catch then shows
                    // the data-error toast and leaves the list unchanged.
                    List<MyMsg.DataBean> data = new Gson().fromJson(s, MyMsg.class).getData();
                    // Page 1 replaces the list and later pages append to it. For example, if page
                    // 3 comes back empty, the toast appears and the existing rows stay.
                    if (page == 1) {
                        mList.clear();
                    } else if (data.isEmpty()) {
                        Toast.makeText(MyMessageActivity.this, "没有更多消息了", Toast.LENGTH_SHORT).show();
                    }
                    mList.addAll(data);
                    mAdapter.setNewData(mList);
                    // The empty-state image shows only when no rows remain after the merge.
                    noData.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    Toast.makeText(MyMessageActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
