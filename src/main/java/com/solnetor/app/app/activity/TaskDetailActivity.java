/*
 * Shows one offer-wall task: it takes an AppSummaryObject from the intent extra "ad", shows its
 * reward amounts at once, then asks DiyOfferWallManager for the AppDetailObject and fills in the
 * header, button and task list when it arrives. Loads run at start and on each pull to refresh.
 * Success goes through updateView and failure through notifyRequestFailed, and both post their UI
 * work to the static handler. The button's action depends on appDetailObject and isPackageExist,
 * which the download and install callbacks also update for the matching ad id. The activity
 * registers as the manager's listener in onCreate and removes itself in onDestroy.
 */
package com.solnetor.app.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solnetor.app.R;
import com.solnetor.app.app.adapter.ListViewAdapter_TaskDesc;
import com.solnetor.app.app.bean.TaskDescObject;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ads.core.os.PointsChangeNotify;
import ads.core.os.df.AppDetailDataInterface;
import ads.core.os.df.AppDetailObject;
import ads.core.os.df.AppExtraTaskObject;
import ads.core.os.df.AppExtraTaskObjectList;
import ads.core.os.df.AppSummaryObject;
import ads.core.os.df.DiyAppNotify;
import ads.core.os.df.DiyOfferWallManager;

/**
 * Serves as the manager's download and install listener and as a points listener, though download
 * start and balance changes are ignored.
 */
