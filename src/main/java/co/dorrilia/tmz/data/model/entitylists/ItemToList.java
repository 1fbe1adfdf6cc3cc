/*
 * Adapts a response holding one entity into an entity list whose items a subclass pulls out of
 * that wrapped entity.
 */
package co.dorrilia.tmz.data.model.entitylists;

import co.dorrilia.tmz.data.model.entities.Entity;
import co.dorrilia.tmz.data.model.response.ItemResponse;

public abstract class ItemToList<T extends Entity<?,?>, U extends Entity<?,?>> implements EntityList<U> 
{
    protected ItemResponse<T> _data;
    
    public ItemToList(ItemResponse<T> response)
    {
        _data = response;
    }
    @Override
    public int getTotalResults() {
        // Calls getItems on each request, so the count is always the current array's length.
        return getItems().length;
    }

    @Override
    public abstract U[] getItems();
}
