/*
 * Test screen that renders a fixed markdown sample through a configured Markwon instance. The
 * setup covers striped tables, LaTeX and quote inline rules, HTML, linkify, clickable links and
 * custom theme colours. onCreate turns on edge-to-edge drawing, inflates the binding and pads the
 * root view by the system bar insets. It then builds Markwon and sets the sample on the text view.
 * The activity also acts as a PostDataProvider.
 */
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
import io.noties.markwon.inlineparser.InlineProcessor
import com.obvelix.app.databinding.ActivityTestMarkDownBinding
import com.obvelix.app.feature.search_result.sup.QuoteParser
import com.obvelix.app.markdown.MarkdownExtensionPlugin
import com.obvelix.app.markdown.MarkdownModule
import com.obvelix.app.net.bean.PostData
import com.obvelix.app.util.ClickableLinkMovementMethod
import com.obvelix.app.util.PostDataProvider
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.ext.tables.TableTheme
import io.noties.markwon.html.HtmlPlugin
import app.richtext.DisplayLatexRule
import app.richtext.InlineLatexRule
import app.richtext.LatexConfig

class TestMarkDownActivity : AppCompatActivity(), PostDataProvider {

    override fun get(): PostData? {
        return post
    }

    /**
     * Private and never assigned in this class, so get() always returns null.
     */
    private var post: PostData? = null

    /**
     * Extends AbstractMarkwonPlugin so it can be passed to usePlugin; its single override leaves
     * the configuration builder untouched.
     */
    class NoOpMarkwonPlugin : io.noties.markwon.AbstractMarkwonPlugin() {
        override fun configureConfiguration(builder: io.noties.markwon.MarkwonConfiguration.Builder) {
            // 不做任何事情
        }
    }

    private lateinit var binding: ActivityTestMarkDownBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content now draws under the system bars, which is why the insets listener below pads the
        // root view.
        enableEdgeToEdge()
        binding = ActivityTestMarkDownBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Routing through applyWindowInsets recomputes the padding whenever the insets change.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            applyWindowInsets(v, insets)
        }
        // The header and odd rows share the grey background, while even rows and borders use BG1,
        // giving striped rows with a border width of 2.
        val themeConfig = TableTheme.buildWithDefaults(this).tableHeaderRowBackgroundColor(getColor(R.color.BGGrey))
            .tableOddRowBackgroundColor(getColor(R.color.BGGrey)).tableEvenRowBackgroundColor(getColor(R.color.BG1)).tableBorderColor(getColor(R.color.BG1)).tableBorderWidth(2)
            .build()
        val tablePlugin = io.noties.markwon.ext.tables.TablePlugin.create(themeConfig)
        // latexPlugin holds the whole built Markwon instance used for rendering. The LaTeX text
        // size is 15sp converted to pixels with the system display metrics; at scaled density 3
        // that is 45px. The inline parser factory gets inline LaTeX, display LaTeX and quote
        // processors added, and a last anonymous plugin adjusts the theme.
        val latexPlugin = io.noties.markwon.Markwon.builder(this)
            .usePlugin(
                LatexConfig.create(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        15f,
                        Resources.getSystem().displayMetrics
                    ), null
                )
            )
            // The LaTeX plugin (inlinesEnabled) registers its own inline processor with the inline parser.
            .usePlugin(HtmlPlugin.create()).usePlugin(io.noties.markwon.inlineparser.MarkwonInlineParserPlugin.create(io.noties.markwon.inlineparser.MarkwonInlineParser.factoryBuilder().apply { arrayListOf<InlineProcessor>(InlineLatexRule(), DisplayLatexRule(), QuoteParser()).forEach { addInlineProcessor(it) } })).usePlugin(tablePlugin)
            .usePlugin(MarkdownExtensionPlugin())
            .usePlugin(io.noties.markwon.linkify.LinkifyPlugin.create(6, false)).usePlugin(NoOpMarkwonPlugin())
            .usePlugin(
                io.noties.markwon.movement.MovementMethodPlugin.create(
                    ClickableLinkMovementMethod.getInstance(),
                )
            ).usePlugin(MarkdownModule.createParser()).usePlugin(object : io.noties.markwon.AbstractMarkwonPlugin() {
                // Runs the default theme setup first, so only bullet width, code colours and link
                // style are overridden.
                override fun configureTheme(builder: MarkwonTheme.Builder) {
                    super.configureTheme(builder)
                    // 6dp becomes pixels through system metrics and is then truncated by toInt();
                    // at density 2.75 that is 16.5, giving 16px.
                    builder.bulletWidth(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            6f,
                            Resources.getSystem().displayMetrics
                        ).toInt()
                    )

                    // Inline and block code share the BGGrey background and CT1 text, matching the
                    // grey table rows.
                    builder.codeBackgroundColor(getColor(R.color.BGGrey))
                    builder.codeBlockBackgroundColor(getColor(R.color.BGGrey))
                    builder.codeBlockTextColor(getColor(R.color.CT1))
                    builder.codeTextColor(getColor(R.color.CT1))
                    // 设置链接颜色
                    builder.linkColor(getColor(R.color.Link))
                    // Links stand out by colour alone.
                    builder.isLinkUnderlined(false)
                }
            }).build()
        // Parses the sample, renders it to styled text and applies it to the text view in one
        // call.
        latexPlugin.setMarkdown(
            binding.textView,
            "Unsplash offers a curated selection of **4K wallpapers** that are perfect for both mobile and desktop screens. The site is renowned for its high-quality, high-resolution images, all of which are completely free. With a community-driven approach, Unsplash is continuously updated with new images every day, ensuring a fresh and diverse catalog for users to explore.> Dive into a world of creativity with Unsplash's vast image library and find the perfect wallpaper that speaks to your soul. Whether you're into nature, architecture, or abstract designs, there's something for everyone."
        )
    }

    companion object {
        const val HORIZONTAL_PADDING = 20

        /**
         * Gives each side of the view the matching system bar inset and returns the insets
         * unchanged, so they still reach child views.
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
         * Opens this screen with an explicit intent that carries no extras.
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
