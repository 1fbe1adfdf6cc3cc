package co.dorrilia.tmz.view.generic;

import co.dorrilia.tmz.data.model.entities.Entity;

/**
 * Allows to bind corresponding data to the controls of the view.
 * 
 * @param <T> - type of data source.
 */
public interface UpdateableViewHolder<T extends Entity<?,?>> {

	/**
	 * Updates view accordingly to data.
	 */
	void assignData(int position, T data);
	
	/**
	 * Updates views according to other info (adapter, views, etc).
	 */
	void update();
}
