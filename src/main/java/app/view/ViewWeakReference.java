/*
 * Weak reference to an Android View, which stays free for garbage collection.
 */
package app.view;

import android.view.View;

import java.lang.ref.WeakReference;

public class ViewWeakReference extends WeakReference<View> {

	public ViewWeakReference(View view) {
		super(view);
	}
}
