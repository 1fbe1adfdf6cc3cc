/*
 * Error reply whose toString returns only the description, which may be null.
 */
package co.dorrilia.tmz.data.model.response.errors;

public class Auth0ErrorResponse
{
    public String error;
    public String error_description;
    
    @Override
    public String toString()
    {
        return error_description;
    }
}
