/*
 * Dependency-injection factory that assembles a Scheduler from four providers: context, event
 * store, port and port config. Each get resolves all four in that order and hands them to
 * SchedulerModule. Preconditions rejects a null result. No instance is cached here, so how many
 * Schedulers exist depends on how this factory is wired.
 */
package scheduling;

import android.content.Context;

import javax.inject.Provider;

import di.Factory;
import di.Preconditions;

import work.Port;
import work.Scheduler;

import storage.EventStore;

import config.PortConfig;

/**
 * A Factory for a {@link Scheduler} instance built by {@link SchedulerModule}.
 */
public final class SchedulerFactory implements Factory<Scheduler> {

    private final Provider<Context> contextProvider;
    private final Provider<EventStore> storeProvider;
    private final Provider<Port> portProvider;
    private final Provider<PortConfig> configProvider;

    public SchedulerFactory(Provider<Context> contextProvider, Provider<EventStore> storeProvider, Provider<Port> portProvider, Provider<PortConfig> configProvider) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
        this.portProvider = portProvider;
        this.configProvider = configProvider;
    }

    public static SchedulerFactory create(Provider<Context> contextProvider, Provider<EventStore> storeProvider, Provider<Port> portProvider, Provider<PortConfig> configProvider) {
        return new SchedulerFactory(contextProvider, storeProvider, portProvider, configProvider);
    }

    /**
     * Builds a Scheduler directly from ready values without going through providers. A null from
     * the module fails the not-null check.
     */
    public static Scheduler provideScheduler(Context context, EventStore store, Port port, PortConfig config) {
        return Preconditions.checkNotNull(SchedulerModule.provideScheduler(context, store, port, config));
    }

    @Override
    public Scheduler get() {
        // Calls every provider's get on each invocation, and the arguments map by position to
        // context, store, port and config.
        return provideScheduler(contextProvider.get(), storeProvider.get(), portProvider.get(), configProvider.get());
    }
}
