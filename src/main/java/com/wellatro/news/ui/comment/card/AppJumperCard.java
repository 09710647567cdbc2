/*
 * A view holder for a card with two tappable labels: one launches the video source through
 * VideoSourceActionHelper, the other opens the source's channel. onBind keeps the card only when
 * it is a special-size VideoLiveCard, builds a Channel from its source fields, and sends an
 * exposure report (3211) once per holder. Both click handlers work on the card and channel stored
 * there. The Context-only constructor leaves the labels, listeners and helper unset.
 */
package com.wellatro.news.ui.comment.card;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.comment.data.BaseHolder;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.VideoSourceActionHelper;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.report.Report;

public class AppJumperCard extends BaseHolder implements View.OnClickListener {

    private VideoLiveCard mCard;
    private final Context context;
    private TextView appJumper;

    private VideoSourceActionHelper videoSourceActionHelper;
    private Channel mChannel;
    private TextView appTitle;
    /**
     * Set on the first embedded bind and never cleared, so the exposure report goes out once per
     * holder even if it is later bound to other cards.
     */
    private boolean sendFeedback;

    public AppJumperCard(View itemView) {
        super(itemView);
        context = itemView.getContext();
        appTitle = (TextView) itemView.findViewById(R.id.appTitle);
        appJumper = (TextView) itemView.findViewById(R.id.appJumper);

        appTitle.setOnClickListener(this);
        appJumper.setOnClickListener(this);
        videoSourceActionHelper = new VideoSourceActionHelper(context);
        // Page id 34 is the same value used by every report this card sends.
        videoSourceActionHelper.setPage(34);
    }

    public AppJumperCard(Context context) {
        super(context);
        this.context = context;
    }

    public void onBind(Card card) {
        // A card that is not a special-size VideoLiveCard leaves mCard and mChannel as an earlier
        // bind set them.
        if (isEmbed(card)) {
            mCard = (VideoLiveCard) card;
            mChannel = getChannelFromCard();
            if (!sendFeedback) {
                sendFeedback = true;
                new Report.Builder(3211)
                        .page(34)
                        .docId(mCard.id)
                        .submit();
            }
        }
    }

    private boolean isEmbed(Card card) {
        return (card instanceof VideoLiveCard) && ((VideoLiveCard) card).isSpecialSize();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appJumper:
                // Launches first, then reports, both with mCard as last stored by onBind. This
                // requires an earlier embedded bind.
                videoSourceActionHelper.launchVideoSource(mCard);
                videoSourceActionHelper.reportLaunchVideoSource(mCard);
                break;

            case R.id.appTitle:
                onSourceClick();
                // Rechecks mCard so the click report 3212 is only sent after an embedded card was
                // bound; a null mCard fails the instanceof test.
                if (isEmbed(mCard)){
                    new Report.Builder(3212)
                            .page(34)
                            .docId(mCard.id)
                            .submit();
                }
                break;
        }
    }

    private void onSourceClick() {
        // Casts the item view's context to Activity, so the holder must be inflated with an
        // Activity context.
        ChannelRouter.searchChannel((Activity) itemView.getContext(), mChannel);

        boolean isWeMediaChannel = Channel.isWeMediaChannel(mChannel);
        // For we-media channels, a click-channel report is also sent. It uses a throwaway card
        // typed video_live that carries the current group ids, plus env_channel_id set to the
        // channel's fromId.
        if (isWeMediaChannel) {
            int pageId = 34;
            int fullType = 0;

            ContentValues cv = new ContentValues();
            cv.put("env_channel_id", mChannel.fromId);

            Card mockedCard = new Card();
            mockedCard.cType = "video_live";
            mockedCard.groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
            mockedCard.groupId = CommonBusinessModule.getInstance().currentGroupId;

            YdReportHelper.reportClickChannel(pageId, fullType, mChannel, mockedCard, null, null,
                    CommonBusinessModule.getInstance().currentGroupId,
                    CommonBusinessModule.getInstance().currentGroupFromId,cv);
        }
    }

    private Channel getChannelFromCard() {
        // The name prefers sourceName, falls back to source, and stays empty if both are empty.
        // The other channel fields are copied straight from the card's source fields.
        String name = "";
        if (!TextUtils.isEmpty(mCard.sourceName)){
            name = mCard.sourceName;
        } else if (!TextUtils.isEmpty(mCard.source)){
            name = mCard.source;
        }
        Channel result = new Channel();
        result.name = name;
        result.image = mCard.sourcePic;
        result.id = mCard.sourceId;
        result.fromId = mCard.sourceFromId;
        result.type = mCard.sourceType;
        result.summary = mCard.sourceSummary;
        return result;
    }

}
