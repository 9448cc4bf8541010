package com.obvelix.app.util

import android.view.View
import android.widget.ImageView
import android.widget.TextView

// Names some callers use for helpers of ViewExt.kt, TextFormatter.kt and ReportConstants.

/** Post type of a published post. */
val publishedName: String = ReportConstants.publishedName

/** Post type of a news reference post. */
val newsRefName: String = ReportConstants.newsRefName

/** Shows the view at once (showDeferred posts it). */
fun View.visible() {
    visibility = View.VISIBLE
}

fun View.goneDeferred() = gone()

fun View.showDeferred() = show()

fun View.applyMargins(start: Int = -1, top: Int = -1, end: Int = -1, bottom: Int = -1) =
    setMargins(start, top, end, bottom)

fun ImageView.setSizeLimit(width: Int = -1, height: Int = -1) = setSize(width, height)

fun String.stripMarkup(): String = stripCardMarkup()

fun TextView.setEllipsizedText(
    text: String?,
    iconResId: Int,
    isContentExpense: Boolean = false,
    pendingEllipsized: Boolean = true,
    clickCallback: () -> Unit
) = ellipsizedEndAndEditImg(text, iconResId, isContentExpense, pendingEllipsized, clickCallback)
