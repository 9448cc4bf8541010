/*
 * View holder that wraps one inflated item view, caches child lookups by id and offers setters for
 * common widget properties. Each setter finds its child through findView and returns the holder,
 * so calls can be chained. A missing id or a child of the wrong type throws at the cast or the !!.
 * CommonAdapter records the bound position with setPosition and calls onAttached and onDetached as
 * the item enters and leaves the window.
 */
package com.syravia.base.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.util.Linkify
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class CommonViewHolder(mContext: Context, convertView: View) :
    RecyclerView.ViewHolder(convertView) {
    private val context: Context = mContext
    @get:JvmName("convertViewRef")
    val convertView: View = convertView
    /**
     * Adapter position from the last bind, set through setPosition; it stays unchanged if items
     * move without a rebind.
     */
    private var bindPosition = 0
    /**
     * Cache of child views keyed by view id, filled lazily by findView.
     */
    val views: SparseArray<View> = SparseArray<View>()


    fun setTextColor2(viewId: Int, textColor: Int): CommonViewHolder {
        (findView<View>(viewId) as TextView?)!!.setTextColor(textColor)
        return this
    }

    fun setTextColorRes(viewId: Int, textColorRes: Int): CommonViewHolder {
        (findView<View>(viewId) as TextView?)!!.setTextColor(context.resources.getColor(textColorRes))
        return this
    }

    fun setTypeface(typeface: Typeface?, vararg viewIds: Int): CommonViewHolder {
        for (viewId in viewIds) {
            val view = (findView<View>(viewId) as TextView?)!!
            view.typeface = typeface
            // Besides setting the typeface, this switches on subpixel text positioning for each
            // listed view while keeping the flags already set.
            view.paintFlags = view.paintFlags or Paint.SUBPIXEL_TEXT_FLAG
        }
        return this
    }

    fun setVisible(viewId: Int, visible: Boolean): CommonViewHolder {
        // Hidden views use GONE, so they take up no layout space.
        findView<View>(viewId)!!.visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }

    fun getConvertView(): View {
        return this.convertView
    }

    fun getBindPosition(): Int {
        return this.bindPosition
    }

    fun <T : View?> findView(viewId: Int): T {
        // Views are looked up once and cached by id
        var view = views?.get(viewId)
        if (view == null) {
            view = convertView?.findViewById(viewId)
            views?.put(viewId, view)
        }
        // The cast is unchecked, so asking for the wrong type fails only where the result is used.
        // For a missing id, null is stored, and the lookup runs again on the next call.
        return view as T
    }

    fun addLinks(viewId: Int): CommonViewHolder {
        // Only text already present in the view is scanned, so call this after setting the text.
        Linkify.addLinks((findView<View>(viewId) as TextView?)!!, Linkify.ALL)
        return this
    }

    /**
     * Empty hooks that CommonAdapter calls when the item view attaches to or detaches from the
     * window.
     */
    fun onAttached() {}

    fun onDetached() {}

    @SuppressLint("NewApi")
    fun setAlpha(viewId: Int, value: Float): CommonViewHolder {
        findView<View>(viewId)!!.alpha = value
        return this
    }

    fun setBackgroundColor(viewId: Int, color: Int): CommonViewHolder {
        findView<View>(viewId)!!.setBackgroundColor(color)
        return this
    }

    fun setBackgroundRes(viewId: Int, backgroundRes: Int): CommonViewHolder {
        findView<View>(viewId)!!.setBackgroundResource(backgroundRes)
        return this
    }

    fun setChecked2(viewId: Int, checked: Boolean): CommonViewHolder {
        (findView<View>(viewId) as Checkable).isChecked = checked
        return this
    }

    fun setImageBitmap2(viewId: Int, bitmap: Bitmap?): CommonViewHolder {
        (findView<View>(viewId) as ImageView?)!!.setImageBitmap(bitmap)
        return this
    }

    fun setImageDrawable2(viewId: Int, drawable: Drawable?): CommonViewHolder {
        (findView<View>(viewId) as ImageView?)!!.setImageDrawable(drawable)
        return this
    }

    fun setImageResource2(viewId: Int, resId: Int): CommonViewHolder {
        (findView<View>(viewId) as ImageView?)!!.setImageResource(resId)
        return this
    }

    fun setMax2(viewId: Int, max: Int): CommonViewHolder {
        (findView<View>(viewId) as ProgressBar?)!!.max = max
        return this
    }

    fun setOnClickListener(viewId: Int, listener: View.OnClickListener?): CommonViewHolder {
        findView<View>(viewId)!!.setOnClickListener(listener)
        return this
    }

    fun setOnLongClickListener(viewId: Int, listener: View.OnLongClickListener?): CommonViewHolder {
        findView<View>(viewId)!!.setOnLongClickListener(listener)
        return this
    }

    fun setOnTouchListener(viewId: Int, listener: View.OnTouchListener?): CommonViewHolder {
        findView<View>(viewId)!!.setOnTouchListener(listener)
        return this
    }

    /**
     * CommonAdapter.onBindViewHolder passes the raw adapter position here, which includes the
     * offset of a load-more item at the top.
     */
    fun setPosition(position: Int) {
        bindPosition = position
    }

    fun setProgress2(viewId: Int, progress: Int): CommonViewHolder {
        (findView<View>(viewId) as ProgressBar?)!!.progress = progress
        return this
    }

    fun setProgressWithMax(viewId: Int, progress: Int, max: Int): CommonViewHolder {
        // Max is set before progress because ProgressBar clamps progress to the current max; for
        // example, progress 150 against an old max of 100 would stay at 100.
        findView<ProgressBar>(viewId)!!.let {
            it.max = max
            it.progress = progress
        }
        return this
    }

    fun setRating2(viewId: Int, rating: Float): CommonViewHolder {
        (findView<View>(viewId) as RatingBar?)!!.rating = rating
        return this
    }

    fun setRatingWithMax(viewId: Int, rating: Float, max: Int): CommonViewHolder {
        // Uses the same order as setProgressWithMax: the max is applied before the rating.
        findView<RatingBar>(viewId)!!.let {
            it.max = max
            it.rating = rating
        }
        return this
    }

    fun setTagWithKey(viewId: Int, key: Int, tag: Any?): CommonViewHolder {
        // The key must be a resource id, since View.setTag(int, Object) rejects other keys.
        findView<View>(viewId)!!.setTag(key, tag)
        return this
    }

    fun setTag(viewId: Int,  tag: Any?): CommonViewHolder {
        findView<View>(viewId)!!.setTag(tag)
        return this
    }

    fun setText2(viewId: Int, text: String?): CommonViewHolder {
        (findView<View>(viewId) as TextView?)!!.text =text
        return this
    }


    companion object {
        fun createHolder(context: Context, itemView: View): CommonViewHolder {
            return CommonViewHolder(context, itemView)
        }
        @JvmStatic
        fun inflate2(context: Context, group: ViewGroup?, layoutId: Int): CommonViewHolder
        {
            // attachToRoot is false, so the parent's layout params are applied but RecyclerView
            // adds the view itself.
            val view = LayoutInflater.from(context).inflate(layoutId, group, false)
            return createHolder(context, view)
        }
    }
}
