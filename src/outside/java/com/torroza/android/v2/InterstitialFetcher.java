/*
 * Loads interstitial ad tasks for one position and tries them one at a time until an ad network
 * delivers an ad, then shows it on request. getAd loads the task list from RuleMgr on a background
 * thread and starts a FetchThread. That thread takes each task, starts its provider on a separate
 * thread, and waits on its own monitor. Provider results and the timeout timer post messages to
 * FetcherHandler, which either accepts the ad, wakes the fetch thread for the next task, or ends
 * the fetch. _taskList and _currentTask are shared by the caller, the fetch thread and the handler
 * thread.
 */
package com.torroza.android.v2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torroza.android.internal.TorrozaAdFetcher;
import com.torroza.android.internal.TorrozaLog;
import com.torroza.android.internal.SessionDepthManager;
import com.torroza.android.reports2.AdService2;
import com.torroza.android.reports2.ReportManager;
import com.torroza.android.rules.AdMaxPosition;
import com.torroza.android.rules.RuleMgr;
import com.torroza.android.v2.provider.interstitial.InterstitialProvider;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Tasks in _taskList are fallbacks in rule order, and _currentTask is the one whose provider is
 * loading or whose ad is ready. The listener is called without null checks on most paths, so
 * setAdUpdateListener should be called before getAd.
 */
public class InterstitialFetcher extends BaseFetcher {
    public static final String TAG = "IntFetcher";
    public static final int GET_RULES_ATTEMPT_INTERVAL = 2000;
    public static final int MAX_GET_RULES_ATTEMPTS = 5;
    private final Activity _activity;
    private final String _position;
    private final Handler _handler;
    private final InterstitialProvider.Factory _interstitialProviderFactory;
    private AdUpdateListener _adUpdateListener;

    private AdService2 _service;
    List<Task> _taskList;
    private Task _currentTask;
    private FetchThread _fetchThread;
    /**
     * Guards creation and start of _fetchThread.
     */
    private Object _lock = new Object();
    private Timer _timeoutTimer;
    /**
     * Guards creating and cancelling _timeoutTimer, so at most one timeout is pending.
     */
    private Object _timeoutLock = new Object();

    public InterstitialFetcher(final Activity _activity, final String _position) {
        this._activity = _activity;
        this._position = _position;
        _interstitialProviderFactory = InterstitialProvider.Factory.getInstance();
        // Handler's no-argument constructor binds to the constructing thread's Looper, so every
        // task callback is handled on the thread that created this fetcher.
        _handler = new FetcherHandler();
    }

    public void setAdUpdateListener(AdUpdateListener adUpdateListener) {
        this._adUpdateListener = adUpdateListener;
    }

    public void display(Activity appActivity) {
        TorrozaLog.i(TAG, "calling InterstitialFetcher.display");

        Task displayedTask;
        // A task that is still loading can't be shown, and a received task is shown only once
        // while it stays current.
        if (_currentTask != null && !_currentTask.isReceived) {
            TorrozaLog.i(TAG, "ignored: current ad isn't received yet");
        } else {
            if ((_currentTask != null) && !_currentTask.displayed) {
                displayedTask = _currentTask;
                displayedTask.appActivity = appActivity;
                displayedTask.interstitialProvider.display(displayedTask);
                // Session depth counts each interstitial actually handed to a provider for
                // display.
                SessionDepthManager.incrementSessionDepth();
                if (_adUpdateListener != null) {
                    _adUpdateListener.onDisplayScreen();
                }
            } else {
                if (_currentTask == null) {
                    TorrozaLog.i(TAG, "current ad null");
                } else {
                    TorrozaLog.i(TAG, "current ad already displayed");
                }
            }
        }
    }

