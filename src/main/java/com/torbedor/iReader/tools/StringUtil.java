package com.torbedor.iReader.tools;

/**
 * String checks used across the reader.
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** Empty, or the literal text "null" that some servers send. */
    public static boolean isEmptyNull(String str) {
        return isEmpty(str) || "null".equalsIgnoreCase(str);
    }

    public static boolean isNullOrEmpty(String str) {
        return isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNumeric(String str) {
        if (isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** A note list's chapter label has no start position. */
    public static boolean isLabel(String positionS) {
        return isEmpty(positionS);
    }
}
