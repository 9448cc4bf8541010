/*
 * Inflates the title_bar layout into this FrameLayout and keeps its back icon and title views, so
 * setTitle and setOnBackClickListener update those inflated children directly.
 */
package com.syravia.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.syravia.base.R

/**
 * The page header of layout title_bar: a back button and a centred title.
 */
class TitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val backView: ImageView
    private val titleView: TextView

    init {
        // With attachToRoot true the inflated views become children of this layout, which is why
        // the findViewById lookups below find them; they must come after this line.
        LayoutInflater.from(context).inflate(R.layout.title_bar, this, true)
        backView = findViewById(R.id.iv_back)
        titleView = findViewById(R.id.tv_title)
        backView.setImageResource(R.drawable.arrow_back)
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    fun setOnBackClickListener(listener: View.OnClickListener) {
        backView.setOnClickListener(listener)
    }
}
