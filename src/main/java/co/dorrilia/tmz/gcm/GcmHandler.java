/*
 * Turns an incoming push message into a system notification that opens an article view when
 * tapped. onReceive reads the "msg" and "guid" entries from the bundle, converts the message from
 * HTML to plain text and hands both to sendNotification. That method builds an intent carrying a
 * request type, an article path and a push flag, registers the notification channel on Android O
 * and later, picks the icon by OS version, and posts the notification with the fixed ID through
 * the bridge call.
 */
package co.dorrilia.tmz.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import android.text.Html;

import co.dorrilia.tmz.data.service.requests.middleware.url.RequestUrl;
import co.dorrilia.tmz.view.articles.NotificationViewActivity;
import co.dorrilia.utility.Resource;

import com.microsoft.windowsazure.notifications.NotificationsHandler;
import com.qualara.tmz.R;
import com.safedk.android.internal.partials.MicrosoftAzureNotificationsNotificationsBridge;

public class GcmHandler  extends NotificationsHandler {
	final private static String NOTIFY_KEY_MESSAGE = "msg";
	final private static String NOTIFY_KEY_GUID = "guid";
	private static final int NOTIFICATION_ID = 1;
	private static final String CHANNEL_ID = "tmz_01";
	private static final String CHANNEL_NAME = "TMZ Push Notifications";

	@Override
	public void onReceive(Context context, Bundle bundle) {
		String message = bundle.getString(NOTIFY_KEY_MESSAGE);
		String guid = bundle.getString(NOTIFY_KEY_GUID);

		// Both entries must be present; a push missing either one is dropped without any
		// notification.
		if (null != message && null != guid) {
			try {
				// If HTML conversion throws, the raw message is kept and still sent.
				message = Html.fromHtml(message).toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			sendNotification(context, message, guid);
		}
	}

	private void sendNotification(Context context, String message, String guid) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		if (notificationManager != null) {
			Intent intent = new Intent(context, NotificationViewActivity.class);
			intent.putExtra("RequestType", 10);
			// RequestUrl.addId formats "%s/%s/", so a guid of "abc" gives "articles/abc/".
			intent.putExtra("ApiUrl", RequestUrl.addId("articles", guid));
			intent.putExtra("FromPushNotification", true);

			// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
			// extras, so a tap opens the article from the newest push.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			// Starting in Android O, the use of channels is mandatory.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
				// Creating a channel whose ID already exists leaves the user's settings for that
				// channel in place, so repeating this on every push is harmless.
				NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
				notificationManager.createNotificationChannel(mChannel);
			}

			NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
					.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
					.setContentText(message)
					.setColor(Resource.getResources().getColor(R.color.tmz_red))
					.setAutoCancel(true);

			// Only versions before N get an explicit title; later versions post the notification
			// without one.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
				nBuilder.setSmallIcon(R.drawable.ic_tmz_push);
				nBuilder.setContentTitle("TMZ");
			} else {
				nBuilder.setSmallIcon(R.drawable.ic_tmz_push_new);
			}

			nBuilder.setContentIntent(pendingIntent);

			MicrosoftAzureNotificationsNotificationsBridge.notificationManagerNotify(notificationManager, NOTIFICATION_ID, nBuilder.build());
		}
	}
}
