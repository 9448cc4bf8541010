/*
 * Shows the user's posts in a list in one of two modes, chosen by the search flag in the
 * arguments. In normal mode it pages posts from the server and appends each page. In search mode
 * it shows the posts passed in at creation and never fetches. The nested adapter draws each row
 * and gives it a popup to share or delete the post. A delete removes the row and posts an EventBus
 * event tagged with the myPost source, which this fragment's own subscriber ignores. The fragment
 * listens on EventBus between onCreateView and onDestroyView, and onCreate must read the arguments
 * before onViewCreated uses fromSearch.
 */
package com.obvelix.app.feature.my

import android.app.AlertDialog
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.obvelix.app.R
import com.obvelix.app.SearchResultActivity
import com.obvelix.app.databinding.FragmentMyPostsBinding
import com.obvelix.app.markdown.MarkdownCardParser
import com.obvelix.app.net.ApiRepository
import com.obvelix.app.net.bean.MyPostsResult
import com.obvelix.app.net.bean.PostData
import com.obvelix.app.util.ShareHelper
import com.obvelix.app.util.TextFormatter
import com.obvelix.app.util.TrackSourceKeys
import com.syravia.base.base_page.BaseActivity
import com.syravia.base.base_page.BaseFragment
import com.syravia.base.view.adapter.CommonAdapter
import com.syravia.base.view.adapter.CommonViewHolder
import com.syravia.coroutine.ThreadMode2
import com.syravia.coroutine.ZFlow

import analytics.StatsUtil
import app.answer.TitledSource
import app.util.ContextHolder
import app.util.ToastUtils2
import app.util.setSafeClickListener

