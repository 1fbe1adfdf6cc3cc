package com.valroto.android.velsavio.core.response;

/**
 * Marker interface with no members; implementers add nothing to satisfy it.
 */
public interface EmptyStateInfo {
}
