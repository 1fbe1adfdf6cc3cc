/*
 * Status response that is itself an entity list, carrying the items and a separately reported
 * total.
 */
package co.dorrilia.tmz.data.model.response;

import co.dorrilia.tmz.data.model.entities.Entity;
import co.dorrilia.tmz.data.model.entitylists.EntityList;

public class ListResponse <T extends Entity<?,?>> extends BaseResponse implements EntityList<T>
{
    protected T[] items;
    protected Integer totalResults;

    @Override
    public T[] getItems() {
        return items;
    }

    @Override
    public int getTotalResults() {
        // Unboxes totalResults, so a response without that field throws here.
        return totalResults;
    }

    @Override
    public String toString() {
        // Reads items.length, which throws when items is null.
        return super.toString() + ", total items = " + items.length;
    }
}
