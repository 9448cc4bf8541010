/*
 * Small helpers: building the share target list, checking a link's Expires parameter, testing a
 * Context for a live Activity, trimming a list in place, and copying text without the parts under
 * one span class.
 */
package com.obvelix.app.util

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.util.Log
import app.util.AppLogger

/**
 * Fills the receiver and returns it. WhatsApp and Snapchat are always candidates; the others join
 * in a fixed order only when installed. Saved names move matching candidates into the receiver
 * first, the rest follow, More is put at index 0, and the list is cut to 4. Example: empty
 * receiver, saved Telegram,WhatsApp, Telegram installed gives More, Telegram, WhatsApp, Snapchat.
 */
fun MutableList<ShareItem>.getShareTargets(): MutableList<ShareItem> {
    val targetList = this

    val cachedList = mutableListOf(
        ShareItem.WhatsApp,
        ShareItem.Snapchat
    )

    if (ShareItem.Line.isAppInstalled()) {
        cachedList += ShareItem.Line
    }
    if (ShareItem.Messenger.isAppInstalled()) {
        cachedList += ShareItem.Messenger
    }
    if (ShareItem.Telegram.isAppInstalled()) {
        cachedList += ShareItem.Telegram
    }
    if (ShareItem.Viber.isAppInstalled()) {
        cachedList += ShareItem.Viber
    }

    if (ShareItem.X.isAppInstalled()) {
        cachedList += ShareItem.X
    }

    if (ShareItem.Bluesky.isAppInstalled()) {
        cachedList += ShareItem.Bluesky
    }

    if (ShareItem.Facebook.isAppInstalled()) {
        cachedList += ShareItem.Facebook
    }

    if (ShareItem.Discord.isAppInstalled()) {
        cachedList += ShareItem.Discord
    }

    if (ShareItem.Reddit.isAppInstalled()) {
        cachedList += ShareItem.Reddit
    }

    if (ShareItem.LinkedIn.isAppInstalled()) {
        cachedList += ShareItem.LinkedIn
    }

    if (ShareItem.Instagram.isAppInstalled()) {
        cachedList += ShareItem.Instagram
    }

    //get share list
    AppPreferences.getShareUrl()?.split(",")?.forEach { targetName->
        cachedList.find { it.name==targetName }?.let { item ->
            targetList+= item
            // Because matches are removed, a repeated or unknown saved name adds nothing.
            cachedList.remove(item)
        }

    }

    targetList.addAll(cachedList)

    targetList.add(0, ShareItem.More) // more button

    targetList.trimList(4)
    return targetList
}

/**
 * 检查链接是否过期了
 */
fun String?.isUrlExpired(): Boolean {
    // A null or empty link, a missing Expires value or a non-numeric one all count as not expired.
    if (this.isNullOrEmpty()) return false
    val uri = Uri.parse(this)


    val expires: Long? = try {
        uri.getQueryParameter("Expires")?.toLong()
    } catch (e: Exception) {
        AppLogger.logException(e)
        null
    }

    AppLogger.logInfo("expires=$expires")
    if (expires == null) return false

    // Expires is read as seconds: Expires=1700 counts as expired from 1700000 ms onward.
    return System.currentTimeMillis() >= expires * 1000
}

fun Context.isContextAlive(): Boolean {
    // Only an Activity that is neither finishing nor destroyed counts; any other Context gives
    // false.
    return this is Activity && !this.isFinishing && !this.isDestroyed
}

fun <T> MutableList<T>.trimList(maxSize: Int) {
    if (this.size > maxSize) {
        this.subList(maxSize, this.size).clear()
    }
}

/**
 * Returns the text from start to end without the parts covered by spans of spanClassToRemove.
 * Spans are sorted by start and currentIndex only moves forward, so overlapping spans remove their
 * union. Example: abcdef with one matching span over 2..4, range 0..6, gives abef. Errors from
 * subSequence are logged and the text gathered so far is kept.
 */
fun <T> Spannable.removeSpansOfClass(start: Int, end: Int, spanClassToRemove: Class<T>): Spannable {
    val resultBuilder = SpannableStringBuilder()
    var currentIndex = start

    val spans = this.getSpans(start, end, Object::class.java).sortedBy { this.getSpanStart(it) }

    spans.forEach { span ->
        val spanStart = this.getSpanStart(span)
        val spanEnd = this.getSpanEnd(span)

        if (spanClassToRemove.isInstance(span) && spanStart != -1 && spanEnd != -1) {
            if (currentIndex <= spanStart) {
                try {
                    resultBuilder.append(this.subSequence(currentIndex, spanStart))
                } catch (e: Exception) {
                    Log.e(
                        "log:",
                        "length:${this.length} currentIndex:$currentIndex spanStart:$spanStart start:$start end:$end"
                    )
                    e.printStackTrace()
                }
            }
            currentIndex = maxOf(currentIndex, spanEnd)
        }
    }

    try {
        resultBuilder.append(this.subSequence(currentIndex, end))
    } catch (e: Exception) {
        Log.e(
            "log:",
            "length:${this.length} currentIndex:$currentIndex start:$start end:$end"
        )
        e.printStackTrace()
    }

    return SpannableString(resultBuilder)
}
