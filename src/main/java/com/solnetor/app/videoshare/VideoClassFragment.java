/*
 * Shows a pager of tabs built from the category list that Path.SHARETYPE returns. It adds one
 * VideoFragment per category, after a fixed first tab with id "0", and links the TabLayout to the
 * ViewPager. The inflated view is wrapped by LoadSir, so a failed fetch shows ErrorCallback and a
 * reload from that state calls getData again. Two text views open GameActivity and AppActivity.
 * ImmersionBar sets a white status bar with dark text on creation and again whenever the fragment
 * is shown after being hidden.
 */
package com.solnetor.app.videoshare;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.solnetor.app.R;
import com.solnetor.app.app.activity.AppActivity;
import com.solnetor.app.app.activity.GameActivity;
import com.solnetor.app.newshare.ShareType;
import com.solnetor.app.newshare.TabAdapter;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.OkHttpDownloadJsonUtil;
import com.solnetor.app.widget.ErrorCallback;
import com.solnetor.app.widget.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class VideoClassFragment extends Fragment {


    @BindView(R.id.table)
    TabLayout table;
    @BindView(R.id.vp)
    ViewPager vp;

    private List<String> names;
    protected ImmersionBar mImmersionBar;
    /**
     * Wraps the inflated view. Its load layout, not the inflated view, is what onCreateView
     * returns as the fragment's root.
     */
    LoadService loadService;
    /**
     * Kept so onDestroyView can release the bindings.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. The LoadSir layout registered below becomes the root that the
        // fragment attaches.
        View view = View.inflate(getActivity(), R.layout.fragment_video_class, null);
        unbinder = ButterKnife.bind(this, view);
        initImmersionBar();
        view.findViewById(R.id.tv_game_task).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), GameActivity.class));
            }
        });
        view.findViewById(R.id.tv_app_task).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AppActivity.class));
            }
        });
        // The reload listener fetches again when the user acts on a callback view such as the
        // error state.
        loadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getData();
            }
        });
        return loadService.getLoadLayout();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fetch starts only once the view exists, so vp and table are bound before the reply
        // uses them.
        getData();
    }

    private void getData() {
        OkHttpDownloadJsonUtil.downloadJson(getContext(), Path.SHARETYPE(), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String json) {
                // The downloader's string results "1" and "2" count as failures and are never
                // parsed.
                if ("1".equals(json) || "2".equals(json)) {
                    loadService.showCallback(ErrorCallback.class);
                } else {
                    try {
                        // names is rebuilt on every fetch, so a reload does not add to the tabs of
                        // an earlier one.
                        names = new ArrayList<>();
                        List<String> ids = new ArrayList<>();
                        ShareType shareType = new Gson().fromJson(json, ShareType.class);
                        List<ShareType.DataBean> data = shareType.getData();
                        // names and ids grow together, so index i of each belongs to the same tab.
                        // For example, two fetched categories give three tabs with ids "0"
                        // followed by the two cids.
                        names.add("精选");
                        ids.add("0");
                        for (ShareType.DataBean dataBean : data) {
                            names.add(dataBean.getCname());
                            // The cid is turned into text because ids holds Strings for
                            // VideoFragment.newInstance.
                            ids.add(dataBean.getCid() + "");
                        }
                        List<Fragment> mFragments = new ArrayList<>();
                        for (int i = 0; i < names.size(); i++) {
                            mFragments.add(VideoFragment.newInstance(ids.get(i)));
                        }
                        // The child fragment manager is used because the pages are fragments
                        // nested inside this one.
                        TabAdapter mAdapter = new TabAdapter(getChildFragmentManager(), mFragments, names);
                        vp.setAdapter(mAdapter);
                        // scrollable tabs, centered
                        table.setTabMode(TabLayout.MODE_SCROLLABLE);
                        table.setTabGravity(TabLayout.GRAVITY_CENTER);
                        table.setNeedSwitchAnimation(true);
                        table.setIndicatorWidthWrapContent(true);
                        table.setupWithViewPager(vp);
                        table.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {

                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {

                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {

                            }
                        });
                        // The content is shown only after the pager is fully set up. Any exception
                        // above, including a missing data list hit in the loop, shows
                        // ErrorCallback instead.
                        loadService.showSuccess();
                    } catch (Exception e) {
                        loadService.showCallback(ErrorCallback.class);
                    }
                }
            }
        });
    }

    /**
     * Runs two init passes on the same ImmersionBar. The first sets keyboard handling and the
     * KitKat navigation option; the second sets a white status bar with dark text.
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();

        mImmersionBar.statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mImmersionBar is null only if onCreateView never ran.
        if (null != mImmersionBar) {
            mImmersionBar.destroy();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reapplies the status bar settings each time the fragment becomes visible again. The null
        // check skips this if onCreateView has not run.
        if (!hidden) {
            if (null != mImmersionBar) {
                ImmersionBar.with(this)
                        .statusBarColor(R.color.white)
                        .statusBarDarkFont(true, 0.2f)
                        .init();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings. table and vp stay unset until the next onCreateView binds
        // them again.
        unbinder.unbind();
    }
}
