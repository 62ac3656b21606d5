// Stand-in for the offer-wall SDK's AppSummaryObjectList: a page of offers, with the user's install limit.
package ads.core.os.df;

import java.util.ArrayList;

public class AppSummaryObjectList extends ArrayList<AppSummaryObject> {
    private final int installLimit;
    private final int installTimes;

    AppSummaryObjectList(int installLimit, int installTimes) {
        this.installLimit = installLimit;
        this.installTimes = installTimes;
    }

    public int getInstallLimit() {
        return installLimit;
    }

    public int getInstallTimes() {
        return installTimes;
    }
}
