/*
 * Account service reply with an optional user profile; success matches the status exactly,
 * case-sensitive, and is false when it is null.
 */
package co.dorrilia.tmz.data.model.response;

import co.dorrilia.tmz.data.model.user.UserProfile;

public class CrowdFusionResponse
{
    public String responseStatus;
    public String errorCode;
    public String errorMessage;
    public UserProfile user;
    
    public boolean success()
    {
        return "success".equals(responseStatus);
    }
}
