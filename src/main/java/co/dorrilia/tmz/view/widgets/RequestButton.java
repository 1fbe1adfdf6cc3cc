/*
 * Base frame for tappable content buttons that carry request data and render it through
 * subclasses. initialize stores the Data, asks the subclass for its click container, and calls
 * displayButtonData. It then applies any click listener that arrived before the container existed.
 * destroy detaches both click paths and drops the data and any parked listener.
 */
package co.dorrilia.tmz.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import co.dorrilia.tmz.data.model.entities.Entity;
import co.dorrilia.widgets.DestroyableView;

public abstract class RequestButton extends FrameLayout implements DestroyableView {
    protected View _buttonContainer;
    protected Data _data;
    /**
     * Holds a listener set before initialize, when there is no container yet; initialize applies
     * it and then clears it.
     */
    private View.OnClickListener _listener = null;

    public static class Data
    {
        /**
         * Captures the entity's title once as text, so the entity must be non-null because
         * getTitle is called on it.
         */
        public Data(Entity<?, ?> entity, String api, int requestType, Class<?> targetActivityClass)
        {
            this.entity = entity;
            this.text = entity.getTitle();
            this.apiUrl = api;
            this.requestType = requestType;
            this.targetActivityClass = targetActivityClass;
        }
        public Entity<?, ?> entity;
        public String text;
        public String apiUrl;
        public int requestType;
        public Class<?> targetActivityClass;
    }

    public RequestButton(Context context) {
        this(context, null);
    }

    public RequestButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RequestButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void updateView() {
        // The container must be known before displayButtonData and before any listener is routed,
        // because setOnClickListener branches on it.
        _buttonContainer = getButtonContainer();

        displayButtonData();
    }

    protected abstract void displayButtonData();

    @Override
    public void setOnClickListener(final View.OnClickListener listener) {
        // There are three cases. If the container is this frame, the listener attaches directly.
        // If it is a child, that child's clicks are forwarded with this button as the source view.
        // If there is no container yet, the listener is parked.
        if(_buttonContainer == this) {
            super.setOnClickListener(listener);
        } else if(_buttonContainer != null) {
            final RequestButton requestButton = this;

            _buttonContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        // Passes the button rather than the tapped child, so handlers receive the
                        // view whose getRequestData holds the Data.
                        listener.onClick(requestButton);
                    }
                }
            });
        } else {
            // keep the listener until the button container is created in initialize()
            _listener = listener;
        }
    }

    protected abstract View getButtonContainer();

    public void initialize(Data data) {
        _data = data;

        updateView();

        // Re-runs setOnClickListener now that _buttonContainer is set, then clears the parked
        // listener so it is applied only once.
        if (_listener != null) {
            setOnClickListener(_listener);
            _listener = null;
        }
    }

    public Data getRequestData() {
        return _data;
    }

    @Override
    public void destroy() {
        // Also clears the frame's own listener, which covers subclasses whose container is this
        // view.
        super.setOnClickListener(null);

        if(_buttonContainer != null) {
            _buttonContainer.setOnClickListener(null);
            _buttonContainer = null;
        }

        _data = null;
        _listener = null;
    }
}
