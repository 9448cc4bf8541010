package com.obvelix.app.feature.home

import android.content.res.Resources
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import analytics.StatsUtil
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.common.MediaItem
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.util.AppLogger
import app.util.ContextHolder
import app.util.ScreenUtils
import app.util.setSafeClickListener
import app.util.toHttpsUrl
import com.bumptech.glide.Glide
import com.obvelix.app.R
import com.obvelix.app.net.bean.MovieItem
import com.obvelix.app.util.AppUtil
import com.obvelix.app.util.VideoUtil
import com.obvelix.app.util.formatUtcToDate
import com.obvelix.app.util.isUrlExpired
import com.obvelix.app.net.bean.VideoStateData
import com.obvelix.app.view.IntroductionDialog
import com.syravia.base.view.ExpandableTextView
import com.syravia.base.view.adapter.CommonAdapter
import com.syravia.base.view.adapter.CommonViewHolder
import java.lang.ref.WeakReference
import com.bumptech.glide.load.resource.bitmap.CenterCrop as FadeTransition

class MovieListAdapter constructor(
    mDataList: MutableList<MovieItem>,
) :
    CommonAdapter<MovieItem>(mDataList) {

    companion object {
        /**
         * Compact when the screen width minus 48dp is under 550dp. Both dp values become pixels
         * through the system display metrics; at density 2 a 1080px screen gives 1080 - 96 = 984 <
         * 1100, so it is compact.
         */
        fun isCompactLayout() =
            ScreenUtils.screenWidth() - TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                48f,
                Resources.getSystem().displayMetrics
            ).toInt() < TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                550f,
                Resources.getSystem().displayMetrics
            ).toInt()

        // 设置全局自动播放
        fun updateGlobalAutoPlay(globalAutoPlay: Boolean) {
            this.globalAutoPlay = globalAutoPlay
        }

        private var globalAutoPlay: Boolean = false
    }

    /**
     * Held weakly so that the adapter does not keep a released player or a detached view from
     * being collected.
     */
    var playerViewRef: WeakReference<PlayerView>? = null
    var exoPlayerRef: WeakReference<ExoPlayer>? = null
    var playerContainerRef: WeakReference<ConstraintLayout>? = null
    var playing = false
    var autoPlay: Boolean = false
    var userPaused = false
    var isFullScreenOpen = false

    fun getAutoPlayEnabled() = globalAutoPlay

    fun setAutoPlayEnabled(enabled: Boolean) = updateGlobalAutoPlay(enabled)

    override fun getBaseItemViewType(position: Int): Int {
        return (dataItems[position] as MovieItem).localType
    }

    // 相关播放记录的项目装饰器，用来调整相关播放之间的距离
    private var myItemDecoration = object : RecyclerView.ItemDecoration() {
        // 设置间距为8dp
        private val space = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            8f,
            Resources.getSystem().displayMetrics
        ).toInt()

        override fun getItemOffsets(
            outRect: android.graphics.Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)

            // 获取当前View的位置
            val position = parent.getChildAdapterPosition(view)

            // 获取RecyclerView的方向
            if (parent.layoutManager is LinearLayoutManager) {
                val layoutManager = parent.layoutManager as LinearLayoutManager
                // Only horizontal lists get spacing: 8dp on each side, so adjacent items sit 16dp
                // apart. Views already detached report NO_POSITION and keep the default offsets.
                if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
                    // 处理横向滚动
                    if (position != RecyclerView.NO_POSITION) {
                        outRect.left = space
                        outRect.right = space
                    }
                }
            } else if (parent.layoutManager is StaggeredGridLayoutManager) {
                // 处理StaggeredGridLayoutManager的情况
                val layoutManager = parent.layoutManager as StaggeredGridLayoutManager
                if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
                    // 处理横向滚动
                    if (position != RecyclerView.NO_POSITION) {
                        outRect.left = space
                        outRect.right = space
                    }
                }
            }

        }
    }
    val onScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {}
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.movie_list_item, parent, false)
        return CommonViewHolder.createHolder(parent.context, view)
    }

    override fun convertItem(holder: CommonViewHolder, position: Int) {
        AppLogger.logInfo("player--  onBindVH position=$position")
        val context = holder.itemView.context
        val itemData = dataList[position] as MovieItem

        val name: TextView = holder.findView(R.id.name)
        val debugTip: TextView = holder.findView(R.id.debug_tip)
        val divider: View = holder.findView(R.id.divider)
        val viewStatus: TextView = holder.findView(R.id.viewStatus)
        val publishDate: TextView = holder.findView(R.id.publishDate)
        val description: ExpandableTextView = holder.findView(R.id.description)
        val askMore: TextView = holder.findView(R.id.ask_more)
        val relateList: RecyclerView = holder.findView(R.id.relate_list)
        val cover: ImageView = holder.findView(R.id.cover)
        val playIcon: ImageView = holder.findView(R.id.playIcon)
        val playerContainer: ConstraintLayout = holder.findView(R.id.player_container)
        val playErrorLayout: ConstraintLayout = holder.findView(R.id.play_error_layout)

        // 针对小屏幕，修改简介的长度和播放器的高度
        if (isCompactLayout()) {
            // Compact screens get a 120dp player and a one-line description.
            playerContainer.layoutParams =
                (playerContainer.layoutParams as ViewGroup.LayoutParams).apply {
                    height = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        120f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                }
            description.setMaxLinesOnShrink(1)
            description.setMaxLines(1)
        }

        // 检查 url 是否过期
        val isUrlExpires = itemData.coverVideo.isUrlExpired()
        AppLogger.logInfo("player--  onBindVH position=$position isUrlExpires=$isUrlExpires")
        // 设置标题
        name.text = itemData.name

        if (AppUtil.isTestMode()) {
            // Debug text is filled in only in test mode.
            debugTip.text = " position=$position isUrlExpires=$isUrlExpires"
        }

        if (isUrlExpires) {
            // 展示异常界面
            playErrorLayout.visibility = View.VISIBLE

            // 检查 player_container 是否包含 PlayerView，如果存在 PlayerView，移除。
            var playerViewToRemove: PlayerView? = null
            // A recycled container may still hold a PlayerView from another item; removing it
            // stops an expired row from showing someone else's video.
            for (i in 0 until playerContainer.childCount) {
                val child = playerContainer.getChildAt(i)
                if (child is PlayerView) {
                    playerViewToRemove = child
                }
            }
            playerViewToRemove?.let {
                playerContainer.removeView(it)
            }
        } else {
            // 隐藏异常界面
            playErrorLayout.visibility = View.GONE
        }
        // 第一条不显示分割线
        divider.visibility = if (position == 0) View.GONE else View.VISIBLE
        viewStatus.visibility =
            if (itemData.viewStatus.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        viewStatus.text = itemData.viewStatus

        publishDate.text = itemData.publishDate?.formatUtcToDate()
        // Markup is stripped once, and the same plain text feeds both the inline view and the
        // dialog.
        val descriptionStr = Html.fromHtml(itemData.description).toString()
        description.text = descriptionStr
        description.setSafeClickListener {
            val currentActivity = ContextHolder.currentActivity
            if (currentActivity != null) {
                IntroductionDialog(
                    currentActivity,
                    descriptionStr
                ).show()
            }
            StatsUtil.instance.trackExpose(
                "expose_movietrailers_detail_dialog",
                mutableMapOf(
                    "post_id" to itemData.id,
                    "post_title" to itemData.name,
                    "rank" to position + 1,
                    "country" to FragmentMovieList.countryName
                )
            )
        }
        // 设置图片播放视频
        if (itemData.coverVideo.isNullOrEmpty() || isUrlExpires) {
            // 没有视频或视频链接过期，不能播放
            cover.visibility = View.GONE
            playIcon.visibility = View.GONE
            // A no-op listener replaces any play action bound to this recycled icon for a previous
            // item.
            playIcon.setSafeClickListener {
                // 什么都不做
            }
        } else {
            // 有有效的视频链接
            cover.visibility = View.VISIBLE
            playIcon.visibility = View.VISIBLE

            Glide.with(context)
                .asBitmap()
                .load(itemData.coverImage.toHttpsUrl())
                .transform(FadeTransition())
                .into(cover)

            playIcon.setSafeClickListener {
                playing = true
                var playerView: PlayerView? = null

                // A recycled row may already hold a PlayerView from an earlier click; reusing it
                // avoids stacking players, and the controls below are wired only when a new one is
                // created so their listeners are not attached twice.
                for (i in 0 until playerContainer.childCount) {
                    val child = playerContainer.getChildAt(i)
                    if (child is PlayerView) {
                        playerView = child
                    }
                }

                if (playerView == null) {
                    playerView = VideoUtil.getPlayerView(context)
                    // 设置布局参数
                    playerView!!.layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.MATCH_PARENT
                    )
                    playerContainer.addView(playerView)

                    // These controls are looked up through the holder after the PlayerView is
                    // added, since they live in the player's controller layout inside this row.
                    val fullscreenButton: ImageView =
                        holder.findView(context.resources.getIdentifier("my_exo_fullscreen", "id", context.packageName))
                    val voiceSwitch: ImageView = holder.findView(context.resources.getIdentifier("voice_switch", "id", context.packageName))
                    val playPause: ImageView =
                        holder.findView(androidx.media3.ui.R.id.exo_play_pause)

                    playPause.setSafeClickListener {
                        // shouldShowPlayButton is true while playback is stopped or paused, so the
                        // click is reported as play and playing becomes true; otherwise it is
                        // reported as pause and playing becomes false.
                        val shouldShowPlayButton =
                            Util.shouldShowPlayButton(playerView!!.player)
                        val player = playerView!!.player!!
                        AppLogger.logInfo(
                            "player--  exoPlayPauseButton  shouldShowPlayButton=$shouldShowPlayButton  " +
                                    "isPlaying=${player.isPlaying}  position=$position",
                        )

                        StatsUtil.instance.trackClick(
                            if (shouldShowPlayButton) "click_movietrailers_play" else "click_movietrailers_pause",
                            mutableMapOf(
                                "post_id" to itemData.id,
                                "post_title" to itemData.name,
                                "rank" to position + 1,
                                "country" to FragmentMovieList.countryName,
                                "behaviour" to "manual",
                                "pos" to if (ContextHolder.currentActivity is FullScreenVideoActivity) "fullscreen" else "list"
                            )
                        )
                        playing = shouldShowPlayButton
                        Util.handlePlayPauseButtonAction(playerView!!.player as ExoPlayer, true)
                        cover.visibility = View.GONE
                        playIcon.visibility = View.GONE
                    }
                    fullscreenButton.setImageResource(androidx.media3.ui.R.drawable.exo_styled_controls_fullscreen_enter)
                    fullscreenButton.setSafeClickListener {
                        (playerView!!.player as ExoPlayer).let {
                            val currentPosition = it.currentPosition
                            FullScreenVideoActivity.start(
                                playerContainer.context,
                                VideoStateData(it.volume, currentPosition, it.isPlaying),
                                itemData,
                                position
                            )
                            playerView!!.player?.release()
                            // Fullscreen takes over playback from the saved position, so this
                            // row's player is released and its views dropped; the next play click
                            // builds a fresh PlayerView.
                            playerContainer.removeAllViews()
                        }
                    }
                    // The speaker icon follows the player's current volume, where 0 means muted;
                    // the click below toggles between 0 and full volume.
                    if ((playerView!!.player as? ExoPlayer)?.volume == 0f) {
                        voiceSwitch.setImageResource(R.drawable.voice_close)
                    } else {
                        voiceSwitch.setImageResource(R.drawable.voice_open)
                    }
                    voiceSwitch.setSafeClickListener {
                        (playerView!!.player as? ExoPlayer)?.let {
                            if (it.volume == 0f) {
                                it.volume = 1.0f
                                voiceSwitch.setImageResource(R.drawable.voice_open)
                            } else {
                                it.volume = 0.0f
                                voiceSwitch.setImageResource(R.drawable.voice_close)
                            }
                        }
                    }
                }
                playerView!!.visibility = View.VISIBLE
                (playerView!!.player as ExoPlayer).removeMediaItem(0) // 清空播放列表
                val mediaSource = (playerView!!.player as ExoPlayer)
                // coverVideo is non-null here because this branch runs only when it is non-empty
                // and not expired.
                val mediaItem = MediaItem.fromUri(itemData.coverVideo!!) // 视频 URL
                mediaSource.addMediaItem(
                    0,
                    mediaItem
                )
                playerView!!.player!!.prepare()
                playerView!!.player!!.play()

                cover.visibility = View.GONE
                playIcon.visibility = View.GONE
                playerView!!.visibility = View.VISIBLE
                exoPlayerRef = WeakReference(playerView!!.player as ExoPlayer)
                playerViewRef = WeakReference(playerView)

                StatsUtil.instance.trackClick(
                    "click_movietrailers_play",
                    mutableMapOf(
                        "post_id" to itemData.id,
                        "post_title" to itemData.name,
                        "rank" to position + 1,
                        "country" to FragmentMovieList.countryName,
                        "behaviour" to if (autoPlay) "auto" else "manual",
                        "pos" to if (ContextHolder.currentActivity is FullScreenVideoActivity) "fullscreen" else "list"
                    )
                )
                // autoPlay covers only the next play start: it labels that event "auto" and is
                // then cleared, so later clicks count as manual.
                autoPlay = false
            }
        }

        askMore.setSafeClickListener {
            AskDialog(
                ContextHolder.currentActivity!!,
                itemData.id.toString(),
                itemData.name.toString(),
            ).show()
            StatsUtil.instance.trackClick(
                "click_movietrailers_askmore",
                mutableMapOf(
                    "post_id" to itemData.id,
                    "post_title" to itemData.name,
                    "rank" to position + 1,
                    "country" to FragmentMovieList.countryName,
                    "pos" to if (ContextHolder.currentActivity is FullScreenVideoActivity) "fullscreen" else "list"
                )
            )
        }
        // 设置recycleView
        relateList.layoutManager = LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
        // A null postList sets a null adapter, clearing related posts left over from a recycled
        // row.
        relateList.adapter = itemData.postList?.let {
            MovieRelateListAdapter(
                it.toMutableList(),
                itemData,
                FragmentMovieList.relatedPosts,
                FragmentMovieList.exposedRelatedIds
            )
        }
        // The same decoration and listener instances are reused on every bind; removing before
        // adding keeps exactly one registered, otherwise the spacing would add up on each rebind.
        relateList.removeItemDecoration(myItemDecoration)
        relateList.addItemDecoration(myItemDecoration)
        relateList.removeOnScrollListener(onScrollListener)
        relateList.addOnScrollListener(onScrollListener)
    }
}
