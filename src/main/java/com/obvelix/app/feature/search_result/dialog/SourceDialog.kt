/*
 * Shows where a selected text snippet comes from, in a bottom sheet. On creation the dialog shows
 * a looping loading animation and asks ApiRepository.searchQuotes for quotes matching the snippet,
 * the post id and the candidate URLs. The work runs on the IO thread, and results come back on the
 * main thread. A failure, an empty list or a first result with an empty chunk switches to the
 * no-record view. Otherwise the first quote fills the chunk, surrounding text, title and site
 * name, and its url becomes the target of the gotoSource link. Each outcome sends an exposure
 * event, and a link click sends a click event.
 */
package com.obvelix.app.feature.search_result.dialog

import android.content.Context
import android.os.Bundle
import android.text.style.BackgroundColorSpan
import android.view.LayoutInflater
import android.view.View
import analytics.StatsUtil
import app.util.setSafeClickListener
import android.annotation.SuppressLint
import com.airbnb.lottie.LottieDrawable
import com.obvelix.app.R
import com.obvelix.app.databinding.LayoutSourceDialogBinding
import com.obvelix.app.net.ApiRepository
import com.obvelix.app.net.bean.PostData
import com.obvelix.app.net.bean.QuoteResult
import com.obvelix.app.util.NightModeManager
import com.obvelix.app.web.WebViewActivity
import com.syravia.base.view.BaseBottomSheetDialog
import com.syravia.coroutine.ThreadMode2
import com.syravia.coroutine.ZFlow
import span.SpannableUtil

/**
 * postData may be null, so every use of its id is null-safe. snippet and urls are passed unchanged
 * to the quote search and to the tracking payloads.
 */
