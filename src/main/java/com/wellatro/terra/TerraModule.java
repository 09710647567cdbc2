package com.wellatro.terra;

/**
 * Holds one static, mutable debug flag that starts out false.
 */
public final class TerraModule {
    public static boolean DEBUG = false;
}
