package co.dorrilia.tmz.view.generic;

import android.app.FragmentManager;

import co.dorrilia.tmz.data.model.entities.Entity;

/**
 * A feed pager adapter designed to display a list of RefreshableListViewFeedFragment fragments.
 */
public abstract class CommonFeedPagerAdapter<T extends Entity<?, ?>> extends FeedPagerAdapter {

    /**
     * Constructor.
     */
    public CommonFeedPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Every page gets a plain RefreshableListViewFeedFragment; subclasses override this to supply
     * another fragment type.
     */
    @Override
    public FeedFragment<T> createFragment(int position) {
        return new RefreshableListViewFeedFragment<T>();
    }
}
