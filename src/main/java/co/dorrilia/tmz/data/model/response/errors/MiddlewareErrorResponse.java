/*
 * Failed-request reply whose toString shortens the first form error's friendly message into
 * display text.
 */
package co.dorrilia.tmz.data.model.response.errors;

import co.dorrilia.utility.Utility;

public class MiddlewareErrorResponse
{
    public MiddlewareFormErrorResponse[] errors;
    public int code;
    public int requestStatus;
    public String helpLink;
    
    @Override
    public String toString()
    {
        if (errors != null && errors.length > 0)
        {
            // Only the first form error is used; a null or empty message is returned unchanged.
            String friendlyMessage = errors[0].friendlyMessage;
            if (!Utility.isNullOrEmpty(friendlyMessage))
            {
                // Despite its name this holds the last colon. The text is cut at the last space
                // before it, for example "Email is invalid: bad@x" gives colon 16, space 8, "Email
                // is".
                int firstColon = friendlyMessage.lastIndexOf(':');
                if (firstColon != -1)
                {
                    // there is a colon - adjust to before the colon
                    firstColon--;
                    int lastSpace = friendlyMessage.lastIndexOf(' ', firstColon);
                    if (lastSpace != -1)
                        friendlyMessage = friendlyMessage.substring(0, lastSpace);
                    // Any colon still present then trims the text at that colon.
                    firstColon = friendlyMessage.indexOf(':');
                    if (firstColon != -1)
                        friendlyMessage = friendlyMessage.substring(0, firstColon);
                }
            }
            
            return friendlyMessage;
        }
        else
        {
            // No form errors gives null.
            return null;
        }
    }
}
