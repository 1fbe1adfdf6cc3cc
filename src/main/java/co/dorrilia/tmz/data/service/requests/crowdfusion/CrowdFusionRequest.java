/*
 * Wraps a request to the CrowdFusion API. Each constructor prefixes the configured base url to the
 * given path. When onResponseReady runs, it either stores the raw body and notifies the listener,
 * or reports a connectivity error. getData then parses that stored body.
 */
package co.dorrilia.tmz.data.service.requests.crowdfusion;

import co.dorrilia.tmz.data.model.response.CrowdFusionResponse;
import co.dorrilia.tmz.data.service.listeners.DataListener;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.data.service.requests.base.TMZBaseRequest;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;

import com.android.volley.DefaultRetryPolicy;
import com.qualara.tmz.R;

import cz.msebera.android.httpclient.HttpEntity;

public class CrowdFusionRequest extends TMZBaseRequest implements TMZDataSource {

    /**
     * Raw body of the last successful response; stays null until one arrives.
     */
    String _responseData;
    DataListener _listener;

    private static String getBaseUrl(boolean forcePlainHttp)
    {
        String url = Resource.string(R.string.crowd_fusion_api_url);
        return (forcePlainHttp)? url.replace("https", "http") : url;
    }

    public CrowdFusionRequest(String requestUrl, String requestBody, DataListener callback) {
        super(getBaseUrl(false) + requestUrl, requestBody);
        _listener = callback;
    }

    public CrowdFusionRequest(String requestUrl, HttpEntity requestBody, DataListener callback) {
        super(getBaseUrl(false) + requestUrl, requestBody);
        // Multipart uploads use a 25 second timeout, zero retries and a backoff multiplier of 1.
        setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1f));
        _listener = callback;
    }

    @Override
    protected void onResponseReady(String data, int httpStatusCode)
    {
        // A status of 0 means the request succeeded; any other status
        // is reported to the listener as a generic connectivity error.
        if( httpStatusCode != 0 ) {
            if (_listener != null)
                _listener.onDataError(this, Resource.string(R.string.generic_connectivity_error_message), true);
        }
        else
        {
            _responseData = data;
            if(_listener != null)
                _listener.onDataReady(this);
        }
    }

    @Override
    public CrowdFusionResponse getData() {
        // Parses the JSON anew on every call, so each call returns a fresh object; returns null
        // before any success.
        return _responseData == null? null : Utility.fromJson(_responseData, CrowdFusionResponse.class);
    }

    @Override
    public Class<?> getErrorResponseType() {
        return CrowdFusionResponse.class;
    }

}
