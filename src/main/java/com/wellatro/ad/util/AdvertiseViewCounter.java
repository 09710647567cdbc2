package com.wellatro.ad.util;

import android.os.Handler;
import android.os.Message;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.thirdad.ThirdAdData;
import com.wellatro.video.VideoManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Ad Tool for ad card impression statistics of viewing, managed by a HashSet.
 * 主要记录一个页面里所有的广告，以及上报初次进入广告的事件。
 * <p>
 * Use {@link android.os.Handler} to process the queue of cards in {@link CardManageHandler#handleMessage}.
 * As offering a 500ms delay for removing card,
 * we can avoid several continuous adding and removing.
 */
public class AdvertiseViewCounter {
    /**
     * This set is shared with the handler. The handler is built with the no-argument Handler
     * constructor, so this class must be created on a thread with a Looper, and messages are
     * handled there.
     */
    private final HashSet<AdvertisementCard> cardSet = new HashSet<AdvertisementCard>();
    private final CardManageHandler mHandler = new CardManageHandler(cardSet);

    /**
     * @param card ad card which disappeared.
     */
    public void removeCard(AdvertisementCard card) {
        // While a video is full screen, both insert and remove are ignored, so the set keeps its
        // state.
        if (VideoManager.getInstance().isFullScreen()) {
            return;
        }
        Message msg = new Message();
        msg.what = CardManageHandler.REMOVE_CARD;
        msg.obj = card;
        // Removal is delayed 500ms. An insert of the same card inside that window cancels it, so a
        // brief scroll out and back does not report a second impression.
        mHandler.sendMessageDelayed(msg, 500);
    }

    /**
     * @param card ad card which showed up.
     */
    public void insertCard(AdvertisementCard card) {
        if (VideoManager.getInstance().isFullScreen()) {
            return;
        }
        // contains can miss a card whose ADD message is still queued, so two ADD messages may be
        // sent. The handler's add returns false the second time, so the impression is still
        // reported once.
        if (cardSet.contains(card)) {
            // removeMessages matches obj by identity, so only removals queued for this same
            // instance are cancelled.
            mHandler.removeMessages(CardManageHandler.REMOVE_CARD, card);
        } else {
            Message msg = new Message();
            msg.what = CardManageHandler.ADD_CARD;
            msg.obj = card;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Clear the list to avoid large memory cost.
     */
    public void clearList() {
        // Pending messages are not cancelled. An ADD still queued after clearing adds the card
        // again and reports it.
        cardSet.clear();
    }

    static class CardManageHandler extends Handler {
        static final int ADD_CARD = 0;
        static final int REMOVE_CARD = 1;

        private final Set<AdvertisementCard> cardSet;

        CardManageHandler(HashSet<AdvertisementCard> cardSet) {
            this.cardSet = cardSet;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case REMOVE_CARD:
                    if (msg.obj instanceof AdvertisementCard) {
                        AdvertisementCard card = (AdvertisementCard) msg.obj;
                        cardSet.remove(card);
                    }
                    break;
                case ADD_CARD:
                    if (msg.obj instanceof AdvertisementCard) {
                        AdvertisementCard card = (AdvertisementCard) msg.obj;
                        // Reports only when the card was not already in the set. Tencent ads use
                        // reportViewOriginalEvent instead of reportViewEvent.
                        if (cardSet.add(card)) {
                            if (ThirdAdData.isTencentAd(card)) {
                                AdvertisementUtil.reportViewOriginalEvent(card);
                            } else {
                                AdvertisementUtil.reportViewEvent(card);
                            }
                        }
                    }
                    break;
                default:
            }

        }
    }
}
