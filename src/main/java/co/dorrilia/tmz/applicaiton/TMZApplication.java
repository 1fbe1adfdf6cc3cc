package co.dorrilia.tmz.applicaiton;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import co.dorrilia.tmz.analytics.Flurry.Flurry;
import co.dorrilia.tmz.applicaiton.listeners.ApplicationInitializedListener;
import co.dorrilia.tmz.applicaiton.network.IContentLoader;
import co.dorrilia.tmz.applicaiton.network.MixedContentLoader;
import co.dorrilia.tmz.data.model.AppConfiguration;
import co.dorrilia.tmz.data.model.auth0.SignInToken;
import co.dorrilia.tmz.data.model.entities.Article;
import co.dorrilia.tmz.data.model.utility.ImageSizeManager;
import co.dorrilia.tmz.data.service.listeners.DataListener;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.view.generic.FeedAdapter;
import co.dorrilia.tmz.view.helpers.GdprHelper;
import co.dorrilia.utility.FontManager;
import co.dorrilia.utility.Utility;

import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The native app's application: app-wide services (content loader, configuration, trackers) and
 * the state kept across screens (sign-in, terms acceptance, the cached article feed).
 */
public class TMZApplication extends Application {

    public enum TrackerName {
        APP_TRACKER
    }

    /**
     * Set while the home feed (request type 1) still has to be copied into the adapter cache;
     * FeedAdapter clears it once it has done so.
     */
    public static boolean _needCacheFeed = true;

    private static final String PREFERENCES_NAME = "TMZApplication";
    private static final String KEY_TOS_VERSION = "KEY_TOS_VERSION";
    private static final String KEY_GDPR_COUNTRY = "KEY_GDPR_COUNTRY";
    private static final String KEY_VISITOR_ID = "KEY_VISITOR_ID";
    private static final String KEY_AUTHENTICATION = "KEY_AUTHENTICATION";

    /**
     * Version of the terms of use the user accepts now. A stored older version counts as known
     * terms (no terms dialog) but not as accepted.
     */
    private static final String TOS_VERSION = "2";

    private static final String GA_PROPERTY_ID = "GA_PROPERTY_ID";
    private static final String COMSCORE_PUBLISHER_ID = "COMSCORE_PUBLISHER_ID";

    private static TMZApplication _instance;

    private SharedPreferences _preferences;
    private IContentLoader _contentLoader;
    private AppConfiguration _appConfig;
    private final HashMap<TrackerName, Tracker> _trackers = new HashMap<>();
    private final TMZSettings _settings = new TMZSettings();
    private SignInToken _authenticationData;

    private boolean _isInitialized = false;
    private boolean _isInitializing = false;
    private boolean _isInitialLoad = true;
    private final ArrayList<ApplicationInitializedListener> _initializeListeners = new ArrayList<>();

    private boolean _appWasKilled = false;

    private final SparseArray<FeedAdapter<Article>> _adapters = new SparseArray<>();
    private FeedAdapter<Article> _currentArticleList;

    public static TMZApplication get() {
        return _instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        _instance = this;

        // Utility, and Resource through it, read resources and files with this context.
        Utility.initialize((Context) this);
        TMZAppSettings.initSettings(this);
        ImageSizeManager.initializeQuality();
        // The fonts that the screens ask FontManager for by name (src/main/assets/fonts).
        FontManager.loadFont("ProximaNova-Bold.otf", FontManager.PROXIMA_BOLD);
        FontManager.loadFont("ProximaNovaExtraCondensedBlack.otf", FontManager.PROXIMA_BLACK);
        FontManager.loadFont("LiberationMono-Regular.ttf", FontManager.LIBERATION_MONO);
        FontManager.loadFont("LiberationMono-Bold.ttf", FontManager.LIBERATION_MONO_BOLD);

        _preferences = getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String authentication = _preferences.getString(KEY_AUTHENTICATION, null);
        if (authentication != null) {
            _authenticationData = Utility.fromJson(authentication, SignInToken.class);
        }

        _contentLoader = new MixedContentLoader(this);

        // Reads the stored consent and the EEA country through readGdprTOSAcceptance().
        GdprHelper.init(this);
        Flurry.startSession(this);

        // comScore starts once the terms are accepted: here on later launches, on the first one
        // from the terms screen (NewsSectionActivity).
        if (isTOSAccepted()) {
            startComScoreAnalytics();
        }
    }

    // Initialization (configuration)

    /**
     * Loads the app configuration once per process (network, then the cached file, then the
     * bundled one: ConfigurationRequest) and tells the listener when it is ready or failed.
     * Listeners that call while the load runs are all told when it ends; after a failure the
     * next call loads again.
     */
    public void initialize(ApplicationInitializedListener listener) {
        if (_isInitialized) {
            listener.onApplicationInitialized();
            return;
        }

        _initializeListeners.add(listener);
        if (!_isInitializing) {
            _isInitializing = true;
            _contentLoader.queueConfigurationRequest(_onConfigurationLoaded);
        }
    }

