/*
 * Hosts a full-screen search page. The companion start method puts an optional question and source
 * tag into the launching intent. onCreate reads them back, hands them to the shared search layout,
 * then asks the layout to build its views. The window is drawn edge to edge with transparent
 * navigation bar colors, and the page reports itself to analytics with a fixed screen URL and page
 * name.
 */
package com.obvelix.app.feature.search

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import app.util.setSafeClickListener
import cn.thinkingdata.analytics.ScreenAutoTracker
import com.obvelix.app.R
import com.obvelix.app.databinding.ActivitySearchBinding
import com.obvelix.app.util.NightModeManager
import com.syravia.base.base_page.BaseActivity
import org.json.JSONObject

class SearchActivity : BaseActivity(), ScreenAutoTracker {
    lateinit var binding: ActivitySearchBinding
    var question: String? = null
    var from: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.auto(
                Color.TRANSPARENT,
                Color.TRANSPARENT,
            )
        )
        // Both flags are the inverse of the dark theme check, so they always flip together when
        // night mode changes.
        setStatusAndNavigationBar(!NightModeManager.isDarkTheme(), !NightModeManager.isDarkTheme(),
            R.color.BG1, R.color.transparent)
        intent?.let {
            question = it.getStringExtra(EXTRA_QUESTION)
            from = it.getStringExtra(EXTRA_FROM)
        }
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.back.setSafeClickListener { finish() }
        // Both values are set on the layout before initViews runs on the last line.
        binding.commonSearchLayout.question = question
        binding.commonSearchLayout.from = from
        binding.commonSearchLayout.initViews()
    }

    companion object {
        const val EXTRA_QUESTION: String = "question"
        const val EXTRA_FROM: String = "from"
        const val PAGE_SIZE: Int = 20

        /**
         * from defaults to an empty string rather than null, so a caller that omits it still sends
         * an extra; onCreate only reads null for it when the activity is launched without this
         * helper.
         */
        fun start(ctx: Context, question: String? = null, from: String? = "") {
            val intent = Intent(ctx, SearchActivity::class.java)
            intent.putExtra(EXTRA_QUESTION, question)
            intent.putExtra(EXTRA_FROM, from)
            ctx.startActivity(intent)
        }

    }

    override fun getScreenUrl() = "exampleapp://search"
    override fun getTrackProperties() = JSONObject().apply {
        put("PageName", "search")
    }

}
