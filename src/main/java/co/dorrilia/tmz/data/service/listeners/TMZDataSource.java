package co.dorrilia.tmz.data.service.listeners;

/**
 * An data source for handling a request
 *
 */
public interface TMZDataSource
{
    /**
     * Cast as necessary
     * @return The data object for this response
     */
    public <T> T getData();
    
    /**
     * Cast the error response as necessary
     * @return The returned error object
     */
    public <T> T getErrorResponse();
}
