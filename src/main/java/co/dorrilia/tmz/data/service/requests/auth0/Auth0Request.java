/*
 * Sends a request to a URL under the Auth0 client prefix, with or without a body. It keeps the raw
 * reply text so getData can turn it into the caller's type on demand. A zero error code leads to
 * onDataReady; any other code leads to a generic connectivity error.
 */
package co.dorrilia.tmz.data.service.requests.auth0;

import co.dorrilia.tmz.data.model.auth0.Auth0Constants;
import co.dorrilia.tmz.data.model.response.DataConverter;
import co.dorrilia.tmz.data.model.response.errors.Auth0ErrorResponse;
import co.dorrilia.tmz.data.service.listeners.DataListener;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.data.service.requests.base.TMZBaseRequest;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;
import com.qualara.tmz.R;

import java.lang.reflect.Type;

public class Auth0Request extends TMZBaseRequest implements TMZDataSource
{
    public Auth0Request(Type dataType, String url, DataListener listener)
    {
        super(Auth0Constants.CLIENT + url);
        _dataType = dataType;
        _listener = listener;
    }
    
    public Auth0Request(Type dataType, String url, String body, DataListener listener)
    {
        super(Auth0Constants.CLIENT + url, body);
        _dataType = dataType;
        _listener = listener;
    }
 
    /**
     * Leaves the data type unset, so getData relies on the converter instead.
     */
    public Auth0Request(DataConverter converter, String url, String body, DataListener listener)
    {
        super(Auth0Constants.CLIENT + url, body);
        _converter = converter;
        _listener = listener;
    }
    
    @Override
    protected void onResponseReady(String response, int errorCode)
    {
        if (errorCode == 0)
        {
            // Kept as text; conversion waits until getData is called and is repeated on each call.
            _responseData = response;
            _listener.onDataReady(this);
        }
        else
        {
            _listener.onDataError(this, Resource.string(R.string.generic_connectivity_error_message), true);
        }
    }

    /**
     * Returns null before a successful reply or after an error. Otherwise a set converter takes
     * priority over the Gson type. The result is cast unchecked to whatever T the caller expects,
     * so a wrong expectation surfaces as a ClassCastException at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T getData()
    {
        if (_responseData == null)
            return null;
        else if (_converter != null)
            return (T) _converter.convert(_responseData);
        else
            return (T) Utility.fromJson(_responseData, _dataType);
    }
    
    /**
     * Decodes the body using the charset named in the response's Content-Type header.
     */
    @Override
    public String getCharset(NetworkResponse response)
    {
        return HttpHeaderParser.parseCharset(response.headers);
    }
    
    @Override
    public Class<?> getErrorResponseType()
    {
        return Auth0ErrorResponse.class;
    }

    // Private Members
    
    private DataListener _listener;
    private String _responseData;
    private Type _dataType;
    private DataConverter _converter;
}
