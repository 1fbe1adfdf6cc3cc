/*
 * An abstract LinearLayout for one message-center item, typed by an ApptentiveMessage subclass.
 * The constructor runs init only when startMeasureIfSDKEnabled returns true. init checks
 * isSDKEnabled again before timing a call to its safedk_ hook, whose body is empty here, so any
 * setup comes from a subclass that overrides it. While the key is disabled, onMeasure reports 0x0.
 */
package com.apptentive.android.sdk.module.messagecenter.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.apptentive.android.sdk.model.ApptentiveMessage;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public abstract class MessageView<T extends ApptentiveMessage> extends LinearLayout implements MessageCenterListItemView {
	public MessageView(Context context, T apptentiveMessage) {
		super(context);
		Logger.d("Apptentive|SafeDK: Execution> Lcom/apptentive/android/sdk/module/messagecenter/view/MessageView;-><init>(Landroid/content/Context;Lcom/apptentive/android/sdk/model/ApptentiveMessage;)V");
		StartTimeStats mApiStats = StartTimeStats.getInstance();
		// The view is only initialized when the SDK is enabled; the measurement is always closed.
		if (DexBridge.startMeasureIfSDKEnabled("com.apptentive|Lcom/apptentive/android/sdk/module/messagecenter/view/MessageView;-><init>(Landroid/content/Context;Lcom/apptentive/android/sdk/model/ApptentiveMessage;)V")) {
			// init is overridable and runs inside the superclass constructor, so a subclass
			// override executes before that subclass's own field initializers, and fields it
			// assigns may then be overwritten.
			init(context, apptentiveMessage);
		}
		mApiStats.stopMeasure("Lcom/apptentive/android/sdk/module/messagecenter/view/MessageView;-><init>(Landroid/content/Context;Lcom/apptentive/android/sdk/model/ApptentiveMessage;)V");
	}

	protected void init(Context context, T apptentiveMessage) {
		Logger.d("Apptentive|SafeDK: Execution> Lcom/apptentive/android/sdk/module/messagecenter/view/MessageView;->init(Landroid/content/Context;Lcom/apptentive/android/sdk/model/ApptentiveMessage;)V");
		// This second check also gates direct calls to init made outside the constructor.
		if (!DexBridge.isSDKEnabled("com.apptentive")) {
			return;
		}

		StartTimeStats mApiStats = StartTimeStats.getInstance();
		mApiStats.startMeasure("com.apptentive",
				"Lcom/apptentive/android/sdk/module/messagecenter/view/MessageView;->init(Landroid/content/Context;Lcom/apptentive/android/sdk/model/ApptentiveMessage;)V");
		// The message is passed through as given; nothing here checks it for null.
		safedk_MessageView_init_14489bb34d5ffb75215d539a82aa4100(context, apptentiveMessage);
		mApiStats.stopMeasure("Lcom/apptentive/android/sdk/module/messagecenter/view/MessageView;->init(Landroid/content/Context;Lcom/apptentive/android/sdk/model/ApptentiveMessage;)V");
	}

	protected void safedk_MessageView_init_14489bb34d5ffb75215d539a82aa4100(Context context, T apptentiveMessage) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!DexBridge.isSDKEnabled("com.apptentive")) {
			// Setting 0x0 meets onMeasure's contract while skipping LinearLayout's layout of its
			// children.
			setMeasuredDimension(0, 0);
			return;
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
