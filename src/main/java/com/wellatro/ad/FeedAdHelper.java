/*
 * Classifies feed ad cards by their template number. supportDownload and isVideoAd each match
 * against a fixed switch list and return false for a null card or any other template. None of
 * these template numbers appear in ContentAdType.
 */
package com.wellatro.ad;

import com.wellatro.ad.data.AdvertisementCard;

public class FeedAdHelper {

    public static boolean supportDownload(AdvertisementCard advertisementCard) {
        if (advertisementCard != null) {
            switch (advertisementCard.getTemplate()) {
                // Templates 41 and 241 also appear in isVideoAd, so those cards count as both
                // downloadable and video.
                case 5:
                case 10:
                case 21:
                case 25:
                case 30:
                case 31:
                case 41:
                case 59:
                case 221:
                case 241:
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    public static boolean isVideoAd(AdvertisementCard advertisementCard) {
        if (advertisementCard != null) {
            switch (advertisementCard.getTemplate()) {
                case 7:
                case 41:
                case 63:
                case 207:
                case 241:
                    return true;
                default:
                    break;
            }
        }
        return false;
    }
}
