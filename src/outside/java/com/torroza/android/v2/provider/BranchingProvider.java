/*
 * Defines a two-step contract for subclasses: prepare takes a task and a data string and returns
 * an int, then display shows that task and returns a boolean. The nested context is a
 * TorrozaContext that holds only an activity and otherwise answers with null, false or no-ops, for
 * code that needs a context without a real ad view.
 */
package com.torroza.android.v2.provider;

import android.app.Activity;
import android.view.View;

import com.torroza.android.internal.Ad;
import com.torroza.android.internal.TorrozaContext;
import com.torroza.android.interstitial.InterstitialLayout;
import com.torroza.android.v2.Task;

public abstract class BranchingProvider {
    public abstract int prepare(Task task, String data);

    public abstract boolean display(Task task);

    protected class DumbTorrozaContext extends TorrozaContext {

        private Activity m_activity;

        public DumbTorrozaContext(Activity activity) {
            m_activity = activity;
        }

        @Override
        public View getView() {
            return null;
        }

        @Override
        public boolean visible() {
            return false;
        }

        @Override
        public boolean readyForAdFetch() {
            return false;
        }

        @Override
        public void failed() {
        }

        @Override
        public boolean showAd(Ad ad) {
            return false;
        }

        @Override
        public void SDKAdVisible(boolean bInterstitial) {
        }

        @Override
        public void nudgeAdFetcher() {
        }

        @Override
        public Activity getActivity() {
            return m_activity;
        }

        @Override
        public InterstitialLayout interstitialLayout() {
            // A new InterstitialLayout is built on every call, and none is cached.
            return new InterstitialLayout("X");
        }

        @Override
        public void mm4rmRestored(Ad ad) {
        }

        @Override
        public boolean mm4rmExpanded(Ad ad) {
            return false;
        }

        @Override
        public String getPosition() {
            return null;
        }
    }
}
