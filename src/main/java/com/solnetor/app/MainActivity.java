/*
 * Hosts the app's four bottom tabs and, at startup, sets up the ad and offer-wall SDKs, install
 * reporting and several remote downloads whose results land in shared static state. onCreate
 * builds the views, shows the first tab and registers a package-install receiver that onDestroy
 * unregisters. getData copies saved user fields into UserBean and calls income, whose responses
 * fill UserBean and the preferences that onBackPressed later reads. Tab clicks go through
 * setChoiceItem, which lazily creates fragments in one container and hides or shows them. Each
 * onResume fetches popup data again and recomputes UserBean.isShow.
 */
package com.solnetor.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.bugly.beta.Beta;
import com.solnetor.app.base.BaseActivity;
import com.solnetor.app.base.Config;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.base.YaoQingText;
import com.solnetor.app.home.HomeFragment;
import com.solnetor.app.home.bean.AD;
import com.solnetor.app.home.bean.InCome;
import com.solnetor.app.home.dialog.ExitNewDialog;
import com.solnetor.app.invite.InviteActivity;
import com.solnetor.app.invite.WebviewNewActivity;
import com.solnetor.app.newshare.ForwardFragment;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.AdPreference;
import com.solnetor.app.utils.BnfStartupAdPageDto;
import com.solnetor.app.utils.DownListener;
import com.solnetor.app.utils.DownloadUtil;
import com.solnetor.app.utils.InstallReceiver;
import com.solnetor.app.utils.OkHttpDownloadJsonUtil;
import com.solnetor.app.utils.SharedPreferencesUtils;
import com.solnetor.app.videoshare.VideoClassFragment;
import com.solnetor.app.vip.VipFragment;

