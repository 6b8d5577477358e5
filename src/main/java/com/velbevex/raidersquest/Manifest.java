/*
 * Holds the app's custom permission names as string constants.
 */
package com.velbevex.raidersquest;

public final class Manifest {
    public static final class permission {
        /**
         * Permission name prefixed with the app package.
         */
        public static final String C2D_MESSAGE="com.velbevex.raidersquest.permission.C2D_MESSAGE";
    }
}
