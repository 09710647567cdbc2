/*
 * Key names for ad, channel and cid values.
 */
package com.wellatro.ad.ui.router;

public class RouterConstants {
    public static final String KEY_AD = "key_ad";
    public static final String KEY_CHANNEL = "key_channel";
    public static final String KEY_CID = "key_cid";
}
