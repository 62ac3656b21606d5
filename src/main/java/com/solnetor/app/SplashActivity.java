/*
 * Shows a startup screen with an optional cached ad image and a countdown. It then sends the user
 * to WXLoginActivity when no uid is stored (UserBean.uid is 0), or to MainActivity otherwise.
 * onCreate loads the saved uid and wires the views, and on API 23 and above it runs the runtime
 * permission flow. Only once every permission in models is granted is the Pop JSON downloaded and
 * saved, and only then does a background thread start posting one message per second to mHandler.
 * mHandler counts mtime down on the UI thread and navigates at zero, the skip button takes the
 * same exit early, and both exits and onDestroy (the back key) clear isRun, which ends the
 * ticking loop.
 */
package com.solnetor.app;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.AdPreference;
import com.solnetor.app.utils.OkHttpDownloadJsonUtil;
import com.solnetor.app.utils.SharedPreferencesUtils;
import com.solnetor.app.utils.Util;

import java.io.File;

public class SplashActivity extends Activity {

    private ImageView iv_img;
    private TextView tvdao;
    /**
     * Seconds left before leaving the screen, and the value tv_dao displays; initData overwrites
     * it with 5 when an ad link exists and with 3 otherwise.
     */
    private int mtime = 5;
    /**
     * Polled by every ticking thread and cleared by whichever exit runs first, or by onDestroy, so
     * the loop stops and the timer cannot navigate after the skip button or the back key was used.
     */
    boolean isRun = true;
    private boolean welcomeFirst = false;


