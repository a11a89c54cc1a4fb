package com.fenrovex.lib.utils;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class CollectionsHelper {

    /**
     * Gives the key an entry is filed under.
     */
    public interface Mapper<K, V> {
        K keyFor(V entry);
    }

    /**
     * Files the items under their keys, in the collection's order; a later item with the same key
     * replaces an earlier one.
     */
    public static <K, V> Map<K, V> map(Collection<? extends V> items, Mapper<K, V> mapper) {
        // A LinkedHashMap keeps a key at its first position even when a later item replaces its
        // value.
        Map<K, V> result = new LinkedHashMap<K, V>();
        for (V item : items) {
            result.put(mapper.keyFor(item), item);
        }
        return result;
    }
}
