/*
 * Turns plain Kotlin arguments into the query maps and JSON bodies the backend expects, then hands
 * them to one shared ApiInterface proxy and returns its ZFlow unchanged. Query-style calls build
 * string maps, so numbers are sent with toString(). Body-style calls build org.json objects, where
 * put with a null value removes the key, so null arguments are usually left out of the body rather
 * than sent as JSON null. Two recommend-query calls read and clear the same AppsFlyer deep-link
 * value, so whichever runs first takes it. Device login also reports an empty device id to stats
 * before and after encryption.
 */
package com.obvelix.app.net

import com.obvelix.app.net.bean.BootStrapBean
import com.obvelix.app.net.bean.Channel
import com.obvelix.app.net.bean.ChatRelatedResult
import com.obvelix.app.net.bean.ConfigBean
import com.obvelix.app.net.bean.ContextBean
import com.obvelix.app.net.bean.ContextPostBean
import com.obvelix.app.net.bean.FavoritesResult
import com.obvelix.app.net.bean.GetPostShareTipResult
import com.obvelix.app.net.bean.HistoryTimeItemData
import com.obvelix.app.net.bean.HomeConfig
import com.obvelix.app.net.bean.HotListData
import com.obvelix.app.net.bean.LoginInfo
import com.obvelix.app.net.bean.LoginResult
import com.obvelix.app.net.bean.MovieListResult
import com.obvelix.app.net.bean.MyChannel
import com.obvelix.app.net.bean.MyPostsResult
import com.obvelix.app.net.bean.NewsItem
import com.obvelix.app.net.bean.NewsSaved
import com.obvelix.app.net.bean.PostDetailResult
import com.obvelix.app.net.bean.PostFavoriteResult
import com.obvelix.app.net.bean.PostLikeResult
import com.obvelix.app.net.bean.PostResult
import com.obvelix.app.net.bean.PostShareResult
import com.obvelix.app.net.bean.QuoteResult
import com.obvelix.app.net.bean.RaiseBean
import com.obvelix.app.net.bean.RecommendQueryItem
import com.obvelix.app.net.bean.RecommendQueryResult
import com.obvelix.app.net.bean.SearchHistoryResult
import com.obvelix.app.net.bean.SearchMyTabsResult
import com.obvelix.app.net.bean.SearchSuggestResult
import com.obvelix.app.net.bean.TagPostListData
import com.obvelix.app.net.bean.TopicGenerationData
import com.obvelix.app.net.bean.TopicListData
import com.obvelix.app.net.bean.UserInfoResult
import com.obvelix.app.net.bean.UserStatisticsResult
import com.obvelix.app.net.bean.WebListData
import com.obvelix.app.util.encrypt
import com.syravia.coroutine.ZFlow
import com.syravia.network.coroutine.NetworkManager
import analytics.AppsFlyerManager
import analytics.StatsUtil
import app.util.ContextHolder
import device.id.DeviceIdManager
import org.json.JSONArray
import org.json.JSONObject

/**
 * 封装接口调用
 */
object ApiRepository {
    /**
     * Created once, when the object is first used, and shared by every wrapper below; these
     * methods do not hold any other state.
     */
    val api: ApiInterface = NetworkManager.instance.create(ApiInterface::class.java)


    fun getHomeConfig(): ZFlow<HomeConfig> = api.getHomeConfig()

    fun getHotList(
        direction: String = "",
        limit: Int = -1,
        havePost: Boolean = false,
        unExposeIds: List<String>? = null
    ): ZFlow<HotListData> =
        api.getHotList(JSONObject().apply {
            // The defaults are sent as they are, so a call with no arguments sends an empty
            // direction, limit -1 and havePost false rather than leaving these keys out.
            put("direction", direction)
            put("limit", limit)
            put("havePost", havePost)
            // Both null and empty lists leave the key out, so the server never sees an empty
            // unExposeIds array.
            if (!unExposeIds.isNullOrEmpty()) {
                put("unExposeIds", JSONArray(unExposeIds))
            }
        })

    fun getLoginInfo(): ZFlow<LoginInfo> = api.getLoginInfo()

    fun getMovieList(
        page: Int? = null,
        pageSize: Int = 5,
        country: String? = null,
    ): ZFlow<MovieListResult> = api.getMovieList(
        mutableMapOf<String, String>().apply {
            // A null page leaves the key out, while pageSize is always sent; for example
            // getMovieList() gives just pageSize=5.
            page?.let { put("page", it.toString()) }
            put("pageSize", pageSize.toString())
            // An empty country is treated like a null one and left out.
            if (!country.isNullOrEmpty()) {
                put("country", country)
            }
        }
    )

