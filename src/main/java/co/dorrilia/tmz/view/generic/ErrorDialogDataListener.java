/*
 * Gives data listeners a shared error path: when a load fails and an activity is set, it treats
 * the data source as a request and asks that activity to show an error dialog. Quit-on-cancel
 * defaults to true, and onDataReady is left to subclasses.
 */
package co.dorrilia.tmz.view.generic;

import co.dorrilia.tmz.data.service.listeners.DataListener;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.data.service.requests.base.TMZBaseRequest;

/**
 * A data listener that handles displaying an error dialog with
 * the given activity.
 */
public abstract class ErrorDialogDataListener implements DataListener {

    protected BaseActivity _activity;
    private boolean _quitOnCancel;

    /**
     * Constructor.
     */
    public ErrorDialogDataListener() {
        this(null);
    }

    public ErrorDialogDataListener(BaseActivity activity) {
        this(activity, true);
    }

    public ErrorDialogDataListener(BaseActivity activity, boolean quitOnCancel) {
        setActivity(activity);
        _quitOnCancel = quitOnCancel;
    }

    public void setActivity(BaseActivity activity) {
        _activity = activity;
    }

    @Override
    public void onDataError(TMZDataSource dataSource, String error, boolean showDialog) {
        // With no activity set, the error is dropped without any dialog.
        if (_activity != null) {
            // The cast throws ClassCastException if the data source is not a TMZBaseRequest.
            TMZBaseRequest request = (TMZBaseRequest) dataSource;
            _activity.showErrorDialog(request, error, showDialog, _quitOnCancel);
        }
    }
}
