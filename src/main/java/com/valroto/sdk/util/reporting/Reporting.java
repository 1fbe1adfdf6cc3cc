/*
 * Reporting hook with an initialise call, exception reporting and reporting of a plain string
 * value.
 */
package com.valroto.sdk.util.reporting;

public interface Reporting {
    void initialise();
    void reportException(Throwable ex);
    void report(String value);
}
