/*
 * Applies the result of publishing an answer page. The returned post, or the existing one filled
 * with local data, is marked as published; the list goes back to normal mode, the holder is set
 * READY and a screenshot share dialog opens. onComplete clears the posting flag, refreshes the
 * item and reports that posting has ended. Errors only show a toast.
 */
package com.obvelix.app.feature.search_result

import android.annotation.SuppressLint
import app.util.ToastUtils2
import app.util.UserSp
import com.obvelix.app.net.bean.AnswerPageData
import com.obvelix.app.net.bean.PageState
import com.obvelix.app.net.bean.PostResult
import com.obvelix.app.net.bean.PostUser
import com.obvelix.app.util.ReportConstants
import com.obvelix.app.util.ShareHelper
import com.syravia.base.view.adapter.CommonViewHolder
import com.syravia.coroutine.ZFlow
import java.text.SimpleDateFormat
import java.util.Date

class PostPublishCallback(
    private val data: AnswerPageData,
    private val adapter: PostDetailAdapter,
    private val holder: CommonViewHolder,
) : ZFlow.ResultCallback<PostResult> {

    @SuppressLint("SimpleDateFormat")
    override fun onSuccess(result: PostResult?) {
        val post = result?.post
        if (post != null) {
            data.postData = post
            data.postData.type = ReportConstants.publishedName
            data.isNewPublish = true
        } else {
            data.postData.type = ReportConstants.publishedName
            data.isNewPublish = true
            data.postData.createTime =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(Date())
            data.postData.user = PostUser(
                UserSp.uid,
                UserSp.userNickname, UserSp.userAvatar
            )
        }
        adapter.callback.onStateAction(ListMode.NORMAL_MODE, data)
        adapter.applyPageState(PageState.READY, holder, data)

        //show generate screen shot dialog
        ShareHelper.showScreenshotDialog(
            data.postData,
            result?.publishedCount ?: 0,
            ShareHelper.detailMain
        )
    }

    override fun onComplete() {
        data.postingState = false
        adapter.notifyItemChanged(adapter.dataList.indexOf(data))
        adapter.callback.onPostingChanged(false)
    }

    override fun onError2(throwable: Throwable) {
        ToastUtils2.showLongErrorToast(throwable)
    }
}
