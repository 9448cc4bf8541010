/*
 * Builds the channel page in code, with no layout file, and fills it from the detail request. Both
 * requests send the id from the intent extra, run with flowOn(ThreadMode2.IO), deliver to their
 * callbacks on ThreadMode2.MAIN and are bound to the activity lifecycle through cancelWhenDestroy.
 * The close icon stays hidden until a detail answer sets showClose, and a confirmed close ends the
 * activity.
 */
package com.obvelix.app

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.ToastUtils2
import app.util.setSafeClickListener
import com.obvelix.app.net.ApiRepository
import com.obvelix.app.net.bean.Channel
import com.obvelix.app.util.TrackSourceKeys
import com.syravia.base.base_page.BaseActivity
import com.syravia.coroutine.ThreadMode2
import com.syravia.coroutine.ZFlow

/**
 * A channel's page: GET /v1/channel/detail fills its name, description and tips; "Read now" opens
 * the channel's answers, and the close icon (when the channel allows it) takes it off the home
 * screen with POST /v1/home/channel/close.
 */
class ChannelListActivity : BaseActivity() {

    companion object {
        const val EXTRA_CHANNEL_ID = "channel_id"

        /**
         * A null channelId is stored as a null extra, so the channelId getter then gives null.
         */
        fun start(ctx: Context, channelId: String?) {
            val intent = Intent(ctx, ChannelListActivity::class.java)
            intent.putExtra(EXTRA_CHANNEL_ID, channelId)
            ctx.startActivity(intent)
        }
    }

    /**
     * Read from the intent on every access, not cached; null when the extra is missing.
     */
    private val channelId: String? get() = intent.getStringExtra(EXTRA_CHANNEL_ID)
    private lateinit var close: ImageView
    private lateinit var name: TextView
    private lateinit var description: TextView
    private lateinit var tips: TextView
    private lateinit var readNow: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 16dp in pixels, e.g. density 2.0 gives 32 px, so the close icon below is 96 px square,
        // which is 48dp.
        val pad = (16 * resources.displayMetrics.density).toInt()
        // Hidden at first so no close icon shows before the detail answer decides showClose.
        close = ImageView(this).apply { setImageResource(R.drawable.close); visibility = View.GONE }
        name = TextView(this).apply { textSize = 20f; typeface = Typeface.DEFAULT_BOLD }
        description = TextView(this)
        tips = TextView(this)
        readNow = TextView(this).apply { setText(R.string.read_now); setPadding(0, pad, 0, pad) }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            // Close takes touches on its own 48dp picture only, not across the whole top row.
            addView(close, LinearLayout.LayoutParams(pad * 3, pad * 3))
            listOf(name, description, tips, readNow).forEach { addView(it) }
        })
        readNow.setSafeClickListener {
            // A null channel id is passed on as an empty string.
            SearchResultActivity.start(this, null, null, TrackSourceKeys.channel, null, channel_id = channelId.orEmpty())
        }
        close.setSafeClickListener { closeChannel() }
        // Started after the views exist, since onSuccess writes into them.
        ApiRepository.getChannelDetails(channelId)
            .flowOn(ThreadMode2.IO)
            .cancelWhenDestroy(lifecycle)
            .subscribe(ThreadMode2.MAIN, object : ZFlow.ResultCallback<Channel> {
                override fun onSuccess(value: Channel?) {
                    // A null answer leaves the views empty and the close icon hidden.
                    value ?: return
                    name.text = value.name
                    description.text = value.description
                    tips.text = value.headTips
                    close.visibility = if (value.showClose) View.VISIBLE else View.GONE
                }

                override fun onError2(throwable: Throwable) {
                    // On failure the views keep their empty state; there is no retry.
                    ToastUtils2.showLongErrorToast(throwable)
                }
            })
    }

    private fun closeChannel() {
        ApiRepository.closeChannel(channelId)
            .flowOn(ThreadMode2.IO)
            .cancelWhenDestroy(lifecycle)
            .subscribe(ThreadMode2.MAIN, object : ZFlow.ResultCallback<Any> {
                override fun onSuccess(value: Any?) {
                    // The page closes only after the server accepts; on error it stays open and
                    // shows a toast.
                    finish()
                }

                override fun onError2(throwable: Throwable) {
                    ToastUtils2.showLongErrorToast(throwable)
                }
            })
    }
}
