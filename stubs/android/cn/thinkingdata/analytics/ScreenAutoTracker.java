// Stand-in for ThinkingData (not served by any registry): a screen names itself and its properties for page-view events.
package cn.thinkingdata.analytics;

import org.json.JSONException;
import org.json.JSONObject;

public interface ScreenAutoTracker {
    String getScreenUrl();

    JSONObject getTrackProperties() throws JSONException;
}
