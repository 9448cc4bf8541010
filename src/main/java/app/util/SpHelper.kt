/*
 * Wraps SharedPreferences files with typed getters and setters, keeping one shared wrapper per
 * file name in a companion map. get2 creates the wrapper for a name, opens the private preferences
 * file and registers it, so every other method can rely on preferences being set. Primitive values
 * go straight to the file, while lists, maps, sets and objects are stored as JSON strings through
 * Gson and rebuilt element by element on read. All writes use commit, so they block until written
 * and return whether the write succeeded.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonParser

class SpHelper private constructor() {

    /**
     * Assigned once by get2 before the instance is published; the non-null assertions in every
     * method depend on that.
     */
    private var preferences: SharedPreferences? = null

    private val gson = Gson()

    fun clear(): Boolean {
        // The apply block makes the Boolean from commit the method's result.
        preferences!!.edit().clear().commit().apply {
            return this
        }
    }

    fun contains(key: String?): Boolean {
        return preferences!!.contains(key)
    }

    fun remove(key: String?): Boolean {
        preferences!!.edit().remove(key).commit().apply {
            return this
        }
    }

    fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
        // Both branches behave the same as passing defaultValue straight through.
        if (defaultValue) {
            return preferences!!.getBoolean(key, true)
        } else {
            return preferences!!.getBoolean(key, false)
        }
    }

    fun getFloat(key: String?): Float {
        return preferences!!.getFloat(key, 0.0f)
    }

    fun getFloatOrDefault(key: String?, defValue: Float): Float {
        return preferences!!.getFloat(key, defValue)
    }

    fun getInt(key: String?, defaultValue: Int): Int {
        if (defaultValue != 0) {
            return preferences!!.getInt(key, defaultValue)
        } else {
            return preferences!!.getInt(key, 0)
        }
    }

    fun <T> getList(key: String, itemCls: Class<T>): MutableList<T> {
        val jsonListValue = ArrayList<T>()
        val jsonStr = preferences!!.getString(key, null)
        if (jsonStr != null) {
            try {
                // A malformed string or a non-array value lands in the catch; items added before
                // the failure stay in the returned list.
                val jsonArray = JsonParser().parse(jsonStr).asJsonArray

                for (it in jsonArray) {
                    // Each element is deserialized into itemCls on its own, so the stored JSON
                    // must be an array whose elements match that class.
                    val item = gson.fromJson(it, itemCls)
                    jsonListValue.add(item)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.log(TAG + " can not parse result to json array" + jsonStr)
            }

        } else {
            Logger.log(TAG + " can not find List<" + itemCls + "> value with key=" + key)
        }
        return jsonListValue
    }

    fun getLong(key: String?): Long {
        return preferences!!.getLong(key, 0L)
    }

    fun <T> getMap(key: String, valueCls: Class<T>): MutableMap<String, T> {
        val jsonObjectValue = LinkedHashMap<String, T>()
        val jsonStr = preferences!!.getString(key, null)
        if (jsonStr != null) {
            // Unlike getList, parse errors and non-object values propagate to the caller.
            val jsonObj = JsonParser().parse(jsonStr).asJsonObject

            // LinkedHashMap keeps the JSON key order, e.g. {"b":1,"a":2} reads back with b first.
            for ((key1, value) in jsonObj.entrySet()) {
                val item = gson.fromJson(value, valueCls)
                jsonObjectValue.put(key1, item)
            }
        } else {
            Logger.log(TAG + " can not find Map<String," + valueCls + "> value with key=" + key)
        }
        return jsonObjectValue
    }

    fun <T> getObject(key: String?, c: Class<T>?): T {
        val jsonStr = preferences!!.getString(key, null)
        // When the key is missing, jsonStr is null and Gson returns null.
        return gson.fromJson(jsonStr, c)
    }


    fun <T> getSet(key: String, itemCls: Class<T>): MutableSet<T> {
        // Elements that compare equal after deserialization collapse, so [1,1,2] reads back as a
        // set of two; parse errors propagate as in getMap.
        val jsonListValue = LinkedHashSet<T>()
        val jsonStr = preferences!!.getString(key, null)
        if (jsonStr != null) {
            val jsonArray = JsonParser().parse(jsonStr).asJsonArray

            for (it in jsonArray) {
                val item = gson.fromJson(it, itemCls)
                jsonListValue.add(item)
            }
        } else {
            Logger.log(TAG + " can not find Set<" + itemCls + "> value with key=" + key)
        }
        return jsonListValue
    }

    fun getString(key: String?, defaultValue: String?): String? {
        return preferences!!.getString(key, defaultValue)
    }

    fun putFloat(key: String?, value: Float): Boolean {
        preferences!!.edit().putFloat(key, value).commit().apply {
            return this
        }
    }

    fun putInt(key: String?, value: Int): Boolean {
        preferences!!.edit().putInt(key, value).commit().apply {
            return this
        }
    }

    fun putLong(key: String?, value: Long): Boolean {
        preferences!!.edit().putLong(key, value).commit().apply {
            return this
        }
    }

    fun putObject(key: String?, value: Any?): Boolean {
        // Gson turns a null value into the text null, which getObject reads back as null.
        preferences!!.edit().putString(key, gson.toJson(value)).commit().apply {
            return this
        }
    }

    fun putString(key: String?, value: String?): Boolean {
        preferences!!.edit().putString(key, value).commit().apply {
            return this
        }
    }

    fun <T> putList(key: String?, value: List<T>?): Boolean {
        // Read back by getList; a null list is stored as the text null, which getList's catch
        // turns into an empty list.
        preferences!!.edit().putString(key, gson.toJson(value)).commit().apply {
            return this
        }
    }

    fun <T> putMap(key: String?, value: Map<String, T>?): Boolean {
        preferences!!.edit().putString(key, gson.toJson(value)).commit().apply {
            return this
        }
    }

    fun <T> putSet(key: String?, value: Set<T>?): Boolean {
        preferences!!.edit().putString(key, gson.toJson(value)).commit().apply {
            return this
        }
    }

    fun putBoolean(key: String?, value: Boolean): Boolean {
        preferences!!.edit().putBoolean(key, value).commit().apply {
            return this
        }
    }

    companion object {
        /**
         * Guarded by the SpHelper class lock, with one entry per preferences file name.
         */
        private val instances = HashMap<String, SpHelper>()
        private val TAG = SpHelper::class.java.simpleName
        /**
         * Wrapper for the preferences file named config.
         */
        val default: SpHelper?
            get() = get2("config")


        @JvmStatic
        fun get2(spName:String):SpHelper?{
            // The first lookup also takes the lock because HashMap gives no guarantees for a read
            // racing a put.
            var instance = synchronized(SpHelper::class.java) { instances.get(spName) }
            if (instance == null) {
                synchronized(SpHelper::class.java) {
                    // Checked again inside the lock so two threads that both missed create only
                    // one wrapper per name.
                    instance = instances.get(spName)
                    if (instance == null) {
                        instance = SpHelper().apply {
                            // preferences is set before the wrapper enters the map, so no caller
                            // can obtain an instance without it.
                            preferences = ContextHolder.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE)
                            instances.put(spName, this)
                        }
                    }
                }
            }
            return instance
        }
    }
}
