/*
 * Finds a visible window that is not an activity window and reports its text as an alert state.
 * checkDialogAndTrackIfPresent is the entry point: getViewRoots reads the platform's window root
 * list by reflection and keeps the roots that are neither stopped nor activity windows. The first
 * of those roots goes to getDialogText, and the resulting text is wrapped in an AlertDialogState
 * and sent through Omniture.trackState. A static flag, toggled by setAlertTrackingEnabled, gates
 * the whole check.
 */
package co.dorrilia.tmz.analytics.Omniture.helpers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureStates;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class OmnitureAlertTrackHelper {
    /**
     * Shared by every caller and on by default until setAlertTrackingEnabled changes it.
     */
    private static boolean isAlertTrackingEnabled = true;

    public static void setAlertTrackingEnabled(boolean alertTrackingEnabled) {
        isAlertTrackingEnabled = alertTrackingEnabled;
    }

    public static void checkDialogAndTrackIfPresent() {
        if (isAlertTrackingEnabled) {
            List<ViewGroup> alertDialogViews = getViewRoots();
            if (alertDialogViews.size() > 0) {
                String dialogText = getDialogText(alertDialogViews.get(0));
                // getDialogText falls back to a fixed label instead of returning null, so a state
                // is sent whenever any qualifying root exists.
                if (dialogText != null) {
                    OmnitureStates.AlertDialogState alertDialogState = new OmnitureStates.AlertDialogState(dialogText);
                    Omniture.trackState(alertDialogState);
                }
            }
        }
    }

    @SuppressLint("PrivateApi")
    private static List<ViewGroup> getViewRoots() {
        List<ViewGroup> viewGroups = new ArrayList<>();
        // Any failure, such as a missing class or field, ends the scan; the roots gathered before
        // it are still returned, so the list can be empty or partial.
        try {
            Class<?> windowManagerGlobalClass = Class.forName("android.view.WindowManagerGlobal");
            Object windowManagerGlobal = windowManagerGlobalClass.getMethod("getInstance").invoke(null);
            Field viewRootsField = windowManagerGlobal.getClass().getDeclaredField("mRoots");
            viewRootsField.setAccessible(true);

            Field viewRootStoppedField = Class.forName("android.view.ViewRootImpl").getDeclaredField("mStopped");
            viewRootStoppedField.setAccessible(true);

            Field viewField = Class.forName("android.view.ViewRootImpl").getDeclaredField("mView");
            viewField.setAccessible(true);

            List<ViewParent> rootViews = (List<ViewParent>) viewRootsField.get(windowManagerGlobal);
            for (ViewParent rootView : rootViews) {
                Boolean isStopped = (Boolean) viewRootStoppedField.get(rootView);
                if (!isStopped) {
                    // A root view that is not a ViewGroup makes this cast throw, which ends the
                    // scan through the catch below.
                    ViewGroup view = (ViewGroup) viewField.get(rootView);
                    if (view != null) {
                        // Skip ViewRoots that are in fact Activity representations.
                        if (!isActivityRoot(view)) {
                            viewGroups.add(view);
                        }
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return viewGroups;
    }

    private static boolean isActivityRoot(View view) {
        // A root counts as an activity window when its content view exists and that view's context
        // is an Activity; roots whose context only wraps an Activity fail the instanceof test and
        // are kept.
        View contentView = view.findViewById(android.R.id.content);
        return contentView != null && contentView.getContext() instanceof Activity;
    }

    private static String getDialogText(View rootView) {
        // Prefers the standard message view; if it is missing or empty, all visible text is
        // gathered instead, and if that is empty too the fixed label is used.
        String dialogMessage = getDialogMessage(rootView);
        if (TextUtils.isEmpty(dialogMessage)) {
            StringBuilder sb = new StringBuilder();
            dialogMessage = collectTextMessages(rootView, sb);
            if (TextUtils.isEmpty(dialogMessage)) {
                dialogMessage = "Unknown dialog";
            }
        }

        return dialogMessage;
    }

    private static String getDialogMessage(View rootView) {
        if (rootView != null) {
            TextView textMessage = (TextView) rootView.findViewById(android.R.id.message);
            if (textMessage != null) {
                return textMessage.getText().toString();
            }
        }
        return null;
    }

    /**
     * Walks visible children depth-first and appends the text of each visible, non-empty TextView
     * to sb with " - " between them, e.g. "Delete?" then "OK" gives "Delete? - OK". Recursive
     * return values are ignored because sb carries the result. Called directly on a TextView, it
     * returns that view's own text, or null when the view is hidden.
     */
    private static String collectTextMessages(View rootView, StringBuilder sb) {
        try {
            if (rootView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) rootView;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View childView = viewGroup.getChildAt(i);
                    if (childView.getVisibility() == View.VISIBLE) {
                        collectTextMessages(childView, sb); // Recursively process children
                    }
                }
            } else if (rootView instanceof TextView) {
                String text = null;
                TextView textView = (TextView) rootView;
                if (textView.getVisibility() == View.VISIBLE) {
                    text = textView.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        if (sb.length() > 0) {
                            sb.append(" - ");
                        }
                        sb.append(text);
                    }
                }
                return text;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return sb.toString();
    }

}
