/*
 * Plays a video full screen in a player view obtained from VideoUtil, and sends the playback state
 * back over EventBus when the user leaves. start packs the state, the movie item and the list
 * position into the intent, and onCreate reads them and attaches the player view. Playback starts
 * only if the incoming state says it was playing, and that start is logged as an auto-play.
 * Leaving by the exit button or the back key sets returningToList, which stops onPause from
 * pausing the player, and schedules a VideoStateHolder post 350 ms later. onDestroy logs an exit
 * event when a movie item is present.
 */
package com.obvelix.app.feature.home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.answer.VideoStateHolder
import analytics.StatsUtil
import app.util.AppLogger
import app.util.ContextHolder
import app.util.setSafeClickListener
import com.obvelix.app.R
import com.obvelix.app.databinding.ActivityFullScreenVideoBinding
import com.obvelix.app.net.bean.MovieItem
import com.obvelix.app.net.bean.VideoStateData
import com.obvelix.app.util.VideoUtil
import com.syravia.base.base_page.BaseActivity
import org.greenrobot.eventbus.EventBus

class FullScreenVideoActivity : BaseActivity()   {
    private lateinit var binding: ActivityFullScreenVideoBinding
    private var videoStateData: VideoStateData? = null
    private var player: ExoPlayer? = null
    private var playerView:PlayerView?=null
    /**
     * Set when leaving toward the list; while it is true, onPause leaves the player and view
     * running, so the state posted later still reflects live playback.
     */
    private var returningToList = false
    var movieItem: MovieItem? = null
    var position: Int? = null
    companion object {
        const val KEY_VIDEO_STATE_DATA = "video_state_data"
        const val KEY_MOVIE_ITEM = "movie_item"
        const val KEY_POSITION = "position"

        /**
         * onCreate dereferences the state with !!, so callers must supply it; the item and
         * position are optional.
         */
        fun start(ctx: Context, videoStateData: VideoStateData, item: MovieItem? = null, position: Int? = null) {
            val intent = Intent(ctx, FullScreenVideoActivity::class.java)
            intent.putExtra(KEY_VIDEO_STATE_DATA, videoStateData)
            intent.putExtra(KEY_MOVIE_ITEM, item)
            intent.putExtra(KEY_POSITION, position)
            ctx.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge(
            SystemBarStyle.auto(
                Color.BLACK, Color.BLACK

            ),
            SystemBarStyle.auto(
                Color.BLACK,Color.BLACK
            )
        )
        setStatusAndNavigationBar(statusBarLight = false, navigationBarLight = false, statusBarColor = R.color.black, navigationBarColor = R.color.black)
        // Must run before setContentView below, because Android only accepts window features
        // requested before the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        intent?.let {
            videoStateData = it.getParcelableExtra<Parcelable>(KEY_VIDEO_STATE_DATA) as? VideoStateData
            movieItem = it.getParcelableExtra<Parcelable>(KEY_MOVIE_ITEM) as? MovieItem
            // A missing position reads as -1, which gives a rank of 0 in the events below;
            // position 4 gives rank 5.
            position = it.getIntExtra(KEY_POSITION, -1)
        }

        binding = ActivityFullScreenVideoBinding.inflate(layoutInflater)

        setContentView(binding.root)
        playerView = VideoUtil.getPlayerView(this)
        playerView!!.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        binding.root.addView(playerView)

        playerView!!.visibility= View.VISIBLE
        playerView!!.onResume()

        // This is null when the view's player is not an ExoPlayer, and the ?. calls below then
        // skip playback.
        player = playerView!!.player as? ExoPlayer

        // Playback resumes only if it was playing before; otherwise the player is left as it was
        // handed over.
        if(videoStateData!!.isPlaying){
            player?.prepare()
            player?.play()
            movieItem?.let {
                // pos is "fullscreen" when ContextHolder reports this activity as current, and
                // "list" otherwise.
                StatsUtil.instance.trackClick("click_movietrailers_play",
                    mutableMapOf("post_id" to it.id,
                    "post_title" to it.name,
                    "rank" to (position?:0)+1,
                    "country" to FragmentMovieList.countryList,
                        "behaviour" to "auto",
                        "pos" to if(ContextHolder.getCurrentActivity() is FullScreenVideoActivity){
                            "fullscreen"
                        }else{
                            "list"
                        }
                    ))
            }
        }

        // The exit button is looked up by resource name at runtime, and its icon is swapped to the
        // exit-fullscreen drawable.
        val fullscreenButton = playerView!!.findViewById<ImageView>(resources.getIdentifier("my_exo_fullscreen", "id", packageName))
        fullscreenButton.setImageResource(androidx.media3.ui.R.drawable.exo_styled_controls_fullscreen_exit)
        fullscreenButton.setSafeClickListener {
            finish()
            returningToList = true;
            // Hand the current playback state back to the list once this screen has closed
            auxHandler.postDelayed({
                // Volume, position and the playing flag are read when the post runs, 350 ms after
                // finish, not at click time.
                EventBus.getDefault().post(VideoStateHolder(VideoStateData(player!!.volume, player!!.currentPosition, player!!.isPlaying)))
            }, 350)
        }
    }
    override fun onPause() {
        super.onPause()
        // Skipped when returning to the list, so playback is not interrupted on the way back.
        if(!returningToList){
            player?.pause()
            playerView?.onPause()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        movieItem?.let {
            StatsUtil.instance.trackClick("click_movietrailers_fullscreen_exit",
                mutableMapOf("post_id" to it.id,
                    "post_title" to it.name,
                    "rank" to (position?:0)+1,
                    "country" to FragmentMovieList.countryList,
                ))
        }
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppLogger.logInfo("hhh KEYCODE_BACK", )
            // Set before super handles the key, so the onPause that follows skips pausing.
            returningToList = true ;
            if (player!=null){
                auxHandler.postDelayed({
                    EventBus.getDefault().post(VideoStateHolder(VideoStateData(player!!.volume, player!!.currentPosition, player!!.isPlaying)))
                }, 350)
            }
        }
        // Back is not consumed here; super still handles it.
        return super.onKeyDown(keyCode, event)
    }
}
