/*
 * Supplies three pager pages, each a new ShowViewFragment that receives its position under the key
 * shows_tab_selected, titled from tabTitles.
 */
package co.dorrilia.tmz.view.shows;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import androidx.legacy.app.FragmentPagerAdapter;

public class ShowsPagerAdapter extends FragmentPagerAdapter {
    public final String SHOWS_TAB_SELECTED = "shows_tab_selected";
    String[] tabTitles = {"TMZ", "TMZ Live", "TMZ Sports"};

	public ShowsPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls getItem only when no fragment exists yet for that position,
		// so the argument is fixed when the fragment is created.
		Bundle args = new Bundle();
		args.putInt(SHOWS_TAB_SELECTED, position);
		Fragment fragment = new ShowViewFragment();
		if (fragment != null) {
			fragment.setArguments(args);
		}

		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		String title = "";

		// Positions outside 0 to 2 get an empty title.
		switch (position) {
		case 0:
			title = tabTitles[0];
			break;
		case 1:
			title = tabTitles[1];
			break;
		case 2:
			title = tabTitles[2];
			break;

		default:
			break;
		}

		return title;
	}

	@Override
	public int getCount() {
		// Must stay equal to the length of tabTitles.
		return 3;
	}

}
