/*
 * Side navigation panel that, once its layout is inflated, finds its child buttons and sends every
 * tap on them to one MenuListener as the tapped view's id. Six section buttons are kept in a list
 * so that setSelectedMenuItem can mark one by id. The settings, TV listing, tip and tour views
 * share the same click handler but are not in that list. setMenuListener can be called before or
 * after inflation, because the handler reads the listener only when a tap happens.
 */
package co.dorrilia.tmz.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.qualara.tmz.R;

import java.util.ArrayList;

public class NavigationMenu extends RelativeLayout {

	public interface MenuListener {
		public void selectMenuOption(int viewId);
		public void closeMenu();
	}


	private boolean _isLoggedIn;
	private Button _loginButton;

//**********************************************************************************************************************
//  On Click Listeners
//**********************************************************************************************************************

	private OnClickListener _onClickMenuOption = new OnClickListener() {
		// Reads _listener at click time, so a listener set after inflation still gets taps; with
		// no listener set, taps are dropped.
		public void onClick(View v) {
				if(_listener != null)
					_listener.selectMenuOption(v.getId());
		}
	};

//**********************************************************************************************************************
//  Member Instances
//**********************************************************************************************************************

	private MenuListener		_listener = null;
	/**
	 * Filled only in onFinishInflate and left empty in edit mode, so setSelectedMenuItem finds
	 * nothing to select there.
	 */
	private ArrayList<Button>	_buttons = new ArrayList<Button>();

//**********************************************************************************************************************
//  Constructors
//**********************************************************************************************************************

	public NavigationMenu(Context context) {
		this(context, null);
	}

	public NavigationMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NavigationMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

//**********************************************************************************************************************
//  Public Methods
//**********************************************************************************************************************

	public void setMenuListener(MenuListener listener) {
		_listener = listener;
	}

	/**
	 * Sets selected on every listed button whose id matches; non-matching buttons keep whatever
	 * selected state they had, and the ids of the extra views wired below match nothing here.
	 */
	public void setSelectedMenuItem(int viewId) {
		for(Button b : _buttons) {
			if(b.getId() == viewId) {
				b.setSelected(true);
			}
		}
	}

//**********************************************************************************************************************
//  View Lifecycle
//**********************************************************************************************************************

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		// The whole block is skipped in the layout editor preview. Each cast needs the view with
		// that id to be a MenuButton, otherwise a ClassCastException is thrown during inflation.
		if(!isInEditMode()) {
			_buttons.add((MenuButton)findViewById(R.id.nav_menu_news));
			_buttons.add((MenuButton)findViewById(R.id.nav_menu_photos));
			_buttons.add((MenuButton)findViewById(R.id.nav_menu_videos));
			_buttons.add((MenuButton)findViewById(R.id.nav_menu_sports));
			_buttons.add((MenuButton)findViewById(R.id.nav_menu_shows));
			_buttons.add((MenuButton)findViewById(R.id.nav_menu_celebs));

			for(int i = 0; i < _buttons.size(); i++)
				_buttons.get(i).setOnClickListener(_onClickMenuOption);

			// These views go through the same handler as the section buttons, so the listener can
			// tell them apart only by their view ids.
			findViewById(R.id.nav_menu_settings).setOnClickListener(_onClickMenuOption);
			findViewById(R.id.nav_menu_tv_listing).setOnClickListener(_onClickMenuOption);
			findViewById(R.id.navmenu_tip_container).setOnClickListener(_onClickMenuOption);


			findViewById(R.id.nav_menu_tour).setOnClickListener(_onClickMenuOption);
			
		}
	}

}