    fun getNewsList(
        lastId: String? = null,
        pageSize: Int = 20,
        excludeTop: Boolean = true,
    ): ZFlow<List<NewsItem>> = api.getNewsList(
        mutableMapOf<String, Any>().apply {
            // The map holds Any values, so pageSize goes as a string but excludeTop stays a
            // Boolean; how each is encoded is up to ApiInterface.
            put("pageSize", pageSize.toString())
            put("excludeTop", excludeTop)
            // lastId works as a cursor: leaving it out (null or empty) asks for the first page.
            if (!lastId.isNullOrEmpty()) {
                put("lastId", lastId)
            }
        }
    )

    fun getNewsSaved(): ZFlow<NewsSaved> = api.getNewsSaved()

    fun getNewsTopStory(): ZFlow<List<NewsItem>> = api.getNewsTopStory()

    fun getContextPosts(
        contextId: String,
        offset: Int,
        limit: Int
    ): ZFlow<ContextPostBean> = api.getPostDataByContextId(
        contextId,
        mutableMapOf<String, Int>().apply {
            // Both paging values are always sent; there are no defaults here, so callers must
            // choose offset and limit.
            put("offset", offset)
            put("limit", limit)
        }
    )

    fun getPostDetail(postID: String): ZFlow<PostDetailResult> = api.getPostDetail(postID)

    fun getPostShareTip(id: String): ZFlow<GetPostShareTipResult> = api.getPostShareTip(id)

    fun searchQuotes(
        postId: String?,
        snippet: String,
        urls: List<String>,
    ): ZFlow<List<QuoteResult>> = api.getQuoteSearch(
        JSONObject().apply {
            // A null postId removes the key, so the body then holds only snippet and, when
            // present, links.
            put("postId", postId)
            put("snippet", snippet)
            // An empty urls list leaves out links, and the array is named "links" in the body even
            // though the parameter is urls.
            if (urls.isNotEmpty()) {
                put("links", JSONArray(urls))
            }
        }
    )

    fun getRecommendQueries(
        limit: Int = 3
    ): ZFlow<List<RecommendQueryItem>> = api.getRecommendQueryList(
        mutableMapOf<String, String>().apply {
            put("limit", limit.toString())
            // The deep-link tag is used only once: it is added when non-empty and then cleared, so
            // a second call sends only limit.
            val appsFlyer = AppsFlyerManager.instance
            appsFlyer.deepLinkData?.takeIf { it.isNotEmpty() }?.let {
                put("tag", it)
                // Clearing it here also means getRecommendQueriesLinked will not see the same tag.
                appsFlyer.deepLinkData = null
            }
        }
    )

    fun getRecommendQueriesLinked(): ZFlow<RecommendQueryResult> = api.getRecommendQueryList2(
        mutableMapOf<String, String>().apply {
            // Same use-once rule as getRecommendQueries, and it shares the same deepLinkData; with
            // no tag the map is empty.
            val appsFlyer = AppsFlyerManager.instance
            appsFlyer.deepLinkData?.takeIf { it.isNotEmpty() }?.let {
                put("tag", it)
                appsFlyer.deepLinkData = null
            }
        }
    )

    fun getSearchHistory(): ZFlow<SearchHistoryResult> = api.getSearchHistory()

    fun searchSuggest(query: String): ZFlow<SearchSuggestResult> = api.getSearchSuggest(
        mutableMapOf<String, String>().apply {
            // Only the last 100 characters are kept. For example, a 130-character query becomes
            // substring(30), its final 100 characters; a query of exactly 100 is sent unchanged.
            put("query", if (query.length > 100) query.substring(query.length - 100) else query)
        }
    )

    fun getTagPosts(
        tag: String = "",
        limit: Int = 20,
        lastId: String? = null,
    ): ZFlow<TagPostListData> = api.getTagPostList(
        mutableMapOf(
            "tag" to tag,
            "limit" to limit.toString(),
            "lastId" to lastId.orEmpty(),
        )
    )

    fun getTopicList(
        query: String? = null,
        chatCtxId: String? = null,
        topicId: String? = null
    ): ZFlow<TopicListData> = api.getTopicList(
        JSONObject().apply {
            // Any null argument removes its key, so getTopicList() sends an empty JSON object.
            put("query", query)
            put("chatCtxId", chatCtxId)
            put("topicId", topicId)
        }
    )

    fun getUserChannels(): ZFlow<List<MyChannel>> = api.getUserChannels()

    fun getUserFavorites(
        offset: Int = 0,
        limit: Int = 20,
    ): ZFlow<FavoritesResult> = api.getUserFavorites(
        mutableMapOf(
            "offset" to offset.toString(),
            "limit" to limit.toString()
        )
    )

    fun bindFcmToken(fcmToken: String? = null): ZFlow<Any> = api.bindFCM(
        JSONObject().apply {
            // A null token removes the key and sends an empty object.
            put("fcmToken", fcmToken)
        }
    )

