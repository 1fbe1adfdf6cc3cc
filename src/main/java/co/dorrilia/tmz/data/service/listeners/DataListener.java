package co.dorrilia.tmz.data.service.listeners;

/**
 * Callback interface used when {@link co.dorrilia.tmz.data.service.listeners.TMZDataSource} has finished a request.
 *
 */
public interface DataListener
{
    /** Request failed to get data */
    void onDataError(TMZDataSource sender, String errorMessage, boolean showFailBox);
    
    /** Request got the data */
    void onDataReady(TMZDataSource sender);
}
