package com.wellatro.news;

/**
 * Build-wide constants of the app: which edition this is, and where its own web pages live.
 */
public final class HipuConstants {
    /** True only in the edition built for a phone maker's news app; this is the app's own edition. */
    public static final boolean ZIXUN_VERSION = false;
    /** Whether the phone maker's push channel is in use; only that edition uses it. */
    public static final boolean USING_XIAOMI_PUSH = ZIXUN_VERSION;
    /** The server of the app's own web pages (promotions, activities). */
    public static final String H5_PAGE_SERVER = "http://m.news.example";

    private HipuConstants() {
    }
}
