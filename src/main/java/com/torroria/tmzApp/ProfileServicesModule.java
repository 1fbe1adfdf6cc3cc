/*
 * Exposes a profile service client to JavaScript as the "ProfileServices" module. init reads four
 * required strings and two optional credentials from the config, rebuilds the provider singleton
 * and keeps its client; getXid and submitXidEvent then build requests from those stored values, so
 * init must succeed first. Results come back through the Promise: only init rejects, while the two
 * request methods resolve with null on an empty response, a failed request or any thrown
 * exception.
 */
package com.torroria.tmzApp;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.util.RNLog;
import com.valroto.android.velsavio.core.response.VelsaVioResponse;
import com.valroto.android.velsavio.core.response.VelsaVioResponseCallback;
import com.valroto.android.velsavio.profile.api.client.VelsaVioProfileApiInterface;
import com.valroto.android.velsavio.profile.api.configuration.ProfileClientConfiguration;
import com.valroto.android.velsavio.profile.api.enums.Enum;
import com.valroto.android.velsavio.profile.api.provider.VelsaVioProfileApiProvider;
import com.valroto.android.velsavio.profile.api.requests.XIDEventRequest;
import com.valroto.android.velsavio.profile.api.requests.XIDRequest;
import com.valroto.android.velsavio.profile.api.responses.XIDEventResponse;
import com.valroto.android.velsavio.profile.api.responses.XIDResponse;

import java.util.Objects;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public class ProfileServicesModule extends ReactContextBaseJavaModule {
    private String baseUrl;
    private String environment;
    private String manufacturerId;
    private String advertisingId;
    private VelsaVioProfileApiInterface velsaVioProfileApiClient;
    private final ReactApplicationContext reactApplicationContext;

    ProfileServicesModule(ReactApplicationContext context) {
        super(context);
        this.reactApplicationContext = context;
    }

    @Override
    public String getName() {
        return "ProfileServices";
    }

    @ReactMethod
    public void init(ReadableMap config, Promise promise) {
        try {
            String baseUrl = config.getString("baseUrl");
            this.baseUrl = Objects.requireNonNull(baseUrl);

            String environment = config.getString("environment");
            this.environment = Objects.requireNonNull(environment);

            String advertisingId = config.getString("advertisingId");
            this.advertisingId = Objects.requireNonNull(advertisingId);

            String manufacturerId = config.getString("manufacturerId");
            this.manufacturerId = Objects.requireNonNull(manufacturerId);

            ProfileClientConfiguration profileClientConfig = (new ProfileClientConfiguration.Builder())
                    .setApiKey(config.hasKey("apiKey") ? config.getString("apiKey") : "null")
                    .setJwtAccessToken(config.hasKey("jwtAccessToken") ? config.getString("jwtAccessToken") : "null")
                    .setBaseUrl(this.baseUrl)
                    .create();

            // The provider is destroyed before initialize, so calling init again swaps in a client
            // built from the new configuration.
            VelsaVioProfileApiProvider.destroy();

            VelsaVioProfileApiProvider.initialize(this.reactApplicationContext, profileClientConfig);
            this.velsaVioProfileApiClient = VelsaVioProfileApiProvider.getInstance();
        } catch (Exception exception) {
            Utils.recordAndLogException(exception, (s, sr) -> {
                promise.reject(s, sr, exception);
            });
            return;
        }

        promise.resolve(null);
    }

    @ReactMethod
    public void getXid(Promise promise) {
        try {
            XIDRequest request = (new XIDRequest.Builder())
                    .setCustomUrl(this.baseUrl.concat("xid"))
                    .create();

            this.velsaVioProfileApiClient.getUniqueId(request, new VelsaVioResponseCallback() {
                @Override
                public void onSuccess(VelsaVioResponse.Success success) {
                    // An empty response resolves to null instead of an id.
                    if (((XIDResponse) success.getResponse()).isEmpty()) {
                        promise.resolve(null);
                        return;
                    }

                    promise.resolve(((XIDResponse) success.getResponse()).getXid());
                }

                @Override
                public void onFailure(VelsaVioResponse.Failure failure) {
                    promise.resolve(null);
                }
            }, new Continuation() {
                @Override
                public CoroutineContext getContext() {
                    return EmptyCoroutineContext.INSTANCE;
                }

                @Override
                public void resumeWith(Object o) {

                }


            });
        } catch (Exception exception) {

            Utils.recordAndLogException(exception, (s, sr) -> {
                promise.resolve(null);
                RNLog.e(this.reactApplicationContext, "getXid error: " + sr);
            });
        }
    }

    @ReactMethod
    public void submitXidEvent(ReadableMap event, Promise promise) {
        try {
            XIDEventRequest.Builder builder = (new XIDEventRequest.Builder())
                    .setAdvertisingId(this.advertisingId)
                    .setDeviceType("android")
                    .setEnvironment(this.environment.equals("production") ? Enum.Environment.PRODUCTION : Enum.Environment.DEVELOPMENT);


            String eventType = event.getString("eventType");
            Objects.requireNonNull(eventType);
            builder = builder.setEventType(eventType)
                    .setManufacturerId(this.manufacturerId)
                    .setOrigin("xf:profile_sdk")
                    .setOriginBu("tmz")
                    .setScheme("default");

            String usPrivacy = event.getString("usPrivacy");
            Objects.requireNonNull(usPrivacy);
            builder = builder.setUsPrivacy(usPrivacy);

            String xid = event.getString("xid");
            Objects.requireNonNull(xid);
            builder = builder.setXID(xid);


            XIDEventRequest request = builder.create();
            this.velsaVioProfileApiClient.getXidEvent(request, new VelsaVioResponseCallback() {
                @Override
                public void onSuccess(VelsaVioResponse.Success success) {
                    // Resolves with the response's uuid, or null when the response is empty or the
                    // request fails.
                    if (((XIDEventResponse) success.getResponse()).isEmpty()) {
                        promise.resolve(null);
                        return;
                    }
                    promise.resolve(((XIDEventResponse) success.getResponse()).getUuid());
                }

                @Override
                public void onFailure(VelsaVioResponse.Failure failure) {
                    promise.resolve(null);
                }
            });
        } catch (Exception exception) {
            Utils.recordAndLogException(exception, (s, sr) -> {
                promise.resolve(null);
                RNLog.e(this.reactApplicationContext, "submitXidEvent error: " + sr);
            });
        }
    }

}
