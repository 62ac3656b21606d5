// Stand-in for the offer-wall SDK's AppDetailDataInterface: answer to DiyOfferWallManager.loadAppDetailData.
package ads.core.os.df;

import android.content.Context;

public interface AppDetailDataInterface {
    void onLoadAppDetailDataSuccess(Context context, AppDetailObject detail);

    void onLoadAppDetailDataFailed();

    void onLoadAppDetailDataFailedWithErrorCode(int code);
}
