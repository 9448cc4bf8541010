/*
 * Shows a RecyclerView list of answer pages, one AnswerPageData per row, and picks the layout from
 * each item's postType: query, channel, news hub or answer. A full bind goes through bindItem and
 * bindAnswerItem. If the row is INIT or RECOMMEND_INIT, it starts a load through dispatchLoad;
 * otherwise applyPageState redraws the stored state. A load takes one of three paths: a streamed
 * answer over ChatSseClient, a post fetch by id, or a context update followed by a post fetch.
 * Each callback writes pageState back into the item and calls notifyItemChanged. Streamed text is
 * queued as PostDetailPayload entries on the item, which onBindViewHolder replays and then clears.
 * The adapter shares searchText (the chat context id) and the results list with
 * SearchResultViewModel, and it reports changes to the host through PostDetailCallback.
 */
package com.obvelix.app.feature.search_result

import analytics.StatsUtil
import android.app.DatePickerDialog
import android.content.res.Resources
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.method.ScrollingMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.answer.AnswerPageState
import cn.thinkingdata.analytics.TDAnalytics
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.obvelix.app.R
import com.obvelix.app.SearchQuery
import com.obvelix.app.databinding.LayoutRelatedTopicShimmerBinding
import com.obvelix.app.databinding.RelatedItemBinding
import com.obvelix.app.feature.search.SearchDialog
import com.obvelix.app.feature.search_result.dialog.MoreDialog
import com.obvelix.app.markdown.view.DotlineBannerImageAdapter
import com.obvelix.app.markdown.view.DotlineMarkdownView
import com.obvelix.app.net.ApiRepository
import com.obvelix.app.net.ChatSseClient
import com.obvelix.app.net.SseListener
import com.obvelix.app.net.bean.AnswerPageData
import com.obvelix.app.net.bean.ContextBean
import com.obvelix.app.net.bean.NONE
import com.obvelix.app.net.bean.PageState
import com.obvelix.app.net.bean.PostData
import com.obvelix.app.net.bean.PostImage
import com.obvelix.app.util.ShareItem
import com.obvelix.app.net.bean.RelatedStatBean
import com.obvelix.app.net.bean.SSEData
import com.obvelix.app.net.bean.shouldHideRewriteTitleAndRedo
import com.obvelix.app.util.AvatarHelper
import com.obvelix.app.util.ContentStreamParser
import com.obvelix.app.util.QuerySourceTypes
import com.obvelix.app.util.SafetyStatus
import com.obvelix.app.util.SessionManager
import com.obvelix.app.util.TrackSourceKeys
import com.obvelix.app.util.ViewTypes
import com.obvelix.app.util.formatCount
import com.obvelix.app.util.formatUtcToLocalTime
import com.obvelix.app.util.getShareTargets
import com.obvelix.app.util.gone
import com.obvelix.app.util.isContextAlive
import com.obvelix.app.util.newsRefName
import com.obvelix.app.util.publishedName
import com.obvelix.app.util.setEllipsizedText
import com.obvelix.app.util.setMargins
import com.obvelix.app.util.visible
import com.obvelix.app.view.BottomActionView
import com.obvelix.app.view.NumberIndicator
import com.obvelix.app.view.ScrollConflictTouchListener
import com.obvelix.app.view.ShareImageGalleryView
import com.obvelix.app.view.SubscribeButton
import com.obvelix.app.view.graphiccard.GraphicCardView
import com.obvelix.app.viewmodel.SearchResultViewModel
import com.syravia.base.view.adapter.CommonAdapter
import com.syravia.base.view.adapter.CommonViewHolder
import com.syravia.coroutine.ThreadMode2
import com.syravia.coroutine.ZFlow
import com.youth.banner.Banner
import app.util.ScreenUtils
import app.util.ToastUtils2
import app.util.ContextHolder.currentActivity
import app.util.setSafeClickListener
import bean.CardBean
import movement.SearchQueryHolder
import org.json.JSONObject
import com.lxj.xpopup.XPopup
import span.SpannableUtil
import com.bumptech.glide.load.resource.bitmap.CircleCrop as CircleCropTransform
import transform.ImageTransform
import java.util.Calendar

/**
 * mDataList is the backing list handed to CommonAdapter. activityModel holds the screen-wide
 * context id, results and display mode. lifecycle is passed to every request through
 * cancelWhenDestroy and to each SSE connection. postDetailAdapterCallBack receives every state
 * change the rows produce.
 */
