/*
 * Renders post Markdown as a vertical RecyclerView of block views, with a looping Lottie loading
 * animation shown until content arrives. setupMarkdown builds the Markwon instance, which handles
 * HTML, LaTeX, citation sup runs, tables, linkify and custom block parsers. It also builds a
 * MarkwonAdapter that maps node types to entries and reduces each parsed document into the shared
 * blocks list. initLayout then adds the loading view and the list and wires the text-selection
 * menu. Full renders go through renderPostData or renderMarkdown. Streamed chunks go through
 * appendStreamContent, which keeps a committed prefix of blocks (nodeCount) and re-parses only the
 * provisional tail held in pendingText.
 */
package com.obvelix.app.markdown.view

import analytics.StatsUtil
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.blankj.utilcode.util.ClipboardUtils
import com.obvelix.app.R
import com.obvelix.app.SearchQuery
import com.obvelix.app.feature.search_result.PostDetailAdapter
import com.obvelix.app.feature.search_result.SearchResultMarkwonHandler
import com.obvelix.app.feature.search_result.dialog.SourceDialog
import com.obvelix.app.feature.search_result.sup.SupInlineProcessor
import com.obvelix.app.markdown.MarkdownCardParser
import com.obvelix.app.markdown.MarkdownExtensionPlugin
import com.obvelix.app.markdown.MarkdownLinkClickHandler
import com.obvelix.app.markdown.NodeFlattener
import com.obvelix.app.markdown.VisitorHandler
import com.obvelix.app.markdown.entry.CodeBlockEntry
import com.obvelix.app.markdown.entry.DefaultEntry
import com.obvelix.app.markdown.graphic_card.BeaGoBlockQuoteEntry
import com.obvelix.app.markdown.graphic_card.DotlineGraphicCardEntry
import com.obvelix.app.markdown.graphic_card.DotlineSummaryEntry
import com.obvelix.app.markdown.imgtag.BeaGoImageEntry
import com.obvelix.app.markdown.imgtag.ImageTagBlockParser
import com.obvelix.app.markdown.imgtag.ImageTagNode
import com.obvelix.app.net.bean.PostData
import com.obvelix.app.util.MarkdownImageLoader
import com.obvelix.app.util.PostDataProvider
import com.obvelix.app.util.ReportEventKeys
import com.obvelix.app.util.SafetyStatus
import com.obvelix.app.util.ShareHelper
import com.obvelix.app.util.NightModeManager
import com.obvelix.app.util.TrackSourceKeys
import com.obvelix.app.view.graphiccard.GraphicCardView
import com.obvelix.app.view.selecteword.SelectWordListener
import com.obvelix.app.view.selecteword.SelectableRecycleView
import com.obvelix.app.view.selecteword.TextIcon
import common.DataHolder
import app.util.ToastUtils2
import app.dotline.DotlineCardParser
import app.dotline.DotlineSummaryParser
import app.dotline.GraphicCardState
import app.dotline.SummaryHolder
import app.richtext.DisplayLatexRule
import app.richtext.InlineLatexRule
import app.richtext.LatexConfig
import io.noties.markwon.recycler.MarkwonAdapter
import io.noties.markwon.recycler.table.TableEntry
import java.lang.ref.WeakReference

/**
 * Implements PostDataProvider through get(), which returns the post set by the latest render or
 * stream chunk. This view itself is handed to the link resolver, the default entry and the image
 * and card entries.
 */
class DotlineMarkdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs), PostDataProvider {

