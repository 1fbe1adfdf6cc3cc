/*
 * Defers ComponentResolver.resolve on the CastStateEvent given at construction, resolving again on
 * each invoke.
 */
package app.sets;

import app.cast.CastStateEvent;
import app.functions.NoArgFunction;

class ComponentProvider implements NoArgFunction {
    private final CastStateEvent owner;

    public ComponentProvider(CastStateEvent owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return ComponentResolver.resolve(this.owner);
    }
}
