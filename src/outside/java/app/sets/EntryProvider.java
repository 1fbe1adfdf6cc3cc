/*
 * Defers ValueKind.createEntry for the kind given at construction, calling it anew on each invoke.
 */
package app.sets;

import app.functions.NoArgFunction;

class EntryProvider implements NoArgFunction {
    private final ValueKind owner;

    public EntryProvider(ValueKind owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return ValueKind.createEntry(this.owner);
    }
}
