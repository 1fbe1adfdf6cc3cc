/*
 * Empty abstract GenericLoginDto subtype with no fields or methods.
 */
package com.valroto.android.velsavio.profile.api.client.internal.model;

public abstract class LoginRequestDto extends GenericLoginDto {
}
