/*
 * Lists a user's apprentices page by page, with totals for all and for qualifying apprentices
 * taken from the launching Intent. The "type" extra picks the mode: 4 shows a single unpaged list
 * of qualifying apprentices, and any other value shows the statistics list with pull-to-refresh
 * and load-more. The page field is shared state. The refresh and load-more listeners reset or
 * increment it, taskList requests that page, and the callback passes the requested page to the
 * adapter with the rows, or steps the field back when the page brings nothing. An empty first page
 * swaps the list for the no-data image.
 */
package com.solnetor.app.home.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.solnetor.app.home.adapter.ApprenticeAdapter;
import com.solnetor.app.home.bean.YxBean;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.OkHttpDownloadJsonUtil;

/**
 * 徒弟详情
 */
public class ApprenticeDetailsActivity extends Activity {

    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_effective)
    TextView tvEffective;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.no_data)
    ImageView noData;
    /**
     * Request mode sent to the server; 4 is both the default and the mode with paging turned off.
     */
    private int type = 4;
    /**
     * One-based number of the page last requested; a response that brings nothing steps it back.
     */
    private int page = 1;
    private ApprenticeAdapter mAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apprentice_details);
        ButterKnife.bind(this);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.them).init();
        topTitle.setText("有效徒弟");
        // A missing extra falls back to 4, the qualifying-apprentice mode; any other value enables
        // paging in initData and retitles the screen.
        type = getIntent().getIntExtra("type", 4);
        // A missing count shows as 0.
        tvTotal.setText(Html.fromHtml("总共收徒<br/><font color='#fe4646'><b>" + getIntent().getIntExtra("tdzs", 0) + "</b></font>人"));
        tvEffective.setText(Html.fromHtml("有效徒弟<br/><font color='#fe4646'><b>" + getIntent().getIntExtra("yxtd", 0) + "</b></font>人"));

        initData();
        setListener();
    }

    private void initData() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ApprenticeAdapter(this);
        recycler.setAdapter(mAdapter);
        recycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Mode 4 loads only page 1 with both gestures disabled, so the listeners set in
        // setListener never fire in this mode.
        if (type == 4) {
            srl.setEnableRefresh(false);
            srl.setEnableLoadMore(false);
            taskList(page);
        } else {
            topTitle.setText("收徒统计");
            taskList(page);
        }
    }

    private void setListener() {
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incrementing before the request means the callback reads the new number.
                // Example: after the first load, one pull-up sets page to 2 and requests page 2.
                page++;
                // The loading footer closes after a 2000 ms delay, not when the response arrives.
                srl.finishLoadMore(2000);
                taskList(page);
            }
        });
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the next response reach the adapter as page 1.
                page = 1;
                srl.finishRefresh(2000);
                taskList(page);
            }
        });
    }

    /**
     * The parameter is the page this response belongs to; the field can differ if the user pulls
     * again before the response arrives.
     */
    private void taskList(int page) {
        OkHttpDownloadJsonUtil.downloadJson(this, Path.INCOMEDETAILS(UserBean.uid, type, page), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String result) {
                if ("1".equals(result) || "2".equals(result)) {
                    Toast.makeText(ApprenticeDetailsActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    // The next load-more asks for the failed page again.
                    ApprenticeDetailsActivity.this.page--;
                } else {
                    Gson gson = new Gson();
                    try {
                        // Mode 4 responses are parsed as the inner DataBeanX directly, while other
                        // modes arrive wrapped in YxBean and are unwrapped with one more
                        // getData().
                        if (type == 4) {
                            YxBean.DataBeanX dataBeanX = gson.fromJson(result, YxBean.DataBeanX.class);
                            if (dataBeanX.getData().size() > 0) {
                                mAdapter.updateData(page, dataBeanX.getData());
                            } else {
                                // An empty first page hides the refresh layout and shows the
                                // no-data image. An empty later page only shows a toast that
                                // nothing more is available, and the rows already loaded stay in
                                // place.
                                if (page == 1) {
                                    srl.setVisibility(View.GONE);
                                    noData.setVisibility(View.VISIBLE);
                                } else {
                                    Toast.makeText(ApprenticeDetailsActivity.this, "不能再有更多了", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            YxBean yxBean = gson.fromJson(result, YxBean.class);
                            Log.d("_________","456");
                            if (yxBean.getData().getData().size() > 0) {
                                mAdapter.updateData(page, yxBean.getData().getData());
                            } else {
                                if (page == 1) {
                                    srl.setVisibility(View.GONE);
                                    noData.setVisibility(View.VISIBLE);
                                } else {
                                    Toast.makeText(ApprenticeDetailsActivity.this, "不能再有更多了", Toast.LENGTH_SHORT).show();
                                    ApprenticeDetailsActivity.this.page--;
                                }
                            }

                        }

                    } catch (Exception e) {
                        // A parse failure keeps the list's previous content, tells the user, and
                        // steps the page back like a failed request.
                        e.printStackTrace();
                        Toast.makeText(ApprenticeDetailsActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                        ApprenticeDetailsActivity.this.page--;
                    }
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @OnClick(R.id.top_back)
    public void onViewClicked() {
        finish();
    }
}
