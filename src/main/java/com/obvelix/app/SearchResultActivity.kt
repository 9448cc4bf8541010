/*
 * Shows a scrolling list of answer pages kept in SearchResultViewModel, so the list outlives a
 * recreation of the activity. start and Launcher pack their arguments into intent extras, and
 * onCreate turns them into the first page through pageFromIntent. For a channel, onCreate fetches
 * the channel's details before adding that page. Later pages come through handleNewAnswer, which
 * appends them with showAnswerPages into the same list the PostDetailAdapter reads. The adapter
 * reports back through the callback methods, which record the page state, switch the display mode
 * and redraw single rows; EventBus is registered in onCreate and unregistered in onDestroy, which
 * also cancels each page's stream.
 */
package com.obvelix.app

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.answer.AnswerPageHolder
import app.answer.AnswerPageState
import app.util.ToastUtils2
import bean.CardBean
import com.obvelix.app.databinding.ActivitySearchResultBinding
import com.hjq.permissions.XXPermissions
import com.obvelix.app.feature.search_result.DisplayMode
import com.obvelix.app.feature.search_result.ListMode
import com.obvelix.app.feature.search_result.PostDetailAdapter
import com.obvelix.app.feature.search_result.SearchResultUi
import com.obvelix.app.net.ApiRepository
import com.obvelix.app.net.bean.AnswerPageData
import com.obvelix.app.net.bean.Channel
import com.obvelix.app.net.bean.PageState
import com.obvelix.app.net.bean.PostData
import com.obvelix.app.util.AvatarHelper
import com.obvelix.app.util.ViewTypes
import com.obvelix.app.view.AnswerListScrollListener
import com.obvelix.app.view.graphiccard.GraphicCardView
import com.obvelix.app.viewmodel.SearchResultViewModel
import com.syravia.base.base_page.BaseActivity
import com.syravia.coroutine.ThreadMode2
import com.syravia.coroutine.ZFlow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The answer page: a list of answers, each streamed, loaded by post id or opened from a channel.
 * Later questions (related topics, card items, edited titles) are appended below the first one.
 */
class SearchResultActivity : BaseActivity(), PostDetailAdapter.PostDetailCallback {
    /**
     * The extra keys written by start and read back by pageFromIntent; renaming a key in one place
     * means renaming it in the other.
     */
    companion object {
        const val EXTRA_QUERY = "query"
        const val EXTRA_POST_ID = "postId"
        const val EXTRA_FROM = "from"
        const val EXTRA_CHAT_CTX_ID = "chatCtxId"
        const val EXTRA_SAFETY_LEVEL = "safetyLevel"
        const val EXTRA_FUNCTION = "function"
        const val EXTRA_CHANNEL_ID = "channelId"
        const val EXTRA_QUOTE_INDEXED = "quoteIndexed"
        const val EXTRA_REF_POSTS = "refPosts"
        const val EXTRA_MOVIE_ID = "movieId"

        /**
         * Callers name some arguments differently (source/from, safeTyLevel/safetyLevel,
         * post/taskID/postId); each pair means the same thing.
         */
        fun start(
            mActivity: Context,
            query: String? = null,
            postId: String? = null,
            from: String? = null,
            chatCtxId: String? = null,
            safetyLevel: String? = null,
            functionUS: String? = null,
            channel_id: String? = null,
            isQuoteIndexed: Boolean = false,
            preRefPostList: List<PostData>? = null,
            source: String? = null,
            safeTyLevel: String? = null,
            post: String? = null,
            taskID: String? = null,
            movieId: String? = null,
        ) {
            // Each synonym pair is merged with the elvis operator, and the first non-null value
            // wins: with postId null, post "p1" and taskID "t1", "p1" is stored under postId. A
            // key whose value is null is still put, and getStringExtra reads it back as null.
            val intent = Intent(mActivity, SearchResultActivity::class.java)
            intent.putExtra(EXTRA_QUERY, query)
            intent.putExtra(EXTRA_POST_ID, postId ?: post ?: taskID)
            intent.putExtra(EXTRA_FROM, from ?: source)
            intent.putExtra(EXTRA_CHAT_CTX_ID, chatCtxId)
            intent.putExtra(EXTRA_SAFETY_LEVEL, safetyLevel ?: safeTyLevel)
            intent.putExtra(EXTRA_FUNCTION, functionUS)
            intent.putExtra(EXTRA_CHANNEL_ID, channel_id)
            intent.putExtra(EXTRA_QUOTE_INDEXED, isQuoteIndexed)
            intent.putExtra(EXTRA_MOVIE_ID, movieId)
            // The list is copied into an ArrayList because putParcelableArrayListExtra takes only
            // that type. With no list the key is left out, and pageFromIntent then keeps whatever
            // post type the page already has.
            if (preRefPostList != null) {
                intent.putParcelableArrayListExtra(EXTRA_REF_POSTS, ArrayList(preRefPostList))
            }
            mActivity.startActivity(intent)
        }
    }

