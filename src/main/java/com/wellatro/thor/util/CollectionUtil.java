package com.wellatro.thor.util;

import java.util.List;

/**
 * All {@code Collection}-related utility methods.
 */
public final class CollectionUtil {

    /**
     * Only static helpers live here, so the constructor is private and never called.
     */
    private CollectionUtil() {
    }

    /**
     * Checks if a {@code List} is null or empty.
     *
     * @param list the {@code List}.
     * @return true if {@code list} is null or empty.
     */
    public static boolean isListEmpty(List list) {
        // The null test comes first, so isEmpty is only called on a non-null list.
        return (list == null) || (list.isEmpty());
    }

}
