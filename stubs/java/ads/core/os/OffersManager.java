// Stand-in for the offer-wall SDK's OffersManager (an ad service): keeps the user id that rewards
// are credited to and whether the app's server is told of them.
package ads.core.os;

import android.content.Context;

public class OffersManager {
    private static OffersManager instance;
    private String customUserId;
    private boolean usingServerCallBack;

    public static synchronized OffersManager getInstance(Context context) {
        if (instance == null) {
            instance = new OffersManager();
        }
        return instance;
    }

    public void setCustomUserId(String customUserId) {
        this.customUserId = customUserId;
    }

    public void setUsingServerCallBack(boolean usingServerCallBack) {
        this.usingServerCallBack = usingServerCallBack;
    }
}
