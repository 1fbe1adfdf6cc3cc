/*
 * Exposes ComponentFactory.create as a no-argument function, calling it anew on each invoke.
 */
package app.sets;

import app.functions.NoArgFunction;

class FactoryProvider implements NoArgFunction {
    public static final FactoryProvider instance = new FactoryProvider();

    public FactoryProvider() {
    }

    @Override
    public final Object invoke() {
        return ComponentFactory.create();
    }
}
