/*
 * Builds a bottom-sheet share panel for one post with two horizontal rows: apps to share into, and
 * fixed actions (copy link, poster, more). onCreate fills the app row from a default set plus
 * optional apps that are installed, reordered by a comma-joined name list kept in AppPreferences.
 * Picking an app moves it to the front of that saved list. Each click asks
 * ShareHelper.fetchShareIdAndTitle for an id and title in a callback, then shares or copies and
 * sends click events through StatsUtil. Opening the panel sends one expose event, and
 * MyItemDecoration spaces the items, mirrored for right-to-left layouts.
 */
package com.obvelix.app.view

import android.app.Activity
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.StatsUtil
import com.blankj.utilcode.util.ClipboardUtils
import com.obvelix.app.R
import com.obvelix.app.databinding.DialogShareLinkBinding
import com.obvelix.app.net.bean.PostData
import com.obvelix.app.util.AppPreferences
import com.obvelix.app.util.NightModeManager
import com.obvelix.app.util.ShareHelper
import com.obvelix.app.util.ShareItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.syravia.base.view.BaseBottomSheetDialog
import com.syravia.base.view.adapter.CommonAdapter
import com.syravia.base.view.adapter.CommonViewHolder
import app.util.ScreenUtils
import app.util.ToastUtils2
import app.util.setSafeClickListener