public class TaskDetailActivity extends Activity implements View.OnClickListener, DiyAppNotify, PointsChangeNotify {
    /**
     * Static, so all instances share it; its runnables run on the looper of the thread that first
     * initialized this class.
     */
    private static final Handler handler = new Handler();
    private TextView appName;
    private TextView appSize;
    private TextView appVersion;
    private TextView rewardCount;
    private Button openOrDownloadBtn;
    private ProgressBar downloadProgressBar;
    private ImageView appIcon;
    /**
     * Null until the first detail load succeeds; onClick and the download callbacks do nothing
     * while it is null.
     */
    private AppDetailObject appDetailObject;
    /**
     * Set once in onCreate from the intent; it drives the reward texts and the first button state
     * before any detail arrives.
     */
    public AppSummaryObject appSumObject;
    private ListView listView;
    private TextView appStyle;
    private ListViewAdapter_TaskDesc lvAdapter;
    private SmartRefreshLayout refresh;
    /**
     * Chooses between install and open labels, and decides whether onClick may send the user to
     * Google Play.
     */
    private boolean isPackageExist = false;
    /**
     * Rebuilt on each successful load and handed to the adapter by updateView.
     */
    private ArrayList<TaskDescObject> mTaskDescList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_taskdetail);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        // A missing or wrongly typed extra closes the screen before any view is set up.
        Serializable object = this.getIntent().getSerializableExtra("ad");
        if (object == null || !(object instanceof AppSummaryObject)) {
            this.finish();
        } else {
            appSumObject = (AppSummaryObject) object;
            // Whether the package is installed is checked here, and set again by the install
            // callback.
            isPackageExist = Util.isPackageExist(this, appSumObject.getPackageName());
            // Views must exist before requestDetailData, because a quick reply posts updates that
            // use them.
            initView();
            //listen download callbacks
            DiyOfferWallManager.getInstance(this).registerListener(this);
            requestDetailData();
        }
    }

    /**
     * Removing the listener here pairs with registerListener in onCreate, so the manager stops
     * calling back into a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        //unregister download callbacks
        DiyOfferWallManager.getInstance(this).removeListener(this);
        ImmersionBar.with(this).destroy();
    }

    private void initView() {
        refresh = findViewById(R.id.refresh);
        MaterialHeader header = new MaterialHeader(this);
        refresh.setRefreshHeader(header);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Tells the header to close after 2000 ms whether or not the request has returned.
                // updateView also calls finishRefresh(true) once data arrives.
                refreshLayout.finishRefresh(2000);
                requestDetailData();
            }
        });
        findViewById(R.id.backarea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_detailpage_total = findViewById(R.id.tv_detailpage_total);
        try {
            // The amount in currency is total points times the divide rate over 100; for example,
            // 150 points with divide "10" give 15.0. If either rate string is not a number, the
            // catch closes the screen.
            double count = ((double) this.getTotalPoints(appSumObject)) * Double.parseDouble(UserBean.divide) / 100;
            tv_detailpage_total.setText("¥" + Util.Sub(count + "") + "/任务");
            TextView tv_detailpage_vip = findViewById(R.id.tv_detailpage_vip);
            // The VIP amount uses the sum of both rates: 150 points with divide "10" and vipdivide
            // "5" give 150 × 15 / 100 = 22.5.
            tv_detailpage_vip.setText(Util.Sub(((double) this.getTotalPoints(appSumObject)) * (Double.parseDouble(UserBean.vipdivide) + Double.parseDouble(UserBean.divide)) / 100 + ""));
        } catch (Exception e) {
            this.finish();
        }

        appIcon = findViewById(R.id.iv_detailpage_appicon);
        appName = findViewById(R.id.tv_detailpage_appname);
        appVersion = findViewById(R.id.tv_detailpage_apppvn);
        appSize = findViewById(R.id.tv_detailpage_appsize);
        rewardCount = findViewById(R.id.tv_detailpage_rewards_count);
        findViewById(R.id.backarea).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        downloadProgressBar = findViewById(R.id.pb_download);
        downloadProgressBar.setVisibility(View.GONE);
        openOrDownloadBtn = findViewById(R.id.btn_detailpage_open_or_install);

        // Kept invisible until detail data arrives, when updateView shows it.
        openOrDownloadBtn.setVisibility(View.INVISIBLE);
        openOrDownloadBtn.setOnClickListener(this);
        updateOpenOrDownloadButtonStatus(appSumObject.getAdTaskStatus());
        listView = findViewById(R.id.detailpage_listview);
        listView.setEnabled(false);
        // Starts with no rows; updateListView supplies them after a load.
        lvAdapter = new ListViewAdapter_TaskDesc(this, null);
        listView.setAdapter(lvAdapter);
    }

    /**
     * A pull to refresh can call this again while an earlier request is still pending, and each
     * success replaces appDetailObject.
     */
    private void requestDetailData() {
        DiyOfferWallManager.getInstance(this).loadAppDetailData(appSumObject, new AppDetailDataInterface() {
            @Override
            public void onLoadAppDetailDataSuccess(Context context, AppDetailObject detailObject) {
                updateView(detailObject);
            }

            @Override
            public void onLoadAppDetailDataFailed() {
                notifyRequestFailed("请求失败，请检查网络");
            }

            @Override
            public void onLoadAppDetailDataFailedWithErrorCode(int resultCode) {
                // The format has a single %d, so args must hold exactly one integer, the result
                // code.
                notifyRequestFailed("请求错误，错误代码 ： %d， 请联系客服", resultCode);
            }
        });

    }

    private void notifyRequestFailed(final String format, final Object... args) {
        // Posted so the dialog is built on the main thread even when the failure callback comes
        // from a worker thread; a screen the user has left by then shows none.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                new AlertDialog.Builder(TaskDetailActivity.this).setTitle("请求失败").setMessage(String.format(format, args)).create().show();
            }
        });
    }

    /**
     * Picks the button label from the task status and whether the app is installed. A status other
     * than 1, 2 or 4 keeps the button's current text and enabled state.
     */
    private void updateOpenOrDownloadButtonStatus(int adTaskStatus) {
        switch (adTaskStatus) {
            case 1:
                this.openOrDownloadBtn.setEnabled(true);
                this.openOrDownloadBtn.setText(isPackageExist ? "任务未完成，打开体验" : "下载安装");
                break;
            case 2:
                this.openOrDownloadBtn.setEnabled(true);
                this.openOrDownloadBtn.setText(isPackageExist ? "任务已完成，打开" : "重新安装");
                break;
            case 4:
                this.openOrDownloadBtn.setEnabled(true);
                // Reads the extra tasks from appSumObject, not from the detail. An installed app
                // gets the open label only if at least one extra task has status 1, and the
                // waiting label otherwise.
                boolean isExtraTaskExist = false;
                for (int j = 0; j < appSumObject.getExtraTaskList().size(); j++) {
                    if (1 == appSumObject.getExtraTaskList().get(j).getStatus()) {
                        isExtraTaskExist = true;
                        break;
                    }
                }
                this.openOrDownloadBtn.setText(isPackageExist ? (isExtraTaskExist ? "任务未完成，打开体验" : "任务等待中") : "下载安装");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_detailpage_open_or_install:
                // Clicks made before the first detail load do nothing.
                if (null == appDetailObject) {
                    break;
                }

                // For an app that is not installed, a non-blank Google Play URL takes priority
                // over the manager's own download.
                if (!isPackageExist) {
                    String googleAdDownloadUrl = appDetailObject.getGoogleAdDownloadUrl();
                    if (null != googleAdDownloadUrl && googleAdDownloadUrl.trim().length() > 0) {
                        Util.tryToOpenGooglePlayToDownload(this, googleAdDownloadUrl);
                        break;
                    }
                }

                // Installed apps, and apps without a Play URL, go to the manager, which opens or
                // downloads the app.
                DiyOfferWallManager.getInstance(this).openOrDownloadApp(this, appDetailObject);
                break;
        }
    }

    private void generateDescList() {
        // A new list on each load, so that a pull to refresh does not repeat the rows.
        mTaskDescList = new ArrayList<>();
        // Maps the detail status to a row status: 2 or 4 become 2, 1 stays 1, and anything else
        // becomes 0. For example, status 4 gives a row with status 2.
        int mainTaskStatus = appDetailObject.getAdTaskStatus() == 2 || appDetailObject.getAdTaskStatus() == 4 ? 2 : appDetailObject.getAdTaskStatus() == 1 ? 1 : 0;
        TaskDescObject mainTaskDesc = new TaskDescObject(mainTaskStatus, appDetailObject.getTaskSteps(), appDetailObject.getPoints());
        // The main task row always comes first, and extra tasks follow in list order.
        mTaskDescList.add(mainTaskDesc);
        AppExtraTaskObjectList extraTasks = appDetailObject.getExtraTaskList();
        if (extraTasks != null && extraTasks.size() > 0) {
            for (int i = 0; i < extraTasks.size(); i++) {
                AppExtraTaskObject extraTask = extraTasks.get(i);
                // Extra rows keep their own status without the mapping used for the main row.
                TaskDescObject extraTaskDesc = new TaskDescObject(extraTask.getStatus(), extraTask.getAdText(), extraTask.getPoints());
                mTaskDescList.add(extraTaskDesc);
            }
        }
    }

    private void updateView(AppDetailObject detailObject) {
        // A null detail changes nothing, so the refresh header closes only by its 2000 ms timeout.
        if (null == detailObject) {
            return;
        }
        // The field and the row list are set on the calling thread, while all view changes are
        // posted to the handler.
        this.appDetailObject = detailObject;
        generateDescList();
        handler.post(new Runnable() {
            @Override
            public void run() {
                openOrDownloadBtn.setVisibility(View.VISIBLE);

                appName.setText(appDetailObject.getAppName());
                appVersion.setText("版本号：" + appDetailObject.getVersionName());
                appSize.setText("大小：" + appDetailObject.getAppSize());
                // Uses the detail's status, which can differ from the summary status applied in
                // initView.
                updateOpenOrDownloadButtonStatus(appDetailObject.getAdTaskStatus());
                updateListView(mTaskDescList);
                refresh.finishRefresh(true);
                Glide.with(getApplicationContext()).load(appDetailObject.getIconUrl()).apply(new RequestOptions().placeholder(R.mipmap.logo)).into(appIcon);
                rewardCount.setText("今天已有 " + appDetailObject.getRewardsCount() + " 个用户获得奖励");
            }
        });
    }

    private void updateListView(List<TaskDescObject> list) {
        // generateDescList always adds the main row, so lists coming from updateView are never
        // empty.
        if (list == null || list.isEmpty()) {
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            lvAdapter.setData(list);
            lvAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDownloadFailed(int adId) {
        try {
            if (null == appDetailObject) {
                return;
            }
            // The manager reports every ad's downloads; only events for the ad on this screen
            // change the views.
            if (appDetailObject.getAdId() != adId) {
                return;
            }
            // Resets the progress bar and re-enables the button so the user can start again.
            downloadProgressBar.setProgress(0);
            downloadProgressBar.setVisibility(View.GONE);
            openOrDownloadBtn.setEnabled(true);
            openOrDownloadBtn.setText("下载失败,请稍候重试!");
        } catch (Throwable e) {
            // Failures while updating views are logged, not rethrown, so the manager's callback
            // keeps running.
            Log.d("___", "", e);
        }
    }

    @Override
    public void onDownloadStart(int adId) {

    }

    @Override
    public void onDownloadSuccess(int adId) {
        try {
            if (null == appDetailObject) {
                return;
            }
            if (appDetailObject.getAdId() != adId) {
                return;
            }
            downloadProgressBar.setProgress(0);
            downloadProgressBar.setVisibility(View.GONE);
            openOrDownloadBtn.setEnabled(true);
            openOrDownloadBtn.setText("下载成功,请安装!");
        } catch (Throwable e) {
            Log.d("___", "", e);
        }
    }

    @Override
    public void onDownloadProgressUpdate(int adId, long totalBytes, long downloadedBytes, int percent, long kbPerSecond) {
        try {
            if (null == appDetailObject) {
                return;
            }
            if (appDetailObject.getAdId() != adId) {
                return;
            }
            // While downloading, the bar is shown and the button is disabled. For example, percent
            // 40 at 120 KB/s gives a label showing 40% and 120KB/s.
            downloadProgressBar.setVisibility(View.VISIBLE);
            downloadProgressBar.setProgress(percent);
            openOrDownloadBtn.setEnabled(false);
            openOrDownloadBtn.setText(String.format("正在下载,已完成%d%% ,下载速度: %dKB/s",
                    percent,
                    kbPerSecond));
        } catch (Throwable e) {
            Log.d("___", "", e);
        }
    }

    @Override
    public void onInstallSuccess(int adId) {
        try {
            if (null == appDetailObject) {
                return;
            }
            if (appDetailObject.getAdId() != adId) {
                return;
            }
            downloadProgressBar.setProgress(0);
            downloadProgressBar.setVisibility(View.GONE);
            openOrDownloadBtn.setEnabled(true);
            // Marks the app as installed, so later status updates and clicks take the open path
            // instead of the download path.
            isPackageExist = true;
            openOrDownloadBtn.setText("已安装成功,打开");
        } catch (Throwable e) {
            Log.d("___", "", e);
        }
    }

    @Override
    public void onPointBalanceChange(float balance) {

    }

    /**
     * Adds the main points to the points of each extra task whose status is 0 or 1. For example,
     * 100 main points and extras (0, 20), (1, 30), (2, 50) give 150.
     */
    private int getTotalPoints(AppSummaryObject summary) {
        int total = summary.getPoints();
        AppExtraTaskObjectList extraTasks = summary.getExtraTaskList();
        if (null != extraTasks && extraTasks.size() > 0) {
            for (int i = 0; i < extraTasks.size(); i++) {
                AppExtraTaskObject extraTask = extraTasks.get(i);
                if (0 == extraTask.getStatus() || 1 == extraTask.getStatus()) {
                    total = total + extraTask.getPoints();
                }
            }
        }
        return total;
    }

}
