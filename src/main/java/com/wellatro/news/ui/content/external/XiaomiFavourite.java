/*
 * Mirrors a favourited card to the personal-assistant package named in IntentConfig by sending it
 * an intent broadcast. The bundle carries the app's package name, a VIEW action, a deep link built
 * from the card id, the card's title and an image URL. Image URLs that do not match the host
 * pattern are turned into full URLs by the image helper before sending. Delete does nothing.
 */
package com.wellatro.news.ui.content.external;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.glide.base.RequestImageInfo;
import com.wellatro.news.helper.ImageFormat;
import com.wellatro.news.helper.util.FullImageUrlHelper;

import java.util.regex.Pattern;

public class XiaomiFavourite implements IExternalFavourite {

    /**
     * The action, the one package the broadcast is limited to, and the permission a receiver must
     * hold to get it.
     */
    private interface IntentConfig {
        String ACTION = "com.miui.personalassistant.action.FAVORITE";
        String PACKAGE = "com.miui.personalassistant";
        String PERMISSION = "com.miui.personalassistant.permission.FAVORITE";
    }

    /**
     * Keys under which the favourite data is put in the broadcast bundle.
     */
    private interface BundleConfig {
        String MATCH_COMPONENT = "matchComponent";
        String MATCH_ACTION = "matchAction";
        String TARGET_DATA = "targetData";
        String TARGET_URL = "targetUrl";
        String TARGET_TITLE = "targetTitle";
        String TARGET_IMAGE = "targetImage";
    }

    private final Pattern mPattern;

    {
        mPattern = Pattern.compile("http://i[0-9]\\.imagehost\\.example/.*");
    }

    @Override
    public void add(Context context, Card card) {
        // A null context or card ends the call silently, with no broadcast.
        if(context == null || card == null) return;

        Intent intent = new Intent(IntentConfig.ACTION);
        Bundle bundle = new Bundle();
        String pkgName = context.getPackageName();
        String componentName = pkgName + "/com.wellatro.news.ui.content.NewsActivity";
        bundle.putString(BundleConfig.MATCH_COMPONENT, pkgName);
        bundle.putString(BundleConfig.MATCH_ACTION, "android.intent.action.VIEW");
        // A card with a null id gives the literal text null in the link.
        bundle.putString(BundleConfig.TARGET_DATA, "wellatro://open_news?docid=" + card.id);
        bundle.putString(BundleConfig.TARGET_TITLE, card.title);

        // set image
        try {
            String image = card.image;
            // A null or empty image is sent as it is, and URLs matching the pattern pass through
            // unchanged. Every other URL is rebuilt as JPEG with imageSize 8 and no direct-URL
            // flag.
            if (!TextUtils.isEmpty(image) && !mPattern.matcher(image).matches()) {
                RequestImageInfo requestImageInfo = RequestImageInfo.newBuilder()
                        .requestUrl(card.image)
                        .imageFormat(ImageFormat.JPEG)
                        .imageSize(8)
                        .directUrl(false)
                        .ctype(null)
                        .customizedImageSize(null)
                        .build();
                image = FullImageUrlHelper.getFullUrl(requestImageInfo);
            }
            bundle.putString(BundleConfig.TARGET_IMAGE, image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.putExtras(bundle);
        try {
            // Limiting the intent to one package and requiring the permission restricts delivery
            // to that app. Errors while sending are logged and swallowed.
            intent.setPackage(IntentConfig.PACKAGE);
            context.sendBroadcast(intent, IntentConfig.PERMISSION);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void delete(Context context, Card card) {
    }
}
