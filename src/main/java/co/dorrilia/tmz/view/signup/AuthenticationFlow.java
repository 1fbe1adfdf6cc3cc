/*
 * Static entry points for the sign-up and sign-in network calls. Each builds a request through the
 * Auth0 or middleware request factory and queues it on the application's content loader, so
 * results reach the given DataListener asynchronously. Registration is the one two-step flow: it
 * first requests an access token, and once that arrives it queues the create-user request with the
 * token in its query string.
 */
package co.dorrilia.tmz.view.signup;

import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.auth0.CreateUser;
import co.dorrilia.tmz.data.model.auth0.GenerateToken;
import co.dorrilia.tmz.data.model.auth0.SignInData;
import co.dorrilia.tmz.data.model.auth0.SignInToken;
import co.dorrilia.tmz.data.service.listeners.DataListener;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.data.service.requests.auth0.Auth0RequestFactory;
import co.dorrilia.tmz.data.service.requests.base.TMZBaseRequest;
import co.dorrilia.tmz.data.service.requests.middleware.MiddlewareRequestFactory;
import co.dorrilia.tmz.data.service.requests.middleware.MiddlewareRequestTypes;
import co.dorrilia.tmz.view.generic.BaseActivity;
import co.dorrilia.tmz.view.generic.ErrorDialogDataListener;

public class AuthenticationFlow {

    private static void getAccessToken(DataListener listener) {
        TMZBaseRequest request = Auth0RequestFactory.createAuthRequest(4, new GenerateToken(), listener);
        TMZApplication.get().getContentLoader().queueRequest(request);
    }

    public static void registerUser(final BaseActivity context, final CreateUser user, final DataListener listener) {
        // Only onDataReady is overridden, so a failed token request is left to
        // ErrorDialogDataListener. The caller's listener is attached only to the second request.
        getAccessToken(new ErrorDialogDataListener(context) {

            @Override
            public void onDataReady(TMZDataSource dataSource) {
                SignInToken token = (SignInToken)dataSource.getData();
                // A token whose access_token is "abc" gives "?access_token=abc", which the factory
                // receives together with the user to create.
                String urlQueryString = "?access_token=" + token.access_token;

                TMZBaseRequest request = Auth0RequestFactory.createAuthRequest(3, urlQueryString, user, listener);
                TMZApplication.get().getContentLoader().queueRequest(request);
            }

        });
    }

    public static void getUserInfo(String token, DataListener listener) {
        // The token takes the same argument position as the query string in registerUser, and no
        // body object is passed.
        TMZBaseRequest request = Auth0RequestFactory.createAuthRequest(5, token, null, listener);
        TMZApplication.get().getContentLoader().queueRequest(request);
    }

    public static void signInUser(SignInData data, DataListener listener) {
        TMZBaseRequest request = Auth0RequestFactory.createAuthRequest(1, data, listener);
        TMZApplication.get().getContentLoader().queueRequest(request);
    }

    public static void checkUserExists(String email, DataListener listener) {
        // This goes to the middleware factory rather than the Auth0 one, with the email as the
        // request argument.
        TMZBaseRequest request = MiddlewareRequestFactory.createRequest(MiddlewareRequestTypes.UserExists, email, listener);
        TMZApplication.get().getContentLoader().queueRequest(request);
    }
}
