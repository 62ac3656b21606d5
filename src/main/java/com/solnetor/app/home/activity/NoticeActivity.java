/*
 * 如何赚钱: the system notices from Path.System(), shown in a ListView through NoticeAdapter.
 */
package com.solnetor.app.home.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.solnetor.app.R;
import com.solnetor.app.home.adapter.NoticeAdapter;
import com.solnetor.app.home.bean.Notice;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.OkHttpDownloadJsonUtil;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends Activity {

    /**
     * The adapter holds this same list, so it is filled in place and notifyDataSetChanged redraws
     * it.
     */
    private List<Notice.DataBean> mList = new ArrayList<>();
    private NoticeAdapter mAdapter;
    private View noData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f).init();
        ((TextView) findViewById(R.id.top_title)).setText("如何赚钱");
        findViewById(R.id.top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        noData = findViewById(R.id.no_data);
        mAdapter = new NoticeAdapter(this, mList);
        ((ListView) findViewById(R.id.lv_notice)).setAdapter(mAdapter);
        // Notices load once when the screen opens. This screen has no refresh or paging.
        noticeList();
    }

    private void noticeList() {
        OkHttpDownloadJsonUtil.downloadJson(this, Path.System(), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String s) {
                // On a network failure the toast shows and the list is left as it was.
                if ("1".equals(s) || "2".equals(s)) {
                    Toast.makeText(NoticeActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // Each answer replaces all rows, so reopening or reloading does not duplicate
                    // notices.
                    mList.clear();
                    // If the answer has no data list, addAll throws. The catch then shows the
                    // data-error toast.
                    mList.addAll(new Gson().fromJson(s, Notice.class).getData());
                    mAdapter.notifyDataSetChanged();
                    // The empty-state view is shown only when the server returned no notices.
                    noData.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    Toast.makeText(NoticeActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state that was set up in onCreate.
        ImmersionBar.with(this).destroy();
    }
}
