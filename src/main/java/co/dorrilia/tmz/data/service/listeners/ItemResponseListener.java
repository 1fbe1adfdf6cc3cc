/*
 * Unwraps a typed item response for a wrapped listener. On success, only the response's single
 * item is passed to the inner listener, not the response object itself. A Volley error is
 * forwarded unchanged.
 */
package co.dorrilia.tmz.data.service.listeners;

import co.dorrilia.tmz.data.model.entities.Entity;
import co.dorrilia.tmz.data.model.response.ItemResponse;

import com.android.volley.VolleyError;

/**
 * Converts an {@link co.dorrilia.tmz.data.model.response.ItemResponse} to its
 * contained type.
 *
 */
public class ItemResponseListener<T extends Entity<?, ?>> implements RequestCompleteListener<ItemResponse<T>>
{
    /**
     * May be null, in which case both callbacks do nothing.
     */
    private RequestCompleteListener<T> _listener;
    
    public ItemResponseListener(RequestCompleteListener<T> listener)
    {
        _listener = listener;
    }
    
    @Override
    public void onResponse(ItemResponse<T> response)
    {
        if (_listener != null)
        {
            _listener.onResponse(response.getItem());
        }
    }
    
    @Override
    public void onErrorResponse(VolleyError e)
    {
        if (_listener != null)
        {
            _listener.onErrorResponse(e);
        }
    }
}
