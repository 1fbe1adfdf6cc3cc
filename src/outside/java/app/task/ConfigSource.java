/*
 * Describes a configuration source with an enabled flag, tracker and timeout, resolved through a
 * RequestExecutor; resolveDefault ignores its arguments and returns Done.INSTANCE.
 */
package app.task;

import async.RequestExecutor;
import common.Done;
import tracking.Tracker;

public interface ConfigSource {
    Boolean isEnabled();

    Tracker getTracker();

    Double getTimeout();

    Object resolve(RequestExecutor continuation);

    public static abstract class Fallbacks {
        public static Object resolveDefault(ConfigSource configSource, RequestExecutor continuation) {
            return Done.INSTANCE;
        }
    }
}
