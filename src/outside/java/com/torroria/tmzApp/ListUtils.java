package com.torroria.tmzApp;

import java.util.List;

public abstract class ListUtils {
  /**
   * Wraps exactly three items in order. A null argument stays a null element.
   */
  public static List toList(Object i1, Object i2, Object i3) {
    return D.g_2.a(new Object[]{i1, i2, i3});
  }
}
