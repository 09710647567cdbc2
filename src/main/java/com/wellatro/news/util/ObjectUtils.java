package com.wellatro.news.util;

/**
 * Equality that allows nulls.
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
