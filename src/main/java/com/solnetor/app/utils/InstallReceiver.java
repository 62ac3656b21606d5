/*
 * Answers package-added broadcasts by sending the new package's name, the user id and the device
 * id to the server in one GET.
 */
package com.solnetor.app.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solnetor.app.base.UserBean;
import com.solnetor.app.url.Path;

/** Reports each app installed on the device to the server (downloadCallback), for the app tasks. */
public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && intent.getData() != null) {
            // The data is a "package:" URI, so for "package:com.example.game" this gives
            // "com.example.game".
            String packageName = intent.getData().getSchemeSpecificPart();
            OkHttpDownloadJsonUtil.downloadJson(context, Path.APPINSTALL(UserBean.uid, packageName, Util.getIMEI(context)),
                    new OkHttpDownloadJsonUtil.onOkHttpDownloadListener() {
                        // The reply, including the failure bodies "1" and "2", is ignored and
                        // nothing is retried.
                        @Override
                        public void onsendJson(String json) {
                        }
                    });
        }
    }
}
