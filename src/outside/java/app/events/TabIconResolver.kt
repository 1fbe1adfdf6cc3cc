/*
 * Looks up a drawable by name, first in the app's own package and then among the platform's
 * android drawables. It logs a warning and returns null when neither lookup finds it.
 */
package app.events

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import drawables.DrawableLoader

/**
 * Resolves TabScreen icon drawable resources by name.
 */
fun resolveDrawable(
    context: Context,
    name: String?,
): Drawable? {
    // A null name returns null at once, with no lookup and no warning.
    val drawableName = name ?: return null

    val packageResourceId = context.resources.getIdentifier(
        drawableName,
        "drawable",
        context.packageName
    )
    // getIdentifier yields 0 for an unknown name, and an app drawable takes precedence over a
    // platform drawable with the same name.
    if (packageResourceId > 0) {
        return DrawableLoader.load(context, packageResourceId)
    }

    val androidResourceId = context.resources.getIdentifier(
        drawableName,
        "drawable",
        "android"
    )
    if (androidResourceId > 0) {
        return DrawableLoader.load(context, androidResourceId)
    }

    Log.w("TabScreen", "TabScreen could not resolve drawable resource with the name $drawableName")
    return null
}
