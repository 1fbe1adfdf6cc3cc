/*
 * Hands each transport request to an executor. The submitted task looks up the named backend,
 * encodes the event with it, and then saves the event and records a metric inside one transaction.
 * The callback receives null on success, or the exception on failure, from within that task.
 */
package scheduling;

import callbacks.Callback;

import transport.Event;
import transport.SchedulerLog;
import transport.TransportRequest;

import backends.BackendRegistry;
import backends.TransportBackend;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import work.Scheduler;

import storage.EventStore;

import sync.TransactionRunner;

/**
 * Delegates events and their metrics to the specified data store.
 *
 */
public class EventDispatcher implements RequestFactory {

    /**
     * The logger is named after SchedulerLog, so messages appear under that name rather than under
     * this class.
     */
    private static final Logger log = Logger.getLogger(SchedulerLog.class.getName());

    private final Executor executor;
    private final Scheduler metrics;
    private final EventStore store;
    private final BackendRegistry backends;
    private final TransactionRunner scheduler;

    public EventDispatcher(Executor executor,
                           BackendRegistry backends,
                           Scheduler metrics,
                           EventStore store,
                           TransactionRunner scheduler) {
        this.executor = executor;
        this.backends = backends;
        this.metrics = metrics;
        this.store = store;
        this.scheduler = scheduler;
    }

    @Override
    public void send(TransportRequest request, Event event, Callback callback) {
        // send returns as soon as the task is submitted; every outcome, including failures,
        // reaches the caller only through the callback.
        executor.execute(()-> {
            try {
                TransportBackend transport = backends.get(request.getBackendName());
                // An unknown backend name is not thrown. It is passed to the callback as an
                // IllegalArgumentException, so the caller handles it like any other failure.
                if (transport == null) {
                    String message = String.format("Transport backend '%s' is not registered", request.getBackendName());
                    log.warning(message);
                    callback.onResult(new IllegalArgumentException(message));
                    return;
                }

                // Encoding runs before the transaction starts, so a failing encode writes nothing
                // to the store and is reported by the catch below.
                Event finalEvent = transport.encode(event);
                // Saving the event and recording a count of 1 run as one unit. If either throws,
                // the catch reports the exception and the callback never receives null.
                scheduler.runInTransaction(() -> {
                    //Insert event in store.
                    store.saveEvent(request, finalEvent);
                    metrics.record(request, 1);
                    return null;
                });
                // Success is reported only after the transaction has returned without throwing.
                callback.onResult(null);
            } catch (Exception exception) {
                //Log error and propagate exception to callback.
                log.warning("Error scheduling event " + exception.getMessage());
                callback.onResult(exception);
            }
        });
    }
}
