// Stand-in for Bugly's UpgradeInfo: a newer version of the app, as the upgrade server describes it.
package com.tencent.bugly.beta;

import org.json.JSONObject;

public class UpgradeInfo {
    public String title;
    public String newFeature;
    public String versionName;
    public String apkUrl;
    public int versionCode;
    public long fileSize;

    UpgradeInfo(JSONObject json) {
        title = json.optString("title");
        newFeature = json.optString("newFeature");
        versionName = json.optString("versionName");
        apkUrl = json.optString("apkUrl");
        versionCode = json.optInt("versionCode");
        fileSize = json.optLong("fileSize");
    }
}
