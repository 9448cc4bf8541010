/*
 * Shows tag posts in a list of cards and reports which cards stayed on screen long enough to count
 * as seen. For each card, attach stamps a start time and detach checks how long it was shown; a
 * post id is reported at most once in the set that TagPostListActivity shares. convertItem sizes
 * the cover image from its aspect ratio and wires the like toggle, which sends a request only
 * after the login check passes. Tapping a card opens a search result screen and bumps the local
 * view count a second later.
 */
package com.obvelix.app.feature.tags

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle

import com.bumptech.glide.Glide
import com.obvelix.app.R
import com.obvelix.app.SearchResultActivity
import com.obvelix.app.feature.login.LoginFrom
import com.obvelix.app.net.ApiRepository
import com.obvelix.app.net.bean.PostData
import com.obvelix.app.net.bean.PostLikeResult
import com.obvelix.app.util.AppUtil
import com.obvelix.app.util.TrackSourceKeys
import com.obvelix.app.view.BottomActionView
import com.syravia.base.view.adapter.CommonAdapter
import com.syravia.base.view.adapter.CommonViewHolder
import com.syravia.coroutine.ThreadMode2
import com.syravia.coroutine.ZFlow

import analytics.StatsUtil
import events.PostLikeEvent
import app.util.AppLogger
import app.util.ContextHolder
import app.util.ScreenUtils
import app.util.ToastUtils2
import app.util.setSafeClickListener
import app.util.toHttpsUrl

import org.greenrobot.eventbus.EventBus

import com.bumptech.glide.load.resource.bitmap.CenterCrop as FadeTransition

/**
 * The lifecycle passed in is kept as a public property but is not used by any code here.
 */
