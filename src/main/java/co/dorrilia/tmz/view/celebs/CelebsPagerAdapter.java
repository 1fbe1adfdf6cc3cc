/*
 * Supplies the two feed pages of the Celebs section. createFragment picks each page's fragment
 * type. populateArguments fills its bundle with an API URL resolved from the app configuration,
 * plus layout and request settings. getPageTitle gives its upper-cased tab title. Page 0 uses a
 * fixed title and a null filter, and page n≥1 uses the configured Celebs filter at index n-1.
 */
package co.dorrilia.tmz.view.celebs;

import android.app.FragmentManager;
import android.os.Bundle;

import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.AppConfiguration;
import co.dorrilia.tmz.view.generic.FeedFragment;
import co.dorrilia.tmz.view.generic.FeedPagerAdapter;
import co.dorrilia.tmz.view.generic.GridCategoriesFeedFragment;
import co.dorrilia.tmz.view.generic.RefreshableListViewFeedFragment;

import com.qualara.tmz.R;

import java.util.Locale;

public class CelebsPagerAdapter extends FeedPagerAdapter
{
    public CelebsPagerAdapter(FragmentManager fm)
    {
        super( fm );
    }

    @Override
    protected void populateArguments(int position, Bundle arguments)
    {
        AppConfiguration config = TMZApplication.get().getAppConfig();

        // Position 0 passes a null filter, while position 1 reads filters[0], so the configured
        // Celebs filters must hold at least one entry.
        String filterTitle = (position == 0) ? null : config.get("Sections").get( "Celebs" ).filters[position - 1].getTitle();
        arguments.putString( "ApiUrl", TMZApplication.get().getAppConfig().getSectionUrl( "Sections", "Celebs", filterTitle ) );

        switch ( position )
        {
            // Who's Hot sets the refresh and update flags to false; page 1 never puts those keys,
            // so the fragment's own defaults apply there.
            case 0: //Who's Hot
                arguments.putBoolean( "Refreshable", false );
                arguments.putBoolean( "Updateable", false );
                arguments.putInt( "LayoutResource", R.layout.celebs_feed_entry );
                arguments.putInt( "RequestType", 4 );
                break;

            case 1: //All
                arguments.putInt( "LayoutResource", R.layout.celebs_feed_grid_entry );
                arguments.putInt( "RequestType", 4 );
                break;
        }
    }

    @Override
    public FeedFragment<?> createFragment( int position )
    {
        switch ( position )
        {
            case 0:
                return new RefreshableListViewFeedFragment<>();

            default:
                return new GridCategoriesFeedFragment();
        }
    }



    @Override
    public String getPageTitle(int position)
    {
        AppConfiguration config = TMZApplication.get().getAppConfig();
        // For example, position 1 with a filter titled "All" gives "ALL"; Locale.US keeps the
        // upper-casing independent of the device locale.
        String elem = (position == 0) ? "Who's Hot" : config.get("Sections").get("Celebs").filters[position - 1].getTitle();
        return elem.toUpperCase( Locale.US );
    }

    @Override
    public int getCount()
    {
        // Fixed at two, matching the two cases handled in populateArguments and createFragment.
        return 2;
    }
}
