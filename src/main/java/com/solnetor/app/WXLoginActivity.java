/*
 * Logs the user in with WeChat through ShareSDK and the app's own server. A tap on the login
 * button shows a progress dialog, takes an optional numeric code from the clipboard, clears any
 * earlier WeChat authorization and asks ShareSDK for the user's profile. The listener turns the
 * exported profile into a login URL. A successful server reply is copied into the static UserBean
 * fields and saved in SharedPreferences under matching keys before MainActivity opens, and the uid
 * saved here is what SplashActivity reads on the next start.
 */
package com.solnetor.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.home.activity.AgreementActivity;
import com.solnetor.app.home.bean.Login;
import com.solnetor.app.home.bean.WxLoginBean;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.OkHttpDownloadJsonUtil;
import com.solnetor.app.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class WXLoginActivity extends Activity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareSDK.isDebug();
        setContentView(R.layout.activity_wx_login);
        ImmersionBar.with(this).transparentBar().init();
        ButterKnife.bind(this);
        // The dialog is created once here and shown on every tap; it is dismissed explicitly only
        // when the server rejects the login or gives no usable answer.
        dialog  = new ProgressDialog(this);

        //设置任务条的样式为圆形任务条
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        //设置对话框是否可以按退出按钮关闭
        dialog.setCancelable(true);
        //点击屏幕其他部分屏幕是否关闭
        dialog.setCanceledOnTouchOutside(false);
        //设定任务条的提示
        dialog.setMessage("正在登录...Loading");
        findViewById(R.id.tv_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WXLoginActivity.this, AgreementActivity.class));
            }
        });

    }

    /**
     * Numeric code from the clipboard that is sent with the login; it keeps the last accepted
     * value, or stays empty.
     */
    String content="";
    @OnClick(R.id.wx_login)
    public void onViewClicked() {
        dialog.show();
        ClipboardManager myClipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        ClipData primaryClip = myClipboard.getPrimaryClip();
        if (primaryClip!=null){
            // Only the first clip item is examined.
            ClipData.Item item = primaryClip.getItemAt(0);

            try{
                // Accepts text of 5 to 9 characters that parses as an int, and parsing normalizes
                // it: 0012345 becomes 12345. Any other text, including a null text, fails the
                // length test or throws into the empty catch, and content is left unchanged.
                if (item.getText().toString().length()>4 && item.getText().toString().length()<10){
                    content = Integer.parseInt(item.getText().toString())+"";
                }
            }catch(Exception e){

            }

        }

        wechat = ShareSDK.getPlatform(Wechat.NAME);
        // Clearing an existing authorization forces a fresh WeChat authorization on every login.
        if (wechat.isAuthValid() ) { //如果授权，清除授权
            wechat.removeAccount(true);//移除授权
        }

        // The WeChat package must be installed; otherwise the method returns before any listener
        // is set or authorization started.
        if (!isInstallApp(this,"com.tencent.mm")){
            Toast.makeText(this,"微信未安装,请先安装微信",Toast.LENGTH_SHORT).show();
            return;
        }



        wechat.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onComplete( Platform platform, int action, HashMap<String, Object> arg2) {


                Gson gson = new Gson();
                // The platform database export is JSON, and Gson maps it into WxLoginBean.
                final WxLoginBean loginBean =  gson.fromJson(platform.getDb().exportData(),WxLoginBean.class);

                // The server login URL is built and the request issued through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String wxLogin = Path.wxlogin(loginBean.getUnionid(),loginBean.getOpenid(),loginBean.getNickname(),loginBean.getIcon(),content,loginBean.getToken());
                        OkHttpDownloadJsonUtil.downloadJson(WXLoginActivity.this, wxLogin, new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
                            @Override
                            public void onsendJson(String json2String) {
                                // Replies of exactly 1 or 2 are treated as network failure results
                                // instead of being parsed as JSON.
                                if ("1".equals(json2String) || "2".equals(json2String)){
                                    dialog.dismiss();
                                    Toast.makeText(WXLoginActivity.this,"网络异常",Toast.LENGTH_SHORT).show();
                                }else{
                                    JSONObject json = null;
                                    try {
                                        json = new JSONObject(json2String);
                                        int status = json.optInt("status");
                                        // Status 1 means success: the data fields fill UserBean,
                                        // and each is persisted under the key of the same name,
                                        // where uid is the one SplashActivity restores.
                                        if (status == 1) {
                                            Login login = new Gson().fromJson(json2String,Login.class);
                                            UserBean.uid = login.getData().getUid();
                                            UserBean.pid = login.getData().getPuid();
                                            UserBean.mobile = login.getData().getMobile();
                                            UserBean.headimg = login.getData().getAvatar();
                                            UserBean.nickname = login.getData().getUname();
                                            UserBean.balance = login.getData().getMoney();
                                            UserBean.gao = login.getData().getGaotype();
                                            SharedPreferencesUtils.setParam(WXLoginActivity.this, "uid", UserBean.uid);
                                            SharedPreferencesUtils.setParam(WXLoginActivity.this, "pid", UserBean.pid);
                                            SharedPreferencesUtils.setParam(WXLoginActivity.this, "mobile", UserBean.mobile);
                                            SharedPreferencesUtils.setParam(WXLoginActivity.this, "headimg", UserBean.headimg);
                                            SharedPreferencesUtils.setParam(WXLoginActivity.this, "nickname", UserBean.nickname);
                                            SharedPreferencesUtils.setParam(WXLoginActivity.this, "balance", UserBean.balance);
                                            SharedPreferencesUtils.setParam(WXLoginActivity.this, "gao", UserBean.gao);

                                            startActivity(new Intent(WXLoginActivity.this, MainActivity.class));
                                            WXLoginActivity.this.finish();
                                        } else {
                                            // Any other status closes the dialog and shows the
                                            // server's info message so the user can try again.
                                            dialog.dismiss();
                                            Toast.makeText(WXLoginActivity.this, json.optString("info"), Toast.LENGTH_SHORT).show();
                                        }
                                    }catch (JSONException e) {
                                        // A reply that is not JSON is printed and logged, the
                                        // dialog closes and the user is told.
                                        e.printStackTrace();
                                        Log.d("___",json2String);
                                        dialog.dismiss();
                                        Toast.makeText(WXLoginActivity.this,"网络异常",Toast.LENGTH_SHORT).show();
                                    }
                                }


                            }
                        });
                    }
                });


            }
            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                // Authorization errors and cancellations only show a toast, posted through
                // runOnUiThread.
                WXLoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(WXLoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();

                    }
                });
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                WXLoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(WXLoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // Starts authorization plus the profile fetch; results arrive in the listener set just
        // above, which is why it is set first.
        wechat.showUser(null);//授权并获取用户信息
    }

    ProgressDialog dialog;
    private Platform wechat;
    /**
     * 判断应用是否安装
     */
    public static boolean isInstallApp(Context context, String packageName) {
        // Scans all installed packages, lowercasing each name with the English locale before an
        // exact comparison, so packageName must be passed in lowercase. A null list yields false.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (packageInfoList != null) {
            for (int i = 0; i < packageInfoList.size(); i++) {
                if ((packageInfoList.get(i).packageName.toLowerCase(Locale.ENGLISH).equals(packageName))) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
