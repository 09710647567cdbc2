/*
 * Tells whether a url belongs to the image server host set in YdImageLoader settings; null never
 * does.
 */
package com.wellatro.news.helper.util;

import com.wellatro.news.YdImageLoader;

import java.util.regex.Pattern;

public class ImageUtils {
    private static final Pattern PATTERN_URL = Pattern.compile("http://si[0-9]\\.imagehost\\.example/.*");

    public static boolean isInternalImageUrl(String url) {
        if (url == null) {
            return false;
        }

        // If the host fits the si<digit> pattern, any url on such a host matches; otherwise the
        // test is a plain prefix check.
        if (PATTERN_URL.matcher(YdImageLoader.getSettings().getImageServerHost()).matches()) {
            return PATTERN_URL.matcher(url).matches();
        } else {
            return url.startsWith(YdImageLoader.getSettings().getImageServerHost());
        }
    }
}
