/*
 * Holds a shared regex that matches word characters wrapped in double underscores.
 */
package com.wellatro.ad.util;

import java.util.regex.Pattern;

public class Util {
    public static final Pattern PATTERN = Pattern.compile("__\\w+__");

}
