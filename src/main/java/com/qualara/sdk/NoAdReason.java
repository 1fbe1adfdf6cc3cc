package com.qualara.sdk;

/**
 * The NoAdReason enum indicates the reason for ad failure.
 */
public enum NoAdReason {
    /**
     * Callers receive one of these constants through AdEventListener.onNoAdReceived.
     */
    noAd,             // No ad available.
    error,            // generic request error.
    ERROR_AUTHENTICATION,       // server could not authenticate the request.
    ERROR_BAD_URL,              // malformed/unexpected URL.
    ERROR_CONNECT,              // could not connect to the server.
    ERROR_FAILED_SSL_HANDSHAKE, // failed to perform an SSL handshake.
    ERROR_FILE,                 // generic file error.
    ERROR_FILE_NOT_FOUND,       // file not found.
    ERROR_HOST_LOOKUP,          // server/proxy host name lookup failed.
    ERROR_IO,                   // failed to read or write to the network.
    ERROR_PROXY_AUTHENTICATION, // failed to authenticate with the proxy.
    ERROR_REDIRECT_LOOP,        // loop detected in HTTP redirect.
    ERROR_TIMEOUT,              // connection time-out.
    ERROR_TOO_MANY_REQUESTS,    // too many requests have been queued.
    ERROR_UNKNOWN,              // generic error.
    ERROR_UNSUPPORTED_AUTH_SCHEME, // unsupported authentication scheme.
    ERROR_UNSUPPORTED_SCHEME,   // unsupported URL scheme.
    ERROR_AD_DIMENSIONS_NOT_SET, // ad size not set.
    ERROR_INVALID_APPID,

    /**
     * The lone semicolon ends the constant list, so a new reason can be added above it without
     * touching the line it follows.
     */
    ;

    /**
     * Prints the SDK version, build number and build date on one line, taken from the AdParameters
     * constants.
     */
    public static void main( String[] args ) {
        System.out.println(
            String.format(
                "RhythmSDK %s (%s %s)",
                AdParameters.getVersion(),
                AdParameters.getBuildNumber(),
                AdParameters.getBuildDate()));
    }
}
