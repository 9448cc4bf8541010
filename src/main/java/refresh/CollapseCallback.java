package refresh;

/**
 * Called when a pull goes past the collapse height and is let go.
 */
public interface CollapseCallback {
    void onCollapse();
}
