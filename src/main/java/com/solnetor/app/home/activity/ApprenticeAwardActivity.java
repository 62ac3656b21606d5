/*
 * Shows the apprentice reward rules: the count of qualifying apprentices, the user's current
 * level, the reward per apprentice at that level and a list of all reward tiers. stzMoney fills
 * the counters and the level, then taskList fills the tier list and compares the level against
 * each tier's tdid.
 */
package com.solnetor.app.home.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.mob.MobSDK;
import com.solnetor.app.R;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.home.adapter.ApprenticeExplainAdapter;
import com.solnetor.app.home.bean.StGrade;
import com.solnetor.app.home.bean.SzBean;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.OkHttpDownloadJsonUtil;

public class ApprenticeAwardActivity extends Activity {

    @BindView(R.id.top_title)
    TextView topTitle;

    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.dengji)
    TextView dengji;
    @BindView(R.id.youxiao)
    TextView youxiao;
    @BindView(R.id.no_data)
    ImageView noData;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private ApprenticeExplainAdapter mAdapter;
    /** The apprentice tier from stzMoney (UserBean.level is the VIP level). */
    private int level;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apprentice_award);
        ImmersionBar.with(this).statusBarColor(R.color.them).init();
        ButterKnife.bind(this);

        // stzMoney's answer starts taskList, so the tiers are compared with the fetched level.
        stzMoney();
        initData();

    }

    private void initData() {
        topTitle.setText("奖励规则");
        // Placeholder reward text, shown until taskList finds the tier that matches the user's
        // level.
        youxiao.setText(Html.fromHtml("¥ <font color=\"#ffffff\"><b>0.0</b></font><br>每有效徒弟奖励"));
        recycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ApprenticeExplainAdapter(this);
        recycler.setAdapter(mAdapter);
        recycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

    }

    private void stzMoney() {
        OkHttpDownloadJsonUtil.downloadJson(this, Path.stzMoney(UserBean.uid), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onsendJson(String result) {
                try {
                    SzBean szBean = new Gson().fromJson(result, SzBean.class);
                    num.setText(Html.fromHtml("<b>" + szBean.getData().getYxtd() + "</b> 个<br>有效徒弟"));
                    level = szBean.getData().getStlevel();
                    dengji.setText(Html.fromHtml("当前等级 : <b>"+ level+"</b> 级"+" ( <b>" + szBean.getData().getStjb()+ "</b> )"));
                } catch (Exception e) {
                    Toast.makeText(MobSDK.getContext(), "数据异常", Toast.LENGTH_SHORT).show();
                }
                taskList();
            }
        });
    }


    @OnClick(R.id.top_back)
    public void onViewClicked() {
        finish();
    }


    private void taskList() {
        OkHttpDownloadJsonUtil.downloadJson(this, Path.STGRADE(UserBean.uid), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String result) {
                // The strings "1" and "2" are handled as a failed request rather than parsed as
                // JSON.
                if ("1".equals(result) || "2".equals(result)) {
                    Toast.makeText(ApprenticeAwardActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        StGrade stGrade = new Gson().fromJson(result, StGrade.class);
                        if (stGrade.getData().size() > 0) {
                            // Page 1 is always passed to the adapter, because this list is loaded
                            // once and never paged.
                            mAdapter.updateData(1,stGrade.getData());
                            // Every tier whose tdid equals level rewrites youxiao, so with
                            // duplicate tiers the last match wins; if none matches, the
                            // placeholder stays.
                            for (StGrade.DataBean dataBean :stGrade.getData()){
                                if (level ==dataBean.getTdid()){
                                    youxiao.setText(Html.fromHtml("<font color=\"#000000\"><b>" + dataBean.getMoney() + "</b></font><br>每有效徒弟奖励"));
                                }
                            }
                        } else {
                            // An empty tier list shows the no-data image, and the RecyclerView
                            // itself stays visible.
                            noData.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // Malformed JSON or a missing data list lands here and is reported with
                        // the same message as a failed request.
                        e.printStackTrace();
                        Toast.makeText(ApprenticeAwardActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state set up in onCreate.
        ImmersionBar.with(this).destroy();
    }
}
