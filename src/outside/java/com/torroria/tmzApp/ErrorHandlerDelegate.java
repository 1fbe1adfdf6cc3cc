/*
 * Implements n6.a_2.d_2 by passing every call of a through unchanged to one A6.c_2 instance. That
 * instance is created with this object and shared by all of its calls.
 */
package com.torroria.tmzApp;

// Delegates to the wrapped handler.
public final class ErrorHandlerDelegate implements n6.a_2.d_2 {
  private final A6.c_2 delegate = new A6.c_2();

  @Override
  public Object a(Exception error, int count, qd.d_2 options) {
    return delegate.a(error, count, options);
  }
}
