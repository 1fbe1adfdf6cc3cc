/*
 * Builds, shows and hides a live-show alert banner on a HeaderBarResizer, and keeps it hidden for
 * the rest of the local calendar day once the user dismisses it. updateTmzLiveAlert formats the
 * banner text and attaches two click listeners: one records an analytics action and opens the
 * shows section, the other stores the current time in the "MyPreferences" shared preferences and
 * hides the banner. showTmzLiveAlertBanner and updateTmzLiveAlert both consult
 * isTmzLiveAlertClosed, which reads that stored time back, so the preference entry is the only
 * state the static methods share.
 */
package co.dorrilia.tmz.view.news.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.view.View;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.data.model.entities.ArticleTMZLive;
import co.dorrilia.tmz.view.animate.HeaderBarResizer;
import co.dorrilia.tmz.view.helpers.ActivityLauncher;

import com.qualara.tmz.R;

public class TMZLiveAlertHelper {
    /**
     * Preference key holding the dismissal time in epoch milliseconds; a missing entry is read
     * back as -1, meaning never dismissed.
     */
    private static final String TMZ_LIVE_ALERT_DATE = "tmzLiveAlertDate";

    public static void updateTmzLiveAlert(ArticleTMZLive articleLive, final HeaderBarResizer mHeaderBarResizer, final Activity activity) {
        // A null resizer means there is no header to draw on, so nothing happens; the dismissal
        // check reads preferences on every call.
        if (mHeaderBarResizer != null && !isTmzLiveAlertClosed(activity)) {
            Spanned alert;
            // The flags overload of Html.fromHtml exists only from API 24 (N), so older devices
            // use the deprecated one-argument form; the title is concatenated into the markup as
            // is, so any tags in it are rendered too.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                alert = Html.fromHtml("<b>" + activity.getString(R.string.watch_now) + "</b> " + articleLive.getTitle(), Html.FROM_HTML_MODE_LEGACY);
            } else {
                //noinspection deprecation
                alert = Html.fromHtml("<b>" + activity.getString(R.string.watch_now) + "</b> " + articleLive.getTitle());
            }
            mHeaderBarResizer.updateTmzLiveAlertBanner(alert, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Omniture.trackAction(OmnitureActions.tmzLiveAlertAction);
                    ActivityLauncher.launchSectionShows(activity, 1);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences pref = activity.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    // Storing the current time makes isTmzLiveAlertClosed return true until local
                    // midnight, which also blocks later show and update calls.
                    editor.putLong(TMZ_LIVE_ALERT_DATE, System.currentTimeMillis());
                    editor.apply();
                    hideTmzLiveAlertBanner(mHeaderBarResizer);
                }
            });
        }
    }

    public static void showTmzLiveAlertBanner(HeaderBarResizer mHeaderBarResizer, Activity activity) {
        if (mHeaderBarResizer != null && !isTmzLiveAlertClosed(activity)) {
            mHeaderBarResizer.showTmzLiveAlertBanner();
        }
    }

    public static void hideTmzLiveAlertBanner(HeaderBarResizer mHeaderBarResizer) {
        if (mHeaderBarResizer != null) {
            mHeaderBarResizer.hideTmzLiveAlertBanner();
        }
    }

    private static boolean isTmzLiveAlertClosed(Activity activity) {
        SharedPreferences pref = activity.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        long date = pref.getLong(TMZ_LIVE_ALERT_DATE, -1);
        // The date >= 0 test separates a stored time from the -1 default; DateUtils.isToday
        // compares in the device's time zone, e.g. dismissed at 09:00 today gives true and the
        // banner stays closed.
        if (date >= 0 && DateUtils.isToday(date)) {
            return true;
        } else {
            // A time from an earlier day is deleted so later checks take the cheap -1 path without
            // writing again; the banner is then allowed to show.
            if (date >= 0) {
                SharedPreferences.Editor editor = pref.edit();
                editor.remove(TMZ_LIVE_ALERT_DATE);
                editor.apply();
            }
            return false;
        }
    }
}
