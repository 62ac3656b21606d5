// Stand-in for the offer-wall SDK's AppSummaryObject: one offer of the offer wall, as listed.
package ads.core.os.df;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;

public class AppSummaryObject implements Serializable {
    final int adId;
    final String appName;
    final String packageName;
    final String iconUrl;
    final String adSlogan;
    final int points;
    final int adTaskStatus;
    final AppExtraTaskObjectList extraTaskList = new AppExtraTaskObjectList();

    AppSummaryObject(JSONObject json) {
        adId = json.optInt("adId");
        appName = json.optString("appName");
        packageName = json.optString("packageName");
        iconUrl = json.optString("iconUrl", null);
        adSlogan = json.optString("adSlogan");
        points = json.optInt("points");
        adTaskStatus = json.optInt("adTaskStatus");
        JSONArray tasks = json.optJSONArray("extraTasks");
        for (int i = 0; tasks != null && i < tasks.length(); i++) {
            extraTaskList.add(new AppExtraTaskObject(tasks.optJSONObject(i)));
        }
    }

    public int getAdId() {
        return adId;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAdSlogan() {
        return adSlogan;
    }

    public int getPoints() {
        return points;
    }

    public int getAdTaskStatus() {
        return adTaskStatus;
    }

    public AppExtraTaskObjectList getExtraTaskList() {
        return extraTaskList;
    }
}
