/*
 * Defers ValueKind.createValue for the kind given at construction, calling it anew on each invoke.
 */
package app.sets;

import app.functions.NoArgFunction;

class ValueProvider implements NoArgFunction {
    private final ValueKind owner;

    public ValueProvider(ValueKind owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return ValueKind.createValue(this.owner);
    }
}
