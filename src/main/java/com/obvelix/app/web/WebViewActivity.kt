package com.obvelix.app.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.obvelix.app.R

/**
 * Shows one web page (terms, privacy, quoted sources) in activity_webview. An empty title is
 * replaced by the page's own title once it is known.
 */
class WebViewActivity : AppCompatActivity() {

    companion object WebViewLauncher {
        const val EXTRA_TITLE = "title"
        const val EXTRA_URL = "url"

        fun start(context: Context, title: String?, pageUrl: String?) {
            val intent = Intent(context, WebViewActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_URL, pageUrl)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        val titleView = findViewById<TextView>(com.syravia.base.R.id.tv_title)
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        val title = intent.getStringExtra(EXTRA_TITLE)
        titleView.text = title
        findViewById<View>(com.syravia.base.R.id.iv_back).setOnClickListener { finish() }

        webView = findViewById(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Links open inside this screen rather than in an outside browser.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.progress = newProgress
                progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }

            override fun onReceivedTitle(view: WebView, pageTitle: String?) {
                if (title.isNullOrEmpty()) titleView.text = pageTitle
            }
        }
        intent.getStringExtra(EXTRA_URL)?.takeIf { it.isNotEmpty() }?.let { webView.loadUrl(it) }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back steps through the page history first, and closes the screen at its start.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }
}