    private lateinit var markwon: io.noties.markwon.Markwon
    private lateinit var adapter: MarkwonAdapter
    /** The blocks the adapter shows; the adapter holds this same list. */
    private val blocks = ArrayList<org.commonmark.node.Node>()
    /**
     * Number of leading entries in blocks that are committed. Entries from this index on form a
     * provisional tail that the next appendParsed or appendBlock discards and replaces.
     * renderMarkdown sets it and reset sets it to 0.
     */
    private var nodeCount = 0
    /**
     * Streamed text not yet committed to a block. It is re-parsed as a whole on each provisional
     * render, so a paragraph still being written is parsed again with every chunk.
     */
    private val pendingText = StringBuilder()
    /**
     * True after a chunk containing ``` has opened a fence, until a later chunk containing ```
     * closes it. While true, chunks are not split on blank lines.
     */
    private var inFencedBlock = false
    var ignoreLastBlockBottomMargin = false
    var mPostDetailAdapterCallBackWrap: WeakReference<PostDetailAdapter.PostDetailCallback?>? = null
    /**
     * When true, dispatchTouchEvent returns false without calling super, so the view and its
     * children get no touches at all: no taps, no scrolling and no text selection.
     */
    var blockClick = false
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (blockClick) {
            return false
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Assigned in init before setupMarkdown and initLayout run; initLayout configures it and adds
     * it as the first child.
     */
    var loadingView: LottieAnimationView

    /**
     * Text last handed to a render, plus any streamed chunks. renderPostData compares it with new
     * content to skip re-rendering an identical post.
     */
    var renderContent: String? = ""
    var contextId: String? = ""
    var source: String? = null
    var postData: PostData? = null
    /**
     * Property initializers run before init, in declaration order, so the list, the reducer and
     * the default entry already exist when setupMarkdown builds the adapter.
     */
    private val recyclerView = SelectableRecycleView(context)
    private val entryFactory = NodeFlattener()
    /**
     * Fallback entry the adapter uses for any block type that has no include mapping in
     * setupMarkdown.
     */
    private var defaultEntry = DefaultEntry(markdownView = this)

    init {
        loadingView = LottieAnimationView(context)
        orientation = VERTICAL
        // setupMarkdown must run before initLayout, because initLayout reads the lateinit adapter
        // for the RecyclerView and would throw if the adapter were not built yet.
        setupMarkdown()
        initLayout()
    }

    /**
     * 初始化table的UI样式
     *
     * @param builder Builder
     */
    private fun configureTable(builder: TableEntry.Builder) {
        // 配置表格的布局资源
        builder.tableLayout(R.layout.adapter_table_block, R.id.table_layout)
            .textLayoutIsRoot(R.layout.adapter_markdown_table_cell)
    }

    fun initLayout() {
        // The animation resource is picked once, when the layout is built, so a later theme change
        // does not swap it.
        if (NightModeManager.isDarkTheme()) {
            loadingView.setAnimation(R.raw.content_generating_dark)
        } else {
            loadingView.setAnimation(R.raw.content_generating_light)
        }
        loadingView.setAdjustViewBounds(true)
        // 设置循环参数
        loadingView.repeatMode = LottieDrawable.RESTART // 从头开始重复
        loadingView.repeatCount = LottieDrawable.INFINITE // 无限循环
        // The loading view is added first and the list second; showShimmer and hideShimmer toggle
        // their visibility so that only one of them shows.
        gravity = Gravity.TOP
        addView(
            loadingView,
            ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            this.adapter = this@DotlineMarkdownView.adapter
            // With no item animator, the ranged change notifications sent on every streamed chunk
            // update rows in place instead of animating them.
            itemAnimator = null
        }
        addView(
            recyclerView,
            ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        // The listener receives the selected text, the tapped menu item and the hrefs inside the
        // selection. A null or empty selection does nothing.
        recyclerView.bindData(this, object : SelectWordListener {
            override fun onMenuClick(sequence: CharSequence?, menu: TextIcon, hrefs: List<String>) {
                if (sequence.isNullOrEmpty()) {
                    return
                }
                // Items are matched by comparing their text with localized strings, so menu labels
                // must equal these resources exactly; a label that matches none of them falls
                // through with no action.
                when (menu.text) {
                    context.resources.getString(R.string.menu_copy) -> {
                        StatsUtil.trackClick(
                            "click_detail_selection_copy",
                            mutableMapOf<String, Any?>(
                                "content" to sequence,
                                "post_id" to postData?.id,
                                "chatCtxId" to contextId
                            )
                        )
                        ToastUtils2.showLongToast(R.string.success)
                        ClipboardUtils.copyText(sequence)
                    }

                    context.resources.getString(R.string.menu_search) -> {
                        StatsUtil.trackClick(
                            "click_detail_selection_search",
                            mutableMapOf<String, Any?>(
                                "content" to sequence,
                                "post_id" to postData?.id,
                                "chatCtxId" to contextId
                            )
                        )
                        // Selections of 4999 characters or more are rejected, so the longest
                        // searchable selection is 4998 characters.
                        if (sequence.length >= 4999) {
                            // 超过字数上限，不能搜索
                            ToastUtils2.showLongToast(R.string.word_limit_exceeded)
                            return
                        }
                        // The query carries the selected text, the current post and the
                        // selection-specific tracking keys.
                        mPostDetailAdapterCallBackWrap?.get()?.onSearchRequested(
                            SearchQuery(
                                question = sequence.toString(),
                                safetyLevel = SafetyStatus.safe,
                                token = TrackSourceKeys.selectedText,
                                userId = ReportEventKeys.selectedText,
                                post = postData,
                            )
                        )
                    }

                    context.resources.getString(R.string.share) -> {
                        ShareHelper.share(
                            postData,
                            from = ShareHelper.detailMain,
                            text = sequence.toString()
                        )
                    }

                    context.resources.getString(R.string.menu_source) -> {
                        // The source dialog needs both a post and a current activity; if either is
                        // missing, nothing is shown and no click is tracked.
                        postData?.let {
                            val activity = DataHolder.getCurrentActivity() ?: return
                            val fullStopsDialog = SourceDialog(activity, postData, sequence.toString(), hrefs)
                            fullStopsDialog.show()
                            StatsUtil.trackClick(
                                "click_detail_selection_source",
                                mutableMapOf(
                                    "content" to sequence,
                                    "post_id" to postData?.id,
                                    "chatCtxId" to contextId
                                )
                            )
                        }
                    }
                }
            }

            override fun onDismiss() {

            }

            // Logs each time the menu is shown, with the post's quoteIndexed value, or null when
            // no post is set.
            override fun onShowMenu() {
                StatsUtil.trackExpose(
                    "expose_detail_selection_menu", mutableMapOf(
                        "show_source" to postData?.quoteIndexed
                    )
                )
            }
        })
        showShimmer()
    }

    fun setupMarkdown() {
        val markwonBuilder = io.noties.markwon.html.HtmlPlugin.create()
        markwonBuilder.addHandler(SearchResultMarkwonHandler())
        val extensionPlugin = io.noties.markwon.linkify.LinkifyPlugin.create(6, false)
        // The LaTeX plugin (inlinesEnabled) registers its own inline processor with the inline parser.
        val build = io.noties.markwon.inlineparser.MarkwonInlineParserPlugin.create(
            io.noties.markwon.inlineparser.MarkwonInlineParser.factoryBuilder()
                .apply {
                    // Citation <sup> runs are tried before the default HTML inline rule takes any '<',
                    // and \( \[ formulas before the default backslash escape takes any '\'.
                    excludeInlineProcessor(io.noties.markwon.inlineparser.HtmlInlineProcessor::class.java)
                    excludeInlineProcessor(io.noties.markwon.inlineparser.BackslashInlineProcessor::class.java)
                    // Adding the two excluded processors back after the LaTeX and sup rules keeps
                    // ordinary HTML and escapes working, while those rules get the first try at
                    // their trigger characters.
                    arrayListOf<io.noties.markwon.inlineparser.InlineProcessor>(
                        InlineLatexRule(),
                        DisplayLatexRule(),
                        io.noties.markwon.inlineparser.BackslashInlineProcessor(),
                        SupInlineProcessor(),
                        io.noties.markwon.inlineparser.HtmlInlineProcessor()
                    ).forEach { addInlineProcessor(it) }
                }
        )
        // Converts 15sp to pixels using the system display metrics rather than the context's; with
        // a scaled density of 3.0, this gives 45f px for the LaTeX renderer.
        val textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            15f,
            Resources.getSystem().displayMetrics
        )
        markwon = io.noties.markwon.Markwon.builder(context)
                .usePlugin(LatexConfig.create(textSize, null))
                .usePlugin(markwonBuilder)
                .usePlugin(build)
                .usePlugin(io.noties.markwon.SoftBreakAddsNewLinePlugin())
                .usePlugin(
                    io.noties.markwon.recycler.table.TableEntryPlugin.create(
                        // 表格主题
                        io.noties.markwon.ext.tables.TableTheme.buildWithDefaults(context)
                            .tableHeaderRowBackgroundColor(context.getColor(R.color.BGGrey))
                            .tableOddRowBackgroundColor(context.getColor(R.color.BGGrey))
                            .tableEvenRowBackgroundColor(context.getColor(R.color.BG1))
                            .tableBorderColor(context.getColor(R.color.BG1))
                            .tableBorderWidth(2)
                            .build()
                    )
                )
                .usePlugin(extensionPlugin)
                .usePlugin(object : io.noties.markwon.AbstractMarkwonPlugin() {
                    override fun configureConfiguration(builder: io.noties.markwon.MarkwonConfiguration.Builder) {
                        // Every link click goes to MarkdownLinkClickHandler, which is given this
                        // view, in place of Markwon's default link resolver.
                        builder.linkResolver(MarkdownLinkClickHandler(this@DotlineMarkdownView))
                    }
                })
                .usePlugin(io.noties.markwon.movement.MovementMethodPlugin.create(MarkdownImageLoader.get()))
                .usePlugin(MarkdownExtensionPlugin.create())
                .usePlugin(object : io.noties.markwon.AbstractMarkwonPlugin() {
                    override fun configureTheme(builder: io.noties.markwon.core.MarkwonTheme.Builder) {
                        super.configureTheme(builder)
                        // 主题颜色与间距
                        builder.bulletWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt())
                        builder.codeBackgroundColor(context.getColor(R.color.BGGrey))
                        builder.codeBlockBackgroundColor(context.getColor(R.color.BGGrey))
                        builder.codeBlockTextColor(context.getColor(R.color.CT1))
                        builder.codeTextColor(context.getColor(R.color.CT1))
                        // 链接字体颜色
                        builder.linkColor(context.getColor(R.color.Link))
                        builder.isLinkUnderlined(false)
                    }

                    override fun configureVisitor(builder: io.noties.markwon.MarkwonVisitor.Builder) {
                        super.configureVisitor(builder)
                        builder.blockHandler(VisitorHandler())
                    }


                    override fun configureParser(builder: org.commonmark.parser.Parser.Builder) {
                        super.configureParser(builder)
                        builder.customBlockParserFactory(ImageTagBlockParser.createFactory())
                        // 使用 Dotline 語法解析器同時支援文獻卡片（dotlineCard）與概要（dotlineSummary）。
                        builder.customBlockParserFactory(DotlineCardParser.FACTORY.parserFactory)
                        builder.customBlockParserFactory(DotlineSummaryParser.FACTORY.parserFactory)
                    }
                })
                .build()

        setMarkwon(markwon)

        // Each included node class gets its own entry; nodes of any other class use defaultEntry.
        // entryFactory reduces each parsed document into the list of nodes the adapter shows.
        adapter = MarkwonAdapter.builder(defaultEntry)
            .include(
                org.commonmark.ext.gfm.tables.TableBlock::class.java,
                TableEntry.create { builder: TableEntry.Builder ->
                    this@DotlineMarkdownView.configureTable(builder)
                }
            )
            .include(ImageTagNode::class.java, BeaGoImageEntry(context, this))
            .include(GraphicCardState::class.java, DotlineGraphicCardEntry(context, this))
            .include(SummaryHolder::class.java, DotlineSummaryEntry())
            .include(org.commonmark.node.FencedCodeBlock::class.java, CodeBlockEntry())
            .include(org.commonmark.node.BlockQuote::class.java, BeaGoBlockQuoteEntry())
            .reducer(entryFactory)
            .build()
        // The adapter is bound to the shared blocks list here, so later renders change blocks in
        // place and only need to notify the adapter.
        adapter.setParsedMarkdown(getMarkwon(), blocks)
    }

