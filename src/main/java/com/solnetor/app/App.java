package com.solnetor.app;

import android.app.Application;
import android.content.Intent;

import com.dpuntu.downloader.DownloadManager;
import com.kingja.loadsir.core.LoadSir;
import com.solnetor.app.utils.AdPreference;
import com.solnetor.app.widget.ErrorCallback;
import com.solnetor.app.widget.LoadingCallback;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.upgrade.UpgradeListener;

/**
 * Sets up what the screens share: LoadSir's loading and error pages, the game downloader, the
 * startup ad's storage, and the upgrade screen that opens when a newer version is reported.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())
                .addCallback(new LoadingCallback())
                .setDefaultCallback(LoadingCallback.class)
                .commit();
        DownloadManager.initDownloader(this);
        AdPreference.init(this);
        com.mob.MobSDK.init(this); // the toasts of ApprenticeAwardActivity use MobSDK.getContext()
        Beta.upgradeListener = new UpgradeListener() {
            @Override
            public void onUpgrade(int ret, UpgradeInfo strategy, boolean isManual, boolean isSilence) {
                if (strategy != null) {
                    startActivity(new Intent(App.this, UpgradeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        };
    }
}
