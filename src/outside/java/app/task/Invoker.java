/*
 * Contract run with a value map, two arguments and an executor.
 */
package app.task;

import java.util.Map;

import args.Argument;
import async.RequestExecutor;

public interface Invoker {
    Object invoke(Map values, Argument first, Argument second, RequestExecutor executor);
}
