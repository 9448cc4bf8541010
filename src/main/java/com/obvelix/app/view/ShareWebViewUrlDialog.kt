/*
 * Shows a bottom sheet that offers three actions for a web page URL (share, copy link and open in
 * a browser) as a horizontal row of icons. onCreate inflates the layout, opens the sheet fully,
 * and wires the RecyclerView to MyItemDecoration for spacing and to ShareItemListAdapter for
 * binding. A tap runs the matching action, logs a click event with the url and the item's
 * statsName, then dismisses the dialog. The adapter is given shareItems before the three items are
 * added, and an exposure event is logged at the end of onCreate.
 */
package com.obvelix.app.view

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClipboardUtils
import com.obvelix.app.R
import com.obvelix.app.databinding.DialogShareWebviewUrlBinding
import com.obvelix.app.util.NightModeManager
import com.obvelix.app.util.ShareHelper
import com.obvelix.app.util.ShareItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.syravia.base.view.BaseBottomSheetDialog
import com.syravia.base.view.adapter.CommonAdapter
import com.syravia.base.view.adapter.CommonViewHolder
import analytics.StatsUtil
import app.util.ContextHolder
import app.util.ScreenUtils
import app.util.ToastUtils2
import app.util.setSafeClickListener

/**
 * url may be null; it is passed unchanged to sharing, the clipboard, Uri.parse and both stats
 * maps.
 */
class ShareWebViewUrlDialog(private val activity: Activity, private val url: String? = null) : BaseBottomSheetDialog(activity) {
    /**
     * The binding is inflated on first access, which here is setContentView in onCreate, using the
     * dialog's own context.
     */
    private val bindingLazy = lazy {
        DialogShareWebviewUrlBinding.inflate((LayoutInflater.from(context)))
    }
    private val binding: DialogShareWebviewUrlBinding by bindingLazy
    private lateinit var actionAppListAdapter: ShareItemListAdapter
    private val shareItems = mutableListOf<ShareItem>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first argument is true only when the app is not in dark theme.
        setStatusAndNavigationBar(!NightModeManager.isDarkTheme(),R.color.Drawer)

        setContentView(binding.root)
        // The behavior is only touched when the Material sheet container exists; expanded plus
        // skipCollapsed opens the sheet at full height and makes a drag down close it instead of
        // stopping at the peek height.
        if (findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) != null) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }

        // item list
        binding.actionRv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.actionRv.addItemDecoration(MyItemDecoration())
        // Every tap, including items matched by the else branch, is logged and then dismisses the
        // dialog.
        actionAppListAdapter = ShareItemListAdapter(shareItems) { action, position ->
            when (action) {
                ShareItem.Share -> {
                    ShareHelper.share(url)
                }
                ShareItem.CopyLink -> {
                    ClipboardUtils.copyText(url)
                    ToastUtils2.showLongToast(R.string.success)
                }
                ShareItem.Browser -> {
                    // The view intent is started from ContextHolder.currentActivity, not the
                    // constructor's activity, so nothing opens when no activity is current.
                    // Failures such as no app handling the URI are caught and printed, and the tap
                    // is still logged and the dialog dismissed.
                    try{
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url)
                        )
                        ContextHolder.currentActivity?.startActivity(intent)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }

                }
                else -> {}
            }
            StatsUtil.trackClick("click_web_share_action", mutableMapOf("url" to url, "action" to action.statsName))
            dismiss()
        }
        binding.actionRv.adapter = actionAppListAdapter
        // The add order sets the display order, and clearing first keeps the list from doubling if
        // onCreate runs again.
        shareItems.clear()
        shareItems.add(ShareItem.Share)
        shareItems.add(ShareItem.CopyLink)
        shareItems.add(ShareItem.Browser)

        //expose
        StatsUtil.trackExpose("expose_web_share_panel", mutableMapOf("url" to url))
    }

    /**
     * Adds spacing on the leading edge of each item, which is the left in LTR and the right in
     * RTL: 20dp for the first item and 24dp for the others. The last item also gets 20dp on its
     * trailing edge. At density 3.0 with three items in LTR, the left offsets are 60, 72 and 72
     * px, and the last item's right offset is 60 px.
     */
    class MyItemDecoration : RecyclerView.ItemDecoration() {


        /**
         * The direction is read once when the decoration is built, so a later change of layout
         * direction does not reach this instance.
         */
        private val rtl = ScreenUtils.isRtl()

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // For a view with no adapter position this is -1, so it takes the 24dp branch. If the
            // count is also 0, it matches count - 1 and gets the trailing 20dp as well.
            val position: Int = parent.getChildAdapterPosition(view) // item position
            // These values are in dp and are converted with the system display metrics, not the
            // view's resources.
            val paddingConstant = 20
            val spaceConstant = 24
            val spaceInPixel: Int
            if (rtl){
                if (position == 0) {
                    spaceInPixel = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        paddingConstant.toFloat(),
                        Resources.getSystem().displayMetrics
                    ).toInt()
                } else {
                    spaceInPixel = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        spaceConstant.toFloat(),
                        Resources.getSystem().displayMetrics
                    ).toInt()
                }
                outRect.right = spaceInPixel
                val count = parent.adapter?.itemCount ?: 0
                if (position == count - 1) {
                    val paddingLeftPixel = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        paddingConstant.toFloat(),
                        Resources.getSystem().displayMetrics
                    ).toInt()
                    outRect.left = paddingLeftPixel
                }
            }else{
                if (position == 0) {
                    spaceInPixel = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        paddingConstant.toFloat(),
                        Resources.getSystem().displayMetrics
                    ).toInt()
                } else {
                    spaceInPixel = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        spaceConstant.toFloat(),
                        Resources.getSystem().displayMetrics
                    ).toInt()
                }
                outRect.left = spaceInPixel
                val count = parent.adapter?.itemCount ?: 0
                if (position == count - 1) {
                    val paddingLeftPixel = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        paddingConstant.toFloat(),
                        Resources.getSystem().displayMetrics
                    ).toInt()
                    outRect.right = paddingLeftPixel
                }
            }
        }
    }

    class ShareItemListAdapter(
        mDataList: MutableList<ShareItem>,
        private val onItemClick: ((item: ShareItem, position: Int) -> Unit)? = null
    ) : CommonAdapter<ShareItem>(mDataList) {

        override fun convertItem(holder: CommonViewHolder, position: Int) {
            val context = holder.itemView.context
            // When position is below the list size, the index equals the position, for example 2 %
            // 3 = 2.
            val index = position % dataList.size
            val shareItem = dataList[index]
            val name = holder.findView<TextView>(R.id.name)
            val icon = holder.findView<ImageView>(R.id.icon)
            name.text = shareItem.showName
            icon.setImageResource(shareItem.showIconResID)
            // The callback receives the bind-time position, not the computed index.
            holder.itemView.setSafeClickListener {
                onItemClick?.invoke(shareItem, position)
            }
        }

        override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
            // Passing the parent with attachToRoot false gives share_item RecyclerView layout
            // params without adding the view to the parent.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.share_item, parent, false)

            return CommonViewHolder.createHolder(parent.context, view)
        }
    }
}
