package com.obvelix.app.util

import android.net.Uri
import app.util.AppLogger
import app.util.ContextHolder
import com.obvelix.app.ChannelListActivity
import com.obvelix.app.MainActivity
import com.obvelix.app.SearchResultActivity
import com.obvelix.app.feature.my.MyActivity
import com.obvelix.app.feature.search.SearchActivity
import com.obvelix.app.feature.tags.TagPostListActivity
import com.obvelix.app.web.WebViewActivity

/**
 * Opens the screen a link names: `<scheme>://<path>?<params>` with the paths and parameter names
 * of AppConstants; http(s) links open in the web page. Other links are ignored.
 */
object DeepLinkHandler {

    fun parseIntent(uri: Uri, source: String) {
        AppLogger.logInfo("DeepLinkHandler parseIntent uri=$uri source=$source")
        val ctx = ContextHolder.currentActivity ?: return
        val scheme = uri.scheme
        if (scheme == "http" || scheme == "https") {
            WebViewActivity.start(ctx, "", uri.toString())
            return
        }
        if (scheme != AppConstants.SCHEME) return
        val from = uri.getQueryParameter(AppConstants.SOURCE_PARAM) ?: source
        when (uri.host) {
            AppConstants.HOME_PATH, AppConstants.NEWSHUB_PATH -> MainActivity.startMainActivity(ctx)
            AppConstants.SEARCH_PATH -> SearchActivity.start(
                ctx,
                uri.getQueryParameter(AppConstants.Q_PARAM) ?: uri.getQueryParameter(AppConstants.QUERY_PARAM),
                from
            )
            AppConstants.DETAIL_MAIN_PATH, AppConstants.DETAIL_PATH, AppConstants.NEWSHUB_DETAIL_PATH -> SearchResultActivity.start(
                ctx,
                uri.getQueryParameter(AppConstants.TITLE_PARAM),
                uri.getQueryParameter(AppConstants.POST_ID_PARAM),
                from,
                uri.getQueryParameter(AppConstants.CHAT_CTX_ID_PARAM)
            )
            AppConstants.WEB_PATH -> uri.getQueryParameter(AppConstants.URL_PARAM)?.let {
                WebViewActivity.start(ctx, uri.getQueryParameter(AppConstants.TITLE_PARAM) ?: "", it)
            }
            AppConstants.PROFILE_PATH -> MyActivity.start(ctx)
            AppConstants.CHANNEL_PATH -> ChannelListActivity.start(ctx, uri.getQueryParameter(AppConstants.CHANNEL_ID_KEY))
            AppConstants.TAG_POST_PATH -> TagPostListActivity.start(ctx, uri.getQueryParameter(AppConstants.TAG_KEY))
        }
    }
}
