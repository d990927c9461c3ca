/*
 * Holds the package-scoped C2D_MESSAGE permission name as a constant.
 */
package com.dorbeto.paintbubble;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE="com.dorbeto.paintbubble.permission.C2D_MESSAGE";

        public permission() {
        }
    }
}
