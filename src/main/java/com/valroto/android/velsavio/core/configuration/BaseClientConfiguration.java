/*
 * Base for client settings; subclasses supply a connect timeout, which may be null.
 */
package com.valroto.android.velsavio.core.configuration;

public abstract class BaseClientConfiguration {
    public abstract Long getConnectTimeout();
}
