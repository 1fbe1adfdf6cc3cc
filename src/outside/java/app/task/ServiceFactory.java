/*
 * Dependency-injection factory that builds an EventRequestBuilder from a session, main and IO
 * dispatchers and a store. It holds providers and resolves them only inside get, so each get call
 * queries all four providers and constructs a new builder. Whether those providers hand back
 * shared instances depends on the providers.
 */
package app.task;

import javax.inject.Provider;

import app.playback.IdentifiedSource;
import async.CoroutineDispatcher;
import di.ProviderFactory;
import session.Session;

public final class ServiceFactory implements ProviderFactory {
    private final Provider sessionProvider;
    private final Provider mainDispatcherProvider;
    private final Provider ioDispatcherProvider;
    private final Provider storeProvider;

    public ServiceFactory(Provider sessionProvider, Provider mainDispatcherProvider, Provider ioDispatcherProvider, Provider storeProvider) {
        this.sessionProvider = sessionProvider;
        this.mainDispatcherProvider = mainDispatcherProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
        this.storeProvider = storeProvider;
    }

    public static ServiceFactory create(Provider sessionProvider, Provider mainDispatcherProvider, Provider ioDispatcherProvider, Provider storeProvider) {
        return new ServiceFactory(sessionProvider, mainDispatcherProvider, ioDispatcherProvider, storeProvider);
    }

    public static EventRequestBuilder createInstance(Session session, CoroutineDispatcher mainDispatcher, CoroutineDispatcher ioDispatcher, IdentifiedSource store) {
        return new EventRequestBuilder(session, mainDispatcher, ioDispatcher, store);
    }

    @Override
    public EventRequestBuilder get() {
        // The providers are raw types, so each result is cast here; a provider returning the wrong
        // type fails at this call with a ClassCastException.
        return ServiceFactory.createInstance((Session)this.sessionProvider.get(), (CoroutineDispatcher)this.mainDispatcherProvider.get(), (CoroutineDispatcher)this.ioDispatcherProvider.get(), (IdentifiedSource)this.storeProvider.get());
    }
}
