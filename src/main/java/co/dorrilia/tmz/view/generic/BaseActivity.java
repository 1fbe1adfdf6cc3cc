/*
 * Shared base for the app's screens: it builds the drawer and header layout, keeps every created
 * screen in a static list capped at six, and drives each screen's data load. Creation inflates the
 * layout and registers for the clear-section broadcast; onStart asks the application object to
 * initialize, and its onApplicationInitialized callback either calls initialize directly or queues
 * a middleware request whose listener calls initialize now or parks the data until onResume.
 * Screens pushed out of the list are saved as ActivityData on a static stack and relaunched by
 * onBackPressed once the list runs empty. Most lifecycle, field and intent calls go through
 * guarded helpers that skip the call or return a fallback when an SDK is off or an intent is null,
 * and otherwise time the call with StartTimeStats. One dialog at a time is held in _dialog, and
 * requests waiting on a Retry button are kept in _errorRequests.
 */
package co.dorrilia.tmz.view.generic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.analytics.Omniture.helpers.OmnitureAlertTrackHelper;
import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.applicaiton.listeners.ApplicationInitializedListener;
import co.dorrilia.tmz.data.service.listeners.DataListener;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.data.service.requests.base.TMZBaseRequest;
import co.dorrilia.tmz.data.service.requests.middleware.MiddlewareRequest;
import co.dorrilia.tmz.data.service.requests.middleware.MiddlewareRequestFactory;
import co.dorrilia.tmz.data.service.requests.middleware.MiddlewareRequestTypes;
import co.dorrilia.tmz.data.service.requests.middleware.url.RequestUrl;
import co.dorrilia.tmz.view.animate.HeaderBarResizer;
import co.dorrilia.tmz.view.celebs.CelebsSectionActivity;
import co.dorrilia.tmz.view.helpers.ActivityLauncher;
import co.dorrilia.tmz.view.news.NewsSectionActivity;
import co.dorrilia.tmz.view.photos.PhotosSectionActivity;
import co.dorrilia.tmz.view.shows.ShowsSectionActivity;
import co.dorrilia.tmz.view.sports.SportsSectionActivity;
import co.dorrilia.tmz.view.videos.VideosActivity;
import co.dorrilia.tmz.view.widgets.NavigationMenu;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.header.HeaderBar;
import co.dorrilia.widgets.header.HeaderBarLayout;

import com.apptentive.android.sdk.Apptentive;
import com.apptentive.android.sdk.ApptentiveBaseActivity;
import com.comscore.Analytics;
import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.CameraBridge;
import com.safedk.android.internal.partials.LocationBridge;
import com.safedk.android.utils.Logger;

import java.lang.reflect.Type;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Stack;

/**
 * Subclasses override initialize, releaseMemory, restoreMemory, setHeaderBarLayout, getMenuButtons
 * and onActivityReselected. The base versions of initialize, releaseMemory, restoreMemory and
 * onActivityReselected do nothing, so a subclass that overrides none of them shows only the
 * layout.
 */
public abstract class BaseActivity extends ApptentiveBaseActivity implements ApplicationInitializedListener, NavigationMenu.MenuListener
{
    /**
     * Intent extra keys. loadApiUrl and ActivityData read API_URL, REQUEST_TYPE and PAGE_TITLE,
     * and restoreDeletedActivity writes them back, which is how a removed screen is relaunched
     * with the same content.
     */
    public static final String API_URL = "ApiUrl";
    public final static String KEY_IS_LIVE = "KEY_IS_LIVE";
    /**
     * Set from KEY_IS_LIVE in loadApiUrl and false until then; while true, showErrorDialog
     * finishes the screen instead of showing a dialog.
     */
    private boolean bIsLive = false;
    public final static String KEY_TYPE_SECTION = "KEY_TYPE_SECTION";
    public final static String REQUEST_TYPE = "RequestType";
    public final static String PAGE_TITLE = "Title";
    public final static String DEEPLINK_HASH_SYMBOL = "__0x23__";
    public final static String DEEPLINK_QUESTION_SYMBOL = "__0x3F__";
    /**
     * Static and shared by every instance that got through performCreate: screens in creation
     * order, oldest first. registerForBroadcasts appends, onBackPressed and performDestroy remove,
     * and the home screen and the clear broadcast empty it.
     */
    private static Deque<Activity> _activityList;
    /**
     * Static stack of screens that were finished because the list grew past MAXIMUM_ACTIVITIES or
     * because of a clear-section broadcast; the newest entry is on top and onBackPressed pops it
     * to relaunch it.
     */
    private static Stack<ActivityData> _removedActivities;
    /**
     * Cap on _activityList. The check in registerForBroadcasts runs after the add, so creating a
     * seventh screen pushes out the oldest and leaves six.
     */
    private static int MAXIMUM_ACTIVITIES = 6;
    /**
     * Listener for the request queued by loadApiUrl. A visible screen initializes at once; a
     * hidden one parks the data in _delayedResponseData so onResume can initialize it later,
     * keeping view work out of paused or stopped screens.
     */
    private DataListener _onLoadEntity = new ErrorDialogDataListener(this)
    {

        @Override
        public void onDataReady(TMZDataSource data)
        {
            if (guardedIsVisible(BaseActivity.this))
            {
                guardedInitialize(BaseActivity.this, data, guardedIsNewInstance(BaseActivity.this));
            } else
            {
                guardedSetDelayedResponseData(BaseActivity.this, data);
            }
        }

        // Reads isVisible only when com.apptentive is enabled; with it off this returns false, so
        // onDataReady takes the delayed branch.
        public static boolean guardedIsVisible(BaseActivity instance)
        {
            Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->access$300(Lco/dorrilia/tmz/view/generic/BaseActivity;)Z");
            // The SDK-gated helpers share this shape: log, return a fallback when the named SDK is
            // disabled, otherwise run the real access between startMeasure and stopMeasure.
            if (!DexBridge.isSDKEnabled("com.apptentive"))
                return false;
            StartTimeStats.getInstance().startMeasure("com.apptentive","Lco/dorrilia/tmz/view/generic/BaseActivity;->access$300(Lco/dorrilia/tmz/view/generic/BaseActivity;)Z");
            boolean retval = instance.isVisible;
            StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->access$300(Lco/dorrilia/tmz/view/generic/BaseActivity;)Z");
            return retval;
        }

        public static boolean guardedIsNewInstance(BaseActivity instance)
        {
            Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->access$400(Lco/dorrilia/tmz/view/generic/BaseActivity;)Z");
            if (!DexBridge.isSDKEnabled("com.apptentive"))
                return false;
            StartTimeStats.getInstance().startMeasure("com.apptentive","Lco/dorrilia/tmz/view/generic/BaseActivity;->access$400(Lco/dorrilia/tmz/view/generic/BaseActivity;)Z");
            boolean retval = instance._isNewInstance;
            StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->access$400(Lco/dorrilia/tmz/view/generic/BaseActivity;)Z");
            return retval;
        }

        // Returns the stored value, since a Java assignment expression yields it; with the SDK off
        // the field is left as it was and null is returned.
        public static TMZDataSource guardedSetDelayedResponseData(BaseActivity instance, TMZDataSource value)
        {
            Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->access$502(Lco/dorrilia/tmz/view/generic/BaseActivity;Lco/dorrilia/tmz/data/service/listeners/TMZDataSource;)Lco/dorrilia/tmz/data/service/listeners/TMZDataSource;");
            if (!DexBridge.isSDKEnabled("com.apptentive"))
                return null;
            StartTimeStats.getInstance().startMeasure("com.apptentive","Lco/dorrilia/tmz/view/generic/BaseActivity;->access$502(Lco/dorrilia/tmz/view/generic/BaseActivity;Lco/dorrilia/tmz/data/service/listeners/TMZDataSource;)Lco/dorrilia/tmz/data/service/listeners/TMZDataSource;");
            TMZDataSource retval = instance._delayedResponseData = value;
            StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->access$502(Lco/dorrilia/tmz/view/generic/BaseActivity;Lco/dorrilia/tmz/data/service/listeners/TMZDataSource;)Lco/dorrilia/tmz/data/service/listeners/TMZDataSource;");
            return retval;
        }

        // Forwards to initialize with the listener's data and the new-instance flag; nothing runs
        // when com.apptentive is disabled.
        public static void guardedInitialize(BaseActivity instance, TMZDataSource data, boolean isNewInstance)
        {
            Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->initialize(Lco/dorrilia/tmz/data/service/listeners/TMZDataSource;Z)V");
            if (!DexBridge.isSDKEnabled("com.apptentive"))
                return;
            StartTimeStats.getInstance().startMeasure("com.apptentive","Lco/dorrilia/tmz/view/generic/BaseActivity;->initialize(Lco/dorrilia/tmz/data/service/listeners/TMZDataSource;Z)V");
            instance.initialize(data, isNewInstance);
            StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->initialize(Lco/dorrilia/tmz/data/service/listeners/TMZDataSource;Z)V");
        }

    };
    /**
     * Root view inflated from base_main and set as the content view in performCreate;
     * releaseBitmaps and restoreBitmaps walk it to find image views.
     */
    protected DrawerLayout _drawerLayout;
    /**
     * Holds the header bar and the content container that setContent fills; getHeaderBar and
     * getContentContainer read through it.
     */
    protected HeaderBarLayout _headerBarLayout;
    private NavigationMenu _drawer;
    /**
     * Data that arrived while the screen was hidden; onResume passes it to initialize and then
     * clears it, so it is applied once.
     */
    private TMZDataSource _delayedResponseData;

