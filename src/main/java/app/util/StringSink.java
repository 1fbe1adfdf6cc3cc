/*
 * Provides a static accept method taking a string; its body is empty.
 */
package app.util;

public abstract class StringSink {

    public static void accept(String string) {
    }
}