    /**
     * Created during construction on the UI thread, so handleMessage runs there and may update
     * tvdao. Every message, whatever its what value, takes one second off: with no ad, 3 becomes
     * 2, then 1, then 0 on the third tick, so the activity leaves about three seconds after
     * ticking starts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mtime--;
            tvdao.setText(mtime+"");

            // The exit happens on the exact tick that reaches 0, and the isRun check keeps it from
            // running again if the skip button already fired.
            if (mtime == 0) {
                if (isRun) {
                    SharedPreferencesUtils.setDevice(SplashActivity.this);
                    // A uid of 0 is the default loaded in onCreate and means no login has been
                    // saved, so the user must log in through WeChat first.
                    if (UserBean.uid==0){
                        startActivity(new Intent(SplashActivity.this,WXLoginActivity.class));
                    }else{
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    }
                    SplashActivity.this.isRun = false;
                    SplashActivity.this.finish();
                }
            }
        }
    };
    String imgUrl = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ImmersionBar.with(this).transparentBar().init();
        // Restores the uid that WXLoginActivity saves under the key uid after a successful login;
        // it must be set before any countdown or skip reads it.
        UserBean.uid = (Integer) SharedPreferencesUtils.getParam(this, "uid", 0);
        initData();
        // A non-zero getDevice value selects loading the cached ad image in isFirst; with 0,
        // welcomeFirst is set instead and the image stays as the layout defines it. Both exits
        // call setDevice before leaving.
        if (SharedPreferencesUtils.getDevice(this) != 0) {
            isFirst();
        } else {
            welcomeFirst = true;
        }
    }
    private void initData() {
        iv_img = findViewById(R.id.iv_img);
        View ll_tiaoguo = findViewById(R.id.ll_tiaoguo);
        tvdao = findViewById(R.id.tv_dao);
        // The startup ad's related link decides the countdown length and whether the skip control
        // and the image click do anything.
        imgUrl = AdPreference.getInstance().getStartupAdPage().getRelatedUrl();
        // Exact empty-string test: no link hides the skip control and shortens the countdown to
        // three seconds.
        if ("".equals(imgUrl)) {
            ll_tiaoguo.setVisibility(View.GONE);
            mtime = 3;
        } else {
            mtime = 5;
            ll_tiaoguo.setVisibility(View.VISIBLE);
            // Skipping leaves through the same route as the countdown end; clearing isRun before
            // finish ends the ticking thread and stops a later tick from navigating again.
            ll_tiaoguo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferencesUtils.setDevice(SplashActivity.this);
                    if (UserBean.uid==0){
                        startActivity(new Intent(SplashActivity.this,WXLoginActivity.class));
                    }else{
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    }

                    SplashActivity.this.isRun = false;
                    SplashActivity.this.finish();
                }
            });
        }

        // From API 23 permissions are granted at runtime, so the countdown starts only after
        // checkPermissions or its result callbacks see every permission granted and the Pop
        // download answers. Below 23, ticking starts at once and no Pop download is made here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions();
        } else {
            // Sleeps before posting, so the first decrement lands one second after start; an
            // interrupt is printed and the loop continues while isRun holds.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (isRun) {
                        try {
                            Thread.sleep(1000);
                            Message message = Message.obtain();
                            message.what = 1;
                            mHandler.sendMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }

        // Tapping the ad opens its link in whatever app handles ACTION_VIEW; the countdown keeps
        // running meanwhile.
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"".equals(imgUrl)) {
                    Uri uri = Uri.parse(imgUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });
    }

    private void isFirst() {
        // The cached file name comes from the ad picture URL via Util.getImgName, inside an Ad
        // folder on external storage.
        String startpath = Environment.getExternalStorageDirectory() + "/Ad/" + Util.getImgName(AdPreference.getInstance().getStartupAdPage().getPicUrl());
        File file = new File(startpath);
        Bitmap bt = BitmapFactory.decodeFile(startpath);
        // decodeFile yields null for a missing or undecodable file, so a broken cache entry is
        // deleted and the view falls back to FIT_CENTER; a good image is stretched with FIT_XY to
        // fill the view.
        if (!file.exists() || bt == null) {
            iv_img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Util.deleteFile(startpath);
        } else {
            iv_img.setScaleType(ImageView.ScaleType.FIT_XY);
            iv_img.setImageBitmap(bt);
        }
    }

    private void checkPermissions() {
        try {
            // Requests at most one missing permission per call, in the order of models, and
            // returns. onRequestPermissionsResult calls back into this method for the next one, so
            // the two permissions are asked one after another.
            for (PermissionModel permissionModel : models) {
                int result = ContextCompat.checkSelfPermission(SplashActivity.this, permissionModel.permission);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SplashActivity.this,
                            new String[]{permissionModel.permission}, permissionModel.requestCode);
                    return;
                }

            }

            // 全部获取到权限执行逻辑


            OkHttpDownloadJsonUtil.downloadJson(SplashActivity.this, Path.Pop(UserBean.uid), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
                @Override
                public void onsendJson(String json2String) {

                    // The Pop response is saved under the key pop; the countdown thread is started
                    // only inside this callback, so the splash stays until the download answers.
                    SharedPreferencesUtils.setParam(SplashActivity.this, "pop", json2String);


                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            while (isRun) {
                                try {
                                    Thread.sleep(1000);
                                    Message message = Message.obtain();
                                    message.what = 1;
                                    mHandler.sendMessage(message);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).start();

                }
            });


        } catch (Throwable e) {
            // Any failure while checking permissions or starting the download is logged and
            // swallowed, and the countdown is then not started from here.
            Log.e("YoumiSdk", "", e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request codes from models are handled. Because each request carries a single
        // permission, index 0 of permissions and grantResults is the one just answered; an
        // interrupted request answers with empty arrays and is ignored.
        if ((requestCode == models[0].requestCode || requestCode == models[1].requestCode) && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
                // When the system still allows a rationale, the permission's explain text is
                // shown, and confirming asks again through checkPermissions.
                if (shouldShow) {
                    new AlertDialog.Builder(this).setTitle("权限申请").setMessage(findPermissionExplain(permissions[0]))
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    checkPermissions();
                                }
                            }).show();
                } else {
                    Toast.makeText(this, "部分权限被拒绝获取，将会会影响后续功能的使用，建议重新打开", Toast.LENGTH_LONG).show();
                    // The rationale is no longer offered, for example after the user chose not to
                    // be asked again, so the app settings page is opened. Its return arrives in
                    // onActivityResult under this same request code.
                    openAppPermissionSetting(123456789);
                }

                return;
            }

            // After one grant, either everything is in place and the same Pop download and
            // countdown start as in checkPermissions, or another permission in models is still
            // missing and is requested next.
            if (isAllRequestedPermissionGranted()) {
                OkHttpDownloadJsonUtil.downloadJson(SplashActivity.this, Path.Pop(UserBean.uid), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
                    @Override
                    public void onsendJson(String json2String) {

                        SharedPreferencesUtils.setParam(SplashActivity.this, "pop", json2String);


                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                while (isRun) {
                                    try {
                                        Thread.sleep(1000);
                                        Message message = Message.obtain();
                                        message.what = 1;
                                        mHandler.sendMessage(message);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }).start();

                    }
                });
            } else {
                checkPermissions();
            }
        }
    }

    /**
     * Returns the explain text of the model whose permission matches, or null when none does.
     */
    private String findPermissionExplain(String permission) {
        if (models != null) {
            for (PermissionModel permissionModel : models) {
                if (permissionModel != null && permissionModel.permission != null) {
                    if (permissionModel.permission.equals(permission)) {
                        return permissionModel.explain;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Checks every entry in models against the current grant state and is true only when none is
     * missing.
     */
    private boolean isAllRequestedPermissionGranted() {
        for (PermissionModel permissionModel : models) {
            if (ContextCompat.checkSelfPermission(this, permissionModel.permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Back from the settings page opened by openAppPermissionSetting, the grants are read
        // afresh because the user may have changed them there.
        if (requestCode == 123456789) {
            if (isAllRequestedPermissionGranted()) { // 所有权限都已获取到
                OkHttpDownloadJsonUtil.downloadJson(SplashActivity.this, Path.Pop(UserBean.uid), new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
                    @Override
                    public void onsendJson(String json2String) {

                        SharedPreferencesUtils.setParam(SplashActivity.this, "pop", json2String);


                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                while (isRun) {
                                    try {
                                        Thread.sleep(1000);
                                        Message message = Message.obtain();
                                        message.what = 1;
                                        mHandler.sendMessage(message);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }).start();

                    }
                });
            } else {
                // Permissions are still missing after the settings detour, so the splash closes
                // without going further.
                Toast.makeText(this, "部分权限被拒绝获取，退出", Toast.LENGTH_LONG).show();
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 打开 APP 的详情设置
     */
    private boolean openAppPermissionSetting(int requestCode) {
        // Opens the system detail page for this package, where the user can grant permissions by
        // hand; returns true once started and false if launching throws.
        try {
            Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.parse("package:" + getPackageName()));
            localIntent.addCategory(Intent.CATEGORY_DEFAULT);
            startActivityForResult(localIntent, requestCode);
            return true;
        } catch (Throwable e) {
            Log.e("Permission", "", e);
        }
        return false;
    }

    private static final int READ_PHONE_STATE_CODE = 101;
    private static final int WRITE_EXTERNAL_STORAGE_CODE = 102;
    /**
     * Array order decides the request order in checkPermissions, and onRequestPermissionsResult
     * reads entries 0 and 1 by index, so both entries must stay.
     */
    private static PermissionModel[] models = {
            new PermissionModel(Manifest.permission.READ_PHONE_STATE,
                    "我们需要读取手机信息的权限来标识您的身份", READ_PHONE_STATE_CODE),
            new PermissionModel(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    "我们需要您允许我们读写你的存储卡，以方便我们临时保存一些数据", WRITE_EXTERNAL_STORAGE_CODE)
    };

    /**
     * Pairs a permission name with the rationale shown after a refusal and the request code used
     * to ask for it.
     */
    public static class PermissionModel {
        public String permission;
        public String explain;
        public int requestCode;

        public PermissionModel(String permission, String explain, int requestCode) {
            this.permission = permission;
            this.explain = explain;
            this.requestCode = requestCode;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRun = false;
        // Releases the ImmersionBar state set up in onCreate.
        ImmersionBar.with(this).destroy();
    }

}
