/*
 * Maps stored avatar strings to drawable resource IDs, and wraps three network calls behind
 * callback helpers: a risk check of a search query, a chat-context update, and channel subscribe
 * or unsubscribe. Each request runs through ApiRepository on ThreadMode2.IO. Its result arrives on
 * ThreadMode2.MAIN in one of the nested ResultCallback classes, which hands it to a plain Kotlin
 * lambda. On success the subscription callbacks set FragmentSubscriptions.needsRefresh.
 * requestChatContext and ChatContextCallback share the volatile fetching flag, so a second call is
 * dropped while one is pending.
 */
package com.obvelix.app.util

import android.annotation.SuppressLint
import androidx.lifecycle.Lifecycle
import com.obvelix.app.R
import com.obvelix.app.feature.my.FragmentSubscriptions
import com.obvelix.app.net.ApiRepository
import com.obvelix.app.net.bean.ContextBean
import com.obvelix.app.net.bean.RaiseBean
import com.syravia.coroutine.ThreadMode2
import com.syravia.coroutine.ZFlow
import app.util.ContextHolder
import app.util.ToastUtils2
import app.util.UserSp
import kotlin.random.Random

object AvatarHelper {
    /**
     * Calls callBack(true) and then flags the subscriptions screen for refresh; on error it
     * reports false and leaves the flag untouched.
     */
    class SubscribeCallback(private val callBack: (Boolean) -> Unit) :
        ZFlow.ResultCallback<Any> {
        override fun onSuccess(result: Any?) {
            callBack(true)
            FragmentSubscriptions.needsRefresh = true
        }

        override fun onError2(throwable: Throwable) {
            callBack(false)
        }

        override fun onComplete() {
        }
    }

    /**
     * Handles the unsubscribe request the same way as SubscribeCallback, so both directions mark
     * the subscriptions list for refresh.
     */
    class UnsubscribeCallback(private val callBack: (Boolean) -> Unit) :
        ZFlow.ResultCallback<Any> {
        override fun onSuccess(result: Any?) {
            callBack(true)
            FragmentSubscriptions.needsRefresh = true
        }

        override fun onError2(throwable: Throwable) {
            callBack(false)
        }

        override fun onComplete() {
        }
    }

    /**
     * Turns a risk-check RaiseBean into a (query, status) pair for the caller; errors go to
     * errorCallBack if one was given and are also shown as a toast.
     */
    class RiskCheckCallback(
        private val successCallBack: (String?, String) -> Unit,
        private val query: String?,
        private val errorCallBack: ((Throwable) -> Unit)?
    ) : ZFlow.ResultCallback<RaiseBean> {
        @SuppressLint("ResourceType")
        override fun onSuccess(result: RaiseBean?) {
            // A null body ends here without calling either callback, so the caller gets no answer.
            if (null == result) {
                return
            }
            // A safe verdict passes query through unchanged, possibly null; the redline and
            // queryRewrite branches below replace a null query with "".
            if (SafetyStatus.safe == result.risk_result) {
                successCallBack(query, SafetyStatus.safe)
                return
            }
            if (result.risk_detail?.risk_action == SafetyStatus.redline) {
                successCallBack(query ?: "", SafetyStatus.redline)
                return
            }
            if (result.risk_detail?.risk_action == SafetyStatus.queryRewrite) {
                successCallBack(query ?: "", SafetyStatus.queryRewrite)
                return
            }
            // Any other verdict, including a missing risk_detail or an unknown action, only shows
            // a toast and never calls successCallBack.
            ToastUtils2.showLongToast(R.string.raise_problem_tip)
        }

        override fun onError2(throwable: Throwable) {
            errorCallBack?.invoke(throwable)
            ToastUtils2.showLongErrorToast(throwable)
        }

        override fun onComplete() {
        }

    }

    /**
     * Delivers chatCtxId on success (null if the body or field is null) and "" on error;
     * onComplete clears the fetching flag that requestChatContext set.
     */
    class ChatContextCallback(private val callBack: (String?) -> Unit) :
        ZFlow.ResultCallback<ContextBean> {
        override fun onSuccess(result: ContextBean?) {
            callBack(result?.chatCtxId)
        }

        override fun onError2(throwable: Throwable) {
            callBack("")
        }

        override fun onComplete() {
            fetching = false
        }
    }

    /**
     * Per-feature background colours as hex strings; darkColors uses the same eight keys, so a
     * lookup by feature name works in either theme.
     */
    val lightColors: Map<String, String> = mutableMapOf(
        "search" to "#F7F7F7",
        "study helper" to "#F7FAFF",
        "code" to "#F0FBF4",
        "create image" to "#FFF5E3",
        "chat" to "#FFE6E9",
        "write" to "#F1F0FF",
        "translate" to "#F6EAFB",
        "lucky event" to "#FFFBD8"
    )
    val darkColors: Map<String, String> = mutableMapOf(
        "search" to "#222222",
        "study helper" to "#323641",
        "code" to "#2E3A33",
        "create image" to "#3C362B",
        "chat" to "#442F31",
        "write" to "#313044",
        "translate" to "#372B3B",
        "lucky event" to "#504D2E"
    )