class TagPostListAdapter(mDataList: MutableList<PostData>, val lifecycle: Lifecycle) :
        CommonAdapter<PostData>(mDataList) {
    /**
     * Holds the posts whose cards are attached right now, added on attach and removed on detach.
     */
    val exposedPosts: MutableList<PostData> = mutableListOf()

    /**
     * Pixel width of one card's cover, set once from the screen width when the adapter is built.
     */
    private val itemWidth: Int

    /**
     * Takes 24dp of horizontal spacing off the screen width and halves the rest, as for two
     * columns. For example, a 1080px screen at density 3 gives hSpace 72 and itemWidth (1080 - 72)
     * / 2 = 504.
     */
    init {
        val hSpace = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                24f,
                Resources.getSystem().displayMetrics
        ).toInt()
        itemWidth = (ScreenUtils.getScreenWidth() - hSpace) / 2
    }

    /**
     * Marks when a card came on screen and its rank, so the detach callback can measure how long
     * it was shown.
     */
    override fun onViewAttachedToWindow(holder: CommonViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Returns early on an empty list, and the index check below skips any holder whose bound
        // position is out of range.
        if (dataList.isEmpty()) return
        val position = holder.getBindPosition()
        if (position in dataList.indices) {
            val postData = dataList[position]
            postData.startShowTime = System.currentTimeMillis()
            postData.positionLocal = position
            exposedPosts.add(postData)
        }
    }

    /**
     * Reports an exposure only when the card was visible for more than 1500 ms. It then clears the
     * start time so the same post is not measured again from a stale stamp.
     */
    override fun onViewDetachedFromWindow(holder: CommonViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (dataList.isEmpty()) return
        val position = holder.getBindPosition()
        if (position in dataList.indices) {
            val postData = dataList[position]
            val showTime = System.currentTimeMillis() - postData.startShowTime
            // A start time of 0 means attach never stamped this post, so that case is skipped
            // rather than measured against the epoch.
            if (postData.startShowTime != 0L && showTime > 1500) {
                postData.id?.let { id ->
                    TagPostListActivity.exposedPostIds.let { exposedIds ->
                        if (id.isNotEmpty() && !exposedIds.contains(id)) {
                            // Recording the id in the activity's shared set before tracking keeps
                            // each post to one expose event. Empty ids are never reported.
                            exposedIds.add(id)
                            StatsUtil.instance.trackExpose(
                                    "expose_post_card",
                                    mutableMapOf(
                                            "post_id" to id,
                                            "post_title" to postData.titleDisplay,
                                            "rank" to (postData.positionLocal + 1),
                                            "clickpos" to "tagpost",
                                            "behaviour" to "scroll"
                                    )
                            )
                        }
                    }
                }
            }
            // Runs whether or not the exposure was reported, so exposedPosts only ever holds
            // attached cards.
            exposedPosts.remove(postData)
            postData.startShowTime = 0
        }
    }

    @SuppressLint("SetTextI18n")
    override fun convertItem(holder: CommonViewHolder, position: Int) {
        val context: Context = holder.itemView.context
        // 取模得到实际数据下标
        val realPos = position % dataList.size
        val postData = dataList[realPos]

        val tvTitle: TextView = holder.findView(R.id.title)
        val ivCover: ImageView = holder.findView(R.id.cover)

        // 只展示一个文案
        tvTitle.text = postData.titleDisplay

        // 配图
        var imgUrl: String? = null
        var imgWidth: Int? = null
        var imgHeight: Int? = null

        // The cover comes from the first entry of images when it has a url; otherwise the
        // thumbnail of the first graphicImagesLocal entry is used.
        val localImg =
                postData.images?.takeIf { it.isNotEmpty() }?.get(0) // 优先使用 post api 返回的封面图
        if (localImg?.url.isNullOrEmpty()) {
            postData.graphicImagesLocal?.takeIf { it.isNotEmpty() }?.let { imageList ->
                imageList[0].let {
                    imgUrl = it.thumbUrl
                    imgWidth = it.width
                    imgHeight = it.height
                }
            }
        } else {
            imgUrl = localImg?.url
            imgWidth = localImg?.width
            imgHeight = localImg?.height
        }
        if (!imgUrl.isNullOrEmpty()) {

            // With a missing or zero width or height, the ratio falls back to 1, which gives a
            // square cover.
            var ratio = if (imgWidth != null && imgHeight != null && imgWidth != 0 && imgHeight != 0
            ) {
                imgWidth!! * 1.0f / imgHeight!!
            } else 1f
            // Keeps width/height between 0.85 and 1, so a cover is never wider than tall nor
            // taller than about 1.18 times its width. For example, 800x1200 gives 0.667, which is
            // raised to 0.85, so height is 504 / 0.85 = 592px.
            if (ratio > 1f) {
                ratio = 1f
            }
            else if (ratio < 0.85f) {
                ratio = 0.85f
            }
            ivCover.visibility = View.VISIBLE
            ivCover.run {
                updateLayoutParams {
                    width = itemWidth
                    height = (itemWidth / ratio).toInt()
                }
                // Loads over https using the transform imported as FadeTransition, which is
                // Glide's CenterCrop, so the image fills the sized view.
                Glide.with(holder.itemView.context)
                        .load(imgUrl?.toHttpsUrl())
                        .transform(FadeTransition())
                        .into(this)
            }
        } else {
            ivCover.visibility = View.GONE
        }

        // 点赞区域
        val likeAction: BottomActionView = holder.findView(R.id.likeAction)
        // Sets the stored like state and count first, so a recycled view does not show the
        // previous post's state.
        likeAction.restoreState(postData.isLikes, postData.likes)
        // The click is tracked before the login check, so it is counted even when the user is not
        // logged in and the toggle is undone by negativeAction.
        likeAction.setOnSelectChangeListener(
                object : BottomActionView.OnSelectChangeListener {
                    override fun onSelectChanged(selected: Boolean) {
                        StatsUtil.instance.trackClick(
                                if (selected) "click_post_like" else "click_post_dislike",
                                mutableMapOf("post_title" to postData.titleDisplay, "post_id" to postData.id, "clickpos" to "tagpost"),
                        )
                        // 没登录不请求接口
                        AppUtil.requireLoginOrElse(
                                block = {
                                    ApiRepository.likePost(postData.id ?: "")
                                            .flowOn(ThreadMode2.IO)
                                            .subscribe(
                                                    ThreadMode2.MAIN,
                                                    object :
                                                            ZFlow.ResultCallback<PostLikeResult?> {
                                                        // Flips the toggle back, undoing the change the user
                                                        // already saw, and shows the error.
                                                        override fun onError2(t: Throwable) {
                                                            likeAction.toggle()
                                                            ToastUtils2.showLongErrorToast(t)
                                                        }

                                                        override fun onSuccess(
                                                                result: PostLikeResult?
                                                        ) {
                                                            AppLogger.logInfo(
                                                                    "PostLikeResult=$result"
                                                            )
                                                            // A null result changes nothing; otherwise the
                                                            // stored state follows the server's like flag.
                                                            result?.let {
                                                                postData.isLikes =
                                                                        result.like == true
                                                                // The count moves by one in the direction of the new
                                                                // state: 10 likes with like true becomes 11, and
                                                                // with like false becomes 9.
                                                                postData.likes =
                                                                        if (postData.isLikes)
                                                                                (postData.likes +
                                                                                        1)
                                                                        else
                                                                                postData.likes -
                                                                                        1
                                                                // Broadcasts the post id and new count so other
                                                                // screens can update their copy of this post.
                                                                EventBus.getDefault()
                                                                        .post(
                                                                                PostLikeEvent(
                                                                                        postData.id
                                                                                                ?: "",
                                                                                        postData.likes
                                                                                )
                                                                        )
                                                            }
                                                        }
                                                    }
                                            )
                                },
                                negativeAction = { likeAction.toggle() },
                                loginFrom = LoginFrom.like
                        )
                    }
                }
        )

        // The rank sent here is the adapter position plus one, not the position taken modulo the
        // list size.
        holder.itemView.setSafeClickListener {
            StatsUtil.instance.trackClick(
                    "click_explore_hot_query_item_pressed",
                    mutableMapOf(
                            "post_title" to postData.title,
                            "post_id" to postData.id,
                            "rank" to (position + 1),
                            "clickpos" to "tagpost"
                    ),
            )
            // Opens search results only when a current activity exists; the view count below is
            // bumped either way.
            ContextHolder.currentActivity?.let {
                SearchResultActivity.Launcher.start(
                        it,
                        query = postData.title,
                        postId = postData.id,
                        from = TrackSourceKeys.explore,
                        quoteIndexed = postData.quoteIndexed
                )
            }
            // After 1 second, adds one to views if it is not null and redraws the card.
            holder.itemView.postDelayed(
                    {
                        // 浏览数 +1
                        postData.views?.let { views -> postData.views = views + 1 }
                        // Uses the holder's position at the moment the delayed task runs, so it
                        // still targets this card if items moved in the meantime.
                        notifyItemChanged(holder.adapterPosition)
                    },
                    1000
            )
        }
    }

    /**
     * Inflates with attachToRoot false because the list attaches each item view itself.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        val itemView: View =
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.tag_post_list_item, parent, false)
        return CommonViewHolder.createHolder(parent.context, itemView)
    }


}
