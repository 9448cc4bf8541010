package refresh;

import android.content.Context;

import com.syravia.base.view.pullrefresh.PullRefreshHeaderView;

/**
 * Makes the header of the base pull view (attribute header_type; only one kind exists).
 */
public final class HeaderViewFactory {

    private HeaderViewFactory() {
    }

    public static RefreshHeader create(int headerType, Context context) {
        return new PullRefreshHeaderView(context);
    }
}
