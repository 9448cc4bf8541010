/*
 * Declares the backend endpoints as a Retrofit interface. Each method pairs an HTTP verb
 * annotation with a path constant from ApiConfig, and Retrofit builds the implementation that
 * fills path placeholders, query maps and request bodies from the arguments. Every method returns
 * ZFlow, so the Retrofit instance that creates this interface needs a call adapter registered for
 * that type, or the methods cannot be built. Several endpoints share one path and differ only by
 * verb, so the annotation, not the path, selects the operation. Placeholder names in the paths
 * must match the @Path names exactly.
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
import com.syravia.coroutine.ZFlow

import org.json.JSONObject

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface ApiInterface {
    @GET(ApiConfig.bootstrapPath)
    fun getBootstrap(): ZFlow<BootStrapBean>

    @GET(ApiConfig.appConfigPath)
    fun getConfig():ZFlow<ConfigBean>

    /**
     * The JSONObject goes out as the body, and how it is serialised depends on the converter
     * configured on the Retrofit instance. The static headers declare JSON for both the request
     * and the response.
     */
    @POST(ApiConfig.loginPath)
    @Headers("accept: application/json", "content-type: application/json")
    fun login(@Body payload: JSONObject): ZFlow<LoginResult>

    @POST(ApiConfig.bindFcmPath)
    @Headers("content-type: application/json", "accept: application/json")
    fun bindFCM(@Body payload: JSONObject): ZFlow<Any>

    @GET(ApiConfig.myLoginPath)
    fun getLoginInfo(): ZFlow<LoginInfo>

    @DELETE(ApiConfig.userAccountPath)
    fun deleteAccount(): ZFlow<Any>

    @Headers("content-type: application/json", "accept: application/json")
    @POST(ApiConfig.raisePath)
    fun checkRaise(@Body body: JSONObject): ZFlow<RaiseBean>

    @Headers("content-type: application/json", "accept: application/json")
    @POST(ApiConfig.topicGenerationPath)
    fun generateTopic(@Body body: JSONObject): ZFlow<TopicGenerationData>

    @Headers("content-type: application/json", "accept: application/json")
    @POST(ApiConfig.topicFetchPath)
    fun getTopicList(@Body body: JSONObject): ZFlow<TopicListData>

    @Headers("content-type: application/json", "accept: application/json")
    @PUT(ApiConfig.stopSseGeneratePath)
    fun stopSSEGenerate(@Path("postID") postID: String?, @Body body: JSONObject): ZFlow<Any>

    @Headers("content-type: application/json", "accept: application/json")
    @POST(ApiConfig.dislikePath)
    fun dislike(@Path("postID") id: String, @Body body: JSONObject): ZFlow<Any>

    /**
     * Uses the same path as getSearchHistory: DELETE clears the whole history while GET lists it,
     * and deleteSearchHistory targets one entry by qid.
     */
    @DELETE(ApiConfig.searchHistoryClearPath)
    @Headers("content-type: application/json", "accept: application/json")
    fun deleteSearchHistoryAll():ZFlow<Any>

    @DELETE(ApiConfig.searchHistoryItemPath)
    @Headers("content-type: application/json", "accept: application/json")
    fun deleteSearchHistory(@Path("qid") qid: String):ZFlow<Any>

    @GET(ApiConfig.searchHistoryPath)
    fun getSearchHistory():ZFlow<SearchHistoryResult>

    /**
     * getPostDetail and deletePost reach the same post resource through two path constants, one
     * with GET and one with DELETE.
     */
    @GET(ApiConfig.postDetailPath)
    fun getPostDetail(@Path("postID") postID: String):ZFlow<PostDetailResult>

    @DELETE(ApiConfig.postPath)
    fun deletePost(@Path("postID") postID: String): ZFlow<Any>

    @GET(ApiConfig.searchMyTabsPath)
    fun searchMyTabs(@QueryMap body: Map<String, String>):ZFlow<SearchMyTabsResult>

    @GET(ApiConfig.searchSuggestPath)
    fun getSearchSuggest(@QueryMap body: Map<String, String>): ZFlow<SearchSuggestResult>

    @GET(ApiConfig.tagPostsPath)
    fun getTagPostList(@QueryMap body: Map<String, String>): ZFlow<TagPostListData>

    @GET(ApiConfig.userChannelsPath)
    fun getUserChannels(): ZFlow<List<MyChannel>>

    @GET(ApiConfig.userFavoritesPath)
    fun getUserFavorites(@QueryMap body: Map<String, String>): ZFlow<FavoritesResult>

    @GET(ApiConfig.chatContextsV2Path)
    fun getPostDataByContextId(@Path("contextId") postID: String,@QueryMap body: Map<String, Int>):ZFlow<ContextPostBean>

    /**
     * This PATCH has no body: postLike and postShare carry only the post id in the path, while
     * postFavorite also sends a JSON body.
     */
    @Headers("content-type: application/json", "accept: application/json")
    @PATCH(ApiConfig.likePath)
    fun postLike(@Path("postID") postID: String): ZFlow<PostLikeResult>

    @Headers("content-type: application/json", "accept: application/json")
    @PATCH(ApiConfig.favoritePath)
    fun postFavorite(@Path("postID") postID: String, @Body body: JSONObject): ZFlow<PostFavoriteResult>

    @GET(ApiConfig.webSearchPath)
    fun getWebList(@QueryMap body: Map<String, String>):ZFlow<WebListData>

    @Headers("content-type: application/json", "accept: application/json")
    @PATCH(ApiConfig.sharePath)
    fun postShare(@Path("postID") postID: String): ZFlow<PostShareResult>

    @GET(ApiConfig.sharedPostPath)
    fun getPostShareTip(@Path("id") id:String):ZFlow<GetPostShareTipResult>

    /**
     * Uses the same path as getUserPosts, told apart only by POST versus GET.
     */
    @Headers("content-type: application/json", "accept: application/json")
    @POST(ApiConfig.publishPostPath)
    fun publishOrRevokePost(@Body body: JSONObject): ZFlow<PostResult>

    @Headers("content-type: application/json", "accept: application/json")
    @POST(ApiConfig.feedbackPath)
    fun feedback(@Body body: JSONObject): ZFlow<Any>

    /**
     * chatContextsWritePath holds the same string as chatContextsPath, so this POST,
     * getUserHistory and deleteAllUserHistory all reach one resource with different verbs.
     */
    @Headers("content-type: application/json", "accept: application/json")
    @POST(ApiConfig.chatContextsWritePath)
    fun updateContext(@Body body: JSONObject): ZFlow<ContextBean>



    @PUT(ApiConfig.userNicknamePath)
    @Headers("content-type: application/json", "accept: application/json")
    fun changeUserNickname(@Body body: JSONObject):ZFlow<Any>

    @PUT(ApiConfig.userAvatarPath)
    @Headers("content-type: application/json", "accept: application/json")
    fun changeUserAvatar(@Body body: JSONObject):ZFlow<Any>

    @PUT(ApiConfig.userProfilePath)
    @Headers("content-type: application/json", "accept: application/json")
    fun changeUserProfile(@Body body: JSONObject):ZFlow<Any>

    @GET(ApiConfig.userInfoPath)
    fun getUserInfo(@QueryMap body: Map<String, String>):ZFlow<UserInfoResult>

    @GET(ApiConfig.chatContextsPath)
    fun getUserHistory(@QueryMap body: Map<String, String>):ZFlow<List<HistoryTimeItemData> >

    /**
     * Deletes a single context by id, whereas deleteAllUserHistory uses the collection path with
     * no id.
     */
    @DELETE(ApiConfig.chatContextByIdPath)
    @Headers("content-type: application/json", "accept: application/json")
    fun deleteUserHistory(@Path("id") id:String):ZFlow<Any>

    @DELETE(ApiConfig.chatContextsPath)
    @Headers("content-type: application/json", "accept: application/json")
    fun deleteAllUserHistory():ZFlow<Any>

    @GET(ApiConfig.userStatisticsPath)
    fun getUserStatistics():ZFlow<UserStatisticsResult>

    @POST(ApiConfig.chatRelatedPath)
    @Headers("content-type: application/json", "accept: application/json")
    fun getChatRelated(@Body body: JSONObject):ZFlow<ChatRelatedResult>

    @POST(ApiConfig.quoteSearchPath)
    @Headers("content-type: application/json", "accept: application/json")
    fun getQuoteSearch(@Body body: JSONObject):ZFlow<List<QuoteResult> >

    @GET(ApiConfig.homeConfigPath)
    fun getHomeConfig(): ZFlow<HomeConfig>

    /**
     * There are two versions of the recommendation query: the v1 endpoint returns a bare list, and
     * the v2 endpoint returns a RecommendQueryResult wrapper.
     */
    @GET(ApiConfig.recommendQueryPath)
    fun getRecommendQueryList(@QueryMap body: Map<String, String>):ZFlow<List<RecommendQueryItem> >

    @GET(ApiConfig.recommendQueryV2Path)
    fun getRecommendQueryList2(@QueryMap body: Map<String, String>):ZFlow<RecommendQueryResult>

    @GET(ApiConfig.postsPath)
    fun getUserPosts(@QueryMap body: Map<String, String>):ZFlow<MyPostsResult>

    /**
     * Requests an email code with GET and query parameters, and the response is declared as Any
     * rather than a model.
     */
    @GET(ApiConfig.emailCodePath)
    fun getEmailVCode(@QueryMap body: Map<String, String>):ZFlow<Any>

    @POST(ApiConfig.subscribeChannelPath)
    @Headers("content-type: application/json", "accept: application/json")
    fun subscribeChannel(@Body body: JSONObject):ZFlow<Any>

    @POST(ApiConfig.unsubscribeChannelPath)
    @Headers("content-type: application/json", "accept: application/json")
    fun unsubscribeChannel(@Body body: JSONObject):ZFlow<Any>

    @POST(ApiConfig.closeChannelPath)
    @Headers("content-type: application/json", "accept: application/json")
    fun closeChannel(@Body body: JSONObject):ZFlow<Any>

    @GET(ApiConfig.channelDetailPath)
    fun getChannelDetails(@QueryMap body: Map<String, String?>):ZFlow<Channel>

    @GET(ApiConfig.newsPagePath)
    fun getNewsList(@QueryMap body: @JvmSuppressWildcards Map<String, Any>): ZFlow<List<NewsItem>>

    @GET(ApiConfig.newsSavedPath)
    fun getNewsSaved(): ZFlow<NewsSaved>

    @GET(ApiConfig.newsTopPath)
    fun getNewsTopStory(): ZFlow<List<NewsItem>>

    @GET(ApiConfig.moviePagePath)
    fun getMovieList(@QueryMap body: @JvmSuppressWildcards Map<String, Any>): ZFlow<MovieListResult>

    /**
     * Fetches the hot list with POST and a JSON body rather than with query parameters.
     */
    @POST(ApiConfig.hotListPath)
    @Headers("accept: application/json", "content-type: application/json")
    fun getHotList(@Body payload: JSONObject): ZFlow<HotListData>

}
