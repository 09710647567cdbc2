/*
 * Builds cache keys for image requests. A local file request uses the file name. A network request
 * uses the CRC32 of its URL in hex, followed by a suffix chosen by the size code.
 */
package com.wellatro.news.glide.cache;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.glide.base.RequestImageInfo;

import java.util.zip.CRC32;

/**
 * 类功能描述: 生产图片缓存CacheKey
 */

public class CacheKeyUtil {

    public static String generateCacheKey(RequestImageInfo requestImageInfo) {
        // Only the file is checked: requests built from a Drawable or resource id fall to the URL
        // branch with an empty URL and get an empty key.
        return requestImageInfo.getImageFile() == null ? getImageDigestName(requestImageInfo.getRequestUrl(), requestImageInfo
                .getImageSize(), requestImageInfo.getCustomizedImageSize()) : requestImageInfo.getImageFile().getName();
    }


    public static String getImageDigestName(String requestUrl, int imageSize, String customImagesize) {

        String suffix = generateCRC32(requestUrl);

        // A null or empty URL yields "" rather than a suffix-only key.
        if (TextUtils.isEmpty(suffix)) {
            return "";
        }

        StringBuilder nameBuilder = new StringBuilder();
        nameBuilder.append(suffix);
        // The suffix follows the size code; for example a URL hashing to "1a2b3c4d" with size 2
        // gives "1a2b3c4d_m", and codes not listed, such as 4 or -1, fall to "_t".
        switch (imageSize) {
            case 0:
                nameBuilder.append("_o");
                break;
            case 1:
                nameBuilder.append("_l");
                break;
            case 2:
                nameBuilder.append("_m");
                break;
            case 3:
                nameBuilder.append("_s");
                break;
            case 5:
                // The custom size is appended as given with no underscore, so "200x100" gives
                // "1a2b3c4d200x100"; an empty one gives "_c".
                if (TextUtils.isEmpty(customImagesize)) {
                    nameBuilder.append("_c");
                } else {
                    nameBuilder.append(customImagesize);
                }
                break;
            case 6:
                nameBuilder.append("_n");
                break;
            case 7:
                nameBuilder.append("_p");
                break;
            case 8:
                nameBuilder.append("_q");
                break;
            case 9:
                nameBuilder.append("_ml");
                break;
            case 10:
                nameBuilder.append("_g");
                break;
            default:
                nameBuilder.append("_t");
                break;
        }

        return nameBuilder.toString();
    }


    @Nullable
    private static String generateCRC32(String requestUrl) {
        if (requestUrl == null || requestUrl.length() < 1) {
            return null;
        }

        CRC32 crc32 = new CRC32();
        crc32.update(requestUrl.getBytes());
        long crcvalue = crc32.getValue();

        // Hex without leading zeros, so the prefix is 1 to 8 characters long.
        return Long.toHexString(crcvalue);
    }
}
