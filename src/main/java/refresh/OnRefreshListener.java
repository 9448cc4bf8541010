package refresh;

/**
 * The base pull view's name for RefreshCallback.
 */
public interface OnRefreshListener extends RefreshCallback {
}
