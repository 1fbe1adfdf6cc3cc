/*
 * Wraps a batch of PyxisEvent items with an origin and a scheme for sending. Equality and hash
 * cover all three values, and the items are compared as lists, element by element and in order.
 */
package com.valroto.sdk.pyxis.data.model

import com.valroto.sdk.pyxis.domain.model.PyxisEvent

class PyxisDataPayload(
    val origin: String,
    val scheme: String,
    val items: List<PyxisEvent>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is PyxisDataPayload) {
            return false
        }

        if (origin != other.origin) {
            return false
        }
        if (scheme != other.scheme) {
            return false
        }
        if (items != other.items) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = origin.hashCode()
        result = 31 * result + scheme.hashCode()
        // Together with the next line, this gives the same result as 31 * result +
        // items.hashCode().
        result = 31 * result
        result += items.hashCode()
        return result
    }

    override fun toString(): String {
        return "PyxisDataPayload(origin=$origin, scheme=$scheme, items=$items)"
    }
}
