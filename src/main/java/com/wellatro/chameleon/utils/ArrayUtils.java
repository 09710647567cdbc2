/*
 * Compares string arrays element by element, and checks whether a list holds an array equal to a
 * given one.
 */
package com.wellatro.chameleon.utils;

import android.text.TextUtils;

import java.util.List;

public class ArrayUtils {
    public static boolean isSameArray(String[] array1, String[] array2) {
        // The same reference, including both being null, counts as equal without looking at
        // elements.
        if (array1 != array2) {
            if (array1 == null || array2 == null || array1.length != array2.length) {
                return false;
            }

            for (int i = 0; i < array1.length; ++i) {
                // TextUtils.equals treats two null elements as equal.
                if (!TextUtils.equals(array1[i], array2[i])) {
                    return false;
                }
            }
        }

        return true;
    }

    public static boolean containsArray(List<String[]> arrays, String[] array) {
        // A null or empty probe array is never reported as contained, even if the list holds an
        // empty array.
        if (arrays == null || arrays.size() == 0 || array == null || array.length == 0) {
            return false;
        } else {
            for (int i = 0; i < arrays.size(); ++i) {
                if (isSameArray(arrays.get(i), array)) {
                    return true;
                }
            }

            return false;
        }
    }
}
