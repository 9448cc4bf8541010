// Stand-in for ThinkingData (not served by any registry): keeps the tracked events in memory, where tests read them.
package cn.thinkingdata.analytics;

import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TDAnalytics {
    /** One tracked event; properties include "#duration" (seconds) when timeEvent started a timer. */
    public static final class Event {
        public final String name;
        public final JSONObject properties;

        Event(String name, JSONObject properties) {
            this.name = name;
            this.properties = properties;
        }
    }

    private static final List<Event> events = new ArrayList<>();
    private static final Map<String, Long> timers = new HashMap<>();
    private static final JSONObject userProperties = new JSONObject();
    private static String accountId;

    private TDAnalytics() {
    }

    /** Starts timing eventName; the next track of that name carries the elapsed time. */
    public static synchronized void timeEvent(String eventName) {
        timers.put(eventName, SystemClock.elapsedRealtime());
    }

    public static synchronized void track(String eventName, JSONObject properties) {
        JSONObject copy = new JSONObject();
        try {
            if (properties != null) {
                for (java.util.Iterator<String> it = properties.keys(); it.hasNext(); ) {
                    String key = it.next();
                    copy.put(key, properties.get(key));
                }
            }
            if (accountId != null) copy.put("#account_id", accountId);
            Long start = timers.remove(eventName);
            if (start != null) copy.put("#duration", (SystemClock.elapsedRealtime() - start) / 1000.0);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        events.add(new Event(eventName, copy));
    }

    /** Events tracked from now on carry this account id ("#account_id"). */
    public static synchronized void login(String id) {
        accountId = id;
    }

    public static synchronized void logout() {
        accountId = null;
    }

    public static synchronized String getAccountId() {
        return accountId;
    }

    /** Sets (overwrites) user properties. */
    public static synchronized void userSet(JSONObject properties) {
        try {
            for (java.util.Iterator<String> it = properties.keys(); it.hasNext(); ) {
                String key = it.next();
                userProperties.put(key, properties.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static synchronized JSONObject getUserProperties() {
        try {
            return new JSONObject(userProperties.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The events tracked so far, oldest first. */
    public static synchronized List<Event> getTrackedEvents() {
        return new ArrayList<>(events);
    }
}
