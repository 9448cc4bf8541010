/*
 * Flow result callback that ignores success and completion and reports only errors, as a long
 * error toast.
 */
package com.obvelix.app

import com.syravia.coroutine.ZFlow
import app.util.ToastUtils2

class EmptyFlowCallback : ZFlow.ResultCallback<Any?> {
    override fun onSuccess(obj: Any?) {
    }

    override fun onError2(throwable: Throwable) {
        ToastUtils2.showLongErrorToast(throwable)
    }

    override fun onComplete() {
    }
}
