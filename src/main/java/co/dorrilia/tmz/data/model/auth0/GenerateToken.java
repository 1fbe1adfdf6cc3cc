package co.dorrilia.tmz.data.model.auth0;

import co.dorrilia.tmz.data.model.generic.JsonSerializable;

/**
 * Body of the token request (client credentials grant) that authorizes creating a user.
 */
public class GenerateToken extends JsonSerializable {
    String client_id = Auth0Constants.CLIENT_ID;
    String client_secret = Auth0Constants.CLIENT_SECRET;
    String grant_type = "client_credentials";
}
