/*
 * Runs a ResultProvider on the handler's thread and blocks the caller until its value arrives,
 * passing it back through a list guarded by a one-count latch. The instance is single-use: handler
 * and provider are cleared once a result is returned.
 */
package app.util;

import android.os.Handler;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class MainThreadRunner {

    private Handler handler;

    private ResultProvider provider;

    public MainThreadRunner(Handler mainThreadHandler, ResultProvider provider) {
        this.handler = mainThreadHandler;
        this.provider = provider;
    }

    private void addResult(List results, CountDownLatch latch) {
        results.add(provider.provide());
        latch.countDown();
    }

    public final Object awaitOnMainThread() {
        List results = new LinkedList<>();
        final CountDownLatch latch = new CountDownLatch(1);
        handler.post(()->addResult(results, latch));
        try {
            // If called on the handler's own thread, the posted task cannot run while this waits,
            // so the wait never ends.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return null;
        }
        provider = null;
        handler = null;
        return results.get(0);
    }

    public interface ResultProvider {
        Object provide();
    }

}
