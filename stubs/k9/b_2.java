package k9;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for the renamed Play age-signals client (not served): it answers each request with
 * the age signal that the device holds, or fails when the device has no Play service to ask.
 */
public final class b_2 {

    /** What the device's Play account shares: an unknown user (no status, no age) until set. */
    public static e_2 device = new e_2(null, null);

    /** Whether the device has a Play service that answers age requests. */
    public static boolean serviceAvailable = true;

    public Task<e_2> a(d_2 request) {
        if (!serviceAvailable) {
            return Tasks.forException(new IllegalStateException("age signals service unavailable"));
        }
        return Tasks.forResult(device);
    }
}
