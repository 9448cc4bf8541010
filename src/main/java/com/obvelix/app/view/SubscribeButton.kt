/*
 * Builds a pill-shaped subscribe toggle in code: a centered horizontal row holding an alarm icon,
 * a check icon and a label sits inside a RoundCornerLinearLayout. Two flags, subscribed and fixed,
 * select the look, and every setter ends in updateViews, which restyles the row for the current
 * pair. A tap that subscribes acts at once. A tap that unsubscribes first asks for confirmation.
 * Either way the state changes before the new value reaches the listener.
 */
package com.obvelix.app.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.obvelix.app.R
import com.syravia.base.view.RoundCornerLinearLayout
import app.util.ContextHolder
import app.util.setSafeClickListener

class SubscribeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RoundCornerLinearLayout(context, attrs) {

    val alarmClockImage: AppCompatImageView
    val checkImage: AppCompatImageView
    val centerText: AppCompatTextView
    /**
     * subscribed and fixed are declared before init, so both are already false when init calls
     * updateViews, and the button starts with the unsubscribed, non-fixed look.
     */
    private var subscribed: Boolean = false
    private var fixed: Boolean = false
    /**
     * This callback is invoked only from the click handler and never from setIsSubscribe, so
     * changing the state in code does not notify it.
     */
    private var subscribeStateListener: ((Boolean) -> Unit)? = null

    init {
        // Both icons are 22dp squares with a 2dp end margin; updateViews makes at most one of them
        // visible at a time.
        alarmClockImage =
            AppCompatImageView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22f, Resources.getSystem().displayMetrics).toInt(),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22f, Resources.getSystem().displayMetrics).toInt()
                ).apply {
                    marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics).toInt()
                }
            }
        checkImage = AppCompatImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22f, Resources.getSystem().displayMetrics).toInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22f, Resources.getSystem().displayMetrics).toInt()
            ).apply {
                marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics).toInt()
            }
        }
        centerText = AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
        val container = LinearLayout(context).apply {
            orientation = HORIZONTAL
            addView(alarmClockImage)
            addView(checkImage)
            addView(centerText)
            // The alarm drawable is set only once, here, while checkImage gets its drawable in
            // updateViews according to the state.
            alarmClockImage.setImageDrawable(context.getDrawable(R.drawable.icon_subscribe_alarm_clock))
        }

        val verticalMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt()
        val horizontalMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toInt()
        container.gravity = Gravity.CENTER
        // The 16dp side margins and 6dp top and bottom margins around the container act as the
        // button's padding.
        addView(container, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginStart = horizontalMargin
            marginEnd = horizontalMargin
            topMargin = verticalMargin
            bottomMargin = verticalMargin
        })
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // height is still 0 while the constructor runs, so this radius is 0; onSizeChanged sets
        // the real one after layout.
        setRadii(height / 2, height / 2, height / 2, height / 2)

        setSafeClickListener {
            // Unsubscribing needs confirmation in a dialog shown on ContextHolder.currentActivity,
            // and if there is no current activity the tap does nothing. Subscribing happens at
            // once. Both paths flip the state first and then pass the new value to the listener.
            if (subscribed) {
                ContextHolder.currentActivity?.apply {
                    val dialog = AlertDialog.Builder(this)
                        .setMessage(R.string.sure_to_cancel_subscription)
                        .setPositiveButton(R.string.confirm) { di, id ->
                            setIsSubscribe(!subscribed)
                            subscribeStateListener?.invoke(subscribed)
                        }
                        .setNegativeButton(R.string.cancel) { di, id -> di.dismiss() }
                        .create()
                    dialog.show()
                }
            } else {
                setIsSubscribe(!subscribed)
                subscribeStateListener?.invoke(subscribed)
            }


        }
        updateViews()
    }

    /**
     * 是否固定样式
     */
    fun setFixed(isFix: Boolean) {
        fixed = isFix
        updateViews()
    }

    /**
     * Picks one of four styles from the subscribed and fixed flags, setting the label, background,
     * border, text color and which icon is shown.
     */
    fun updateViews() {
        if (subscribed) {
            centerText.text = context.getString(R.string.subscribed)
            if (fixed) {
                setBackgroundColor(Color.BLACK)
                setBorderColor(Color.parseColor("#888888"))
                setBorderWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics).toInt())
                centerText.setTextColor(Color.WHITE)
                alarmClockImage.visibility = GONE
                checkImage.visibility = VISIBLE
                checkImage.setImageDrawable(context.getDrawable(R.drawable.icon_subscribe_check_light))
            } else {
                setBackgroundColor(context.getColor(R.color.BG1))
                setBorderColor(context.getColor(R.color.BtnLine))
                // toInt truncates, so 1.5dp at density 2.75 gives 4.125px and a 4px border.
                setBorderWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, Resources.getSystem().displayMetrics).toInt())
                centerText.setTextColor(context.getColor(R.color.CT2))
                alarmClockImage.visibility = GONE
                checkImage.visibility = VISIBLE
                checkImage.setImageDrawable(context.getDrawable(R.drawable.icon_subscribe_check))
            }

        } else {
            centerText.text = context.getString(R.string.subscribe)
            if (fixed) {
                setBackgroundColor(Color.WHITE)
                setBorderColor(Color.TRANSPARENT)
                setBorderWidth(0)
                centerText.setTextColor(Color.BLACK)
                alarmClockImage.visibility = VISIBLE
                checkImage.visibility = GONE
            } else {
                setBackgroundColor(context.getColor(R.color.CT1))
                setBorderWidth(0)
                centerText.setTextColor(context.getColor(R.color.BtnCT1))
                alarmClockImage.visibility = GONE
                checkImage.visibility = GONE
                checkImage.setImageDrawable(context.getDrawable(R.drawable.icon_subscribe_check))
            }
        }
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Using half the height as every corner radius gives the button round ends; a button 60px
        // tall gets 30px radii.
        setRadii(h / 2, h / 2, h / 2, h / 2)
    }

    fun setIsSubscribe(subscribe: Boolean) {
        subscribed = subscribe
        updateViews()
    }

    /**
     * Passing null removes the listener.
     */
    fun setSubscribeStateChange(callBack: ((Boolean) -> Unit)?) {
        subscribeStateListener = callBack
    }
}
