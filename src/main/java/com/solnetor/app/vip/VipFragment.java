/*
 * Builds the VIP tab from the shared shop layout, hides its back button, and loads the goods list
 * from the server on creation and on each pull-to-refresh. Each answer replaces the grid's adapter
 * and click handler, and a tap opens the goods screen with that row and its position. The status
 * bar is set red when the view is made and again whenever the tab is shown. For a VIP user, the
 * badge is set on each resume.
 */
package com.solnetor.app.vip;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solnetor.app.R;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.OkHttpDownloadJsonUtil;
import com.solnetor.app.vip.activity.OpenVipGoodActivity;
import com.solnetor.app.vip.adapter.ShopAdapter;
import com.solnetor.app.vip.bean.Shop;
import com.solnetor.app.widget.MyGridView;

import java.io.Serializable;
import java.util.List;

/**
 * 团队 tab, the VIP page: what ShopVipActivity shows, in its layout — the VIP rights, the badge of
 * a VIP user and the goods from Path.Shop; a goods opens OpenVipGoodActivity.
 */
public class VipFragment extends Fragment {

    private MyGridView lvShop;
    private ImageView nodata;
    private ImageView ivVip;
    /**
     * Built in onCreateView, so it stays null if the view was never made; onDestroy and
     * onHiddenChanged check for that.
     */
    protected ImmersionBar mImmersionBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_shop_vip, container, false);
        initImmersionBar();
        ((TextView) view.findViewById(R.id.top_title)).setText("VIP权益");
        // A tab has no screen to go back to.
        view.findViewById(R.id.top_back).setVisibility(View.GONE);
        lvShop = view.findViewById(R.id.lv_shop);
        nodata = view.findViewById(R.id.nodata);
        ivVip = view.findViewById(R.id.iv_vip);
        SmartRefreshLayout refresh = view.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(getContext()));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
                // The header closes two seconds after the pull whether or not the request has
                // answered, since getData only enqueues it.
                refreshlayout.finishRefresh(2000);
            }
        });
        getData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from opening VIP, the badge shows at once.
        if (UserBean.level > 0) {
            ivVip.setImageResource(R.mipmap.vip_ok);
        }
    }

    private void getData() {
        OkHttpDownloadJsonUtil.downloadJson(getContext(), Path.Shop(), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String json) {
                // The answer comes later on the main thread, and getContext is null once the
                // fragment is detached, so a late answer is dropped.
                if (getContext() == null) {
                    return;
                }
                final List<Shop.DataBean> data;
                try {
                    // An empty body makes fromJson return null, and the resulting
                    // NullPointerException on getData is caught here too.
                    data = new Gson().fromJson(json, Shop.class).getData();
                } catch (Exception e) {
                    // The failure bodies "1" and "2" are no goods list.
                    return;
                }
                if (data == null) {
                    return;
                }
                lvShop.setFocusable(false);
                // A fresh adapter per answer; the click handler below reads the same data list, so
                // positions match the rows shown.
                lvShop.setAdapter(new ShopAdapter(getContext(), data));
                // With an empty list, the grid hides and the nodata image shows instead.
                lvShop.setEmptyView(nodata);
                lvShop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The row is passed as Serializable, so Shop.DataBean must implement it or
                        // this cast fails on tap.
                        startActivity(new Intent(getContext(), OpenVipGoodActivity.class).putExtra("shop", (Serializable) data.get(position)).putExtra("position", position));
                    }
                });
            }
        });
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarColor(R.color.red).init();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Another tab may have recoloured the status bar while this one was hidden.
        if (!hidden && mImmersionBar != null) {
            ImmersionBar.with(this).statusBarColor(R.color.red).init();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }
}