    /**
     * Only attached children of the layout manager are scanned, and only item views that are
     * themselves GraphicCardView. Cards that are scrolled off screen are not returned, and the
     * result is empty if no layout manager is set.
     */
    val allCardView: List<GraphicCardView>
        get() {
            val rv = recyclerView
            val result = mutableListOf<GraphicCardView>()
            val lm = rv.layoutManager ?: return result
            for (i in 0 until lm.childCount) {
                val child = lm.getChildAt(i)
                if (child is GraphicCardView) {
                    result += child
                }
            }
            return result
        }

    override fun get(): PostData? {
        return postData
    }

    /**
     * Returns early on null or empty content. Unless force is true, it also returns when the
     * content equals renderContent: the same post sent twice renders once, while force resets and
     * renders it again.
     */
    fun renderPostData(postData: PostData, force: Boolean = false) {
        if (postData.content.isNullOrEmpty()) {
            return
        }
        if (renderContent == postData.content && !force) {
            return
        }
        this.postData = postData
        hideShimmer()
        // reset nulls postData and renderContent; renderMarkdown below sets both again from its
        // arguments.
        reset(true)
        val content = postData.content
        if (content != null) {
            renderContent = content
            renderMarkdown(content, postData)
        }
    }

    fun getMarkwon(): io.noties.markwon.Markwon {
        return markwon
    }

