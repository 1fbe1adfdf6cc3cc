package com.apptentive.android.sdk.conversation;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Exception whose message is replaced by a fixed notice when com.apptentive has been disabled.
 */
public class ConversationLoadException extends Exception {
  private static final String DISABLED_MESSAGE = "SafeDK: SDK com.apptentive has been disabled";
  private static final String MESSAGE_SIGNATURE = "Lcom/apptentive/android/sdk/conversation/ConversationLoadException;-><init>(Ljava/lang/String;)V";
  private static final String CAUSE_SIGNATURE = "Lcom/apptentive/android/sdk/conversation/ConversationLoadException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V";

  private ConversationLoadException(String message, StartTimeStats stats, boolean enabled) {
    // Passes the caller's message only when the SDK is enabled.
    super(enabled ? message : DISABLED_MESSAGE);
    // Stops the measurement whether or not the SDK is enabled. The signature must match the one
    // used to start it.
    stats.stopMeasure(MESSAGE_SIGNATURE);
  }

  private ConversationLoadException(String message, Throwable cause, StartTimeStats stats, boolean enabled) {
    super(enabled ? message : DISABLED_MESSAGE);
    // A disabled SDK gets only the replacement message, without the cause
    if (enabled) {
      initCause(cause);
    }
    stats.stopMeasure(CAUSE_SIGNATURE);
  }

  public ConversationLoadException(String message) {
    // Arguments are evaluated left to right, so logExecution runs before startMeasure. Both run
    // before the superclass constructor.
    this(message, logExecution(MESSAGE_SIGNATURE), startMeasure(MESSAGE_SIGNATURE));
  }

  public ConversationLoadException(String message, Throwable cause) {
    this(message, cause, logExecution(CAUSE_SIGNATURE), startMeasure(CAUSE_SIGNATURE));
  }

  // Logs the execution and hands out the shared stats before the superclass constructor runs
  private static StartTimeStats logExecution(String signature) {
    Logger.d("Apptentive|SafeDK: Execution> " + signature);
    return StartTimeStats.getInstance();
  }

  // Logs again and starts measuring; false when the SDK has been disabled
  private static boolean startMeasure(String signature) {
    Logger.d("Apptentive|SafeDK: Execution> " + signature);
    return DexBridge.startMeasureIfSDKEnabled("com.apptentive|" + signature);
  }
}
