/*
 * Parses a phone price card: an image gallery, an optional single-image block, click-through
 * links, up to three parameter lines and a price. The result is then checked by validityCheck.
 * Base Card fields are read first, and the image_item block runs after the gallery, so it decides
 * which image values win.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@CardFactory(contentType = "phone_offer", category = "Core")
public class PhoneOfferCard extends Card {
    private static final long serialVersionUID = 5138921736320244317L;
    // 图片
    public String imageUrl;
    // 图片数量
    public int imageCount; // 共多少张图片
    public String imageForwardUrl; // 图片点击跳转地址
    public String summaryUrl; // 报价摘要点击跳转地址
    public String paramsUrl; // 配置参数点击跳转地址
    public int price; // 价格

    // 配置参数
    public List<String> params;

    // 图集
    public List<PictureGalleryCard.ImageEntry> gallery_items = null;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJson(json);
    }

    @Nullable
    public static PhoneOfferCard fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        PhoneOfferCard phoneOfferCard = new PhoneOfferCard();
        Card.fromJson(phoneOfferCard, jsonObject);

        JSONArray imagesArray = jsonObject.optJSONArray("gallery_items");

        // Each gallery entry becomes an ImageEntry from its img and desc keys, and non-object
        // entries are skipped. When any remain, the count and cover come from the gallery; for
        // example, four entries give imageCount 4 and the first img as imageUrl.
        if (imagesArray != null) {
            ArrayList<PictureGalleryCard.ImageEntry> images = new ArrayList<>(imagesArray.length());
            for (int i = 0; i < imagesArray.length(); i++) {
                JSONObject entryJSON = imagesArray.optJSONObject(i);
                if (entryJSON != null) {
                    images.add(new PictureGalleryCard.ImageEntry(entryJSON.optString("img"), entryJSON.optString("desc")));
                }
            }
            phoneOfferCard.gallery_items = images;
            if (!images.isEmpty()) {
                phoneOfferCard.imageCount = images.size();
                phoneOfferCard.imageUrl = images.get(0).image;
            }
        }

        // Runs after the gallery, so when image_item is present its count and image_Url replace
        // the gallery values. A gallery of four with an image_item count of 10 ends with
        // imageCount 10.
        JSONObject imageItemJSON = jsonObject.optJSONObject("image_item");
        if (imageItemJSON != null) {
            phoneOfferCard.imageCount = imageItemJSON.optInt("count");
            phoneOfferCard.imageUrl = imageItemJSON.optString("image_Url");
            phoneOfferCard.imageForwardUrl = jsonObject.optString("image_forward_url");
        }

        phoneOfferCard.imageForwardUrl = jsonObject.optString("image_forward_url");
        phoneOfferCard.summaryUrl = jsonObject.optString("summary_url");
        phoneOfferCard.paramsUrl = jsonObject.optString("params_url");
        phoneOfferCard.price = jsonObject.optInt("price");

        JSONArray paramsArray = jsonObject.optJSONArray("params");
        if (paramsArray != null) {
            ArrayList<String> params = new ArrayList<>();
            // Only the first three array positions are read, and a non-object entry still uses up
            // one of them. With five entries where index 1 is a string, params holds the items at
            // 0 and 2.
            for (int i = 0; i < paramsArray.length() && i < 3; i++) {
                JSONObject paramJson = paramsArray.optJSONObject(i);
                if (paramJson != null) {
                    params.add(paramJson.optString("param_item"));
                }
            }
            phoneOfferCard.params = params;
        }

        if (!validityCheck(phoneOfferCard)) {
            return null;
        }
        return phoneOfferCard;
    }

    /**
     * Requires at least one parameter line, a positive price, and non-null summary and image
     * forward links. A missing params array fails the check because params stays null.
     */
    private static boolean validityCheck(PhoneOfferCard phoneOfferCard) {
        return phoneOfferCard.summaryUrl != null && phoneOfferCard.params != null && phoneOfferCard.params.size() >= 1
                && phoneOfferCard.imageForwardUrl != null && phoneOfferCard.price > 0;
    }
}
