/*
 * A DataListener base whose onDataError does nothing, so every error message and retry flag is
 * dropped.
 */
package co.dorrilia.tmz.view.generic;

import co.dorrilia.tmz.data.service.listeners.DataListener;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;

/**
 * 
 * Data listener which ignores data errors.
 * 
 */
public abstract class SilentErrorDataListener implements DataListener {

	public SilentErrorDataListener() { }

	@Override
	public void onDataError(TMZDataSource dataSource, String message, boolean retry) { }
}
