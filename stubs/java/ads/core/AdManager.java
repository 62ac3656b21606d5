// Stand-in for the offer-wall SDK's AdManager (an ad service): keeps the app's key and secret.
package ads.core;

import android.content.Context;

public class AdManager {
    private static AdManager instance;
    private String appId;
    private String appSecret;

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void init(String appId, String appSecret, boolean isTestModel) {
        this.appId = appId;
        this.appSecret = appSecret;
    }
}
