/*
 * Exposes Defaults.Factory.create as a no-argument function, calling it anew on each invoke.
 */
package app.sets;

import app.functions.NoArgFunction;

class DefaultProvider implements NoArgFunction {
    public static final DefaultProvider instance = new DefaultProvider();

    public DefaultProvider() {
    }

    @Override
    public final Object invoke() {
        return Defaults.Factory.create();
    }
}