class ShareLinkDialog(
    val postData: PostData? = null,
    val activity: Activity,
    val statsClickPos: String? = null,
) :
    BaseBottomSheetDialog(activity) {
    /**
     * Inflated on first access, which is the setContentView call in onCreate, using the dialog's
     * own context.
     */
    private val binding: DialogShareLinkBinding by lazy {
        DialogShareLinkBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * Backing list handed to otherAppListAdapter; onCreate fills it after the adapter is attached.
     */
    val otherAppItems: MutableList<ShareItem> = mutableListOf()
    /**
     * Assigned in onCreate, so reading it before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var otherAppListAdapter: ShareItemListAdapter
    val actionItems: MutableList<ShareItem> = mutableListOf()
    lateinit var actionAppListAdapter: ShareItemListAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The boolean is true only when the day theme is active.
        setStatusAndNavigationBar(
            !NightModeManager.isDarkTheme(),
            R.color.Drawer
        )
        setContentView(binding.root)
        // Runs only when the Material sheet container is found; expanding and skipping the
        // collapsed state means the sheet opens at full height and closes without stopping
        // half-way.
        findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.let {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
            }

        binding.otherAppRv.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.otherAppRv.addItemDecoration(MyItemDecoration())
        // The dialog is dismissed right after the id request is made, and the saved order is
        // rewritten whatever the callback later does.
        otherAppListAdapter = ShareItemListAdapter(otherAppItems, onItemClick = { data, pos ->
            ShareHelper.fetchShareIdAndTitle(postData, data.statsName) { shareId, shareTitle ->
                data.shareToOtherAppText("${shareTitle}\n${shareId}")
                // Decides the open_type value below: "app" when the target app is installed, "web"
                // otherwise.
                val isInstalled = data.isAppInstalled()
                val map = mutableMapOf(
                    "post_id" to postData?.id,
                    "post_title" to postData?.titleDisplay,
                    "source" to ShareHelper.getPostLink(),
                    "action" to data.statsName,
                    "share_id" to ShareHelper.shareIdCache[postData?.id],
                    "share_title" to shareTitle,
                )
                StatsUtil.trackClick("click_share_action", map)
                // Carries the same fields as the click_share_action event plus open_type.
                StatsUtil.trackClick("click_share_app", mutableMapOf(
                    "post_id" to postData?.id,
                    "post_title" to postData?.titleDisplay,
                    "source" to ShareHelper.getPostLink(),
                    "action" to data.statsName,
                    "share_id" to ShareHelper.shareIdCache[postData?.id],
                    "share_title" to shareTitle,
                    "open_type" to if (isInstalled) "app" else "web",
                ))
            }
            dismiss()

            // Remember the chosen app first so it leads the list next time
            val newSet = mutableListOf<ShareItem>()
            newSet.addAll(otherAppItems)
            newSet.remove(data)
            newSet.add(0, data)
            val shareUrlSet = StringBuilder()
            newSet.forEach {
                // Every name is followed by a comma, so the stored string ends with one; for items
                // A, B, C with B clicked it becomes "B,A,C,".
                shareUrlSet.append(it.name).append(",")
            }
            AppPreferences.setShareUrl(shareUrlSet.toString())
        })
        binding.otherAppRv.adapter = otherAppListAdapter
        // Clearing first keeps items from doubling if onCreate runs again on the same dialog.
        otherAppItems.clear()

        // Null when nothing has been saved yet, in which case the default order below is kept as
        // is; a trailing empty entry from the final comma matches no item.
        val sourceData = AppPreferences.getShareUrl()?.split(",")
        val tempData = mutableListOf<ShareItem>()
        // WhatsApp and Snapchat are always listed; every app added after them appears only when
        // isAppInstalled reports true.
        tempData.add(ShareItem.WhatsApp)
        tempData.add(ShareItem.Snapchat)
        if (ShareItem.Line.isAppInstalled()) {
            tempData.add(ShareItem.Line)
        }
        if (ShareItem.Messenger.isAppInstalled()) {
            tempData.add(ShareItem.Messenger)
        }
        if (ShareItem.Telegram.isAppInstalled()) {
            tempData.add(ShareItem.Telegram)
        }
        if (ShareItem.Viber.isAppInstalled()) {
            tempData.add(ShareItem.Viber)
        }
        if (ShareItem.X.isAppInstalled()) {
            tempData.add(ShareItem.X)
        }
        if (ShareItem.Bluesky.isAppInstalled()) {
            tempData.add(ShareItem.Bluesky)
        }
        if (ShareItem.Facebook.isAppInstalled()) {
            tempData.add(ShareItem.Facebook)
        }
        if (ShareItem.Discord.isAppInstalled()) {
            tempData.add(ShareItem.Discord)
        }
        if (ShareItem.Reddit.isAppInstalled()) {
            tempData.add(ShareItem.Reddit)
        }
        if (ShareItem.LinkedIn.isAppInstalled()) {
            tempData.add(ShareItem.LinkedIn)
        }
        if (ShareItem.Instagram.isAppInstalled()) {
            tempData.add(ShareItem.Instagram)
        }
        // Put the apps in the previously saved order, the rest follow
        if (sourceData != null) {
            // Moves the first matching item out of tempData for each saved name, so names of apps
            // no longer offered are skipped. Example: saved "C,A," with tempData [A, B, C] gives
            // C, then A, and B is appended later.
            for (name in sourceData) {
                for (item in tempData) {
                    if (item.name == name) {
                        otherAppItems.add(item)
                        tempData.remove(item)
                        // Breaking right after the removal stops iteration over the list just
                        // changed, which would otherwise throw ConcurrentModificationException.
                        break
                    }
                }
            }
        }
        // Apps not named in the saved list follow in their default order.
        otherAppItems.addAll(tempData)

        binding.actionRv.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.actionRv.addItemDecoration(MyItemDecoration())
        // CopyLink, More and Poster each get their own case; any other item only dismisses the
        // panel.
        actionAppListAdapter = ShareItemListAdapter(actionItems, onItemClick = { data, pos ->
            when (data) {
                ShareItem.CopyLink -> {
                    ShareHelper.fetchShareIdAndTitle(postData, data.statsName) { shareId, shareTitle ->
                        ClipboardUtils.copyText("${shareTitle}\n${shareId}")
                        ToastUtils2.showLongToast(R.string.share_copy_or_save_success)
                        val map = mutableMapOf(
                            "post_id" to postData?.id,
                            "post_title" to postData?.titleDisplay,
                            "source" to ShareHelper.getPostLink(),
                            "action" to data.statsName,
                            "share_id" to ShareHelper.shareIdCache[postData?.id],
                            "share_title" to shareTitle,
                        )
                        StatsUtil.trackClick("click_share_action", map)
                    }
                }
                ShareItem.More -> {
                    ShareHelper.fetchShareIdAndTitle(postData, data.statsName) { shareId, shareTitle ->
                        val src = "&src=${data.statsName}"
                        ShareHelper.shareText("${shareTitle}\n${shareId}${src}")
                        val map = mutableMapOf(
                            "post_id" to postData?.id,
                            "post_title" to postData?.titleDisplay,
                            "source" to ShareHelper.getPostLink(),
                            "action" to data.statsName,
                            "share_id" to ShareHelper.shareIdCache[postData?.id],
                            "share_title" to shareTitle,
                        )
                        StatsUtil.trackClick("click_share_action", map)
                    }
                }
                ShareItem.Poster -> {
                    // The poster opens at once, without waiting for the id; the fetch here only
                    // supplies values for the click event.
                    ShareHelper.showPoster(postData, statsClickPos = statsClickPos)
                    ShareHelper.fetchShareIdAndTitle(postData, data.statsName) { _, shareTitle ->
                        val map = mutableMapOf(
                            "post_id" to postData?.id,
                            "post_title" to postData?.titleDisplay,
                            "source" to ShareHelper.getPostLink(),
                            "action" to data.statsName,
                            "share_id" to ShareHelper.shareIdCache[postData?.id],
                            "share_title" to shareTitle,
                        )
                        StatsUtil.trackClick("click_share_action", map)
                    }
                }
                else -> {}
            }
            dismiss()
        })
        binding.actionRv.adapter = actionAppListAdapter
        // The action row always holds these three items in this order.
        actionItems.clear()
        actionItems.add(ShareItem.CopyLink)
        actionItems.add(ShareItem.Poster)
        actionItems.add(ShareItem.More)

        // Sent once per onCreate, tagged with the caller's statsClickPos.
        StatsUtil.trackExpose("expose_share_panel", mutableMapOf(
            "post_id" to postData?.id,
            "post_title" to postData?.titleDisplay,
            "source" to ShareHelper.getPostLink(),
            "click_pos" to statsClickPos
        ))
    }


    /**
     * Binds ShareItem names and icons into share_item rows and forwards clicks with the item and
     * its position.
     */
    class ShareItemListAdapter(
        mDataList: MutableList<ShareItem>,
        val onItemClick: ((ShareItem, Int) -> Unit)? = null
    ) : CommonAdapter<ShareItem>(mDataList) {

        override fun createItemViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): CommonViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.share_item, parent, false)
            return CommonViewHolder.createHolder(parent.context, view)
        }

        override fun convertItem(holder: CommonViewHolder, position: Int) {
            val context = holder.itemView.context
            val count = dataList.size
            // The index wraps by the list size; with 3 items, position 4 reads item 1.
            val data = dataList[position % count]
            val nameTv = holder.findView<TextView>(R.id.name)
            val iconIv = holder.findView<ImageView>(R.id.icon)
            nameTv.text = data.showName
            iconIv.setImageResource(data.showIconResID)

            // The item and position captured here are the ones from this bind call.
            holder.itemView.setSafeClickListener {
                onItemClick?.invoke(data, position)
            }
        }

    }

    /**
     * Adds 20dp before the first item and after the last one, and 24dp before every other item, on
     * the side that matches the reading direction.
     */
    class MyItemDecoration : RecyclerView.ItemDecoration() {
        /**
         * Read once when the decoration is built, so a later change of layout direction is not
         * picked up.
         */
        private val isRtl = ScreenUtils.isRtl()
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // A view being removed can report NO_POSITION (-1), which falls into the 24dp branch.
            val itemPosition = parent.getChildAdapterPosition(view)
            // In right-to-left layouts the start side is the right edge, so the right offset takes
            // the leading gap.
            if (isRtl) {
                if (itemPosition == 0) {
                    // Converted with the system display metrics; at density 2.0, 20dp becomes 40px
                    // and 24dp becomes 48px.
                    outRect.right =
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            20f,
                            Resources.getSystem().displayMetrics
                        ).toInt()
                } else {
                    outRect.right =
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            24f,
                            Resources.getSystem().displayMetrics
                        ).toInt()
                }
                // The last item also gets a 20dp trailing gap; a single item gets both the leading
                // and the trailing 20dp.
                if (itemPosition == (parent.adapter?.itemCount ?: 0) - 1) {
                    outRect.left =
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            20f,
                            Resources.getSystem().displayMetrics
                        ).toInt()
                }
            } else {
                // Left-to-right mirror of the branch above: leading gaps go on the left edge.
                if (itemPosition == 0) {
                    outRect.left =
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            20f,
                            Resources.getSystem().displayMetrics
                        ).toInt()
                } else {
                    outRect.left =
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            24f,
                            Resources.getSystem().displayMetrics
                        ).toInt()
                }
                // Trailing 20dp gap on the right edge for the last item.
                if (itemPosition == (parent.adapter?.itemCount ?: 0) - 1) {
                    outRect.right =
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            20f,
                            Resources.getSystem().displayMetrics
                        ).toInt()
                }
            }
        }
    }
}
