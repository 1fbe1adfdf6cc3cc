/*
 * Supplies the arguments and titles for a pager of article feeds, where page 0 is the home news
 * feed and each later page stands for one filter of the Home section in the app configuration.
 * getCount and getPageTitle both read those filters, so there are filters + 1 pages, titled "News"
 * and then each filter title, upper-cased. populateArguments first sets shared ad defaults, then
 * adds the section URL, entry layout, ad slots and request type for positions 0 to 3.
 */
package co.dorrilia.tmz.view.news;

import android.app.FragmentManager;
import android.os.Bundle;

import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.AppConfiguration;
import co.dorrilia.tmz.data.model.entities.Article;
import co.dorrilia.tmz.view.ads.AdViewParams;
import co.dorrilia.tmz.view.generic.CommonFeedPagerAdapter;

import com.qualara.tmz.R;

import java.util.Locale;

public class NewsSectionPagerAdapter extends CommonFeedPagerAdapter<Article>
{
    NewsSectionPagerAdapter(FragmentManager fm) { super(fm); }

    @Override
    protected void populateArguments(int position, Bundle arguments)
    {
        // Two ad styles are built for every page; by default the pages receive them as a pair.
        AdViewParams adParams1 = new AdViewParams(0xFF222222, 0, 27, 0, 32, -1, -1);
        adParams1.setShowAdvertisementText(true);
        AdViewParams adParams2 = new AdViewParams(0xFF191919, -1, -1, 0x11);
        // The pair is the default for all pages. Case 0 replaces it with three entries to match
        // its three ad slots, while the other cases give two slot ids that match the pair.
        arguments.putParcelableArray("AdViewParams", new AdViewParams[] {adParams1, adParams2});
        arguments.putBoolean("AdIsInFeed", true);

        // Any position above 3 keeps only the ad defaults, with no ApiUrl, layout or request type.
        switch (position)
        {
            case 0:
                arguments.putString("ApiUrl", TMZApplication.get().getAppConfig().getSectionUrl("Sections", "Home", null));
                arguments.putInt("LayoutResource", R.layout.news_entry_latest);
                arguments.putStringArray("AdSlotId", new String[] {"news_feed_dfp", "news_feed_nativo", "blogroll_adhesion"});
                arguments.putInt("RequestType", 1);
                arguments.putParcelableArray("AdViewParams", new AdViewParams[] { adParams1, adParams2, adParams1 });
                // Only the home page turns on news sliders in the feed.
                arguments.putBoolean("NewsSlidersInFeed", true);
                break;
            case 1:
                arguments.putString("ApiUrl", TMZApplication.get().getAppConfig().getSectionUrl("Sections", "Videos", null));
                arguments.putStringArray("AdSlotId", new String[] { "videos_feed_dfp", "news_feed_nativo" });
                arguments.putInt("LayoutResource", R.layout.video_feed_entry);
                arguments.putInt("RequestType", 6);
                // LayoutFlags is set only for the Videos and Sports pages.
                arguments.putInt("LayoutFlags", 1);
                break;
            case 2:
                arguments.putString("ApiUrl", TMZApplication.get().getAppConfig().getSectionUrl("Sections", "Photos", null));
                arguments.putStringArray("AdSlotId", new String[] { "photos_feed_dfp", "news_feed_nativo" });
                arguments.putInt("LayoutResource", R.layout.photos_feed_entry);
                arguments.putInt("RequestType", 2);
                break;
            case 3:
                arguments.putString("ApiUrl", TMZApplication.get().getAppConfig().getSectionUrl("Sections", "Sports", null));
                arguments.putStringArray("AdSlotId", new String[] { "sports_feed_dfp", "sports_feed_nativo" });
                arguments.putInt("LayoutFlags", 1);
                arguments.putInt("LayoutResource", R.layout.news_entry_latest);
                arguments.putInt("RequestType", 1);
                break;
        }
    }

    @Override
    public int getCount()
    {
        AppConfiguration.MenuSection config = TMZApplication.get().getAppConfig().get("Sections").get("Home");
        // The +1 counts the leading News page; a Home section with 3 filters gives 4 pages.
        return config.filters.length + 1;
    }

    @Override
    public String getPageTitle(int position)
    {
        // Pages after the first are offset by one into the filters, so position 2 shows
        // filters[1]'s title.
        String base = position == 0 ? "News"
                : TMZApplication.get().getAppConfig().get("Sections").get("Home").filters[position - 1].getTitle();
        // Locale.US keeps the upper-casing the same on every device locale.
        base = base.toUpperCase(Locale.US);

        return base;
    }
}
