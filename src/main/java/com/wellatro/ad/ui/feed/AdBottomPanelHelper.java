/*
 * Maps an ad card to a bottom-panel type and inflates the matching layout. getPanelType decides
 * from the card's UI type and image fields, with useVideoChannel2Type gating the video_channel_2
 * type on a set of template numbers. getPanelLayout turns that type, together with whether the
 * card supports download, into one of five layouts.
 */
package com.wellatro.ad.ui.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.util.AdvertisementUtil;

/**
 * 管理底部panel类型
 */
public class AdBottomPanelHelper {
    public static int PANEL_DEFAULT = -1;
    public static int PANEL_NORMAL = 0;
    public static int PANEL_VIDEO_ADD_BUTTON1 = 1;
    public static int PANEL_VIDEO_CHANNEL_2 = 2;

    /**
     * A null card is normal. video_addbutton1 stays normal only with no GIF and at least four
     * bottom images, e.g. no GIF and three images gives the button panel. video_channel_2 with an
     * unlisted template falls out of the switch to normal.
     */
    public static int getPanelType(AdvertisementCard card) {
        if (card == null) {
            return PANEL_NORMAL;
        }

        switch (card.UI_type) {
            case "video_addbutton1":
                if (TextUtils.isEmpty(card.gifUrl) && bottomImageCanShow(card)) {
                    return PANEL_NORMAL;
                } else {
                    return PANEL_VIDEO_ADD_BUTTON1;
                }

            case "video_channel_2":
                if (useVideoChannel2Type(card)) {
                    return PANEL_VIDEO_CHANNEL_2;
                }
        }

        return PANEL_NORMAL;
    }

    /**
     * Layouts are inflated without a parent, so the caller attaches the view to its container.
     */
    public static View getPanelLayout(Context context, AdvertisementCard adCard) {
        int layout;
        LayoutInflater factory = LayoutInflater.from(context);
        int panelType = getPanelType(adCard);
        if (panelType == PANEL_VIDEO_ADD_BUTTON1) {
            layout = R.layout.ad_panel_video_btn;
        } else if (panelType == PANEL_VIDEO_CHANNEL_2) {
            if (AdvertisementUtil.supportDownload(adCard)) {
                layout = R.layout.ad_video_panel_download;
            } else {
                layout = R.layout.ad_video_panel;
            }
        } else {
            if (AdvertisementUtil.supportDownload(adCard)) {
                layout = R.layout.ad_panel_download;
            } else {
                return factory.inflate(R.layout.ad_panel, null);
            }
        }

        return factory.inflate(layout, null);
    }

    private static boolean bottomImageCanShow(AdvertisementCard card) {
        // A null array or one with fewer than four URLs counts as not showable.
        return card.bottomImageUrls != null && card.bottomImageUrls.length >= 4;
    }

    /**
     * Both the UI type and one of the five listed template numbers must match.
     */
    public static boolean useVideoChannel2Type(AdvertisementCard card) {
        return card != null
                && TextUtils.equals("video_channel_2", card.UI_type)
                && (card.getTemplate() == 203
                || card.getTemplate() == 207
                || card.getTemplate() == 220
                || card.getTemplate() == 221
                || card.getTemplate() == 241);
    }
}
