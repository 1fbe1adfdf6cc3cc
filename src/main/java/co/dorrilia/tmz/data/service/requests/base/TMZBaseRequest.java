/*
 * A base for Volley string requests that sends both success and error callbacks through one shared
 * handler into a single abstract onResponseReady, along with a failure code. The constructors
 * choose GET when there is no body and POST when there is one. An HttpEntity variant is always
 * POST, and the entity's content type and serialized bytes replace the string body. Each request
 * gets the same retry policy. On error, the VolleyError is stored before onResponseReady runs, so
 * getError and getErrorResponse work from inside that callback.
 */
package co.dorrilia.tmz.data.service.requests.base;

import co.dorrilia.utility.Utility;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import cz.msebera.android.httpclient.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public abstract class TMZBaseRequest extends BaseRequest<String>
{
	private static final RetryPolicy DefaultPolicy;

	private HttpEntity _entity;
	private VolleyError _error;

	static
	{
		// 5000 ms initial timeout, one retry, and a backoff multiplier of 1.0, so the retry waits
		// the same 5000 ms.
		DefaultPolicy = new DefaultRetryPolicy(5000, 1, 1.0F);
	}

	public TMZBaseRequest(String url)
	{
		this(url, new ResponseHandler());
	}

	public TMZBaseRequest(String url, String requestBody)
	{
		this(url, requestBody, new ResponseHandler());
	}

	public TMZBaseRequest(int method, String url, String requestBody)
	{
		this(method, url, requestBody, new ResponseHandler());
	}

	public TMZBaseRequest(String url, HttpEntity entity)
	{
		this(Request.Method.POST, url, null, new ResponseHandler());
		// Assigned after the chained constructor because that constructor sets _entity to null;
		// the null string body means getBody and getBodyContentType fall through to the entity.
		_entity = entity;
	}

	private TMZBaseRequest(String url, ResponseHandler handler)
	{
		this(url, null, handler);
	}

	private TMZBaseRequest(String url, String requestBody, ResponseHandler handler)
	{
		// For example, a null requestBody gives Method.GET, and any non-null string, even an empty
		// one, gives Method.POST.
		this(requestBody == null ? Request.Method.GET : Request.Method.POST, url, requestBody, handler);
	}

	private TMZBaseRequest(int method, String url, String requestBody, ResponseHandler handler)
	{
		super(method, url, requestBody, handler, handler);
		setRetryPolicy(DefaultPolicy);
		_entity = null;
		// The handler is created before this instance exists, so the back-reference is set here;
		// without it, onResponse and onErrorResponse would dereference a null _request.
		handler.setRequestInstance(this);
	}

	private String getResponseBody(NetworkResponse response) throws UnsupportedEncodingException
	{
		if (response == null)
		{
			// An error without a network response gives an empty body here instead of a
			// NullPointerException.
			return "";
		}
		return new String(response.data, getCharset(response));
	}

	@Override
	public String getBodyContentType()
	{
		return _entity == null ? super.getBodyContentType() : _entity.getContentType().getValue();
	}

	@Override
	public byte[] getBody()
	{
		if (_entity == null) return super.getBody();
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		try
		{
			// The entity is written again on every getBody call; on IOException, whatever bytes
			// were written so far are returned.
			_entity.writeTo(outputStream);
		} catch (IOException e)
		{
			VolleyLog.e("IOException writing to ByteArrayOutputStream");
		}
		return outputStream.toByteArray();
	}

	/**
	 * Subclass this to specify the class type the error response should be
	 * de-serialized into
	 */
	protected abstract Class<?> getErrorResponseType();

	/**
	 * Subclass this to handle the response
	 */
	protected abstract void onResponseReady(String response, int failureType);

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response)
	{
		try
		{
			String string = getResponseBody(response);
			return Response.success(string,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e)
		{
			return Response.error(new ParseError(e));
		}
	}

	public VolleyError getError()
	{
		return _error;
	}

	/*
	This method will convert the error response body into an object of the type returned by
	 getErrorResponseType(), or return the raw body string when that type is null.
   */
	public <T> T getErrorResponse() {

		try {
			if (_error != null) {
				String body = getResponseBody(_error.networkResponse);
				Class<?> cls = getErrorResponseType();
				// The cast is unchecked, so a mismatched T fails with ClassCastException at the
				// caller's assignment, outside this try.
				return (T) (cls != null ? Utility.fromJson(body, cls) : body);
			}
		} catch (Exception e) {

			Utility.log("Failed to parse, error: " + e);
		}
		// Reached both when no error is stored and when parsing threw.
		return null;
	}

	// 0: no error, 1: other failure, 2: timeout
	public static int getFailureType(VolleyError error)
	{
		if (error != null)
		{
			return error instanceof TimeoutError ? 2 : 1;
		}
		return 0;
	}

	private static class ResponseHandler implements Response.Listener<String>, Response.ErrorListener
	{
		TMZBaseRequest _request;

		private void setRequestInstance(TMZBaseRequest request)
		{
			_request = request;
		}

		@Override
		public void onResponse(String response)
		{
			// A code of 0 marks success, the same value getFailureType returns for a null error.
			_request.onResponseReady(response, 0);
		}

		@Override
		public void onErrorResponse(VolleyError volleyError)
		{
			String response = null;
			try
			{
				// If decoding fails, response stays null rather than becoming an empty string.
				response = _request.getResponseBody(volleyError.networkResponse);
			} catch (UnsupportedEncodingException ignore)
			{
			}
			// Stored before the callback so onResponseReady can read it through getError or
			// getErrorResponse.
			_request._error = volleyError;
			_request.onResponseReady(response, TMZBaseRequest.getFailureType(volleyError));
		}
	}
}
