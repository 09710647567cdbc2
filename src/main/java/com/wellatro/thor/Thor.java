package com.wellatro.thor;

/**
 * Holds one static, mutable debug flag that starts out false.
 */
public class Thor {
    public static boolean DEBUG = false;
}
