// Stand-in for the Google Cast framework's CastContext (play-services-cast-framework is not
// served). It reads the app's OptionsProvider from the manifest as the framework does, and
// reports no device until a test connects one with connectDevice (there is no discovery here).
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.google.android.gms.cast.CastDevice;

import java.util.ArrayList;
import java.util.List;

public final class CastContext {

    static final String OPTIONS_PROVIDER_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";
    private static final double VOLUME_STEP = 0.05;

    private static CastContext sharedInstance;

    private final CastOptions castOptions;
    private final SessionManager sessionManager;
    private final List<CastStateListener> castStateListeners = new ArrayList<>();
    private final List<CastDevice> devices = new ArrayList<>();
    private int castState = CastState.NO_DEVICES_AVAILABLE;

    private CastContext(Context appContext, CastOptions castOptions) {
        this.castOptions = castOptions;
        this.sessionManager = new SessionManager(appContext);
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            Context appContext = context.getApplicationContext();
            sharedInstance = new CastContext(appContext, loadOptionsProvider(appContext).getCastOptions(appContext));
        }
        return sharedInstance;
    }

    private static OptionsProvider loadOptionsProvider(Context context) {
        String className = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                className = metaData.getString(OPTIONS_PROVIDER_KEY);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Failed to read the application's meta-data", e);
        }
        if (className == null) {
            throw new IllegalStateException("The fully qualified name of the implementation of OptionsProvider must be"
                    + " provided as a metadata in the AndroidManifest.xml with key " + OPTIONS_PROVIDER_KEY + ".");
        }
        try {
            return (OptionsProvider) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Failed to initialize CastContext: " + className, e);
        }
    }

    public CastOptions getCastOptions() {
        return castOptions;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public int getCastState() {
        return castState;
    }

    public void addCastStateListener(CastStateListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("castStateListener can't be null");
        }
        if (!castStateListeners.contains(listener)) {
            castStateListeners.add(listener);
        }
    }

    public void removeCastStateListener(CastStateListener listener) {
        castStateListeners.remove(listener);
    }

    /**
     * While a session is connected, the volume keys change the device's volume and are consumed;
     * otherwise the event is left to the activity.
     */
    public boolean onDispatchVolumeKeyEventBeforeJellyBean(KeyEvent event) {
        CastSession session = sessionManager.getCurrentCastSession();
        if (session == null || !session.isConnected()) {
            return false;
        }
        int keyCode = event.getKeyCode();
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            double step = keyCode == KeyEvent.KEYCODE_VOLUME_UP ? VOLUME_STEP : -VOLUME_STEP;
            session.setVolume(session.getVolume() + step);
        }
        return true;
    }

    /** A device comes into reach; the cast button may show (stand-in only: there is no discovery). */
    public void addDevice(CastDevice device) {
        if (!devices.contains(device)) {
            devices.add(device);
        }
        if (castState == CastState.NO_DEVICES_AVAILABLE) {
            setCastState(CastState.NOT_CONNECTED);
        }
    }

    /** The user picks a device: a cast session with it starts (stand-in only). */
    public void connectDevice(CastDevice device) {
        addDevice(device);
        sessionManager.endCurrentSession();
        setCastState(CastState.CONNECTING);
        sessionManager.startSession(device);
        setCastState(CastState.CONNECTED);
    }

    /** The connected device goes away: its session ends (stand-in only). */
    public void disconnectDevice() {
        CastSession session = sessionManager.getCurrentCastSession();
        if (session != null) {
            devices.remove(session.getCastDevice());
            sessionManager.endCurrentSession();
        }
        setCastState(devices.isEmpty() ? CastState.NO_DEVICES_AVAILABLE : CastState.NOT_CONNECTED);
    }

    private void setCastState(int newState) {
        if (castState != newState) {
            castState = newState;
            for (CastStateListener listener : new ArrayList<>(castStateListeners)) {
                listener.onCastStateChanged(newState);
            }
        }
    }
}
