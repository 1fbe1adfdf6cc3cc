package co.dorrilia.tmz.data.model.auth0;

/**
 * The Auth0 tenant and this app's client there. The values are placeholders to be replaced with
 * the real tenant's.
 */
public class Auth0Constants {
    /**
     * The tenant's host name.
     */
    public static final String TENANT = "auth.starwire.example";

    /**
     * Base URL of the tenant's API; request paths are appended to it.
     */
    public static final String CLIENT = "https://" + TENANT + "/";

    public static final String CLIENT_ID = "AUTH0_CLIENT_ID";
    public static final String CLIENT_SECRET = "AUTH0_CLIENT_SECRET";

    /**
     * Where the tenant's sign-in page returns to after a social sign-in.
     */
    public static final String CALLBACK = "https://" + TENANT + "/android/com.qualara.tmz/callback";

    /**
     * The database connection that holds the app's e-mail and password users.
     */
    public static final String CONNECTION = "Username-Password-Authentication";
}
