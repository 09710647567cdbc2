/*
 * Reports an advertisement share event as soon as a share starts, on selected channels only. It
 * takes the card and URL from a WebAdShareDataAdapter at construction time and ignores success,
 * error and cancel callbacks.
 */
package com.wellatro.news.ui.share2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.news.ui.share2.business.ShareUtil;
import com.wellatro.share2.OnShareListener;
import com.wellatro.share2.YdSocialMedia;

public class WebAdShareListener implements OnShareListener {
    private final AdvertisementCard card;
    private final YdSocialMedia ydSocialMedia;
    private final String url;

    public WebAdShareListener(@NonNull YdSocialMedia social, @NonNull WebAdShareDataAdapter adapter) {
        this.ydSocialMedia = social;
        this.card = adapter.getCard();
        this.url = adapter.getUrl();
    }

    @Override
    public void onStart(YdSocialMedia media) {
        // Shares without an ad card report nothing.
        if(card == null) return;
        // Switches on the channel given to the constructor, not on the media argument of the
        // callback. XINMEITONG, YOUDAO, DINGDING, SMS and any other channel are not reported.
        switch (ydSocialMedia){
            case SINA_WEIBO:
            case WEIXIN:
            case PENGYOUQUAN:
            case QQ:
            case QZONE:
            case COPY_TO_CLIPBOARD:
            case TENCENT_WEIBO:
            case MAIL:
                AdvertisementUtil.reportShareEvent(
                        card, System.currentTimeMillis(), url, getSnsNum());
                break;
            case XINMEITONG:
                break;
            case YOUDAO:
                break;
            case DINGDING:
                break;
            case SMS:
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(YdSocialMedia media, @Nullable String defaultSuccessMsg) {

    }

    @Override
    public void onError(YdSocialMedia media, int resultCode, @Nullable String message) {

    }

    @Override
    public void onCancel(YdSocialMedia media) {

    }

    /**
     * Turns ShareUtil's SNS number string for the channel into an int. An empty string or
     * unparsable text, e.g. "12" gives 12 while "ab" gives 0, falls back to 0 because parse
     * failures are swallowed.
     */
    private int getSnsNum() {
        int retVal = 0;
        String sns = ShareUtil.getUrlSnsNumber(ydSocialMedia);
        if (!TextUtils.isEmpty(sns)) {
            try {
                retVal = Integer.parseInt(sns);
            } catch (Throwable ignore) {
            }
        }
        return retVal;
    }
}
