/**
 * Stand-in for SafeDK's runtime files bridge (no artifact exists), which the files partials in
 * this package call. SafeDK leaves an SDK's file access on until told otherwise, and nothing tells
 * this one, so files are enabled for every SDK.
 */
package com.safedk.android.internal.partials;

public final class FilesBridge {

    private FilesBridge() {
    }

    public static boolean isFilesEnabled(String sdkPackage) {
        return true;
    }
}
