/*
 * True when every argument is null, or when none are passed.
 */
package apptentive.com.android.util

fun isAllNull(vararg args: Any?): Boolean = args.all { it == null }
