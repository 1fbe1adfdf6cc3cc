/*
 * Loads a category feed: initialize queues a middleware feed request for _url on the application's
 * content loader, and _onLoadFeedData handles the reply. An item reply turns into a second request
 * for that item's entity URL, while a list reply goes to onResponse. Either way, the reply is then
 * passed on to _dataListener when one is set.
 */
package co.dorrilia.tmz.view.generic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.entities.Entity;
import co.dorrilia.tmz.data.model.entitylists.EntityList;
import co.dorrilia.tmz.data.model.response.ItemResponse;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.data.service.requests.base.TMZBaseRequest;
import co.dorrilia.tmz.data.service.requests.middleware.MiddlewareRequestFactory;

/**
 * A Feed fragment specifically designed for displaying a FeedList list with
 * support for category specific loads and lists.
 */
public class CategoryFeedFragment<T extends Entity<?, ?>> extends RefreshableListViewFeedFragment<T> {

    /* Listener for loading the desired data. An item response switches the
     * fragment to an item feed request; any other response is shown as a list.
     */
    protected ErrorDialogDataListener _onLoadFeedData = new ErrorDialogDataListener() {

        @Override
        public void onDataReady(TMZDataSource request) {
            if (request.getData() instanceof ItemResponse) {
                _requestType = 6;
                Entity<?, ?> entity = ((ItemResponse) request.getData()).getItem();
                _url = MiddlewareRequestFactory.getEntityUrl(entity);
                // Queues a new request with the updated type and URL, so the item's data arrives
                // later through this same listener.
                initialize();
            } else {
                EntityList entityList = (EntityList) request.getData();
                onResponse(entityList);
            }
            if (_dataListener != null) {
                _dataListener.onDataReady(request);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (this != null) {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The listener's activity is set only after the superclass has built the view; until then
        // onDataError has no activity and a load error shows no dialog.
        _onLoadFeedData.setActivity(_activity);
        return root;
    }

    @Override
    public void initialize() {
        // With no URL nothing is queued and _isLoading keeps its previous value.
        if (_url != null) {
            TMZBaseRequest request = MiddlewareRequestFactory.createFeedRequest(_requestType, 0, _url, _onLoadFeedData);
            TMZApplication.get().getContentLoader().queueRequest(request);
            _isLoading = true;
        }
    }
}
