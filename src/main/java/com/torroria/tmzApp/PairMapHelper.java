/*
 * Builds a three-entry map for fallback results such as AgeRangeManager's default eligibility.
 */
package com.torroria.tmzApp;

import java.util.AbstractMap;
import java.util.Map;

/**
 * Converts key-value pairs to a map.
 */
public abstract class PairMapHelper {
  /**
   * Map.ofEntries gives an unmodifiable map. It throws NullPointerException on a null key or value
   * and IllegalArgumentException on duplicate keys.
   */
  public static Map pairsToMap(Object key1, Object value1, Object key2, Object value2, Object key3, Object value3) {
    return Map.ofEntries(new Map.Entry[]{
        new AbstractMap.SimpleEntry<>(key1, value1),
        new AbstractMap.SimpleEntry<>(key2, value2),
        new AbstractMap.SimpleEntry<>(key3, value3)
    });
  }
}
