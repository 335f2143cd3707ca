/*
 * Builds unmodifiable sets and maps from a few literal elements. Each builder first gets a backing
 * collection sized for its element count, fills it, and then wraps it, so callers cannot change
 * the result.
 */
package com.google.android.gms.common.util;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.ArraySet;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class e {
    /**
     * A repeated key overwrites the earlier value, so passing the same key twice leaves a map with
     * fewer than three entries.
     */
    public static <K, V> Map<K, V> a(K k1, V v1, K k2, V v2, K k3, V v3) {
        Map<K, V> map = b(3, false);
        map.put(k1, v1);
        map.put(k2, v2);
        map.put(k3, v3);
        return Collections.unmodifiableMap(map);
    }

    public static <K, V> Map<K, V> a(K k1, V v1, K k2, V v2, K k3, V v3, K k4, V v4, K k5, V v5, K k6, V v6) {
        Map<K, V> map = b(6, false);
        map.put(k1, v1);
        map.put(k2, v2);
        map.put(k3, v3);
        map.put(k4, v4);
        map.put(k5, v5);
        map.put(k6, v6);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Up to 256 elements use a compact ArraySet. Above that, a HashSet with load factor 1.0 is
     * used, so its table (for example 512 slots for 300 elements) holds every element without
     * rehashing.
     */
    private static <T> Set<T> a(int i, boolean unusedFlag) {
        return i <= 256 ? new ArraySet<>(i) : new HashSet<>(i, 1.0f);
    }

    public static <T> Set<T> a(T t1, T t2, T t3) {
        Set<T> set = a(3, false);
        set.add(t1);
        set.add(t2);
        set.add(t3);
        return Collections.unmodifiableSet(set);
    }

    /**
     * Duplicates collapse, so a({x, x}) yields a one-element set. The 0- and 1-element cases
     * return the immutable empty and singleton sets from Collections, and lengths of 5 or more
     * take the default branch.
     */
    public static <T> Set<T> a(T... items) {
        switch (items.length) {
            case 0:
                return Collections.emptySet();
            case 1:
                return Collections.singleton(items[0]);
            case 2: {
                Set<T> pair = a(2, false);
                pair.add(items[0]);
                pair.add(items[1]);
                return Collections.unmodifiableSet(pair);
            }
            case 3:
                return a(items[0], items[1], items[2]);
            case 4: {
                Set<T> quad = a(4, false);
                quad.add(items[0]);
                quad.add(items[1]);
                quad.add(items[2]);
                quad.add(items[3]);
                return Collections.unmodifiableSet(quad);
            }
            default:
                Set<T> set = a(items.length, false);
                Collections.addAll(set, items);
                return Collections.unmodifiableSet(set);
        }
    }

    /**
     * The sizing rule matches the set builder: ArrayMap up to 256 entries, otherwise a HashMap
     * with load factor 1.0.
     */
    private static <K, V> Map<K, V> b(int i, boolean unusedFlag) {
        return i <= 256 ? new ArrayMap<>(i) : new HashMap<>(i, 1.0f);
    }
}
