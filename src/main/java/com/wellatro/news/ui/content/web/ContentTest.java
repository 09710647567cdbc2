/*
 * Classifies a Card into a ContentType that tells the content screen how to show it.
 * getContentType runs its type checks in a fixed order, so a card matching several checks gets the
 * first match. Anything unmatched falls back to WEB_COMMENT, and isEmbed picks between the
 * embedded and sticky video forms.
 */
package com.wellatro.news.ui.content.web;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.BaseVideoLiveCard;
import com.wellatro.news.ui.newslist.data.JikeCard;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.data.PictureCard;
import com.wellatro.news.ui.newslist.data.PictureGalleryCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XimaAudioCard;

public class ContentTest {
    public enum ContentType {
        GALLERY_LOCAL,
        GALLERY_WEB,
        WEB_COMMENT,
        STICKY_VIDEO, EMBED_VIDEO, EMBED_AUDIO_XIMA, EMBED_JOKE, EMBED_JIKE, EMBED_PIC;

        /**
         * True for the two gallery constants only; getContentType itself never returns either of
         * them.
         */
        public boolean isGallery() {
            return this == GALLERY_LOCAL || this == GALLERY_WEB;
        }
    }

    public static ContentType getContentType(@NonNull Card data) {
        ContentType ct = null;
        // Gallery cards, matched by class or by the "picture_gallery" cType, are shown as web
        // content and win over every later check.
        if (data instanceof PictureGalleryCard
                || "picture_gallery".equals(data.cType)) {
            ct = ContentType.WEB_COMMENT;
        } else if (data instanceof XimaAudioCard) {
            ct = ContentType.EMBED_AUDIO_XIMA;
        } else if (data instanceof VideoLiveCard) {
            if (isEmbed(data)) {
                ct = ContentType.EMBED_VIDEO;
            } else {
                ct = ContentType.STICKY_VIDEO;
            }
        } else if (data instanceof JokeCard) {
            ct = ContentType.EMBED_JOKE;
        } else if (data instanceof PictureCard) {
            ct = ContentType.EMBED_PIC;
        } else if (data instanceof JikeCard && !Card.isDuanNeiRongByWeb(data)) {
            ct = ContentType.EMBED_JIKE;
        }

        // 默认加载网页形式
        if (ct == null) {
            ct = ContentType.WEB_COMMENT;
        }

        return ct;
    }

    public static boolean isEmbed(Card data) {
        return data instanceof VideoLiveCard && ((BaseVideoLiveCard) data).isSpecialSize();
    }
}
