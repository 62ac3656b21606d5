// Stand-in for the offer-wall SDK's PointsChangeNotify: told when the user's points change.
package ads.core.os;

public interface PointsChangeNotify {
    void onPointBalanceChange(float balance);
}
