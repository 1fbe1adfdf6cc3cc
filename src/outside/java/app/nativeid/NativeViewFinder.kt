/*
 * Locates a view by an id string held in a view tag, walking the hierarchy depth-first from a
 * given root, and checks a released view's id against two internal collections.
 */
package app.nativeid

import android.view.View
import android.view.ViewGroup
import com.facebook.react.l_2

object NativeViewFinder {

    @JvmStatic
    fun findViewByNativeId(root: View, nativeId: String): View? {
        // A node is tested before its children, so a parent sharing an id with its child is
        // returned instead of the child.
        if (getNativeId(root) == nativeId) return root
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) {
                val child = root.getChildAt(i)
                val found = findViewByNativeId(child, nativeId)
                // The first match in child index order ends the search.
                if (found != null) return found
            }
        }
        return null
    }

    /**
     * A tag that is not a String counts as no id.
     */
    private fun getNativeId(view: View): String? =
        when (val v = view.getTag(l_2.F)) {
            is String -> v
            else -> null
        }

    private val pending = ArrayList<Any?>()
    private val groups = HashMap<Any?, Set<String>>()

    @JvmStatic
    fun releaseView(view: View) {
        val nativeId = getNativeId(view)

        if (nativeId != null) {
            // Nothing is ever registered here; any entry fails with a NullPointerException.
            val iterator = pending.iterator()
            if (iterator.hasNext()) {
                iterator.next()
                throw NullPointerException()
            }
            for (entry in groups) {
                if (entry.value.contains(nativeId)) {
                    throw NullPointerException()
                }
            }
        }
    }
}