    /**
     * A shorter entry point: from is used before trackSource, and the chat context, safety level,
     * function, channel and movie extras stay unset.
     */
    object Launcher {
        fun start(
            context: Context,
            query: String? = null,
            postId: String? = null,
            from: String? = null,
            trackSource: String? = null,
            refs: List<PostData>? = null,
            quoteIndexed: Boolean = false,
        ) {
            SearchResultActivity.start(
                context,
                query,
                postId,
                from ?: trackSource,
                isQuoteIndexed = quoteIndexed,
                preRefPostList = refs
            )
        }
    }

    lateinit var binding: ActivitySearchResultBinding
    /**
     * Because the results list lives in the ViewModel, it survives a configuration change, and
     * that is how onCreate tells a restore from a fresh start.
     */
    val viewModel: SearchResultViewModel by lazy { ViewModelProvider(this)[SearchResultViewModel::class.java] }
    val layoutHelper = SearchResultUi()
    var postDetailAdapter: PostDetailAdapter? = null
    /**
     * A read-only alias of postDetailAdapter; both are null until onCreate builds the adapter, so
     * callers reach it with a safe call.
     */
    val adapter: PostDetailAdapter? get() = postDetailAdapter
    var searchDialog: Dialog? = null
    var speechDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        layoutHelper.init(this, binding)
        binding.close.setOnClickListener { finish() }
        // Paired with the unregister in onDestroy, so onAnswerPageChanged receives events only
        // between the two.
        EventBus.getDefault().register(this)
        binding.voice.setOnClickListener {
            // The record-audio permission is requested on each tap, and the result goes to
            // SpeechPermissionCallback.
            XXPermissions.with(this).permission(Manifest.permission.RECORD_AUDIO).request(SpeechPermissionCallback(this))
        }

