/*
 * One test runs each JsonUtils conversion and JsonArrayUtils.insertArrayAt on a small input.
 */
package app.json

import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** bad text gives empty JSON or null, org.json values print as themselves, array elements map one by one. */
@RunWith(RobolectricTestRunner::class)
class JsonUtilsTest {
    class Named(val name: String? = null)

    @Test
    fun conversionRules() {
        assertEquals(0, JsonUtils.parseJsonObject("not json").length())
        assertEquals(0, JsonUtils.toJsonArray("{").length())
        /**
         * A JSON array where an object is expected gives null.
         */
        assertNull(JsonUtils.fromJson("[1]", Named::class.java))
        assertEquals("""{"a":1}""", JsonUtils.toJsonString(JSONObject().put("a", 1)))
        assertEquals("b", JsonUtils.toJsonObject(Named("b")).getString("name"))
        /**
         * The object becomes Named("x") and the number 3 becomes null, while the list keeps both
         * positions.
         */
        val list = JsonUtils.fromJsonArray("""[{"name":"x"},3]""", Named::class.java)
        assertEquals("x", list[0].name)
        assertNull(list[1])
        /**
         * Inserting [x, y] at index 1 of [a, b] gives [a, x, y, b], which is read back element by
         * element.
         */
        assertEquals(listOf("a", "x", "y", "b"), JsonArrayUtils.insertArrayAt(1, JSONArray("[\"a\",\"b\"]"), JSONArray("[\"x\",\"y\"]")).let { a -> (0 until a.length()).map { a.get(it) } })
    }
}
