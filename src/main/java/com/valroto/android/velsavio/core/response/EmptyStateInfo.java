package com.valroto.android.velsavio.core.response;

/**
 * A response that can tell whether it holds anything.
 */
public interface EmptyStateInfo {
    boolean isEmpty();
}
