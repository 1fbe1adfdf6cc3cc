/*
 * Formats values as "SimpleName[name=value, ...]", pairing semicolon-separated names with values
 * by index. For example, values {1, "x"} with names "a;b" on a class Point give "Point[a=1, b=x]".
 */
package com.torroria.tmzApp;

public abstract class ToStringHelper {
  public static String format(Object[] values, Class clazz, String propNames) {
    // The empty-string guard is needed because "".split(";") returns one empty element, which
    // would print "=value". The values array must be at least as long as the name list.
    String[] propItems = propNames.length() != 0 ? propNames.split(";") : new String[0];
    StringBuilder builder = new StringBuilder();

    builder.append(clazz.getSimpleName());
    builder.append("[");

    for (int index = 0; index < propItems.length; ++index) {
      builder.append(propItems[index]);
      builder.append("=");
      builder.append(values[index]);

      if (index != propItems.length - 1) {
        builder.append(", ");
      }
    }

    builder.append("]");

    return builder.toString();
  }
}
