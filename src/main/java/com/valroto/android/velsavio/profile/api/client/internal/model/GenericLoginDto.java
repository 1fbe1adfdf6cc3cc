/*
 * Empty abstract base that both login request models extend.
 */
package com.valroto.android.velsavio.profile.api.client.internal.model;

public abstract class GenericLoginDto {
}
