/*
 * HashMap with untyped keys and values, used for request parameters and parsed answers.
 */
package games.my.mrgs;

import java.util.HashMap;

/**
 * Map of request and answer values; nested maps are MRGSMap too.
 */
public class MRGSMap extends HashMap<Object, Object> {
    public Object valueForKey(Object key) {
        return get(key);
    }

    /**
     * Walks nested maps along keys; null when a step is missing.
     */
    public Object getFromPath(Object... keys) {
        // Starts at this map, so an empty key list returns the map itself. A non-map value midway
        // also gives null, e.g. getFromPath("a","b") when "a" maps to a string.
        Object value = this;
        for (Object key : keys) {
            if (!(value instanceof MRGSMap)) {
                return null;
            }
            value = ((MRGSMap) value).get(key);
        }
        return value;
    }
}
