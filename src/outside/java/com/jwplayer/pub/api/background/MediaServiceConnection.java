/*
 * Binds an activity to a MediaService and, once the binder arrives, puts the service in the
 * foreground with the notification helper, media session helper and media callback, then lets the
 * player keep playing audio in the background. The Builder obtains those three collaborators from
 * a BGAFactory for a given activity and MediaSourceInfo. Calls run in this order: bindService,
 * then the system's onServiceConnected, then unbindService. Because unbindService also clears the
 * activity, the connection cannot be bound again afterwards.
 */
package com.jwplayer.pub.api.background;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;

import com.jwplayer.api.background.BGAFactory;

import app.media.PlayerMediaCallback;
import mediasource.MediaSourceInfo;

public class MediaServiceConnection implements ServiceConnection {
    protected AppCompatActivity mActivity;
    protected NotificationHelper mNotificationHelper;
    protected MediaSessionHelper mMediaSessionHelper;
    protected PlayerMediaCallback mServiceMediaApi;
    /**
     * Non-null only between onServiceConnected and either disconnection or unbindService;
     * bindService uses it to skip binding again.
     */
    protected MediaService mMediaService;
    protected Class<? extends MediaService> mMediaServiceClass;
    private BGAFactory factory;
    /**
     * Set as soon as the bind request is made, before the service connects, so unbindService
     * releases a binding that is still pending and does so only once.
     */
    private boolean mIsBound;

    public static class Builder {
        protected AppCompatActivity mActivity;
        protected NotificationHelper mNotificationHelper;
        protected MediaSessionHelper mMediaSessionHelper;
        protected PlayerMediaCallback mServiceMediaApi;
        protected Class<? extends MediaService> mMediaServiceClass;
        protected BGAFactory mFactory;

        public Builder(AppCompatActivity activity, MediaSourceInfo mediaSourceInfo) {
            this(activity, mediaSourceInfo, new BGAFactory());
        }

        public MediaServiceConnection build() {
            return new MediaServiceConnection(this.mActivity, this.mNotificationHelper, this.mMediaSessionHelper, this.mServiceMediaApi, this.mMediaServiceClass, this.mFactory);
        }

        /**
         * The helpers are created in this order because the media session helper needs both the
         * notification helper and the media callback; the service class defaults to MediaService.
         */
        protected Builder(AppCompatActivity activity, MediaSourceInfo mediaSourceInfo, BGAFactory factory) {
            this.mActivity = activity;
            this.mFactory = factory;
            this.mNotificationHelper = factory.getNotificationHelper(activity);
            this.mServiceMediaApi = factory.getServiceMediaApi(mediaSourceInfo);
            this.mMediaSessionHelper = factory.getMediaSessionHelper(this.mActivity, this.mNotificationHelper, this.mServiceMediaApi);
            this.mMediaServiceClass = MediaService.class;
        }
    }

    protected MediaServiceConnection(AppCompatActivity activity, NotificationHelper notificationHelper, MediaSessionHelper mediaSessionHelper, PlayerMediaCallback serviceMediaApi, Class<? extends MediaService> mediaServiceClass, BGAFactory factory) {
        this.mActivity = activity;
        this.mNotificationHelper = notificationHelper;
        this.mMediaSessionHelper = mediaSessionHelper;
        this.mServiceMediaApi = serviceMediaApi;
        this.mMediaServiceClass = mediaServiceClass;
        this.factory = factory;
    }

    public void bindService() {
        if (this.mMediaService == null) {
            // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not already
            // running.
            this.mActivity.bindService(this.factory.getMediaServiceIntent(this.mActivity, this.mMediaServiceClass), this, 1);
            this.mIsBound = true;
        }
    }

    @Override // android.content.ServiceConnection
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast requires the binder to be a MediaServiceBinder from the in-process service; any
        // other binder throws ClassCastException.
        this.mMediaService = ((MediaService.MediaServiceBinder) iBinder).getService();
        if (this.mMediaService.isInForeground()) {
            this.mMediaService.updateForegroundNotification(this.mMediaSessionHelper, this.mNotificationHelper, this.mServiceMediaApi);
        } else {
            this.mMediaService.doStartForeground(this.mMediaSessionHelper, this.mNotificationHelper, this.mServiceMediaApi);
        }
        this.mServiceMediaApi.getPlayer().allowBackgroundAudio(true);
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName componentName) {
        // Called when the service connection is lost, not by unbindService. The binding stays
        // registered, so a later unbindService still releases it.
        this.mServiceMediaApi.getPlayer().allowBackgroundAudio(false);
        this.mMediaService = null;
    }

    public void unbindService() {
        if (this.mIsBound) {
            // Background audio is turned off before the service is released, matching what
            // onServiceDisconnected does.
            this.mServiceMediaApi.getPlayer().allowBackgroundAudio(false);
            this.mActivity.unbindService(this);
            this.mIsBound = false;
            this.mMediaService = null;
        }
        // The activity reference is dropped even when nothing was bound.
        this.mActivity = null;
    }
}
