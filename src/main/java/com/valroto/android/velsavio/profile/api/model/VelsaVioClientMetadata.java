/*
 * Empty abstract class with no members, usable only through subclasses.
 */
package com.valroto.android.velsavio.profile.api.model;

public abstract class VelsaVioClientMetadata {
}
