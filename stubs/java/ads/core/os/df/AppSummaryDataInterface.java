// Stand-in for the offer-wall SDK's AppSummaryDataInterface: answer to DiyOfferWallManager.loadOfferWallAdList.
package ads.core.os.df;

import android.content.Context;

public interface AppSummaryDataInterface {
    void onLoadAppSumDataSuccess(Context context, AppSummaryObjectList list);

    void onLoadAppSumDataFailed();

    void onLoadAppSumDataFailedWithErrorCode(int code);
}
