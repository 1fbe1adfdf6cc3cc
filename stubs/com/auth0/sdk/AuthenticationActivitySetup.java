/**
 * Stand-in for the early Auth0 Android web-view sample's sign-in setup (no artifact exists): the
 * Auth0 tenant, the application's client id, its callback URL and the identity connection
 * ("facebook", "twitter"), passed to AuthenticationActivity as the Serializable extra
 * "AUTHENTICATION_SETUP".
 */
package com.auth0.sdk;

import java.io.Serializable;

public class AuthenticationActivitySetup implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String tenant;
    public final String clientId;
    public final String callback;
    public final String connection;

    public AuthenticationActivitySetup(String tenant, String clientId, String callback, String connection) {
        this.tenant = tenant;
        this.clientId = clientId;
        this.callback = callback;
        this.connection = connection;
    }
}
