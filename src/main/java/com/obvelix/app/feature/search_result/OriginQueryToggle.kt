/*
 * Click handler that flips the stored expand flag on the answer page and mirrors it in the view.
 * Expanded turns the arrow to 180 degrees and shows the original query; collapsed turns it back to
 * 0 and hides the query with GONE.
 */
package com.obvelix.app.feature.search_result

import android.view.View
import android.widget.TextView
import com.obvelix.app.net.bean.AnswerPageData

class OriginQueryToggle(
    private val answerPageData: AnswerPageData,
    private val endArrow: View?,
    private val originQuery: TextView?
) : (View) -> Unit {
    override fun invoke(it: View) {
        answerPageData.isOriginQueryExpand =
            !answerPageData.isOriginQueryExpand

        if (answerPageData.isOriginQueryExpand) {
            endArrow?.rotation = 180f
            originQuery?.visibility =
                View.VISIBLE
        } else {
            endArrow?.rotation =
                0f
            originQuery?.visibility =
                View.GONE
        }
    }
}
