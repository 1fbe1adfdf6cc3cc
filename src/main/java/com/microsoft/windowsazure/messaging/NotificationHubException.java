/*
 * Defines the checked exception that carries a status code with its message, with construction and
 * getStatusCode both routed through SafeDK checks and timing. Package code builds it with a
 * message and a code. That constructor logs, then chains through the private constructors, which
 * start a measurement only if the SDK is enabled and store the code only in that case, and finally
 * stops the measurement. getStatusCode returns 0 while the SDK is disabled and otherwise times a
 * call to the plain field getter.
 */
package com.microsoft.windowsazure.messaging;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class NotificationHubException extends Exception {
	private static final long serialVersionUID = -2417498840698257022L;

	private int mStatusCode;

	/**
	 * The StartTimeStats argument from logConstruction only selects this overload. The enabled
	 * flag comes from startMeasureIfEnabled, so the same debug line is logged a second time on
	 * this path.
	 */
	private NotificationHubException(String message, int statusCode, StartTimeStats startTimeStats) {
		this(message, statusCode, startMeasureIfEnabled());
	}

	// When the SDK is disabled through SafeDK the message is replaced and the status code stays 0
	private NotificationHubException(String message, int statusCode, boolean sdkEnabled) {
		super(sdkEnabled ? message : "SafeDK: SDK com.microsoft.windowsazure.messaging has been disabled");
		if (sdkEnabled) {
			mStatusCode = statusCode;
		}
	}

	private static boolean startMeasureIfEnabled() {
		Logger.d("MicrosoftAzureNotificationHubs|SafeDK: Execution> Lcom/microsoft/windowsazure/messaging/NotificationHubException;-><init>(Ljava/lang/String;I)V");
		// This result decides both the exception message and whether mStatusCode is set.
		return DexBridge.startMeasureIfSDKEnabled("com.microsoft.windowsazure.messaging|Lcom/microsoft/windowsazure/messaging/NotificationHubException;-><init>(Ljava/lang/String;I)V");
	}

	private static StartTimeStats logConstruction() {
		Logger.d("MicrosoftAzureNotificationHubs|SafeDK: Execution> Lcom/microsoft/windowsazure/messaging/NotificationHubException;-><init>(Ljava/lang/String;I)V");
		return StartTimeStats.getInstance();
	}

	public int safedk_NotificationHubException_getStatusCode_885e6ff1d7d863768b81b2181c4f64d9() {
		return mStatusCode;
	}

	NotificationHubException(String message, int statusCode) {
		this(message, statusCode, logConstruction());
		// This runs after the chained constructors, so stopMeasure is called whether or not
		// startMeasureIfSDKEnabled reported the SDK as enabled.
		StartTimeStats.getInstance().stopMeasure("Lcom/microsoft/windowsazure/messaging/NotificationHubException;-><init>(Ljava/lang/String;I)V");
	}

	public int getStatusCode() {
		Logger.d("MicrosoftAzureNotificationHubs|SafeDK: Execution> Lcom/microsoft/windowsazure/messaging/NotificationHubException;->getStatusCode()I");
		if (!DexBridge.isSDKEnabled("com.microsoft.windowsazure.messaging")) {
			// A disabled SDK yields 0 without timing, which matches the value the constructor
			// leaves in place in that case.
			return 0;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.microsoft.windowsazure.messaging",
				"Lcom/microsoft/windowsazure/messaging/NotificationHubException;->getStatusCode()I");
		// The field is read through the plain getter so that only this read falls inside the
		// measured span.
		int statusCode = safedk_NotificationHubException_getStatusCode_885e6ff1d7d863768b81b2181c4f64d9();
		instance.stopMeasure("Lcom/microsoft/windowsazure/messaging/NotificationHubException;->getStatusCode()I");
		return statusCode;
	}
}
