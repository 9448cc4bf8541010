/*
 * Builds an attached popup of actions for the post in answerPageData: copy its text, report it,
 * undo a fresh publish, delete the user's own published post, and copy raw debug data. Each action
 * logs a click event carrying the post title, post id, source and (except delete) contextId. Undo
 * and delete first show AlertDialog confirmations, then call ApiRepository on the IO dispatcher.
 * Their results reach nested callbacks on the main thread, which toast, post EventBus events, and
 * either update answerPageData in place or finish the host activity.
 */
package com.obvelix.app.feature.search_result.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import analytics.StatsUtil
import androidx.compose.runtime.internal.StabilityInferred
import app.answer.AnswerPageHolder
import app.answer.TitledSource
import app.util.ContextHolder
import app.util.ToastUtils2
import app.util.UserSp
import app.util.setSafeClickListener
import com.blankj.utilcode.util.ClipboardUtils
import com.obvelix.app.R
import com.obvelix.app.databinding.LayoutAnswerMoreBinding
import com.obvelix.app.net.ApiRepository
import com.obvelix.app.net.bean.AnswerPageData
import com.obvelix.app.util.AppUtil
import com.obvelix.app.util.ReportConstants
import com.obvelix.app.util.TextFormatter
import com.obvelix.app.util.TrackSourceKeys
import com.google.gson.Gson
import com.lxj.xpopup.core.AttachPopupView
import com.syravia.coroutine.ThreadMode2
import com.syravia.coroutine.ZFlow
import storage.KeyValueStorage
import org.greenrobot.eventbus.EventBus

