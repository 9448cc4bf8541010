package com.obvelix.app.util

import app.util.toHttpsUrl
import org.junit.Assert.assertEquals
import org.junit.Test

/** The time and count labels, and the picture addresses, that news, history and answer rows show. */
class TextFormatTest {
    @Test
    fun aMissingOrMalformedTimeGivesNoLabel() {
        for (time in listOf("", "yesterday")) {
            assertEquals("", time.formatTimeAgo())
            assertEquals("", time.formatUtcToLocalTime())
            assertEquals("", time.formatUtcToDate())
        }
    }

    @Test
    fun aCountThatRoundsUpToAThousandThousandsReadsInMillions() {
        assertEquals("999.9K", formatCount(999_949))
        assertEquals("1.0M", formatCount(999_999))
    }

    @Test
    fun aPictureAddressGetsOneHttpsScheme() {
        assertEquals("https://a.example/p.png", "http://a.example/p.png".toHttpsUrl())
    }
}
