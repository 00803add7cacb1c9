/*
 * A HashMap with an extra put that drops null keys and stores an empty string for null values.
 */
package cn.dradaria.sdk.util;

import java.util.HashMap;

/**
 * put时key为null则不放入；value为null时，自动转成一个空串
 */

public class EmptyDefaultMap<K,V> extends HashMap<K,V> {
    /**
     * {@link HashMap#put(Object, Object)}
     */
    public V putOrEmpty(K key, V value) {
        // A dropped key returns null, the same result put gives for a key that was absent.
        if (key == null)
            return null;
        if (value == null) {
            return put(key, (V) "");
        } else {
            return put(key, value);
        }
    }
}
