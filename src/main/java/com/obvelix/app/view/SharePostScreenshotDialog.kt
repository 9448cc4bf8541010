/*
 * Shows a full-screen bottom sheet with a shareable preview of a post or of a quote selected from
 * it, a QR code for the post, and a horizontal row of share targets. onCreate builds everything in
 * one pass: it sizes the sheet, fills post or quote mode, shows or hides the published tip, loads
 * avatar and nickname, starts QR rendering, and orders the share targets from the order saved last
 * time. A tap on a target shares a bitmap of the preview from captureScreenshot and then saves a
 * new target order. The bitmap stays cached in `screenshot` until renderQrCode clears it, so a
 * share made after the QR code appears includes it.
 */
package com.obvelix.app.view

import android.app.Activity
import android.content.res.Resources
import android.graphics.Bitmap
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
import com.bumptech.glide.Glide
import app.util.AppLogger
import app.util.ScreenUtils
import common.SessionHolder
import app.util.UserSp
import app.util.setSafeClickListener
import com.obvelix.app.R
import com.obvelix.app.databinding.DialogSharePostScreenshotBinding
import com.obvelix.app.feature.my.MyActivity
import com.obvelix.app.net.ApiConfig
import com.obvelix.app.net.bean.PostData
import com.obvelix.app.util.AppPreferences
import com.obvelix.app.util.AvatarHelper
import com.obvelix.app.util.ShareHelper
import com.obvelix.app.util.ShareItem
import com.obvelix.app.util.NightModeManager
import com.obvelix.app.util.applyMargins
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.syravia.base.view.BaseBottomSheetDialog
import com.syravia.base.view.adapter.CommonAdapter
import com.syravia.base.view.adapter.CommonViewHolder
import com.bumptech.glide.load.resource.bitmap.CircleCrop as CircleCropTransform
import java.util.Hashtable

/**
 * A non-null publishedCount selects the just-published layout and target order, and a non-empty
 * selectWordStr selects quote mode. statsClickPos is sent as the page name for shares and as
 * click_pos for the exposure event.
 */
