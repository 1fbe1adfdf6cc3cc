/*
 * Implements LeakListener as disabled, ignoring every reported reference and throwable.
 */
package app.reference

import references.TrackedReference

class NoOpLeakListener : LeakListener {

    override val enable: Boolean
        get() = false

    override fun onLeak(
        reference: TrackedReference,
        throwable: Throwable?,
    ) {
        // NoOp
    }

}
