/*
 * Maps Auth0 request ids to the two pieces needed to build a request: the Gson type to parse the
 * reply into, and the URL relative to the client prefix. Both lookups switch on the same ids.
 */
package co.dorrilia.tmz.data.service.requests.auth0;

import co.dorrilia.tmz.data.model.auth0.CreateUserResponse;
import co.dorrilia.tmz.data.model.auth0.SignInToken;
import co.dorrilia.tmz.data.model.auth0.SocialUserData;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Auth0 request types.
 *
 */
public class Auth0RequestTypes
{
    /**
     * The ids are plain ints, so any other number reaches the default branches.
     */
    public static final int SignIn = 1;
    public static final int LinkAccounts = 2;
    public static final int CreateUser = 3;
    public static final int RequestToken = 4;
    public static final int UserInfo = 5;
    public static final int ChangePassword = 6;
    
    /**
     * Each case wraps its class in a TypeToken to produce a java.lang.reflect.Type for Gson.
     * SignIn and RequestToken both parse to SignInToken, while ChangePassword, LinkAccounts and
     * unknown ids fall back to String.
     */
    public static Type getRequestReturnType(int request)
    {
        switch (request)
        {
            case SignIn:
                return new TypeToken<SignInToken>() {}.getType();
            case CreateUser:
                return new TypeToken<CreateUserResponse>() {}.getType();
            case RequestToken:
                return new TypeToken<SignInToken>() {}.getType();
            case UserInfo:
                return new TypeToken<SocialUserData>() {}.getType();
            case ChangePassword:
            default:
                return new TypeToken<String>() {}.getType();
        }
    }
    
    /**
     * Returns null for LinkAccounts and any unknown id, since neither has a case.
     */
    public static String getRequestUrl(int request)
    {
        switch (request)
        {
            case SignIn:
                return SignInUrl;
            case CreateUser:
                return CreateUserUrl;
            case RequestToken:
                return RequestTokenUrl;
            case UserInfo:
                return UserInfoUrl;
            case ChangePassword:
                return ChangePasswordUrl;
            default:
                return null;
        }
    }
    
    private static final String SignInUrl = "oauth/ro";
    private static final String CreateUserUrl = "api/users/";
    private static final String RequestTokenUrl = "oauth/token";
    private static final String UserInfoUrl = "userinfo?access_token=";
    private static final String ChangePasswordUrl = "dbconnections/change_password";
}
