package co.dorrilia.tmz.data.model.auth0;

import co.dorrilia.tmz.data.model.generic.JsonSerializable;

/**
 * Body of the sign-in request (resource owner grant). An access token from a social sign-in goes
 * with it when there is one; Gson leaves it out when null.
 */
public class SignInData extends JsonSerializable {
    String client_id = Auth0Constants.CLIENT_ID;
    String connection = Auth0Constants.CONNECTION;
    String grant_type = "password";
    String scope = "openid profile";
    String username;
    String password;
    String access_token;

    public SignInData(String email, String password) {
        this.username = email;
        this.password = password;
    }

    public void setAccessToken(String accessToken) {
        this.access_token = accessToken;
    }
}
