/*
 * Holds three permission name constants in a nested permission class, each scoped to the debug
 * package name.
 */
package com.wellatro.news;

public final class Manifest {
    public static final class permission {
        public static final String debug = "getui.permission.GetuiService.com.hipu.wellatro.debug";
        public static final String JPUSH_MESSAGE = "com.hipu.wellatro.debug.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.hipu.wellatro.debug.permission.MIPUSH_RECEIVE";
    }

}
