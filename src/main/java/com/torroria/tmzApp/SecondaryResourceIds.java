/*
 * Holds one static integer resource identifier that is not final, so any code can reassign it.
 */
package com.torroria.tmzApp;

public abstract class SecondaryResourceIds {

  public static int secondaryResourceId = 2132083481;
}
