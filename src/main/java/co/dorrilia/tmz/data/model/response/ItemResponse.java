/*
 * Status response that wraps a single entity of type T.
 */
package co.dorrilia.tmz.data.model.response;

import co.dorrilia.tmz.data.model.entities.Entity;

public class ItemResponse<T extends Entity<?,?>> extends BaseResponse
{
    protected T item;

    public T getItem() {
        return item;
    }
}