    fun setMarkwon(markwon: io.noties.markwon.Markwon) {
        this.markwon = markwon
    }

    /**
     * Full, non-streamed render. It clears everything, runs processCardMarkup on the whole text,
     * parses it once, fills blocks and then sets nodeCount so that later streamed content can
     * continue after it.
     */
    fun renderMarkdown(markdown: String?, post: PostData?) {
        if (markdown.isNullOrEmpty()) return
        hideShimmer()
        reset(true)
        postData = post
        renderContent = markdown
        Log.i("bugTrack", "parseMarkdown:\n" + markdown)
        val finalMarkdown = MarkdownCardParser.processCardMarkup(markdown, post)
        blocks.addAll(entryFactory.reduce(getMarkwon().parse(finalMarkdown)))
        adapter.setParsedMarkdown(getMarkwon(), blocks)
        adapter.notifyDataSetChanged()
        if (blocks.isNotEmpty()) {
            blocks.last()?.let { lastNode ->
                // 最后一个node是"<img>标签"或“文献卡片”时，nodeCount = adapter.l().size，避免后续追加内容时被覆写
                nodeCount = if (lastNode is ImageTagNode || lastNode is GraphicCardState) {
                    blocks.size
                } else {
                    blocks.size - 1
                }
            }
        }
    }

