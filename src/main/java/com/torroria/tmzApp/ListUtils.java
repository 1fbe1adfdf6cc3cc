/*
 * Wraps exactly three values in a fixed-size list backed by an array.
 */
package com.torroria.tmzApp;

import java.util.Arrays;
import java.util.List;

public abstract class ListUtils {
  public static List toList(Object i1, Object i2, Object i3) {
    return Arrays.asList(i1, i2, i3);
  }
}
