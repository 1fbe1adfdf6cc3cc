/*
 * Contract PipHandler implements: attach binds an Activity and ActionBar, and the other methods
 * enter, leave or query PiP mode.
 */
package pip;

import android.app.Activity;

import androidx.appcompat.app.ActionBar;

public interface PipController {
    void attach(Activity activity, ActionBar backForward);

    void setPipMode(boolean transitionPiP);

    boolean isInPipMode();

    boolean enterPip();

    boolean restoreActivity();
}
