/*
 * A NestedScrollView with no added behavior, giving answer pages a distinct type that the answer
 * list casts its last visible view to.
 */
package com.obvelix.app.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import android.annotation.SuppressLint
import kotlin.jvm.JvmOverloads

@SuppressLint("ClickableViewAccessibility")
class AnswerScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : NestedScrollView(context, attrs)
