// Stand-in for the offer-wall SDK's AppExtraTaskObject: a follow-up task of an offer (status, text, points).
package ads.core.os.df;

import org.json.JSONObject;

import java.io.Serializable;

public class AppExtraTaskObject implements Serializable {
    private final int status;
    private final String adText;
    private final int points;

    AppExtraTaskObject(JSONObject json) {
        status = json.optInt("status");
        adText = json.optString("adText");
        points = json.optInt("points");
    }

    public int getStatus() {
        return status;
    }

    public String getAdText() {
        return adText;
    }

    public int getPoints() {
        return points;
    }
}
