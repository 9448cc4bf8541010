/*
 * Binds the default load-more row: it sets the loading, failure and no-more texts, then shows at
 * most one part for the current state.
 */
package loadmore

import com.syravia.base.R
import com.syravia.base.view.adapter.CommonViewHolder

/**
 * CommonAdapter's default load-more item (layout common_loadmore_layout).
 */
class ServerEnvironment : LoadMoreView() {

    override val layoutId: Int = R.layout.common_loadmore_layout

    override fun bindView(holder: CommonViewHolder, showLoading: Boolean) {
        val context = holder.getConvertView().context
        // States 1 and 2 show the spinner only when showLoading is set, 3 shows the failure text,
        // and 4 shows the no-more text unless notScrollable is set; 5 or any other value hides all
        // three.
        holder.setText2(R.id.common_loadmore_tv_loading, context.getString(R.string.loadmore_state_loading))
            .setText2(R.id.common_loadmore_tv_fail, context.getString(R.string.loadmore_state_fail))
            .setText2(R.id.common_loadmore_tv_all, context.getString(R.string.loadmore_state_no_more))
            .setVisible(R.id.common_loadmore_loading, showLoading && (state == 1 || state == 2))
            .setVisible(R.id.common_loadmore_tv_fail, state == 3)
            .setVisible(R.id.common_loadmore_tv_all, state == 4 && !notScrollable)
    }
}