    /**
     * True when onCreate received no saved state; handed to every initialize call so subclasses
     * can tell a fresh launch from a re-creation.
     */
    private boolean _isNewInstance;
    /**
     * Makes onApplicationInitialized load at most once per instance, even though onStart asks the
     * application to initialize on every start.
     */
    private boolean _initialized;
    /**
     * Set by each startActivity override and read in onStop: only a stop that follows launching
     * another screen releases images and memory.
     */
    private boolean _leftActivity;
    /**
     * Set in onStop after releasing and cleared in onResume after restoring, so a restore runs
     * only after a matching release.
     */
    private boolean _restoreMemoryRequired;
    protected HeaderBarResizer _headerBarResizer;

    /**
     * True between onResume and onPause; decides whether loaded data is applied now or parked.
     */
    private boolean isVisible;

    /**
     * Requests waiting on the Retry button of the current error dialog. While it is non-empty,
     * showErrorDialog shows nothing for errors that are not retryable. Retry swaps in a fresh set
     * and requeues the old contents; cancelling empties it.
     */
    HashSet<TMZBaseRequest> _errorRequests = new HashSet<TMZBaseRequest>();

    /**
     * Receives CLEAR_SECTION_STACK, which processActivityClass sends before opening another
     * section. Each registered screen gets it, leaves at most one saved entry behind and finishes
     * itself.
     */
    private BroadcastReceiver _onReceiveBroadcast = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = guardedGetAction(intent);

