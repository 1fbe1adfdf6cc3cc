/*
 * Opens a messaging screen for a fixed address by starting an ACTION_SENDTO intent, and shows an
 * error dialog if starting it throws. The address is parsed once in the constructor, and
 * performAction ignores its data argument, so every call sends the same intent. Both the activity
 * start and the dialog go through static wrappers that log the call; the dialog wrapper also skips
 * the dialog unless the com.apptentive SDK is enabled.
 */
package co.dorrilia.tmz.view.helpers.primaryaction;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import co.dorrilia.tmz.data.service.requests.base.TMZBaseRequest;
import co.dorrilia.tmz.view.generic.BaseActivity;
import co.dorrilia.utility.Resource;

import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class TextSender implements ActionOption.Handler {
    /**
     * Uri.parse keeps the string as given, so the caller's number string must already carry the
     * scheme that ACTION_SENDTO targets.
     */
    Uri _phoneNumber;

    public TextSender(String phoneNumber) {
        _phoneNumber = Uri.parse(phoneNumber);
    }

    @Override
    public void performAction(Activity activity, Object data) {
        // An ActivityNotFoundException from startActivity, raised when no app can handle the
        // intent, is caught below.
        try {
            safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, new Intent(Intent.ACTION_SENDTO, _phoneNumber));
        }
        catch (Exception ex) {
            // Only a BaseActivity can show the dialog; for any other activity the failure is
            // swallowed with no feedback.
            if (activity instanceof BaseActivity) {
                // Passes a null request and finish=false, with the message taken from a string
                // resource.
                safedk_BaseActivity_showErrorDialog_597c04967a281d6519ae0fdda747d012((BaseActivity)activity, null, Resource.string(R.string.phone_sms_error), false);
            }
        }
    }

    /**
     * Logs the call, then drops a null intent instead of starting it; in performAction the intent
     * is built inline, so it is never null there.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    // Shows the dialog only while the Apptentive SDK is enabled, timing the call.
    public static void safedk_BaseActivity_showErrorDialog_597c04967a281d6519ae0fdda747d012(BaseActivity activity, TMZBaseRequest request, String message, boolean finish) {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->showErrorDialog(Lco/dorrilia/tmz/data/service/requests/base/TMZBaseRequest;Ljava/lang/String;Z)V");
        // If the SDK is disabled the wrapper returns here, and the user sees no dialog for the
        // failed send.
        if (!DexBridge.isSDKEnabled("com.apptentive")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/BaseActivity;->showErrorDialog(Lco/dorrilia/tmz/data/service/requests/base/TMZBaseRequest;Ljava/lang/String;Z)V");
        activity.showErrorDialog(request, message, finish);
        stats.stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->showErrorDialog(Lco/dorrilia/tmz/data/service/requests/base/TMZBaseRequest;Ljava/lang/String;Z)V");
    }
}
