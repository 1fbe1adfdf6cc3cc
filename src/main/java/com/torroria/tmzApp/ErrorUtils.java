/*
 * Static helpers. One sends an exception to Crashlytics and then to a callback; the other returns
 * a SHA-512 digest as hex text.
 */
package com.torroria.tmzApp;

import android.util.Log;

import io.invertase.firebase.crashlytics.ReactNativeFirebaseCrashlyticsNativeHelper;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class ErrorUtils {
  /**
   * Steps run in order: the Crashlytics record, a print to standard error, then the callback. A
   * null callback throws only after the exception is already recorded.
   */
  public static void reportError(Exception error, ErrorCallback callback) {
    ReactNativeFirebaseCrashlyticsNativeHelper.recordNativeException(error);

    String stackTrace = Log.getStackTraceString(error);
    error.printStackTrace();
    callback.onError(error.getClass().getName(), stackTrace);
  }

  public static String sha512Hex(String str) throws NoSuchAlgorithmException {
    MessageDigest md = MessageDigest.getInstance("SHA-512");
    md.update(str.getBytes(StandardCharsets.UTF_8));

    byte[] digest = md.digest();
    // BigInteger drops leading zero bytes, so padding to 128 digits keeps all 64 digest bytes. For
    // example, a digest starting 0x00 0x0f yields text starting "000f".
    return String.format("%0128x", new BigInteger(1, digest));
  }
}
