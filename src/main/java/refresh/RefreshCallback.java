package refresh;

/**
 * Called when a pull passes the refresh distance and is let go.
 */
public interface RefreshCallback {
    void onRefresh();
}
