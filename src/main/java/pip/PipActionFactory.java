/*
 * Wraps the RemoteAction constructor in a static call and passes every argument through unchanged;
 * PipHandler builds its three PiP window buttons with it.
 */
package pip;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.graphics.drawable.Icon;

public abstract class PipActionFactory {
    public static RemoteAction createRemoteAction(Icon newIcon, CharSequence newText,
                                                  CharSequence contentDescription, PendingIntent newPendingIntent) {
        return new RemoteAction(newIcon, newText, contentDescription, newPendingIntent);
    }
}