class SourceDialog(
    context: Context,
    val postData: PostData?,
    val snippet: String,
    val urls:List<String>
) : BaseBottomSheetDialog(context) {

    /**
     * Starts empty and is only set once a result is shown, so the gotoSource click does nothing
     * until then.
     */
    private var url: String? = ""
    /**
     * Inflated on first access, which is the setContentView call in onCreate, so every later
     * binding use sees the same views.
     */
    private val binding: LayoutSourceDialogBinding by lazy {
        LayoutSourceDialogBinding.inflate(LayoutInflater.from(context))
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusAndNavigationBar(true, com.syravia.base.R.color.white)
        // Dragging is enabled only when the material bottom sheet container is found in the
        // window.
        findViewById<View>(
            com.google.android.material.R.id.design_bottom_sheet
        )?.also {
            behavior.isDraggable = true
        }

        binding.gotoSource.setSafeClickListener {
            if (!url.isNullOrEmpty()) {
                // The dialog is dismissed before the web page is opened, and the click event is
                // sent afterwards with the snippet, the post id and the url.
                dismiss()
                WebViewActivity.start(context, "", url)
                StatsUtil.instance.trackClick(
                    "click_detail_selection_source_alert_link", mutableMapOf(
                        "content" to snippet,
                        "post_id" to postData?.id,
                        "url" to url
                    )
                )
            }
        }

        showLoading()
        // cancelWhenDestroy ties the request to this dialog's lifecycle, so callbacks that would
        // arrive after destruction are cancelled.
        ApiRepository.searchQuotes(postData?.id, snippet, urls).flowOn(ThreadMode2.IO)
            .cancelWhenDestroy(lifecycle).subscribe(ThreadMode2.MAIN,
                object : ZFlow.ResultCallback<List<QuoteResult>> {
                    // The error path ends in the same no-record state as an empty result and sends
                    // the same exposure event, without a url.
                    override fun onError2(throwable: Throwable) {
                        throwable.printStackTrace()
                        hideLoading()
                        showNoResult()
                        StatsUtil.instance.trackExpose(
                            "expose_detail_selection_source_alert", mutableMapOf(
                                "content" to snippet,
                                "post_id" to postData?.id
                            )
                        )
                    }

                    override fun onSuccess(data: List<QuoteResult>?) {
                        hideLoading()
                        // A null list returns right after hideLoading, so the content area stays
                        // visible and no exposure event is sent.
                        if (data == null) {
                            return
                        }
                        // Only the first result is used, and a blank chunk there is treated the
                        // same as having no results at all.
                        if (data.isEmpty() || data.first().chunk.isEmpty()) {
                            hideLoading()
                            showNoResult()
                            StatsUtil.instance.trackExpose(
                                "expose_detail_selection_source_alert", mutableMapOf(
                                    "content" to snippet,
                                    "post_id" to postData?.id
                                )
                            )
                            return
                        }
                        val quoteResult = data.first()
                        // The quoted chunk is passed to SpannableUtil.highlightSpan with a
                        // background colour taken from R.color.QuoteWord.
                        binding.chunk.text = SpannableUtil.highlightSpan(
                            quoteResult.chunk, BackgroundColorSpan(
                                context.getColor(R.color.QuoteWord)
                            )
                        )
                        // When the surrounding text is missing, three newlines are used instead,
                        // so the views above and below the chunk still take up some lines.
                        binding.prevChunk.text = if (quoteResult.prevChunk.isNullOrEmpty()) {
                            "\n\n\n"
                        } else {
                            quoteResult.prevChunk
                        }
                        binding.nextChunk.text = if (quoteResult.nextChunk.isNullOrEmpty()) {
                            "\n\n\n"
                        } else {
                            quoteResult.nextChunk
                        }

                        binding.title.text = quoteResult.title

                        // The site name view is hidden when there is no website and is otherwise
                        // filled.
                        if (quoteResult.website.isNullOrEmpty()) {
                            binding.webName.visibility = View.GONE
                        } else {
                            binding.webName.text = quoteResult.website
                        }
                        url = quoteResult.url

                        // Scroll so that the quoted chunk sits in the middle of the scroll view
                        binding.scrollView.post {
                            // This runs after layout, so the measured positions are real. For
                            // example, with chunk top 600, scroll height 1000 and chunk height
                            // 200, needY = 600 - (500 - 100) = 200. Integer division drops odd
                            // pixels.
                            val top = binding.chunk.top
                            val height = binding.scrollView.height
                            val heightChunk = binding.chunk.height
                            val needY = top - (height/2 - heightChunk/2)
                            binding.scrollView.scrollTo(0, needY)
                        }

                        // The success exposure adds the url and the chunk to the payload used by
                        // the failure paths.
                        StatsUtil.instance.trackExpose(
                            "expose_detail_selection_source_alert", mutableMapOf(
                                "content" to snippet,
                                "post_id" to (postData?.id),
                                "url" to url,
                                "chunk" to quoteResult.chunk
                            )
                        )
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * The animation is cancelled only if it is running. The content area is always shown, which
     * the no-record path then hides again.
     */
    private fun hideLoading() {
        if (binding.loading.isAnimating) {
            binding.loading.cancelAnimation()
            binding.loading.clearAnimation()
        }
        binding.loadingArea.visibility = View.GONE
        binding.contentArea.visibility = View.VISIBLE
    }

    private fun showLoading() {
        // The two branches differ only in the raw animation resource, picked by the dark theme.
        // Both loop forever with RESTART until hideLoading cancels them.
        if (NightModeManager.isDarkTheme()) {
            binding.loading.setAnimation(R.raw.posting_dark)
            binding.loading.repeatMode = LottieDrawable.RESTART
            binding.loading.repeatCount = LottieDrawable.INFINITE
            binding.loading.playAnimation()
        } else {
            binding.loading.setAnimation(R.raw.posting_light)
            binding.loading.repeatMode = LottieDrawable.RESTART
            binding.loading.repeatCount = LottieDrawable.INFINITE
            binding.loading.playAnimation()
        }
        binding.loadingArea.visibility = View.VISIBLE
        binding.contentArea.visibility = View.GONE
    }

    /**
     * Hides both the loading and content areas, so only the no-record view remains.
     */
    private fun showNoResult(){
        binding.noRecord.visibility = View.VISIBLE
        binding.contentArea.visibility = View.GONE
        binding.loadingArea.visibility = View.GONE
    }
}
