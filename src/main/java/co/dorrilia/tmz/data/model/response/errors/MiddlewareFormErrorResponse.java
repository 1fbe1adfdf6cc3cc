/*
 * Form errors keyed by field; getAllErrors flattens every field's messages into one list for
 * display.
 */
package co.dorrilia.tmz.data.model.response.errors;

import co.dorrilia.utility.Resource;

import com.qualara.tmz.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MiddlewareFormErrorResponse
{
    public HashMap<String, ErrorInfo> errors;
    public String friendlyMessage;
    public String errorShortDescription;
    public String helpLink;
    
    public ArrayList<String> getAllErrors()
    {
        ArrayList<String> emailErrors = new ArrayList<String>();
        // A null map, a null errors array in an entry or any other exception appends one generic
        // message; messages gathered before the failure stay in the list.
        try
        {
            // Follows HashMap iteration, so messages from different fields come in no fixed order.
            for (String key : errors.keySet())
            {
                ErrorInfo errArray = errors.get(key);
                if (errArray != null)
                {
                    for (int i = 0; i < errArray.errors.length;i++)
                        emailErrors.add(errArray.errors[i].errorMessage);
                }
            }
        }
        catch (Exception ex)
        {
            emailErrors.add(Resource.string(R.string.generic_request_error_message));
        }
        
        return emailErrors;
    }
    
    /**
     * Per-field detail: the submitted value and its error descriptions.
     */
    public static class ErrorInfo
    {
        public ErrorDescription[] errors;
        public String value;
    }

    /**
     * One validation failure; getAllErrors collects only errorMessage.
     */
    public static class ErrorDescription
    {
        public String errorMessage;
        public String exception;
    }
}
