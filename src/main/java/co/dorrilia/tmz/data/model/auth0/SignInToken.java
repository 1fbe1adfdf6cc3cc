package co.dorrilia.tmz.data.model.auth0;

import android.util.Base64;

import co.dorrilia.utility.Utility;

import java.nio.charset.StandardCharsets;

/**
 * Tokens returned by sign-in and by the token request.
 */
public class SignInToken {
    public String access_token;
    public String id_token;

    public String getAuth0AccessToken() {
        return access_token;
    }

    /**
     * The claims of the id token (a JWT). Throws when there is no id token.
     */
    public DecodedToken getDecodedToken() {
        String payload = id_token.split("\\.")[1];
        byte[] json = Base64.decode(payload, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        return Utility.fromJson(new String(json, StandardCharsets.UTF_8), DecodedToken.class);
    }

    /**
     * The user's Auth0 identity, from the id token's subject "provider|user_id".
     */
    public Identity getAuth0Identity() {
        String subject = getDecodedToken().sub;
        Identity identity = new Identity();
        identity.user_id = subject.substring(subject.indexOf('|') + 1);
        return identity;
    }

    public static class DecodedToken {
        public String sub;
        public String picture;
    }

    public static class Identity {
        public String user_id;
    }
}
