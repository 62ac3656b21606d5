/*
 * Lists the goods on offer in a grid and opens OpenVipGoodActivity for the item tapped. getData
 * fetches the list from Path.Shop() at creation and on each pull-to-refresh, then builds a
 * ShopAdapter from it. A tap passes the item and its index on as the "shop" and "position" extras.
 * The VIP badge image changes when UserBean.level is above zero.
 */
package com.solnetor.app.vip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.solnetor.app.R;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.OkHttpDownloadJsonUtil;
import com.solnetor.app.vip.adapter.ShopAdapter;
import com.solnetor.app.vip.bean.Shop;
import com.solnetor.app.widget.MyGridView;

import java.io.Serializable;
import java.util.List;

public class ShopVipActivity extends AppCompatActivity {


    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.lv_shop)
    MyGridView lvShop;
    @BindView(R.id.nodata)
    ImageView nodata;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.pt_zm)
    TextView ptZm;
    @BindView(R.id.vip_zm)
    TextView vipZm;
    @BindView(R.id.pt_zj)
    TextView ptZj;
    @BindView(R.id.vip_zj)
    TextView vipZj;
    @BindView(R.id.pt_jj)
    TextView ptJj;
    @BindView(R.id.vip_jj)
    TextView vipJj;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    private String vipmoney = "";

    private boolean payflag = false;
    private static final int SDK_PAY_FLAG = 1;
    private IWXAPI mWXApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_vip);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarView(R.id.bar_0_view).init();
        topTitle.setText("VIP权益");
        // ClassicsHeader supplies the pull-down header view for the refresh layout.
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
                // The indicator closes after 2000 ms whether or not the fetch has returned,
                // because getData does not report back.
                refreshlayout.finishRefresh(2000);
            }
        });
        // Checked once in onCreate, so a level change while the screen is open does not show until
        // the activity is recreated.
        if (UserBean.level>0) {
            ivVip.setImageResource(R.mipmap.vip_ok);
        }
        getData();
    }

    private void getData() {
        OkHttpDownloadJsonUtil.downloadJson(this, Path.Shop(), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String json) {

                if ("1".equals(json) || "2".equals(json)) return; // no answer from the server: no goods to show
                // Each successful fetch builds a new adapter and click listener over the new list,
                // so click positions always match the list shown.
                final List<Shop.DataBean> data = new Gson().fromJson(json, Shop.class).getData();
                ShopAdapter adapter = new ShopAdapter(ShopVipActivity.this, data);
                lvShop.setFocusable(false);
                lvShop.setAdapter(adapter);
                // The nodata image is shown in place of the grid whenever the adapter has no
                // items.
                lvShop.setEmptyView(nodata);
                lvShop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The cast requires Shop.DataBean to be Serializable. The position lets
                        // the detail screen preselect the same item in the list it fetches for
                        // itself.
                        startActivity(new Intent(ShopVipActivity.this, OpenVipGoodActivity.class).putExtra("shop", (Serializable) data.get(position)).putExtra("position", position));
                    }
                });
            }
        });
    }

    @OnClick(R.id.top_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

}
