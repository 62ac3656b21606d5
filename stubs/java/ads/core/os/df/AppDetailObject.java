// Stand-in for the offer-wall SDK's AppDetailObject: one offer in full (its summary plus version, size,
// steps, rewards and where to download the app).
package ads.core.os.df;

import org.json.JSONObject;

public class AppDetailObject extends AppSummaryObject {
    private final String versionName;
    private final String appSize;
    private final String taskSteps;
    private final int rewardsCount;
    private final String googleAdDownloadUrl;
    final String downloadUrl;

    AppDetailObject(JSONObject json) {
        super(json);
        versionName = json.optString("versionName");
        appSize = json.optString("appSize");
        taskSteps = json.optString("taskSteps");
        rewardsCount = json.optInt("rewardsCount");
        googleAdDownloadUrl = json.optString("googleAdDownloadUrl", null);
        // the data file names a path on the app's server (the solnetor.baseUrl setting)
        downloadUrl = System.getProperty("solnetor.baseUrl", "") + json.optString("downloadUrl");
    }

    public String getVersionName() {
        return versionName;
    }

    public String getAppSize() {
        return appSize;
    }

    public String getTaskSteps() {
        return taskSteps;
    }

    public int getRewardsCount() {
        return rewardsCount;
    }

    public String getGoogleAdDownloadUrl() {
        return googleAdDownloadUrl;
    }
}