    private final DataListener _onConfigurationLoaded = new DataListener() {
        @Override
        public void onDataReady(TMZDataSource sender) {
            AppConfiguration config = sender.getData();
            config.process();
            _appConfig = config;

            _isInitializing = false;
            _isInitialized = true;
            _isInitialLoad = false;

            ArrayList<ApplicationInitializedListener> listeners = new ArrayList<>(_initializeListeners);
            _initializeListeners.clear();
            for (ApplicationInitializedListener l : listeners) {
                l.onApplicationInitialized();
            }
        }

        @Override
        public void onDataError(TMZDataSource sender, String errorMessage, boolean showFailBox) {
            _isInitializing = false;

            ArrayList<ApplicationInitializedListener> listeners = new ArrayList<>(_initializeListeners);
            _initializeListeners.clear();
            for (ApplicationInitializedListener l : listeners) {
                l.onApplicationInitializeFailure(errorMessage);
            }
        }
    };

    public boolean isInitialized() {
        return _isInitialized;
    }

    /**
     * True until the configuration has been loaded for the first time in this process.
     */
    public boolean isInitialLoad() {
        return _isInitialLoad;
    }

    /**
     * Nothing keeps entity data at application level, so screens always load their API_URL.
     */
    public boolean haveEntityData() {
        return false;
    }

    public AppConfiguration getAppConfig() {
        return _appConfig;
    }

    // Services

    public IContentLoader getContentLoader() {
        return _contentLoader;
    }

    public ImageLoader getImageLoader() {
        return _contentLoader.getImageLoader();
    }

    public synchronized Tracker getTracker(TrackerName trackerId) {
        Tracker tracker = _trackers.get(trackerId);
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(GA_PROPERTY_ID);
            _trackers.put(trackerId, tracker);
        }
        return tracker;
    }

    public void startComScoreAnalytics() {
        PublisherConfiguration publisher = new PublisherConfiguration.Builder()
                .publisherId(COMSCORE_PUBLISHER_ID)
                .build();
        for (Map.Entry<String, String> label : GdprHelper.getInstance().getComScoreLabels().entrySet()) {
            publisher.setPersistentLabel(label.getKey(), label.getValue());
        }
        Analytics.getConfiguration().addClient(publisher);
        Analytics.start(this);
    }

    /**
     * A random id made on first use and kept for the installation.
     */
    public String getVisitorId() {
        String visitorId = _preferences.getString(KEY_VISITOR_ID, null);
        if (visitorId == null) {
            visitorId = UUID.randomUUID().toString();
            _preferences.edit().putString(KEY_VISITOR_ID, visitorId).apply();
        }
        return visitorId;
    }

    // Account

    public SignInToken getAuthenticationData() {
        return _authenticationData;
    }

    /**
     * Kept across launches; null signs out.
     */
    public void setAuthenticationData(SignInToken authenticationData) {
        _authenticationData = authenticationData;
        if (authenticationData == null) {
            _preferences.edit().remove(KEY_AUTHENTICATION).apply();
        } else {
            _preferences.edit().putString(KEY_AUTHENTICATION, Utility.toJson(authenticationData)).apply();
        }
    }

    public boolean isLoggedIn() {
        return _authenticationData != null;
    }

    public TMZSettings getSettings() {
        return _settings;
    }

    // Terms of use and GDPR consent

    public boolean isTOSAccepted() {
        return TOS_VERSION.equals(getTOSVersion());
    }

    /**
     * The version of the terms last accepted, or null when none was.
     */
    public String getTOSVersion() {
        return _preferences.getString(KEY_TOS_VERSION, null);
    }

    public void saveTOSAcceptance() {
        _preferences.edit().putString(KEY_TOS_VERSION, TOS_VERSION).apply();
    }

    /**
     * Keeps the EEA country the GDPR consent was given in (null when outside the EEA).
     */
    public void saveGdprTOSAcceptance(String eeaCountryCode) {
        _preferences.edit().putString(KEY_GDPR_COUNTRY, eeaCountryCode).apply();
    }

    public String readGdprTOSAcceptance() {
        return _preferences.getString(KEY_GDPR_COUNTRY, null);
    }

    // App was killed

    /**
     * True once an activity is restored from saved state while none of this process's activities
     * lives, that is after the system killed the app; it stays true until resetAppWasKilled().
     */
    public boolean getAppWasKilled(boolean restoredInstance, boolean noLiveActivity) {
        if (restoredInstance && noLiveActivity) {
            _appWasKilled = true;
        }
        return _appWasKilled;
    }

    public void resetAppWasKilled() {
        _appWasKilled = false;
    }

    // Article lists

    public FeedAdapter<Article> getAdapter(int requestType) {
        return _adapters.get(requestType);
    }

    public void setAdapter(int requestType, FeedAdapter<Article> adapter) {
        _adapters.put(requestType, adapter);
    }

    /**
     * The list the article screen pages through. Its callers set it right before each launch, so
     * it is handed to the one article screen that follows; one opened later by a link or a
     * request gets none.
     */
    public void setCurrentArticleList(FeedAdapter<Article> adapter) {
        _currentArticleList = adapter;
    }

    public FeedAdapter<Article> getCurrentArticleList() {
        FeedAdapter<Article> list = _currentArticleList;
        _currentArticleList = null;
        return list;
    }
}
