/*
 * Wraps the Comscore analytics SDK for React Native. init registers a publisher client and starts
 * analytics. One StreamingAnalytics instance, created with the module, tracks the playback
 * session, content metadata and the play, pause, seek and end events. Every method resolves null
 * on success and rejects through ErrorUtils on any exception. updateConsent looks up the publisher
 * configuration by the id stored in init, so it relies on init having run first.
 */
package com.torroria.tmzApp;

import androidx.annotation.NonNull;

import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;
import com.comscore.streaming.ContentMetadata;
import com.comscore.streaming.StreamingAnalytics;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class ComscoreModule extends ReactContextBaseJavaModule {

    // ========== Instance ==========

    private String publisherId;
    /**
     * Shared by all the streaming methods; its media player name is set once in the constructor.
     */
    private final StreamingAnalytics streamingAnalytics = new StreamingAnalytics();

    // ========== Initialization ==========

    ComscoreModule(ReactApplicationContext context) {
        super(context);
        streamingAnalytics.setMediaPlayerName("React Native JWPlayer");
    }

    // ========== Overrides: ReactContextBaseJavaModule ==========

    @NonNull @Override public String getName() {
        return "ComscoreTmz";
    }

    // ========== API ==========

    @ReactMethod public void createPlaybackSession(@NonNull Promise promise) {
        try {
            streamingAnalytics.createPlaybackSession();
            promise.resolve(null);
        } catch (Exception error) {
            ErrorUtils.reportError(error, (String type, String message) -> promise.reject(type,
                message, error));
        }
    }

    @ReactMethod
    public void init(@NonNull String id, @NonNull Promise promise) {
        try {
            PublisherConfiguration publisherConfiguration =
                new PublisherConfiguration.Builder().publisherId(id).build();

            Analytics.getConfiguration().addClient(publisherConfiguration);
            Analytics.getConfiguration().setApplicationName("SampleNews");
            Analytics.getConfiguration().setUsagePropertiesAutoUpdateMode(20501);

            // Analytics is started only after the client and application name are configured, so
            // the start runs with that configuration.
            Analytics.start(getReactApplicationContext());

            // The id is stored only after start succeeds; updateConsent uses it to find this
            // client's configuration.
            publisherId = id;

            promise.resolve(null);
        } catch (Exception error) {
            ErrorUtils.reportError(error, (String type, String message) -> promise.reject(type,
                message, error));
        }
    }

    @ReactMethod public void notifyEnd(@NonNull Promise promise) {
        try {
            streamingAnalytics.notifyEnd();
            promise.resolve(null);
        } catch (Exception error) {
            ErrorUtils.reportError(error, (String type, String message) -> promise.reject(type,
                message, error));
        }
    }

    @ReactMethod public void notifyPause(@NonNull Promise promise) {
        try {
            streamingAnalytics.notifyPause();
            promise.resolve(null);
        } catch (Exception error) {
            ErrorUtils.reportError(error, (String type, String message) -> promise.reject(type,
                message, error));
        }
    }

    @ReactMethod public void notifyPlay(@NonNull Promise promise) {
        try {
            streamingAnalytics.notifyPlay();
            promise.resolve(null);
        } catch (Exception error) {
            ErrorUtils.reportError(error, (String type, String message) -> promise.reject(type,
                message, error));
        }
    }

    @ReactMethod public void notifySeek(@NonNull Promise promise) {
        try {
            // The JavaScript notifySeek call reports only the start of a seek.
            streamingAnalytics.notifySeekStart();
            promise.resolve(null);
        } catch (Exception error) {
            ErrorUtils.reportError(error, (String type, String message) -> promise.reject(type,
                message, error));
        }
    }

    @ReactMethod public void setMetadata(String uniqueId, String programTitle, Double length,
                                         Boolean isLive, Boolean isCompleteEpisode,
                                         @NonNull Promise promise) {
        try {
            // Math.round unboxes the Double, so a null length throws and the promise is rejected.
            // Otherwise, for example, 59.6 becomes 60.
            long intLength = Math.round(length);

            // Media type code: live first, then complete episode, else the default
            int type = 111;

            // Worked cases: live and complete episode gives 113, not live but complete gives 112,
            // and neither gives 111. isLive and isCompleteEpisode are unboxed here, so a null
            // value for either also rejects.
            if (isLive) {
                type = 113;
            } else if (isCompleteEpisode) {
                type = 112;
            }

            // The C3, C4 and C6 classifications are all set to the literal "*null"; the
            // complete-episode flag is passed as well as being used for the media type.
            ContentMetadata metadata = new ContentMetadata.Builder()
                .mediaType(type)
                .classifyAsCompleteEpisode(isCompleteEpisode)
                .length(intLength)
                .uniqueId(uniqueId)
                .programTitle(programTitle)
                .dictionaryClassificationC3("*null")
                .dictionaryClassificationC4("*null")
                .dictionaryClassificationC6("*null")
                .build();

            streamingAnalytics.setMetadata(metadata);
            promise.resolve(null);
        } catch (Exception error) {
            ErrorUtils.reportError(error, (String type, String message) -> promise.reject(type,
                message, error));
        }
    }

    @ReactMethod public void updateConsent(@NonNull String consent, @NonNull Promise promise) {
        try {
            // Sets the persistent cs_ucfr label to the given consent on the client registered in
            // init, and notifies a hidden event only after the label is in place.
            Analytics.getConfiguration().getPublisherConfiguration(publisherId)
                .setPersistentLabel("cs_ucfr", consent);

            Analytics.notifyHiddenEvent();
            promise.resolve(null);
        } catch (Exception error) {
            ErrorUtils.reportError(error, (String type, String message) -> promise.reject(type,
                message, error));
        }
    }
}
