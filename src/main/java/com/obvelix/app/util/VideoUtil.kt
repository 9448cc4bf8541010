/*
 * Keeps one ExoPlayer and one PlayerView for the whole process, and screens reuse them.
 * getPlayerView builds the view only once, on a MutableContextWrapper. On every call it points the
 * wrapper at the caller's context and removes the view from its old parent, and it attaches the
 * shared player with its settings and listener if the view has none. controllerHidden records the
 * controller's visibility, so the exposure event fires only when the controller goes from hidden
 * to visible. Setting either field to null through its setter makes the next getter build a new
 * instance.
 */
package com.obvelix.app.util

import android.content.Context
import android.content.MutableContextWrapper
import android.view.View
import android.view.ViewGroup
import androidx.annotation.OptIn
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.PlayerView
import com.obvelix.app.feature.home.FragmentMovieList
import com.syravia.base.R
import com.syravia.base.net.NetworkMonitor
import app.util.AppLogger
import app.util.ContextHolder
import app.util.ToastUtils2
import analytics.StatsUtil

object VideoUtil {
    @JvmField var exoPlayer: ExoPlayer? = null

    @JvmField var playerView: PlayerView? = null

    /**
     * Builds the player on the application context so that it is not tied to any activity. Both
     * synchronized builders lock the VideoUtil object, so concurrent callers get the same
     * instance.
     */
    @Synchronized
    fun getOrCreateExoPlayer(): ExoPlayer {
        if (exoPlayer == null) {
            val player =
                ExoPlayer
                    .Builder(ContextHolder.context)
                    .build()
            exoPlayer = player
        }
        return exoPlayer!!
    }

    @JvmField var controllerHidden = true

    @OptIn(UnstableApi::class)
    @Synchronized
    fun getPlayerView(context: Context): PlayerView {
        if (playerView == null) {
            // The wrapper lets the single view move between activities by swapping its base
            // context instead of creating a new view.
            val playerView = PlayerView(MutableContextWrapper(ContextHolder.context))
            this.playerView = playerView
            playerView.apply {
                setShowNextButton(false)
                setShowPreviousButton(false)
                setControllerVisibilityListener(
                    PlayerControlView.VisibilityListener { visibility ->
                        if (visibility == View.VISIBLE && controllerHidden) {
                            with(FragmentMovieList.Companion) {
                                val movie = currentMovie
                                if (movie != null) {
                                    StatsUtil.trackExpose(
                                        "expose_movietrailers_fullscreen_controll",
                                        mutableMapOf(
                                            "post_id" to movie.id,
                                            "post_title" to movie.name,
                                            "rank" to movie.positionLocal + 1,
                                            "country" to countryName,
                                        ),
                                    )
                                }
                            }
                        }
                        // Both VISIBLE and INVISIBLE count as not hidden; only GONE sets the flag.
                        controllerHidden = visibility == View.GONE
                    },
                )
            }
            (playerView.context as MutableContextWrapper).baseContext = context
        }

        (playerView!!.context as MutableContextWrapper).baseContext = context

        // remove parent first, otherwise crash will occur:The specified child already has a parent.
        // You must call removeView() on the child's parent first.
        val parent = playerView!!.parent as? ViewGroup
        parent?.removeView(playerView)

        // Setup runs only while the view has no player, so repeated calls do not add more
        // listeners to the shared player.
        if (playerView!!.player == null) {
            playerView!!.player = getOrCreateExoPlayer()
            // REPEAT_MODE_ONE loops the current item, and RESIZE_MODE_ZOOM fills the view by
            // cropping the video.
            playerView!!.player!!.repeatMode = Player.REPEAT_MODE_ONE
            playerView!!.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            (playerView!!.player as ExoPlayer).addListener(object : Player.Listener {
                override fun onPlayerErrorChanged(error: PlaybackException?) {
                    super.onPlayerErrorChanged(error)
                    AppLogger.logInfo("player-- player.addListener  onPlayerErrorChanged error=$error")
                    // Only losing the network produces a toast; every other playback error is just
                    // logged.
                    if (!NetworkMonitor.isNetworkAvailable()) {
                        ToastUtils2.showLongToast(R.string.the_network_connection_was_lost)
                    }
                }
            })
        }

        return playerView!!
    }

    fun isControllerHidden(): Boolean = controllerHidden

    fun getExoPlayer(): ExoPlayer? = exoPlayer

    fun getPlayerViewOrNull(): PlayerView? = playerView

    fun setControllerHidden(hidden: Boolean) {
        controllerHidden = hidden
    }

    fun setExoPlayer(v: ExoPlayer?) {
        // When this is set to null, the next getOrCreateExoPlayer builds a new player.
        exoPlayer = v
    }

    fun setPlayerView(v: PlayerView?) {
        playerView = v
    }
}
