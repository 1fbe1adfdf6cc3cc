/*
 * Status response that exposes an issued token and its id alongside the base status fields.
 */
package co.dorrilia.tmz.data.model.response;

public class TokenResponse extends BaseResponse
{
    String token;
    String timeRequest;
    String id;
    
    public String getToken() {
        return token;
    }
    
    public String getId() {
        return id;
    }
}
