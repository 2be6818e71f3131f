package net.youmi.android.a.b.b;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the ad SDK's JSON reads over org.json: each gives the default when the value is absent. */
public class b {
    public static JSONObject a(String s) {
        try {
            return new JSONObject(s);
        } catch (JSONException e) {
            return null;
        }
    }

    public static int a(JSONObject o, String k, int d) {
        return o.optInt(k, d);
    }

    public static long a(JSONObject o, String k, long d) {
        return o.optLong(k, d);
    }

    public static boolean a(JSONObject o, String k, boolean d) {
        return o.optBoolean(k, d);
    }

    public static String a(JSONObject o, String k, String d) {
        return o.optString(k, d);
    }

    public static JSONArray a(JSONObject o, String k, JSONArray d) {
        JSONArray v = o.optJSONArray(k);
        return v != null ? v : d;
    }

    public static String a(JSONArray o, int i, String d) {
        return o.optString(i, d);
    }

    public static JSONObject a(JSONArray o, int i, JSONObject d) {
        JSONObject v = o.optJSONObject(i);
        return v != null ? v : d;
    }
}
