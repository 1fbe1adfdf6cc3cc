/*
 * Supplies the two tabs of the photos section: a list feed of top photos at position 0 and a
 * category grid at position 1. The API URL and the tab titles of positions 1 and above come from
 * the app configuration's "Sections"/"Photos" filters, where position n uses filters[n - 1].
 * Because getCount is fixed at 2, only filters[0] is ever read. populateArguments and
 * createFragment must agree on the positions, since the list fragment gets the list layout and the
 * grid fragment gets the grid layout.
 */
package co.dorrilia.tmz.view.photos;

import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;

import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.AppConfiguration;
import co.dorrilia.tmz.view.ads.AdViewParams;
import co.dorrilia.tmz.view.generic.FeedFragment;
import co.dorrilia.tmz.view.generic.FeedPagerAdapter;
import co.dorrilia.tmz.view.generic.GridCategoriesFeedFragment;
import co.dorrilia.tmz.view.generic.RefreshableListViewFeedFragment;

import com.qualara.tmz.R;

import java.util.Locale;

public class PhotosPagerAdapter extends FeedPagerAdapter {

    public PhotosPagerAdapter(FragmentManager aFragmentManager) {
        super(aFragmentManager);
    }

    @Override
    protected void populateArguments(int aPageNumber, Bundle aBundle) {
        final AppConfiguration appConfig = TMZApplication.get().getAppConfig();
        // Position 0 passes a null filter, and position 1 uses the title of filters[0]; an empty
        // filters array makes page 1 throw.
        final String photosSectionFilter = aPageNumber == 0 ? null : appConfig.get("Sections").get("Photos").filters[aPageNumber - 1].getTitle();
        aBundle.putString("ApiUrl", TMZApplication.get().getAppConfig().getSectionUrl("Sections", "Photos", photosSectionFilter));

        switch (aPageNumber) {
            case 0:
                // A single bottom-centred ad slot on the top-photos list, placed outside the feed
                // items.
                final AdViewParams[] adParams = new AdViewParams[] { new AdViewParams(Color.BLACK, Color.WHITE, Color.WHITE, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL) };
                aBundle.putParcelableArray("AdViewParams", adParams);
                aBundle.putStringArray("AdSlotId", new String[] { "photo_section_adhesion" });

                aBundle.putBoolean("AdIsInFeed", false);
                aBundle.putInt("LayoutResource", R.layout.photos_feed_entry);
                aBundle.putInt("RequestType", 2);
                break;
            case 1:
                // The category grid is neither refreshable nor updateable.
                aBundle.putBoolean("Refreshable", false);
                aBundle.putBoolean("Updateable", false);
                aBundle.putInt("LayoutResource", R.layout.photos_feed_grid_entry);
                aBundle.putInt("RequestType", 13);
                break;

            default:
                break;
        }
    }

    @Override
    public FeedFragment<?> createFragment(int position) {
        // Matches populateArguments: the list fragment for position 0, the grid fragment for every
        // other position.
        if (position == 0)
            return new RefreshableListViewFeedFragment<>();
        else
            return new GridCategoriesFeedFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public String getPageTitle(int position) {
        String title;

        if (position == 0)
            title = "Top Photos";
        else {
            AppConfiguration.MenuSection photosSection = TMZApplication.get().getAppConfig().get("Sections").get("Photos");
            title = photosSection.filters[position - 1].getTitle();
        }
        // For example, "Top Photos" becomes "TOP PHOTOS", and Locale.US keeps the result the same
        // on every device locale.
        title = title.toUpperCase(Locale.US);

        return title;
    }

}
