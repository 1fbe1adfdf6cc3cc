/*
 * Mutable holder for event tracking settings: application and session ids, an on/off logging flag
 * that starts true, and a logging percentage that starts at 0.01f. The getters and setters read
 * and write these fields directly.
 */
package com.valroto.android.velsavio.common.configuration;

public final class CommonEventTrackingConfigurationProperties {
    private String applicationId;
    private String sessionId;
    private boolean eventLogging = true;
    private float eventLoggingPercentage = 0.01f;

    public final boolean getEventLogging() {
        return this.eventLogging;
    }

    public final void setEventLogging(boolean eventLogging) {
        this.eventLogging = eventLogging;
    }

    public final void setEventLoggingPercentage(float percent) {
        this.eventLoggingPercentage = percent;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final String getApplicationId() {
        return this.applicationId;
    }
}