    /**
     * Provisional render. The tail from nodeCount on is replaced by the blocks parsed from
     * markdown, and nodeCount stays where it is, so the next call replaces them again. Example:
     * nodeCount 3, 5 blocks and 1 new block give changed(3,1) and removed(4,1).
     */
    private fun appendParsed(markdown: String) {
        val result = getMarkwon().parse(markdown)
        val newBlocks = entryFactory.reduce(result)
        // Measured before the tail is cleared; this is the number of rows that notifyTailReplaced
        // treats as replaced.
        val oldSize = blocks.size - nodeCount
        ListUtils.clearFrom(blocks, nodeCount)
        blocks.addAll(newBlocks)
        notifyTailReplaced(nodeCount, oldSize, newBlocks.size)
    }

    /**
     * Committing render. It replaces the tail like appendParsed but moves nodeCount past the new
     * nodes, so later calls add after them. Example: nodeCount 3, one provisional block and 2 new
     * nodes give start 3, oldSize 1, nodeCount 5, changed(3,1) and inserted(4,1).
     */
    fun appendBlock(markdown: String) {
        val start = nodeCount
        val oldSize = blocks.size - nodeCount
        ListUtils.clearFrom(blocks, nodeCount)
        val result = getMarkwon().parse(markdown)
        val nodes = entryFactory.reduce(result)
        // An empty parse leaves nodeCount unchanged and only removes the old tail.
        nodeCount += nodes.size
        blocks.addAll(nodes)
        notifyTailReplaced(start, oldSize, nodes.size)
    }

    /**
     * Sends the narrowest notifications for a tail of oldSize rows at start being replaced by
     * newSize rows: overlapping rows as changed, the excess as inserted or removed. Example: start
     * 2, old 3, new 1 gives changed(2,1) and removed(3,2).
     */
    private fun notifyTailReplaced(start: Int, oldSize: Int, newSize: Int) {
        val common = minOf(oldSize, newSize)
        if (common > 0) adapter.notifyItemRangeChanged(start, common)
        if (newSize > oldSize) {
            adapter.notifyItemRangeInserted(start + oldSize, newSize - oldSize)
        } else if (oldSize > newSize) {
            adapter.notifyItemRangeRemoved(start + newSize, oldSize - newSize)
        }
    }

