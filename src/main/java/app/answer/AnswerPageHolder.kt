/*
 * Wraps one AnswerPageData in an immutable holder with no behaviour.
 */
package app.answer

import com.obvelix.app.net.bean.AnswerPageData

class AnswerPageHolder(val answerPageData: AnswerPageData)
