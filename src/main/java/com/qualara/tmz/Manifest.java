/*
 * Holds the custom permission name for cloud-to-device messages.
 */
package com.qualara.tmz;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.qualara.tmz.permission.C2D_MESSAGE";
    }
}
