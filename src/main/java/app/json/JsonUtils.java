/*
 * Static entry points for JSON conversion, each forwarding to JsonCore; the shared Gson comes from
 * JsonCore as well. The only logic of its own is in fromJsonArray, fromJsonObject and
 * fromJsonObjectWithType. These convert an org.json value by serializing it back to text with
 * toJsonString and parsing that text into the requested class or type, so each result passes
 * through a string round trip.
 */
package app.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
    public static Gson getGson() {
        return JsonCore.gson;
    }

    public static final JSONObject toJsonObject(Object data) {
        return JsonCore.toJsonObject(data);
    }

    public static final <T> List<T> fromJsonArray(String content, Class<T> cls) {
        final JSONArray array = JsonCore.toJsonArray(content);
        final List<T> list = new ArrayList<T>();
        for (int i = 0; i < array.length(); i++) {
            // Each element is fetched with optJSONObject, turned back into text and parsed into
            // cls, so the list keeps the array's order and length.
            list.add(fromJson(toJsonString(array.optJSONObject(i)), cls));
        }
        return list;
    }

    public static final JSONArray toJsonArray(String content) {
        return JsonCore.toJsonArray(content);
    }

    public static final <T> T fromJson(String content, Class<T> cls) {
        return JsonCore.fromJson(content, cls);
    }

    public static final <T> T fromJsonWithType(String content, Type type) {
        return JsonCore.fromJsonWithType(content, type);
    }

    public static final JSONObject parseJsonObject(String content) {
        return JsonCore.parseJsonObject(content);
    }

    //Other name

    public static final JSONObject toJsonObject2(Object data) {
        return JsonCore.toJsonObject(data);
    }

    public static final JSONObject parseJsonObject2(String content) {
        return JsonCore.parseJsonObject(content);
    }

    public static final String toJsonString(Object data) {
        return JsonCore.toJsonString(data);
    }

    public static final <T> T fromJsonObject(JSONObject object, Class<T> cls) {
        return fromJson(toJsonString(object), cls);
    }

    public static final <T> T fromJsonObjectWithType(JSONObject object, Type type) {
        return fromJsonWithType(toJsonString(object), type);
    }
}
