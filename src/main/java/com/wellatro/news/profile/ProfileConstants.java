/*
 * Shared limits: recommended we-media are shown 4 to 15 at a time and cached up to 100; the fans
 * visibility threshold is 0. The class cannot be instantiated.
 */
package com.wellatro.news.profile;

public final class ProfileConstants {
    public static final int RECOMMENDED_WEMEDIA_MAX_DISPLAY_COUNT = 15;
    public static final int RECOMMENDED_WEMEDIA_MIN_DISPLAY_COUNT = 4;
    public static final int RECOMMENDED_WEMEDIA_MAX_CACHE_COUNT = 100;

    public static final int WEMEDIA_FANS_VISIBILITY_THRESHOLD = 0;

    private ProfileConstants() {
    }
}
