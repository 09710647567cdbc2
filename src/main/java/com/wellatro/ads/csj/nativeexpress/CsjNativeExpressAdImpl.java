/*
 * Adapts a TTNativeExpressAd to the YDNativeExpressAdImpl base class. Render, view and destroy go
 * to the SDK ad, and its interaction type is mapped onto two separate codes. bindDislike builds a
 * DislikeDialog from the ad's filter words and registers it with the SDK ad, so picking an item
 * reports onDislikeClick to the listener held by the base class. Event and download listeners are
 * attached by the loader; callbacks reach them through the inherited getters.
 */
package com.wellatro.ads.csj.nativeexpress;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.wellatro.ads.YDNativeExpressAd;
import com.wellatro.ads.YDNativeExpressAdImpl;
import com.wellatro.ads.csj.dialog.DislikeDialog;
import com.wellatro.ads.helper.LogUtils;

import java.util.List;

public class CsjNativeExpressAdImpl extends YDNativeExpressAdImpl {
    private TTNativeExpressAd ttNativeExpressAd;

    public CsjNativeExpressAdImpl(@NonNull TTNativeExpressAd ttNativeExpressAd) {
        this.ttNativeExpressAd = ttNativeExpressAd;
    }

    @Override
    public void render() {
        if (null != ttNativeExpressAd) {
            ttNativeExpressAd.render();
        }
    }

    @Override
    public int getAdShowType() {
        // Same mapping as the banner ad: 2 gives 4, 3 gives 2, 4 gives 3, 5 gives 1, and anything
        // else gives -1.
        int interactionType = ttNativeExpressAd.getInteractionType();
        switch (interactionType) {
            case 2:
                return 4;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 1;
        }
        return -1;
    }

    @Override
    public int getAdActionType() {
        // A separate mapping for the action type: 2 gives 3, 3 gives 2 and 5 gives 4. Everything
        // else, including 4, falls to 1.
        int interactionType = ttNativeExpressAd.getInteractionType();
        switch (interactionType) {
            case 2:
                return 3;
            case 3:
                return 2;
            case 5:
                return 4;
            default:
                return 1;
        }
    }

    @Override
    public View getAdView() {
        // Falls back to the base class view when either the ad or its express view is null, and
        // logs which of the two was missing.
        if (ttNativeExpressAd != null && ttNativeExpressAd.getExpressAdView() != null) {
            return ttNativeExpressAd.getExpressAdView();
        } else {
            String s = "ttNativeExpressAd is null";
            if (ttNativeExpressAd != null) {
                s = "ttNativeExpressAd getExpressAdView is null";
            }
            LogUtils.e(s);
            return super.getAdView();
        }
    }

    @Override
    public void destroy() {
        if (ttNativeExpressAd != null) {
            ttNativeExpressAd.destroy();
        }
    }

    @Override
    public void bindDislike(Context context) {
        CsjNativeExpressAdImpl csjNativeExpressAdImpl = this;
        bindDislike(context, ttNativeExpressAd, csjNativeExpressAdImpl);
    }

    /**
     * 设置广告的不喜欢
     */
    private void bindDislike(Context context, TTNativeExpressAd ad, final CsjNativeExpressAdImpl csjNativeExpressAdImpl) {
        List<FilterWord> words = ad.getFilterWords();
        // Without filter words no dialog is built or set on the ad.
        if (words == null || words.isEmpty()) {
            return;
        }

        final DislikeDialog dislikeDialog = new DislikeDialog(context, words);
        dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
            @Override
            public void onItemClick(FilterWord filterWord) {
                YDNativeExpressAd.NativeExpressAdListener adListener = csjNativeExpressAdImpl.getListener();
                if (null != adListener) {
                    adListener.onDislikeClick();
                }
            }
        });
        ad.setDislikeDialog(dislikeDialog);
    }
}
