/*
 * Extracts store details for a JikeCard from a card's JSON. The name, image, price, area, links
 * and district come from the nested extern_pass_through_data object. The score and the first
 * subcategory come from the top level. Area and subcategory paths are cut to their last segment.
 * fromJSON returns null unless the item has a name, a front image and at least one of area,
 * subcategory or district.
 */
package com.wellatro.news.ui.newslist.data;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class JikeAppStoreInfo implements Serializable {
    public String name;
    public String frontImage;
    public String deeplink;
    public double targetScore;
    public double avgPrice;
    public String area;
    public String thirdpartySubcatClassContent;

    public String url;
    public String district;

    public static JikeAppStoreInfo fromJSON(JSONObject properties) {
        if (properties == null) {
            return null;
        }
        JikeAppStoreInfo jikeAppStoreInfo = new JikeAppStoreInfo();
        // Without this nested object, name and frontImage stay null, so the check below always
        // returns null.
        JSONObject amapInfo = properties.optJSONObject("extern_pass_through_data");
        if (amapInfo != null) {
            jikeAppStoreInfo.name = amapInfo.optString("name");
            jikeAppStoreInfo.frontImage = amapInfo.optString("frontimg");
            // optDouble with no fallback yields NaN when avgprice is missing, unlike targetScore,
            // which defaults to 0.
            jikeAppStoreInfo.avgPrice = amapInfo.optDouble("avgprice");
            jikeAppStoreInfo.area = getLastContent(amapInfo.optString("area"));
            jikeAppStoreInfo.deeplink = amapInfo.optString("deeplink");
            jikeAppStoreInfo.url = amapInfo.optString("iurl");
            jikeAppStoreInfo.district = amapInfo.optString("district");
        }
        jikeAppStoreInfo.targetScore = properties.optDouble("target_score",0);
        JSONArray thirdpartySubcatClassContentArr = properties.optJSONArray("thirdparty_subcat_class");
        if (thirdpartySubcatClassContentArr != null) {
            // Only the first array element is used; optString(0) gives an empty string when the
            // array is empty.
            String thircontent = thirdpartySubcatClassContentArr.optString(0);
            jikeAppStoreInfo.thirdpartySubcatClassContent = getLastContent(thircontent);
        }
        if (TextUtils.isEmpty(jikeAppStoreInfo.name) || TextUtils.isEmpty(jikeAppStoreInfo.frontImage)) {
            return null;
        }
        // At least one place-like field is required. A store with only a district still passes.
        if (TextUtils.isEmpty(jikeAppStoreInfo.area) && TextUtils.isEmpty(jikeAppStoreInfo.thirdpartySubcatClassContent) && TextUtils.isEmpty(jikeAppStoreInfo.district)) {
            return null;
        }
        return jikeAppStoreInfo;
    }

    /**
     * Keeps the text after the last slash: "A/B/C" gives "C", "A/B/" gives "", and a value with no
     * slash, or null or empty, comes back unchanged.
     */
    private static String getLastContent(String content) {
        if (TextUtils.isEmpty(content) || !content.contains("/")) {
            return content;
        }
        int index = content.lastIndexOf('/');
        if (index == content.length() - 1) {
            return "";
        }
        return content.substring(index + 1);
    }
}
