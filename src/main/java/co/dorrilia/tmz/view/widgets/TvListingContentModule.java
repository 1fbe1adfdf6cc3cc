/*
 * Inflated layout module whose single text view opens the TV listing section and records an
 * analytics action when tapped. The click listener needs both the inflated text view and an
 * activity. So it is attached by whichever of onFinishInflate or setActivity runs second, and both
 * call orders work.
 */
package co.dorrilia.tmz.view.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.view.helpers.ActivityLauncher;
import co.dorrilia.utility.FontManager;

import com.qualara.tmz.R;

public class TvListingContentModule extends RelativeLayout {
	TextView tv_listing_bt;
	Activity _activity;

	public TvListingContentModule(Context context) {
		this(context, null);
	}

	public TvListingContentModule(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TvListingContentModule(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		tv_listing_bt = (TextView) findViewById(R.id.tv_listing_bt);
		// The text view is looked up here, so it stays null until inflation finishes.
		tv_listing_bt.setTypeface(FontManager.getFont(R.string.liberation_mono));
		
		// Covers the case where setActivity was called before inflation completed.
		if (_activity != null) {
			assignListener();
		}
	}

	public void setActivity(Activity activity) {
		_activity = activity;
		// If the view is not inflated yet, onFinishInflate attaches the listener later.
		if (tv_listing_bt != null) {
			assignListener();
		}
	}
	
	private void assignListener() {
		tv_listing_bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The listener reads _activity at click time, so a later setActivity call also
				// changes the launch target.
				ActivityLauncher.launchSectionTVListing(_activity);
				Omniture.trackAction(OmnitureActions.seeLocalListingsAction);
			}
		});
	}
}
