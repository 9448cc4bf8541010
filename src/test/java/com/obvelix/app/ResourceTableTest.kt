/*
 * Robolectric tests check three things about resources. Generated resource IDs, from the app and
 * from the com.syravia base and media browser modules, must resolve to the expected type and entry
 * names. A styleable from the base module must read an attribute value. The app theme must inflate
 * a layout into a Material TabLayout.
 */
package com.obvelix.app

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourceTableTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * getResourceName returns "package:type/entry". Dropping everything up to the colon leaves,
     * for example, "layout/activity_main", so the checks do not depend on which package defines
     * the resource.
     */
    private fun name(id: Int) = context.resources.getResourceName(id).substringAfter(':')

    @Test
    fun committedIdsResolveToTheirNames() {
        assertEquals("layout/activity_main", name(R.layout.activity_main))
        assertEquals("id/tab_layout", name(R.id.tab_layout))
        assertEquals("style/Theme.Dotlineandroid", name(R.style.Theme_Dotlineandroid))
        assertEquals("attr/header_type", name(R.attr.header_type))
        assertEquals("anim/no_anim", name(R.anim.no_anim))
        assertEquals("attr/ll_borderColor", name(com.syravia.base.R.attr.ll_borderColor))
        assertEquals("style/MediaBrowseAct", name(com.syravia.media.browser.R.style.MediaBrowseAct))
        assertEquals("layout/act_media_sample", name(com.syravia.media.browser.R.layout.act_media_sample))
        assertEquals("id/top_nar", name(com.syravia.media.browser.R.id.top_nar))
        // Loading no_anim checks that the animation file itself parses, not just that its id
        // exists.
        assertNotNull(AnimationUtils.loadAnimation(context, R.anim.no_anim))
    }

    @Test
    fun appAttrsReadThroughCommittedStyleables() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(com.syravia.base.R.attr.ll_borderWidth, "4px")
            .build()
        val base = com.syravia.base.R.styleable.RoundCornerLinearLayout
        val values = context.obtainStyledAttributes(attrs, base)
        // The attribute set gives ll_borderWidth as 4px, and reading it at the styleable's index
        // must give 4 pixels. The default 0 would mean the index or the attribute did not match.
        assertEquals(4, values.getDimensionPixelSize(com.syravia.base.R.styleable.RoundCornerLinearLayout_ll_borderWidth, 0))
        // A TypedArray must be recycled once read.
        values.recycle()
    }

    @Test
    fun appThemeInflatesMaterialWidget() {
        val themed = ContextThemeWrapper(context, R.style.Theme_Dotlineandroid)
        // The layout is inflated with a null parent, so no root layout params apply; only the
        // widget's type is checked.
        val root = LayoutInflater.from(themed).inflate(R.layout.activity_my_search, null)
        assertTrue(root.findViewById<View>(R.id.tab_layout) is TabLayout)
    }
}
