/*
 * Shows one collapsible card inside a post, with a title, markdown content and a horizontal strip
 * of image and text tiles. When collapsed it shows a short or long preview area, chosen by card
 * type; when expanded it shows the full content and the strip. Data comes in through setCardBean
 * (type, title, content, images) and setPostData, and the post's cardExpendStateMap holds each
 * card's collapsed flag keyed by title. setCollapsed swaps the visible areas, writes the flag back
 * to that map, calls a weakly held callback and sends analytics. setTitle restores state only when
 * postData is already set, and setPostData only when cardBean is set, so either call order
 * restores it.
 */
package com.obvelix.app.view.graphiccard

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.StatsUtil
import com.obvelix.app.R
import com.obvelix.app.databinding.LayoutGraphicCardBinding
import com.obvelix.app.feature.search_result.ImagesBrowseActivity
import com.obvelix.app.feature.search_result.PostDetailAdapter
import com.obvelix.app.net.bean.PostData
import com.obvelix.app.net.bean.PostImage
import com.obvelix.app.util.containsChinese
import com.obvelix.app.util.goneDeferred
import com.obvelix.app.util.loadImage
import com.obvelix.app.util.setSizeLimit
import com.obvelix.app.util.showDeferred
import com.obvelix.app.util.stripMarkup
import com.obvelix.app.view.graphiccard.bean.GraphicTextImageView
import com.syravia.base.view.adapter.CommonAdapter
import com.syravia.base.view.adapter.CommonViewHolder
import app.util.expandTouchView
import app.util.setSafeClickListener
import bean.CardBean
import java.lang.ref.WeakReference

class GraphicCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var binding: LayoutGraphicCardBinding
    val placeholder: ColorDrawable
    /**
     * Held weakly, so this view does not keep the callback reachable; once it has been collected,
     * onCardClick and onContentAction calls are silently skipped.
     */
    private var postDetailsCallback: WeakReference<PostDetailAdapter.PostDetailCallback>? = null
    private var cardBean: CardBean? = null
    /**
     * Starts true to match expandArea being set to GONE in init.
     */
    private var collapsed: Boolean = true
    private var content: String? = ""
    /**
     * The same list instance is handed to GraphicImgAdapter, so clearing and refilling it here
     * changes the adapter's data directly; only the notify call is separate.
     */
    private val imageList: MutableList<GraphicImageItem> = mutableListOf()
    private lateinit var imgAdapter: GraphicImgAdapter
    private var cardType: Int = TYPE_SHORT
    /**
     * Stays false until the first expansion; until then setImageList does not notify the adapter.
     */
    var imageListInit: Boolean = false
    private var postData: PostData? = null


    companion object {
        /**
         * Shared by every card in the process, so the scroll exposure event fires once per title,
         * not once per card; all untitled cards share the single "" entry.
         */
        val expandedTitles = mutableListOf<String>()
        const val TYPE_SHORT: Int = 1
        const val TYPE_LONG: Int = 2
    }


    init {

        placeholder = ColorDrawable(context.getColor(R.color.BGGrey))
        binding =
            LayoutGraphicCardBinding.inflate(LayoutInflater.from(context), this, true)
        binding.expandArea.visibility = View.GONE
        binding.imgRecList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        imgAdapter = GraphicImgAdapter(imageList, context)
        binding.imgRecList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 向左滑动
                if (!expandedTitles.contains(cardBean?.title ?: "") && dx > 0) {
                    val title = cardBean?.title ?: ""
                    expandedTitles.add(title)
                    StatsUtil.trackExpose("expose_detail_photocard_scroll_image",
                        mutableMapOf(
                            "post_title" to postData?.titleDisplay,
                            "post_id" to postData?.id,
                            "card_title" to cardBean?.title,
                            "card_type" to cardBean?.type
                        ))                }
            }
        })
        binding.imgRecList.adapter = imgAdapter

        binding.content.ignoreLastBlockBottomMargin = true

        binding.expendArrow.setSafeClickListener {
            setCollapsed(!collapsed)
        }

        binding.collapseShortTypeArea.setSafeClickListener {
            setCollapsed(!collapsed)
        }
        binding.collapseLongTypeArea.setSafeClickListener {
            setCollapsed(!collapsed)
        }
        // Enlarges the arrow's touch target by 50dp, converted to pixels with the system display
        // metrics.
        binding.expendArrow.expandTouchView(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, Resources.getSystem().displayMetrics).toInt()
        )

        // Runs with the default TYPE_SHORT, so the short preview shows until setCardBean supplies
        // a real type.
        setCardType(cardType)

    }

    fun getCardBean(): CardBean? = cardBean

    fun getPostData(): PostData? = postData

    /**
     * Returns early when the state is unchanged, so repeated calls neither re-notify nor re-track.
     * Pass needScroll = false when restoring a saved state so the callback is not asked to react.
     * trackCardToggle still runs on every real change, restores included.
     */
    fun setCollapsed(value: Boolean, needScroll: Boolean = true) {
        if (collapsed == value) return
        collapsed = value
        if (collapsed) {
            updateTypeArea()
            binding.expandArea.goneDeferred()
        } else {
            updateTypeArea()
            binding.expandArea.showDeferred()
            // Before the first expansion, setImageList only refills the list the adapter holds and
            // does not notify it. The first expansion is where the RecyclerView is told about those items.
            if (!imageListInit) {
                imageListInit = true
                imgAdapter.notifyDataSetChanged()
            }
        }

        // Only expansion is reported to the callback; collapsing never is.
        if (needScroll && !collapsed)
            postDetailsCallback?.get()?.onCardClick(this)

        // remember the expand state of this card in the post
        if (postData != null && cardBean != null) {
            val title = cardBean?.title
            if (!title.isNullOrEmpty()) {
                // The flag is stored under the card's title, so two cards with the same title in
                // one post share one saved state.
                postData?.cardExpendStateMap!![title] = collapsed
            }
        }

        trackCardToggle()
    }

    /**
     * Only TYPE_SHORT and TYPE_LONG are handled; for any other type neither branch runs and the
     * areas stay as setCardType left them.
     */
    fun updateTypeArea() {
        if (cardType == TYPE_SHORT) {
            if (collapsed)
                binding.collapseShortTypeArea.showDeferred()
            else
                binding.collapseShortTypeArea.goneDeferred()
            binding.collapseLongTypeArea.goneDeferred()
        } else if (cardType == TYPE_LONG) {
            if (collapsed)
                binding.collapseLongTypeArea.showDeferred()
            else
                binding.collapseLongTypeArea.goneDeferred()
            binding.collapseShortTypeArea.goneDeferred()
        }
    }

    /**
     * Picks the first item that has a thumb or full URL, not simply the first item. Example:
     * [text, image] makes the short preview show the image. With no image, a short card falls back
     * to its first text tile; a long card changes nothing, so collapseLongPic keeps whatever it
     * showed before.
     */
    fun updateImagePreview() {

        //single type: TYPE_TEXT
        val first = imageList.firstOrNull { !it.thumbUrl.isNullOrEmpty() || !it.url.isNullOrEmpty() }

        if (first == null) {
            if (cardType == TYPE_SHORT) {
                val text = imageList.firstOrNull { it.type == GraphicImageItem.TYPE_TEXT }

                if (text != null) {
                    binding.collapseShortPic.goneDeferred()
                    binding.collapseShortTextPic.showDeferred()
                    binding.collapseShortTextPic.bindText(text.textValue, true)
                } else {
                    return
                }
            }
        } else {
            if (cardType == TYPE_SHORT) {
                binding.collapseShortTextPic.goneDeferred()
                binding.collapseShortPic.showDeferred()
                binding.collapseShortPic.loadImage(first.thumbUrl, first.url, placeholder)
            } else {
                binding.collapseLongPic.loadImage(first.thumbUrl, first.url, placeholder)
            }
        }

    }


    /**
     * rank is this title's index among the map's keys plus one, so its order follows the map's key
     * iteration. A title missing from the map gives -1 + 1 = 0, and a null map gives 0 + 1 = 1.
     */
    fun trackCardToggle() {

        val eventName = if (collapsed) "click_detail_photocard_collapse" else "click_detail_photocard_expand"
        StatsUtil.trackClick(
            eventName, mutableMapOf(
                "post_title" to postData?.titleDisplay,
                "post_id" to postData?.id,
                "card_title" to cardBean?.title,
                "card_type" to cardBean?.type,
                "rank" to (postData?.cardExpendStateMap?.keys?.toList()?.indexOf(cardBean?.title) ?: 0) + 1,
            )
        )

    }

    /**
     * The type is set first because setContent and updateImagePreview branch on cardType. setTitle
     * may also restore a saved expand state through setCollapsed.
     */
    fun setCardBean(bean: CardBean) {
        this.cardBean = bean

        setCardType(bean.type)
        updateTypeArea()
        setTitle(this.cardBean?.title)
        setContent(this.cardBean?.content)
        setImageList(this.cardBean?.imageList ?: mutableListOf())

    }

    /**
     * Any value other than TYPE_SHORT is shown with the long area here.
     */
    fun setCardType(type: Int) {
        this.cardType = type
        if (this.cardType == TYPE_SHORT) {
            binding.collapseShortTypeArea.showDeferred()
            binding.collapseLongTypeArea.goneDeferred()
        } else {
            binding.collapseShortTypeArea.goneDeferred()
            binding.collapseLongTypeArea.showDeferred()
        }
    }

    fun setContent(content: String?) {

        // Null or empty content returns early, leaving the previous text in place.
        if (content.isNullOrEmpty()) {
            return
        }

        this.content = content
        binding.content.renderMarkdown(content, postData)


        if (cardType == TYPE_SHORT) {
            binding.collapseShortContent.text = content.stripMarkup()

            // Text with Chinese characters gets 24dp line height and vertical centering; other
            // text gets 28dp.
            if (content.containsChinese()) {
                binding.collapseShortContent.setLineHeight(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).toInt()
                )
                binding.collapseShortContent.gravity = Gravity.CENTER_VERTICAL
            } else {
                binding.collapseShortContent.setLineHeight(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28f, Resources.getSystem().displayMetrics).toInt()
                )
            }
        } else {
            binding.collapseLongContent.text = content.stripMarkup()
        }
    }

    /**
     * Replaces the contents of the shared list in place. The adapter is told only after the first
     * expansion has run, and the collapsed preview is refreshed from the new items.
     */
    fun setImageList(imgList: List<GraphicImageItem>) {
        imageList.clear()
        imageList.addAll(0, imgList)
        if (imageListInit) imgAdapter.notifyDataSetChanged()

        updateImagePreview()
    }

    /**
     * If the card's title already has a saved flag, the card is collapsed or expanded to match
     * without calling the callback.
     */
    fun setPostData(postData: PostData? = null) {
        this.postData = postData
        binding.content.postData = postData

        //applyExpendStateMap
        if (cardBean != null && this.postData != null) {
            cardBean?.title?.let { cardtitle ->
                if (cardtitle.isNotEmpty() && this.postData?.cardExpendStateMap?.containsKey(cardtitle) == true)
                    setCollapsed(this.postData?.cardExpendStateMap!![cardtitle] ?: true, false)

            }

        }
    }

    fun setPostDetailsCallback(callBack: PostDetailAdapter.PostDetailCallback?) {
        postDetailsCallback = WeakReference(callBack)
        binding.content.setPostDetailAdapterCallBack(callBack)
    }


    /**
     * A title already in the map restores its saved state and returns. Otherwise a non-empty title
     * is added to the map with the current state, so later cards and rank lookups can find it.
     */
    fun setTitle(title: String?) {
        binding.shortTypeTitle.text = title

        binding.expandTitle.text = title

        binding.longTypeTitle.text = title


        if (postData != null) {
            if (postData?.cardExpendStateMap?.containsKey(title) == true) {
                setCollapsed(postData?.cardExpendStateMap!![title] ?: true, false) //applyExpendStateMap
                return
            }
            if (!title.isNullOrEmpty()) {
                postData?.cardExpendStateMap!![title] = collapsed
            }
        }

    }

    /**
     * Inner class, so it reads the enclosing view's cardBean, postData, callback and placeholder.
     */
    inner class GraphicImgAdapter(mDataList: MutableList<GraphicImageItem>, val context: Context) :
        CommonAdapter<GraphicImageItem>(mDataList) {
        override fun onViewAttachedToWindow(holder: CommonViewHolder) {
            super.onViewAttachedToWindow(holder)
            // Each time a text tile attaches to the window, its text and adapter position are
            // passed to the callback's onContentAction.
            val int = holder.bindingAdapterPosition

            val item = dataList[int]

            if (item.type == GraphicImageItem.TYPE_TEXT) {
                postDetailsCallback?.get()?.onContentAction(cardBean, postData, item.textValue, int)
            }
        }

        /**
         * The view type is the item's own type; createItemViewHolder treats TYPE_IMAGE as image
         * and every other value as a text tile.
         */
        override fun getItemViewType(position: Int): Int {
            val item = dataList[position]
            return item.type
        }

        override fun convertItem(holder: CommonViewHolder, position: Int) {
            val item = dataList[position]
            val imgView = holder.findView<ImageView>(R.id.img)
            if (getItemViewType(position) == GraphicImageItem.TYPE_IMAGE) {
                // The width keeps the image's aspect ratio at the list height in pixels. Example:
                // 800x600 at a height of 200px gives about 266.7px. It is capped at 300dp, and a
                // zero height gives an infinite ratio that the cap catches.
                val ratio = item.width.toFloat() / item.height * holder.itemView.context.resources.getDimensionPixelSize(
                    R.dimen.graphic_card_image_list_height)
                val finalWidth =
                    if (ratio >= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300f, Resources.getSystem().displayMetrics))
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300f, Resources.getSystem().displayMetrics)
                    else ratio
                imgView.setSizeLimit(finalWidth.toInt())
                imgView.loadImage(item.thumbUrl, item.url, placeholder)

                // Only image items go to the browser, so the start index counts image items before
                // this position. Example: for [text, image, image], clicking position 2 starts at
                // index 1. rank and photo_index use the raw position, text tiles included.
                holder.itemView.setSafeClickListener {
                    val imageItemList = dataList.filter { it.type == GraphicImageItem.TYPE_IMAGE }.map { PostImage(thumbUrl = it.thumbUrl, url = it.url, width = it.width, height = it.height) }
                    if (imageItemList.isNotEmpty()) {
                        StatsUtil.trackClick("click_detail_photocard_image", mutableMapOf(
                            "post_title" to postData?.titleDisplay,
                            "post_id" to postData?.id,
                            "card_title" to cardBean?.title,
                            "card_type" to cardBean?.type,
                            "rank" to position + 1,
                            "url" to item.url,
                            "photo_index" to position + 1
                        ))

                        ImagesBrowseActivity.openFromView(
                            holder.itemView.context, imageItemList, dataList.take(position).count { it.type == GraphicImageItem.TYPE_IMAGE }, holder.findView<View>(R.id.img)
                        )
                    }
                }

            } else {
                val textImg = holder.findView<GraphicTextImageView>(R.id.textImg)
                textImg.bindText(item.textValue)
            }
        }

        override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder? {
            val view: View
            // Image items use item_graphic_img; every other type uses the text-tile layout
            // item_graphic_text_img.
            if (viewType == GraphicImageItem.TYPE_IMAGE) {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_graphic_img, parent, false)
            } else {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_graphic_text_img, parent, false)
            }
            return CommonViewHolder.createHolder(parent.context, view)
        }
    }
}