@StabilityInferred(parameters = 0)
class MoreDialog(
    private val activity: Activity,
    val answerPageData: AnswerPageData,
    val source: String? = "",
    val contextId: String? = ""
) : AttachPopupView(activity) {
    override fun onCreate() {
        val binding = LayoutAnswerMoreBinding.bind(popupImplView)
        binding.copyLayout.setSafeClickListener {
            StatsUtil.instance.trackClick(
                "click_post_more_copy", mutableMapOf(
                    "post_title" to answerPageData.postData.titleDisplay,
                    "post_id" to answerPageData.postData.id,
                    "clickpos" to source,
                    "chatCtxId" to contextId
                )
            )
            // The success toast is shown before the copy is made. Any card markup is stripped from
            // the content first, and a null content is passed through as null.
            ToastUtils2.showLongToast(R.string.success)
            val content = answerPageData.postData.content;
            ClipboardUtils.copyText(content?.let { TextFormatter.stripCardMarkup(it, false) })
            dismiss();

        }
        binding.report.setSafeClickListener {
            StatsUtil.instance.trackClick(
                "click_post_more_dislike", mutableMapOf(
                    "post_title" to answerPageData.postData.titleDisplay,
                    "post_id" to answerPageData.postData.id,
                    "clickpos" to source,
                    "chatCtxId" to contextId
                )
            )
            // FeedBackDialog is built on whichever activity is current rather than the
            // constructor's activity. If there is none, nothing opens, and this popup stays open
            // either way.
            ContextHolder.getCurrentActivity()?.let {
                val feedBackDialog = FeedBackDialog(it, answerPageData.postData)
                feedBackDialog.show()
            }
        }

        // The undo row is shown only for a post flagged as newly published.
        if (answerPageData.isNewPublish) {
            binding.undoLayout.visibility = View.VISIBLE
            binding.undoLayout.setSafeClickListener {
                StatsUtil.instance.trackClick(
                    "click_post_more_undo", mutableMapOf(
                        "post_title" to answerPageData.postData.titleDisplay,
                        "post_id" to answerPageData.postData.id,
                        "clickpos" to source,
                        "chatCtxId" to contextId
                    )
                )
                // The confirmation is shown and this popup is then dismissed at once, so the
                // choice happens in the AlertDialog alone.
                val undoDialogBuilder = AlertDialog.Builder(ContextHolder.getCurrentActivity())
                undoDialogBuilder.setMessage(R.string.dialog_retract_tip)
                undoDialogBuilder.setPositiveButton(
                    R.string.confirm
                ) { dialog, which ->
                    dialog.cancel()
                    // Passing false to publishOrRevokePost requests the revoke. UndoResultCallback
                    // keeps a reference to this popup so it can update answerPageData after the
                    // popup has closed.
                    ApiRepository.publishOrRevokePost(
                        answerPageData.postData.id,
                        false
                    )
                        .flowOn(ThreadMode2.IO)
                        .subscribe(
                            ThreadMode2.MAIN, UndoResultCallback(this)
                        )
                }
                undoDialogBuilder.setNegativeButton(R.string.cancel) { dialog, which -> dialog.cancel() }

                val undoPromptAlert = undoDialogBuilder.create()
                undoPromptAlert.show()
                dismiss();
            }
        }

        // Delete is offered only when the post's type equals the published name and the logged-in
        // uid matches the post author's id.
        if (answerPageData.postData.type.equals(ReportConstants.getPublishedName()) &&
            UserSp.getInstance().uid == answerPageData.postData.user?.id
        ) {
            binding.deletePostLayout.visibility = View.VISIBLE
            binding.deletePostLayout.setSafeClickListener {
                StatsUtil.instance.trackClick(
                    "click_post_more_delete", mutableMapOf(
                        "post_title" to answerPageData.postData.titleDisplay,
                        "post_id" to answerPageData.postData.id,
                        "clickpos" to source
                    )
                )
                // The delete flow is wrapped as a Function0 so it can be handed to
                // AppUtil.requireLogin.
                AppUtil.requireLogin(DeleteConfirmAction(this));
            }
        }
        // The debug copy row appears only when KeyValueStorage reports it as enabled.
        if (KeyValueStorage.isEnabled(getContext())) {
            binding.copyData.visibility = View.VISIBLE
            binding.copyData.setSafeClickListener {
                // The clipboard gets "id=<id>", a newline, " all data: ", a newline, then the
                // whole answerPageData serialised as JSON by Gson.
                ClipboardUtils.copyText(
                    "id=" + answerPageData.postData.id + "\n" +
                            " all data: \n" + Gson().toJson(answerPageData)
                )
            }
        }
    }

    override fun getImplLayoutId() = R.layout.layout_answer_more


    companion object {
        /**
         * Runs the delete confirmation: it dismisses the popup, then shows a titled AlertDialog
         * whose buttons come from the factory functions below.
         */
        class DeleteConfirmAction(private val dialog: MoreDialog) : Function0<Unit> {

            override fun invoke() {
                dialog.dismiss()
                val deleteDialogBuilder = AlertDialog.Builder(ContextHolder.getCurrentActivity())
                deleteDialogBuilder.setTitle(R.string.delete_post_tip_title)
                deleteDialogBuilder.setMessage(R.string.delete_post_tip_describe)
                deleteDialogBuilder.setPositiveButton(
                    R.string.confirm,
                    onDeleteConfirmed(dialog)
                )
                deleteDialogBuilder.setNegativeButton(
                    R.string.cancel,
                    onDeleteCancelled()
                )

                val deletePromptAlert = deleteDialogBuilder.create()
                deletePromptAlert.show()
            }

            companion object {
                fun onDeleteCancelled(): (DialogInterface, Int) -> Unit {
                    return { dialog, _ ->
                        dialog.cancel()
                    }
                }

                /**
                 * On confirm, the alert is cancelled and deletePost is called with the post id,
                 * using an empty string when the id is null. The result goes to
                 * DeleteResultCallback.
                 */
                fun onDeleteConfirmed(dialog: MoreDialog): (DialogInterface, Int) -> Unit {
                    return { dialog1, _ ->
                        dialog1.cancel()
                        ApiRepository.deletePost(dialog.answerPageData.postData.id ?: "")
                            .flowOn(
                                ThreadMode2.IO
                            )
                            .subscribe(
                                ThreadMode2.MAIN, DeleteResultCallback(dialog)
                            )
                    }
                }

                /**
                 * On success it toasts, posts a TitledSource event for the deleted id with the
                 * search-landing key, and finishes the activity the popup was built with. On error
                 * only an error toast is shown.
                 */
                class DeleteResultCallback(private val dialog: MoreDialog) : ZFlow.ResultCallback<Any> {
                    override fun onError2(throwable: Throwable) {
                        ToastUtils2.showLongErrorToast(throwable)
                    }

                    override fun onSuccess(result: Any?) {
                        ToastUtils2.showLongToast(
                            R.string.success
                        )
                        EventBus.getDefault().post(
                            TitledSource(
                                dialog.answerPageData.postData.id,
                                TrackSourceKeys.searchLanding
                            )
                        )
                        dialog.activity.finish()
                    }
                }
            }
        }

        /**
         * Handles the undo result. On error it only shows an error toast.
         */
        class UndoResultCallback(private val dialog: MoreDialog) : ZFlow.ResultCallback<Any> {

            override fun onError2(throwable: Throwable) {
                ToastUtils2.showLongErrorToast(throwable)
            }

            /**
             * Clears postingState and isNewPublish and empties type before posting
             * AnswerPageHolder. A popup rebuilt from this data therefore no longer shows the undo
             * row.
             */
            override fun onSuccess(result: Any?) {
                ToastUtils2.showLongToast(
                    R.string.success
                )
                dialog.answerPageData.postingState = false
                dialog.answerPageData.isNewPublish = false
                dialog.answerPageData.postData.type = ""
                EventBus.getDefault().post(
                    AnswerPageHolder(
                        dialog.answerPageData
                    )
                )
            }

            /**
             * Dismisses the popup again when the flow reports completion, even though the undo
             * click had already dismissed it.
             */
            override fun onComplete() {
                dialog.dismiss()
            }
        }

    } //companion
}
