/*
 * Builds the fragment arguments and page titles for the sports feed pager. Each page's API URL
 * comes from the Sports entry of the configuration's Sections: position 0 uses no filter, and any
 * later position n uses the title of filter n - 1. Every page gets the same two in-feed ad slots,
 * layout flags and request type, while the layout resource depends on the position. Since getCount
 * returns 1, only the "Latest" page is requested.
 */
package co.dorrilia.tmz.view.sports;

import android.app.FragmentManager;
import android.os.Bundle;

import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.AppConfiguration;
import co.dorrilia.tmz.data.model.entities.Article;
import co.dorrilia.tmz.view.ads.AdViewParams;
import co.dorrilia.tmz.view.generic.CommonFeedPagerAdapter;

import com.qualara.tmz.R;

import java.util.Locale;

public class SportsSectionPagerAdapter extends CommonFeedPagerAdapter<Article>
{
	SportsSectionPagerAdapter(FragmentManager fragmentManager)
	{
		super(fragmentManager);
	}

	@Override
	protected void populateArguments(int position, Bundle arguments)
	{
		AppConfiguration config = TMZApplication.get().getAppConfig();

		String sectionPage = null;

		// Position 0 passes a null page to getSectionUrl; position 2, for example, would pass the
		// title of filters[1].
		if(position == 0)
		{
			sectionPage = null;
		}
		else
		{
			AppConfiguration.MenuSection section =
					config.get("Sections").get("Sports");
			sectionPage = section.filters[position - 1].getTitle();
		}

		String apiUrl = TMZApplication.get().getAppConfig().getSectionUrl("Sections", "Sports", sectionPage);
		arguments.putString("ApiUrl", apiUrl);

		AdViewParams dfp = new AdViewParams(-14540254, 0, 27, 0, 32, -1, -1);
		dfp.setShowAdvertisementText(true);
		AdViewParams nativo = new AdViewParams(-15132391, -1, -1, 17);
		// The two ad parameter sets pair by index with the slot ids below: dfp goes with
		// sports_feed_dfp and nativo with sports_feed_nativo.
		AdViewParams[] adViewTypes = new AdViewParams[] { dfp, nativo };
		arguments.putParcelableArray("AdViewParams",adViewTypes);
		arguments.putStringArray("AdSlotId",new String[] {"sports_feed_dfp","sports_feed_nativo"});
		arguments.putBoolean("AdIsInFeed", true);
		arguments.putInt("LayoutFlags", 1);

		// Positions above 2 get no LayoutResource entry.
		switch(position)
		{
			case 0: arguments.putInt("LayoutResource", R.layout.news_entry_latest); break;
			case 1: arguments.putInt("LayoutResource", R.layout.news_entry_popular); break;
			case 2: arguments.putInt("LayoutResource", R.layout.news_entry_commented); break;
		}

		arguments.putInt("RequestType", 1);
	}

	@Override
	public int getCount()
	{
		return 1;
	}

	@Override
	public String getPageTitle(int position)
	{
		String title = null;
		if(position == 0)
		{
			title = "Latest";
		}
		else
		{
			AppConfiguration config = TMZApplication.get().getAppConfig();

			AppConfiguration.MenuSection section =
					config.get("Sections").get("Sports");
			title = section.filters[position - 1].getTitle();
		}

		// For the only page, position 0, this returns "LATEST".
		return title.toUpperCase(Locale.US);
	}
	
}
