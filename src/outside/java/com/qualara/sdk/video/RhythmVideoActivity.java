/*
 * Full-screen video activity that swaps the inherited entry and exit transitions for the system
 * defaults.
 */
package com.qualara.sdk.video;

import android.os.Bundle;

import com.qualara.sdk.RhythmActivity;
import com.qualara.sdk.Transitions;

public class RhythmVideoActivity extends RhythmActivity {
    @Override
    public void onCreate(Bundle bundle) {
        // Both fields are set before super.onCreate, so they already hold these values while the
        // parent's onCreate runs.
        this.entryTransition = Transitions.Type.system;
        this.exitTransition = Transitions.Type.system;
        super.onCreate(bundle);
    }
}
