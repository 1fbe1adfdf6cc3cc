/*
 * A tab strip that reports each newly selected tab position to one optional listener and draws a 4
 * dp selection indicator in a fixed color. Tabs are appended from a title array or from a pager
 * adapter's page titles, and the first tab is then selected.
 */
package co.dorrilia.widgets.header;

import android.content.Context;
import com.google.android.material.tabs.TabLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import android.util.AttributeSet;

import com.qualara.tmz.R;

public class TabHeader extends TabLayout {

	protected OnButtonSelectedListener _listener;

	public TabHeader ( Context context ) {
		this(context, null);
	}

	public TabHeader ( Context context, AttributeSet attrs ) {
		super(context, attrs);
		this.addOnTabSelectedListener(new OnTabSelectedListener() {
			@Override
			public void onTabSelected ( Tab tab ) {
				if (_listener != null) {
					_listener.onButtonSelected(tab.getPosition());
				}
			}

			// Unselect and reselect events are not forwarded.
			@Override
			public void onTabUnselected ( Tab tab ) {

			}

			@Override
			public void onTabReselected ( Tab tab ) {

			}
		});
		float scale = getResources().getDisplayMetrics().density;
		// Converts 4 dp to pixels; a density of 2.0 gives 8, and the cast truncates fractions.
		int height = (int) (4 * scale);
		this.setSelectedTabIndicatorHeight(height);
		this.setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.tmz_red));
	}

	public void selectTab ( int index ) {
		Tab tab = getTabAt(index);
		if (tab != null) {
			tab.select();
		}
	}

	public void setButtons ( String[] tabTitles ) {
		for (String tabTitle : tabTitles) {
			this.addTab(this.newTab().setText(tabTitle));
		}
		// Tabs are appended, not replaced, so index 0 may be a tab added earlier; with no tabs,
		// getTabAt returns null and nothing is selected.
		selectTab(0);
	}

	public void setButtons ( PagerAdapter pagerAdapter ) {
		int count = pagerAdapter.getCount();
		String[] titles = new String[count];
		for (int index = 0; index < count; index++) {
			titles[index] = pagerAdapter.getPageTitle(index).toString();
		}
		setButtons(titles);
	}

	public interface OnButtonSelectedListener {
		void onButtonSelected ( int button );
	}

	public void setOnButtonSelectedListener ( OnButtonSelectedListener listener ) {
		_listener = listener;
	}
}
