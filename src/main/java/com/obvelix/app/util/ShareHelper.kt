/*
 * Shares posts by turning a post id into a server-issued share id, then into a share URL and a
 * recommended title, and passing these to the system share sheet, the clipboard, a poster dialog
 * or another app. Two in-memory maps on this singleton cache share ids per post id and titles per
 * share id, so repeat shares of a post skip those requests. Requests run on the IO thread and
 * their callbacks run on the main thread. fetchShareIdForPost fills shareIdCache before its
 * callback fires, which is what lets fetchShareIdAndTitle read the id back from the cache.
 * shareWithItem chooses an action from a ShareItem and records click stats once the URL and title
 * are ready.
 */
package com.obvelix.app.util

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import app.util.AppLogger
import app.util.ContextHolder
import app.util.ToastUtils2
import analytics.StatsUtil
import com.blankj.utilcode.util.ClipboardUtils
import com.obvelix.app.net.ApiConfig
import com.obvelix.app.net.ApiRepository
import com.obvelix.app.net.bean.GetPostShareTipResult
import com.obvelix.app.net.bean.PostData
import com.obvelix.app.net.bean.PostShareResult
import com.obvelix.app.view.ShareLinkDialog
import com.obvelix.app.view.SharePostScreenshotDialog
import com.syravia.base.base_page.BaseActivity
import com.syravia.coroutine.ThreadMode2
import com.syravia.coroutine.ZFlow
import java.io.File

object ShareHelper {
    /**
     * Fixed string labels exposed as public vals; the two getter functions below return fixed
     * strings in the same way.
     */
    val selection     = "selection"
    val detailMain    = "detail-main"
    val createPost    = "create_post"
    val SCREENSHOT   = "screenshot"
    val poster        = "poster"
    fun getPostLink() = "post_link"
    fun getProfile()  = "profile"

    // post id -> share id
    val shareIdCache: MutableMap<String, String> = LinkedHashMap()
    // share id -> recommended share title
    val shareTitleCache: MutableMap<String, String> = LinkedHashMap()

