/*
 * Shows the user's favorited posts in a RecyclerView, filled in one of two ways: paged from
 * ApiRepository.getUserFavorites, or from a list passed in through the fragment arguments when
 * opened from search. newInstance packs the list and search flag into a Bundle, and onCreate reads
 * them back. onViewCreated hands mListData to the adapter and then either starts paging or copies
 * in the passed list. Search mode never fetches. The nested adapter binds each row, dims invalid
 * posts, and sends the unfavorite request that removes a row once it succeeds.
 */
package com.obvelix.app.feature.my

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.content.res.Resources
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.obvelix.app.R
import com.obvelix.app.SearchResultActivity
import com.obvelix.app.databinding.FragmentMyFavoritesBinding
import com.obvelix.app.markdown.MarkdownCardParser
import com.obvelix.app.net.ApiRepository
import com.obvelix.app.net.bean.FavoriteItemData
import com.obvelix.app.net.bean.FavoritesResult
import com.obvelix.app.net.bean.PostFavoriteResult
import com.obvelix.app.util.stripMarkdown
import com.obvelix.app.util.TrackSourceKeys
import com.syravia.base.base_page.BaseActivity
import com.syravia.base.base_page.BaseFragment
import com.syravia.base.view.adapter.CommonAdapter
import com.syravia.base.view.adapter.CommonViewHolder
import com.syravia.coroutine.ThreadMode2
import com.syravia.coroutine.ZFlow
import app.util.ContextHolder
import app.util.ToastUtils2
import app.util.setSafeClickListener
import analytics.StatsUtil
import com.bumptech.glide.load.resource.bitmap.CenterCrop as FadeTransition
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransform
import kotlin.jvm.JvmStatic