            // With the SDK on, the first receiver to run either trims the stack to one entry or,
            // if the stack is empty, saves the oldest listed screen and finishes it; receivers
            // that run later find that one entry and keep it. Either way the list ends empty and
            // the stack holds one screen.
            if (action.equals(CLEAR_SECTION_STACK))
            {
                if (guardedGetRemovedActivities().size() > 0)
                {
                    // firstElement is the bottom of the stack, the oldest removed screen; keeping
                    // only it means a later Back that empties the list relaunches that screen.
                    ActivityData topActivity = guardedGetRemovedActivities().firstElement();
                    guardedGetRemovedActivities().clear();
                    guardedGetRemovedActivities().push(topActivity);
                    guardedGetActivityList().clear();
                } else
                {
                    if (guardedGetActivityList().size() > 0)
                    {
                        // getFirst is the oldest screen still listed; its data is saved before it
                        // is finished so onBackPressed can relaunch it.
                        Activity topActivity = guardedGetActivityList().getFirst();
                        guardedGetActivityList().clear();

                        guardedGetRemovedActivities().push(new ActivityData(topActivity));

                        topActivity.finish();
                    }
                }

                // Every screen that receives the broadcast finishes here, the sender included,
                // since it registered its own receiver in performCreate.
                guardedFinish(BaseActivity.this);
            }
        }

        @SuppressWarnings("unchecked")
        public static Stack<ActivityData> guardedGetRemovedActivities()
        {
            Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->access$100()Ljava/util/Stack;");
            // With the SDK off this returns a DexBridge fallback object instead of the shared
            // stack, so the static stack is left untouched.
            if (!DexBridge.isSDKEnabled("com.apptentive"))
                return (Stack<ActivityData>) DexBridge.generateEmptyObject("Ljava/util/Stack;");
            StartTimeStats.getInstance().startMeasure("com.apptentive","Lco/dorrilia/tmz/view/generic/BaseActivity;->access$100()Ljava/util/Stack;");
            Stack<ActivityData> retval = BaseActivity._removedActivities;
            StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->access$100()Ljava/util/Stack;");
            return retval;
        }

        @SuppressWarnings("unchecked")
        public static Deque<Activity> guardedGetActivityList()
        {
            Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->access$200()Ljava/util/Deque;");
            if (!DexBridge.isSDKEnabled("com.apptentive"))
                return (Deque<Activity>) DexBridge.generateEmptyObject("Ljava/util/Deque;");
            StartTimeStats.getInstance().startMeasure("com.apptentive","Lco/dorrilia/tmz/view/generic/BaseActivity;->access$200()Ljava/util/Deque;");
            Deque<Activity> retval = BaseActivity._activityList;
            StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->access$200()Ljava/util/Deque;");
            return retval;
        }

        // Null intents get a DexBridge fallback instead of a getAction call; onReceive then
        // compares that fallback with CLEAR_SECTION_STACK.
        public static String guardedGetAction(Intent intent)
        {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getAction()Ljava/lang/String;");
            if (intent == null)
            {
                return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
            }
            return intent.getAction();
        }

        public static void guardedFinish(BaseActivity instance)
        {
            Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->finish()V");
            if (!DexBridge.isSDKEnabled("com.apptentive"))
                return;
            StartTimeStats.getInstance().startMeasure("com.apptentive","Lco/dorrilia/tmz/view/generic/BaseActivity;->finish()V");
            instance.finish();
            StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->finish()V");
            return;
        }
    };
    /**
     * Action for the local clear broadcast; ClearStackIntentFilter matches only this action.
     */
    public final static String CLEAR_SECTION_STACK = "co.dorrilia.tmz.ACTION_CLEAR_SECTION";
    public static IntentFilter ClearStackIntentFilter;
    /**
     * The statics are built only when com.apptentive is enabled at class load; otherwise
     * _activityList, _removedActivities and ClearStackIntentFilter stay null.
     */
    static
    {
        Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/generic/BaseActivity;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.apptentive"))
        {
            StartTimeStats.getInstance().startMeasure("com.apptentive","Lco/dorrilia/tmz/view/generic/BaseActivity;-><clinit>()V");
            initStatics();
            StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;-><clinit>()V");
        }
    }

    /**
     * Alias of this, read by the anonymous listeners for the screen's class name in tracking
     * actions.
     */
    Activity _thisActivity = this;

    public final static String FROM_PUSH_NOTIFICATION = "FromPushNotification";

    /**
     * Used by showLoadDialog when the dialog is cancelable and by showErrorDialog when a cancel
     * listener is asked for: it forgets the dialog and finishes the screen, so cancelling a
     * blocking dialog leaves the screen.
     */
    private DialogInterface.OnCancelListener _defaultDialogCancelListener = new DialogInterface.OnCancelListener()
    {
        @Override
        public void onCancel(DialogInterface dialog)
        {
            guardedSetDialog(BaseActivity.this, null);
            guardedFinish(BaseActivity.this);
        }

        public static Dialog guardedSetDialog(BaseActivity instance, Dialog value)
        {
            Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->access$602(Lco/dorrilia/tmz/view/generic/BaseActivity;Landroid/app/Dialog;)Landroid/app/Dialog;");
            // With the SDK off _dialog keeps its old value, and the guardedFinish that follows is
            // skipped as well.
            if (!DexBridge.isSDKEnabled("com.apptentive"))
                return (Dialog) DexBridge.generateEmptyObject("Landroid/app/Dialog;");
            StartTimeStats.getInstance().startMeasure("com.apptentive","Lco/dorrilia/tmz/view/generic/BaseActivity;->access$602(Lco/dorrilia/tmz/view/generic/BaseActivity;Landroid/app/Dialog;)Landroid/app/Dialog;");
            Dialog retval = instance._dialog = value;
            StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->access$602(Lco/dorrilia/tmz/view/generic/BaseActivity;Landroid/app/Dialog;)Landroid/app/Dialog;");
            return retval;
        }

        public static void guardedFinish(BaseActivity instance)
        {
            Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->finish()V");
            if (!DexBridge.isSDKEnabled("com.apptentive"))
                return;
            StartTimeStats.getInstance().startMeasure("com.apptentive","Lco/dorrilia/tmz/view/generic/BaseActivity;->finish()V");
            instance.finish();
            StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->finish()V");
            return;
        }
    };
    /**
     * Builds fresh empty containers; a second call would discard every tracked screen and saved
     * entry.
     */
    static void initStatics()
    {
        ClearStackIntentFilter = new IntentFilter(CLEAR_SECTION_STACK);
        _activityList = new LinkedList<>();
        _removedActivities = new Stack<>();
    }

    /**
     * Field initializers, including the listeners above, run before this body, which only records
     * start-time measurement.
     */
    public BaseActivity()
    {
        Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/generic/BaseActivity;-><init>()V");
        Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/generic/BaseActivity;-><init>()V");
        DexBridge.startMeasureIfSDKEnabled("com.apptentive|Lco/dorrilia/tmz/view/generic/BaseActivity;-><init>()V");
        StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;-><init>()V");
    }

    /**
     * Snapshot of a screen's class and the three intent extras needed to relaunch it. Only the
     * class, an int and strings are kept, no reference to the finished Activity.
     */
    private static class ActivityData
    {
        Class<?> _activityClass;
        int requestType;
        String apiUrl;
        String pageTitle;
        public ActivityData(final Activity activity)
        {
            _activityClass = activity.getClass();
            // -1 is stored when the intent has no REQUEST_TYPE, and restoreDeletedActivity passes
            // that -1 on.
            requestType = guardedGetIntExtra(activity.getIntent(), BaseActivity.REQUEST_TYPE, -1);
            apiUrl = guardedGetStringExtra(activity.getIntent(), BaseActivity.API_URL);
            pageTitle = guardedGetStringExtra(activity.getIntent(), BaseActivity.PAGE_TITLE);
        }

        /**
         * A null intent gives 0 here, not defaultValue.
         */
        public static int guardedGetIntExtra(Intent intent, String name, int defaultValue)
        {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getIntExtra(Ljava/lang/String;I)I");
            if (intent == null)
            {
                return 0;
            }
            return intent.getIntExtra(name, defaultValue);
        }

        public static String guardedGetStringExtra(Intent intent, String name)
        {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getStringExtra(Ljava/lang/String;)Ljava/lang/String;");
            if (intent == null)
            {
                return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
            }
            return intent.getStringExtra(name);
        }
    }


    /**
     * The fixed entry means outState always holds at least one key; the superclass save is skipped
     * when com.apptentive is disabled.
     */
    protected void onSaveInstanceState(final Bundle outState)
    {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        guardedSuperOnSaveInstanceState(outState);

    }

    public HeaderBarResizer getHeaderBarResizer()
    {
        return _headerBarResizer;
    }

    /**
     * Returns the flag set in onResume and cleared in onPause.
     */
    public boolean isVisible()
    {
        return isVisible;
    }

    /**
     * When com.apptentive is disabled, performCreate never runs, so the screen gets no layout, no
     * receiver and no list entry before it finishes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/generic/BaseActivity;->onCreate(Landroid/os/Bundle;)V");
        if (!DexBridge.isSDKEnabled("com.apptentive"))
        {
            // Without the SDK the activity closes right away
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        LocationBridge.monitorLocationAccess("com.apptentive", getIntent(), "onCreate");
        StartTimeStats.getInstance().startMeasure("com.apptentive","Lco/dorrilia/tmz/view/generic/BaseActivity;->onCreate(Landroid/os/Bundle;)V");
        performCreate(savedInstanceState);
        StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->onCreate(Landroid/os/Bundle;)V");
    }

    /**
     * Does the real creation work; it sets the content view, drawer and header bar that
     * getHeaderBar and getContentContainer read, so overrides should call it before touching them.
     */
    protected void performCreate(Bundle savedInstanceState)
    {
        _isNewInstance = savedInstanceState == null;

        // When the application reports it was killed, the saved bundle is dropped and the
        // superclass creates as if fresh. The arguments are whether this is a re-creation and
        // whether no screens are listed yet.
        if (TMZApplication.get().getAppWasKilled(_isNewInstance == false, _activityList.size() == 0))
        {
            guardedSuperOnCreate(null);
        } else
        {
            guardedSuperOnCreate(savedInstanceState);
        }

        Omniture.setUp(this);
        Utility.initialize(this);

        // Before Android M, permissions are granted at install, so location is tracked directly;
        // from M on it is tracked only when fine location was granted at runtime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            Omniture.trackLocation(getApplicationContext());
        } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            Omniture.trackLocation(getApplicationContext());
        }

        // These per-instance flags start cleared; onStop, onResume and onApplicationInitialized
        // move them.
        _leftActivity = false;
        _restoreMemoryRequired = false;
        _initialized = false;

        Utility.traceMemory(toString());

        _drawerLayout = (DrawerLayout) Resource.inflate(R.layout.base_main);
        // Locked closed so a swipe does not open the drawer; the listener below unlocks it while
        // it is open and locks it again once it closes.
        _drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        _drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener()
        {


            @Override
            public void onDrawerClosed(View view)
            {
                guardedGetDrawerLayout(BaseActivity.this).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                Omniture.trackAction(new OmnitureActions.NavCloseAction(guardedGetThisActivity(BaseActivity.this).getClass().getSimpleName()));
            }

            public static Activity guardedGetThisActivity(BaseActivity instance)
            {
                Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->access$000(Lco/dorrilia/tmz/view/generic/BaseActivity;)Landroid/app/Activity;");
                if (!DexBridge.isSDKEnabled("com.apptentive"))
                    return (Activity) DexBridge.generateEmptyObject("Landroid/app/Activity;");
                StartTimeStats.getInstance().startMeasure("com.apptentive","Lco/dorrilia/tmz/view/generic/BaseActivity;->access$000(Lco/dorrilia/tmz/view/generic/BaseActivity;)Landroid/app/Activity;");
                Activity retval = instance._thisActivity;
                StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->access$000(Lco/dorrilia/tmz/view/generic/BaseActivity;)Landroid/app/Activity;");
                return retval;
            }

            public static DrawerLayout guardedGetDrawerLayout(BaseActivity instance)
            {
                Logger.d("Apptentive|SafeDK: Field> Lco/dorrilia/tmz/view/generic/BaseActivity;->_drawerLayout:Landroid/support/v4/widget/DrawerLayout;");
                if (!DexBridge.isSDKEnabled("com.apptentive"))
                    return (DrawerLayout) DexBridge.generateEmptyObject("Landroid/support/v4/widget/DrawerLayout;");
                StartTimeStats.getInstance().startMeasure("com.apptentive","Lco/dorrilia/tmz/view/generic/BaseActivity;->_drawerLayout:Landroid/support/v4/widget/DrawerLayout;");
                DrawerLayout retval = instance._drawerLayout;
                StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->_drawerLayout:Landroid/support/v4/widget/DrawerLayout;");
                return retval;
            }

            @Override
            public void onDrawerOpened(View view)
            {
                guardedGetDrawerLayout(BaseActivity.this).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                Omniture.trackAction(new OmnitureActions.NavOpenAction(guardedGetThisActivity(BaseActivity.this).getClass().getSimpleName()));
            }

            @Override
            public void onDrawerSlide(View view, float slideOffset)
            {
            }

            @Override
            public void onDrawerStateChanged(int newState)
            {
            }
        });

        setContentView(_drawerLayout);

        // The menu reports choices back through selectMenuOption and closeMenu on this screen.
        _drawer = (NavigationMenu) _drawerLayout.findViewById(R.id.drawer_menu);
        _drawer.setMenuListener(this);
        // Highlights this screen's section in the menu, or passes -1 when the screen is none of
        // the listed sections.
        _drawer.setSelectedMenuItem(getOptionFromSection(BaseActivity.this));

        // Activity.findViewById searches the content view, so this lookup must stay after
        // setContentView.
        _headerBarLayout = (HeaderBarLayout) findViewById(R.id.main_content);


        setHeaderBarLayout();
        assignHeaderBarListener();

        // Opening the home screen starts a new history: both containers are cleared before
        // registerForBroadcasts adds this screen, leaving home as the only entry and nothing to
        // relaunch.
        if (isHomeActivity())
        {
            _activityList.clear();
            _removedActivities.clear();
        }

        registerForBroadcasts();
    }

    /**
     * Registers for the clear broadcast and adds this screen to the tail of the shared list;
     * performDestroy undoes both.
     */
    private void registerForBroadcasts()
    {
        LocalBroadcastManager.getInstance(this).registerReceiver(_onReceiveBroadcast, ClearStackIntentFilter);

        // Add this activity to the tail of the list so when the system removes it, we
        // can remove it from the list
        _activityList.addLast(this);

        // Example: with six screens listed, adding a seventh makes the size 7, so the oldest is
        // removed, saved on the stack and finished, leaving six. One removal per add is enough
        // because each add grows the list by one.
        if (_activityList.size() > MAXIMUM_ACTIVITIES)
        {
            Activity firstActivity = _activityList.removeFirst();
            _removedActivities.push(new ActivityData(firstActivity));

            firstActivity.finish();
        }
    }

    /**
     * If the activity should load API_URL it will call this method. Derived
     * classes can override this to perform operations before initialize is called.
     */
    protected void loadApiUrl()
    {
        // A missing API_URL gives null and leads to initialize with no data; KEY_IS_LIVE defaults
        // to false.
        String url = guardedGetStringExtra(getIntent(), API_URL);
        bIsLive = guardedGetBooleanExtra(getIntent(), KEY_IS_LIVE,false);

        if (url != null)
        {
            // REQUEST_TYPE chooses both the return type and the field list; -1 when the extra is
            // absent.
            final int requestType = guardedGetIntExtra(getIntent(), REQUEST_TYPE,-1);
            Type returnType = MiddlewareRequestTypes.getRequestReturnType(requestType);

            // An API_URL without a known request type throws Error, not Exception, so ordinary
            // catch (Exception) blocks do not absorb it.
            if (returnType == null)
                throw new Error("Error: provided an API_URL without a REQUEST_TYPE");

            // The request type's field list is merged into the URL before the request is built.
            url = RequestUrl.addFields(url, MiddlewareRequestFactory.getRequestFields(requestType));

            // The request reports back to _onLoadEntity, which applies the data now or on the next
            // resume.
            MiddlewareRequest request = guardedNewMiddlewareRequest(returnType, url, _onLoadEntity);

            TMZApplication.get().getContentLoader().queueRequest(request);
        } else
        {
            // No URL means nothing to fetch, so initialize runs at once with null data.
            initialize(null, _isNewInstance);
        }
    }

    @Override
    protected void onStart()
    {
        // Each start engages the generic_event event and asks the application to initialize with
        // this screen as the listener; _initialized stops repeated callbacks from loading again.
        guardedSuperOnStart();
        guardedEngage(_thisActivity, "generic_event");

        TMZApplication.get().initialize(this);
    }

    @Override
    protected void onResume()
    {
        guardedSuperOnResume();
        // Set before the delayed data below is handled, and read by _onLoadEntity for any data
        // that arrives later.
        isVisible = true;

        Omniture.lifecycleOnResume(this);
        guardedNotifyEnterForeground();

        // Restores only when onStop released memory because another screen was started;
        // restoreMemory runs before the image reload.
        if (_restoreMemoryRequired)
        {
            restoreMemory();
            restoreBitmaps();
            _restoreMemoryRequired = false;
        }

        // Data parked by _onLoadEntity while the screen was hidden is applied once here and then
        // dropped.
        if (_delayedResponseData != null)
        {
            initialize(_delayedResponseData, _isNewInstance);
            _delayedResponseData = null;
        }
    }

    @Override
    protected void onPause()
    {
        guardedSuperOnPause();
        // From here on, data that arrives is parked for onResume instead of being applied.
        isVisible = false;
        Omniture.livecycleOnPause(this);
        guardedNotifyExitForeground();
    }

    @Override
    protected void onStop()
    {
        guardedSuperOnStop();

        // A stop that follows a startActivity call frees images and memory; a stop for other
        // reasons, such as the app going to the background, keeps them.
        if (_leftActivity)
        {
            // We have released memory, prepare to restore on resume
            _restoreMemoryRequired = true;
            _leftActivity = false;

            releaseBitmaps();
            releaseMemory();
        }
    }

    protected boolean isHomeActivity()
    {
        // Compares exact classes, so a subclass of the home class does not count as home.
        return this.getClass().equals(ActivityLauncher.getHomeClass());
    }

    public void onBackPressed()
    {
        // This screen leaves the list first, so the checks below see only the other screens.
        _activityList.remove(this);

        // True when this was the last listed screen but earlier screens had been pushed out by the
        // cap or the clear broadcast.
        boolean hasRemovedActivities = _activityList.size() == 0 && _removedActivities.size() > 0;

        // Example: after a clear broadcast the new section is the only listed screen and the stack
        // holds one saved screen; Back pops and relaunches it and finishes this one. With an empty
        // stack and this screen as task root, home is opened instead. The home screen never takes
        // this branch.
        if ((hasRemovedActivities || isTaskRoot()) && BaseActivity.this.isHomeActivity() == false)
        {
            TMZApplication.get().resetAppWasKilled();

            if (!restoreDeletedActivies())
            {
                processActivityClass(ActivityLauncher.getHomeClass());
            }

            BaseActivity.this.finish();
        } else
        {
            // Only the home screen reaches here with this flag set, since any other screen would
            // have taken the first branch; Back is then ignored and home stays open.
            if (hasRemovedActivities)
            {
                return;
            }

            guardedSuperOnBackPressed();
        }
    }

    /**
     * Clears the image views under the root layout; restoreBitmaps reloads them, and onResume
     * calls it only after this ran in onStop.
     */
    private void releaseBitmaps()
    {
        Utility.log("CLEARING URLS: " + this);
        Utility.clearUrlImageViews(_drawerLayout);
    }

    private void restoreBitmaps()
    {
        Utility.log("RESTORING ALL IMAGES: " + this);
        Utility.reloadUrlImageViews(_drawerLayout);
    }

    // We need to override all the start activity methods to track when an Activity is
    // starting another Activity. This way we know if we left the current activity stopping
    // and released memory.
    @Override
    public void startActivity(Intent intent)
    {
        // The flag is set before the null check, so even a dropped null intent marks the screen as
        // left.
        _leftActivity = true;
        Logger.d("ApptentiveCamera|SafeDK: Partial-Camera> Lco/dorrilia/tmz/view/generic/BaseActivity;->safedk_ApptentiveBaseActivity_startActivity_5fe18650ad7e13e90a7ca439c62eaf97(Lcom/apptentive/android/sdk/ApptentiveBaseActivity;)V");
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/apptentive/android/sdk/ApptentiveBaseActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.apptentive");
        // The launch goes ahead unless camera use is off for com.apptentive and the intent is a
        // camera action; such an intent is not started and nothing is reported.
        if (CameraBridge.isCameraEnabled("com.apptentive") || !CameraBridge.isIntentCameraAction(intent))
        {
            super.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode)
    {
        // Same rule as startActivity: set the flag, drop null intents, skip blocked camera
        // actions.
        _leftActivity = true;
        Logger.d("ApptentiveCamera|SafeDK: Partial-Camera> Lco/dorrilia/tmz/view/generic/BaseActivity;->safedk_ApptentiveBaseActivity_startActivityForResult_c5f86f83648eae870acd22985226bf10(Lcom/apptentive/android/sdk/ApptentiveBaseActivity;)V");
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/apptentive/android/sdk/ApptentiveBaseActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.apptentive");
        if (CameraBridge.isCameraEnabled("com.apptentive") || !CameraBridge.isIntentCameraAction(intent))
        {
            super.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void startActivityForResult(Intent intent, int requestCode, Bundle options)
    {
        // Same rule again for the overload with an options bundle.
        _leftActivity = true;
        Logger.d("ApptentiveCamera|SafeDK: Partial-Camera> Lco/dorrilia/tmz/view/generic/BaseActivity;->safedk_ApptentiveBaseActivity_startActivityForResult_0c6edb28304229a00f3632fb88d45939(Lcom/apptentive/android/sdk/ApptentiveBaseActivity;)V");
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/apptentive/android/sdk/ApptentiveBaseActivity;->startActivityForResult(Landroid/content/Intent;ILandroid/os/Bundle;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.apptentive");
        if (CameraBridge.isCameraEnabled("com.apptentive") || !CameraBridge.isIntentCameraAction(intent))
        {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    protected void setHeaderBarLayout()
    {
        // Subclasses override to use another header layout; 157 goes through Utility.toPixels
        // before being passed as the header size.
        _headerBarLayout.setHeaderBar(this, R.layout.headerbar_main, (int) Utility.toPixels(157));
    }

    private void assignHeaderBarListener()
    {
        // A layout without a header bar gets no menu, logo, search or back wiring at all.
        if (getHeaderBar() != null)
        {
            getHeaderBar().setDrawer(_drawerLayout, getMenuButtons());
            assignLogoClickListener();
            assignSearchListener();
            assignBackListener();
        }
    }

    /**
     * Add a back button listener
     */
    private void assignBackListener()
    {
        // Each header button is optional; a layout without the id simply gets no listener.
        View backBtn = getHeaderBar().findViewById(R.id.header_back_button);
        if (backBtn != null)
        {
            backBtn.setOnClickListener(_backButtonListener);
        }
    }

    /**
     * Add a search button listener
     */
    private void assignSearchListener()
    {
        View searchBtn = getHeaderBar().findViewById(R.id.header_search_button);
        if (searchBtn != null)
        {
            searchBtn.setOnClickListener(_searchButtonListener);
        }

        // The full and the collapsed search buttons share one listener.
        View collapseSearchBtn = getHeaderBar().findViewById(R.id.header_search_button_collapsed);
        if (collapseSearchBtn != null)
        {
            collapseSearchBtn.setOnClickListener(_searchButtonListener);
        }
    }

    /**
     * Ids handed to HeaderBar.setDrawer together with the drawer; overrides can return other or
     * more ids.
     */
    protected int[] getMenuButtons()
    {
        return new int[]{R.id.header_menu_button};
    }

    protected void assignLogoClickListener()
    {
        // A logo tap runs onTapTMZ, which opens the home screen without clearing the section
        // stack.
        final View image = getHeaderBar().findViewById(R.id.header_tmz_logo);
        if (image != null)
        {
            image.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    guardedOnTapTMZ(BaseActivity.this);
                }

                public static void guardedOnTapTMZ(BaseActivity instance)
                {
                    Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->onTapTMZ()V");
                    if (!DexBridge.isSDKEnabled("com.apptentive"))
                        return;
                    StartTimeStats.getInstance().startMeasure("com.apptentive","Lco/dorrilia/tmz/view/generic/BaseActivity;->onTapTMZ()V");
                    instance.onTapTMZ();
                    StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->onTapTMZ()V");
                    return;
                }
            });
        }
    }

    public void setContent(final View view)
    {
        // The view is added to the header layout's content container; null is ignored, and
        // repeated calls add views rather than replace them.
        FrameLayout container = getContentContainer();

        if (view != null)
        {
            container.addView(view);
        }
    }

    @Override
    public void onApplicationInitialized()
    {
        // Only the first callback loads; later ones, such as after the screen starts again, do
        // nothing.
        if (_initialized == false)
        {
            _initialized = true;

            // Posted to the UI thread, so the callback may arrive on any thread while initialize
            // still runs where views can be touched.
            runOnUiThread(new Runnable()
            {

                @Override
                public void run()
                {
                    // When the application already holds entity data, initialize gets null and no
                    // request is made; otherwise loadApiUrl either queues a request or initializes
                    // with null.
                    if (TMZApplication.get().haveEntityData())
                    {
                        guardedInitialize(BaseActivity.this, null, guardedIsNewInstance(BaseActivity.this));
                    } else
                    {
                        guardedLoadApiUrl(BaseActivity.this);
                    }
                }

                public static boolean guardedIsNewInstance(BaseActivity instance)
                {
                    Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->access$400(Lco/dorrilia/tmz/view/generic/BaseActivity;)Z");
                    if (!DexBridge.isSDKEnabled("com.apptentive"))
                        return false;
                    StartTimeStats.getInstance().startMeasure("com.apptentive","Lco/dorrilia/tmz/view/generic/BaseActivity;->access$400(Lco/dorrilia/tmz/view/generic/BaseActivity;)Z");
                    boolean retval = instance._isNewInstance;
                    StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->access$400(Lco/dorrilia/tmz/view/generic/BaseActivity;)Z");
                    return retval;
                }

                public static void guardedInitialize(BaseActivity instance, TMZDataSource data, boolean isNewInstance)
                {
                    Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->initialize(Lco/dorrilia/tmz/data/service/listeners/TMZDataSource;Z)V");
                    if (!DexBridge.isSDKEnabled("com.apptentive"))
                        return;
                    StartTimeStats.getInstance().startMeasure("com.apptentive","Lco/dorrilia/tmz/view/generic/BaseActivity;->initialize(Lco/dorrilia/tmz/data/service/listeners/TMZDataSource;Z)V");
                    instance.initialize(data, isNewInstance);
                    StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->initialize(Lco/dorrilia/tmz/data/service/listeners/TMZDataSource;Z)V");
                }

                public static void guardedLoadApiUrl(BaseActivity instance)
                {
                    Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->loadApiUrl()V");
                    if (!DexBridge.isSDKEnabled("com.apptentive"))
                        return;
                    StartTimeStats.getInstance().startMeasure("com.apptentive","Lco/dorrilia/tmz/view/generic/BaseActivity;->loadApiUrl()V");
                    instance.loadApiUrl();
                    StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->loadApiUrl()V");
                }
            });
        }
    }

    @Override
    public void onApplicationInitializeFailure(final String message)
    {
        // Through the overloads this becomes retryable true with no cancel listener; with no
        // request the dialog shows OK and OK or cancel only closes it. If a Retry dialog is
        // pending, nothing is shown.
        showErrorDialog(null, message, true);
    }

    public void onTapTMZ()
    {
        // Tracks the tap with this screen's class name, then opens home;
        // processActivityClassWithoutClosing reselects instead when this already is the home
        // class.
        Omniture.trackAction(new OmnitureActions.TmzLogoAction(_thisActivity.getClass().getSimpleName()));
        processActivityClassWithoutClosing(ActivityLauncher.getHomeClass());
    }

    @Override
    public void closeMenu()
    {
        // Closes the drawer without tracking; the drawer listener then locks it and records the
        // close.
        _drawerLayout.closeDrawer(_drawer);
    }

    /**
     * Open the search control
     */
    protected void openSearch()
    {
        ActivityLauncher.launchSearch(this);
    }

    private int getOptionFromSection(Activity activity)
    {
        // Returns the menu item id for the screen's section, or -1 when it matches none of the
        // checks.
        int option = -1;
        if (this instanceof SportsSectionActivity)
        {
            option = R.id.nav_menu_sports;
        } else if (activity instanceof NewsSectionActivity)
        {
            option = R.id.nav_menu_news;
        } else if (this instanceof VideosActivity)
        {
            option = R.id.nav_menu_videos;
        } else if (this instanceof PhotosSectionActivity)
        {
            option = R.id.nav_menu_photos;
        } else if (this instanceof CelebsSectionActivity)
        {
            option = R.id.nav_menu_celebs;
        } else if (this instanceof ShowsSectionActivity)
        {
            option = R.id.nav_menu_shows;
        }

        return option;
    }

    private static Class<?> getSectionFromOption(int id)
    {
        // Maps a menu item to its section class and records the navigation action as a side
        // effect; other ids give null, and selectMenuOption then tries processOtherMenuOptions.
        Class<?> retval = null;

        if (id == R.id.nav_menu_news)
        {
            retval = NewsSectionActivity.class;
            Omniture.trackAction(OmnitureActions.newsNavAction);

        } else if (id == R.id.nav_menu_sports)
        {
            retval = SportsSectionActivity.class;
            Omniture.trackAction(OmnitureActions.sportsNavAction);

        } else if (id == R.id.nav_menu_photos)
        {
            retval = PhotosSectionActivity.class;
            Omniture.trackAction(OmnitureActions.photosNavAction);

        } else if (id == R.id.nav_menu_videos)
        {
            retval = VideosActivity.class;
            Omniture.trackAction(OmnitureActions.videosNavAction);

        } else if (id == R.id.nav_menu_shows)
        {
            retval = ShowsSectionActivity.class;
            Omniture.trackAction(OmnitureActions.showsNavAction);

        } else if (id == R.id.nav_menu_celebs)
        {
            retval = CelebsSectionActivity.class;
            Omniture.trackAction(OmnitureActions.celebsNavAction);

        }
        return retval;
    }

    private boolean processOtherMenuOptions(int id)
    {
        // Launches the non-section destinations and returns false for unknown ids, in which case
        // selectMenuOption leaves the menu open.
        boolean retval = true;

        if (id == R.id.nav_menu_tv_listing)
        {
            ActivityLauncher.launchSectionTVListing(this);
            Omniture.trackAction(OmnitureActions.tvListingsAction);

        } else if (id == R.id.nav_menu_settings)
        {
            ActivityLauncher.launchSectionSettings(this);
            Omniture.trackAction(OmnitureActions.settingsAction);

        } else if (id == R.id.nav_menu_tour)
        {

            ActivityLauncher.launchSectionTour(this);
            Omniture.trackAction(OmnitureActions.tourAction);

        } else if (id == R.id.navmenu_tip_container)
        {
            ActivityLauncher.launchSectionContactTMZ(this, "TMZonTMZ");
            Omniture.trackAction(OmnitureActions.navGotATipAction);

        } else
        {
            retval = false;
        }

        return retval;
    }

    public void processActivityClass(Class<?> activityClass)
    {
        // Opens the class with section type 0 and, unlike processActivityClassWithoutClosing,
        // clears the section stack first.
        processActivityClass(activityClass, 0);
    }

    /**
     * Navigates to a new screen without clearing the section stack.
     *
     * @param activityClass the activity to open
     */
    public void processActivityClassWithoutClosing(Class<?> activityClass)
    {
        // KEY_TYPE_SECTION is always 0 on this path.
        Intent intent = new Intent(this, activityClass);
        guardedPutExtra(intent, KEY_TYPE_SECTION, 0);
        closeMenu();

        // Picking the class of the current screen calls onActivityReselected instead of stacking a
        // second copy.
        if (this.getClass().equals(activityClass))
        {
            onActivityReselected();
        } else
            guardedStartActivity(this, intent);
    }

    /**
     * Takes the section type from the caller and broadcasts CLEAR_SECTION_STACK before starting,
     * so each listed screen, this one included, finishes once the broadcast is delivered.
     */
    public void processActivityClass(Class<?> activityClass, int typeSection)
    {
        Intent intent = new Intent(this, activityClass);
        guardedPutExtra(intent, KEY_TYPE_SECTION, typeSection);
        closeMenu();

        if (this.getClass().equals(activityClass))
        {
            onActivityReselected();
        }else {
                // The broadcast is sent before the start, and the new screen registers its own
                // receiver only when it is created.
                broadcastClearSectionStack();
                guardedStartActivity(this, intent);
        }
    }

    @Override
    public void selectMenuOption(int itemId)
    {
        // Section items go through processActivityClassWithoutClosing, which closes the menu
        // itself and does not clear the stack; other known items close the menu after launching.
        final Class<?> section = getSectionFromOption(itemId);

        if (section != null)
        {
            processActivityClassWithoutClosing(section);
        } else if (processOtherMenuOptions(itemId))
        {
            closeMenu();
        }
    }

    protected void broadcastClearSectionStack()
    {

        // Sent through LocalBroadcastManager, so only this app's registered receivers, the
        // _onReceiveBroadcast of each screen, get it.
        Intent intent = new Intent();
        guardedSetAction(intent, BaseActivity.CLEAR_SECTION_STACK);
        guardedSendBroadcast(LocalBroadcastManager.getInstance(this), intent);
    }

    /**
     * Hook for when the user picks the screen already shown; empty here.
     */
    protected void onActivityReselected()
    {
    }

    public HeaderBarLayout getLayout()
    {
        return _headerBarLayout;
    }

    public HeaderBar getHeaderBar()
    {
        // Null when the header layout has no header bar, which assignHeaderBarListener checks
        // before wiring buttons.
        return _headerBarLayout.getHeaderBar();
    }

    public FrameLayout getContentContainer()
    {
        return _headerBarLayout.getContentContainer();
    }

    /**
     * Opens search through openSearch, which subclasses may override, then tracks the action with
     * the screen's class name.
     */
    private View.OnClickListener _searchButtonListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            guardedOpenSearch(BaseActivity.this);
            Omniture.trackAction(new OmnitureActions.SearchAction(guardedGetThisActivity(BaseActivity.this).getClass().getSimpleName()));
        }

        public static Activity guardedGetThisActivity(BaseActivity instance)
        {
            Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->access$000(Lco/dorrilia/tmz/view/generic/BaseActivity;)Landroid/app/Activity;");
            if (!DexBridge.isSDKEnabled("com.apptentive"))
                return (Activity) DexBridge.generateEmptyObject("Landroid/app/Activity;");
            StartTimeStats.getInstance().startMeasure("com.apptentive","Lco/dorrilia/tmz/view/generic/BaseActivity;->access$000(Lco/dorrilia/tmz/view/generic/BaseActivity;)Landroid/app/Activity;");
            Activity retval = instance._thisActivity;
            StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->access$000(Lco/dorrilia/tmz/view/generic/BaseActivity;)Landroid/app/Activity;");
            return retval;
        }

        public static void guardedOpenSearch(BaseActivity instance)
        {
            Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->openSearch()V");
            if (!DexBridge.isSDKEnabled("com.apptentive"))
                return;
            StartTimeStats.getInstance().startMeasure("com.apptentive","Lco/dorrilia/tmz/view/generic/BaseActivity;->openSearch()V");
            instance.openSearch();
            StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->openSearch()V");
            return;
        }
    };


    /**
     * The header back button runs the same onBackPressed logic as the system Back key, list
     * bookkeeping included.
     */
    private View.OnClickListener _backButtonListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            guardedOnBackPressed(BaseActivity.this);
        }

        public static void guardedOnBackPressed(BaseActivity instance)
        {
            Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->onBackPressed()V");
            if (!DexBridge.isSDKEnabled("com.apptentive"))
                return;
            StartTimeStats.getInstance().startMeasure("com.apptentive","Lco/dorrilia/tmz/view/generic/BaseActivity;->onBackPressed()V");
            instance.onBackPressed();
            StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->onBackPressed()V");
            return;
        }
    };

    public void closeDialog()
    {
        // Does nothing when no dialog is held; after dismissing, the field is cleared so
        // showLoadDialog can show a new one.
        if (_dialog != null)
        {
            _dialog.dismiss();
            _dialog = null;
        }
    }

    public void showErrorDialog(TMZBaseRequest request, String message, boolean fatal)
    {
        // fatal is passed on as the retryable argument, and a cancel listener is asked for only
        // with a request and fatal false. Example: a request with fatal false gives an OK dialog
        // whose OK or cancel finishes the screen; fatal true gives Retry and no cancel listener.
        boolean retryBtn = request != null && fatal == false;
        showErrorDialog(request, message, fatal, retryBtn);
    }

    /**
     * shouldHaveCancelListener chooses between _defaultDialogCancelListener and no listener.
     */
    public void showErrorDialog(TMZBaseRequest request, String message, boolean retryable, boolean shouldHaveCancelListener) {

        // A screen opened with KEY_IS_LIVE set finishes on any error instead of showing a dialog.
        if (bIsLive) {
            BaseActivity.this.finish();
        } else {
            showErrorDialog(request, message, retryable, shouldHaveCancelListener ? _defaultDialogCancelListener : null);
        }
    }

    public void showErrorDialog(final TMZBaseRequest request, String message, final boolean retryable, final DialogInterface.OnCancelListener listener)
    {
        // A finishing screen gets no dialog.
        if (isFinishing())
        {
            return;
        }

        boolean requestAvailable = request != null;

        // While a Retry dialog is pending, only another retryable request replaces it; that
        // request joins the pending set, so one Retry requeues all of them.
        if (_errorRequests.size() > 0 && !(requestAvailable && retryable))
        {
            // Don't show another dialog
            return;
        }

        // Dismissing does not fire the cancel listener, so pending retries survive the
        // replacement.
        closeDialog();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        boolean retryButton = requestAvailable && retryable;
        String button = retryButton == true ? "Retry" : "OK";

        if (retryButton)
        {
            _errorRequests.add(request);
        }
        final boolean haveRequest = request != null;
        builder.setMessage(message).setPositiveButton(button, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                // The field is cleared only when it still refers to this dialog, since a later
                // call may already have replaced it.
                if (_dialog == dialog)
                {
                    _dialog = null;
                }
                // The set is swapped for a new empty one before requeuing, so failures reported
                // during requeuing fill the new set instead of changing the one being iterated.
                if (guardedGetErrorRequests(BaseActivity.this).size() > 0)
                {
                    HashSet<TMZBaseRequest> attempts = guardedGetErrorRequests(BaseActivity.this);
                    guardedSetErrorRequests(BaseActivity.this, new HashSet<TMZBaseRequest>());

                    for (TMZBaseRequest r : attempts)
                    {
                        TMZApplication.get().getContentLoader().queueRequest(r);
                    }
                } else

                if (haveRequest && !retryable && listener != null)
                {
                    // User hit the OK button, let's finish activity
                    guardedFinish(BaseActivity.this);
                }
            }

            public static void guardedFinish(BaseActivity instance)
            {
                Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->finish()V");
                if (!DexBridge.isSDKEnabled("com.apptentive"))
                    return;
                StartTimeStats.getInstance().startMeasure("com.apptentive","Lco/dorrilia/tmz/view/generic/BaseActivity;->finish()V");
                instance.finish();
                StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->finish()V");
                return;
            }

            public static HashSet guardedGetErrorRequests(BaseActivity instance)
            {
                Logger.d("Apptentive|SafeDK: Field> Lco/dorrilia/tmz/view/generic/BaseActivity;->_errorRequests:Ljava/util/HashSet;");
                if (!DexBridge.isSDKEnabled("com.apptentive"))
                    return (HashSet) DexBridge.generateEmptyObject("Ljava/util/HashSet;");
                StartTimeStats.getInstance().startMeasure("com.apptentive","Lco/dorrilia/tmz/view/generic/BaseActivity;->_errorRequests:Ljava/util/HashSet;");
                HashSet retval = instance._errorRequests;
                StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->_errorRequests:Ljava/util/HashSet;");
                return retval;
            }

            public static void guardedSetErrorRequests(BaseActivity instance, HashSet value)
            {
                Logger.d("Apptentive|SafeDK: Field> Lco/dorrilia/tmz/view/generic/BaseActivity;->_errorRequests:Ljava/util/HashSet;");
                if (!DexBridge.isSDKEnabled("com.apptentive"))
                    return;
                StartTimeStats.getInstance().startMeasure("com.apptentive","Lco/dorrilia/tmz/view/generic/BaseActivity;->_errorRequests:Ljava/util/HashSet;");
                instance._errorRequests = value;
                StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->_errorRequests:Ljava/util/HashSet;");
                return;
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener()
        {

            @Override
            public void onCancel(final DialogInterface dialog)
            {
                // Cancelling drops every pending retry, so none of those requests is requeued from
                // this dialog.
                if (_dialog == dialog)
                {
                    _dialog = null;
                }
                guardedGetErrorRequests(BaseActivity.this).clear();

                // The caller's listener runs last; the default one finishes the screen.
                if (listener != null)
                    listener.onCancel(dialog);
            }

            public static HashSet guardedGetErrorRequests(BaseActivity instance)
            {
                Logger.d("Apptentive|SafeDK: Field> Lco/dorrilia/tmz/view/generic/BaseActivity;->_errorRequests:Ljava/util/HashSet;");
                if (!DexBridge.isSDKEnabled("com.apptentive"))
                    return (HashSet) DexBridge.generateEmptyObject("Ljava/util/HashSet;");
                StartTimeStats.getInstance().startMeasure("com.apptentive","Lco/dorrilia/tmz/view/generic/BaseActivity;->_errorRequests:Ljava/util/HashSet;");
                HashSet retval = instance._errorRequests;
                StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->_errorRequests:Ljava/util/HashSet;");
                return retval;
            }
        });
        // Kept in the field so closeDialog, showLoadDialog and the callbacks above can see it.
        _dialog = builder.create();
        _dialog.show();
    }

    /**
     * The single dialog this screen shows at a time, error or progress; null when none is up.
     */
    private Dialog _dialog;

    public void showLoadDialog(String title, boolean cancelable)
    {
        // Does nothing while any dialog is up, so a progress dialog never covers an error dialog;
        // callers remove it with closeDialog.
        if (isFinishing() || _dialog != null)
        {
            return;
        }

        _dialog = new ProgressDialog(this);
        _dialog.setTitle(title);
        ((ProgressDialog) _dialog).setIndeterminate(true);
        _dialog.setCancelable(cancelable);

        // Only a cancelable progress dialog gets the default listener, so cancelling it finishes
        // the screen.
        if (cancelable)
        {
            _dialog.setOnCancelListener(_defaultDialogCancelListener);
        }

        _dialog.show();
    }

    @Override
    protected void onDestroy()
    {
        Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/generic/BaseActivity;->onDestroy()V");
        // With com.apptentive disabled only the platform teardown runs, matching onCreate, which
        // also skipped registration and the list entry.
        if (!DexBridge.isSDKEnabled("com.apptentive"))
        {
            super.onDestroy();
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.apptentive","Lco/dorrilia/tmz/view/generic/BaseActivity;->onDestroy()V");
        performDestroy();
        StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->onDestroy()V");
    }

    protected void performDestroy()
    {
        guardedSuperOnDestroy();

        // Subviews are released before the root's children are removed.
        Utility.releaseSubviews(_drawerLayout);

        Utility.log("On Destroy = " + this);

        if (_drawerLayout != null)
        {
            _drawerLayout.removeAllViews();
        }
        // Pairs with the registration in registerForBroadcasts; the receiver must go before the
        // screen is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(_onReceiveBroadcast);
        // Screens already removed by the cap or a clear broadcast are no longer listed, so remove
        // then has no effect.
        _activityList.remove(this);
        System.gc();
    }

    /**
     * Main hook for subclasses. data is the loaded source, or null when no API_URL was given or
     * the application already held entity data. It is called from onApplicationInitialized,
     * loadApiUrl, _onLoadEntity, or onResume for parked data.
     */
    protected void initialize(final TMZDataSource data, boolean isNewInstance)
    {

    }

    /**
     * Called from onResume before restoreBitmaps, only after releaseMemory ran in onStop.
     */
    protected void restoreMemory()
    {

    }

    /**
     * Called from onStop after releaseBitmaps when the screen was left for another one.
     */
    protected void releaseMemory()
    {

    }

    private void restoreDeletedActivity(ActivityData activityData, boolean clear)
    {
        // Rebuilds the launch intent from ActivityData: API URL and request type are always set,
        // the title only when one was saved.
        Intent intent = new Intent(this, activityData._activityClass);
        guardedPutExtra(intent, BaseActivity.API_URL, activityData.apiUrl);
        guardedPutExtra(intent, BaseActivity.REQUEST_TYPE, activityData.requestType);

        // clear adds NEW_TASK and SINGLE_TOP; the one caller here, restoreDeletedActivies, passes
        // false.
        if (clear)
        {
            guardedAddFlags(intent, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        if (activityData.pageTitle != null)
        {
            guardedPutExtra(intent, PAGE_TITLE, activityData.pageTitle);
        }

        guardedStartActivity(this, intent);
    }

    private boolean restoreDeletedActivies()
    {
        // Pops the most recently removed screen and relaunches it; false with an empty stack tells
        // onBackPressed to open home instead.
        if (_removedActivities.size() > 0)
        {
            restoreDeletedActivity(_removedActivities.pop(), false);
            return true;
        }

        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        guardedSuperOnWindowFocusChanged(hasFocus);

        // Focus loss while visible, for example when a dialog opens over the screen, triggers the
        // alert check; focus loss while paused does not.
        if (!hasFocus && isVisible)
        {
            OmnitureAlertTrackHelper.checkDialogAndTrackIfPresent();
        }
    }

    // The ApptentiveBaseActivity callbacks only run while the SDK is enabled
    private void guardedSuperOnBackPressed()
    {
        Logger.d("Apptentive|SafeDK: Call> Lcom/apptentive/android/sdk/ApptentiveBaseActivity;->onBackPressed()V");
        if (!DexBridge.isSDKEnabled("com.apptentive"))
            return;
        StartTimeStats.getInstance().startMeasure("com.apptentive","Lcom/apptentive/android/sdk/ApptentiveBaseActivity;->onBackPressed()V");
        super.onBackPressed();
        StartTimeStats.getInstance().stopMeasure("Lcom/apptentive/android/sdk/ApptentiveBaseActivity;->onBackPressed()V");
    }

    /**
     * Skipped when the SDK is off, which is also the case where onCreate calls super.onCreate
     * itself and returns.
     */
    private void guardedSuperOnCreate(Bundle savedInstanceState)
    {
        Logger.d("Apptentive|SafeDK: Call> Lcom/apptentive/android/sdk/ApptentiveBaseActivity;->onCreate(Landroid/os/Bundle;)V");
        if (!DexBridge.isSDKEnabled("com.apptentive"))
            return;
        StartTimeStats.getInstance().startMeasure("com.apptentive","Lcom/apptentive/android/sdk/ApptentiveBaseActivity;->onCreate(Landroid/os/Bundle;)V");
        super.onCreate(savedInstanceState);
        StartTimeStats.getInstance().stopMeasure("Lcom/apptentive/android/sdk/ApptentiveBaseActivity;->onCreate(Landroid/os/Bundle;)V");
    }

    private void guardedSuperOnDestroy()
    {
        Logger.d("Apptentive|SafeDK: Call> Lcom/apptentive/android/sdk/ApptentiveBaseActivity;->onDestroy()V");
        if (!DexBridge.isSDKEnabled("com.apptentive"))
            return;
        StartTimeStats.getInstance().startMeasure("com.apptentive","Lcom/apptentive/android/sdk/ApptentiveBaseActivity;->onDestroy()V");
        super.onDestroy();
        StartTimeStats.getInstance().stopMeasure("Lcom/apptentive/android/sdk/ApptentiveBaseActivity;->onDestroy()V");
    }

    private void guardedSuperOnPause()
    {
        Logger.d("Apptentive|SafeDK: Call> Lcom/apptentive/android/sdk/ApptentiveBaseActivity;->onPause()V");
        if (!DexBridge.isSDKEnabled("com.apptentive"))
            return;
        StartTimeStats.getInstance().startMeasure("com.apptentive","Lcom/apptentive/android/sdk/ApptentiveBaseActivity;->onPause()V");
        super.onPause();
        StartTimeStats.getInstance().stopMeasure("Lcom/apptentive/android/sdk/ApptentiveBaseActivity;->onPause()V");
    }

    private void guardedSuperOnResume()
    {
        Logger.d("Apptentive|SafeDK: Call> Lcom/apptentive/android/sdk/ApptentiveBaseActivity;->onResume()V");
        if (!DexBridge.isSDKEnabled("com.apptentive"))
            return;
        StartTimeStats.getInstance().startMeasure("com.apptentive","Lcom/apptentive/android/sdk/ApptentiveBaseActivity;->onResume()V");
        super.onResume();
        StartTimeStats.getInstance().stopMeasure("Lcom/apptentive/android/sdk/ApptentiveBaseActivity;->onResume()V");
    }

    private void guardedSuperOnSaveInstanceState(Bundle outState)
    {
        Logger.d("Apptentive|SafeDK: Call> Lcom/apptentive/android/sdk/ApptentiveBaseActivity;->onSaveInstanceState(Landroid/os/Bundle;)V");
        if (!DexBridge.isSDKEnabled("com.apptentive"))
            return;
        StartTimeStats.getInstance().startMeasure("com.apptentive","Lcom/apptentive/android/sdk/ApptentiveBaseActivity;->onSaveInstanceState(Landroid/os/Bundle;)V");
        super.onSaveInstanceState(outState);
        StartTimeStats.getInstance().stopMeasure("Lcom/apptentive/android/sdk/ApptentiveBaseActivity;->onSaveInstanceState(Landroid/os/Bundle;)V");
    }

    private void guardedSuperOnStart()
    {
        Logger.d("Apptentive|SafeDK: Call> Lcom/apptentive/android/sdk/ApptentiveBaseActivity;->onStart()V");
        if (!DexBridge.isSDKEnabled("com.apptentive"))
            return;
        StartTimeStats.getInstance().startMeasure("com.apptentive","Lcom/apptentive/android/sdk/ApptentiveBaseActivity;->onStart()V");
        super.onStart();
        StartTimeStats.getInstance().stopMeasure("Lcom/apptentive/android/sdk/ApptentiveBaseActivity;->onStart()V");
    }

    private void guardedSuperOnStop()
    {
        Logger.d("Apptentive|SafeDK: Call> Lcom/apptentive/android/sdk/ApptentiveBaseActivity;->onStop()V");
        if (!DexBridge.isSDKEnabled("com.apptentive"))
            return;
        StartTimeStats.getInstance().startMeasure("com.apptentive","Lcom/apptentive/android/sdk/ApptentiveBaseActivity;->onStop()V");
        super.onStop();
        StartTimeStats.getInstance().stopMeasure("Lcom/apptentive/android/sdk/ApptentiveBaseActivity;->onStop()V");
    }

    private void guardedSuperOnWindowFocusChanged(boolean hasFocus)
    {
        Logger.d("Apptentive|SafeDK: Call> Lcom/apptentive/android/sdk/ApptentiveBaseActivity;->onWindowFocusChanged(Z)V");
        if (!DexBridge.isSDKEnabled("com.apptentive"))
            return;
        StartTimeStats.getInstance().startMeasure("com.apptentive","Lcom/apptentive/android/sdk/ApptentiveBaseActivity;->onWindowFocusChanged(Z)V");
        super.onWindowFocusChanged(hasFocus);
        StartTimeStats.getInstance().stopMeasure("Lcom/apptentive/android/sdk/ApptentiveBaseActivity;->onWindowFocusChanged(Z)V");
    }

    /**
     * comScore foreground reporting, called from onResume and paired with
     * guardedNotifyExitForeground in onPause.
     */
    public static void guardedNotifyEnterForeground() {
        Logger.d("comScoreApplicationTag|SafeDK: Call> Lcom/comscore/Analytics;->notifyEnterForeground()V");
        if (!DexBridge.isSDKEnabled("com.comscore")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.comscore", "Lcom/comscore/Analytics;->notifyEnterForeground()V");
        Analytics.notifyEnterForeground();
        StartTimeStats.getInstance().stopMeasure("Lcom/comscore/Analytics;->notifyEnterForeground()V");
    }

    public static void guardedNotifyExitForeground() {
        Logger.d("comScoreApplicationTag|SafeDK: Call> Lcom/comscore/Analytics;->notifyExitForeground()V");
        if (!DexBridge.isSDKEnabled("com.comscore")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.comscore", "Lcom/comscore/Analytics;->notifyExitForeground()V");
        Analytics.notifyExitForeground();
        StartTimeStats.getInstance().stopMeasure("Lcom/comscore/Analytics;->notifyExitForeground()V");
    }

    public static void guardedEngage(Context context, String eventLabel) {
        Logger.d("Apptentive|SafeDK: Call> Lcom/apptentive/android/sdk/Apptentive;->engage(Landroid/content/Context;Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.apptentive")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.apptentive", "Lcom/apptentive/android/sdk/Apptentive;->engage(Landroid/content/Context;Ljava/lang/String;)V");
        Apptentive.engage(context, eventLabel);
        StartTimeStats.getInstance().stopMeasure("Lcom/apptentive/android/sdk/Apptentive;->engage(Landroid/content/Context;Ljava/lang/String;)V");
    }

    /**
     * Calls this class's own startActivity override, so _leftActivity is set and camera filtering
     * applies; a null intent is dropped.
     */
    public static void guardedStartActivity(BaseActivity instance, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent,"com.apptentive");
        instance.startActivity(intent);
    }

    /**
     * A null intent gives a DexBridge fallback instead of an addFlags call.
     */
    public static Intent guardedAddFlags(Intent instance, int flags) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->addFlags(I)Landroid/content/Intent;");
        if (instance == null)
        {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return instance.addFlags(flags);
    }

    /**
     * A null intent gives false regardless of defaultValue.
     */
    public static boolean guardedGetBooleanExtra(Intent instance, String name, boolean defaultValue)
    {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getBooleanExtra(Ljava/lang/String;Z)Z");
        if(instance == null)
        {
            return false;
        }
        return instance.getBooleanExtra(name, defaultValue);
    }


    /**
     * A null intent gives 0 here, not defaultValue.
     */
    public static int guardedGetIntExtra(Intent intent, String name, int defaultValue)
    {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getIntExtra(Ljava/lang/String;I)I");
        if(intent == null)
        {
            return 0;
        }
        return intent.getIntExtra(name, defaultValue);
    }

    /**
     * A null intent gives a DexBridge fallback; otherwise null is returned for a missing extra,
     * which loadApiUrl treats as no URL.
     */
    public static String guardedGetStringExtra(Intent intent, String name)
    {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getStringExtra(Ljava/lang/String;)Ljava/lang/String;");
        if(intent == null)
        {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        return intent.getStringExtra(name);
    }

    public static Intent guardedPutExtra(Intent instance, String name, String value) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putExtra(Ljava/lang/String;Ljava/lang/String;)Landroid/content/Intent;");
        if (instance == null)
        {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return instance.putExtra(name, value);
    }

    public static Intent guardedPutExtra(Intent instance, String name, int value) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putExtra(Ljava/lang/String;I)Landroid/content/Intent;");
        if (instance == null)
        {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return instance.putExtra(name, value);
    }

    public static Intent guardedSetAction(Intent instance, String action) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->setAction(Ljava/lang/String;)Landroid/content/Intent;");
        if (instance == null)
        {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return instance.setAction(action);
    }

    /**
     * Returns false without sending for a null intent; otherwise the result of
     * LocalBroadcastManager.sendBroadcast, which is true only when some receiver matched.
     */
    public static boolean guardedSendBroadcast(LocalBroadcastManager instance, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/support/v4/content/LocalBroadcastManager;->sendBroadcast(Landroid/content/Intent;)Z");
        if(intent == null)
        {
            return false;
        }
        return instance.sendBroadcast(intent);
    }

    /**
     * Builds the request only when Volley is enabled, and returns null without timing otherwise.
     */
    public static MiddlewareRequest guardedNewMiddlewareRequest(Type type, String url, DataListener
            listener) {
        Logger.d("Volley|SafeDK: Call> Lco/dorrilia/tmz/data/service/requests/middleware/MiddlewareRequest;-><init>(Ljava/lang/reflect/Type;Ljava/lang/String;Lco/dorrilia/tmz/data/service/listeners/DataListener;)V");
        if (!DexBridge.isSDKEnabled("com.android.volley")) {
            return null;
        }
        StartTimeStats.getInstance().startMeasure("com.android.volley", "Lco/dorrilia/tmz/data/service/requests/middleware/MiddlewareRequest;-><init>(Ljava/lang/reflect/Type;Ljava/lang/String;Lco/dorrilia/tmz/data/service/listeners/DataListener;)V");
        MiddlewareRequest request = new MiddlewareRequest(type, url, listener);
        StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/data/service/requests/middleware/MiddlewareRequest;-><init>(Ljava/lang/reflect/Type;Ljava/lang/String;Lco/dorrilia/tmz/data/service/listeners/DataListener;)V");
        return request;
    }

    /**
     * Each touch is passed to DetectTouchUtils before normal dispatch, and the platform dispatch
     * result is returned unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event){

        DexBridge.isSDKEnabled("com.apptentive");
        DetectTouchUtils.activityOnTouch(event);
        return super.dispatchTouchEvent(event);

    }
}
