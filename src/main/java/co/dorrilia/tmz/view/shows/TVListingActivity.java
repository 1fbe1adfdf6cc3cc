/*
 * Shows TV listings for a zip code typed into a search field, one row per show type. The
 * keyboard's send action calls doSearch, which clears the list and builds a queue of three listing
 * types. lookupZip handles the head of the queue, either building the sports entry locally or
 * queuing a ShowtimesRequest, and lookupZipReturn adds a row, then pops the queue and looks up the
 * next type. The queue list is shared state: a new search replaces it, so replies from an older
 * search are dropped. onCreate binds the views, so it must run before any search.
 */
package co.dorrilia.tmz.view.shows;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureStates;
import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.Station;
import co.dorrilia.tmz.data.model.entities.Entity;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.data.service.requests.ShowtimesRequest;
import co.dorrilia.tmz.view.generic.BaseActivity;
import co.dorrilia.tmz.view.generic.ErrorDialogDataListener;
import co.dorrilia.tmz.view.generic.WebViewActivity;
import co.dorrilia.tmz.view.helpers.ActivityLauncher;
import co.dorrilia.utility.Resource;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.qualara.tmz.R;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class TVListingActivity<T extends Entity<?, ?>> extends BaseActivity {

    /**
     * Starts empty, so the first non-empty query always differs from it; doSearch uses it to skip
     * repeat queries, and lookupZipReturn passes it on to the next lookup.
     */
    String lastZipCode = "";
    View _layout;

    LinearLayout _listContent;
    TextView _noResults;
    EditText _zipSearch;

    /**
     * Queue of listing types still to show for the current search; its head is the type being
     * looked up, and its object identity marks which search a reply belongs to.
     */
    ArrayList<String> listingTypes;
    Activity mActivity;

    private TextView.OnEditorActionListener search_click_listener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            // Only the send action searches, after hiding the keyboard and clearing focus; any
            // other action returns false and is left to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                v.clearFocus();
                doSearch();
                handled = true;
            }
            return handled;
        }
    };

    private View.OnClickListener full_schedule_listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            WebViewActivity.WebLinkParams wlp = new WebViewActivity.WebLinkParams("http://www.showsite.example/when-its-on-browse");
            // Shows the schedule URL in a toast before opening it in the generic link screen.
            Toast.makeText(TVListingActivity.this,"http://www.showsite.example/when-its-on-browse",Toast.LENGTH_SHORT).show();
            ActivityLauncher.launchGenericLink(mActivity, wlp);
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, not only the home button.
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Omniture.trackState(OmnitureStates.tvListingsState);
    }

    private void doSearch() {
        String currentQuery = _zipSearch.getText().toString().trim();
        // Skips the search when the trimmed query is empty or equals the last one, so entering
        // "90210" twice in a row runs the lookup once.
        if (!lastZipCode.equals(currentQuery) && !currentQuery.equals("")) {
            lastZipCode = currentQuery;
            // The no-results label stays visible until the first row arrives and lookupZipReturn
            // hides it.
            _noResults.setVisibility(View.VISIBLE);
            _listContent.removeAllViews();

            // A new list object rather than a cleared one, so callbacks still holding the old list
            // fail their identity check.
            listingTypes = new ArrayList<>();
            listingTypes.add("tmz");
            listingTypes.add("tmzlive");
            listingTypes.add("tmzsports");
            // Only the first type is looked up here; the rest are chained from lookupZipReturn, so
            // lookups run one at a time in queue order.
            lookupZip(listingTypes.get(0), currentQuery);
        }
    }

    private void lookupZipReturn(Station show) {
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.tv_listing_item, null);

        // Relies on the row layout's child order: affiliate, show title, showtimes.
        TextView tvAffiliate = (TextView) v.getChildAt(0);
        TextView tvShow = (TextView) v.getChildAt(1);
        TextView tvShowtimes = (TextView) v.getChildAt(2);

        String affiliate = show.getAffiliate();
        // The call sign is appended in parentheses only when non-empty: affiliate "A" with call
        // sign "B" gives "A (B)", and with "" stays "A".
        affiliate = (show.getCallSign().equals("")) ? affiliate : affiliate + " (" + show.getCallSign() + ")";

        tvAffiliate.setText(affiliate);
        tvShow.setText(show.getTitle());
        tvShow.setTextColor(Resource.integer(show.getColor()));
        tvShowtimes.setText(show.getStrShowtimes());

        if (v != null) {
            _listContent.addView(v);
        }
        _noResults.setVisibility(View.GONE);

        // Load the next listing type in turn
        if (listingTypes.size() > 1) {
            // With the three queued types: after the first row the size is 3, so it pops to the
            // second; after that the size is 2, so it pops to sports; after sports the size is 1
            // and the chain stops, leaving the last type in the list.
            listingTypes.remove(0);
            lookupZip(listingTypes.get(0), lastZipCode);
        }
    }

    private void lookupZip(String type, String zip) {

        // The sports listing is fixed, so it is built locally instead of requested
        if (type.equals("tmzsports")) {
            String affiliateName = "FS1";
            String callSign = "";
            // Two showtime entries, each a map with "time" and "day" keys, handed to the Station
            // constructor.
            HashMap[] showtimeVector = new HashMap[2];
            showtimeVector[0] = new HashMap<>();
            showtimeVector[0].put("time", "9:00 PM PST");
            showtimeVector[0].put("day", "M,T,TH,F");
            showtimeVector[1] = new HashMap<>();
            showtimeVector[1].put("time", "9:30 PM PST");
            showtimeVector[1].put("day", "W");
            Station show = new Station(type, affiliateName, callSign, showtimeVector);
            // Called directly, so the sports row is added within the same call chain as the row
            // before it.
            lookupZipReturn(show);

        } else {
            // Results are applied only while this search's queue is still the current one.
            final ArrayList<String> requestTypes = listingTypes;
            ShowtimesRequest request = new ShowtimesRequest(type, zip, new ErrorDialogDataListener(this) {
                @Override
                public void onDataReady(TMZDataSource src) {
                    Station show = (Station) src.getData();
                    // Reference comparison: a reply is used only if no newer search has replaced
                    // the queue. A null station is also skipped, which ends the chain, so later
                    // types for that search are never looked up.
                    if (requestTypes == listingTypes && show != null) {
                        lookupZipReturn(show);
                    }
                }
            });
            // The request runs through the application's content loader, which delivers its result
            // to onDataReady.
            TMZApplication.get().getContentLoader().queueRequest(request);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event){
        // Each touch is passed to DetectTouchUtils before normal dispatch.
        DetectTouchUtils.activityOnTouch(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void setHeaderBarLayout() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent, then added to the content container supplied by BaseActivity.
        _layout = inflater.inflate(R.layout.tv_listing, null);
        FrameLayout container = getContentContainer();
        if(_layout != null) container.addView(_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tv_toolbar);

        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(Color.BLACK);

        // Must come before getSupportActionBar below, which otherwise has no action bar to return.
        setSupportActionBar(toolbar);
        setTitle("TV Listing");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        _zipSearch = (EditText) findViewById(R.id.searchText);
        _zipSearch.setOnEditorActionListener(search_click_listener);

        _listContent = (LinearLayout) findViewById(R.id.tvlContent);

        _noResults = (TextView) findViewById(R.id.noResults);

        TMZApplication application = (TMZApplication) getApplication();
        application.getTracker(TMZApplication.TrackerName.APP_TRACKER);
    }

}
