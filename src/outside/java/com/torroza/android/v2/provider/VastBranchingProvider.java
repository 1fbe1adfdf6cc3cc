/*
 * VAST branch of BranchingProvider that turns the player's asynchronous loading into a blocking
 * prepare. prepare creates a VASTPlayer with a new listener, starts loading on another thread and
 * waits on this instance's monitor. It waits until vastReady or vastError sets prepareRetval and
 * calls notifyAll. display records a display event and starts playback. Later player callbacks
 * post messages with codes 100003, 100007 and 100006 to the stored task's handler. Player calls go
 * through static wrappers that log, return early when DexBridge reports the package disabled, and
 * time the call.
 */
package com.torroza.android.v2.provider;

import android.content.Context;
import android.os.Message;

import com.torroza.android.internal.TorrozaLog;
import com.torroza.android.reports2.ReportManager;
import com.torroza.android.v2.Task;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import org.torroza.sourcekit.vast.VASTPlayer;

public class VastBranchingProvider extends BranchingProvider {

    private static final String TAG = "VastBranchProv";
    /**
     * Set to true by the first reported click, and checked by addClickToReport under the instance
     * lock.
     */
    boolean hasBeenClicked = false;
    /**
     * Value handed from the listener to the waiting prepare: 1 when ready, and -1 on error or when
     * no player could be made.
     */
    private int prepareRetval;
    private VASTPlayer.VASTPlayerListener vastPlayerListener;
    private VASTPlayer vastPlayer;
    private Task task;
    /**
     * Runs loadVideoWithData on its own thread, because the thread calling prepare is blocked in
     * wait until the listener answers.
     */
    private class LoadVideoRunnable implements Runnable {
        private final String data;

        public LoadVideoRunnable(String data) {
            this.data = data;
        }

        @Override
        public void run() {
            TorrozaLog.d(TAG, "LoadVideoRunnable run");
            safedk_VASTPlayer_loadVideoWithData_fccafcf83f201b70abc532803412ead3(vastPlayer, data);
        }

        public static void safedk_VASTPlayer_loadVideoWithData_fccafcf83f201b70abc532803412ead3(VASTPlayer player,
                String data) {
            Logger.d("Torroza|SafeDK: Call> Lorg/torroza/sourcekit/vast/VASTPlayer;->loadVideoWithData(Ljava/lang/String;)V");
            if (!DexBridge.isSDKEnabled("org.torroza.sourcekit")) {
                return;
            }
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("org.torroza.sourcekit",
                    "Lorg/torroza/sourcekit/vast/VASTPlayer;->loadVideoWithData(Ljava/lang/String;)V");
            player.loadVideoWithData(data);
            stats.stopMeasure("Lorg/torroza/sourcekit/vast/VASTPlayer;->loadVideoWithData(Ljava/lang/String;)V");
        }
    }

    @Override
    public synchronized int prepare(Task task, String data) {
        TorrozaLog.d(TAG, "prepare");
        initVASTPlayerListener();
        this.task = task;
        // The wrapper returns null when DexBridge reports the package disabled. prepare turns that
        // into -1 without starting the loader thread.
        vastPlayer = safedk_VASTPlayer_init_c864b5d76182fbc00ea368b4a7c62df8(task.appActivity, vastPlayerListener);
        if (vastPlayer == null) {
            prepareRetval = -1;
            return prepareRetval;
        }
        // The loader starts while this thread holds the lock. The listener's synchronized blocks
        // can run only after wait releases it, so a notify can't fall between start and wait.
        new Thread(new LoadVideoRunnable(data), "LoadVideoThread").start();
        TorrozaLog.d(TAG, "waiting...");
        // the player listener wakes this thread once the video is ready or failed
        try {
            // A single wait with no timeout. An interrupt is ignored, and whatever prepareRetval
            // holds is returned.
            wait();
        } catch (InterruptedException ignore) {
        }
        TorrozaLog.d(TAG, "waking...");
        return prepareRetval;
    }

