package co.dorrilia.tmz.data.service.requests.base;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonRequest;

/**
 * Volley request with an optional string body sent as JSON, and the charset its response body is
 * read with.
 */
public abstract class BaseRequest<T> extends JsonRequest<T>
{
	public BaseRequest(int method, String url, String requestBody, Response.Listener<T> listener,
					   Response.ErrorListener errorListener)
	{
		super(method, url, requestBody, listener, errorListener);
	}

	/**
	 * The middleware answers in UTF-8, so the response headers are not consulted here; a
	 * subclass may read them instead.
	 */
	public String getCharset(NetworkResponse response)
	{
		return PROTOCOL_CHARSET;
	}
}
