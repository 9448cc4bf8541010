/*
 * Checks that the export protobuf-lite messages survive serialisation, both as whole byte arrays
 * and as length-delimited messages written one after another to a single stream.
 */
package app.export

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** the protobuf-lite messages keep their fields through bytes and back. */
class ExportMessagesTest {

    @Test
    fun messagesRoundTripThroughBytes() {
        val page = ProjectPageRequest.newBuilder().setProjectName("projects/p1").setPageToken("next-2").setPageSize(50).build()
        val pageBack = ProjectPageRequest.parseFrom(page.toByteArray())
        // Generated messages compare by their field values, so equality shows that every set field
        // came back.
        assertEquals(page, pageBack)
        assertEquals("next-2", pageBack.pageToken)
        assertEquals(50, pageBack.pageSize)

        val withMetric = ProjectMetric.newBuilder().setProjectName("projects/p1").setMetric(Metric.newBuilder().build()).build()
        // An empty Metric still counts as set; hasMetric is false only when setMetric was never
        // called.
        assertTrue(ProjectMetric.parseFrom(withMetric.toByteArray()).hasMetric())
        assertFalse(ProjectMetric.parseFrom(ProjectMetric.newBuilder().setProjectName("p").build().toByteArray()).hasMetric())
    }

    @Test
    fun delimitedMessagesReadBackInOrder() {
        val out = ByteArrayOutputStream()
        LogName.newBuilder().setLogName("projects/p1/logs/app").build().writeDelimitedTo(out)
        ListPageRequest.newBuilder().setPageSize(10).setPageToken("t").build().writeDelimitedTo(out)
        // Each parseDelimitedFrom reads one length prefix and that many bytes, so the reads must
        // follow the order of the writes.
        val input = ByteArrayInputStream(out.toByteArray())
        assertEquals("projects/p1/logs/app", LogName.parseDelimitedFrom(input).logName)
        val list = ListPageRequest.parseDelimitedFrom(input)
        assertEquals(10, list.pageSize)
        assertEquals("t", list.pageToken)
    }
}
