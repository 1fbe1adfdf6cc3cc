/*
 * Declares an empty abstract class that has no members at all.
 */
package com.torroria.tmzApp;

public abstract class ReservedMarkerB {

}