import com.bumptech.glide.load.resource.bitmap.CenterCrop as FadeTransition
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransform

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FragmentPosts : BaseFragment() {
    private lateinit var linearLayoutManager: LinearLayoutManager
    var binding: FragmentMyPostsBinding? = null
    private lateinit var listData: MutableList<PostData>
    private lateinit var adapter: MyListAdapter
    /**
     * Offset of the last page that loaded successfully. It moves only in onSuccess, so a failed
     * "load more" asks for the same offset again on retry.
     */
    private var pageOffset: Int = 0
    /**
     * Stays null when no posts were passed in or there were no arguments, and search mode then
     * shows its empty state.
     */
    private var importedPosts: List<PostData>? = null
    private var fromSearch: Boolean = false

    companion object {
        const val IMPORT_DATA_KEY = "from_import_data"
        const val SEARCH_KEY = "from_search"
        const val PAGE_SIZE = 20
        @JvmStatic
        fun newInstance(importPosts: List<PostData>? = null, search: Boolean? = false): FragmentPosts =
            FragmentPosts().apply {
                arguments = Bundle().apply {
                    // The list is copied into an ArrayList because putParcelableArrayList takes
                    // only that type. A null list is stored as null.
                    putParcelableArrayList(IMPORT_DATA_KEY, importPosts?.let { ArrayList(it) })
                    // A null search flag counts as false, which is normal paging mode.
                    putBoolean(SEARCH_KEY, search ?: false)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            importedPosts = it.getParcelableArrayList<PostData>(IMPORT_DATA_KEY)
            fromSearch = it.getBoolean(SEARCH_KEY)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Registered here and unregistered in onDestroyView, so events arrive only while a view
        // exists. The subscriber is sticky, so EventBus also delivers the latest sticky
        // TitledSource when registering.
        EventBus.getDefault().register(this)
        binding = FragmentMyPostsBinding.inflate(layoutInflater,container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // Clearing the binding makes later network callbacks skip view updates through their
        // binding?. chains instead of touching a destroyed view.
        binding = null
    }


    // Reloads the list when a post was deleted somewhere other than this list
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onPostDelete(post: TitledSource) {
        // In search mode the list holds imported posts and must not reload. Events tagged myPost
        // come from this adapter's own delete, which has already removed the row.
        if (post.source != TrackSourceKeys.myPost && !fromSearch) {
            loadPosts()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        linearLayoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.layoutManager = linearLayoutManager
        listData = ArrayList<PostData>()
        // listData goes to the adapter. The fragment then changes that list and notifies the
        // adapter itself.
        adapter = MyListAdapter(listData, fromSearch)
        binding!!.recyclerView.adapter = adapter

        if (!fromSearch) {
            // Only the paged mode gets load-more, and each trigger asks for the page after
            // pageOffset.
            adapter.setLoadMoreEnabled(true)
            adapter.setLoadMoreListener(object : CommonAdapter.OnLoadMoreListener {
                override fun onLoadMore() {
                    loadPosts(true)
                }
            })
            // The first page starts at offset 0. The loading dialog shown next is dismissed in the
            // request's onComplete.
            loadPosts(false)
            (activity as? BaseActivity)?.showLoadingDialog()
        } else {
            // Search mode never fetches, so an empty import shows the empty layout with the search
            // tip text.
            if (importedPosts.isNullOrEmpty()) {
                binding?.emptyLayout?.root?.visibility = View.VISIBLE
                binding?.emptyLayout?.emptyText?.setText(getString(R.string.my_search_empty_tip))
            } else {
                listData.addAll(importedPosts!!)
                adapter.notifyDataSetChanged()
            }
        }
    }

    fun loadPosts(next: Boolean = false) {
        // A next-page request adds PAGE_SIZE to the last good offset, and any other request
        // restarts at 0. For example, after pages at 0 and 20 have loaded, pageOffset is 20 and
        // the next load-more asks for 40.
        val offset = if (next) pageOffset + PAGE_SIZE else 0

        ApiRepository.getUserPosts(offset, PAGE_SIZE).flowOn(ThreadMode2.IO)
            .cancelWhenDestroy(lifecycle)
            .subscribe(ThreadMode2.MAIN, object : ZFlow.ResultCallback<MyPostsResult?> {
                override fun onSuccess(result: MyPostsResult?) {
                    // A null result leaves the list, the offset and the empty layout unchanged.
                    if (result != null) {
                        pageOffset = offset
                        adapter.resetLoadMore()
                        // A first-page load replaces the whole list, and the empty layout shows
                        // only if that page has no posts.
                        if (!next) {
                            if (result.posts.isNullOrEmpty()) {
                                binding?.emptyLayout?.root?.visibility = View.VISIBLE
                            } else {
                                binding?.emptyLayout?.root?.visibility = View.GONE
                            }
                            listData.clear()
                        }
                        // An empty or null page ends load-more. A null page adds nothing to the
                        // list.
                        if (result.posts.isNullOrEmpty())
                            adapter.loadMoreEnd()
                        listData.addAll(result.posts ?: ArrayList())
                        adapter.notifyDataSetChanged()
                    }
                }

                override fun onError2(t: Throwable) {
                    ToastUtils2.showLongErrorToast(t)
                    // The empty layout is forced visible only when the first page fails. A failed
                    // later page keeps the rows already shown.
                    adapter.loadMoreFailed()
                    if (!next) {
                        binding?.emptyLayout?.root?.visibility = View.VISIBLE
                    }
                }

                override fun onComplete() {
                    (activity as? BaseActivity)?.dismissLoadingDialog()
                }
            })
    }

    /**
     * fromSearch changes only the clickpos value sent when a row is tapped.
     */
    class MyListAdapter(mDataList: MutableList<PostData>, private val fromSearch: Boolean = false) :
        CommonAdapter<PostData>(mDataList)
    {
        override fun createItemViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): CommonViewHolder? {
            // Inflated with attachToRoot false so the RecyclerView can add the row itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.posts_item, parent, false)
            return CommonViewHolder.createHolder(parent.context, view)
        }

        override fun convertItem(holder: CommonViewHolder, position: Int) {
            val context = holder.itemView.context
            val info: PostData = dataList[position]
            val title = holder.findView(R.id.title) as TextView
            val content = holder.findView(R.id.content) as TextView
            val viewed = holder.findView(R.id.viewed_count) as TextView
            val liked = holder.findView(R.id.liked_count) as TextView
            val collected = holder.findView(R.id.collected_count) as TextView
            val cover = holder.findView(R.id.cover) as ImageView
            val more = holder.findView(R.id.more) as ImageView
            title.text = info.titleDisplay
            // A post without content gets null text, which clears any text left from an earlier
            // bind.
            content.text = info.content?.let { TextFormatter.stripMarkdown(it) }
            val views = info.views
            viewed.text = TextFormatter.formatCountOrZero(views)
            liked.text = TextFormatter.formatCountOrZero(info.likes)
            collected.text = TextFormatter.formatCountOrZero(info.favorites)
            // Visibility is set in both branches because holders are reused, and a row without an
            // image must not keep a previous row's cover.
            val imageUrl = MarkdownCardParser.findImageUrl(info)
            if (imageUrl.isNullOrEmpty()) {
                cover.visibility = View.GONE
            } else {
                cover.visibility = View.VISIBLE
                // The image is center-cropped first and then rounded with a 2dp radius, converted
                // with system display metrics. At density 3 that is 6px.
                Glide.with(context).load(imageUrl).transform(FadeTransition(),
                    RoundedCornersTransform(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            2f,
                            Resources.getSystem().displayMetrics
                        ).toInt()
                    )
                ).into(cover)
            }

            more.setSafeClickListener {
                // A new popup view and window are built on every tap of the more button.
                val popupView = LayoutInflater.from(context).inflate(R.layout.my_post_more, null)
                val popupWindow = PopupWindow(
                    popupView,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
                // Being focusable and outside-touchable lets a tap outside the popup close it.
                popupWindow.isFocusable = true
                popupWindow.isOutsideTouchable = true
                popupWindow.isTouchable = true
                // The 8dp elevation is cut to whole pixels before being set as a float.
                popupWindow.elevation = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    Resources.getSystem().displayMetrics
                ).toInt().toFloat()
                popupWindow.setBackgroundDrawable(null)
                val location = IntArray(2)
                more.getLocationOnScreen(location)
                // The popup is placed 200dp left of and 80dp above the button's position on
                // screen. At density 2, a button at (900, 1200) gives x = 500 and y = 1040, which
                // showAtLocation uses with Gravity.TOP.
                val x = location[0] - TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    200f,
                    Resources.getSystem().displayMetrics
                ).toInt()
                val y = location[1] - TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    80f,
                    Resources.getSystem().displayMetrics
                ).toInt()
                val shareView = popupView.findViewById<TextView>(R.id.share)
                val deleteView = popupView.findViewById<TextView>(R.id.delete)
                shareView.setSafeClickListener {
                    popupWindow.dismiss()
                    ShareHelper.showShareLinkDialog(info, ShareHelper.getProfile())
                }
                deleteView.setSafeClickListener {
                    popupWindow.dismiss()
                    // The dialog is built on ContextHolder.currentActivity rather than the row's
                    // context.
                    val alertDialogBuilder = AlertDialog.Builder(ContextHolder.currentActivity)
                        .setTitle(R.string.delete_post_tip_title)
                        .setMessage(R.string.delete_post_tip_describe)
                        .setPositiveButton(R.string.confirm) { dialog, which ->
                            dialog.cancel()
                            ApiRepository.deletePost(info.id ?: "").flowOn(ThreadMode2.IO)
                                .subscribe(ThreadMode2.MAIN, object : ZFlow.ResultCallback<Any> {
                                    override fun onSuccess(result: Any?) {
                                        // The row is found again by id, not by the bound position,
                                        // because the list may have changed while the delete
                                        // request was running. Index 0 triggers a full refresh,
                                        // and any other index triggers a single-item removal.
                                        val index = dataList.indexOfFirst { it.id == info.id }
                                        if (index >= 0) {
                                            dataList.removeAt(index)
                                            if (index == 0) {
                                                notifyDataSetChanged()
                                            } else {
                                                notifyItemRemoved(index)
                                            }
                                        }
                                        // Other subscribers get the deleted id with the myPost
                                        // source. This fragment's onPostDelete skips that source.
                                        EventBus.getDefault().post(
                                            TitledSource(
                                                info.id,
                                                TrackSourceKeys.myPost
                                            )
                                        )
                                    }

                                    // A failed delete leaves the row in place and shows the error.
                                    override fun onError2(t: Throwable) {
                                        ToastUtils2.showLongErrorToast(t)
                                    }

                                })
                        }.setNegativeButton(R.string.cancel) { dialog, which ->
                            dialog.cancel()
                        }
                    alertDialogBuilder.create().show()
                }
                popupWindow.showAtLocation(more, Gravity.TOP, x, y)
            }
            // The result screen opens only when a current activity exists, but the click is
            // tracked either way.
            holder.itemView.setSafeClickListener {
                ContextHolder.currentActivity?.let { activity ->
                    SearchResultActivity.start(
                        activity,
                        info.titleDisplay,
                        info.id,
                        TrackSourceKeys.myPost
                    )
                }
                // rank is the position captured at bind time plus one, so the first row reports 1.
                // clickpos is "search" or "profile" depending on the adapter's mode.
                StatsUtil.trackClick(
                    "click_profile_mypost_item",
                    mutableMapOf(
                        "post_id" to info.id,
                        "post_title" to info.titleDisplay,
                        "rank" to position + 1,
                        "clickpos" to if (fromSearch) "search" else "profile"
                    )
                )
            }
        }
    }
}
