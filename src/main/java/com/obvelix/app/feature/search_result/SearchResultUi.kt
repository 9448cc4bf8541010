/*
 * Controls the title bar and window insets of the search result screen. init installs an insets
 * listener that pads the title bar below the status bar and keeps content clear of the other
 * system bars. applyMode sets the starting look for a display mode; onScrollChanged then fades the
 * title bar with a scroll fraction, in a different way for each mode. In channel mode it also
 * switches status bar icons and shows the channel name and subscribe button once scrolling is
 * full. updateChannel holds the channel that this display reads. init must run before any other
 * method, because binding and activity are lateinit.
 */
package com.obvelix.app.feature.search_result

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.obvelix.app.R
import com.obvelix.app.SearchResultActivity
import com.obvelix.app.databinding.ActivitySearchResultBinding
import com.obvelix.app.net.bean.Channel
import com.obvelix.app.util.NightModeManager
import com.obvelix.app.util.AvatarHelper
import app.util.ToastUtils2
import analytics.StatsUtil

class SearchResultUi {
    /**
     * These heights are shared by all instances and stay 0 until the first insets pass; each later
     * pass overwrites them.
     */
    companion object {
        var statusBarHeight = 0
        var navBarHeight = 0
        var toolbarHeight = 0
    }
    lateinit var binding: ActivitySearchResultBinding
    lateinit var activity: SearchResultActivity
    /**
     * Starting at -1, which is outside the scroll range, means the first onScrollChanged call is
     * never skipped, even when it passes 0.
     */
    var scrollFraction: Float = -1f

    fun init( activity: SearchResultActivity, binding: ActivitySearchResultBinding) {
        this.binding = binding
        this.activity = activity
        ViewCompat.setOnApplyWindowInsetsListener(binding.root){ view, windowInsets ->
            onApplyInsets(view, windowInsets)
        }
    }

    /**
     * The title bar gets the status bar inset as top padding and a fixed 8dp bottom padding,
     * converted with the system display metrics.
     */
    private fun onApplyInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        binding.titleBar .setPadding(0,insets.top ,0,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt())

        // The height is read after the padding change has been laid out; reading it at once would
        // give the old height.
        binding.titleBar.post {
            updateToolbarHeight()
        }


        statusBarHeight = insets.top
        navBarHeight = insets.bottom

