package co.dorrilia.tmz.data.service.listeners;

import com.android.volley.Response;

/**
 * A listener for when a {@link com.android.volley.Request} is complete
 */
public interface RequestCompleteListener<T> extends Response.Listener<T>, Response.ErrorListener
{
}
