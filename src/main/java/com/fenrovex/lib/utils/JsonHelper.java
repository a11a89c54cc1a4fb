package com.fenrovex.lib.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads optional values of a JSON node as text. A nested object or array comes back as its JSON
 * text, so it can be stored and parsed again later.
 */
public class JsonHelper {

    /**
     * @return the value under key as text, or def when the key is absent or null
     */
    public static String getString(JSONObject obj, String key, String def) throws JSONException {
        // A JSON null counts as absent, so the caller gets def and never the text "null".
        if (!obj.has(key) || obj.isNull(key)) {
            return def;
        }
        // Numbers and booleans come back as text too: 3 gives "3".
        return obj.get(key).toString();
    }

    /**
     * @return the value under key as text, or null when the key is absent
     */
    public static String getString(JSONObject obj, String key) throws JSONException {
        // A JSON null under the key also gives null.
        return getString(obj, key, null);
    }
}
