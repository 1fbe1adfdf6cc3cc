/*
 * Debug screen that lists every configured ad type in a RecyclerView and lets each ad unit id be
 * edited. Creation runs through SafeDK instrumentation keyed to "com.apptentive". If that SDK is
 * disabled, onCreate calls the framework onCreate and closes the activity. If it is enabled,
 * onCreate times the real creation body. That body calls the base onCreate through a static
 * wrapper and the private super$onCreate bridge, attaches the settings layout, and fills the list
 * from the app's ads configuration. Touch events are reported to DetectTouchUtils before normal
 * dispatch.
 */
package co.dorrilia.tmz.view.settings;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.ads.AdType;
import co.dorrilia.tmz.view.generic.BaseActivity;

import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.LocationBridge;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Map;

public class AdsConfigActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private AdsConfigAdapter adapter;
    private View rootLayout;

    /**
     * Starts the construction measurement when the SDK is enabled; the stats argument is not used.
     */
    private AdsConfigActivity(StartTimeStats stats) {
        super();
        Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/settings/AdsConfigActivity;-><init>()V");
        DexBridge.startMeasureIfSDKEnabled("com.apptentive|Lco/dorrilia/tmz/view/settings/AdsConfigActivity;-><init>()V");
    }

    public AdsConfigActivity() {
        // Delegates first, so the measurement starts in the private constructor and is stopped at
        // the end of this one.
        this(StartTimeStats.getInstance());
        Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/settings/AdsConfigActivity;-><init>()V");
        StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/settings/AdsConfigActivity;-><init>()V");
    }

    @Override
    protected void setHeaderBarLayout() {

    }

    // SafeDK-measured onCreate; the activity closes itself while the SDK is disabled
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/settings/AdsConfigActivity;->onCreate(Landroid/os/Bundle;)V");
        if (!DexBridge.isSDKEnabled("com.apptentive")) {
            // super.onCreate must still be called before finish, or Android throws for a missing
            // super call.
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        // Passes the launching intent to SafeDK's location monitor before the timed body runs.
        LocationBridge.monitorLocationAccess("com.apptentive", getIntent(), "onCreate");
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.apptentive",
                "Lco/dorrilia/tmz/view/settings/AdsConfigActivity;->onCreate(Landroid/os/Bundle;)V");
        // The whole creation body runs between the start and stop calls, so its full cost is
        // measured.
        safedk_AdsConfigActivity_onCreate_dbbf02753ac417c77781bb4c9d1a9bd0(savedInstanceState);
        instance.stopMeasure("Lco/dorrilia/tmz/view/settings/AdsConfigActivity;->onCreate(Landroid/os/Bundle;)V");
    }

    protected void safedk_AdsConfigActivity_onCreate_dbbf02753ac417c77781bb4c9d1a9bd0(Bundle savedInstanceState) {
        // The base class onCreate runs before this screen's layout is inflated and attached.
        safedk_BaseActivity_onCreate_720b0a3c139917139e0dd957377fd638(this, savedInstanceState);
        // Inflated with no parent, so it is added to the content container by hand below.
        rootLayout = LayoutInflater.from(this).inflate(R.layout.settings_debug_menu, null);
        final FrameLayout parent = getContentContainer();
        if (rootLayout != null)
            parent.addView(rootLayout);

        recyclerView = (RecyclerView) findViewById(R.id.debugMenuRecyclerView);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Each entry pairs an ad type name with its AdType; the adapter shows them in list order.
        ArrayList<Map.Entry<String, AdType>> arrAds = TMZApplication.get().getAppConfig().getAdsConfiguration().getAllTypes();
        adapter = new AdsConfigAdapter(arrAds);
        recyclerView.setAdapter(adapter);

        Toolbar toolbar = (Toolbar) findViewById(R.id.settings_toolbar);
        // ARGB values: opaque white title text on an opaque black bar.
        toolbar.setTitleTextColor(0xFFFFFFFF);
        toolbar.setBackgroundColor(0xFF000000);
        setSupportActionBar(toolbar);
        setTitle("Configuration Ads");
        // The up arrow's clicks arrive as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        // Returns true for every item, so each selection counts as handled here, even items other
        // than home.
        return true;
    }

    // SafeDK-instrumented call to BaseActivity.onCreate, skipped while the SDK is disabled
    public static void safedk_BaseActivity_onCreate_720b0a3c139917139e0dd957377fd638(BaseActivity activity, Bundle savedInstanceState) {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->onCreate(Landroid/os/Bundle;)V");
        if (!DexBridge.isSDKEnabled("com.apptentive")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.apptentive",
                "Lco/dorrilia/tmz/view/generic/BaseActivity;->onCreate(Landroid/os/Bundle;)V");
        ((AdsConfigActivity) activity).super$onCreate(savedInstanceState);
        instance.stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->onCreate(Landroid/os/Bundle;)V");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The result is discarded; every touch is passed to DetectTouchUtils and then dispatched
        // as usual.
        DexBridge.isSDKEnabled("com.apptentive");
        DetectTouchUtils.activityOnTouch(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Bridge that lets the static wrapper call the superclass onCreate, since super cannot be used
     * from a static method.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
