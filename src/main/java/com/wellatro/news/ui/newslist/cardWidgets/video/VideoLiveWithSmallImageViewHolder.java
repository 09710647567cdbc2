/*
 * Binds a live video card into a compact single-image layout whose bottom panel comes from
 * BottomPanelFactoryAccordingToDisplayScope. Binding fills a missing cover from the card's image,
 * binds the helper to this view, and shows the formatted duration with a play icon in the corner
 * tag. It then hands the card, the cover and the helper to the composite view. A tap on the item
 * marks the title read, shows the feedback hint and sets the card's report source from the refresh
 * context before the base class handles the click.
 */
package com.wellatro.news.ui.newslist.cardWidgets.video;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.IVideoCardView;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.BottomPanelFactoryAccordingToDisplayScope;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.SingleImageWithDynamicBottomPanelView;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.BaseVideoLiveCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IDislikeHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IOpenDocHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.VideoLiveWIthSmallImageCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.pinch2zoom.MathUtils;
import com.wellatro.news.util.DensityUtil;

public class VideoLiveWithSmallImageViewHolder extends
        NewsBaseViewHolder<VideoLiveCard, VideoLiveWIthSmallImageCardViewHelper> implements IVideoCardView {

    /**
     * The composite view owns the title, image, corner tag and bottom panel; this holder reaches
     * those parts through it rather than finding them itself.
     */
    protected SingleImageWithDynamicBottomPanelView<VideoLiveCard, VideoLiveWIthSmallImageCardViewHelper, VideoLiveWIthSmallImageCardViewHelper>
            singleImageWithDynamicBottomPanelView;
    private TextView cornerTextView;

    @Override
    public BaseVideoLiveCard getCard() {
        return card;
    }

    public VideoLiveWithSmallImageViewHolder(ViewGroup parent) {
        super(parent, R.layout.small_video_card, new VideoLiveWIthSmallImageCardViewHelper());

        singleImageWithDynamicBottomPanelView = findViewById(R.id.single_image_view);
        singleImageWithDynamicBottomPanelView.setBottomPanelFactory(new BottomPanelFactoryAccordingToDisplayScope<>());
        cornerTextView = singleImageWithDynamicBottomPanelView.getCornerTextTag();

        // Taps anywhere on the item go to onClick below.
        itemView.setOnClickListener(this);

    }

    @Override
    public void onBindViewHolder(VideoLiveCard card, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(card, relatedData);
        // A card with an empty coverImage but a non-empty image gets image copied into coverImage;
        // this changes the card itself, so later reads of coverImage see the copy.
        if (TextUtils.isEmpty(card.coverImage) && !TextUtils.isEmpty(card.image)) {
            card.coverImage = card.image;
        }
        actionHelper.bindCardView(this);
        // videoDuration is formatted by MathUtils.getDurationString before going into the corner
        // tag.
        cornerTextView.setText(String.valueOf(MathUtils.getDurationString(card.videoDuration)));
        // A 2dp gap between the play icon and the text, converted to pixels for the screen
        // density.
        cornerTextView.setCompoundDrawablePadding(DensityUtil.dp2px(2));
        cornerTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_play_new_style, 0, 0, 0);
        cornerTextView.setIncludeFontPadding(false);
        // The helper fills both helper type parameters of the composite view, so it is passed
        // twice.
        singleImageWithDynamicBottomPanelView
                .onBindData(card, card.coverImage, actionHelper, actionHelper);

    }

    @Override
    public void onClickTitle() {
        // Title taps open the doc directly through the helper, without the read-state, hint and
        // report-source steps that onClick performs.
        actionHelper.openDoc(card);
    }

    @Override
    public void onClick(View v) {
        // These steps run before super.onClick, so whatever the base click does with the card
        // already sees the read state and the actionSrc set here.
        singleImageWithDynamicBottomPanelView.getTitleView().changeReadState(true);
        singleImageWithDynamicBottomPanelView.getBottomPanelView().showFeedbackHint();
        setOnlineReportActionSrc(card);
        super.onClick(v);
    }

    private void setOnlineReportActionSrc(VideoLiveCard liveCard) {
        // A keyword wins over a channel. A non-empty keyword gives "search_page". With no keyword,
        // a channel with fromId "-999" gives "topNewsListView" and any other channel gives
        // "newsListView". With neither, actionSrc is left unchanged. relatedData must already be
        // bound for refreshData to be read.
        RefreshData refreshData = this.relatedData.refreshData;
        if (!TextUtils.isEmpty(refreshData.keyword)) {
            //search page
            liveCard.onlineReportData.actionSrc = "search_page";
        } else if (refreshData.channel != null) {
            //inChannel
            if ("-999".equals(refreshData.channel.fromId)) {
                liveCard.onlineReportData.actionSrc = "topNewsListView";
            } else {
                liveCard.onlineReportData.actionSrc = "newsListView";
            }
        }
    }


    @Override
    public ImageView getVideoImageView() {
        // The image view comes from the composite view, not from this holder's own layout.
        return singleImageWithDynamicBottomPanelView.getNewsImage();
    }

    @Override
    public ImageView getPlayButton() {
        return singleImageWithDynamicBottomPanelView.getNewsImage();
    }

}
