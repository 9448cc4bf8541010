package loadmore

import androidx.annotation.LayoutRes
import com.syravia.base.view.adapter.CommonViewHolder

/**
 * The load-more item of CommonAdapter. state: 1 ready, 2 loading, 3 failed, 4 no more data,
 * 5 page loaded.
 */
abstract class LoadMoreView {

    var state = 1

    /**
     * True when the list fits without scrolling; the "no more" line is then left out.
     */
    protected var notScrollable = false
        private set

    @get:LayoutRes
    abstract val layoutId: Int

    fun setNotScrollable(notScrollable: Boolean) {
        this.notScrollable = notScrollable
    }

    abstract fun bindView(holder: CommonViewHolder, showLoading: Boolean)
}
