package refresh;

/**
 * The header shown above a pull-to-refresh list. The base pull view calls onRefreshing/onPulling,
 * the app's copy calls setRefreshing/onPullProgress; each pair forwards to the other, so a header
 * overrides whichever pair it knows.
 */
public interface RefreshHeader {

    default void onRefreshing(boolean refreshing, float scrollProgress) {
        setRefreshing(refreshing, scrollProgress);
    }

    default void onPulling(boolean reachMaxDistance, float scrollProgress) {
        onPullProgress(reachMaxDistance, scrollProgress);
    }

    default void setRefreshing(boolean refreshing, float percent) {
        onRefreshing(refreshing, percent);
    }

    default void onPullProgress(boolean isRefreshing, float percent) {
        onPulling(isRefreshing, percent);
    }
}
