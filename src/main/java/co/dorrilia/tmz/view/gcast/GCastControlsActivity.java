/*
 * An expanded Cast controller screen that adds a media-route (cast) button to its options menu and
 * passes touches to a touch detector before normal dispatch. Each Cast library call goes through a
 * static wrapper that logs it, skips it when the cast SDK is reported disabled, and otherwise
 * times it with StartTimeStats. The constructor does the same timing around the superclass
 * constructor.
 */
package co.dorrilia.tmz.view.gcast;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;
import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class GCastControlsActivity extends ExpandedControllerActivity {

    public GCastControlsActivity() {
        // Passing the helper's result to this(...) lets the timing start before super() runs,
        // which a plain constructor body could not do.
        this(startInitMeasure());
    }

    private GCastControlsActivity(StartTimeStats instance) {
        super();
        instance.stopMeasure("Lco/dorrilia/tmz/view/gcast/GCastControlsActivity;-><init>()V");
    }

    // Logs and starts the SafeDK timing before the superclass constructor runs.
    private static StartTimeStats startInitMeasure() {
        Logger.d("GoogleCast|SafeDK: Execution> Lco/dorrilia/tmz/view/gcast/GCastControlsActivity;-><init>()V");
        StartTimeStats instance = StartTimeStats.getInstance();
        Logger.d("GoogleCast|SafeDK: Execution> Lco/dorrilia/tmz/view/gcast/GCastControlsActivity;-><init>()V");
        DexBridge.startMeasureIfSDKEnabled("com.google.android.gms.cast|Lco/dorrilia/tmz/view/gcast/GCastControlsActivity;-><init>()V");
        return instance;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // The enabled check's result is discarded, so the touch is forwarded whether or not the
        // SDK is enabled.
        DexBridge.isSDKEnabled("com.google.android.gms.cast");
        DetectTouchUtils.activityOnTouch(me);
        return super.dispatchTouchEvent(me);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The wrapper's result is ignored, so the menu is built and true is returned even when the
        // wrapper skips the superclass call and returns false.
        safedk_ExpandedControllerActivity_onCreateOptionsMenu_b6bc0e85bfb83777034bccb765026313(this, menu);
        // Inflation must come first, because the route button is attached to the
        // media_route_menu_item already in the menu.
        getMenuInflater().inflate(R.menu.menu_google_cast, menu);
        safedk_CastButtonFactory_setUpMediaRouteButton_94301de9450c6c54b4219a6d5cb33a67(this, menu,
                R.id.media_route_menu_item);
        return true;
    }

    // Skipped (returning an empty item) when the cast SDK is disabled; otherwise timed.
    public static MenuItem safedk_CastButtonFactory_setUpMediaRouteButton_94301de9450c6c54b4219a6d5cb33a67(Context context,
            Menu menu, int menuItemId) {
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/CastButtonFactory;->setUpMediaRouteButton(Landroid/content/Context;Landroid/view/Menu;I)Landroid/view/MenuItem;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            // onCreateOptionsMenu discards this return value, so this placeholder item is never
            // used there.
            return (MenuItem) DexBridge.generateEmptyObject("Landroid/view/MenuItem;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        // Each startMeasure is paired with a stopMeasure on the same signature string after the
        // call, so the timing covers only the wrapped call.
        instance.startMeasure("com.google.android.gms.cast",
                "Lcom/google/android/gms/cast/framework/CastButtonFactory;->setUpMediaRouteButton(Landroid/content/Context;Landroid/view/Menu;I)Landroid/view/MenuItem;");
        MenuItem item = CastButtonFactory.setUpMediaRouteButton(context, menu, menuItemId);
        instance.stopMeasure("Lcom/google/android/gms/cast/framework/CastButtonFactory;->setUpMediaRouteButton(Landroid/content/Context;Landroid/view/Menu;I)Landroid/view/MenuItem;");
        return item;
    }

    // Skipped (returning false) when the cast SDK is disabled; otherwise timed.
    public static boolean safedk_ExpandedControllerActivity_onCreateOptionsMenu_b6bc0e85bfb83777034bccb765026313(ExpandedControllerActivity activity,
            Menu menu) {
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/media/widget/ExpandedControllerActivity;->onCreateOptionsMenu(Landroid/view/Menu;)Z");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            return false;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.cast",
                "Lcom/google/android/gms/cast/framework/media/widget/ExpandedControllerActivity;->onCreateOptionsMenu(Landroid/view/Menu;)Z");
        // The cast throws ClassCastException for any other ExpandedControllerActivity, so only
        // this class's instances can be passed.
        boolean onCreateOptionsMenu = ((GCastControlsActivity) activity).super$onCreateOptionsMenu(menu);
        instance.stopMeasure("Lcom/google/android/gms/cast/framework/media/widget/ExpandedControllerActivity;->onCreateOptionsMenu(Landroid/view/Menu;)Z");
        return onCreateOptionsMenu;
    }

    /**
     * This gives the static wrapper a route to the superclass implementation, since calling
     * activity.onCreateOptionsMenu would dispatch back to the override and recurse.
     */
    private boolean super$onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

}