class PostDetailAdapter(
    mDataList: MutableList<AnswerPageData>,
    val activityModel: SearchResultViewModel,
    val lifecycle: Lifecycle,
    val postDetailAdapterCallBack: PostDetailCallback
) : CommonAdapter<AnswerPageData>(mDataList) {

    /**
     * Read-only alias of postDetailAdapterCallBack, so both names reach the same host object.
     */
    val callback: PostDetailCallback get() = postDetailAdapterCallBack

    /**
     * A single parser serves every row; onEvent passes it the row's item and current index with
     * each streamed chunk, so rows must not assume a private parser.
     */
    val updater = ContentStreamParser()
    /**
     * Assigned in onAttachedToRecyclerView and read by createItemViewHolder, which falls back to
     * the screen height while it is still null. The JvmName annotation only renames the setter as
     * seen from the JVM.
     */
    @set:JvmName("assignRecyclerView")
    var recyclerView: RecyclerView? = null
    var searchDialog: SearchDialog? = null

    /**
     * Opens MoreDialog as a popup anchored at the given view, passing the item and the screen's
     * targetUrl and searchText. Nothing happens when no current activity is registered. The popup
     * builder uses the row's context, while the dialog itself gets the current activity.
     */
    fun showMoreDialog(
        view: View,
        viewHolder: CommonViewHolder,
        data: AnswerPageData
    ) {
        currentActivity?.let { context ->
            XPopup.Builder(viewHolder.itemView.context)
                .atView(view)
                .asCustom(
                    MoreDialog(
                        context,
                        data,
                        activityModel.targetUrl,
                        activityModel.searchText
                    )
                )
                .show()
        }
    }


    /**
     * Binds a channel row: first the answer content through bindAnswerItem, then the channel
     * banner with its cover, description and subscribe button when data.channel is present. The
     * title margins are reset even when there is no channel.
     */
    private fun bindChannelItem(viewHolder: CommonViewHolder, i: Int, data: AnswerPageData) {
        bindAnswerItem(viewHolder, i)
        val ctx = viewHolder.convertView.context
        val title = viewHolder.findView(R.id.title) as View
        if (data.channel != null) {
            val iv = viewHolder.findView(R.id.channel_bg) as ImageView
            val description = viewHolder.findView(R.id.channelDescription) as TextView
            val subscribeBtn = viewHolder.findView(R.id.channelBannerSubscribeBtn) as SubscribeButton
            subscribeBtn.setFixed(true)
            // Only status 1 counts as subscribed; any other value, or a null status, shows the
            // button as unsubscribed.
            subscribeBtn.setIsSubscribe(data.channel?.status == 1)
            // Toggles are forwarded to the host only; this method never writes the new state into
            // data.channel. The button is refreshed later by a CHANNEL_SUBSCRIBE_UPDATE payload
            // that reads activityModel.channel.
            subscribeBtn.setSubscribeStateChange { isSubscribe ->
                postDetailAdapterCallBack.onSubscribeChanged(isSubscribe)
            }
            description.text = data.channel?.headTips
            description.text = data.channel?.headTips

            // Skips the cover load when the context is no longer alive, because Glide refuses
            // requests for a destroyed activity.
            if (ctx.isContextAlive()) {
                // optionalTransform applies ImageTransform to each frame only when the cover
                // decodes as an animated WebP; other image types load without it.
                Glide.with(ctx)
                    .load(data.channel?.cover)
                    .optionalTransform(
                        WebpDrawable::class.java,
                        WebpDrawableTransformation(ImageTransform())
                    )
                    .into(iv)
            }
        }
        // Converts 20dp using the system display metrics; for example, on a screen with density
        // 3.0 the bottom margin becomes 60px.
        title.setMargins(
            top = 0,
            bottom = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics
            ).toInt()
        )
        title.visibility = View.VISIBLE
    }

    /**
     * Binds a news hub row: the answer content first, then, only once the page is READY, the image
     * banner header and the grid of referenced source posts under the overview.
     */
    private fun bindNewsHubItem(viewHolder: CommonViewHolder, i: Int, data: AnswerPageData) {
        bindAnswerItem(viewHolder, i)
        val ctx = viewHolder.convertView.context
        val title = viewHolder.findView(R.id.title) as View
        //概述
        val overview = viewHolder.findView(R.id.overview) as TextView
        // PageState values are enum constants, so the identity check here behaves like equals.
        if (data.pageState === PageState.READY) {
            //头部banner
            val bizHeader = viewHolder.findView(R.id.bizHeader) as ConstraintLayout
            val banner = viewHolder.findView(R.id.banner) as Banner<PostImage, DotlineBannerImageAdapter>
            //底部源列表
            val sourceList = viewHolder.findView(R.id.sourceList) as RecyclerView
            //底部源列表提示
            val sourceTip = viewHolder.findView(R.id.newSourceTip) as TextView
            overview.visible()
            // The image list may hold null entries, so they are filtered out before the banner
            // adapter gets a fresh mutable copy.
            if (!data.postData.images.isNullOrEmpty()) {
                bizHeader.visible()
                // The banner does not advance on its own; the user swipes between images, and
                // NumberIndicator shows the position.
                banner.isAutoLoop(false)
                banner.setAdapter(
                    DotlineBannerImageAdapter(
                        data.postData.images!!.filterNotNull().toMutableList(),
                        data.postData,
                        null,
                        false
                    )
                ).setIndicator(NumberIndicator(ctx))
            } else {
                bizHeader.gone()
            }
            if (data.refPostList.isNullOrEmpty()) {
                sourceTip.gone()
                sourceList.gone()
            } else {
                sourceList.visible()
                sourceTip.visible()
                // The source count string is formatted with the number of referenced posts.
                sourceTip.text = ctx.getString(R.string.newshub_source_count, data.refPostList?.size)
                // The grid scrolls horizontally, so spanCount is the number of rows: one source
                // gives one row, and five sources give two rows of three columns.
                val spanCount = if (data.refPostList!!.size == 1) {
                    1
                } else {
                    2
                }
                sourceList.layoutManager = GridLayoutManager(ctx, spanCount, GridLayoutManager.HORIZONTAL, false)
                // 10dp of spacing between grid cells, converted with the system display density.
                val spacing = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics
                ).toInt()
                // a rebound holder keeps its old decoration, so drop it before adding the new one
                while (sourceList.itemDecorationCount > 0) {
                    sourceList.removeItemDecorationAt(0)
                }
                sourceList.addItemDecoration(GridSpacingItemDecoration(spanCount, spacing, false))
                // A missing post id is passed as an empty string rather than null.
                sourceList.adapter = NewShubSourceAdapter(data.refPostList!!, data.postData.id ?: "")
            }
        } else {
            // In any state other than READY, the overview text is hidden.
            overview.gone()
        }
        // News hub titles always show with no top margin, whatever the page state.
        title.visibility = View.VISIBLE
        title.setMargins(top = 0)
    }

    /**
     * Binds the answer part shared by the answer, channel and news hub rows. Action listeners are
     * rebound first, because recycled holders still carry listeners for their old item. An INIT or
     * RECOMMEND_INIT item starts a load; any other state is redrawn from the item as stored. The
     * holder's tag is set last, so that during applyPageState it still names the item this holder
     * showed before.
     */
    private fun bindAnswerItem(viewHolder: CommonViewHolder, i: Int) {
        val c: AnswerPageData = dataItems[i]
        val content = viewHolder.findView(R.id.content) as DotlineMarkdownView
        bindActions(viewHolder, c)
        Log.i(
            "bugTrack",
            "onBindVH position:" + i + "  data:" + c.pageState + " title:" + c.postData.titleDisplay
        )
        // The markdown view needs the host callback, the tracking source and the current context
        // id before anything is rendered or streamed into it.
        content.setPostDetailAdapterCallBack(postDetailAdapterCallBack)
        content.source = c.source
        content.contextId = activityModel.searchText
        if (c.pageState == PageState.INIT || c.pageState == PageState.RECOMMEND_INIT) {
            Log.i(
                "bugTrack",
                "init get data position:" + i + "  content:" + c.postData.content
            )
            // Clears whatever the recycled view showed for its previous item before the new load
            // fills it.
            content.reset()
            dispatchLoad(viewHolder, c)
        } else {
            applyPageState(c.pageState, viewHolder, c)
            // The one-shot flag is cleared before the request starts, so a rebind while topics are
            // loading does not send a second request.
            if (c.needRefreshRelated) {
                c.needRefreshRelated = false
                loadRelatedTopics(c, viewHolder)
            }
        }
        // applyPageState compares this tag with the item it is drawing to detect a holder reused
        // for another item.
        viewHolder.itemView.tag = c
    }

    /**
     * Binds a query row (viewTypeTwo), which shows only the query text as its title.
     */
    private fun bindQueryItem(viewHolder: CommonViewHolder, c: AnswerPageData) {
        val title = viewHolder.findView(R.id.title) as TextView
        title.visibility = View.VISIBLE
        title.text = c.query
        viewHolder.itemView.tag = c
        // A tap opens the recommended post in this row, as an answer row that loads it. The title
        // listens: the row's root is a scroll view, which takes a finger's touch without clicking.
        title.setSafeClickListener {
            // Changing postType changes getItemViewType for this position, so the rebind after
            // notifyItemChanged uses an answer layout instead of the query layout.
            c.postType = ViewTypes.viewTypeOne
            notifyItemChanged(dataList.indexOf(c))
        }
    }

    /**
     * Asks the server to update the chat context with the given post ids. On success, a returned
     * chatCtxId becomes the screen's searchText and the post is then fetched through
     * loadPostDetail. A missing or empty id, or any error, marks the item ERROR and rebinds its
     * row.
     */
    private fun expandRecommend(
        contextId: String?,
        postIDs: List<String?>,
        b: AnswerPageData,
        c: CommonViewHolder
    ) {
        StatsUtil.trackExpose(
            "expand_rec_post",
            mutableMapOf(
                "title" to b.postData.titleDisplay,
                "type" to b.postData.type,
                "chatCtxId" to activityModel.searchText,
                "post_ids" to postIDs
            )
        )
        // Null ids are dropped before sending. The request runs with ThreadMode2.IO and results
        // arrive with ThreadMode2.MAIN, so the callbacks can touch views and notify the adapter.
        ApiRepository.updateContext(contextId, postIDs.filterNotNull()).flowOn(ThreadMode2.IO)
            .cancelWhenDestroy(lifecycle).subscribe(
                ThreadMode2.MAIN,
                object : ZFlow.ResultCallback<ContextBean?> {
                    override fun onComplete() {
                    }

                    override fun onSuccess(contextBean: ContextBean?) {
                        Log.i("bugTrack", "updateContext success:$contextBean")
                        // A null bean and an empty context id are both treated as failure, because
                        // loadPostDetail would have no context to continue with.
                        if (contextBean?.chatCtxId.isNullOrEmpty()) {
                            postDetailAdapterCallBack.onPageStateChanged(
                                AnswerPageState(
                                    PageState.ERROR,
                                    b,
                                    false
                                )
                            )
                            // The host is told first, then the item is marked ERROR. A full rebind
                            // then reaches applyPageState through bindAnswerItem, which shows the
                            // error group.
                            b.pageState = PageState.ERROR
                            val index = dataList.indexOf(b)
                            notifyItemChanged(index)
                        } else {
                            // The new context id replaces searchText for every later request on
                            // this screen, including related topics and streaming.
                            activityModel.searchText = contextBean?.chatCtxId
                            loadPostDetail(c, b)
                        }
                    }

                    override fun onError2(throwable: Throwable) {
                        postDetailAdapterCallBack.onPageStateChanged(
                            AnswerPageState(
                                PageState.ERROR,
                                b,
                                false
                            )
                        )
                        b.pageState = PageState.ERROR
                        val index = dataList.indexOf(b)
                        notifyItemChanged(index)
                    }
                })
    }

    /**
     * Replaces the related topics area with a shimmer placeholder and requests topics for the
     * item's post. ChatRelatedCallback handles the response. A null item, or one without postData,
     * returns before any view is touched.
     */
    fun loadRelatedTopics(data: AnswerPageData?, viewHolder: CommonViewHolder) {
        if (data?.postData == null) {
            return
        }
        val relatedGroup = viewHolder.findView(R.id.related_container) as LinearLayout
        val relatedArea = viewHolder.findView(R.id.relatedArea) as LinearLayout
        // The visibility change is posted to the view's queue, so it applies after the current
        // call returns rather than at once.
        relatedArea.post { relatedArea.visibility = View.VISIBLE }
        // Removes earlier topic rows or shimmer so repeated loads do not stack placeholders.
        relatedGroup.removeAllViews()
        LayoutRelatedTopicShimmerBinding.inflate(
            LayoutInflater.from(viewHolder.convertView.context), relatedGroup, true
        )
        // The request carries the post's content, display title and id together with the current
        // chat context id.
        ApiRepository.getChatRelated(
            data.postData.content,
            data.postData.titleDisplay,
            activityModel.searchText,
            data.postData.id
        ).flowOn(ThreadMode2.IO).cancelWhenDestroy(lifecycle)
            .subscribe(ThreadMode2.MAIN, ChatRelatedCallback(data, this))
    }

    /**
     * The item's postType is used directly as the view type, so createItemViewHolder and bindItem
     * branch on the same ViewTypes values.
     */
    override fun getItemViewType(position: Int): Int {
        return dataItems[position].postType
    }

    /**
     * Streams a new answer for b. The question comes from the query, then the display title, and
     * otherwise is empty; for example, an empty query with display title "Foo" sends "Foo".
     * isCreateBySSE is set because the READY layout checks it to show the top query bar. Listener
     * callbacks write state into b and rebind its row by looking up its current index.
     */
    private fun startSseRequest(b: AnswerPageData, c: CommonViewHolder) {
        val question = if (b.query.isNullOrEmpty()) {
            if (!b.postData?.titleDisplay.isNullOrEmpty()) {
                b.postData?.titleDisplay
            } else {
                ""
            }
        } else {
            b.query
        }
        b.isCreateBySSE = true
        var postID = ""
        // With no chat context yet, the request carries the id of the result just before b. For
        // example, if b is results[2], it sends results[1].postData.id; at index 0, or when b is
        // not in results (-1), it sends an empty id.
        if (activityModel.searchText.isNullOrEmpty()) {
            val index = activityModel.results.indexOf(b)
            if (index >= 1) {
                postID = activityModel.results[index - 1].postData.id ?: ""
            }
        }
        // Starts the TDAnalytics timer for answerLoadEvent; the timer is closed by the track calls
        // in onMessage and onFailure.
        TDAnalytics.timeEvent(StatsUtil.answerLoadEvent)
        StatsUtil.trackExpose(
            "detail_answer_pipeline_beginload",
            mutableMapOf(
                "session_id" to SessionManager.sessionId,
                "post_title" to question,
                "chatCtxId" to activityModel.searchText,
                "timestamp" to System.currentTimeMillis(),
                "post_id" to postID,
                "source" to b.source
            )
        )
        // The host learns the row is pending before the connection opens. The row's own views are
        // switched by the caller through applyPageState.
        postDetailAdapterCallBack.onPageStateChanged(AnswerPageState(PageState.SSE_PENDING, b, false))
        Log.i(
            "bugTrack",
            "sse request:regenerated:" + b.regenerated + " search:" + question + " postID:" + postID
        )
        // Cancels a previous stream for this item so an older connection stops writing into b
        // after a regenerate.
        b.sseHandler?.cancel()
        b.sseHandler = ChatSseClient()
        b.sseHandler?.connect(
            b.regenerated,
            activityModel.searchText,
            question,
            postID,
            (b.safeTyLevel == SafetyStatus.redline || b.safeTyLevel == SafetyStatus.queryRewrite),
            dataList.indexOf(b),
            b.querySourceType,
            b.indexCreateFromPost,
            lifecycle,
            b.channel?.id,
            b.function,
            b.movieId,
            object : SseListener {
                // On a finished stream, the item becomes READY. needRefreshMarkdownContent makes
                // the next READY bind render the whole content afresh, and queued stream fragments
                // are dropped because that full render supersedes them. Related topics are
                // requested with the holder captured when the stream started.
                override fun onDone() {
                    Log.i("sse", "done")
                    StatsUtil.trackExpose(
                        "detail_answer_pipeline_endload",
                        mutableMapOf(
                            "session_id" to SessionManager.sessionId,
                            "post_title" to b.postData.titleDisplay,
                            "chatCtxId" to activityModel.searchText,
                            "timestamp" to System.currentTimeMillis(),
                            "post_id" to b.postData.id,
                            "source" to b.source
                        )
                    )
                    b.pageState = PageState.READY
                    b.needRefreshMarkdownContent = true
                    b.payloads.clear()
                    postDetailAdapterCallBack.onPageStateChanged(AnswerPageState(PageState.READY, b, true))
                    val index = dataList.indexOf(b)
                    Log.i(
                        "bugTrack",
                        "sse onDone:" + index + " content:" + b.postData.content
                    )
                    // No payload is passed, so this reaches bindItem and then applyPageState with
                    // READY instead of the payload path.
                    notifyItemChanged(index)
                    loadRelatedTopics(b, c)
                }

                override fun onSSEDataList(list: List<SSEData>) {
                }

                override fun onSSEOpen() {
                    super.onSSEOpen()
                }

                // On failure, the item is marked ERROR and its post id is cleared. With an empty
                // id, a later dispatchLoad streams a new answer instead of fetching a post.
                override fun onFailure(e: Throwable?) {
                    super.onFailure(e)
                    if (e != null) {
                        Log.i("sse", e.stackTraceToString())
                    }
                    postDetailAdapterCallBack.onPageStateChanged(AnswerPageState(PageState.ERROR, b, false))
                    TDAnalytics.track(
                        StatsUtil.answerLoadEvent,
                        JSONObject().also {
                            it.put("message", e?.message)
                            it.put("post_id", b.postData.id)
                        })
                    StatsUtil.trackExpose(
                        "detail_answer_pipeline_enderror",
                        mutableMapOf(
                            "session_id" to SessionManager.sessionId,
                            "post_title" to b.postData.titleDisplay,
                            "chatCtxId" to activityModel.searchText,
                            "timestamp" to System.currentTimeMillis(),
                            "post_id" to b.postData.id,
                            "source" to b.source
                        )
                    )
                    e?.printStackTrace()
                    b.pageState = PageState.ERROR
                    b.postData.id = ""
                    val index = dataList.indexOf(b)
                    notifyItemChanged(index)
                    Log.i("bugTrack", "sse onSSEFailure:$index")
                }

                // Handles the first message of a stream. It records the first-token event, adopts
                // a new chat context id, replaces the item's postData and queues a full render of
                // the first content. Content that is missing, empty or the literal text "null"
                // queues CLEAR instead, which draws nothing.
                override fun onMessage(postData: PostData?, data: SSEData) {
                    TDAnalytics.track(
                        StatsUtil.answerLoadEvent,
                        JSONObject().also {
                            it.put("post_id", data.data?.dotline?.post?.id)
                        }
                    )
                    // A non-empty chatCtxId from the server replaces searchText; an absent one
                    // leaves the current context in place.
                    if (!data.data?.dotline?.chatCtxId.isNullOrEmpty()) {
                        activityModel.searchText = data.data?.dotline?.chatCtxId
                    }
                    StatsUtil.trackExpose(
                        "detail_answer_pipeline_firsttoken",
                        mutableMapOf(
                            "session_id" to SessionManager.sessionId,
                            "post_title" to postData?.titleDisplay,
                            "chatCtxId" to activityModel.searchText,
                            "timestamp" to System.currentTimeMillis(),
                            "post_id" to postData?.id,
                            "source" to b.source?.ifEmpty { activityModel.targetUrl }
                        )
                    )
                    if (postData != null) {
                        b.postData = postData
                        // Only the first choice's message content is used.
                        val content = data.data?.choices?.get(0)?.message?.content
                        Log.i("bugTrack", "onFirstMessageReceive:$content")
                        if (content.isNullOrEmpty() || content == "null") {
                            queuePayload(b, PayloadState.CLEAR, "")
                        } else {
                            queuePayload(b, PayloadState.FULL, content)
                        }
                    }
                    // The host is called even when postData is null.
                    postDetailAdapterCallBack.onPostDataReceived(postData)
                }

                // Handles each later chunk of the stream. The context id and publishState are
                // always updated, and a missing publishState becomes 0. The chunk reaches the
                // parser only when the event carries postData, and the parser gets the item's
                // current index in the list.
                override fun onEvent(postData: PostData?, data: SSEData) {
                    if (!data.data?.dotline?.chatCtxId.isNullOrEmpty()) {
                        activityModel.searchText = data.data?.dotline?.chatCtxId
                    }
                    b.publishState = data.data?.publishState ?: 0
                    if (postData != null) {
                        b.postData = postData
                        val index = dataList.indexOf(b)
                        updater.feed(data.data?.choices?.get(0)?.message?.content ?: "", this@PostDetailAdapter, b, index)
                    }
                }
            })
    }

    /**
     * Fetches an existing post by id; a null id is sent as an empty string. PipelineLoadCallback
     * gets the holder and the item and handles both the result and the failure.
     */
    private fun loadPostDetail(holder: CommonViewHolder, data: AnswerPageData) {
        StatsUtil.trackExpose(
            "detail_answer_pipeline_beginload", mutableMapOf(
                "session_id" to SessionManager.sessionId,
                "post_title" to data.postData.titleDisplay,
                "chatCtxId" to activityModel.searchText,
                "timestamp" to System.currentTimeMillis(),
                "post_id" to data.postData.id,
                "source" to data.source
            )
        )
        // The host is told LOADING before the request; the row's views are set to LOADING by the
        // caller.
        postDetailAdapterCallBack.onPageStateChanged(AnswerPageState(PageState.LOADING, data, false))
        ApiRepository.getPostDetail(data.postData.id ?: "").flowOn(ThreadMode2.IO)
            .cancelWhenDestroy(lifecycle)
            .subscribe(ThreadMode2.MAIN, PipelineLoadCallback(data, this, holder))
    }

    /**
     * Routes a full bind by postType: viewTypeTwo to the query row, viewTypeThree to the channel
     * row, viewTypeFour to the news hub row. Every other type, such as viewTypeOne or
     * viewTypeFive, gets the plain answer bind.
     */
    private fun bindItem(viewHolder: CommonViewHolder, i: Int) {
        val c: AnswerPageData = dataItems[i]
        // Cast as nullable so that on layouts where findView finds no bizHeader, the ?. calls
        // below skip it.
        val bizHeader = viewHolder.findView(R.id.bizHeader) as ConstraintLayout?
        if (c.postType == ViewTypes.viewTypeTwo) {
            bindQueryItem(viewHolder, c)
        } else if (c.postType == ViewTypes.viewTypeThree) {
            bizHeader?.visibility = View.VISIBLE
            bindChannelItem(viewHolder, i, c)
        } else if (c.postType == ViewTypes.viewTypeFour) {
            bizHeader?.visibility = View.VISIBLE
            bindNewsHubItem(viewHolder, i, c)
        } else {
            bindAnswerItem(viewHolder, i)
        }
    }

    /**
     * A non-empty payloads argument only selects the partial path; the work comes from the item's
     * own payload queue. RecyclerView may merge several notifications into one bind, so the whole
     * queue is applied in order and then cleared, and each entry runs once. An empty argument,
     * which RecyclerView also sends when it needs a full rebind, falls through to bindItem.
     */
    override fun onBindViewHolder(holder: CommonViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        val data: AnswerPageData = dataItems[position]
        if (payloads.isNotEmpty()) {
            val content = holder.findView(R.id.content) as DotlineMarkdownView
            for (p in data.payloads) {
                when (p.state) {
                    // Renders the complete content with the postData snapshot taken when the entry
                    // was queued; entries without a snapshot are skipped.
                    PayloadState.FULL -> {
                        p.postData?.let {
                            Log.i(
                                "bugTrack",
                                "payload refresh Full:" + it.content
                            )
                            content.renderMarkdown(p.content, p.postData)
                        }
                    }

                    // Appends one streamed fragment. needNewBlock tells the markdown view whether
                    // the fragment opens a new block.
                    PayloadState.PENDING -> {
                        p.postData?.let { content.appendStreamContent(it, p.content, p.needNewBlock) }
                    }

                    PayloadState.CLEAR -> {
                        Log.i("bugTrack", "payload CLEAR")
                    }

                    // The title falls back to the query while the post has no display title yet.
                    PayloadState.UPDATE_TITLE -> {
                        val titleText = if (data.postData.titleDisplay.isNullOrEmpty()) {
                            data.query
                        } else {
                            data.postData.titleDisplay
                        }
                        bindTitle(holder, titleText ?: "", data)
                    }

                    // The content "update" means topics have arrived and are drawn from
                    // data.topics. Any other content puts the shimmer placeholder back.
                    PayloadState.RELATED_UPDATE -> {
                        val shareTip = holder.findView(R.id.shareTip) as TextView?
                        if (data.shareTitle.isNotEmpty() && shareTip != null) {
                            shareTip.text = data.shareTitle
                        }
                        if (p.content.equals("update")) {
                            bindRelatedTopics(holder, data)
                        } else {
                            val relatedGroup = holder.findView(R.id.related_container) as LinearLayout
                            val relatedArea = holder.findView(R.id.relatedArea) as LinearLayout
                            relatedArea.visibility = View.VISIBLE
                            relatedGroup.removeAllViews()
                            LayoutRelatedTopicShimmerBinding.inflate(
                                LayoutInflater.from(holder.convertView.context), relatedGroup, true
                            )
                        }
                    }

                    // Refreshes only the like count and favorite state from the current postData,
                    // leaving the rest of the row untouched.
                    PayloadState.BOTTOM_AREA_UPDATE -> {
                        val thumbUpCount = holder.findView(R.id.thumbUpCount) as TextView
                        val favoriteAction = holder.findView(R.id.favoriteAction) as BottomActionView
                        thumbUpCount.text = formatCount(data.postData.likes)
                        favoriteAction.restoreState(data.postData.isFavorites, data.postData.favorites)
                    }

                    // The subscription state comes from activityModel.channel, not from this
                    // item's channel.
                    PayloadState.CHANNEL_SUBSCRIBE_UPDATE -> {
                        val subscribeBtn = holder.findView(R.id.channelBannerSubscribeBtn) as SubscribeButton?
                        subscribeBtn?.setIsSubscribe(activityModel.channel?.status == 1)
                    }

                    else -> {}
                }
                holder.itemView.tag = data
            }
            // Emptying the queue keeps the next partial bind from replaying entries that were
            // already drawn.
            data.payloads.clear()
        } else {
            Log.i("bugTrack", "position:$position payload is empty onbind")
            // With no payload, the row is rebuilt entirely from the item's stored state.
            bindItem(holder, position)
        }
    }

    /**
     * Publishes or revokes the post. postingState is set first so a READY rebind hides the post
     * button while the request runs, and the host is told posting has started. PostPublishCallback
     * handles the result. The holder's root must be a NestedScrollView, or the cast throws.
     */
    fun submitPost(d: AnswerPageData, viewHolder: CommonViewHolder) {
        val posArea = (viewHolder.itemView) as NestedScrollView
        d.postingState = true
        postDetailAdapterCallBack.onPostingChanged(true)
        ApiRepository.publishOrRevokePost(d.postData.id).flowOn(ThreadMode2.IO)
            .cancelWhenDestroy(lifecycle)
            .subscribe(
                ThreadMode2.MAIN,
                PostPublishCallback(d, this, viewHolder)
            )
    }

    /**
     * Keeps the attached RecyclerView so createItemViewHolder can size rows from its height in
     * channel mode.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Chooses how an unloaded item gets its content. A RECOMMEND_INIT item without an id streams,
     * one with an id first updates the context, and other items stream when they have no id or are
     * regenerated. Otherwise the post is fetched by id. For example, a RECOMMEND_INIT item with an
     * id and no context sends the ids of all results; with a context, it sends only its own id.
     */
    fun dispatchLoad(viewHolder: CommonViewHolder, b: AnswerPageData) {
        if (b.pageState === PageState.RECOMMEND_INIT) {
            // Ids of every result on the screen, which may include nulls; expandRecommend drops
            // them before sending.
            val postIDs = activityModel.results.map {
                it.postData.id
            }
            if (b.postData.id.isNullOrEmpty()) {
                // This branch tracks the same exposure event that expandRecommend tracks, because
                // expandRecommend is not called here.
                StatsUtil.trackExpose(
                    "expand_rec_post",
                    mutableMapOf(
                        "title" to b.postData.titleDisplay,
                        "type" to b.postData.type,
                        "chatCtxId" to activityModel.searchText,
                        "post_ids" to postIDs
                    )
                )
                // The stream starts before the views switch; applyPageState also stores
                // SSE_PENDING as the item's pageState.
                startSseRequest(b, viewHolder)
                applyPageState(PageState.SSE_PENDING, viewHolder, b)
                return
            }
            // LOADING is shown while the context update runs; expandRecommend later fetches the
            // post or marks ERROR.
            applyPageState(PageState.LOADING, viewHolder, b)
            if (activityModel.searchText.isNullOrEmpty()) {
                expandRecommend("", postIDs, b, viewHolder)
            } else {
                expandRecommend(
                    activityModel.searchText,
                    listOf(b.postData.id),
                    b,
                    viewHolder
                )
            }
        } else if (b.postData.id.isNullOrEmpty() || b.regenerated) {
            startSseRequest(b, viewHolder)
            applyPageState(PageState.SSE_PENDING, viewHolder, b)
        } else {
            applyPageState(PageState.LOADING, viewHolder, b)
            loadPostDetail(viewHolder, b)
        }
    }

    /**
     * Shows the share area only for READY pages. It builds a horizontal list of share targets,
     * plus an image gallery when the post has images. Every other listed state hides the whole
     * area.
     */
    private fun bindShareArea(holder: CommonViewHolder, data: AnswerPageData) {
        val shareTip = holder.findView(R.id.shareTip) as TextView?
        if (data.shareTitle.isNotEmpty() && shareTip != null) {
            shareTip.text = data.shareTitle
        }
        val shareArea = holder.findView(R.id.shareArea) as View?
        val shareList = holder.findView(R.id.shareList) as RecyclerView?
        val shareGallery = holder.findView(R.id.shareGallery) as ShareImageGalleryView?
        when (data.pageState) {
            PageState.RECOMMEND_INIT, PageState.INIT, PageState.LOADING, PageState.SSE_PENDING, PageState.ERROR, PageState.DENIED, PageState.EMPTY, PageState.SSE_STOP -> {
                shareArea?.visibility = View.GONE
            }

            PageState.READY -> {
                shareArea?.visibility = View.VISIBLE
                shareList?.layoutManager =
                    LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
                val shareTargets = ArrayList<ShareItem>()
                // getShareTargets is called for its effect on the empty list; its return value is
                // not used.
                shareTargets.getShareTargets()
                // SharePanelAction gets the same list instance as the adapter, so both see the
                // same targets.
                val shareListAdapter = DetailsShareListAdapter(shareTargets, SharePanelAction(data, shareTargets))
                shareList?.adapter = shareListAdapter
                if (data.postData?.images.isNullOrEmpty()) {
                    shareGallery?.visibility = View.GONE
                } else {
                    shareGallery?.visibility = View.VISIBLE
                    // Null image entries are filtered out before reaching the gallery.
                    shareGallery?.setImageData(data.postData.images?.filterNotNull())
                }
            }

            else -> {}
        }
    }

    /**
     * Maps a page state onto the row's views and stores that state in the item, which is how
     * dispatchLoad's callers set the item's state. Views typed as nullable are looked up through
     * findView and may be absent from some row layouts. Whatever the state, the share area and the
     * title are rebound at the end.
     */
    fun applyPageState(state: PageState, holder: CommonViewHolder, answerPageData: AnswerPageData) {
        val context = holder.convertView.context
        val userName = holder.findView(R.id.userName) as TextView?
        val userAvatarImg = holder.findView(R.id.userAvatar) as ImageView?
        val contentLayout = holder.findView(R.id.content) as DotlineMarkdownView
        val errorGroup = holder.findView(R.id.errorArea) as View
        val userInfo = holder.findView(R.id.userAvatarArea) as View
        val aiTip = holder.findView(R.id.ai_generate_tip) as View
        val postArea = holder.findView(R.id.postArea) as View?
        val relatedArea = holder.findView(R.id.relatedArea) as LinearLayout
        val tipStopGenerate = holder.findView(R.id.tipStopGenerate) as View
        val regenerateBtnArea = holder.findView(R.id.btnRedo) as FrameLayout
        val reStartBtn = holder.findView(R.id.btnRegenerate) as TextView
        val postButton = holder.findView(R.id.btnPost) as View?
        val bottomAction = holder.findView(R.id.bottomActionArea) as View
        val favoriteView = holder.findView(R.id.favoriteAction) as BottomActionView
        val deniedImage = holder.findView(R.id.deniedContent) as ImageView
        val topAvatarImg = holder.findView(R.id.topAvatar) as ImageView?
        val deniedTip = holder.findView(R.id.denied_tip) as TextView
        val thumbUpCount = holder.findView(R.id.thumbUpCount) as TextView
        val settingsLayout = holder.findView(R.id.moreAction) as FrameLayout?
        val copyActionLayout = holder.findView(R.id.copyAction) as FrameLayout?
        val title = holder.findView(R.id.title) as TextView
        val topQuery = holder.findView(R.id.topQuery) as TextView?
        val topQueryArea = holder.findView(R.id.topQueryArea) as View?
        val endArrow = holder.findView(R.id.endArrow) as View?
        val queryExpandArea = holder.findView(R.id.queryExpandArea) as View?
        val topWhite = holder.findView(R.id.topWhite) as View?
        val originQuery = holder.findView(R.id.originQuery) as TextView?
        val topWhiteArea = holder.findView(R.id.topWhiteArea) as ConstraintLayout
        val topBar = holder.findView(R.id.bizHeader) as View?
        val bottomMask = holder.findView(R.id.postBottomRounder) as View?
        val topShare = holder.findView(R.id.topShare) as View?
        holder.itemView.setBackgroundColor(context.getColor(R.color.BG1))
        title.setTextColor(context.getColor(R.color.CTT))
        // The previous state is kept only for the log line below.
        val prevState = answerPageData.pageState
        answerPageData.pageState = state
        // The title text falls back to the query while the post has no display title.
        val question = if (answerPageData.postData.titleDisplay.isNullOrEmpty()) {
            answerPageData.query
        } else {
            answerPageData.postData.titleDisplay
        }
        Log.i("bugTrack", "position:" + holder.layoutPosition + " refreshUI:lastState:" + prevState + " newState:" + state)

        when (state) {
            // While loading, only the content view stays visible, and it is reset so the previous
            // item's text does not show under the loading state.
            PageState.LOADING -> {
                contentLayout.visibility = View.VISIBLE
                userInfo.visibility = View.GONE
                aiTip.visibility = View.GONE
                postArea?.visibility = View.GONE
                relatedArea.visibility = View.GONE
                tipStopGenerate.visibility = View.GONE
                postButton?.visibility = View.GONE
                errorGroup.visibility = View.GONE
                reStartBtn.visibility = View.GONE
                regenerateBtnArea.visibility = View.GONE
                bottomAction.visibility = View.GONE
                title.visibility = View.GONE
                deniedTip.visibility = View.GONE
                deniedImage.visibility = View.GONE
                topQueryArea?.visibility = View.GONE
                Log.i(
                    "bugTrack",
                    "position:" + holder.layoutPosition + " loading reset"
                )
                contentLayout.reset()
                topBar?.visibility = View.GONE
                bottomMask?.visibility = View.GONE
            }

            // In the error state, only the error group is shown; the title is left as it was.
            PageState.ERROR -> {
                contentLayout.visibility = View.GONE
                userInfo.visibility = View.GONE
                aiTip.visibility = View.GONE
                postArea?.visibility = View.GONE
                relatedArea.visibility = View.GONE
                regenerateBtnArea?.visibility = View.GONE
                tipStopGenerate.visibility = View.GONE
                errorGroup.visibility = View.VISIBLE
                reStartBtn.visibility = View.GONE
                bottomAction.visibility = View.GONE
                deniedTip.visibility = View.GONE
                deniedImage.visibility = View.GONE
                topQueryArea?.visibility = View.GONE
                topBar?.visibility = View.GONE
                bottomMask?.visibility = View.GONE
            }

            // While streaming, the content stays visible and the query shows in the top area. A
            // viewTypeFive row shows the title instead of the top query. Other rows switch the
            // host into SSE_GENERATING_MODE, shrink the top white block and load the default
            // avatar.
            PageState.SSE_PENDING -> {
                contentLayout.visibility = View.VISIBLE
                userInfo.visibility = View.GONE
                aiTip.visibility = View.GONE
                postArea?.visibility = View.GONE
                relatedArea.visibility = View.GONE
                reStartBtn.visibility = View.GONE
                tipStopGenerate.visibility = View.GONE
                regenerateBtnArea.visibility = View.GONE
                errorGroup.visibility = View.GONE
                bottomAction.visibility = View.GONE
                deniedTip.visibility = View.GONE
                deniedImage.visibility = View.GONE
                topQueryArea?.visibility = View.VISIBLE
                topQuery?.text = answerPageData.query
                bottomMask?.visibility = View.GONE
                if (answerPageData.postType == ViewTypes.viewTypeFive) {
                    topBar?.visibility = View.VISIBLE
                    topQueryArea?.visibility = View.GONE
                    title.visibility = View.VISIBLE
                } else {
                    topBar?.visibility = View.VISIBLE
                    postDetailAdapterCallBack.onStateAction(ListMode.SSE_GENERATING_MODE, answerPageData)
                    contentLayout.setMargins(top = 0)
                    title.visibility = View.GONE
                    topWhite?.let {
                        val layoutParams = (it.layoutParams as ConstraintLayout.LayoutParams)
                        // With percent height, 0.5 makes this view half its constraint parent's
                        // height. The params are assigned back so the change triggers a layout.
                        layoutParams.matchConstraintPercentHeight = 0.5f
                        it.layoutParams = layoutParams
                    }
                    if (context.isContextAlive() && topAvatarImg != null) {
                        Glide.with(context)
                            .load(AvatarHelper.resolveDefaultAvatar())
                            .transform(CircleCropTransform())
                            .into(topAvatarImg)
                    }
                }
                // The tag holds the item this holder last fully bound. If it is another item, the
                // holder was recycled, so its content is cleared and this item's current postData
                // is drawn. A null tag, as on a first bind, skips this. The comparison uses
                // equals.
                if (holder.itemView.tag != null && holder.itemView.tag is AnswerPageData && holder.itemView.tag != answerPageData) {
                    Log.i(
                        "bugTrack",
                        "position:" + holder.layoutPosition + " SSE_PENDING reset"
                    )
                    contentLayout.reset()
                    contentLayout.renderPostData(answerPageData.postData, true)
                }
            }

            // When the stream is stopped, the content is reset and redrawn from whatever postData
            // has arrived so far. The stop tip and the restart button are shown.
            PageState.SSE_STOP -> {
                userInfo.visibility = View.GONE
                aiTip.visibility = View.GONE
                postArea?.visibility = View.GONE
                relatedArea.visibility = View.GONE
                tipStopGenerate.visibility = View.VISIBLE
                regenerateBtnArea.visibility = View.GONE
                errorGroup.visibility = View.GONE
                contentLayout.visibility = View.VISIBLE
                reStartBtn.visibility = View.VISIBLE
                // The last result gets a 40dp bottom margin on the restart button and all others
                // 20dp; at density 2.0 that is 80px against 40px.
                if (answerPageData == activityModel.results.lastOrNull()) {
                    reStartBtn.setMargins(
                        bottom = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 40f, Resources.getSystem().displayMetrics
                        ).toInt()
                    )
                } else {
                    reStartBtn.setMargins(
                        bottom = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics
                        ).toInt()
                    )
                }
                bottomAction.visibility = View.GONE
                deniedTip.visibility = View.GONE
                deniedImage.visibility = View.GONE
                topBar?.visibility = View.VISIBLE
                Log.i("bugTrack", "position:" + holder.layoutPosition + " SSE_STOP reset")
                contentLayout.reset()
                contentLayout.hideShimmer()

                bottomMask?.visibility = View.VISIBLE

                contentLayout.renderPostData(answerPageData.postData, true)
            }

            // When denied, the content is replaced by the denial image and tip, and only the
            // restart button is offered.
            PageState.DENIED -> {
                userInfo.visibility = View.GONE
                aiTip.visibility = View.GONE
                postArea?.visibility = View.GONE
                relatedArea.visibility = View.GONE
                tipStopGenerate.visibility = View.GONE
                regenerateBtnArea.visibility = View.GONE
                errorGroup.visibility = View.GONE
                contentLayout.visibility = View.GONE
                reStartBtn.visibility = View.VISIBLE
                bottomAction.visibility = View.GONE
                deniedTip.visibility = View.VISIBLE
                deniedImage.visibility = View.VISIBLE
                bottomMask?.visibility = View.VISIBLE
            }

            // The READY state shows the finished answer with its actions, related topics, author
            // line, original-question toggle and top bar.
            PageState.READY -> {
                contentLayout.visibility = View.VISIBLE
                aiTip.visibility = View.VISIBLE
                tipStopGenerate.visibility = View.GONE
                errorGroup.visibility = View.GONE
                reStartBtn.visibility = View.GONE
                bottomAction.visibility = View.VISIBLE
                postArea?.visibility = View.VISIBLE
                bottomMask?.visibility = View.VISIBLE
                // needRefreshMarkdownContent is set by the stream's onDone and is cleared after
                // use. So only the first READY bind after a stream forces a full re-render, and
                // later binds pass false.
                contentLayout.renderPostData(answerPageData.postData, answerPageData.needRefreshMarkdownContent)
                if (answerPageData.needRefreshMarkdownContent) {
                    answerPageData.needRefreshMarkdownContent = false
                }
                // Redline answers never show related topics; all others rebuild them from the
                // stored topics.
                if (SafetyStatus.redline != answerPageData.safeTyLevel) {
                    relatedArea.visibility = View.VISIBLE
                    bindRelatedTopics(holder, answerPageData)
                } else {
                    relatedArea.visibility = View.GONE
                }
                val content = answerPageData.postData.content
                // The post button is hidden when nothing can be published, when the post is
                // freshly published, when the content is empty, or on viewTypeFive rows. It is
                // also hidden while a publish request is in flight, and shown otherwise.
                if (answerPageData.publishState == NONE || answerPageData.isNewPublish || content.isNullOrEmpty() || answerPageData.postType == ViewTypes.viewTypeFive) {
                    postButton?.visibility = View.GONE
                } else if (answerPageData.postingState) {
                    postButton?.visibility = View.GONE
                } else {
                    postButton?.visibility = View.VISIBLE
                }
                // author info is shown for published posts with a complete user, and for news references
                run {
                    if (!answerPageData.postData.type.equals(publishedName) || answerPageData.postData.user == null ||
                        (answerPageData.postData.user?.id.isNullOrEmpty()) || (answerPageData.postData.user?.avatar.isNullOrEmpty())
                    ) {
                        if (!answerPageData.postData.type.equals(newsRefName)) {
                            regenerateBtnArea?.visibility = View.GONE
                            userInfo?.visibility = View.GONE
                            return@run
                        }
                    }
                    // The regenerate button appears only if shouldHideRewriteTitleAndRedo allows
                    // it for this item among the screen's results and the post is not a news
                    // reference. Otherwise the AI tip is hidden too.
                    if (!answerPageData.shouldHideRewriteTitleAndRedo(activityModel.results) && !answerPageData.postData.type.equals(newsRefName)) {
                        regenerateBtnArea.visibility = View.VISIBLE
                    } else {
                        regenerateBtnArea.visibility = View.GONE
                        aiTip.visibility = View.GONE
                    }
                    userInfo?.visibility = View.VISIBLE
                    if (context.isContextAlive() && userAvatarImg != null) {
                        // News references show their source icon. Other posts show the avatar that
                        // AvatarHelper resolves from the user's avatar value, which is empty when
                        // there is no user.
                        Glide.with(context)
                            .load(
                                if (answerPageData.postData.type.equals(newsRefName)) {
                                    answerPageData.postData.refSourceIcon
                                } else {
                                    AvatarHelper.resolveAvatarRes(
                                        answerPageData.postData.user?.avatar ?: ""
                                    )
                                }
                            )
                            .transform(CircleCropTransform())
                            .into(userAvatarImg)
                    }
                    val userEntityName = if (answerPageData.postData.type.equals(newsRefName)) {
                        answerPageData.postData.refSource
                    } else {
                        answerPageData.postData.user?.name ?: ""
                    }
                    val wholeString =
                        context
                            .getString(
                                if (answerPageData.postData.type.equals(newsRefName))
                                    R.string.news_from
                                else
                                    R.string.question_from,
                                userEntityName
                            )
                    // The name is coloured and bolded from its first occurrence in the formatted
                    // string. If the string were "Asked by Ann", both spans would cover characters
                    // 9 to 12.
                    val span = SpannableString(wholeString)
                    val spanTextColor = context.getColor(R.color.CTT)
                    span.setSpan(
                        ForegroundColorSpan(spanTextColor),
                        wholeString.indexOf(userEntityName),
                        wholeString.indexOf(userEntityName) + userEntityName.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    span.setSpan(
                        StyleSpan(Typeface.BOLD),
                        wholeString.indexOf(userEntityName),
                        wholeString.indexOf(userEntityName) + userEntityName.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    (answerPageData.postData.createTime?.formatUtcToLocalTime()?.let {
                        SpannableUtil.append(span, " $it")
                    } ?: span).also { span ->
                        userName?.text = span
                    }

                    // When the question was rewritten, the original question can be expanded under
                    // an arrow. The expanded state lives in isOriginQueryExpand, so it survives
                    // rebinding, and the arrow turns 180 degrees while expanded.
                    if (!answerPageData.postData.rewriteTitle.isNullOrEmpty()) {
                        endArrow?.visibility = View.VISIBLE
                        originQuery?.setOnTouchListener(
                            ScrollConflictTouchListener(
                                holder.itemView.context
                            )
                        )
                        originQuery?.movementMethod = ScrollingMovementMethod()
                        // Posted so the text has a layout; it scrolls to the last line. For
                        // example, text 300px tall in a 120px view scrolls by 180, and with no
                        // layout yet it stays at 0.
                        originQuery?.post {
                            val layout = originQuery.layout
                            originQuery.scrollTo(0, if (layout != null) layout.height - originQuery.height else 0)
                        }
                        // An empty original title falls back to the query; a null title stays
                        // null.
                        originQuery?.text = answerPageData.postData.title?.ifEmpty { answerPageData.query }
                        if (answerPageData.isOriginQueryExpand) {
                            endArrow?.rotation = 180f
                            originQuery?.visibility = View.VISIBLE
                        } else {
                            endArrow?.rotation = 0f
                            originQuery?.visibility = View.GONE
                        }
                        queryExpandArea?.setSafeClickListener {
                            answerPageData.isOriginQueryExpand = !answerPageData.isOriginQueryExpand
                            if (answerPageData.isOriginQueryExpand) {
                                endArrow?.rotation = 180f
                                originQuery?.visible()
                            } else {
                                endArrow?.rotation = 0f
                                originQuery?.gone()
                            }
                        }
                    } else {
                        endArrow?.visibility = View.GONE
                        originQuery?.visibility = View.GONE
                    }
                }
                // Streamed answers to a typed query get the top query bar with share and edit
                // actions. Answers that are freshly published, belong to a channel or are
                // viewTypeFive get the plain title instead.
                if (!answerPageData.query.isNullOrEmpty()
                    && answerPageData.isCreateBySSE && !answerPageData.isNewPublish && answerPageData.channel == null && answerPageData.postType != ViewTypes.viewTypeFive
                ) {
                    topBar?.visibility = View.VISIBLE
                    topShare?.visibility = View.VISIBLE
                    topWhite?.let {
                        val layoutParams = (it.layoutParams as ConstraintLayout.LayoutParams)
                        layoutParams.matchConstraintPercentHeight = 0.5f
                        it.layoutParams = layoutParams
                    }
                    title.visibility = View.GONE
                    topQueryArea?.visibility = View.VISIBLE

                    if (context.isContextAlive() && topAvatarImg != null) {
                        Glide.with(context)
                            .load(AvatarHelper.resolveDefaultAvatar())
                            .transform(CircleCropTransform())
                            .into(topAvatarImg)
                    }
                    topQuery?.movementMethod = SearchQueryHolder.getInstance()
                    // The query is shown with an edit icon; TitleRewriteAction gets the item, the
                    // adapter and the title view.
                    topQuery?.setEllipsizedText(
                        answerPageData.query, R.drawable.title_edit, false, false, TitleRewriteAction(
                            answerPageData, this, title
                        )
                    )
                } else {
                    topBar?.visibility = View.VISIBLE
                    topQueryArea?.visibility = View.GONE
                    topShare?.visibility = View.GONE
                    title.visibility = View.VISIBLE
                }
                // In READY, the more menu is shown and the copy action is hidden.
                settingsLayout?.visibility = View.VISIBLE
                copyActionLayout?.visibility = View.GONE
                thumbUpCount.text = formatCount(answerPageData.postData.likes)
                favoriteView.restoreState(answerPageData.postData.isFavorites, answerPageData.postData.favorites)
            }

            else -> {}
        }
        bindShareArea(holder, answerPageData)
        bindTitle(holder, question ?: "", answerPageData)
    }

    /**
     * Reattaches every click listener on each full bind, because recycled holders keep listeners
     * that capture their previous item. Each listener object captures this bind's data and, where
     * needed, the adapter and the holder.
     */
    private fun bindActions(viewHolder: CommonViewHolder, data: AnswerPageData) {
        val postBtn = viewHolder.findView(R.id.btnPost) as View?
        val shareBtn = viewHolder.findView(R.id.topShare) as View?
        val regenerateBtn = viewHolder.findView(R.id.btnRedo) as FrameLayout
        val tryAgainBtn = viewHolder.findView(R.id.tryAgain) as TextView
        val likeCount = viewHolder.findView(R.id.thumbUpCount) as TextView
        val originQuery = viewHolder.findView(R.id.topQuery) as TextView?
        val likeBtn = viewHolder.findView(R.id.thumbUp) as ImageView
        val likeBtnLayout = viewHolder.findView(R.id.thumbUpArea) as LinearLayout
        val disLikeBtn = viewHolder.findView(R.id.thumbDown) as ImageView
        val favoriteAction = viewHolder.findView(R.id.favoriteAction) as BottomActionView
        val settingsAction = viewHolder.findView(R.id.moreAction) as FrameLayout
        val copyAction = viewHolder.findView(R.id.copyAction) as FrameLayout
        val restartBtn = viewHolder.findView(R.id.btnRegenerate) as TextView
        val collectArea = viewHolder.findView(R.id.collectCon) as LinearLayout
        if (originQuery != null) {
            // ScrollConflictTouchListener is set on the top query view, which also gets scrolling
            // movement, so its text can scroll inside the row.
            originQuery.setOnTouchListener(ScrollConflictTouchListener(viewHolder.itemView.context))
        }
        originQuery?.movementMethod = ScrollingMovementMethod()
        // Posted so the layout exists; it scrolls to the bottom by the layout height minus the
        // view height, or stays at 0 without a layout.
        originQuery?.post {
            val layout = originQuery.layout
            originQuery.scrollTo(0, if (layout != null) layout.height - originQuery.height else 0)
        }
        disLikeBtn.setSafeClickListener(PostDislikeClickListener(data))
        postBtn?.setSafeClickListener(PostPublishClickListener(data, this, viewHolder))
        // Regenerating is refused while the screen-level state is SSE_PENDING. Clearing the id and
        // content and setting regenerated makes the next dispatchLoad stream a fresh answer. INIT
        // makes the next bind start that load once the host has handled onRegenerate.
        regenerateBtn.setSafeClickListener {
            if (activityModel.pageState === PageState.SSE_PENDING) {
                ToastUtils2.showLongToast(R.string.tip_of_new_answer_limit)
                return@setSafeClickListener
            }
            data.postData.id = ""
            data.postData.content = ""
            data.regenerated = true
            data.topics = null
            data.isNewPublish = false
            data.source = TrackSourceKeys.aiRegen
            data.querySourceType = QuerySourceTypes.aiRegen
            data.pageState = PageState.INIT
            postDetailAdapterCallBack.onRegenerate(data)
        }
        // Restarting after a stop works like regenerate but also records a click. It tracks the
        // stop-regenerate source, and it leaves isNewPublish unchanged.
        restartBtn.setSafeClickListener {
            if (activityModel.pageState === PageState.SSE_PENDING) {
                ToastUtils2.showLongToast(R.string.tip_of_new_answer_limit)
                return@setSafeClickListener
            }
            StatsUtil.trackClick(
                "click_detail_regenerate",
                mutableMapOf(
                    "post_title" to data.postData.titleDisplay,
                    "post_id" to data.postData.id
                )
            )
            data.postData.id = ""
            data.postData.content = ""
            data.regenerated = true
            data.topics = null
            data.source = TrackSourceKeys.aiStopRegen
            data.querySourceType = QuerySourceTypes.aiStopRegen
            data.pageState = PageState.INIT
            postDetailAdapterCallBack.onRegenerate(data)
        }
        tryAgainBtn.setSafeClickListener(PostRegenerateClickListener(data, this, viewHolder))
        // The like icon reflects the stored isLikes flag on every bind; PostLikeClickListener also
        // gets the icon and the count view.
        likeBtn.setImageResource(
            if (data.postData.isLikes) {
                R.drawable.icon_thumb_up_select
            } else {
                R.drawable.icon_thumb_up
            }
        )
        likeBtnLayout.setSafeClickListener(
            PostLikeClickListener(
                data,
                likeBtn,
                likeCount
            )
        )
        collectArea.setSafeClickListener(PostFavoriteClickListener(favoriteAction))
        favoriteAction.setOnSelectChangeListener(PostFavoriteActionListener(data, this, favoriteAction))
        shareBtn?.setSafeClickListener(PostShareAction(data))
        copyAction.setSafeClickListener(PostCopyAction(data, this))
        settingsAction.setSafeClickListener(
            PostMoreClickListener(
                data,
                this,
                settingsAction,
                viewHolder
            )
        )
    }

    /**
     * Left empty; all row binding is done in the onBindViewHolder override.
     */
    override fun convertItem(holder: CommonViewHolder, position: Int) {
    }

    /**
     * Queues a snapshot entry holding the item's current postData, then notifies with the state as
     * payload. That sends the next bind down the partial path, which replays the whole queue.
     */
    fun queuePayload(answerPageData: AnswerPageData, payloadState: PayloadState, content: String?) {
        answerPageData.payloads.add(PostDetailPayload(payloadState, answerPageData.postData, content))
        notifyItemChanged(dataList.indexOf(answerPageData), payloadState)
    }

    /**
     * Answer, channel and news hub rows are given at least a full page of height; query rows are
     * not. The default is the screen height minus the status bar, for example 2400 - 80 = 2320px.
     * Channel mode uses the RecyclerView's height, or the screen height before attach, plus the
     * status bar, for example 2200 + 80 = 2280px.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        var minHeight = ScreenUtils.getScreenHeight() - SearchResultUi.statusBarHeight
        if (activityModel.displayMode == ListMode.CHANNEL_MODE) {
            minHeight = (recyclerView?.height ?: ScreenUtils.getScreenHeight()) + SearchResultUi.statusBarHeight
        }
        Log.i(
            "bugTrack",
            "onCreateVH pos:$viewType ----->minHeight:$minHeight topBarHeight:" +
                    SearchResultUi.statusBarHeight + " navitaor:" + SearchResultUi.navBarHeight
                    + " recyHeight:" + recyclerView?.height
        )
        val itemView: View
        if (viewType == ViewTypes.viewTypeTwo) {
            itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.layout_post_details_rec,
                parent,
                false
            )
        } else if (viewType == ViewTypes.viewTypeThree) {
            itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.layout_post_daily_news,
                parent,
                false
            )
            itemView.minimumHeight = minHeight
        } else if (viewType == ViewTypes.viewTypeFour) {
            itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.layout_post_newshub_details,
                parent,
                false
            )
            itemView.minimumHeight = minHeight
        } else {
            itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.layout_post_details,
                parent,
                false
            )
            itemView.minimumHeight = minHeight
        }
        return CommonViewHolder.createHolder(
            parent.context,
            itemView
        )
    }

    /**
     * Sets the title text with an end icon. Channel rows that are not streaming get a calendar
     * icon that opens a date picker, and every other row gets a more arrow that opens
     * LongTitleDialogAction. Any exception is printed and the title is left as it was.
     */
    private fun bindTitle(
        holder: CommonViewHolder,
        question: String,
        data: AnswerPageData
    ) {

        try {
            val titleView = holder.findView(R.id.title) as TextView
            if (!data.channel?.id.isNullOrEmpty() && data.pageState != PageState.SSE_PENDING) {
                titleView.setEllipsizedText(question, R.drawable.icon_calendar, false, true) {
                    val cal = Calendar.getInstance()
                    val year = cal.get(Calendar.YEAR)
                    val month = cal.get(Calendar.MONTH)
                    val day = cal.get(Calendar.DAY_OF_MONTH)

                    StatsUtil.trackClick(
                        "click_detail_channel_calendar",
                        mutableMapOf(
                            "channelid" to activityModel.tabName,
                            "channelname" to activityModel.channel?.name
                        )
                    )

                    DatePickerDialog(holder.itemView.context, { _, y, m, d ->
                        val date = "$y-${(m + 1)}-$d"
                        StatsUtil.trackClick(
                            "click_detail_channel_calendar_change",
                            mutableMapOf(
                                "channelid" to activityModel.tabName,
                                "channelname" to activityModel.channel?.name,
                                "query" to date
                            )
                        )
                        // The picked date becomes a new channel search, with safe status and
                        // viewTypeThree, through the host.
                        postDetailAdapterCallBack.onSearchRequested(
                            SearchQuery(date, SafetyStatus.safe, ViewTypes.viewTypeThree)
                        )
                    }, year, month, day).apply {
                        // The latest selectable day is the current moment, so future days cannot
                        // be picked.
                        datePicker.maxDate = cal.timeInMillis
                    }.show()
                }
            } else {
                titleView.setEllipsizedText(
                    question,
                    R.drawable.icon_details_arrow_more,
                    true,
                    true,
                    LongTitleDialogAction(question)
                )
            }
            // SearchQueryHolder's shared instance is the movement method for every title, for both
            // icon kinds.
            titleView.movementMethod = SearchQueryHolder.getInstance()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds the related topic rows from data.topics, one inflated row per topic, and hides the
     * area when the list is null or empty. Each row is inflated in its own try, so one failing
     * topic is skipped without stopping the rest.
     */
    private fun bindRelatedTopics(viewHolder: CommonViewHolder, data: AnswerPageData) {
        val relatedTopics = data.topics
        val relatedGroup = viewHolder.findView(R.id.related_container) as LinearLayout
        val relatedArea = viewHolder.findView(R.id.relatedArea) as LinearLayout
        if (relatedTopics != null && relatedTopics.isNotEmpty()) {
            relatedArea.visibility = View.VISIBLE
            relatedGroup.removeAllViews()
            for ((index, topic) in relatedTopics.withIndex()) {
                try {
                    val binding = RelatedItemBinding.inflate(
                        LayoutInflater.from(viewHolder.convertView.context), relatedGroup, true
                    )
                    // The tag carries tracking data with a 1-based position; for example, the
                    // third topic records 3.
                    binding.root.tag = RelatedStatBean(
                        data.postData.titleDisplay,
                        data.postData.id,
                        topic,
                        activityModel.searchText,
                        index + 1
                    )

                    // The last topic drops its divider and bottom margin so the list ends flush.
                    if (index == relatedTopics.size - 1) {
                        binding.divider.visibility = View.GONE
                        binding.title.setMargins(bottom = 0)
                    } else {
                        binding.divider.visibility = View.VISIBLE
                    }
                    binding.title.text = topic
                    binding.root.setSafeClickListener(RelatedClickAction(data, topic, this, index))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            relatedArea.visibility = View.GONE
        }
    }

    /**
     * The host's side of the adapter. The same callback object is also handed to each row's
     * DotlineMarkdownView, so calls can come from there as well as from this adapter.
     */
    interface PostDetailCallback {
        fun onCardClick(card: GraphicCardView)
        fun onSubscribeChanged(isSubscribe: Boolean)
        fun onSearchRequested(searchQuery: SearchQuery)
        /**
         * Called with the new state, the item and a flag that is true only when a stream finishes
         * in READY; it can run before the row's own views change.
         */
        fun onPageStateChanged(newState: AnswerPageState)
        fun onPostDataReceived(postData: PostData?)
        fun onStateAction(mode: ListMode, answer: AnswerPageData)
        fun onContentAction(card: CardBean?, postData: PostData?, content: String, index: Int)
        fun onPostingChanged(isPosting: Boolean)
        fun onRegenerate(answerPageData: AnswerPageData)
    }
}
