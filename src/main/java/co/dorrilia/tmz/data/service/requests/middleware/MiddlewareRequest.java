package co.dorrilia.tmz.data.service.requests.middleware;

import co.dorrilia.tmz.applicaiton.TMZAppSettings;
import co.dorrilia.tmz.data.model.response.DataConverter;
import co.dorrilia.tmz.data.model.response.errors.MiddlewareErrorResponse;
import co.dorrilia.tmz.data.service.listeners.DataListener;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.data.service.requests.base.TMZBaseRequest;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;

import com.qualara.tmz.R;

import java.lang.reflect.Type;

/**
 * A request to the middleware API. The url is relative to the middleware base of the selected
 * server (TMZAppSettings), e.g. "articles/42/".
 */
public class MiddlewareRequest extends TMZBaseRequest implements TMZDataSource
{
    public MiddlewareRequest(Type dataType, String url, DataListener listener)
    {
        super(TMZAppSettings.getMiddlewareBaseUrl() + url);
        _dataType = dataType;
        _listener = listener;
    }

    /**
     * Sends the body with a POST.
     */
    public MiddlewareRequest(Type dataType, String url, String body, DataListener listener)
    {
        super(TMZAppSettings.getMiddlewareBaseUrl() + url, body);
        _dataType = dataType;
        _listener = listener;
    }

    /**
     * The response is turned into data by the converter instead of a Gson type.
     */
    public MiddlewareRequest(DataConverter converter, String url, DataListener listener)
    {
        super(TMZAppSettings.getMiddlewareBaseUrl() + url);
        _converter = converter;
        _listener = listener;
    }

    @Override
    protected void onResponseReady(String response, int errorCode)
    {
        if (errorCode == 0)
        {
            _responseData = response;
            _listener.onDataReady(this);
        }
        else
        {
            // The error body stays readable through getErrorResponse() as a MiddlewareErrorResponse.
            _listener.onDataError(this, Resource.string(R.string.generic_connectivity_error_message), true);
        }
    }

    /**
     * Parsed on each call, as the sibling requests do; null until a successful response.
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

    @Override
    protected Class<?> getErrorResponseType()
    {
        return MiddlewareErrorResponse.class;
    }

    // Private Members

    private DataListener _listener;
    private String _responseData;
    private Type _dataType;
    private DataConverter _converter;
}
