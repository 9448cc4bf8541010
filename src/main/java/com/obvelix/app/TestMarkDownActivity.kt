package com.obvelix.app

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import b7.i
import com.obvelix.app.databinding.ActivityTestMarkDownBinding
import com.obvelix.app.feature.search_result.sup.QuoteParser
import com.obvelix.app.markdown.MarkdownModule
import com.obvelix.app.net.bean.PostData
import com.obvelix.app.util.ClickableLinkMovementMethod
import com.obvelix.app.util.PostDataProvider
import f6.c_2
import i6.g
import io.noties.markwon.ext.tables.d_2
import m6.e_2
import app.richtext.DisplayLatexRule
import app.richtext.InlineLatexRule
import app.richtext.LatexConfig

class TestMarkDownActivity : AppCompatActivity(), PostDataProvider {

    override fun get(): PostData? {
        return post
    }

    private var post: PostData? = null

    /**
     * The overridden hook has an empty body, so registering this adds nothing.
     */
    class NoOpMarkwonPlugin : e6.a_2() {
        override fun a(builder: e6.g.b_2) {
            // 不做任何事情
        }
    }

    private lateinit var binding: ActivityTestMarkDownBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws under the system bars, so the insets listener below pads the root back out
        // of them.
        enableEdgeToEdge()
        binding = ActivityTestMarkDownBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            applyWindowInsets(v, insets)
        }
        val themeConfig = d_2.f(this).l(getColor(R.color.BGGrey))
            .m(getColor(R.color.BGGrey)).k(getColor(R.color.BG1)).h(getColor(R.color.BG1)).i(2)
            .g()
        // The table plugin takes the styling built just above from colour resources.
        val tablePlugin = io.noties.markwon.ext.tables.a_2.n(themeConfig)
        // Text size is 15sp converted with the system display metrics, not this activity's
        // resources: at density 2 and font scale 1 that is 30px.
        val latexPlugin = e6.e_2.a(this)
            .a(
                LatexConfig.create2(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        15f,
                        Resources.getSystem().displayMetrics
                    ), null
                )
            )
            .a(e_2.o()).a(b7.l_2.m(b7.j_2.v().f(arrayListOf<i>(g(), InlineLatexRule(), DisplayLatexRule(), QuoteParser())))).a(tablePlugin)
            .a(ExtraMarkwonPlugin())
            .a(c7.a_2.p(6, false)).a(NoOpMarkwonPlugin())
            .a(
                d7.a_2.m(
                    k6.b_2.c(ClickableLinkMovementMethod.instance),
                )
            ).a(MarkdownModule.create()).a(object : e6.a_2() {
                override fun b(builder: c_2.a_2) {
                    // super runs first, so the values set below are applied after whatever it
                    // sets.
                    super.b(builder)
                    // 6dp is converted to whole pixels by truncation: density 2.625 gives 15.75,
                    // which becomes 15.
                    builder.C(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            6f,
                            Resources.getSystem().displayMetrics
                        ).toInt()
                    )

                    // Colours come from getColor on this activity, so they follow its current
                    // theme.
                    builder.D(getColor(R.color.BGGrey))
                    builder.E(getColor(R.color.BGGrey))
                    builder.G(getColor(R.color.CT1))
                    builder.J(getColor(R.color.CT1))
                    // 设置链接颜色
                    builder.R(getColor(R.color.Link))
                    builder.Q(false)
                }
            }).build()
        latexPlugin.k(
            binding.textView,
            "Unsplash offers a curated selection of **4K wallpapers** that are perfect for both mobile and desktop screens. The site is renowned for its high-quality, high-resolution images, all of which are completely free. With a community-driven approach, Unsplash is continuously updated with new images every day, ensuring a fresh and diverse catalog for users to explore.> Dive into a world of creativity with Unsplash's vast image library and find the perfect wallpaper that speaks to your soul. Whether you're into nature, architecture, or abstract designs, there's something for everyone."
        )
    }

    companion object {
        const val HORIZONTAL_PADDING = 20

        /**
         * Pads the view by the system bar insets and returns them unconsumed, so child views still
         * receive them.
         */
        private fun applyWindowInsets(
            v: View,
            insets: WindowInsetsCompat,
        ): WindowInsetsCompat {
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                systemBars.bottom,
            )
            return insets
        }

        /**
         * No flags or extras are added, so ctx is expected to be an Activity context.
         */
        fun start(ctx: Context) {
            ctx.startActivity(
                Intent(
                    ctx,
                    TestMarkDownActivity::class.java
                )
            )
        }
    }
}
