package com.obvelix.app.util

import android.graphics.Bitmap
import app.util.ContextHolder
import com.obvelix.app.R

/**
 * Entries of the share panels: other apps (with their package) and the app's own actions.
 * [statsName] is the "action" value of the share stats; [name] is what the saved app order keeps.
 */
enum class ShareItem(
    val statsName: String,
    val showIconResID: Int,
    private val label: String?,
    private val labelResId: Int,
    val packageName: String?,
) {
    WhatsApp("whatsapp", R.drawable.whats_app, "WhatsApp", 0, "com.whatsapp"),
    Snapchat("snapchat", R.drawable.snapchat, "Snapchat", 0, "com.snapchat.android"),
    Line("line", R.drawable.line, "LINE", 0, "jp.naver.line.android"),
    Messenger("messenger", R.drawable.messenger, "Messenger", 0, "com.facebook.orca"),
    Telegram("telegram", R.drawable.telegram, "Telegram", 0, "org.telegram.messenger"),
    Viber("viber", R.drawable.viber, "Viber", 0, "com.viber.voip"),
    X("x", R.drawable.x, "X", 0, "com.twitter.android"),
    Bluesky("bluesky", R.drawable.bluesky, "Bluesky", 0, "xyz.blueskyweb.app"),
    Facebook("facebook", R.drawable.facebook, "Facebook", 0, "com.facebook.katana"),
    Discord("discord", R.drawable.discord, "Discord", 0, "com.discord"),
    Reddit("reddit", R.drawable.reddit, "Reddit", 0, "com.reddit.frontpage"),
    LinkedIn("linkedin", R.drawable.linkedin, "LinkedIn", 0, "com.linkedin.android"),
    Instagram("instagram", R.drawable.instagram, "Instagram", 0, "com.instagram.android"),
    TikTok("tiktok", R.drawable.tiktok, "TikTok", 0, "com.zhiliaoapp.musically"),
    CopyLink("copy_link", R.drawable.copy_link, null, R.string.copy_link, null),
    Poster("poster", R.drawable.poster, null, R.string.poster, null),
    Save("save", R.drawable.save, null, R.string.save, null),
    More("more", R.drawable.more_share, null, R.string.more, null),
    Share("share", R.drawable.share, null, R.string.share, null),
    Browser("browser", R.drawable.browser, null, R.string.open_in_browser, null);

    /** True for the entries that hand the content to another app. */
    val isOtherApp: Boolean
        get() = packageName != null

    val showName: String
        get() = label ?: ContextHolder.getContext().getString(labelResId)

    fun isAppInstalled(): Boolean = packageName != null && ShareHelper.isAppInstalled(packageName)

    fun shareToOtherAppText(text: String?) = ShareHelper.shareText(text, packageName)

    fun shareToOtherAppBitmap(bitmap: Bitmap, text: String?) = ShareHelper.shareImageToApp(bitmap, text, packageName)
}