    // 彩色头像
    fun getColorDrawableName(avatarIndex: Int): String = "color_$avatarIndex"

    /**
     * Resolves a name like color_12 at runtime through Resources.getIdentifier, which returns 0
     * when the package has no drawable of that name.
     */
    fun getColorDrawableId(avatarIndex: Int): Int {
        val context = ContextHolder.context
        return context.resources.getIdentifier(
            getColorDrawableName(avatarIndex),
            "drawable",
            context.packageName
        )
    }

    // 灰度头像
    fun getGrayscaleDrawableName(avatarIndex: Int): String = "grayscale_$avatarIndex"

    fun getGrayscaleDrawableId(avatarIndex: Int): Int {
        val context = ContextHolder.context
        return context.resources.getIdentifier(
            getGrayscaleDrawableName(avatarIndex),
            "drawable",
            context.packageName
        )
    }

    @Volatile
    var fetching = false

    /**
     * Returns the digits at the end of the string: grayscale_7 gives 7, while 7a, null and a digit
     * run too large for Int give null.
     */
    fun parseTrailingNumber(value: String?): Int? =
        value?.let { Regex("\\d+$").find(it)?.value?.toIntOrNull() }

    /**
     * Yields 0 to 39, the range that both resolve functions accept as a valid stored index.
     */
    fun randomAvatarIndex(): Int = Random.nextInt(40)

    /**
     * Reads the saved avatar: color_12 resolves to the color_12 drawable, and grayscale_5 or a
     * bare 5 resolves to grayscale_5.
     */
    fun resolveDefaultAvatar(): Int {
        val sp = UserSp.instance
        val storedAvatar = sp.userAvatar
        val savedIndex = storedAvatar?.takeUnless { it.isEmpty() }?.let { parseTrailingNumber(it) }
        if (savedIndex != null && savedIndex in 0..39) {
            return if (storedAvatar?.contains("color") == true) {
                getColorDrawableId(savedIndex)
            } else {
                getGrayscaleDrawableId(savedIndex)
            }
        }
        // Missing, empty, non-numeric or out-of-range values such as 50 fall through to here. The
        // new index is saved as bare digits, so later calls parse it back and keep the same
        // grayscale avatar.
        val randomIndex = randomAvatarIndex()
        sp.userAvatar = randomIndex.toString()
        return getGrayscaleDrawableId(randomIndex)
    }

    /**
     * Parses like resolveDefaultAvatar but never writes to UserSp, so an invalid value yields a
     * new random grayscale avatar on every call.
     */
    fun resolveAvatarRes(avatar: String): Int {
        val avatarNumber = if (avatar.isNotEmpty()) parseTrailingNumber(avatar) else null
        if (avatarNumber != null && avatarNumber in 0..39) {
            return if (avatar.contains("color")) {
                getColorDrawableId(avatarNumber)
            } else {
                getGrayscaleDrawableId(avatarNumber)
            }
        }
        return getGrayscaleDrawableId(randomAvatarIndex())
    }

    /**
     * Runs the server risk check only when isUnsafeConfig is set; otherwise onSuccess is called at
     * once, synchronously, with the query marked safe.
     */
    fun fetchSearchResult(
        query: String,
        lifecycle: Lifecycle,
        onSuccess: (String?, String) -> Unit,
        onError: ((Throwable) -> Unit)? = null
    ) {
        if (UserSp.instance.isUnsafeConfig) {
            ApiRepository.checkRaise(query).flowOn(ThreadMode2.IO)
                .cancelWhenDestroy(lifecycle)
                .subscribe(ThreadMode2.MAIN, RiskCheckCallback(onSuccess, query, onError))
        } else {
            onSuccess(query, SafetyStatus.safe)
        }
    }

    fun requestChatContext(
        contextId: String,
        postIds: List<String>,
        successCallBack: (String?) -> Unit
    ) {
        // When adding to context is disabled, the caller gets "" at once and fetching is left
        // unchanged.
        if (UserSp.instance.isDisableAddToContext) {
            successCallBack("")
            return
        }
        // A call made while an update is pending returns without invoking successCallBack, so that
        // caller never hears back.
        if (fetching) {
            return
        }
        fetching = true
        // This request has no cancelWhenDestroy binding; fetching is reset only in the callback's
        // onComplete.
        ApiRepository.updateContext(contextId, postIds).flowOn(ThreadMode2.IO)
            .subscribe(ThreadMode2.MAIN, ChatContextCallback(successCallBack))
    }

    fun updateSubscription(
        lifecycle: Lifecycle,
        subscribe: Boolean,
        channelId: String?,
        callBack: (Boolean) -> Unit
    ) {
        // A null or empty channelId returns without calling callBack.
        if (channelId.isNullOrEmpty()) {
            return
        }
        if (subscribe) {
            ApiRepository.subscribeChannel(channelId).flowOn(ThreadMode2.IO)
                .cancelWhenDestroy(lifecycle)
                .subscribe(ThreadMode2.MAIN, SubscribeCallback(callBack))
        } else {
            ApiRepository.unsubscribeChannel(channelId).flowOn(ThreadMode2.IO)
                .cancelWhenDestroy(lifecycle).subscribe(ThreadMode2.MAIN, UnsubscribeCallback(callBack))
        }
    }
}
