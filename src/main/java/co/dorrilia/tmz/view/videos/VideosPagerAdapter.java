/*
 * Supplies the two video pages to the pager. Page 0 is a refreshable list of top videos with ads
 * placed in the feed, and page 1 is a grid of categories. Each page's API URL comes from the
 * Sections/Videos entry of the app configuration. A page i above 0 uses filter i-1 for both its
 * URL and its title.
 */
package co.dorrilia.tmz.view.videos;

import android.app.FragmentManager;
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

public class VideosPagerAdapter extends FeedPagerAdapter
{
    public VideosPagerAdapter(FragmentManager fm)
    {
        super(fm);
    }

    @Override
    protected void populateArguments(int index, Bundle in)
    {
        AppConfiguration config = TMZApplication.get().getAppConfig();
        // Index 0 passes a null filter, and index 1 maps to filters[0], the same filter
        // getPageTitle reads.
        String filter = index == 0 ? null : config.get("Sections").get("Videos").filters[index - 1].getTitle();
        String urlString = TMZApplication.get().getAppConfig().getSectionUrl("Sections", "Videos", filter);

        in.putString("ApiUrl", urlString);

        switch (index)
        {
            case 0:
                // The two ad parameter sets pair by position with the two slot ids stored below.
                AdViewParams params = new AdViewParams(0xFF222222, 0, 27, 0, 32, -1, -1);
                params.setShowAdvertisementText(true);
                AdViewParams dfpParams = new AdViewParams(0xFF191919, -1, -1, Gravity.CENTER);

                in.putParcelableArray("AdViewParams", new AdViewParams[]{params, dfpParams});
                in.putStringArray("AdSlotId", new String[]{"videos_feed_dfp", "news_feed_nativo"});

                in.putBoolean("AdIsInFeed", true);
                in.putInt("LayoutResource", R.layout.video_feed_entry);
                in.putInt("RequestType", 6);
                in.putInt("LayoutFlags", 1);
                break;

            case 1:
                // The categories grid sets both flags to false, while page 0 leaves them unset.
                in.putBoolean("Refreshable", false);
                in.putBoolean("Updateable", false);
                in.putInt("LayoutResource", R.layout.video_feed_grid_entry);
                in.putInt("RequestType", 14);
                break;
        }
    }

    @Override
    public FeedFragment<?> createFragment(int index)
    {
        return index == 0 ? new RefreshableListViewFeedFragment<>() : new GridCategoriesFeedFragment();
    }

    @Override
    public String getPageTitle(int i)
    {
        String title = i == 0 ? "TOP VIDEOS" : TMZApplication.get().getAppConfig().get("Sections").get("Videos").filters[i - 1].getTitle();

        // Upper-casing with Locale.US keeps titles the same on every device locale. In a Turkish
        // locale, for example, "i" would otherwise become a dotted capital.
        return title.toUpperCase(Locale.US);
    }

    @Override
    public int getCount()
    {
        // The count is fixed at two, matching the two cases in populateArguments and the two names
        // in the activity's getTabName.
        return 2;
    }
}
