// Stand-in for the offer-wall SDK's AppExtraTaskObjectList: an offer's follow-up tasks.
package ads.core.os.df;

import java.util.ArrayList;

public class AppExtraTaskObjectList extends ArrayList<AppExtraTaskObject> {
}
