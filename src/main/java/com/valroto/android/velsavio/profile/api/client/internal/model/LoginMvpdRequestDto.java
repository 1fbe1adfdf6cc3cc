/*
 * Empty abstract GenericLoginDto subtype that declares no members of its own.
 */
package com.valroto.android.velsavio.profile.api.client.internal.model;

public abstract class LoginMvpdRequestDto extends GenericLoginDto {
}
