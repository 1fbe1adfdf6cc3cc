/*
 * Describable type that also exposes a Descriptor through getDescriptor.
 */
package model.descriptor;

import meta.Descriptor;

public interface Described extends Describable {
    Descriptor getDescriptor();
}
