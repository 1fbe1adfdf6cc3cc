/*
 * Builds the version string "4.25.1+" followed by BuildInfo.buildId.
 */
package app.util;

import build.BuildInfo;

public abstract class VersionUtils {

    public static String getVersion() {
        StringBuilder stringBuilder = new StringBuilder("4.25.1").append("+")
                .append(BuildInfo.buildId);
        return stringBuilder.toString();
    }
}
