/*
 * 收益排行: the user's own profit from the "profit" extra above the ranking from Path.ranking(),
 * shown through RankingAdapter.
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
import com.solnetor.app.R;
import com.solnetor.app.home.adapter.RankingAdapter;
import com.solnetor.app.home.bean.RankingBean;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.OkHttpDownloadJsonUtil;

/**
 * Shows the earnings ranking, with the caller's own profit text at the top and the server's list
 * below; it makes one request per creation, with no refresh or retry.
 */
public class RankingListActivity extends Activity {

    /**
     * Gets its layout manager in onCreate before ranking() runs, so the download callback only has
     * to attach an adapter.
     */
    private RecyclerView recycler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_list);
        // Styles the status bar white with dark icons; the destroy call in onDestroy releases what
        // this init sets up.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f).init();
        ((TextView) findViewById(R.id.top_title)).setText("收益排行");
        findViewById(R.id.top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_my_profit)).setText("我的收益：¥" + getIntent().getStringExtra("profit"));
        recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // Called last, after the recycler is ready, because its callback writes straight into it.
        ranking();
    }

    private void ranking() {
        OkHttpDownloadJsonUtil.downloadJson(this, Path.ranking(), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String s) {
                // The downloader hands back the bare strings "1" or "2" instead of a body when the
                // request fails; both get the same network toast and nothing else happens.
                if ("1".equals(s) || "2".equals(s)) {
                    Toast.makeText(RankingListActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // The adapter ranks each row by its index in this same list.
                    recycler.setAdapter(new RankingAdapter(new Gson().fromJson(s, RankingBean.class).getData()));
                } catch (Exception e) {
                    // Reached when the body is not valid RankingBean JSON or the adapter cannot be
                    // built from it; the list stays empty.
                    Toast.makeText(RankingListActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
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