        // Runs on every creation, restores included, because it also sets the ViewModel's target
        // url, search text and channel fields. On a restore with a channel, viewModel.channel is
        // reset to a Channel holding only the id and is then refilled by the fetch below. The page
        // it returns is added only when the list is empty.
        val first = pageFromIntent(intent)
        val restored = viewModel.results.isNotEmpty()
        // The adapter reads the same list that showAnswerPages appends to, so each change to
        // viewModel.results must be followed by a notify call.
        val adapter = PostDetailAdapter(viewModel.results, viewModel, lifecycle, this)
        postDetailAdapter = adapter
        binding.recycleList.layoutManager = LinearLayoutManager(this)
        binding.recycleList.adapter = adapter
        // Top bar progress and the expose stats of the rows as the list settles.
        binding.recycleList.addOnScrollListener(AnswerListScrollListener(binding.recycleList, viewModel, layoutHelper, object : AnswerListScrollListener.ScrollCallback {
            override fun onScrollSettled() {}
        }))
        // Applied before any page is shown, using the mode that pageFromIntent may have just set
        // to CHANNEL_MODE.
        layoutHelper.applyMode(viewModel.displayMode)
        val channel = viewModel.channel
        if (channel == null) {
            // Without a channel the first page is shown at once; a restored list already holds it,
            // so it is not added twice.
            if (!restored) showAnswerPages(listOf(first))
            return
        }
        // The channel's cover, tips, name and subscription come from GET /v1/channel/detail; its answer page opens after them.
        val open = { layoutHelper.updateChannel(viewModel.channel); if (!restored) showAnswerPages(listOf(first)) }
        // Both callbacks end in open, so the answer page appears even when the detail request
        // fails; the channel then keeps only its id.
        ApiRepository.getChannelDetails(channel.id)
            .flowOn(ThreadMode2.IO)
            .cancelWhenDestroy(lifecycle)
            .subscribe(ThreadMode2.MAIN, object : ZFlow.ResultCallback<Channel> {
                override fun onSuccess(value: Channel?) {
                    // copy keeps the id taken from the intent whatever the response carries.
                    // Reassigning viewModel.channel would leave first pointing at the old object,
                    // so first.channel is set again.
                    value?.let { viewModel.channel = it.copy(id = channel.id); first.channel = viewModel.channel }
                    open()
                }

                override fun onError2(throwable: Throwable) = open()
            })
    }

    private fun pageFromIntent(intent: Intent): AnswerPageData {
        // A missing from extra becomes the empty string, both for targetUrl and for the page's
        // source.
        val from = intent.getStringExtra(EXTRA_FROM) ?: ""
        viewModel.targetUrl = from
        viewModel.searchText = intent.getStringExtra(EXTRA_CHAT_CTX_ID)
        val page = AnswerPageData.makeByPostIdOrQuestion(
            intent.getStringExtra(EXTRA_POST_ID),
            intent.getStringExtra(EXTRA_QUERY),
            intent.getStringExtra(EXTRA_SAFETY_LEVEL),
            quoteIndexed = intent.getBooleanExtra(EXTRA_QUOTE_INDEXED, false)
        )
        page.source = from
        page.function = intent.getStringExtra(EXTRA_FUNCTION)
        page.movieId = intent.getStringExtra(EXTRA_MOVIE_ID)
        val channelId = intent.getStringExtra(EXTRA_CHANNEL_ID)
        // An empty channel id is treated the same as a missing one.
        if (!channelId.isNullOrEmpty()) {
            // A channel page streams the channel's answer for today.
            viewModel.channelId = channelId
            viewModel.tabName = channelId
            viewModel.channel = Channel(id = channelId)
            viewModel.displayMode = DisplayMode.CHANNEL_MODE
            page.channel = viewModel.channel
            page.postType = ViewTypes.viewTypeThree
        }
        val refs = intent.getParcelableArrayListExtra<PostData>(EXTRA_REF_POSTS)
        // Checked after the channel block, so when both extras are present the post type ends as
        // viewTypeFour while the channel fields stay set.
        if (refs != null) {
            page.refPostList = refs
            page.postType = ViewTypes.viewTypeFour
        }
        return page
    }

    /** Appends the pages below the current answers and, unless [scroll] is false, scrolls to the first of them. */
    fun showAnswerPages(pages: List<AnswerPageData>, scroll: Boolean = true) {
        // start is the list size before adding. With 2 pages shown and 1 new page, row 2 is
        // inserted and, when scroll is true, the list jumps to row 2.
        val start = viewModel.results.size
        viewModel.results.addAll(pages)
        postDetailAdapter?.notifyItemRangeInserted(start, pages.size)
        if (scroll) binding.recycleList.scrollToPosition(start)
    }

    /**
     * A new question for this page. Only one answer streams at a time, so it is refused while
     * one is still coming in.
     */
    fun handleNewAnswer(searchQuery: SearchQuery) {
        // pageState is written by onPageStateChanged, so this check sees the latest state the
        // adapter reported.
        if (viewModel.pageState == PageState.SSE_PENDING) {
            ToastUtils2.showLongToast(R.string.tip_of_new_answer_limit)
            return
        }
        // A recommended post comes with its id in tag and its type in sessionId.
        val page = AnswerPageData.makeByPostIdOrQuestion(
            searchQuery.tag,
            searchQuery.question,
            searchQuery.safetyLevel,
            searchQuery.sessionId,
            querySearchType = searchQuery.userId
        )
        if (searchQuery.page == ViewTypes.viewTypeTwo) page.pageState = PageState.RECOMMEND_INIT
        // Other fields of searchQuery are reused the same way: token becomes the page's source,
        // userId its querySearchType and page its postType.
        page.source = searchQuery.token
        page.postType = searchQuery.page
        page.channel = viewModel.channel
        // indexCreateFromPost becomes the row whose postData is this very object, compared by
        // identity, or -1 when no row holds it; with no post, the field is left as
        // makeByPostIdOrQuestion set it.
        searchQuery.post?.let { post ->
            page.indexCreateFromPost = viewModel.results.indexOfFirst { it.postData === post }
        }
        // The recommended post waits below the answer being read instead of pulling the page down to it.
        showAnswerPages(listOf(page), searchQuery.page != ViewTypes.viewTypeTwo)
    }

    override fun onCardClick(card: GraphicCardView) {
    }

    override fun onSubscribeChanged(isSubscribe: Boolean) {
        // The id is null when the page has no channel. The status changes to 1 or 0 only on
        // success, but the bar is redrawn either way, so after a failure it shows the unchanged
        // status.
        AvatarHelper.updateSubscription(lifecycle, isSubscribe, viewModel.channel?.id) { ok ->
            if (ok) {
                viewModel.channel?.status = if (isSubscribe) 1 else 0
            }
            layoutHelper.updateChannel(viewModel.channel)
        }
    }

    override fun onSearchRequested(searchQuery: SearchQuery) {
        handleNewAnswer(searchQuery)
    }

    override fun onPageStateChanged(newState: AnswerPageState) {
        // Stored for handleNewAnswer, which refuses new questions while the state is SSE_PENDING.
        viewModel.pageState = newState.pageState
        // A post fetched by id arrives with loaded unset: its row is redrawn from the new data here.
        if (newState.pageState == PageState.READY && !newState.loaded) {
            // indexOf compares with equals; a page no longer in the list gives -1 and is skipped.
            val index = viewModel.results.indexOf(newState.answerPageData)
            if (index >= 0) postDetailAdapter?.notifyItemChanged(index)
        }
        // Any state other than SSE_PENDING ends the generating mode and returns the list to
        // NORMAL_MODE.
        if (newState.pageState != PageState.SSE_PENDING && viewModel.displayMode == DisplayMode.SSE_GENERATING_MODE) {
            onStateAction(ListMode.NORMAL_MODE, newState.answerPageData)
        }
    }

    override fun onPostDataReceived(postData: PostData?) {
    }

    override fun onStateAction(mode: ListMode, answer: AnswerPageData) {
        // A channel page keeps its own title bar.
        if (viewModel.displayMode == DisplayMode.CHANNEL_MODE) return
        // Other modes are stored before they are applied, so onCreate can apply the same mode
        // again after a recreation; once CHANNEL_MODE is set, the early return keeps it for the
        // life of the activity.
        viewModel.displayMode = mode
        layoutHelper.applyMode(mode)
    }

    /** A card's text item came into view; nothing on this page reacts to it. */
    override fun onContentAction(card: CardBean?, postData: PostData?, content: String, index: Int) {
    }

    override fun onPostingChanged(isPosting: Boolean) {
    }

    override fun onRegenerate(answerPageData: AnswerPageData) {
        // Redraws the row holding this page; a page not in the list gives -1 and nothing is
        // redrawn.
        val index = viewModel.results.indexOf(answerPageData)
        if (index >= 0) {
            postDetailAdapter?.notifyItemChanged(index)
        }
    }

    /** MoreDialog's undo publish broadcasts the changed page: its row is drawn again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnswerPageChanged(holder: AnswerPageHolder) = onRegenerate(holder.answerPageData)

    override fun onDestroy() {
        // The pages stay in the ViewModel across a recreation, but their streams are cancelled
        // here every time the activity is destroyed.
        EventBus.getDefault().unregister(this)
        viewModel.results.forEach { it.sseHandler?.cancel() }
        super.onDestroy()
    }
}
