package net.youmi.android.core.util.text;

import org.json.JSONObject;

import net.youmi.android.a.b.b.b;

/** Stand-in for the ad SDK's JSON helpers: a plain replacement, not the SDK's own code. */
public class JsonUtils {
    public static JSONObject parseObject(String s) {
        return b.a(s);
    }

    public static int optInt(JSONObject o, String key, int d) {
        return o == null ? d : b.a(o, key, d);
    }

    public static String optString(JSONObject o, String key, String d) {
        return o == null ? d : b.a(o, key, d);
    }

    public static JSONObject optJsonObject(JSONObject o, String key, JSONObject d) {
        JSONObject v = o == null ? null : o.optJSONObject(key);
        return v != null ? v : d;
    }
}
