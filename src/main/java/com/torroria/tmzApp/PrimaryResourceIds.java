/*
 * Holds one static integer resource identifier that is not final, so any code can reassign it.
 */
package com.torroria.tmzApp;

public abstract class PrimaryResourceIds {

  public static int primaryResourceId = 2131428154;
}
