/*
 * Lets a listener that expects an entity list receive list responses. The response object is
 * passed through as is, which compiles only because a ListResponse<T> is usable as an
 * EntityList<T>. Volley errors are forwarded unchanged.
 */
package co.dorrilia.tmz.data.service.listeners;

import co.dorrilia.tmz.data.model.entities.Entity;
import co.dorrilia.tmz.data.model.entitylists.EntityList;
import co.dorrilia.tmz.data.model.response.ListResponse;

import com.android.volley.VolleyError;

/**
 * A callback listener that passes a {@link co.dorrilia.tmz.data.model.response.ListResponse}
 * on as an {@link co.dorrilia.tmz.data.model.entitylists.EntityList}
 */
public class ListResponseListener<T extends Entity<?, ?>> implements
        RequestCompleteListener<ListResponse<T>>
{
    /**
     * Null is allowed; each callback then silently does nothing.
     */
    private RequestCompleteListener<EntityList<T>> _listener;
    
    public ListResponseListener(RequestCompleteListener<EntityList<T>> listener)
    {
        _listener = listener;
    }
    
    @Override
    public void onResponse(ListResponse<T> response)
    {
        if (_listener != null) {
            _listener.onResponse(response);
        }
    }
    
    @Override
    public void onErrorResponse(VolleyError e)
    {
        if (_listener != null) {
            _listener.onErrorResponse(e);
        }
    }
}
