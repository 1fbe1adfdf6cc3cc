/**
 * Stand-in for SafeDK's runtime reflection helper {@code g} (no artifact exists). The network
 * partials call {@code a(connection, "connected")} to learn whether a URLConnection was already
 * connected.
 */
package com.safedk.android.utils;

import java.lang.reflect.Field;

public final class g {

    private g() {
    }

    /**
     * Reads the field named {@code fieldName} of {@code target}, looking in its class and then in
     * each superclass. Returns null when there is no such field or it may not be read (on a JVM,
     * java.base's fields such as URLConnection.connected are readable only with
     * {@code --add-opens java.base/java.net=ALL-UNNAMED}; on a device they are).
     */
    public static Object a(Object target, String fieldName) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            Field field;
            try {
                field = type.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                continue;
            }
            try {
                field.setAccessible(true);
                return field.get(target);
            } catch (IllegalAccessException | RuntimeException e) {
                // RuntimeException: the JVM's InaccessibleObjectException or a SecurityException.
                return null;
            }
        }
        return null;
    }
}
