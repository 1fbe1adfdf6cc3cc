package co.dorrilia.tmz.data.model.auth0;

import co.dorrilia.tmz.data.model.generic.JsonSerializable;

/**
 * Body of the create-user request for the e-mail and password connection.
 */
public class CreateUser extends JsonSerializable {
    public String email;
    public String password;
    String username;
    String connection = Auth0Constants.CONNECTION;
    RegistrationData user_metadata;

    public CreateUser(String email, String password, String username, RegistrationData data) {
        this.email = email;
        this.password = password;
        this.username = username;
        this.user_metadata = data;
    }
}
