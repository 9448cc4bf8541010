package com.obvelix.app.net

import app.util.ContextHolder
import app.util.UserSp
import storage.KeyValueStorage

/**
 * Holds hosts per server environment, the path constants used by ApiInterface, and helpers for
 * tokens and share links.
 */
object ApiConfig {

    /**
     * Keyed by environment name. Keys must match exactly what getEnvironmentName returns,
     * including "Gray" and "Preview". All three point at the same host.
     */
    private val hostByEnvironment = mutableMapOf(
        ServerEnvironment.Product.name to "api.searchapp.example",
        "Gray" to "api.searchapp.example",
        "Preview" to "api.searchapp.example"
    )

    /**
     * Evaluated once when the object is initialised, and always from the Product entry. It does
     * not follow the stored environment; getHost does.
     */
    val baseUrl = "https://${hostByEnvironment[ServerEnvironment.Product.name]}"
    const val staticHost = "static.searchapp.example"

    /**
     * Typed as a read-only Map, but it is the same map object, so changes to hostByEnvironment
     * show through.
     */
    val hostMap: Map<String, String>
        get() = hostByEnvironment

    /**
     * Returns the signed-in user's token when present, else the guest token, else an empty string.
     * Each !! relies on the has-check just above having seen a non-empty value.
     */
    val preferredHost: String get() {
        return when {
            hasPreferredHost() -> {
                UserSp.userToken!!
            }
            hasFallbackHost() -> {
                UserSp.guestToken!!
            }
            else -> {
                ""
            }
        }
    }

    fun buildShareUrl(targetId: String?, channel: String? = null):String{
        val base = "https://${shareLandingBase}?id=$targetId&plf=android"
        return if (channel.isNullOrEmpty()) base else "$base&src=$channel"
    }

    const val bootstrapPath = "/v1/bootstrap"
    const val chatCompletionsPath = "/v1/chat/completions"
    const val channelChatPath = "/v1/channel/chat"
    const val movieCompletionsPath = "/v1/movie/completions"
    const val userInfoPath = "/v1/user/info"
    const val myLoginPath = "/v1/user/my_login"
    const val userAccountPath = "/v1/user/account"
    const val loginPath = "/v2/user/login"
    const val emailCodePath = "/v1/user/email_code"
    const val emailLoginPath = "/v1/auth/loginByEmailValidationCode"
    const val hotListPath = "/v1/rec/hotlist"
    const val recommendQueryPath = "/v1/rec/display_query"
    const val recommendQueryV2Path = "/v2/rec/display_query"


    const val tagPostsPath = "/v1/tag/posts"
    const val webSearchPath = "/v1/query/search"
    /**
     * Unlike most paths, this one has no leading slash. Against a base URL with no path segment it
     * still resolves to /v1/topics/generation. The same holds for the other slash-less paths here.
     */
    const val topicGenerationPath = "v1/topics/generation"
    const val topicFetchPath = "/v1/topics/fetch"
    const val likePath = "/v1/posts/{postID}/like"
    const val favoritePath = "/v1/posts/{postID}/favorite"
    const val sharePath = "/v1/posts/{postID}/share"
    const val sharedPostPath = "/v1/posts/shared/{id}"
    const val postDetailPath = "v1/posts/{postID}"
    const val chatRelatedPath = "/v1/chat/related"
    const val userStatisticsPath = "/v1/user/statistics"
    const val userFavoritesPath = "/v1/user/favorites"
    const val postsPath = "/v1/posts"
    const val userChannelsPath = "/v1/user/channels"
    const val chatContextsPath = "/v1/chat/contexts"
    const val chatContextByIdPath = "/v1/chat/contexts/{id}"
    const val chatContextsWritePath = "/v1/chat/contexts"
    const val userAvatarPath = "v1/user/avatar"
    const val userNicknamePath = "/v1/user/nick"
    const val userProfilePath = "/v1/user"
    const val searchHistoryPath = "/v1/query/history"
    const val searchHistoryItemPath = "/v1/query/history/{qid}"
    const val searchHistoryClearPath = "/v1/query/history"
    const val stopSseGeneratePath = "/v1/chat/post/{postID}"
    const val feedbackPath = "/v1/feedback"
    const val searchMyTabsPath = "/v1/user/filter"
    const val publishPostPath = "/v1/posts"
    const val dislikePath = "/v1/posts/{postID}/dislike"
    const val postPath = "/v1/posts/{postID}"
    const val chatContextsV2Path = "/v2/chat/contexts/{contextId}"
    const val raisePath = "/v1/query/raise3"
    const val searchSuggestPath = "/v1/query/suggest"
    const val appConfigPath = "/v1/app/config"
    const val bindFcmPath = "/v1/user/bind_fcm"
    const val quoteSearchPath = "/v1/quote/search"
    const val homeConfigPath = "/v1/home/config"
    const val subscribeChannelPath = "/v1/channel/subscribe"
    const val unsubscribeChannelPath = "/v1/channel/unsubscribe"
    const val closeChannelPath = "/v1/home/channel/close"
    const val channelDetailPath = "/v1/channel/detail"

    const val newsPagePath = "v1/news/page"
    const val newsSavedPath = "v1/news/saved"
    const val newsTopPath = "/v1/news/top"
    const val moviePagePath = "v1/movie/page"


    const val shareLandingBase = "share.searchapp.example/searchLanding"


    /**
     * An unknown stored name falls back to the Product host. The !! holds because the map is
     * created with a Product entry and this object never removes keys.
     */
    val host: String get() {
        val envName = getEnvironmentName()
        return hostByEnvironment[envName] ?: hostByEnvironment[ServerEnvironment.Product.name]!!
    }

    fun getPrivacyUrl(): String = "https://${ApiConfig.staticHost}/privacy"

    fun getTermsUrl(): String = "https://${ApiConfig.staticHost}/terms"

    @get:JvmName("termsUrl") val termsUrl get() = getTermsUrl()

    @get:JvmName("privacyUrl") val privacyUrl get() = getPrivacyUrl()

    val instance: ApiConfig get() = this

    fun isTestEnvironment() = !isProductEnvironment

    fun isEnabled(): Boolean = true

    /**
     * Saves the map as it stands at the time of the call.
     */
    fun persistHosts() {
        KeyValueStorage.saveHostMap(hostByEnvironment)
    }

    /**
     * An empty token counts as absent, the same as null.
     */
    fun hasPreferredHost(): Boolean {
        return !UserSp.userToken.isNullOrEmpty()
    }

    // Falls back to the production environment when none has been stored
    fun getEnvironmentName(): String {
        val storedName = KeyValueStorage.getEnvironment(ContextHolder.context)
        return if (!storedName.isNullOrEmpty()) storedName else ServerEnvironment.Product.name
    }

    val isProductEnvironment: Boolean get() {
        return getEnvironmentName() == ServerEnvironment.Product.name
    }

    /**
     * Plain string comparison: the stored name must equal "Gray" exactly, case included, just as
     * the map key does.
     */
    val isGrayEnvironment: Boolean get() {
        return getEnvironmentName() == "Gray"
    }

    val isPreviewEnvironment: Boolean get() {
        return getEnvironmentName() == "Preview"
    }

    fun hasFallbackHost(): Boolean {
        return !UserSp.guestToken.isNullOrEmpty()
    }

}
