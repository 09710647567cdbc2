/*
 * Binds a live video card into a large-image layout. The constructor wires a VideoInfoPartViewFlow
 * info strip to the base holder's thumbnail and click handling. showItemData then fills the play
 * icon, the title badge, an optional bottom collection row and the info strip from mCard. If
 * VideoManager reports the card's URL as already playing, binding goes straight into the playing
 * state. onAttach registers the info strip's event bus before the base lifecycle call, and
 * onDetach unregisters it, so registration lasts only while the holder is attached.
 */
package com.wellatro.news.ui.newslist.cardWidgets.video;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.VideoLiveCardViewActionHelper;
import com.wellatro.news.ui.widgets.video.VideoInfoPartViewFlow;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.video.VideoManager;

public class VideoLiveWithLargeImageViewHolder extends VideoLiveBaseViewHolder<VideoLiveCard>
        implements FeedUiController.ISupportPaddingAdjustment {

    private final VideoInfoPartViewFlow mInfoPart;
    private YdLinearLayout mBottomItem;
    private YdTextView mBottomTitle;
    private YdTextView mBottomDesc;
    private YdNetworkImageView mBottomImage;

    @Override
    public int getLayoutResId() {
        return R.layout.card_video_live_large;
    }

    public VideoLiveWithLargeImageViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_video_live_large, VideoLiveCardViewActionHelper.createFrom());
        mInfoPart = findViewById(R.id.video_info);
        // The info strip is handed the thumbnail owned by the base class and this holder itself,
        // linking it to the same image and card view.
        mInfoPart.setVideoThumbnail(mVideoImage);
        mInfoPart.setVideoCardView(this);
        // Taps on the info strip take the same onClickTitle path as tapping the title.
        mInfoPart.setOnClickListener(v -> onClickTitle());
        mInfoPart.setEnableRecommendWemedia();
        // Zero stroke width and zero radius give the thumbnail square, unbordered corners in this
        // layout.
        mVideoImage.withStrokeWidth(0);
        mVideoImage.withRadius(0);
        mBottomItem = findViewById(R.id.ll_video_collection_bottom_item);
        // The row starts visible here, but showItemData hides it again for any card without
        // collection docs.
        mBottomItem.setVisibility(View.VISIBLE);
        // Bottom row taps reach this holder's onClick, which passes straight to the base class.
        mBottomItem.setOnClickListener(this);
        mBottomTitle = findViewById(R.id.tv_video_collection_title);
        mBottomDesc = findViewById(R.id.tv_video_collection_desc);
        mBottomImage = findViewById(R.id.iv_video_collection_image);
    }

    @Override
    protected void showItemData() {
        mVideoPlayButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.video_play_icon2));
        // The collection badge is added only when the card is a collection and there is a title to
        // attach it to.
        if (!TextUtils.isEmpty(mCard.title) && mCard.isVideoCollection()) {
            setVideoTitleImageSpan(R.drawable.collection_video_icon);
        }

        // Only the first collection doc feeds the row; for example, a list of three docs shows doc
        // 0's title, image and count. A title or image that is empty, or a count of 0 or less, is
        // skipped, so that view keeps whatever it showed before this bind.
        if (mCard.videoCollectionDocs != null && mCard.videoCollectionDocs.size() > 0) {
            mBottomItem.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mCard.videoCollectionDocs.get(0).getTitle())) {
                mBottomTitle.setText(mCard.videoCollectionDocs.get(0).getTitle());
            }
            if (!TextUtils.isEmpty(mCard.videoCollectionDocs.get(0).getImage())) {
                mBottomImage.withImageSize(3)
                        .withImageUrl(mCard.videoCollectionDocs.get(0).getImage())
                        .withDirectUrl(false)
                        .build();
            }

            if (mCard.videoCollectionDocs.get(0).getCVcDocIds() > 0) {
                // The count is wrapped in fixed text; a count of 12 puts 12 between the two
                // literal parts.
                mBottomDesc.setText("共" + mCard.videoCollectionDocs.get(0).getCVcDocIds() + "个视频");
            }
        } else {
            mBottomItem.setVisibility(View.GONE);
        }

        mInfoPart.onBindData(mCard);
        // The cast matches the helper this constructor passed to super via
        // VideoLiveCardViewActionHelper.createFrom().
        mInfoPart.setVideoLiveCardViewActionHelper((VideoLiveCardViewActionHelper) actionHelper);
        mInfoPart.setReportInfo(viewName);

        String currentCardUrl = mCard.videoUrl;
        // When the manager already reports this card's video URL as playing, binding restores the
        // playing UI instead of leaving the idle thumbnail.
        if (VideoManager.getInstance().isVideoDocPlaying(currentCardUrl, true)) {
            beginPlaying();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void adjustCardViewPadding() {
    }

    @Override
    protected void beginPlaying() {
        mInfoPart.showAnimation();
        mVideoImageMask.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAttach() {
        // The strip registers for events before the base attach runs, and onDetach unregisters it
        // in the mirror order.
        if (mInfoPart != null) {
            mInfoPart.registerEventBus();
        }
        super.onAttach();
    }

    @Override
    public void onDetach() {
        if (mInfoPart != null) {
            mInfoPart.unregisterEventBus();
        }
        super.onDetach();
    }

    public VideoInfoPartViewFlow getInfoPart() {
        return mInfoPart;
    }
}