    public void getAd() {
        TorrozaLog.i(TAG, "calling InterstitialFetcher.getAd");

        // A non-empty list means a fetch is already running, so repeated calls don't start a
        // second one.
        if (!isTaskListEmpty()) {
            TorrozaLog.i(TAG, "fetch in progress, return");
            return;
        }
        // Cancels the previous task's provider so its late callbacks don't compete with the new
        // fetch.
        if (_currentTask != null) {
            InterstitialProvider nextProvider = _currentTask.interstitialProvider;
            if (nextProvider != null) {
                nextProvider.cancel();
            }
        }
        if (AdMaxPosition.isOffline(_activity)) {
            TorrozaLog.i(TAG, "device offline, skip interstitial fetch");
            _adUpdateListener.onFailedToReceiveAd(_currentTask);
            return;
        }

        // Clearing both fields before the loader thread starts makes later callbacks for old tasks
        // fail the identity check in the handlers.
        _taskList = null;
        _currentTask = null;

        new Thread() {
            public void run() {
                int timesThrough = 0;
                // Rules may not be loaded yet, so this retries: with 5 attempts 2000 ms apart, it
                // sleeps after each of the first four empty results and gives up after the fifth,
                // about 8 seconds in all.
                while (true) {
                    _taskList = RuleMgr.getTaskListByPosition(_position);
                    if (!isTaskListEmpty() || ++timesThrough >= MAX_GET_RULES_ATTEMPTS) {
                        break;
                    }
                    try {
                        Thread.sleep(GET_RULES_ATTEMPT_INTERVAL);
                    } catch (InterruptedException e) {
                    }
                }
                if (isTaskListEmpty()) {
                    TorrozaLog.w(TAG, "failed to find rules for position " + _position);
                    _adUpdateListener.onFailedToReceiveAd(null);
                    return;
                }
                // The report service is fetched once per getAd and shared by every task of this
                // fetch.
                _service = ReportManager.getService(_position);
                synchronized (_lock) {
                    try {
                        _fetchThread = new FetchThread();
                        TorrozaLog.i(TAG, "about to start _fetchThread");
                        _fetchThread.start();
                    } catch (Exception e) {
                        TorrozaLog.e(_position, "Error starting thread", e);
                    }
                }
            }
        }.start();
    }

    /**
     * Synchronized on the fetcher; the loop in FetchThread checks this to know when to stop.
     */
    private synchronized boolean isTaskListEmpty() {
        return (_taskList == null) || (_taskList.size() == 0);
    }

    private class FetchThread extends Thread {
        private FetchThread() {
            setName("FetchThread");
        }

        public void run() {
            TorrozaLog.i(TAG, "starting fetch thread");
            int tries = 0;
            // The loop ends when the list is empty or stopFetchThread sets it to null, which it
            // does when an ad is received or the last task fails.
            while (!isTaskListEmpty()) {
                TorrozaLog.i(TAG, "entering while loop " + tries++);
                try {
                    // Removing the head makes _taskList hold only the tasks still left, so "empty"
                    // here means the current task is the last chance.
                    _currentTask = _taskList.remove(0);
                    // The task carries the handler and service so its provider can report back
                    // through FetcherHandler messages.
                    _currentTask.adService = _service;
                    _currentTask.timestamp = ReportManager.getTimestamp();
                    _currentTask.handler = _handler;
                    _currentTask.positionName = _position;
                    // A task without an ad tag is skipped; if it was the last one, the whole fetch
                    // is reported as failed.
                    if (_currentTask.adTag == null) {
                        TorrozaLog.w("task adTag is null, moving to next task");
                        if (isTaskListEmpty()) {
                            _adUpdateListener.onFailedToReceiveAd(_currentTask);
                            _currentTask = null;
                        }
                        continue;
                    }
                    // The remainder keeps only the last four digits of the timestamp for the log,
                    // e.g. 1234567 % 10000 gives 4567.
                    TorrozaLog.i(TAG, "currentTask " + _currentTask.adTag.name + " " + _currentTask.timestamp % 10000);
                    final InterstitialProvider interstitialProvider =
                            _interstitialProviderFactory.getInterstitialProvider(_currentTask.adTag.networkId, _activity,
                                    _currentTask.adTag.useSDK);

                    // With no provider for this network the loop goes on to the next task at once;
                    // only when none are left does it report failure and stop.
                    if (interstitialProvider == null) {
                        if (isTaskListEmpty()) {
                            TorrozaLog.i(TAG, "taskList is null/empty");
                            _adUpdateListener.onFailedToReceiveAd(_currentTask);
                            _currentTask = null;
                            stopFetchThread();
                        }
                    } else {
                        TorrozaLog.i(TAG, "interstitialProvider is class " + interstitialProvider.getClass().getSimpleName());

                        _currentTask.interstitialProvider = interstitialProvider;
                        // The provider loads on its own thread, on which Looper.prepare gives it a
                        // Looper, so the fetch thread stays free to wait.
                        Thread providerThread = new Thread(new Runnable() {
                            public void run() {
                                Looper.prepare();
                                interstitialProvider.getAd(_activity, _currentTask);
                            }
                        });
                        providerThread.setName("ProviderThread");
                        // Starting the timer and the provider while holding this monitor means a
                        // handler's notify, which needs the same monitor, can't run before wait
                        // releases it, so the wake-up isn't lost.
                        synchronized (this) {
                            startTimeoutTimer(interstitialProvider);
                            providerThread.start();
                            TorrozaLog.i(TAG, "calling wait...");
                            // Woken by handleFail or handleTimeout to try the next task, or by
                            // stopFetchThread, after which the null list ends the loop.
                            wait();
                            TorrozaLog.i(TAG, "waking up; task list is empty: " + isTaskListEmpty());
                        }
                    }
                } catch (InterruptedException e) {
                    TorrozaLog.i(TAG, "got InterruptedException");
                }
            }
            TorrozaLog.i(TAG, "ending fetch thread");
        }
    }

