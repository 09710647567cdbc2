/*
 * Detects references written as @{a.b} and splits them into path segments.
 */
package com.wellatro.chameleon.xml.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RelatedPathParser {
    private static final String PATH_REX = "@\\{[\\w*\\.]*\\w\\}";
    private static final String PATH_SEP = "\\.";

    public static boolean isRelatedPath(String path) {
        Pattern pattern = Pattern.compile(PATH_REX);
        Matcher matcher = pattern.matcher(path);
        return matcher.matches();
    }

    public static String[] parseRelatedPaths(String path) {
        // Drops the leading "@{" and trailing "}", so "@{user.name}" gives ["user", "name"].
        return path.substring(2, path.length() - 1).split(PATH_SEP);
    }
}
