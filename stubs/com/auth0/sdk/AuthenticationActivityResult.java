/**
 * Stand-in for the early Auth0 Android web-view sample's sign-in result (no artifact exists): the
 * access token, returned by AuthenticationActivity as the Serializable extra
 * "AUTHENTICATION_RESULT".
 */
package com.auth0.sdk;

import java.io.Serializable;

public class AuthenticationActivityResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String accessToken;

    public AuthenticationActivityResult(String accessToken) {
        this.accessToken = accessToken;
    }
}
