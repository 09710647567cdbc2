/*
 * Holds the feedback listener and an enable-feedback flag handed along with an ad.
 */
package com.wellatro.ad.ui.feed;

public class AdvertisementExtraData {

    public AdFeedBackListener listener;
    public boolean enableFeedback;
}