    fun getUserHistory(
        offset: Int = 0,
        limit: Int = 20,
    ): ZFlow<List<HistoryTimeItemData>> = api.getUserHistory(
        mutableMapOf(
            "offset" to offset.toString(),
            "limit" to limit.toString()
        )
    )

    fun changeUserAvatar(avatar: String): ZFlow<Any> = api.changeUserAvatar(
        JSONObject().apply {
            put("avatar", avatar)
        }
    )

    fun getUserInfo(): ZFlow<UserInfoResult> = api.getUserInfo(
        mutableMapOf("id" to "0")
    )

    fun changeUserNickname(name: String): ZFlow<Any> = api.changeUserNickname(
        JSONObject().apply {
            put("name", name)
        }
    )

    fun getUserPosts(
        offset: Int = 0,
        limit: Int = 20,
    ): ZFlow<MyPostsResult> = api.getUserPosts(
        mutableMapOf(
            "offset" to offset.toString(),
            "limit" to limit.toString()
        )
    )

    fun updateUserProfile(name: String, avatar: String?): ZFlow<Any> =
        api.changeUserProfile(JSONObject().apply {
            // A null or empty avatar is left out so only the name is changed, while name is always
            // sent.
            if (!avatar.isNullOrEmpty()) {
                put("avatar", avatar)
            }
            put("name", name)
        })

    fun checkRaise(content: String? = null): ZFlow<RaiseBean> = api.checkRaise(
        JSONObject().apply {
            // The content is wrapped as a one-item messages array with role "user"; a null content
            // removes the content key from that item.
            put(
                "messages",
                JSONArray().apply {
                    put(
                        JSONObject().apply {
                            put("content", content)
                            put("role", "user")
                        }
                    )
                }
            )
        }
    )

    fun getUserStatistics(): ZFlow<UserStatisticsResult> = api.getUserStatistics()

    fun getWebList(
        q: String?,
        offset: Int = 0,
        limit: Int = 20,
    ): ZFlow<WebListData> = api.getWebList(
        mutableMapOf(
            "q" to (q ?: ""),
            "offset" to offset.toString(),
            "limit" to limit.toString(),
        )
    )


    /**
     * Null channelId removes the key, giving an empty body.
     */
    @Suppress("unused")
    fun closeChannel(channelId: String? = null): ZFlow<Any> = api.closeChannel(
        JSONObject().apply {
            put("channelId", channelId)
        }
    )

    fun loginWithDevice(): ZFlow<LoginResult> {
        val context = ContextHolder.context
        val deviceId = DeviceIdManager.getInstance().getDeviceId(context)
        if (deviceId.isNullOrEmpty()) {
            StatsUtil.instance.trackNet("deviceId_empty", mutableMapOf("from" to "encryptBefore"))
        }
        // A null id gives a null encrypted id here, after the event above has already been
        // sent.
        val encryptedDeviceId = deviceId?.encrypt()
        // The second check also catches a non-null id that encrypts to an empty string.
        if (encryptedDeviceId.isNullOrEmpty()) {
            StatsUtil.instance.trackNet("deviceId_empty", mutableMapOf("from" to "encryptAfter"))
        }
        // A null encryptedDeviceId removes deviceToken from the body, so the login is still sent
        // with only authType.
        return api.login(JSONObject().apply {
            put("authType", "DEVICE")
            put("deviceToken", encryptedDeviceId)
        })
    }

    @Suppress("unused")
    fun loginWithGoogle(googleToken: String): ZFlow<LoginResult> = api.login(
        JSONObject().apply {
            // authType tells the server which token field to read, so each login variant pairs it
            // with its own fields.
            put("authType", "GOOGLE")
            put("googleToken", googleToken)
        }
    )

    fun deleteAccount(): ZFlow<Any> = api.deleteAccount()

    fun loginWithEmail(email: String, verifyCode: String): ZFlow<LoginResult> = api.login(
        JSONObject().apply {
            // Both email and verifyCode go in the same body; the code is meant to come from
            // getEmailVerifyCode.
            put("authType", "EMAIL")
            put("email", email)
            put("verifyCode", verifyCode)
        }
    )

    fun deleteAllUserHistory(): ZFlow<Any> = api.deleteAllUserHistory()

    fun deletePost(
        postId: String,
    ): ZFlow<Any> = api.deletePost(postId)

    fun favoritePost(
        postID: String,
        title: String,
        imgUrl: String?,
        chatCtxId: String? = ""
    ): ZFlow<PostFavoriteResult> = api.postFavorite(
        postID, JSONObject().apply {
            // imgUrl is removed when null. chatCtxId defaults to "", so it is sent as an empty
            // string unless a caller passes null, which removes it.
            put("title", title)
            put("imgUrl", imgUrl)
            put("chatCtxId", chatCtxId)
        })

