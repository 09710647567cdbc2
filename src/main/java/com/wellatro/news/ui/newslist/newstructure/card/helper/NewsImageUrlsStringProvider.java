/*
 * Builds the cover-image part of a content card's click report as a JSON array string. It picks
 * either the single cover image or the first two or three entries of the image list, depending on
 * the display type. It returns an empty string when image download is off, the display type is not
 * listed, or too few images exist.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.text.TextUtils;

import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class NewsImageUrlsStringProvider {

    public static String provideImageUrls(ContentCard card) {
        List<String> urlList = new ArrayList<>();
        if (ImageUtil.shouldDownloadImage()) {
            switch (card.displayType) {
                case 1:
                case 2:
                case 4:
                case 5:
                case 7:
                case 20:
                case 41:
                case 80:
                    urlList = getImageUrlsFromString(card.coverImage);
                    break;
                case 3:
                case 43:
                case 47:
                    // Three images are needed or none are sent; for example, displayType 3 with
                    // only two cover images yields an empty list and so "".
                    urlList = getImageUrlsFromList(card.coverImages, 3);
                    break;
                case 48:
                    urlList = getImageUrlsFromList(card.coverImages, 2);
                    break;
                default:
                    break;
            }
        }
        // An empty list becomes "" rather than "[]".
        if (urlList.isEmpty()) {
            return "";
        }
        JSONArray reportJson = new JSONArray();
        for (String imageUrl : urlList) {
            reportJson.put(imageUrl);
        }
        return reportJson.toString();
    }

    /**
     * Copies the first num entries only when the list has at least num; otherwise it returns an
     * empty list.
     */
    private static List<String> getImageUrlsFromList(List<String> urlList, int num) {
        List<String> result = new ArrayList<>();
        if (urlList != null && urlList.size() >= num) {
            for (int i = 0; i < num; i++) {
                result.add(urlList.get(i));
            }
        }
        return result;
    }

    private static List<String> getImageUrlsFromString(String url) {
        List<String> result = new ArrayList<>();
        if (!TextUtils.isEmpty(url)) {
            result.add(url);
        }
        return result;
    }

}
