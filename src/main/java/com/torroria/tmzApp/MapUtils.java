/*
 * Builds an immutable map holding exactly one key and value; Map.ofEntries throws if either is
 * null.
 */
package com.torroria.tmzApp;

import java.util.AbstractMap;
import java.util.Map;

public abstract class MapUtils {

    public static Map singletonMap(Object key, Object value) {
        return Map.ofEntries(new Map.Entry[] { new AbstractMap.SimpleEntry<>(key, value) });
    }
}