    /** 分享纯文本，可指定包名，不传即系统默认分享组件 */
    fun shareText(text: String?, packageName: String? = null) {
        // A non-empty package that is not installed stops here with a toast. A null or empty
        // package skips this check and leaves the chooser unrestricted.
        if (!packageName.isNullOrEmpty() && !isAppInstalled(packageName)) {
            ToastUtils2.showLongToast("You need to install the app first.")
            return
        }
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
            packageName?.takeIf { it.isNotEmpty() }?.let { setPackage(it) }
        }
        // The chooser wraps the original intent, and the check below resolves the original. If no
        // target can handle it, nothing is shown and no message appears.
        val share = Intent.createChooser(intent, "")
        if (intent.resolveActivity(ContextHolder.getContext().packageManager) != null) {
            // With no current activity the share is skipped without notice.
            ContextHolder.getCurrentActivity()?.startActivity(share)
        }
    }


    /** Shares a plain text (a link) through the system share sheet. */
    fun share(text: String?) = shareText(text)

    /** Shares selected text of a post as a poster. */
    fun share(postData: PostData?, from: String? = null, text: String = "") =
        showScreenshotDialog(postData, null, from, text)

    /**
     * Same as share(postData) without selected text, so the dialog receives the default empty
     * string.
     */
    fun showPoster(postData: PostData?, statsClickPos: String? = null) =
        showScreenshotDialog(postData, null, statsClickPos)

    /**
     * Returns the cached share id at once, calling onResult synchronously. Otherwise it requests
     * the id and answers later on the main thread. The default postID "" is used as a cache key
     * like any other.
     */
    fun fetchShareId(
        postID: String = "",
        onResult: ((String?) -> Unit)? = null
    ) {
        val cached = shareIdCache[postID]
        // An empty cached value counts as a miss. A post stored with "" because the reply had no
        // id is therefore requested again.
        if (!cached.isNullOrEmpty()) {
            onResult?.invoke(cached)
            return
        }
        ApiRepository.sharePost(postID).flowOn(ThreadMode2.IO)
            .subscribe(ThreadMode2.MAIN, object : ZFlow.ResultCallback<PostShareResult> {
                override fun onComplete(){
                }

                // onResult is not invoked on this path, so callers chained after this lookup do
                // not continue when the request fails.
                override fun onError2(throwable: Throwable) {
                    (ContextHolder.getCurrentActivity() as? BaseActivity)?.dismissLoadingDialog()
                    ToastUtils2.showLongErrorToast(throwable)
                }

                override fun onSuccess(result: PostShareResult?) {
                    (ContextHolder.getCurrentActivity() as? BaseActivity)?.dismissLoadingDialog()
                    result?.let {
                        // The id is stored before the callback runs, so a callback can read
                        // shareIdCache for this post. A null result calls neither the store nor
                        // onResult.
                        shareIdCache[postID] = it.id ?: ""
                        onResult?.invoke(it.id)
                    }
                }

            })
    }

    /**
     * Resolves a share title for a post, first making sure its share id is known. A null post or a
     * null post id returns without ever calling onResult.
     */
    fun fetchShareIdForPost(
        postData: PostData? = null,
        onResult: ((String?) -> Unit)? = null
    ) {
        val pid = postData?.id ?: run { return }
        fetchShareId(pid) { shareId ->
            val cached = shareTitleCache[shareId]
            // Title hits are keyed by share id and return without showing the loading dialog.
            if (!cached.isNullOrEmpty()) {
                onResult?.invoke(cached)
                return@fetchShareId
            }

            (ContextHolder.getCurrentActivity() as? BaseActivity)?.showLoadingDialog()
            // A null share id is sent as "" and also used as the cache key below.
            ApiRepository.getPostShareTip(shareId ?: "").flowOn(ThreadMode2.IO)
                .subscribe(ThreadMode2.MAIN, object : ZFlow.ResultCallback<GetPostShareTipResult> {
                    override fun onComplete() {
                        (ContextHolder.getCurrentActivity() as? BaseActivity)?.dismissLoadingDialog()
                    }

                    // On failure the post's own display title is passed on, so the share can still
                    // go ahead, just without a recommended title.
                    override fun onError2(throwable: Throwable) {
                        ToastUtils2.showLongErrorToast(throwable)
                        onResult?.invoke(postData.titleDisplay)
                    }

                    override fun onSuccess(result: GetPostShareTipResult?) {
                        // Only a non-empty recommended title is cached. An empty one falls back to
                        // titleDisplay uncached, so the next call asks the server again.
                        if (!result?.recommendTitle.isNullOrEmpty()) {
                            shareTitleCache[shareId ?: ""] = result?.recommendTitle ?: ""
                            onResult?.invoke(result?.recommendTitle)
                        } else {
                            onResult?.invoke(postData.titleDisplay)
                        }

                    }
                })
        }
    }

    fun fetchShareLink(
        postID: String = "",
        platform: String? = null,
        onResult: ((String?) -> Unit)? = null
    ) {

        val pid = postID

        // The URL is built from the share id plus the optional platform. A cached id skips the
        // network.
        fetchShareId(pid) { shareId ->
            onResult?.invoke(ApiConfig.instance.buildShareUrl(shareId,platform))
        }
    }



    fun fetchShareIdAndTitle(
        postData: PostData? = null,
        platform: String?,
        onResult: ((shareUrl: String?, title: String?) -> Unit)? = null
    ) {
        // The title lookup runs fetchShareId first, so by the time this callback fires,
        // shareIdCache already holds the id for postData.id.
        fetchShareIdForPost(postData) { title ->
            onResult?.invoke(ApiConfig.instance.buildShareUrl(shareIdCache[postData?.id ?: ""],platform), title)
        }
    }

    fun isAppInstalled(packageName: String): Boolean {
        val packageManager = ContextHolder.getContext().packageManager
        return try {
            // getPackageInfo throws NameNotFoundException for a package it cannot find. Any normal
            // return counts as installed.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun shareWithItem(
        shareItem: ShareItem,
        bitmap:Bitmap,
        postData: PostData? = null,
        position: Int,
        pageName:String? = null,
        moduleName:String? = null
    ){
        // Each branch waits for the share URL and title and then logs click_share_action. For
        // example, Save copies "title\nshareUrl" to the clipboard.
        when(shareItem){
            ShareItem.Save -> {
                // The image is saved right away, without waiting for the network. The clipboard
                // copy and the stats wait for the URL and title.
                BitmapSaver.saveWithPermission( bitmap,  true )
                fetchShareIdAndTitle(postData, shareItem.statsName) { shareUrl, title ->
                    ClipboardUtils.copyText(title + "\n" + shareUrl)
                    StatsUtil.instance.trackClick(
                        "click_share_action",
                        mutableMapOf(
                            "post_id" to postData?.id,
                            "post_title" to postData?.titleDisplay,
                            "source" to moduleName,
                            "action" to shareItem.statsName,
                            "share_id" to shareIdCache[postData?.id],
                            "share_title" to title
                        ))
                }
            }
            ShareItem.Poster -> {
                // The poster dialog opens at once. The fetch that follows only supplies the values
                // for the stat.
                showScreenshotDialog(postData,null,pageName)
                fetchShareIdAndTitle(postData,shareItem.statsName) { shareUrl, title ->
                    StatsUtil.instance.trackClick(
                    "click_share_action",
                    mutableMapOf(
                        "post_id" to postData?.id,
                        "post_title" to postData?.titleDisplay,
                        "source" to moduleName,
                        "action" to shareItem.statsName,
                        "share_id" to shareIdCache[postData?.id],
                        "share_title" to title
                    ))
                }
            }
            ShareItem.More -> {
                fetchShareIdAndTitle(postData,shareItem.statsName){ shareUrl, title ->
                    shareImageToApp(bitmap, title + "\n" + shareUrl)

                    StatsUtil.instance.trackClick(
                    "click_share_action",
                    mutableMapOf(
                        "post_id" to postData?.id,
                        "post_title" to postData?.titleDisplay,
                        "source" to moduleName,
                        "action" to shareItem.statsName,
                        "share_id" to shareIdCache[postData?.id],
                        "share_title" to title
                    ))

                }

            }

            else -> {
                // Items that are not other apps fall through with no action and no stats.
                if(shareItem.isOtherApp){
                    fetchShareIdAndTitle(postData, shareItem.statsName) { shareUrl, title ->
                        shareItem.shareToOtherAppBitmap( bitmap,title + "\n" + shareUrl)
                        // Checked after the handoff and logged as open_type "app" or "web".
                        val isAppInstalled = shareItem.isAppInstalled()

                        StatsUtil.instance.trackClick(
                            "click_share_action",
                            mutableMapOf(
                                "post_id" to postData?.id,
                                "post_title" to postData?.titleDisplay,
                                "source" to moduleName,
                                "action" to shareItem.statsName,
                                "share_id" to shareIdCache[postData?.id],
                                "share_title" to title
                            ))
                        StatsUtil.instance.trackClick(
                            "click_share_app",
                            mutableMapOf(
                                "post_id" to postData?.id,
                                "post_title" to postData?.titleDisplay,
                                "source" to moduleName,
                                "action" to shareItem.statsName,
                                "share_id" to shareIdCache[postData?.id],
                                "share_title" to title,
                                "open_type" to if (isAppInstalled) "app" else "web"
                            ))
                    }
                }
            }
        }
    }


    /**
     * The package is pinned only when it is installed. Otherwise any handler of the URL may open
     * it, and nothing starts if no activity resolves.
     */
    fun openInOtherApp(packageName:String,shareUrl:String) {
        val context = ContextHolder.getCurrentActivity() ?: return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl))
        if (isAppInstalled(packageName)) intent.setPackage(packageName)

        val resolveInfo = context.packageManager.resolveActivity(intent, 0)
        AppLogger.logInfo("shareToOtherApp resolveInfo=$resolveInfo")
        resolveInfo?.let {
            context.startActivity(intent)
        }
    }

    fun showShareLinkDialog(postData: PostData? = null, pageName: String? = null, onResult: ((String?) -> Unit)? = null){
        // The link fetch only passes the URL to onResult. The dialog below opens without waiting
        // and receives the post, not the URL.
        fetchShareLink(postData?.id ?: "", null){
            onResult?.invoke(it)
        }
        ContextHolder.getCurrentActivity()?.let { ShareLinkDialog(postData, it, pageName).show() }
    }

    fun showScreenshotDialog(postData: PostData? = null, postTextLayoutType: Int? = null, pageName: String? = null,
                             selectWordStr:String = "",
                             onResult: ((String?) -> Unit)? = null){
        // This also runs when called through share() or showPoster(), which fills shareIdCache for
        // the post ahead of the dialog.
        fetchShareLink(postData?.id ?: "", null){
            onResult?.invoke(it)
        }
        ContextHolder.getCurrentActivity()?.let {
            SharePostScreenshotDialog(it, postData, postTextLayoutType, pageName, selectWordStr).show()
        }
    }



    /**
     * 通过 ACTION_SEND 共享图片
     * @param bitmap 要共享的Bitmap对象
     * @param text 共享的文本内容
     * @param packageName 目标应用包名
     */
    fun shareImageToApp(
        bitmap: Bitmap,
        text: String? = null,
        packageName: String? = null
    ) {
        // Same install guard as shareText.
        if (!packageName.isNullOrEmpty() && !isAppInstalled(packageName)) {
            ToastUtils2.showLongToast("You need to install the app first.")
            return
        }
        val activity = ContextHolder.getCurrentActivity() ?: return
        val context = activity.applicationContext

        // The bitmap is written to a cache file and wrapped by path. The log records whether the
        // file actually exists before it is handed to FileProvider.
        val imageFilePath = BitmapSaver.saveToCache(bitmap)
        AppLogger.logInfo("shareToOtherApp imageFilePath=$imageFilePath")
        val file = File(imageFilePath)
        AppLogger.logInfo("shareToOtherApp imageFilePath  file.exists=${file.exists()}")

        // 需要配置 FileProvider（AndroidManifest和xml）
        val uri = FileProvider.getUriForFile(
            context,
            "com.beago.ai.fileprovider", // 与Manifest中authorities一致
            file
        )

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_TEXT, text)
            packageName?.takeIf { it.isNotEmpty() }?.let { setPackage(it) }
            // This lets the receiving app read the content URI. Assigning flags replaces any flags
            // set earlier.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        val resolveInfo = activity.packageManager.resolveActivity(shareIntent, 0)
        if (resolveInfo != null) {
            AppLogger.logInfo("resolveActivity yes")
            activity.startActivity(Intent.createChooser(shareIntent, "Share to"))
        } else {
            ToastUtils2.showLongToast("Can't find a way.")
        }

    }
}
