/*
 * Logging abstraction with info, debug, alert and error levels; alerts take one message or a list
 * of them, and errors take a message or an exception.
 */
package com.valroto.sdk.util.logger;

import java.util.List;

public interface Logger {
    void i(String tag, String message);
    void d(String tag, String message);
    void alert(String tag, String message);
    void alert(String tag, List<String> messages);
    void e(String tag, String message);
    void e(String tag, Exception ex);
}