        // Margins cover left, right and bottom only; the top inset is absorbed by the title bar
        // padding. Returning CONSUMED stops the insets from being passed on to child views.
        val mlp = v.layoutParams as ViewGroup.MarginLayoutParams
        mlp.leftMargin = insets.left
        mlp.bottomMargin = insets.bottom
        mlp.rightMargin = insets.right
        v.layoutParams = mlp
        return WindowInsetsCompat.CONSUMED
    }

    private fun updateToolbarHeight() {
        toolbarHeight = binding.titleBar.height
    }

    /**
     * Only the night bits of uiMode are replaced and the other bits are kept. For example,
     * nightModel true loads the night variant of resId whatever the current theme is.
     */
    fun getTintedDrawable(nightModel: Boolean, resId: Int): Drawable? {
        val config = Configuration(activity.resources.configuration) // 复制当前配置
        if (nightModel) {
            config.uiMode = (config.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or Configuration.UI_MODE_NIGHT_YES
        } else {
            config.uiMode = (config.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or Configuration.UI_MODE_NIGHT_NO
        }
        return activity.createConfigurationContext(config).getDrawable(resId)
    }

    fun onScrollChanged( scroll: Float) {
        // A repeated value returns early, so identical scroll events cause no work.
        if ( scrollFraction == scroll) return
        scrollFraction = scroll
        when (activity.viewModel.displayMode) {
            DisplayMode.CHANNEL_MODE -> {
                // The BG1 alpha follows the scroll; for example, 0.5 gives alpha 127.
                binding.titleBar.setBackgroundColor(applyAlphaToColor(scroll, activity.getColor(R.color.BG1)))
                // Light theme only. The close icon keeps its own colours (a tint would fill its word
                // in). Status bar icons switch only at exactly 0 or at 1 and above; values in
                // between keep the last state.
                if (!NightModeManager.isDarkTheme()) {
                    // The mask fades as scrolling grows: at scroll 0.25 its alpha is 0.75.
                    binding.closeMask.alpha = 1 - scroll
                    if(scroll>=1f){
                        val insetsController = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
                        insetsController.isAppearanceLightStatusBars = true
                    }else if(scroll == 0f){
                        val insetsController = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
                        insetsController.isAppearanceLightStatusBars = false
                    }
                }

                // Name and button appear only at full scroll with a channel set through
                // updateChannel; at 0.99, or with no channel, they stay hidden.
                if(scroll>=1f && channel!=null) {
                    binding.channelName.visibility = View.VISIBLE
                    binding.titleSubscribeBtn.visibility=View.VISIBLE
                }
                else{
                    binding.channelName.visibility =
                        View.GONE
                    binding.titleSubscribeBtn.visibility=View.GONE
                }
            }
            // Every changed scroll value reapplies normal mode in full, reconnecting constraints
            // and posting the padding again.
            DisplayMode.NORMAL_MODE->{
                applyNormalMode()
            }
            DisplayMode.SSE_GENERATING_MODE->{
                // Exactly 0 gives opaque BGGrey, the same as applyMode; any other value fades BG1.
                if(scroll==0f){
                    binding.titleBar.setBackgroundColor(activity.getColor(R.color.BGGrey))
                }else{
                    binding.titleBar.setBackgroundColor(applyAlphaToColor(scroll, activity.getColor(R.color.BG1)))
                }
            }
            else ->{

            }
        }
    }

    private var channel: Channel?=null

    fun updateChannel(channel: Channel?) {
        this.channel = channel
        //订阅按钮更新
        binding.channelName.text = channel?.name
        // The button shows subscribed only when status is 1; a null channel shows unsubscribed.
        binding.titleSubscribeBtn.setIsSubscribe(channel!=null && channel.status==1)
    }

    fun applyAlphaToColor(alpha: Float, color: Int): Int {
        // For example, 1.4 becomes 255 and 0.5 becomes 127, because toInt truncates 127.5.
        val clampedAlpha = alpha.coerceIn(0f, 1f) // 确保透明度在 0 到 1 之间
        val newAlpha = (clampedAlpha * 255).toInt() // 将透明度转换为 0 到 255 的整数
        return Color.argb(newAlpha, Color.red(color), Color.green(color), Color.blue(color))
    }

    /**
     * 应用mode
     * */
    fun applyMode(displayMode: DisplayMode) {
        when(displayMode){
            DisplayMode.CHANNEL_MODE->{
                applyChannelMode()
            }

            DisplayMode.NORMAL_MODE->{
               applyNormalMode()
            }
            DisplayMode.SSE_GENERATING_MODE->{
                binding.titleBar.setBackgroundColor(activity.getColor(R.color.BGGrey))
            }
            else ->{

            }
        }
    }

    fun applyChannelMode() {
        // Setting false makes the status bar icons light, for the transparent title bar over the
        // content. The close icon is loaded in its night variant.
        WindowCompat.getInsetsController(
            activity.window,
            activity.window.decorView
        ).isAppearanceLightStatusBars = false
        binding.titleBar.setBackgroundColor(activity.getColor(R.color.transparent))
        binding.close.apply {
            setImageDrawable(getTintedDrawable(true, R.drawable.close))
        }
        binding.channelName.visibility = View.GONE
        binding.titleSubscribeBtn.visibility=View.GONE
        // The click is logged first; the subscription request follows, scoped to the activity
        // lifecycle.
        binding.titleSubscribeBtn.setSubscribeStateChange { isSubscribe ->
            if(isSubscribe){
                StatsUtil.trackClick("click_channel_subscribe" , mutableMapOf("channelid" to activity.viewModel.channelId, "channelname" to channel?.name,
                    "clickpos" to "detail"))
            }else{
                StatsUtil.trackClick("click_channel_unsubscribe" , mutableMapOf("channelid" to activity.viewModel.channelId, "channelname" to channel?.name,
                    "clickpos" to "detail"))
            }
            // On success the view model channel's status is set to 1 or 0. On failure
            // updateChannel resets the button from the view model channel.
            AvatarHelper.updateSubscription(activity.lifecycle, isSubscribe,channel?.id){
                if(it){
                    if(isSubscribe){
                        // The toast appears only for a successful subscribe, not for an
                        // unsubscribe.
                        ToastUtils2.showLongToast(com.obvelix.app.R.string.subscription_success_tip)
                    }
                    activity.viewModel.channel?.apply {
                        status=if(isSubscribe)  1  else 0
                    }
                    activity.postDetailAdapter?.apply {
                        // The subscribe update is always queued against the first answer page, so
                        // the list must hold at least one page.
                        queuePayload(activity.viewModel.answerPages.first(),PayloadState.CHANNEL_SUBSCRIBE_UPDATE,"")
                    }
                    }else{
                        updateChannel(activity.viewModel.channel)
                }
            }
        }
    }

    fun applyNormalMode() {

        // Cloning keeps every other constraint, so only the list's top changes and is anchored to
        // the title bar bottom.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.root) // 将当前约束克隆到新的 ConstraintSet 中

        // 连接 recycleList 的顶部到 titleBar 的底部
        constraintSet.connect(
            binding.recycleList.id,
            ConstraintSet.TOP,
            binding.titleBar.id,
            ConstraintSet.BOTTOM
        )
        constraintSet.applyTo(binding.root) // 应用修改后的约束到父布局


        binding.titleBar.setBackgroundColor(activity.getColor(R.color.BG1))

        // The padding is posted so that the title bar height has been measured first.
        binding.titleBar.post {
            applyTopPadding()

        }
        binding.channelName.visibility = View.GONE
        binding.titleSubscribeBtn.visibility=View.GONE
        binding.closeMask.visibility=View.GONE
    }

    private fun applyTopPadding() {
        // For example, with before 0 and a title bar height of 120, the padding becomes 120 and
        // scrollBy(0, -120) is called.
        val before = binding.recycleList.paddingTop
        binding.recycleList.setPadding(0,binding.titleBar.height,0,0)
        // The rows laid out before the padding move down with it, so the first one opens below the title bar.
        binding.recycleList.scrollBy(0, before - binding.titleBar.height)
    }
}
