/*
 * Shows a list of offer-wall ads by chaining two loads through DiyOfferWallManager. getExtraTaskData runs
 * first: it rebuilds the shared list with one entry per app that still has an open extra task, and
 * records those app names in names. It then calls getData, which appends the regular ads whose
 * names are not already recorded and binds the whole list to the ListView on the UI thread.
 * Pull-to-refresh and the LoadSir reload both restart the chain at getExtraTaskData. Tapping a row opens
 * TaskDetailActivity with that row's summary object.
 */
package com.solnetor.app.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gyf.barlibrary.ImmersionBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solnetor.app.R;
import com.solnetor.app.app.adapter.GVAdapter;
import com.solnetor.app.app.bean.CustomObject;
import com.solnetor.app.widget.ErrorCallback;

import java.util.ArrayList;

import ads.core.os.PointsChangeNotify;
import ads.core.os.df.AppExtraTaskObjectList;
import ads.core.os.df.AppSummaryDataInterface;
import ads.core.os.df.AppSummaryObjectList;
import ads.core.os.df.DiyOfferWallManager;

public class AppActivity extends FragmentActivity implements PointsChangeNotify {
    private GVAdapter gvAdapter;
    private ListView listView;
    private OnButtonClick onButtonClick;
    /**
     * Replaced by getExtraTaskData on every load and appended to by getData; each adapter indexes into the
     * list it was given, and the item-click handler reads the tapped row from the adapter, so a
     * tap during a reload still opens the row shown.
     */
    private ArrayList<CustomObject> customObjects;
    /**
     * App names from the last successful getExtraTaskData; it stays null until that first success, and
     * getData checks for null before matching against it.
     */
    private ArrayList<String> names;
    private SmartRefreshLayout refresh;
    private LoadService loadService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tab_task);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .init();
        // Reload restarts the whole chain, not only the second request; getData's callbacks switch
        // this service to the success view, or to the error page when a failure leaves no entry.
        loadService = LoadSir.getDefault().register(this, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getExtraTaskData();
            }
        });
        findViewById(R.id.backarea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run before getExtraTaskData, because the load callbacks use listView and would hit a null view
        // otherwise.
        initView();
        getExtraTaskData();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.task_zuixin);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ends the refresh animation after a fixed 2000 ms delay, whether or not the new
                // data has arrived by then.
                refresh.finishRefresh(2000);
                getExtraTaskData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(AppActivity.this, TaskDetailActivity.class);
                // Extra-task entries come first in the list, followed by the regular ads that
                // getData appended.
                intent.putExtra("ad", ((CustomObject) parent.getItemAtPosition(position)).getAppSummaryObject());
                startActivity(intent);
            }
        });
    }

    public OnButtonClick getOnButtonClick() {
        return onButtonClick;
    }

    public void setOnButtonClick(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
    }

    /**
     * Second stage of the load, reached only through getExtraTaskData's callbacks; it adds to the list
     * that getExtraTaskData already filled rather than replacing it.
     */
    private void getData() {
        DiyOfferWallManager.getInstance(this).loadOfferWallAdList(1, 1, 20, new AppSummaryDataInterface() {

            @Override
            public void onLoadAppSumDataSuccess(Context context, AppSummaryObjectList arrayList) {
                // A null or empty result adds nothing; the entries getExtraTaskData gathered are still
                // bound and shown.
                if (arrayList != null && !arrayList.isEmpty()) {
                    for (int i = 0; i < arrayList.size(); i++) {
                        CustomObject customObject = new CustomObject();
                        customObject.setAppSummaryObject(arrayList.get(i));
                        // A missing icon URL becomes an empty string, so the adapter always
                        // receives a non-null value.
                        if (arrayList.get(i).getIconUrl() == null) {
                            customObject.setAppicon("");
                        } else {
                            customObject.setAppicon(arrayList.get(i).getIconUrl());
                        }
                        // skip apps already listed with an open extra task
                        if (names == null || !names.contains(customObject.getAppSummaryObject().getAppName())) {
                            customObjects.add(customObject);
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The adapter is rebuilt over the whole list each time, with the same
                            // third argument of 2 in all three callback branches.
                            gvAdapter = new GVAdapter(customObjects, AppActivity.this, 2);
                            listView.setAdapter(gvAdapter);
                            listView.setFocusable(false);
                            loadService.showSuccess();

                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            gvAdapter = new GVAdapter(customObjects, AppActivity.this, 2);
                            listView.setAdapter(gvAdapter);
                            loadService.showSuccess();
                        }
                    });
                }
                if (arrayList != null) {
                    updateLimitInfo(arrayList.getInstallLimit(), arrayList.getInstallTimes());
                }
            }

            @Override
            public void onLoadAppSumDataFailed() {
                // Both failure callbacks still bind the list, so any extra-task entries that
                // getExtraTaskData gathered are shown even when this request fails; with none, the error
                // page offers a reload.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listView.setVisibility(View.VISIBLE);
                        gvAdapter = new GVAdapter(customObjects, AppActivity.this, 2);
                        listView.setAdapter(gvAdapter);
                        showListOrError();
                    }
                });
            }

            @Override
            public void onLoadAppSumDataFailedWithErrorCode(int errorCode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listView.setVisibility(View.VISIBLE);
//                        。显示本地数据
                        gvAdapter = new GVAdapter(customObjects, AppActivity.this, 2);
                        listView.setAdapter(gvAdapter);
                        showListOrError();
                    }
                });
            }
        });
    }

    /** After a failed request: the list when it holds entries, else the error page that offers a reload. */
    private void showListOrError() {
        if (customObjects.isEmpty()) {
            loadService.showCallback(ErrorCallback.class);
        } else {
            loadService.showSuccess();
        }
    }

    /**
     * 加载数据
     */
    private void getExtraTaskData() {
        // A fresh list on each load stops a refresh from duplicating rows; the earlier list is
        // simply dropped.
        customObjects = new ArrayList<>();
        // This first request uses the arguments 6, 1 and 30, while getData uses 1, 1 and 20.
        DiyOfferWallManager.getInstance(this).loadOfferWallAdList(
                6, 1,
                30, new AppSummaryDataInterface() {
                    @Override
                    public void onLoadAppSumDataSuccess(Context context, AppSummaryObjectList list) {

                        // Reset on every successful load, so names matches only the entries added
                        // in this pass.
                        names = new ArrayList<>();
                        for (int i = 0; list != null && i < list.size(); i++) {
                            AppExtraTaskObjectList extraTasks = list.get(i).getExtraTaskList();
                            int index = 0;
                            // The index guard keeps only the first task with status 0 for each
                            // app; for task statuses [1, 0, 0] one entry is added, with extra task
                            // index 1.
                            for (int j = 0; j < extraTasks.size(); j++) {
                                if (extraTasks.get(j).getStatus() == 0) {
                                    if (index == 0) {
                                        Log.i("__________", "" + index);
                                        index++;
                                        CustomObject customObject = new CustomObject();
                                        customObject.setAppSummaryObject(list.get(i));
                                        customObject.setAppicon(list.get(i).getIconUrl());
                                        customObject.setShowMultSameAd(true);
                                        customObject.setShowExtraTaskIndex(j);
                                        names.add(customObject.getAppSummaryObject().getAppName());
                                        customObjects.add(customObject);
                                    }
                                }
                            }
                        }
                        if (list != null) {
                            updateLimitInfo(list.getInstallLimit(), list.getInstallTimes());
                        }
                        // Called directly from the success callback, after names is complete, so
                        // getData's duplicate check sees every extra-task app.
                        getData();

                    }

                    @Override
                    public void onLoadAppSumDataFailed() {
                        // On failure, names keeps its value from the previous successful load
                        // (null on the first load), so getData filters against that value or adds
                        // every ad.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getData();
                            }
                        });
                    }

                    @Override
                    public void onLoadAppSumDataFailedWithErrorCode(int errorCode) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getData();
                            }
                        });
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void updateLimitInfo(int installLimit, int installTimes) {
    }

    @Override
    public void onPointBalanceChange(float balance) {
    }

    public interface OnButtonClick {
        void onClick(View view);
    }
}