    @Override
    public synchronized boolean display(Task task) {
        TorrozaLog.d(TAG, "display");
        // Requires a player from prepare. Otherwise it returns false and reports nothing.
        if(task != null && task.appActivity != null && vastPlayer != null) {
        	ReportManager.addDisplayEvent(task.adService, task);
            safedk_VASTPlayer_play_d1a129b60085b3a97edb1419b071e468(vastPlayer);
        } else {
            return false;
        }

        return true;
    }

    private void initVASTPlayerListener() {
        // Each prepare replaces the listener. The callbacks read the task field when they fire, so
        // they use the task from the latest prepare.
        vastPlayerListener = new VASTPlayer.VASTPlayerListener() {
            @Override
            public void vastReady() {
                TorrozaLog.d(TAG, "vastPlayerListener vastReady");
                // Locking the outer instance is what lets notifyAll wake the thread waiting in
                // prepare.
                synchronized (VastBranchingProvider.this) {
                    prepareRetval = 1;
                    VastBranchingProvider.this.notifyAll();
                }
            }

            @Override
            public void vastError(int i) {
                TorrozaLog.d(TAG, "vastPlayerListener vastError " + i);
                synchronized (VastBranchingProvider.this) {
                    prepareRetval = -1;
                    VastBranchingProvider.this.notifyAll();
                }
            }

            @Override
            public void vastClick() {
                TorrozaLog.d(TAG, "vastPlayerListener vastClick");
                // Only the first click adds a report event, but every click posts message 100003.
                addClickToReport();
                if (task != null) {
                    Message msg = new Message();
                    msg.what = 100003;
                    msg.obj = task;
                    task.handler.sendMessage(msg);
                }
            }

            @Override
            public void vastComplete() {
                TorrozaLog.d(TAG, "vastPlayerListener vastComplete");
                if (task != null) {
                    Message msg = new Message();
                    msg.what = 100007;
                    msg.obj = task;
                    task.handler.sendMessage(msg);
                }
            }

            @Override
            public void vastDismiss() {
                TorrozaLog.d(TAG, "vastPlayerListener vastDismiss");
                if (task != null) {
                    Message msg = new Message();
                    msg.what = 100006;
                    msg.obj = task;
                    task.handler.sendMessage(msg);
                }
            }
        };
    }

    /**
     * Synchronized so two clicks at the same time can't both see hasBeenClicked as false.
     */
    private synchronized void addClickToReport() {
        if (task != null && !hasBeenClicked) {
            hasBeenClicked = true;
            ReportManager.addClickEvent(task.adService, task);
        }
    }

    public static VASTPlayer safedk_VASTPlayer_init_c864b5d76182fbc00ea368b4a7c62df8(Context context,
            VASTPlayer.VASTPlayerListener listener) {
        Logger.d("Torroza|SafeDK: Call> Lorg/torroza/sourcekit/vast/VASTPlayer;-><init>(Landroid/content/Context;Lorg/torroza/sourcekit/vast/VASTPlayer$VASTPlayerListener;)V");
        if (!DexBridge.isSDKEnabled("org.torroza.sourcekit")) {
            return null;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("org.torroza.sourcekit",
                "Lorg/torroza/sourcekit/vast/VASTPlayer;-><init>(Landroid/content/Context;Lorg/torroza/sourcekit/vast/VASTPlayer$VASTPlayerListener;)V");
        VASTPlayer player = new VASTPlayer(context, listener);
        stats.stopMeasure("Lorg/torroza/sourcekit/vast/VASTPlayer;-><init>(Landroid/content/Context;Lorg/torroza/sourcekit/vast/VASTPlayer$VASTPlayerListener;)V");
        return player;
    }

    /**
     * Like the other wrappers, it skips play when the package is disabled, and display still
     * returns true in that case.
     */
    public static void safedk_VASTPlayer_play_d1a129b60085b3a97edb1419b071e468(VASTPlayer player) {
        Logger.d("Torroza|SafeDK: Call> Lorg/torroza/sourcekit/vast/VASTPlayer;->play()V");
        if (!DexBridge.isSDKEnabled("org.torroza.sourcekit")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("org.torroza.sourcekit", "Lorg/torroza/sourcekit/vast/VASTPlayer;->play()V");
        player.play();
        stats.stopMeasure("Lorg/torroza/sourcekit/vast/VASTPlayer;->play()V");
    }
}
