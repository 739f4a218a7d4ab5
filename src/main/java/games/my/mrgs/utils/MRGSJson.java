package games.my.mrgs.utils;

import games.my.mrgs.MRGSMap;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class MRGSJson {
    private MRGSJson() {
    }

    /**
     * The JSON object in text as an MRGSMap, nested objects as MRGSMap; null when it does not parse.
     */
    public static MRGSMap mapWithString(String text) {
        try {
            return map(new JSONObject(text));
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    private static MRGSMap map(JSONObject json) {
        MRGSMap map = new MRGSMap();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.opt(key);
            map.put(key, value instanceof JSONObject ? map((JSONObject) value) : value);
        }
        return map;
    }
}
