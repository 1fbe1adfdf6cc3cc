/*
 * Tracks the music stream volume as a ratio and reports it to a listener. register reads and
 * reports the current value at once, then watches every system settings URI. Each change
 * notification rereads the volume and reports only when the ratio differs from the cached one,
 * until unregister is called.
 */
package volume;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

/**
 * Handles calculating the volume ratio (0.0f - 1.0f) when the device's volume changes.
 * Dispatches the new volume value on system volume changes.
 */
public final class VolumeObserver extends ContentObserver {

    private final AudioManager audioManager;
    private final Context context;
    private final VolumeListener listener;
    private final VolumeRatio ratio;
    /**
     * Last reported ratio, compared by exact float equality in isVolumeChanged.
     */
    private float volume;

    public VolumeObserver(Handler handler, Context context, VolumeRatio ratio, VolumeListener listener) {
        super(handler);
        this.context = context;
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        this.ratio = ratio;
        this.listener = listener;
    }

    private float readVolume() {
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // For example 5 of a maximum 15 gives about 0.333; VolumeRatio clamps to 0..1 and returns
        // 0 when either value is not positive.
        return ratio.ratio(current, max);
    }

    private boolean isVolumeChanged(float volume) {
        return volume != this.volume;
    }

    private void notifyVolume() {
        listener.onVolumeChanged(this.volume);
    }

    public void register() {
        volume = readVolume();
        notifyVolume();
        ContentResolver resolver = context.getContentResolver();
        Uri settingsUri = Settings.System.CONTENT_URI;
        // Passing true also delivers changes on descendant URIs; settings changes unrelated to
        // volume are filtered out by the ratio comparison in onChange.
        resolver.registerContentObserver(settingsUri, true, this);
    }

    public void unregister() {
        ContentResolver resolver = context.getContentResolver();
        resolver.unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float volume = readVolume();
        if (isVolumeChanged(volume)) {
            this.volume = volume;
            notifyVolume();
        }
    }
}
