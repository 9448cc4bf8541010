/*
 * Pairs a PageState with its AnswerPageData; loaded defaults to false.
 */
package app.answer

import com.obvelix.app.net.bean.AnswerPageData
import com.obvelix.app.net.bean.PageState

class AnswerPageState (
    val pageState: PageState,
    val answerPageData: AnswerPageData,
    val loaded: Boolean =false,
)
