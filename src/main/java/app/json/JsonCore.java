package app.json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the shared Gson instance and does the conversions behind JsonUtils. Text that org.json
 * cannot parse gives an empty JSONObject or JSONArray; text Gson cannot map gives null.
 */
final class JsonCore {
    static final Gson gson = new Gson();

    private JsonCore() {
    }

    static String toJsonString(Object data) {
        // org.json values print themselves; Gson would write their internal fields instead.
        if (data instanceof JSONObject || data instanceof JSONArray) {
            return data.toString();
        }
        return gson.toJson(data);
    }

    static JSONObject toJsonObject(Object data) {
        if (data instanceof JSONObject) {
            return (JSONObject) data;
        }
        return parseJsonObject(toJsonString(data));
    }

    static JSONObject parseJsonObject(String content) {
        if (content == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(content);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    static JSONArray toJsonArray(String content) {
        if (content == null) {
            return new JSONArray();
        }
        try {
            return new JSONArray(content);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    static <T> T fromJson(String content, Class<T> cls) {
        try {
            return gson.fromJson(content, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    static <T> T fromJsonWithType(String content, Type type) {
        try {
            return gson.fromJson(content, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
