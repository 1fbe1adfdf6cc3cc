package co.dorrilia.tmz.data.model.auth0;

/**
 * The user info of a social sign-in.
 */
public class SocialUserData {
    public String email;
    public String birthday;
}