class FragmentFavorites : BaseFragment() {
    companion object {
        const val IMPORT_DATA_KEY = "from_import_data"
        const val SEARCH_KEY = "from_search"
        /**
         * Used both as the request limit and as the offset step, so pages start at 0, 20, 40 and
         * so on.
         */
        const val PAGE_SIZE = 20

        @JvmStatic
        fun newInstance(favorites: List<FavoriteItemData>? = null, fromSearch: Boolean? = false): FragmentFavorites {
            val fragment = FragmentFavorites()
            val args = Bundle().apply {
                putParcelableArrayList(IMPORT_DATA_KEY, favorites?.let { ArrayList(it) })
                putBoolean(SEARCH_KEY, fromSearch ?: false)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var adapter: MyListAdapter
    /**
     * Created in onViewCreated, and loadData adds to it, so loadData must not run before the view
     * exists or the lateinit access throws.
     */
    private lateinit var mListData: MutableList<FavoriteItemData>

    /**
     * Offset of the most recently requested page. It is rolled back when a load-more request
     * fails.
     */
    private var pageOffset = 0
    /**
     * Set only between onCreateView and onDestroyView, which is why the network callbacks reach it
     * through safe calls.
     */
    private var binding: FragmentMyFavoritesBinding? = null

    private var initialData: List<FavoriteItemData>? = null
    private var fromSearch: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // Stays null when newInstance was given no list.
            initialData = it.getParcelableArrayList(IMPORT_DATA_KEY)
            fromSearch = it.getBoolean(SEARCH_KEY)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMyFavoritesBinding.inflate(layoutInflater, container, false)
        return binding?.root!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone while the fragment may live on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        linearLayoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.layoutManager = linearLayoutManager

        mListData = ArrayList()
        adapter = MyListAdapter(mListData, fromSearch)
        binding!!.recyclerView.adapter = adapter


        // Load-more is enabled only in this branch, so in search mode the list shows exactly the
        // passed items and never pages.
        if (!fromSearch) {
            adapter.setLoadMoreEnabled(true)
            adapter.setLoadMoreListener(object : CommonAdapter.OnLoadMoreListener {
                override fun onLoadMore() {
                    loadData(true)
                }
            })

            // The loading dialog shown here is dismissed in onComplete of the same request.
            loadData(false)
            (activity as? BaseActivity)?.showLoadingDialog()
        } else {
            // Both a null and an empty passed list show the search-specific empty tip.
            if (!initialData.isNullOrEmpty()) {
                mListData.addAll(initialData!!)
                adapter.notifyDataSetChanged()
            } else {
                binding?.emptyLayout?.root?.visibility = View.VISIBLE
                binding?.emptyLayout?.emptyText?.text = getString(R.string.my_search_empty_tip)
            }
        }
    }

    fun loadData(loadMore: Boolean = false) {
        // Offset-based paging: a fresh load starts over at 0
        pageOffset = if (loadMore) {
            // Example: offsets go 0, 20, 40 as the user scrolls, and a fresh load sets the offset
            // back to 0.
            pageOffset + PAGE_SIZE
        } else {
            0
        }
        ApiRepository.getUserFavorites(pageOffset, PAGE_SIZE)
            .flowOn(ThreadMode2.IO)
            .cancelWhenDestroy(lifecycle)
            .subscribe(ThreadMode2.MAIN, object : ZFlow.ResultCallback<FavoritesResult> {
                override fun onSuccess(result: FavoritesResult?) {
                    result?.let {
                        adapter.resetLoadMore()

                        // Only a first-page result decides whether the empty layout shows and
                        // replaces the old rows. Later pages just append.
                        if (!loadMore) {
                            if (it.posts.isNullOrEmpty()) {
                                binding?.emptyLayout?.root?.visibility = View.VISIBLE
                            } else {
                                binding?.emptyLayout?.root?.visibility = View.GONE
                            }

                            mListData.clear()
                        }

                        // Paging stops only on an empty page. A short page such as 7 posts at
                        // offset 20 still leads to one more request at offset 40, which comes back
                        // empty and ends it.
                        if (it.posts.isNullOrEmpty()) {
                            adapter.loadMoreEnd()
                        }

                        // A null posts list adds nothing.
                        mListData.addAll(it.posts ?: arrayListOf())
                        adapter.notifyDataSetChanged()
                    }
                }

                override fun onError2(throwable: Throwable) {
                    ToastUtils2.showLongErrorToast(throwable)
                
                    adapter.loadMoreFailed()
                
                    // A failed first load shows the empty layout but leaves any rows already in
                    // mListData.
                    if (!loadMore) {
                        binding?.emptyLayout?.root?.visibility = View.VISIBLE
                    } else {
                        // Undoes the step taken at the start of loadData. For example, a failed
                        // request at 40 sets the offset back to 20, so the next load-more asks for
                        // 40 again.
                        pageOffset -= PAGE_SIZE
                    }
                }

                override fun onComplete() {
                    (activity as? BaseActivity)?.dismissLoadingDialog()
                }
            })
    }


    /**
     * fromSearch changes only the clickpos value sent with the click event.
     */
    class MyListAdapter(mDataList: MutableList<FavoriteItemData>, private val fromSearch: Boolean = false) : CommonAdapter<FavoriteItemData>(mDataList) {

        private fun unfavorite(itemData: FavoriteItemData) {
            // Null id and title are sent as empty strings. The request is not tied to a lifecycle,
            // so it can finish after the screen is gone.
            ApiRepository.favoritePost(itemData.postId ?: "", itemData.title ?: "", itemData.imgUrl, "")
                .flowOn(ThreadMode2.IO)
                .subscribe(ThreadMode2.MAIN, object : ZFlow.ResultCallback<PostFavoriteResult> {
                    override fun onSuccess(result: PostFavoriteResult?) {
                        // Removes the same item object bound to this row, then rebinds every row,
                        // so the captured positions are refreshed.
                        dataList.remove(itemData)
                        notifyDataSetChanged()
                    }

                    override fun onError2(throwable: Throwable) {
                        ToastUtils2.showLongErrorToast(throwable)
                    }
                })
        }

        override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder? {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.favorites_item, parent, false)
            return CommonViewHolder.createHolder(parent.context, view)
        }

        override fun convertItem(holder: CommonViewHolder, position: Int) {
            val itemData: FavoriteItemData = dataList[position]

            val titleView = holder.findView<TextView>(R.id.title)
            val contentView = holder.findView<TextView>(R.id.content)
            val coverView = holder.findView<ImageView>(R.id.cover)
            val deletedTip = holder.findView<TextView>(R.id.item_deleted_tip)
            val collectedView = holder.findView<ImageView>(R.id.collected)

            // Every property is set in both branches because holders are reused. Skipping one
            // would let a dimmed style carry over to a valid row.
            if (itemData.isValid) {
                deletedTip.visibility = View.GONE
                collectedView.visibility = View.GONE
                titleView.alpha = 1f
                contentView.alpha = 1f
                coverView.alpha = 1f
            } else {
                deletedTip.visibility = View.VISIBLE
                collectedView.visibility = View.VISIBLE
                titleView.alpha = 0.2f
                contentView.alpha = 0.2f
                coverView.alpha = 0.2f
            }

            titleView.text = itemData.title
            contentView.text = itemData.post?.content?.stripMarkdown()
            val cover: String? = MarkdownCardParser.findImageUrl(itemData.post)
            // A null or empty cover URL hides the image instead of leaving a stale picture from a
            // reused holder.
            if (!cover.isNullOrEmpty()) {
                coverView.visibility = View.VISIBLE
                Glide.with(holder.itemView.context)
                    .load(cover)
                    .transform(
                        FadeTransition(),
                        RoundedCornersTransform(TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            2f,
                            Resources.getSystem().displayMetrics
                        ).toInt())

                    )
                    .into(coverView)
            } else {
                coverView.visibility = View.GONE
            }

            val that = this
            // The collected icon is visible only for invalid posts, so only those rows can be
            // unfavorited from it.
            collectedView.setSafeClickListener {
                that.unfavorite(itemData)
            }
            holder.itemView.setSafeClickListener {
                // A deleted post cannot be opened; tapping it removes it from favorites
                if (!itemData.isValid) {
                    that.unfavorite(itemData)
                    return@setSafeClickListener
                }
                // Navigation is skipped when no current activity is available, but the click is
                // still tracked below.
                ContextHolder.getCurrentActivity()?.let {
                    SearchResultActivity.start(
                        it,
                        itemData.title,
                        itemData.postId,
                        TrackSourceKeys.myFavor
                    )
                }
                // rank is 1-based, so the first row reports 1.
                StatsUtil.trackClick(
                    "click_profile_collects_item",
                    mutableMapOf<String, Any?>(
                        "post_id" to itemData.postId,
                        "post_title" to itemData.title,
                        "rank" to position + 1,
                        "clickpos" to if (fromSearch) "search" else "profile"
                    )
                )
            }
        }
    }
}
