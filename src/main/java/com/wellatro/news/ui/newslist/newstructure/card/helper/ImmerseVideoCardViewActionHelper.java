/*
 * Handles clicks and comment taps on video-live cards in an immersive video list, reusing the
 * parent helper's adapter, context and refresh data. getCard reads cards from the adapter by
 * position without throwing. doClick and commentVideo each report the action and hand the card and
 * its image view to _playNonImmerse. They differ in the flag they pass, in when they report, and
 * in the setup commentVideo does before playing.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.content.ContentValues;
import android.content.Context;
import android.widget.ImageView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.newslist.cardWidgets.IVideoCardView;
import com.wellatro.news.ui.newslist.data.BaseVideoLiveCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.report.ReportProxy;
import com.wellatro.thor.util.TextUtils;
import com.wellatro.video.VideoManager;

public class ImmerseVideoCardViewActionHelper extends VideoLiveCardViewActionHelper {

    public ImmerseVideoCardViewActionHelper(INewsAdapter adapter, PlayNextVideoHelper playNextVideoHelper, Context context,
                                            RefreshData refreshData) {
        super(adapter, playNextVideoHelper, context, refreshData);
    }

    /**
     * Returns null rather than throwing for a missing adapter, a negative or past-the-end
     * position, or an item that is not a VideoLiveCard; for example, with 5 news items, position 5
     * yields null.
     */
    @Override
    protected VideoLiveCard getCard(int position) {
        if (adapter == null || position < 0) {
            return null;
        }

        if (position >= adapter.getNewsCount()) {
            return null;
        }

        if (adapter.getNewsItem(position) instanceof VideoLiveCard) {
            return (VideoLiveCard) adapter.getNewsItem(position);
        } else {
            return null;
        }
    }

    @Override
    public void doClick(final VideoLiveCard card, final IVideoCardView cardView, int position, boolean isHotFlow) {
        if (card == null) {
            return;
        }

        // Report context comes from the shared refresh data and the global current group ids.
        int sourceType = refreshData.sourceType;
        String keyword = refreshData.keyword;
        String currentGroupId = CommonBusinessModule.getInstance().currentGroupId;
        String currentGroupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
        YdReportHelper.reportCardClick(801, 87, card, sourceType, keyword,
                null, 123, currentGroupId, currentGroupFromId);

        ImageView videoImg = null;
        // Special-size cards leave videoImg null; only other cards hand their view's video image
        // to playback.
        if (!card.isSpecialSize()) {
            videoImg = cardView.getVideoImageView();
        }
        _playNonImmerse(card, videoImg, false);
    }

    @Override
    public void commentVideo(BaseVideoLiveCard card, IVideoCardView cardView) {
        if (card == null) {
            return;
        }
        ContentValues cv = new ContentValues();
        if (!TextUtils.isEmpty(card.impId)) {
            cv.put("impid", card.impId);
        }
        cv.put("itemid", card.id);
        if (card != null && card.log_meta != null) {
            cv.put("logmeta", card.log_meta);
        }
        ReportProxy.logEvent(context, mViewName + "Comment");
        ImageView videoImg;
        if (card.isSpecialSize()) {
            videoImg = null;
        } else {
            videoImg = cardView.getVideoImageView();
        }
        // Both calls run before _playNonImmerse, so the switch state and this card's URL are
        // already set when playback is started.
        VideoManager.getInstance().beforeSwitchVideo();
        VideoManager.getInstance().setSwitchVideoUrl(card.videoUrl);
        _playNonImmerse(card, videoImg, true);
        // Here the click report follows playback, whereas doClick reports before playing.
        YdReportHelper.reportCardClick(904, 87, card,
                refreshData.sourceType, refreshData.keyword, null, 0,
                CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId);
    }

}