    /*
     * Dispatches task callbacks: 100001 receive, 100002 fail, 100003 click,
     * 100004 timeout, 100006 dismiss, 100007 complete.
     */
    class FetcherHandler extends Handler {
        /**
         * Messages are cast to Task without checks; the timeout message carries no object, so
         * handleTimeout gets null.
         */
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100001:
                    handleReceive((Task) msg.obj);
                    break;
                case 100002:
                    handleFail((Task) msg.obj);
                    break;
                case 100003:
                    handleClick((Task) msg.obj);
                    break;
                case 100004:
                    handleTimeout((Task) msg.obj);
                    break;
                case 100006:
                    handleDismiss((Task) msg.obj);
                    break;
                case 100007:
                    handleComplete((Task) msg.obj);
                    break;
            }
            super.handleMessage(msg);
        }
    }

    private void handleReceive(Task task) {
        TorrozaLog.i(TAG, "handleReceive " + task.adTag.name);
        // Only the current task's result counts, so a callback from a cancelled or earlier
        // provider is logged and dropped.
        if (_currentTask != null && task == _currentTask) {
            cancelTimeout();
            // Success drops the remaining fallback tasks and releases the waiting fetch thread so
            // it exits.
            stopFetchThread();
            task.isReceived = true;
            task.setResponseTime(System.currentTimeMillis() - task.timestamp);
            // Status 1 records a successful request in the report; requestCompleted closes the
            // report for this fetch.
            ReportManager.addAdNetRequest(_service, task, 1);
            ReportManager.requestCompleted(_service);
            _adUpdateListener.onReceivedAd(task);
        } else {
            TorrozaLog.i(TAG, "ignored, currentTask is " + (_currentTask == null ? "null" : _currentTask.adTag.name));
        }
    }

    private void handleFail(Task task) {
        TorrozaLog.i(TAG, "handleFail:" + task.adTag.name + ":" + task.timestamp % 10000);
        if (_currentTask != null && task == _currentTask) {
            cancelTimeout();
            task.setResponseTime(System.currentTimeMillis() - task.timestamp);
            // The provider's own status code is recorded for the failed network before any
            // fallback is tried.
            ReportManager.addAdNetRequest(_service, task, task.status);
            if (isTaskListEmpty()) {
                TorrozaLog.i(TAG, "taskList is null/empty");
                _adUpdateListener.onFailedToReceiveAd(task);
                ReportManager.requestCompleted(_service);
                _currentTask = null;
                stopFetchThread();
            } else {
                TorrozaLog.i(TAG, "taskList size " + _taskList.size() + ", trying next task");
                // Notifying the fetch thread's monitor wakes its wait so the loop takes the next
                // task.
                synchronized (_fetchThread) {
                    _fetchThread.notify();
                }
            }
        } else {
            TorrozaLog.i(TAG, "ignored, currentTask is " + (_currentTask == null ? "null" : _currentTask.adTag.name));
        }
    }

    /**
     * Clicks are passed straight to the listener and are not added to reports here.
     */
    private void handleClick(Task task) {
        TorrozaLog.w("warning: handleClick does nothing");
        _adUpdateListener.onClickAd();
    }

    private void handleComplete(Task task) {
        TorrozaLog.w("warning: handleComplete does nothing");
        _adUpdateListener.onAdComplete();
    }

    private void handleTimeout(Task task) {
        // The task argument is only logged; the decision uses _currentTask, because timer messages
        // carry no task.
        if (task != null) {
            TorrozaLog.i(TAG, "handleTimeout:" + task.adTag.name + ":" + task.timestamp % 10000);
        } else {
            TorrozaLog.i(TAG, "handleTimeout: null task");
        }

        if (_currentTask == null) {
            TorrozaLog.w(TAG, "current task should not be null!");
            return;
        }
        // A late timer that fires after the ad arrived is ignored.
        if (_currentTask.isReceived) {
            TorrozaLog.i(TAG, "ignored, current task already received");
            return;
        }
        cancelTimeout();
        // Cancelling stops the slow provider so a late success can't be accepted after the fetcher
        // has moved on.
        _currentTask.interstitialProvider.cancel();

        // The recorded response time is the same 7500 ms as the timer delay, and status -2 marks
        // the request as timed out.
        _currentTask.setResponseTime(7500L);
        ReportManager.addAdNetRequest(_service, _currentTask, -2);

        if (isTaskListEmpty()) {
            TorrozaLog.i(TAG, "taskList is null/empty");
            _adUpdateListener.onFailedToReceiveAd(_currentTask);
            ReportManager.requestCompleted(_service);
            _currentTask = null;
            stopFetchThread();
        } else {
            TorrozaLog.i(TAG, "taskList size " + _taskList.size() + ", trying next task");
            synchronized (_fetchThread) {
                _fetchThread.notify();
            }
        }
    }

    private void handleDismiss(Task task) {
        // After dismissal, TorrozaAdFetcher.nudgeAllFetchers is called so other fetchers get a
        // chance to update.
        _adUpdateListener.onDismissScreen();
        TorrozaAdFetcher.nudgeAllFetchers();
    }

    private void startTimeoutTimer(final InterstitialProvider interstitialProvider) {
        // Any earlier timer is cancelled first, so only the newest task can post a timeout.
        cancelTimeout();
        TorrozaLog.i(TAG, "startTimeoutTimer");
        synchronized (_timeoutLock) {
            try {
                _timeoutTimer = new Timer();
                // posts a timeout message to the handler after 7.5 seconds
                _timeoutTimer.schedule(new TimerTask() {
                    @Override public void run() {
                        Message msg = new Message();
                        msg.what = 100004;
                        // Timer threads can't call the handler methods directly; sending a message
                        // moves the timeout onto the handler's thread.
                        _handler.sendMessage(msg);
                    }
                }, 7500L);
            } catch (Exception e) {
                TorrozaLog.e(_position, "Error schedulting timer", e);
            }
        }
    }

    private void cancelTimeout() {
        TorrozaLog.i(TAG, "cancelTimeout");
        // The null check lets this be called freely, with no timer pending, from every handler
        // path and from startTimeoutTimer.
        if (_timeoutTimer != null) {
            synchronized (_timeoutLock) {
                try {
                    _timeoutTimer.cancel();
                    _timeoutTimer = null;
                } catch (Exception e) {
                    TorrozaLog.e(_position, "Error schedulting timer", e);
                }
            }
        }
    }

    /**
     * Needs _fetchThread to be set; after waking, the fetch thread sees the null list and ends its
     * loop.
     */
    private void stopFetchThread() {
        _taskList = null; //notify doesn't bounce thread out of wait loop if there's a next item in the list
        synchronized (_fetchThread) {
            _fetchThread.notify();
        }
    }

}
