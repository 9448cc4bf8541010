/*
 * Shows the post's full title in a floating XPopup dialog built on whatever Activity is current
 * when invoked.
 */
package com.obvelix.app.feature.search_result

import app.util.ContextHolder
import com.obvelix.app.feature.search_result.dialog.LongTitleFloatDialog
import com.lxj.xpopup.XPopup

/**
 * Implements () -> Unit so an instance can be passed on as a plain no-argument function.
 */
class LongTitleDialogAction(private val title: String) : () -> Unit {

    override fun invoke() {
        //因为即将弹出的对话框依赖于当前 Activity，这里的 activity 可能为 null
        ContextHolder.getCurrentActivity()?.let {
            XPopup.Builder(it).asCustom(
                LongTitleFloatDialog(
                    context = it,
                    title = title
                )
            ).show()
        }
    }
}