    fun deleteSearchHistory(qid: String): ZFlow<Any> = api.deleteSearchHistory(qid)

    fun deleteAllSearchHistory(): ZFlow<Any> = api.deleteSearchHistoryAll()

    fun likePost(postID: String): ZFlow<PostLikeResult> = api.postLike(postID)

    fun deleteUserHistory(id: String): ZFlow<Any> = api.deleteUserHistory(id)

    @Suppress("unused")
    fun publishOrRevokePost(
        postId: String?,
        doPublish: Boolean = true,
    ): ZFlow<PostResult> = api.publishOrRevokePost(JSONObject().apply {
        // A null postId removes id, while publish is always present; false asks for revoke.
        put("id", postId)
        put("publish", doPublish)
    })

    fun dislikePost(
        postID: String?,
        message: String,
        subType: String,
    ): ZFlow<Any> = api.dislike(
        postID.orEmpty(),
        JSONObject().apply {
            put("feedback", JSONObject().apply {
                put("message", message)
                put("subtype", subType)
                // type is fixed to "post", so this call only reports feedback on posts.
                put("type", "post")
                put("bizId", postID)
            })
        }
    )

    fun sendFeedback(content: String? = null): ZFlow<Any> = api.feedback(
        JSONObject().apply {
            // The content is sent under "message", and null removes it.
            put("message", content)
        }
    )

    fun sharePost(postID: String): ZFlow<PostShareResult> = api.postShare(postID)

    fun getConfig(): ZFlow<ConfigBean> = api.getConfig()

    fun generateTopic(
        query: String? = null,
        chatCtxId: String? = null,
        topicId: String? = null
    ): ZFlow<TopicGenerationData> = api.generateTopic(
        JSONObject().apply {
            // The same three keys and null handling as getTopicList, sent to a different endpoint.
            put("query", query)
            put("chatCtxId", chatCtxId)
            put("topicId", topicId)
        }
    )

    fun searchMyTabs(keyword: String? = null): ZFlow<SearchMyTabsResult> = api.searchMyTabs(
        mutableMapOf("keyword" to (keyword ?: ""))
    )

    fun getBootstrap(): ZFlow<BootStrapBean> = api.getBootstrap()

    fun stopSseGenerate(chatCtxId: String?, currentContent: String?): ZFlow<Any> =
        api.stopSSEGenerate(
            chatCtxId,
            JSONObject().apply {
                // The partial text is sent as one assistant message, so the server gets what had
                // been shown when generation stopped.
                put("messages", JSONArray().apply {
                    put(JSONObject().apply {
                        put("content", currentContent)
                        put("role", "assistant")
                    })
                })
            }
        )

    /**
     * The map value can be null; how a null query value is sent is up to ApiInterface.
     */
    fun getChannelDetails(currentChannelId: String? = null): ZFlow<Channel> = api.getChannelDetails(
        mutableMapOf("channelId" to currentChannelId)
    )

    fun subscribeChannel(channelId: String? = null): ZFlow<Any> = api.subscribeChannel(
        JSONObject().apply {
            put("channelId", channelId)
        }
    )

    fun getChatRelated(
        assistantContent: String? = null,
        userContent: String? = null,
        chatCtxId: String? = "",
        postId: String? = "",
    ): ZFlow<ChatRelatedResult> = api.getChatRelated(
        JSONObject().apply {
            // The messages array always has the assistant entry first, then the user entry; null
            // content removes only that entry's content key.
            put(
                "messages",
                JSONArray().apply {
                    put(
                        JSONObject().apply {
                            put("content", assistantContent)
                            put("role", "assistant")
                        }
                    )
                    put(
                        JSONObject().apply {
                            put("content", userContent)
                            put("role", "user")
                        }
                    )
                }
            )
            // These default to "", so they are sent as empty strings unless a caller passes null.
            put("chatCtxId", chatCtxId)
            put("postId", postId)
        }
    )

    fun unsubscribeChannel(channelId: String? = null): ZFlow<Any> = api.unsubscribeChannel(
        JSONObject().apply {
            put("channelId", channelId)
        }
    )

    fun getEmailVerifyCode(email: String): ZFlow<Any> = api.getEmailVCode(
        mutableMapOf("email" to email)
    )

    fun updateContext(
        chatCtxId: String?,
        postIds: List<String>
    ): ZFlow<ContextBean> = api.updateContext(
        JSONObject().apply {
            // A null or empty chatCtxId leaves the key out, so a new context can be asked for with
            // only postIds.
            chatCtxId?.takeIf { it.isNotEmpty() }?.let {
                put("chatCtxId", chatCtxId)
            }
            put(
                "postIds",
                JSONArray().apply {
                    // Order is kept from postIds, and an empty list still sends an empty postIds
                    // array.
                    postIds.forEach { put(it) }
                }
            )
        }
    )
}
