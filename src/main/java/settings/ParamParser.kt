package settings

import org.json.JSONArray

/**
 * Reads values of the fetched settings JSON.
 */
object ParamParser {
    /** The array's entries as strings, in order; null entries are skipped. */
    @JvmStatic
    fun parseStringList(array: JSONArray): MutableList<String> {
        val result = ArrayList<String>(array.length())
        for (i in 0 until array.length()) {
            if (!array.isNull(i)) result.add(array.get(i).toString())
        }
        return result
    }
}
