/*
 * Shows one task's app detail screen and drives the download, install or launch of that app.
 * onCreate reads the intent's task id and signature plus two preference strings of finished APK
 * names and started task ids; onResume then runs initView, which binds views, attaches a
 * DownloadObserver to the task and calls requestDetailData. That request fills the texts, tabs and
 * step list from the JSON reply and picks the action button's label. onClick later reads that
 * label back to decide whether to download, install, open, resume or pause. DownloadObserver moves
 * progress, label changes and the install step onto the main thread as the download manager
 * reports events.
 */
package com.solnetor.app.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dpuntu.downloader.DownloadManager;
import com.dpuntu.downloader.Downloader;
import com.dpuntu.downloader.Observer;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solnetor.app.R;
import com.solnetor.app.app.adapter.GamedetailAdapter;
import com.solnetor.app.app.bean.GameDetail;
import com.solnetor.app.app.bean.Gbean;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.DownUtil;
import com.solnetor.app.utils.OkHttpDownloadJsonUtil;
import com.solnetor.app.utils.SharedPreferencesUtils;
import com.solnetor.app.utils.Util;
import com.solnetor.app.widget.MyListView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.OkHttpClient;

public class GameDetailActivity extends Activity implements View.OnClickListener {
    /**
     * Bound to the main looper, so DownloadObserver callbacks can update views whatever thread
     * they arrive on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private TextView intro;
    private TextView total;
    private MyListView listView;
    private TextView vipdivide;
    private ImageView appIcon;
    private TextView appName;
    private Button openOrDownloadBtn;
    private String idtask;
    private ProgressBar downloadProgressBar;
    /**
     * Concatenated APK file names saved under the "packName" preference when a download finishes;
     * it is matched with contains, not split.
     */
    private String downloadedApks = "";
    /**
     * Semicolon-separated task ids from the "taskId" preference, e.g. "7;12"; read once in
     * onCreate, so ids that down() saves show up here only after the screen is created again.
     */
    private String startedTaskIds = "";
    /**
     * Null until the first detail response parses; down() reads the download URL from it, so a
     * download before that lands in down()'s catch and shows the error toast.
     */
    GameDetail.DataBean data;
    /**
     * Filled from the response's credential id; used both for the installed-app check and for
     * launching the app.
     */
    private String appPackageName = "";
    private TabLayout tab;
    private SmartRefreshLayout refresh;
    private String signature;
    private TextView gameuser;
    private TextView day;
    /** The one observer this screen keeps on its download task. */
    private DownloadObserver observer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamedetail);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // Every APK goes into ZXBFile on external storage as "andriod" + task id + ".apk";
        // onClick, onFinish and down() each rebuild this path, so all of them must stay in step.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZXBFile");
        if (!file.exists()) {
            file.mkdir();
        }
        downloadedApks = (String) SharedPreferencesUtils.getParam(getApplicationContext(),"packName","");
        startedTaskIds = (String)SharedPreferencesUtils.getParam(this, "taskId","");
        signature = getIntent().getStringExtra("sign");
        idtask = getIntent().getStringExtra("idtask");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity结束的时候销毁
        ImmersionBar.with(this).destroy();
        // Pausing keeps the download from running on after the screen is gone, and removing the
        // observer drops its hold on this activity's views.
        DownloadManager.pause(idtask);
        DownloadManager.removeTaskObserver(idtask, observer);
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Runs on every onResume, so each return to the screen binds views again, attaches a new
        // observer and reloads the details.
        refresh = findViewById(R.id.refresh);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header closes after 2000 ms no matter when the request below returns.
                refreshlayout.finishRefresh(2000);
                requestDetailData();
            }
        });
        findViewById(R.id.backarea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tab = findViewById(R.id.tab);
        listView = findViewById(R.id.detailpage_listview);
        total = findViewById(R.id.tv_detailpage_total);
        gameuser = findViewById(R.id.game_user);
        vipdivide = findViewById(R.id.tv_detailpage_vip);
        appIcon = findViewById(R.id.iv_detailpage_appicon);
        appName = findViewById(R.id.tv_detailpage_appname);
        intro = findViewById(R.id.intro);
        day = findViewById(R.id.tv_day);
        TagFlowLayout  flowlayout = findViewById(R.id.flowlayout);
        // One tag view is inflated from R.layout.tv for each string in the intent's "bq" list.
        flowlayout.setAdapter(new TagAdapter<String>(getIntent().getStringArrayListExtra("bq")) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) LayoutInflater.from(GameDetailActivity.this).inflate(R.layout.tv, flowlayout, false);
                tv.setText(o);
                return tv;
            }
        });
        findViewById(R.id.backarea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        downloadProgressBar = (ProgressBar) findViewById(R.id.pb_download);
        downloadProgressBar.setVisibility(View.GONE);
        openOrDownloadBtn = (Button) findViewById(R.id.btn_detailpage_open_or_install);
        openOrDownloadBtn.setOnClickListener(this);
        // Detaching the old observer before subscribing a new one leaves a single observer from
        // this screen on the task; on the first call observer is still null.
        DownloadManager.removeTaskObserver(idtask, observer);
        DownloadManager.subjectTask(idtask, observer = new DownloadObserver(downloadProgressBar, openOrDownloadBtn));
        requestDetailData();
    }

    private void requestDetailData( ) {
        // The request URL combines the device IMEI, the user id, the signature and the task id;
        // the reply is handled in onsendJson.
        OkHttpDownloadJsonUtil.downloadJson(GameDetailActivity.this, Path.GAMEDETAIL(Util.getIMEI(GameDetailActivity.this),UserBean.uid,signature,idtask), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String json) {
                try{
                    GameDetail gameDetail = new Gson().fromJson(json, GameDetail.class);
                    data = gameDetail.getData();
                    List<GameDetail.DataBean.AccountInfoBean> accountInfo = data.getAccountInfo();
                    Iterator<GameDetail.DataBean.AccountInfoBean> iterator = accountInfo.iterator();
                    // Each account entry becomes one "key:val" line, e.g. two entries give
                    // "name:a\nphone:b\n".
                    String accountText = "";
                    while (iterator.hasNext()){
                        GameDetail.DataBean.AccountInfoBean info = iterator.next();
                        accountText += info.getKey()+":"+info.getVal()+"\n";
                    }
                    // With no account entries, an HTML hint is shown instead of the empty text.
                    if ("".equals(accountText)){
                        gameuser.setText(Html.fromHtml("<p class=\\\"tleft\\\">点击开始任务，下载或打开应用，注册帐号拿奖励吧<br/>注册完成后请<a href=\\\"javascript:window.location.reload();\\\" style=\\\"color:#E63528;\\\">点此刷新</a>核对注册帐号</p>"));
                    }else {
                        gameuser.setText(accountText);
                    }
                    // Both figures start from the fee sum times 0.9: with fee "10", divide "0.5"
                    // and vipdivide "0.2", this line gets about 10*0.9*0.7 = 6.3 and the next
                    // about 10*0.9*0.5 = 4.5, each handed to Util.Sub as a string.
                    vipdivide.setText(Util.Sub(Double.parseDouble(data.getMtTaskFeeSum())*0.9*(Double.parseDouble(UserBean.vipdivide)+Double.parseDouble(UserBean.divide))+""));
                    total.setText("¥"+Util.Sub(Double.parseDouble(data.getMtTaskFeeSum())*0.9*(Double.parseDouble(UserBean.divide))+""));
                    Glide.with(getApplicationContext()).load(data.getLogo()).apply(new RequestOptions().error(R.mipmap.logo)).into(appIcon);
                    appName.setText(data.getAppName());
                    String raiders = "";
                    for (String raider : data.getRaiders()) {
                        raiders = raiders + raider +"\n";
                    }
                    intro.setText(raiders);
                    day.setText("剩余"+data.getDays()+"天");
                    appPackageName = data.getCredentialID();
                    // The checks run in order, so an installed app wins over a downloaded APK,
                    // which wins over a started task; the chosen label is the state that onClick
                    // reads back.
                    if (Util.isPackageExist(GameDetailActivity.this, appPackageName)){
                        openOrDownloadBtn.setText("打开");
                    }else if (downloadedApks.contains("andriod"+idtask+".apk")) {
                        openOrDownloadBtn.setText("安装");
                    }else if (Arrays.asList(startedTaskIds.split(";")).contains(idtask)){
                        openOrDownloadBtn.setText("继续");
                    }else {
                        openOrDownloadBtn.setText("下载");
                    }
                    // The loop breaks as soon as the tab count equals the sub-task count, so
                    // reloads after a refresh or resume keep the existing tabs instead of adding a
                    // second set.
                    for (int i = 0; i < data.getSubTaskList().size(); i++) {
                        if (tab.getTabCount()==data.getSubTaskList().size()){
                            break;
                        }else {
                            tab.addTab(tab.newTab().setText(data.getSubTaskList().get(i).getTitle()));
                        }
                    }
                    List<Gbean> steps = new ArrayList<>();
                    // Steps sit under keys "1", "2" and so on; reading keys 1 to size puts them in
                    // numeric order, e.g. keys "2","1","3" give steps 1, 2, 3, while a key outside
                    // that range is skipped.
                    HashMap<String, Gbean> stepMap = data.getSubTaskList().get(tab.getSelectedTabPosition()).getList();
                    for (int i = 1; i < stepMap.size()+1; i++) {
                        if (stepMap.get(i+"")!=null){
                            steps.add(stepMap.get(i+""));
                        }
                    }
                    listView.setAdapter(new GamedetailAdapter(GameDetailActivity.this,steps));
                    // Clearing first leaves exactly one listener however many times the details
                    // are reloaded.
                    tab.clearOnTabSelectedListeners();
                    tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            List<Gbean> steps = new ArrayList<>();
                            HashMap<String, Gbean> stepMap = data.getSubTaskList().get(tab.getPosition()).getList();
                            for (int i = 1; i < stepMap.size()+1; i++) {
                                if (stepMap.get(i+"")!=null){
                                    steps.add(stepMap.get(i+""));
                                }
                            }
                            // An empty sub-task leaves the previously shown step list in place.
                            if (steps.size()==0){
                                return;
                            }else {
                                listView.setAdapter(new GamedetailAdapter(GameDetailActivity.this,steps));
                            }
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });
                }catch (Exception e){
                    // Any failure while parsing or filling the screen, such as malformed JSON, a
                    // non-numeric fee or a missing list, shows this toast and closes the screen.
                    Toast.makeText(GameDetailActivity.this, "此游戏数据异常", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_detailpage_open_or_install:
                // The button text doubles as the download state; the default branch catches the
                // progress text set by onLoading, so a click during a download pauses it.
                switch (openOrDownloadBtn.getText().toString()){
                    case "下载":
                        down();
                        break;
                    case "安装":
                        // Installs the saved APK if it is still on disk, otherwise starts the
                        // download again.
                        File file = new File(Environment.getExternalStorageDirectory().toString()+"/ZXBFile/andriod"+idtask+".apk");
                        if (file.exists()){
                            DownUtil.installAPK(GameDetailActivity.this,file);
                        }else {
                            down();
                        }
                        break;
                    case "打开":
                        DownUtil.openApp(this,appPackageName);
                        break;
                    case "继续":
                        file = new File(Environment.getExternalStorageDirectory().toString()+"/ZXBFile/andriod"+idtask+".apk");
                        if (file.exists()){
                            // The file exists, so the already registered task is resumed instead
                            // of a new Downloader being built.
                            DownloadManager.start(idtask);
                        }else {
                            down();
                        }
                        break;
                    default:
                        DownloadManager.pause(idtask);
                        break;
                }
                // Subscribing again after every click lets the new observer follow the task that
                // was just added, started or paused.
                DownloadManager.removeTaskObserver(idtask, observer);
                DownloadManager.subjectTask(idtask, observer = new DownloadObserver(downloadProgressBar, openOrDownloadBtn));
                break;
        }
    }

    /**
     * 下载
     */
    private void down() {
        try {
            List<Downloader> downloaders = new ArrayList<>();
            OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
            // Each call builds one Downloader with a fresh OkHttpClient; its file name and folder
            // must match the paths used in onClick and onFinish.
            Downloader downloader = new Downloader.Builder()
                    .client(okHttpClient)
                    .fileName("andriod"+idtask+".apk")
                    .filePath(Environment.getExternalStorageDirectory().getPath()+"/ZXBFile")
                    .taskId(idtask)
                    .url(data.getUrlDownload())
                    .build();
            downloaders.add(downloader);
            DownloadManager.addDownloader(downloaders);
            DownloadManager.start(idtask);
            // The id is appended only once, with ";" placed only between ids, so "" becomes "7"
            // and "7" becomes "7;12".
            if ((startedTaskIds==null)|(!Arrays.asList(startedTaskIds.split(";")).contains(idtask))){
                if (startedTaskIds.equals("")){
                    SharedPreferencesUtils.setParam(this, "taskId",idtask);
                }else {
                    SharedPreferencesUtils.setParam(this, "taskId",startedTaskIds+";"+idtask);
                }
            }
        }catch (Exception e){
            Toast.makeText(getApplicationContext(), "下载异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reports download events into the progress bar and button it was built with; the label texts
     * it sets are the ones onClick switches on.
     */
    private class DownloadObserver implements Observer {
        private ProgressBar progressBar;
        private TextView button;

        public DownloadObserver(ProgressBar progressBar, TextView button) {
            this.progressBar = progressBar;
            this.button = button;
        }

        @Override
        public void onCreate(String taskId) {

        }

        @Override
        public void onReady(String taskId) {
        }

        @Override
        public void onLoading(String taskId, final String speed, final long total, final long downloaded) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.VISIBLE);
                    // Percent is downloaded over total times 100, e.g. 512 of 2048 bytes gives 25.
                    progressBar.setProgress((int) (((double) downloaded) / ((double) total) * 100));
                    button.setText(String.format("正在下载,已完成%d%%"+" ,下载速度: %s", (int) (((double) downloaded) / ((double) total) * 100), speed));
                }
            });
        }

        @Override
        public void onPause(String taskId, final long total, final long downloaded) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress((int) (((double) downloaded) / ((double) total) * 100));
                    // The "继续" label sends the next click to the resume branch.
                    button.setText("继续");
                }
            });
        }

        @Override
        public void onFinish(String taskId) {
            // Removing itself before posting means no further events for this task reach this
            // observer.
            DownloadManager.removeTaskObserver(taskId, this);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(100);
                    progressBar.setVisibility(View.GONE);
                    button.setText("安装");
                    File file = new File(Environment.getExternalStorageDirectory().toString()+"/ZXBFile/andriod"+idtask+".apk");
                    // Appends to the list read in onCreate, so the next visit labels the button
                    // "安装".
                    SharedPreferencesUtils.setParam(getApplicationContext(),"packName",downloadedApks+"andriod"+idtask+".apk");
                    DownUtil.installAPK(getApplicationContext(),file);
                }
            });
        }

        @Override
        public void onError(String taskId, final String errorInfo, final long total, final long downloaded) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "下载异常", Toast.LENGTH_SHORT).show();
                    // Resetting to "下载" makes the next click call down() again.
                    button.setText("下载");
                }
            });
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // initView runs here rather than in onCreate so the details and button state are refreshed
        // whenever the screen comes back, e.g. after the installer closes.
        initView();
    }
}
