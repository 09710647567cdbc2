/*
 * Shows a theme-page video card as a cover image at a fixed ratio. Any tap starts the channel
 * player and sends two click reports. Binding stores the card that onClick later reads, so a tap
 * must come after a bind.
 */
package com.wellatro.news.ui.newslist.cardWidgets.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.IVideoCardView;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.BaseVideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IVideoSourceHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.VideoLiveCardViewActionHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.VideoSourceActionHelper;
import com.wellatro.report.Report;

public class KuaishouThemeVideoViewHolder extends BaseItemViewHolderWithExtraData<BaseVideoLiveCard, VideoLiveCardViewActionHelper<BaseVideoLiveCard>> implements View.OnClickListener, IVideoCardView {
    /**
     * Length-to-width ratio applied to the cover on every bind.
     */
    private static final float RATIO_IMAGE = 1.5833334f;
    private final IVideoSourceHelper videoSourceHelper;
    private BaseVideoLiveCard mCard;
    public YdRatioImageView mImageView = ((YdRatioImageView) this.itemView.findViewById(R.id.image));

    public KuaishouThemeVideoViewHolder(ViewGroup parent) {
        super(parent, R.layout.kuaishou_video_theme, new VideoLiveCardViewActionHelper());
        // The whole item is the only view given this listener, so onClick does not look at v.
        this.itemView.setOnClickListener(this);
        this.videoSourceHelper = new VideoSourceActionHelper(getContext());
    }

    public void onBindViewHolder(BaseVideoLiveCard card, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(card, relatedData);
        this.mCard = card;
        this.mImageView.setLengthWidthRatio(RATIO_IMAGE);
        this.mImageView.setImageUrl(this.mCard.mCoverPicture, 7, false);
    }

    public void onClick(View v) {
        // Starts the player first, using the bound cover as its image. It then submits a Report,
        // and a ReadDocReportApi built with a null argument records the same card's click and is
        // dispatched.
        this.actionHelper._playVineChannel(this.mCard, getVideoImageView());
        new Report.Builder(2502).page(152).docId(this.mCard.id).impressionId(this.mCard.impId).channelFromId(this.mCard.channelFromId).channelName(this.mCard.channelName).submit();
        ReadDocReportApi api = new ReadDocReportApi(null);
        api.reportKuaishouThemePageCardClick(this.mCard);
        api.dispatch();
    }

    public void onClickTitle() {
    }

    public ImageView getVideoImageView() {
        return this.mImageView;
    }

    public ImageView getPlayButton() {
        return null;
    }

    public BaseVideoLiveCard getCard() {
        return this.mCard;
    }
}
