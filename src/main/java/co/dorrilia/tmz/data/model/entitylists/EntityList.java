/*
 * Contract for anything that supplies a typed array of entities together with a result count.
 */
package co.dorrilia.tmz.data.model.entitylists;

import co.dorrilia.tmz.data.model.entities.Entity;

public interface EntityList<T extends Entity<?,?>> 
{
    T[] getItems();
    int getTotalResults();
}
