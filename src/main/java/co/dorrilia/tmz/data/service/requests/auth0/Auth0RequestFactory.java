/*
 * Builds Auth0 requests from an id in Auth0RequestTypes, which supplies both the Gson result type
 * and the relative URL.
 */
package co.dorrilia.tmz.data.service.requests.auth0;

import co.dorrilia.tmz.data.service.listeners.DataListener;
import co.dorrilia.tmz.data.service.requests.base.TMZBaseRequest;

import java.lang.reflect.Type;

public class Auth0RequestFactory
{
    public static TMZBaseRequest createAuthRequest(final int id, Object params, DataListener listener)
    {
        return createAuthRequest(id, null, params, listener);
    }

    public static TMZBaseRequest createAuthRequest(final int id, String addlParams, Object params, DataListener listener)
    {
        Type type = Auth0RequestTypes.getRequestReturnType(id);
        String url = Auth0RequestTypes.getRequestUrl(id);
        
        // Appended text extends the URL; for example, UserInfo plus a token value gives
        // "userinfo?access_token=" followed by that value.
        if (addlParams != null)
            url += addlParams;

        if (params == null)
        {
            return new Auth0Request(type, url, listener);
        }
        else
        {
            // The body is whatever toString yields, so params must render its own payload; null
            // params produce a request without a body.
            String paramString = params.toString();
                
            return new Auth0Request(type, url, paramString, listener);
        }
    }
}
