/*
 * Shows a titled menu of share actions, one inflated button per ActionOption, and reports the
 * chosen option to a listener. setShareItems adds the buttons to the share_menu_list layout and
 * records them in creation order. A single shared click handler maps a tapped button back to its
 * action by that order. Each selection made while a listener is set is also sent to the analytics
 * tracker as a share-page action.
 */
package co.dorrilia.tmz.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.view.helpers.primaryaction.ActionOption;
import co.dorrilia.utility.DisplayUtility;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.DestroyableView;

import com.qualara.tmz.R;

import java.util.ArrayList;

public class ShareMenu extends RelativeLayout implements DestroyableView {
    private OnShareClickListener _onShare;
    /**
     * Parallel to _button: the button at position i triggers _actions[i].
     */
    private ActionOption[] _actions;

    /**
     * Buttons in the order they were created, searched by the click handler to find a tapped
     * button's index.
     */
    private ArrayList<View> _button = new ArrayList<View>();

    //******************************************
    // constructors
    //******************************************
    public ShareMenu(Context context) {
        this(context, null);
    }

    public ShareMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //******************************************
    // public interface
    //******************************************

    public void setShareItems(ActionOption[] actions, OnShareClickListener onShareClick) {
        LinearLayout buttonList = (LinearLayout) findViewById(R.id.share_menu_list);
        _actions = actions;
        _onShare = onShareClick;
        // 72 dp is converted to pixels once and applied to every button.
        int height = (int) DisplayUtility.toPixels(72.0f);
        for (int i = 0; i < _actions.length; i++) {
            MenuButton button = (MenuButton) Resource.inflate(R.layout.share_menu_button);
            button.setHeight(height);
            if (button != null) {
                buttonList.addView(button);
            }
            // The button label comes from the action's toString.
            button.setText(_actions[i].toString());
            // All buttons share one handler, which tells them apart by their position in _button.
            button.setOnClickListener(_onClickOption);
            _button.add(button);
        }
    }

    public void setTitle(String title, String details) {
        TextView titleView = (TextView)findViewById(R.id.share_menu_title);
        titleView.setText(title);

        TextView detailsView = (TextView)findViewById(R.id.share_menu_details);
        // Null or empty details hide the details line entirely instead of leaving a blank row.
        if (Utility.isNullOrEmpty(details)) {
            detailsView.setVisibility(View.GONE);
        }
        else {
            detailsView.setVisibility(View.VISIBLE);
            detailsView.setText(details);
        }
    }

    @Override
    public void destroy() {
        // With the listener gone, later taps do nothing, because the click handler checks _onShare
        // first.
        _onShare = null;
        _actions = null;
    }


    //******************************************************************************
    // Interface
    //******************************************************************************

    public interface OnShareClickListener {
        public void onSelectOption(ActionOption share);
    }

    //******************************************************************************
    // Private methods
    //******************************************************************************
    private OnClickListener _onClickOption = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // indexOf gives the tapped button's position, which indexes _actions; for example, the
            // second button created maps to _actions[1].
            int index = _button.indexOf(v);
            if (_onShare != null) {
                _onShare.onSelectOption(_actions[index]);
                // Tracked only when a listener is set, after that listener has run, using the
                // option's name.
                Omniture.trackAction(new OmnitureActions.SharePageAction(_actions[index].getOptionName()));
            }
        }
    };


}
