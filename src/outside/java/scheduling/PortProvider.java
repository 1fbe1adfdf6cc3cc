/*
 * Dependency-injection factory for Port. Each get pulls a PortConfig from its provider and passes
 * it to PortModule, and Preconditions rejects a null result. No instance is cached here.
 */
package scheduling;

import javax.inject.Provider;

import di.Factory;
import di.Preconditions;

import work.Port;

import config.PortConfig;

/**
 * A Factory for a {@link Port} instance.
 */
public final class PortProvider implements Factory<Port> {

    private final Provider<PortConfig> configProvider;

    public PortProvider(Provider<PortConfig> configProvider) {
        this.configProvider = configProvider;
    }

    public static Port providePort(PortConfig config) {
        return Preconditions.checkNotNull(PortModule.providePort(config));
    }

    public static PortProvider create(Provider<PortConfig> configProvider) {
        return new PortProvider(configProvider);
    }

    @Override
    public Port get() {
        return providePort(configProvider.get());
    }
}
