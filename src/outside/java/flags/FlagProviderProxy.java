/*
 * Binds a remote binder to FlagProvider using the given interface descriptor, through a
 * package-private constructor.
 */
package flags;

import android.os.IBinder;

import ipc.BaseProxy;

public final class FlagProviderProxy extends BaseProxy implements FlagProvider {
    FlagProviderProxy(IBinder binder) {
        super(binder, "com.google.android.gms.flags.IFlagProvider");
    }
}
