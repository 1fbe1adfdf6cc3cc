package com.melsalix.sdk.listeners;

/**
 * Stand-in for the renamed BlueKai SDK's data-posted listener (no artifact exists for the renamed
 * package): told whether the data given to MelsaLix reached the DMP.
 */
public interface DataPostedListener {

    void onDataPosted(boolean complete, String message);
}
