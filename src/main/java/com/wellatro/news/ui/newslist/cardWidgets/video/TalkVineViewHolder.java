/*
 * Shows a video card as a cover image at a fixed ratio, reusing the theme video layout. Any tap
 * starts the channel player on the bound card, then sends a Report and a ReadDocReportApi click
 * report. Binding stores the card that onClick reads, so a click must follow a bind.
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

public class TalkVineViewHolder extends BaseItemViewHolderWithExtraData<BaseVideoLiveCard, VideoLiveCardViewActionHelper<BaseVideoLiveCard>> implements View.OnClickListener, IVideoCardView {
    /**
     * Length-to-width ratio set on the cover on each bind.
     */
    private static final float RATIO_IMAGE = 1.5833334f;
    private final IVideoSourceHelper videoSourceHelper;
    private BaseVideoLiveCard mCard;
    public YdRatioImageView mImageView = ((YdRatioImageView) this.itemView.findViewById(R.id.image));

    public TalkVineViewHolder(ViewGroup parent) {
        super(parent, R.layout.kuaishou_video_theme, new VideoLiveCardViewActionHelper());
        // Only the item root gets this listener, so every click takes the same path.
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
        // The player gets the cover view as its source image before either report is sent. The
        // ReadDocReportApi is built with a null argument and sends its report only when dispatch
        // is called.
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
