/*
 * Carries the slot position to an ad data manager's requestFeedAd, plus a width and height that
 * only the video-insert manager passes on to the loader.
 */
package com.wellatro.ad.thirdad.chuanshanjia.data;

import com.wellatro.ad.thirdad.base.BaseSDKAdRequest;

public class ToutiaoFeedAdRequest extends BaseSDKAdRequest {
    public int position;
    public float width;
    public float height;

    public ToutiaoFeedAdRequest(int position) {
        this.position = position;
    }
}
