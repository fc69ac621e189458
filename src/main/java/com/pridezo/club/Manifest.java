/*
 * Holds the name string of the app's JPUSH_MESSAGE permission.
 */
package com.pridezo.club;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.pridezo.club.permission.JPUSH_MESSAGE";
    }
}
