package com.obvelix.app.feature.my

import app.util.ToastUtils2
import com.obvelix.app.util.AppDataManager
import com.syravia.coroutine.ZFlow

/**
 * Result of clearing the whole conversation history: the cached list is emptied and the page
 * reloads its first page, which then shows the empty view.
 */
class DeleteAllSuccessCallback(private val activity: HistoryActivity) : ZFlow.ResultCallback<Any> {
    override fun onSuccess(value: Any?) {
        AppDataManager.historyItems.clear()
        activity.loadHistory(false)
    }

    override fun onError2(throwable: Throwable) {
        ToastUtils2.showLongErrorToast(throwable)
    }
}
