/*
 * Receives a reported exception's class name and its stack trace text from ErrorUtils.reportError.
 */
package com.torroria.tmzApp;

interface ErrorCallback {
  void onError(String className, String stackTrace);
}
