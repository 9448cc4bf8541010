package refresh;

import android.content.Context;

import com.obvelix.app.view.pullview.PullRefreshHeaderView0;

/**
 * Makes the header of the app's pull view (attribute header_type; only one kind exists).
 */
public final class HeaderFactory {

    private HeaderFactory() {
    }

    public static RefreshHeader createHeader(int headerType, Context context) {
        return new PullRefreshHeaderView0(context);
    }
}