class SharePostScreenshotDialog(
    private val activity: Activity,
    private val post: PostData? = null,
    private val publishedCount: Int? = null,
    private val statsClickPos: String? = null,
    private val selectWordStr: String = "",
) : BaseBottomSheetDialog(activity) {
    private val binding by lazy { DialogSharePostScreenshotBinding.inflate(LayoutInflater.from(context)) }

    private lateinit var actionAppListAdapter: ShareItemListAdapter
    /**
     * Holds the share targets in display order and is handed to the adapter. It is filled at the
     * end of onCreate with Save first and More after the installed apps.
     */
    private val shareItems = mutableListOf<ShareItem>()

    /**
     * Cached preview bitmap. It is null until the first share and is reset by renderQrCode.
     */
    private var screenshot: Bitmap? = null

    /**
     * Captured on the first share and reused for later shares. Rendering a QR code clears it, so
     * the next share captures the image area again with the QR code included.
     */
    private fun captureScreenshot(): Bitmap {
        if (screenshot == null) {
            val bitmap = SessionHolder.captureView(binding.imgAreaScrollView)
            screenshot = bitmap
        }
        return screenshot!!
    }

    /**
     * The teens rule is checked before the last digit, so 12 gives "12th", 22 gives "22nd" and 111
     * gives "111th". The only caller passes positive numbers.
     */
    private fun ordinal(n: Int): String {
        val suffix = if (n % 100 in 11..13) "th" else when (n % 10) {
            1 -> "st"
            2 -> "nd"
            3 -> "rd"
            else -> "th"
        }
        return "$n$suffix"
    }

    /**
     * The checks run in this order, so a just-published share reports createPost even when a
     * selection is also set.
     */
    private fun resolveSource(): String? = when {
        publishedCount != null -> ShareHelper.createPost
        selectWordStr.isNotEmpty() -> ShareHelper.selection
        else -> ShareHelper.poster
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusAndNavigationBar(LightNavigationBars = !NightModeManager.isDarkTheme(), navigationBarColor = R.color.Drawer)
        setContentView(binding.root)

        // This looks up the Material sheet container. If it is missing, the sizing and behaviour
        // setup below is skipped.
        val bottomSheetView = findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheetView?.apply {
            val layoutParams = layoutParams
            // 高度设为屏幕高度
            layoutParams.height = this@SharePostScreenshotDialog.context.resources.displayMetrics.heightPixels
            this.layoutParams = layoutParams

            // Opening expanded with no collapsed state and no dragging keeps the sheet at full
            // height. The user then leaves through the back button.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.setDraggable(false)
        }

        binding.back.setSafeClickListener { dismiss() }
        // With a null post, neither mode area is changed from the layout defaults.
        post?.apply {
            // Quote mode shows the selected text with the post title as an attribution line, and
            // replaces the header title with the share string.
            if (selectWordStr.isNotEmpty()) {
                binding.postModeArea.visibility = View.GONE
                binding.selectWordModeArea.visibility = View.VISIBLE
                binding.selectWordContent.text = selectWordStr
                binding.selectWordTitle.text = "— ${post.titleDisplay}"
                binding.imgAreaScrollView.applyMargins(top = -2)
                binding.title.text = context.resources.getString(R.string.share)
            } else {
                binding.postModeArea.visibility = View.VISIBLE
                binding.selectWordModeArea.visibility = View.GONE
                binding.postTitle.text = titleDisplay
                binding.content.renderPostData(post)
                // The preview content is blocked from clicks so it acts only as a picture.
                binding.content.blockClick = true
                binding.imgAreaScrollView.applyMargins(top = -1)
            }
        }

        // This runs only after a publish. It swaps the header title for the numbered tip and a
        // button to the user's own posts.
        publishedCount?.apply {
            binding.title.visibility = View.GONE
            binding.numTipText.visibility = View.VISIBLE
            binding.viewMyPost.visibility = View.VISIBLE
            // Fills the tip with "new" when the count is zero or less. Otherwise the number gets its
            // ordinal suffix, so 3 gives "3rd".
            binding.numTipText.text = context.resources.getString(R.string.post_success_tip).format(
                if (this <= 0) {
                    "new"
                } else {
                    ordinal(this)
                }
            )
            // Opening the user's posts does not dismiss this dialog.
            binding.viewMyPost.setOnClickListener {
                MyActivity.start(activity)
                StatsUtil.trackClick(
                    "click_detail_sharepage_mypost",
                    mutableMapOf<String, Any?>(
                        "post_id" to post?.id
                    ),
                )
            }
        } ?: let {
            binding.title.visibility = View.VISIBLE
            binding.numTipText.visibility = View.GONE
            binding.viewMyPost.visibility = View.GONE
        }

        // 加载头像
        Glide.with(context).load(AvatarHelper.resolveDefaultAvatar())
            .transform(
                CircleCropTransform()
            ).into(binding.avatar)

        // 配置用户昵称
        binding.userName.text =
            if (UserSp.userNickname.isNullOrEmpty()) "Hitch Hiker" else UserSp.userNickname

        // 如果初始化时post参数不为空，做生成二维码逻辑
        post?.id?.apply {
            // A non-empty cached share id lets the QR URL be built at once. Only when the cache
            // has no entry, or an empty one, does the elvis branch fetch a link after a 1000 ms
            // delay.
            ShareHelper.shareIdCache[this]?.takeIf { it.isNotEmpty() }?.let {
                renderQrCode(ApiConfig.buildShareUrl(it, "qr_code"))
            } ?: let {
                binding.qrCode.postDelayed({
                    // 获取分享二维码
                    ShareHelper.fetchShareLink(this, "qr_code") {
                        renderQrCode(it)
                    }
                }, 1000)
            }
        }

        // The preview is drawn at 80% scale on screen.
        binding.imgArea.scaleX = 0.8f
        binding.imgArea.scaleY = 0.8f

        binding.actionRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.actionRv.addItemDecoration(MyItemDecoration())
        // Each tap shares the cached or freshly captured preview, then stores the order with the
        // tapped target moved to the front. For [Save, WhatsApp, X, More], tapping X stores
        // "X,Save,WhatsApp,More," with a trailing comma. shareItems itself is not reordered, so
        // the new order shows only the next time the dialog is built.
        actionAppListAdapter = ShareItemListAdapter(shareItems) { shareItem, pos ->
            ShareHelper.shareWithItem(
                shareItem = shareItem,
                bitmap = captureScreenshot(),
                postData = post,
                position = pos,
                pageName = statsClickPos,
                moduleName = resolveSource()
            )
            val list = mutableListOf<ShareItem>().apply {
                addAll(shareItems)
                remove(shareItem)
                add(0, shareItem)
            }
            val sb = StringBuilder()
            list.forEach {
                sb.append(it.name)
                sb.append(",")
            }
            AppPreferences.setShareImage(sb.toString())
        }
        binding.actionRv.adapter = actionAppListAdapter

        // This empties the list before the rebuild below, so targets are not duplicated.
        shareItems.clear()

        val res = mutableListOf<ShareItem>()
        res.add(ShareItem.Save)
        // The two modes use different default orders. Only apps whose isAppInstalled check passes
        // are added, with Save always first and More always last.
        if (publishedCount != null) {
            if (ShareItem.Facebook.isAppInstalled()) res.add(ShareItem.Facebook)
            if (ShareItem.X.isAppInstalled()) res.add(ShareItem.X)
            if (ShareItem.Bluesky.isAppInstalled()) res.add(ShareItem.Bluesky)
            if (ShareItem.Instagram.isAppInstalled()) res.add(ShareItem.Instagram)
            if (ShareItem.Reddit.isAppInstalled()) res.add(ShareItem.Reddit)
            if (ShareItem.LinkedIn.isAppInstalled()) res.add(ShareItem.LinkedIn)
            if (ShareItem.TikTok.isAppInstalled()) res.add(ShareItem.TikTok)
            if (ShareItem.Discord.isAppInstalled()) res.add(ShareItem.Discord)
            if (ShareItem.Messenger.isAppInstalled()) res.add(ShareItem.Messenger)
            if (ShareItem.WhatsApp.isAppInstalled()) res.add(ShareItem.WhatsApp)
            if (ShareItem.Snapchat.isAppInstalled()) res.add(ShareItem.Snapchat)
            if (ShareItem.Telegram.isAppInstalled()) res.add(ShareItem.Telegram)
            if (ShareItem.Line.isAppInstalled()) res.add(ShareItem.Line)
            if (ShareItem.Viber.isAppInstalled()) res.add(ShareItem.Viber)
        } else {
            if (ShareItem.WhatsApp.isAppInstalled()) res.add(ShareItem.WhatsApp)
            if (ShareItem.Snapchat.isAppInstalled()) res.add(ShareItem.Snapchat)
            if (ShareItem.Line.isAppInstalled()) res.add(ShareItem.Line)
            if (ShareItem.Messenger.isAppInstalled()) res.add(ShareItem.Messenger)
            if (ShareItem.Telegram.isAppInstalled()) res.add(ShareItem.Telegram)
            if (ShareItem.Viber.isAppInstalled()) res.add(ShareItem.Viber)
            if (ShareItem.X.isAppInstalled()) res.add(ShareItem.X)
            if (ShareItem.Bluesky.isAppInstalled()) res.add(ShareItem.Bluesky)
            if (ShareItem.Facebook.isAppInstalled()) res.add(ShareItem.Facebook)
            if (ShareItem.TikTok.isAppInstalled()) res.add(ShareItem.TikTok)
            if (ShareItem.Discord.isAppInstalled()) res.add(ShareItem.Discord)
            if (ShareItem.Reddit.isAppInstalled()) res.add(ShareItem.Reddit)
            if (ShareItem.LinkedIn.isAppInstalled()) res.add(ShareItem.LinkedIn)
            if (ShareItem.Instagram.isAppInstalled()) res.add(ShareItem.Instagram)
        }
        // 增加默认分享
        res.add(ShareItem.More)

        // 按上次保存的顺序排列分享项
        val spShareSavedItems = AppPreferences.getShareImage()
        // Each saved name moves its matching target from res into shareItems. Names with no match
        // are skipped, including uninstalled apps and the empty string left by the trailing comma.
        // The loop breaks right after the removal, so iteration never continues over the changed
        // list.
        spShareSavedItems?.split(",")?.forEach {
            for (item in res) {
                if (item.name == it) {
                    shareItems.add(item)
                    res.remove(item)
                    break
                }
            }
        }
        // Targets absent from the saved order keep their default order after the saved ones. For
        // example, saved "X,WhatsApp," over res [Save, WhatsApp, X, More] gives [X, WhatsApp,
        // Save, More].
        shareItems.addAll(res)
        // Save is pinned first whatever the saved order says, so the example above becomes [Save,
        // X, WhatsApp, More].
        shareItems.remove(ShareItem.Save)
        shareItems.add(0, ShareItem.Save)
        StatsUtil.trackExpose(
            "expose_share_panel",
            mutableMapOf<String, Any?>(
                "post_id" to post?.id,
                "post_title" to post?.titleDisplay,
                "source" to resolveSource(),
                "click_pos" to statsClickPos,
            ),
        )
    }

    /**
     * 渲染二维码
     */
    private fun renderQrCode(qrResultText: String?) {
        // A null link leaves any QR image already shown in place.
        if (qrResultText == null) return
        val now = System.currentTimeMillis()
        // 设置二维码图片尺寸(像素),转化为px
        val size = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            120f,
            Resources.getSystem().displayMetrics
        ).toInt()
        // 初始化二维码各项配置(设置二维码图片的编码格式)
        try {
            val hints = Hashtable<EncodeHintType, Any>()
            hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
            // High error correction and a zero margin make the code fill the whole square with no
            // quiet zone.
            hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
            hints[EncodeHintType.MARGIN] = 0 // 边框距

            // If encoding throws WriterException, the catch below only prints it, and both the
            // image and the screenshot cache are left unchanged.
            val bitMatrix: BitMatrix = QRCodeWriter().encode(
                qrResultText,
                BarcodeFormat.QR_CODE,
                size,
                size,
                hints
            )

            // The pixels are stored row by row at index y * size + x. Set modules become opaque
            // black and the rest opaque white.
            val pixels = IntArray(size * size)
            // 竖直方向遍历
            for (y in 0 until size) {
                // 水平方向遍历
                for (x in 0 until size) {
                    pixels[y * size + x] = if (bitMatrix[x, y]) {
                        0xff000000.toInt()
                    } else {
                        0xffffffff.toInt()
                    }
                }
            }
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            // 将二维码矩阵中的二进制填入到图中
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size)
            binding.qrCode.setImageBitmap(bitmap)
            // The cached screenshot no longer matches the preview, so it is dropped and the next
            // share recaptures it with the QR code.
            screenshot = null
            AppLogger.logInfo("setQrCode time=${System.currentTimeMillis() - now}")
        } catch (e: WriterException) {
            e.printStackTrace()
        }
    }

    /**
     * Gives the first target a 20dp leading gap, every other target a 24dp leading gap, and the
     * last target an extra 20dp trailing gap. In RTL the left and right sides swap. With three
     * items in LTR, the left insets are 20, 24 and 24dp, and the third item also gets 20dp on the
     * right.
     */
    class MyItemDecoration : RecyclerView.ItemDecoration() {
        /**
         * The layout direction is read once, when the decoration is created.
         */
        private val rtl = ScreenUtils.isRtl()
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            if (rtl) {
                if (position == 0) {
                    outRect.right = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        20f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                } else {
                    outRect.right = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        24f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                }

                // A single item matches both checks, so it gets 20dp on each side.
                if (position == (parent.adapter?.itemCount ?: 0) - 1) {
                    outRect.left = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        20f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                }
            } else {
                if (position == 0) {
                    outRect.left = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        20f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                } else {
                    outRect.left = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        24f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                }

                if (position == (parent.adapter?.itemCount ?: 0) - 1) {
                    outRect.right = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        20f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                }
            }
        }
    }

    /**
     * 分享项Adapter
     */
    class ShareItemListAdapter(
        mDataList: MutableList<ShareItem>,
        private val onItemClick: ((ShareItem, Int) -> Unit)? = null
    ) : CommonAdapter<ShareItem>(mDataList) {
        override fun convertItem(holder: CommonViewHolder, position: Int) {
            val context = holder.itemView.context
            // The position is reduced modulo the list size to pick the item, so a position past
            // the end wraps around. The click callback still receives the unreduced position.
            val actualPos = position % dataList.size
            val item = dataList[actualPos]
            val name = holder.findView<TextView>(R.id.name)
            val icon = holder.findView<ImageView>(R.id.icon)
            name.text = item.showName
            icon.setImageResource(item.showIconResID)
            holder.itemView.setSafeClickListener {
                // This position is what shareWithItem receives as its position argument.
                onItemClick?.invoke(item, position)
            }
        }

        override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
            // Inflating with the parent but without attaching gives the item its RecyclerView
            // layout params, and the RecyclerView adds the view itself.
            val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.share_item, parent, false)
            return CommonViewHolder.createHolder(parent.context, itemView)
        }
    }


}