import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import ads.core.AdManager;
import ads.core.os.OffersManager;
import ads.core.os.df.DiyOfferWallManager;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private FragmentManager fragmentManager;
    /**
     * The four tab fragments stay null until their tab is first chosen, and setChoiceItem and
     * hideFragments check for null before using them.
     */
    private HomeFragment homeFragment;
    private ForwardFragment forwardFragment;
    private VideoClassFragment videoClassFragment;
    private VipFragment vipFragment;
    private TextView mytext, hometext, videotext, moretext;
    private ImageView homeiv, myiv, videoiv, moreiv;
    private long exitTime = 0;
    InstallReceiver installedReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Initialises the Beta upgrade library with the application context, so it is not tied to
        // this activity's lifetime.
        Beta.init(getApplicationContext(), false);
        ImmersionBar.with(this)   .statusBarDarkFont(true, 0.2f).init();
        // Views and the fragment manager must be set up before setChoiceItem, which uses both of
        // them.
        initView();
        setChoiceItem(0);
        // 初始化应用接口
        AdManager.getInstance(this).init(Config.YMKEY, Config.YMSECRET, true);
        // 检测积分墙广告配置状态
        DiyOfferWallManager.getInstance(this).checkDiyOffersAdConfig();
        // 调用应用接口
        DiyOfferWallManager.getInstance(this).onAppLaunch();
        // The offer wall is tagged with whatever UserBean.uid holds at this moment, so a uid that
        // changes later is not passed on here.
        OffersManager.getInstance(this).setCustomUserId(UserBean.uid + "");
        OffersManager.getInstance(this).setUsingServerCallBack(true);
        // 应用安装上报
        installedReceiver = new InstallReceiver();
        IntentFilter installFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // ACTION_PACKAGE_ADDED broadcasts carry a package: URI, so the filter needs this scheme or
        // it would match none of them.
        installFilter.addDataScheme("package");
        // Paired with the unregisterReceiver call in onDestroy, since each onCreate registers
        // exactly one receiver instance.
        registerReceiver(installedReceiver, installFilter);
        // Fetches the startup ad list, saves one entry as the startup page and downloads its image
        // into an Ad folder on external storage.
        OkHttpDownloadJsonUtil.downloadJson(this, Path.BASE_URL + "/index.php/index/index/gaoPic", new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String json) {
                try {
                    AD bean = new Gson().fromJson(json, AD.class);
                    AD.DataBean dataBean;
                    List<AD.DataBean> list = bean.getData();
                    // With an empty list nothing is saved, and any earlier startup page stays as
                    // it was.
                    if (!list.isEmpty()) {
                        dataBean = list.get(0);
                        // With several entries the pick is uniform over all of them. For example,
                        // a list of 3 gives nextInt(3), which is 0, 1 or 2. With a single entry,
                        // index 0 is kept.
                        if (list.size() > 1) {
                            Random rand = new Random();
                            dataBean = list.get(rand.nextInt(list.size()));
                        }
                        // The image URL is BASE_URL joined with the relative gaopic path. The same
                        // URL is downloaded just below, so the saved page and the local file refer
                        // to one image.
                        AdPreference.getInstance().saveStartupAdPage(new BnfStartupAdPageDto(Path.BASE_URL + dataBean.getGaopic(), dataBean.getGaourl(), "1536809117"));
                        DownloadUtil downloadUtil = new DownloadUtil();
                        downloadUtil.downloadImg(Environment .getExternalStorageDirectory()+"/Ad/", Path.BASE_URL + dataBean.getGaopic(), new DownListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onProgress(int progress) {
                            }

                            @Override
                            public void onFinish(String localPath) {
                            }

                            @Override
                            public void onFailure() {
                                // A failed image download clears the saved startup page, so no
                                // page is kept whose image never arrived.
                                AdPreference.getInstance().clear();
                            }
                        });

                    }

                } catch (Exception e) {

                }
            }
        });

        //获取最新的获客域名
        OkHttpDownloadJsonUtil.downloadJson(this, Path.BASE_URL + "/index.php/index/index/domain", new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(String json) {
                try {
                    // optString returns an empty string when the key is absent, so a reply without
                    // "domain" sets Config.ym to "".
                    Config.ym= new JSONObject(json).optString("domain");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void initView() {
        findViewById(R.id.ll_main_tab_home).setOnClickListener(this);
        findViewById(R.id.ll_main_tab_task).setOnClickListener(this);
        findViewById(R.id.ll_main_tab_team).setOnClickListener(this);
        findViewById(R.id.ll_main_tab_my).setOnClickListener(this);
        homeiv = (ImageView) findViewById(R.id.home_iv);
        hometext = (TextView) findViewById(R.id.home_text);
        videoiv = (ImageView) findViewById(R.id.task_iv);
        videotext = (TextView) findViewById(R.id.task_text);
        moreiv = (ImageView) findViewById(R.id.team_iv);
        moretext = (TextView) findViewById(R.id.team_text);
        myiv = (ImageView) findViewById(R.id.my_iv);
        mytext = (TextView) findViewById(R.id.my_text);
        // Fetched here because setChoiceItem, called right after initView, starts its transaction
        // from this manager.
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onClick(View v) {
        // Tabs do not map to indices in layout order. The task tab opens index 3, the team tab
        // index 1 and the my tab index 2.
        switch (v.getId()) {
            case R.id.ll_main_tab_home:
                setChoiceItem(0);
                break;
            case R.id.ll_main_tab_task:
                setChoiceItem(3);
                break;
            case R.id.ll_main_tab_team:
                setChoiceItem(1);
                break;
            case R.id.ll_main_tab_my:
                setChoiceItem(2);
                break;

        }
    }

    @Override
    protected void getData() {
        // Each value falls back to its default (0, "" or "0.0") when nothing is saved, so a user
        // who has never logged in gets uid 0. The casts expect the stored types to match those
        // defaults.
        UserBean.uid = (int) (SharedPreferencesUtils.getParam(MainActivity.this, "uid", 0));
        UserBean.pid = (int) (SharedPreferencesUtils.getParam(MainActivity.this, "pid", 0));
        UserBean.mobile= (String) (SharedPreferencesUtils.getParam(MainActivity.this, "mobile", ""));
        UserBean.headimg = (String) (SharedPreferencesUtils.getParam(MainActivity.this, "headimg", ""));
        UserBean.nickname = (String) (SharedPreferencesUtils.getParam(MainActivity.this, "nickname", ""));
        UserBean.balance = (String) (SharedPreferencesUtils.getParam(MainActivity.this, "balance", "0.0"));
        UserBean.gao = (int) (SharedPreferencesUtils.getParam(MainActivity.this, "gao", 0));
        // Runs after the preference reads because income builds its URL from the UserBean.uid just
        // loaded.
        income();
    }

    /**
     * 切换底部标签，显示对应的fragment并隐藏其余的
     *
     * @param index 0 首页，1 团队，2 我的，3 视频
     */
    private void setChoiceItem(int index) {
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        // All four tabs are reset to grey text and unselected icons before the chosen one is
        // turned red, so exactly one tab looks selected.
        clearChoice();
        // Every existing fragment is hidden in the same transaction that adds or shows the chosen
        // one, so only the chosen fragment stays visible after the commit.
        hideFragments(fragmentTransaction);
        switch (index) {
            // Index 0 shows ForwardFragment, 1 shows VipFragment, 2 shows HomeFragment and 3 shows
            // VideoClassFragment. An index outside 0–3 commits a transaction that only hides every
            // fragment.
            case 0:
                hometext.setTextColor(getResources().getColor(R.color.red));
                homeiv.setImageResource(R.mipmap.icon_home2);
                // The first visit adds a new instance to frame_layout and later visits only show
                // it, so each fragment is created at most once per activity instance and keeps its
                // state between tab switches.
                if (forwardFragment == null) {
                    forwardFragment = new ForwardFragment();
                    fragmentTransaction.add(R.id.frame_layout, forwardFragment);
                } else {
                    fragmentTransaction.show(forwardFragment);
                }
                break;
            case 1:
                moretext.setTextColor(getResources().getColor(R.color.red));
                moreiv.setImageResource(R.mipmap.icon_team2);
                if (vipFragment == null) {
                    vipFragment = new VipFragment();
                    fragmentTransaction.add(R.id.frame_layout, vipFragment);
                } else {
                    fragmentTransaction.show(vipFragment);
                }
                break;
            case 2:
                mytext.setTextColor(getResources().getColor(R.color.red));
                myiv.setImageResource(R.mipmap.icon_my2);
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    fragmentTransaction.add(R.id.frame_layout, homeFragment);
                } else {
                    fragmentTransaction.show(homeFragment);
                }
                break;
            case 3:
                videotext.setTextColor(getResources().getColor(R.color.red));
                videoiv.setImageResource(R.mipmap.icon_task2);
                if (videoClassFragment == null) {
                    videoClassFragment = new VideoClassFragment();
                    fragmentTransaction.add(R.id.frame_layout, videoClassFragment);
                } else {
                    fragmentTransaction.show(videoClassFragment);
                }
                break;

        }
        // The commit runs asynchronously, so the fragment appears after the current message is
        // handled, not within this call.
        fragmentTransaction.commit();
    }

    private void clearChoice() {
        hometext.setTextColor(getResources().getColor(R.color.color_huise));
        videotext.setTextColor(getResources().getColor(R.color.color_huise));
        moretext.setTextColor(getResources().getColor(R.color.color_huise));
        mytext.setTextColor(getResources().getColor(R.color.color_huise));
        homeiv.setImageResource(R.mipmap.icon_home1);
        videoiv.setImageResource(R.mipmap.icon_task1);
        moreiv.setImageResource(R.mipmap.icon_team1);
        myiv.setImageResource(R.mipmap.icon_my1);
    }

    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment);
        }
        if (forwardFragment != null) {
            fragmentTransaction.hide(forwardFragment);
        }
        if (videoClassFragment != null) {
            fragmentTransaction.hide(videoClassFragment);
        }
        if (vipFragment != null) {
            fragmentTransaction.hide(vipFragment);
        }
    }

    @Override
    public void onBackPressed() {
        // A new dialog is built on every back press instead of the activity finishing directly.
        final ExitNewDialog mExitDialog = new ExitNewDialog(this);
        mExitDialog.setExitListener(new ExitNewDialog.ExitListener() {
            @Override
            public void chooseTrue() {
                // Confirming exit finishes the activity and then ends the whole process.
                MainActivity.this.finish();
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public void chooseFalse() {
                mExitDialog.dismiss();
                // Declining opens a web page whose URL is the "yaoImg" preference stored by
                // income(), or "" if that download has not finished yet. Request code 111 routes
                // the result to onActivityResult.
                startActivityForResult(new Intent(MainActivity.this, WebviewNewActivity.class).putExtra("url",(String) (SharedPreferencesUtils.getParam(MainActivity.this, "yaoImg", ""))),111);
            }
        });
        mExitDialog.show();
        // The content is set after show(), using the "exitMoney" value that income() saved.
        mExitDialog.setContent((String) (SharedPreferencesUtils.getParam(this, "exitMoney", "")));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must stay paired with the registration in onCreate, because unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        unregisterReceiver(installedReceiver);
        // 调用应用接口
        DiyOfferWallManager.getInstance(this).onAppExit();
        ImmersionBar.with(this).destroy();
    }

    private void income() {
        // Replies equal to "1" or "2" are skipped. Any other reply is parsed and its balance,
        // service contact, gao type and level overwrite the UserBean fields loaded in getData.
        OkHttpDownloadJsonUtil.downloadJson(this, Path.INCOMELIST(UserBean.uid), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onsendJson(String json) {
                if (!"1".equals(json) && !"2".equals(json)) {
                    try {
                        InCome bean = new Gson().fromJson(json, InCome.class);
                        UserBean.balance = bean.getData().getBalance();
                        UserBean.servicewx = bean.getData().getKefu();
                        UserBean.gao = bean.getData().getGaotype();
                        UserBean.level = bean.getData().getLevel();
                    } catch (Exception e) {
                    }
                }
            }
        });

        // Caches the invite texts, images and cash settings in preferences. onBackPressed reads
        // "yaoImg" and "exitMoney" from here.
        OkHttpDownloadJsonUtil.downloadJson(this, Path.yaoqingtext(), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onsendJson(String json) {
                if (!"1".equals(json) && !"2".equals(json)) {
                    try {
                        YaoQingText bean = new Gson().fromJson(json, YaoQingText.class);
                        SharedPreferencesUtils.setParam(MainActivity.this, "yaoTitle", bean.getData().getTitle());
                        SharedPreferencesUtils.setParam(MainActivity.this, "yaoDetail", bean.getData().getDetail());
                        SharedPreferencesUtils.setParam(MainActivity.this, "yaoImg2", bean.getData().getWeilogo());
                        SharedPreferencesUtils.setParam(MainActivity.this, "anticImg", bean.getData().getImg());
                        SharedPreferencesUtils.setParam(MainActivity.this, "yaoImg", bean.getData().getYaoimg());
                        // The exit money value is concatenated with "" and stored as a string,
                        // which matches the String cast used when onBackPressed reads it.
                        SharedPreferencesUtils.setParam(MainActivity.this, "exitMoney", bean.getCashdata().getExitmoney()+"");
                        SharedPreferencesUtils.setParam(MainActivity.this, "isdrawcash", bean.getCashdata().getIsdrawcash());
                        SharedPreferencesUtils.setParam(MainActivity.this, "cashmoney", bean.getCashdata().getCashmoney());
                        SharedPreferencesUtils.setParam(MainActivity.this, "cashone", bean.getCashdata().getCashone());
                        SharedPreferencesUtils.setParam(MainActivity.this, "cashtwo", bean.getCashdata().getCashtwo());
                        SharedPreferencesUtils.setParam(MainActivity.this, "cashthree", bean.getCashdata().getCashthree());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @android.support.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the web page started in onBackPressed are handled. Result 112 opens
        // the invite screen, 113 switches back to tab 0, and any other code does nothing.
        if (requestCode==111){
            switch (resultCode) {
                case 112:
                    startActivity(new Intent(this, InviteActivity.class));
                    break;
                case 113:
                        setChoiceItem(0);
                    break;

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so UserBean.popjson and isShow are refreshed
        // each time and not only at launch.
        getPop();
    }
    private void getPop() {
        OkHttpDownloadJsonUtil.downloadJson(this, Path.Pop(UserBean.uid), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
            @Override
            public void onsendJson(final String popjson) {
                // The failure bodies "1" and "2" are not cached (as in ForwardFragment.getPop); any
                // other raw response is stored in UserBean before parsing, even when the parse throws.
                if ("1".equals(popjson) || "2".equals(popjson)) {
                    return;
                }
                UserBean.popjson= popjson;
                try {
                    PopBean bean = new Gson().fromJson(UserBean.popjson, PopBean.class);
                    PopBean.DataBean dataBean = bean.getData();
                    // isShow becomes 1 only when all four status flags equal 1 and progress has
                    // reached the share count. For example, with every flag at 1, jindu 3 and
                    // sharenum 5, it stays 0. With jindu 5 it becomes 1.
                    if (dataBean.getStatus4()==1&&dataBean.getStatus1()==1&&dataBean.getStatus2()==1&&dataBean.getStatus3()==1&&dataBean.getJindu()>=dataBean.getSharenum()) {
                        UserBean.isShow=1;
                    }else{
                        UserBean.isShow=0;
                    }

                } catch (Exception e) {

                }
            }
        });
    }
}
