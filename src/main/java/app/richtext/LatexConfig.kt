package app.richtext

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import app.util.ContextHolder
import com.obvelix.app.R
import io.noties.markwon.MarkwonPlugin
import io.noties.markwon.ext.latex.JLatexMathPlugin
import io.noties.markwon.ext.latex.JLatexMathTheme
import ru.noties.jlatexmath.JLatexMathAndroid
import java.util.concurrent.Executors

/**
 * LaTeX 渲染配置对象
 *
 * 统一管理 LaTeX 公式渲染插件的配置。
 *
 * 功能特性：
 * - 渲染失败时不提供替代 Drawable
 * - 基于 CachedThreadPool 的异步渲染
 * - 使用 app 主题色方案
 */
object LatexConfig {

    /**
     * 配置 LaTeX 渲染插件
     *
     * @param setup 原样交给构建器的可选参数
     * @param builder 插件构建器
     */
    private fun configure(setup: JLatexMathPlugin.BuilderConfigure?, builder: JLatexMathPlugin.Builder) {
        builder.inlinesEnabled(true)
        builder.blocksLegacy(true)
        builder.blocksEnabled(true)
        builder.errorHandler(::renderError)
        // Each configure call creates its own cached pool. Idle threads end after sixty seconds.
        builder.executorService(Executors.newCachedThreadPool())
        // Passed through unchanged, including null.
        setup?.configureBuilder(builder)

        applyTheme(builder.theme())
    }

    /**
     * 配置公式主题
     *
     * @param theme 主题构建器
     */
    fun applyTheme(theme: JLatexMathTheme.Builder) {
        theme.backgroundProvider(::placeholderDrawable)
        theme.blockFitCanvas(true)
        theme.blockHorizontalAlignment(1)
        theme.padding(JLatexMathTheme.Padding.all(8))
        theme.inlinePadding(JLatexMathTheme.Padding.symmetric(-2, 4))
        theme.blockPadding(JLatexMathTheme.Padding(0, 1, 2, 3))
        // ContextHolder.context must be set before this runs, because the colours are read here.
        // Three settings share CT2.
        theme.textColor(ContextHolder.context.getColor(R.color.CT2))
        theme.inlineTextColor(ContextHolder.context.getColor(R.color.CT2))
        theme.blockTextColor(ContextHolder.context.getColor(R.color.CT2))
    }

    /**
     * 渲染错误处理
     *
     * 当 LaTeX 渲染失败时不提供替代内容
     *
     * @param latex 出错的 LaTeX 字符串
     * @param e 异常对象
     * @return 始终为 null
     */
    private fun renderError(latex: String, e: Throwable): Drawable? {
        // A null result means a formula that fails to render gets no substitute drawable.
        return null
    }

    /**
     * 公式背景 Drawable
     *
     * @return 使用 BG1 颜色的 Drawable
     */
    private fun placeholderDrawable(): Drawable {
        // A new ColorDrawable is created on each call.
        return ColorDrawable(ContextHolder.context.getColor(R.color.BG1))
    }


    /**
     * 创建 LaTeX 渲染插件
     *
     * @param textSize 字号
     * @return LaTeX 渲染插件
     */
    fun create(textSize: Float, setup: JLatexMathPlugin.BuilderConfigure? = null): MarkwonPlugin {
        // The formula fonts load through this context (the library's init provider may not have run).
        JLatexMathAndroid.init(ContextHolder.context)
        return JLatexMathPlugin.create(textSize) {
            configure(setup, it)
        }
    }

}