    /**
     * Refreshes the whole list after clearing. The loading animation is shown unless noShimmer is
     * true.
     */
    fun reset(noShimmer: Boolean = false) {
        postData = null
        renderContent = ""
        pendingText.clear()
        nodeCount = 0
        blocks.clear()
        adapter.notifyDataSetChanged()
        Log.i("bugTrack", "reset removeAllView")
        if (!noShimmer) {
            showShimmer()
        }
    }

    /**
     * Each chunk either extends the provisional tail through appendParsed or commits finished text
     * through appendBlock, depending on fences, img tags, updateContent and blank lines.
     */
    fun appendStreamContent(lastPostData: PostData, contentChunk: String?, updateContent: Boolean = false) {
        // 1) 进入画面时原本有骨架；现在拿到内容就可以关掉
        hideShimmer()
        renderContent += contentChunk
        postData = lastPostData
        // 新片段含 ``` 时切换围栏状态
        if (contentChunk?.contains("```") == true) {
            pendingText.append(contentChunk)
            if (inFencedBlock) {
                inFencedBlock = false
                // 将当前收集到的围栏内容做最终渲染
                appendBlock(MarkdownCardParser.processCardMarkup(pendingText.toString(), lastPostData))
                pendingText.clear()
            } else {
                // 进入围栏：先将 pending 渲染一遍
                inFencedBlock = true
                appendParsed(MarkdownCardParser.processCardMarkup(pendingText.toString(), lastPostData))
            }
            return
        }

        // 2) 仍在围栏内部：继续累积并重新渲染
        if (inFencedBlock) {
            pendingText.append(contentChunk)
            appendParsed(MarkdownCardParser.processCardMarkup(pendingText.toString(), lastPostData))
            return
        }
        // An img chunk first commits any pending text, then commits the chunk itself as its own
        // block, parsed without processCardMarkup, so the image never merges with the text around
        // it.
        if (contentChunk?.contains("<img>") == true) {
            if (pendingText.isNotEmpty()) {
                appendBlock(MarkdownCardParser.processCardMarkup(pendingText.toString(), lastPostData))
                pendingText.clear()
            }
            appendBlock(contentChunk)
            return
        }
        // 3) 普通增量（不处于围栏）
        pendingText.append(contentChunk)

        // updateContent commits everything that is pending at once.
        if (updateContent) {
            appendBlock(MarkdownCardParser.processCardMarkup(pendingText.toString(), lastPostData))
            pendingText.clear()
            return
        } else if (pendingText.contains("\n\n")) {
            val parts = pendingText.split("\n\n")
            if (parts.isNotEmpty()) {
                parts.forEachIndexed { index, part ->
                    if (part.isNotEmpty()) {
                        if (index == parts.size - 1 && pendingText.endsWith("\n\n").not()) {
                            appendParsed(MarkdownCardParser.processCardMarkup(part, lastPostData))
                            pendingText.clear()
                            pendingText.append(part)
                        } else {
                            // The committed block replaces the provisional tail, which had shown
                            // this paragraph together with the text that followed it.
                            pendingText.clear()
                            appendBlock(MarkdownCardParser.processCardMarkup(part, lastPostData))
                        }
                    }
                }
            }
        } else {
            // With no blank line yet, the whole pending text is re-parsed as the provisional tail.
            appendParsed(MarkdownCardParser.processCardMarkup(pendingText.toString(), lastPostData))
        }
    }

    /**
     * Hides the list and plays the loading animation, using the repeat settings from initLayout.
     */
    fun showShimmer() {
        Log.i("bugTrack", "showShimmerLoading")
        recyclerView.visibility = GONE
        loadingView.visibility = VISIBLE
        loadingView.playAnimation()
    }

    /**
     * Shows the list; the animation is cancelled only if it is running.
     */
    fun hideShimmer() {
        recyclerView.visibility = VISIBLE
        loadingView.visibility = GONE
        if (loadingView.isAnimating == true) {
            Log.i("bugTrack", "hideShimmerLoading")
            loadingView.cancelAnimation()
        }
    }

    fun setPostDetailAdapterCallBack(postDetailAdapterCallback: PostDetailAdapter.PostDetailCallback?) {
        // Held weakly so this view does not keep the callback alive; search requests are dropped
        // once the callback has been collected.
        this.mPostDetailAdapterCallBackWrap = WeakReference(postDetailAdapterCallback)
    }
}
