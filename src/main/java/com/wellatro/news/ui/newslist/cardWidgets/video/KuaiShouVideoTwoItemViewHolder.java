/*
 * Shows a feed card holding two videos side by side, plus a link that opens a fixed video channel.
 * The outer holder inflates one layout and builds an ItemHolder for each half, and
 * onBindViewHolder passes the card's first two contentList entries to them. Each ItemHolder routes
 * its own clicks: the portrait opens the author's source page, the dislike button opens a feedback
 * popup, and any other tap plays the video. The base class is given a null helper, so related data
 * and every item action go through myActionHelper instead.
 */
package com.wellatro.news.ui.newslist.cardWidgets.video;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.customwidgets.utils.ClickUtil;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.badfeedback.BadFeedBackHelper;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.badfeedback.OnBadFeedbackReasonListener;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.IVideoCardView;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.BaseVideoLiveCard;
import com.wellatro.news.ui.newslist.data.MoviePreviewCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IVideoSourceHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.NewsBaseCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.VideoLiveCardViewActionHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.VideoSourceActionHelper;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.pinch2zoom.MathUtils;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.report.Report;

public class KuaiShouVideoTwoItemViewHolder extends BaseItemViewHolderWithExtraData<MoviePreviewCard, NewsBaseCardViewHelper<MoviePreviewCard>> implements View.OnClickListener {
    private final ItemHolder itemHolder1;
    private final ItemHolder itemHolder2;
    /**
     * Handles playback and dislike for both halves, and receives the related data, because the
     * base class holds no helper of its own.
     */
    private final VideoLiveCardViewActionHelper<VideoLiveCard> myActionHelper;
    private final IVideoSourceHelper videoSourceHelper;
    private final View vCheck;

    /**
     * Binds one video of the pair and is the IVideoCardView that myActionHelper receives on
     * playback, so the helper sees this half's cover as the video image and no play button.
     */
    private final class ItemHolder implements View.OnClickListener, IVideoCardView {
        final TextView vAuthorName;
        final YdNetworkImageView vAuthorPortrait;
        final View vBadFeedback;
        final YdNetworkImageView vCover;
        final TextView vDuration;
        final TextView vTitle;
        final TextView vViewCount;
        VideoLiveCard itemCard;

        ItemHolder(View vRoot) {
            this.vCover = (YdNetworkImageView) vRoot.findViewById(R.id.cover);
            this.vTitle = (TextView) vRoot.findViewById(R.id.title);
            this.vViewCount = (TextView) vRoot.findViewById(R.id.viewCount);
            this.vDuration = (TextView) vRoot.findViewById(R.id.duration);
            this.vAuthorPortrait = (YdNetworkImageView) vRoot.findViewById(R.id.author_portrait);
            this.vAuthorName = (TextView) vRoot.findViewById(R.id.author_name);
            this.vBadFeedback = vRoot.findViewById(R.id.bad_feedback);
            ColorUtil.tintDrawables(this.vViewCount, -1);
            ClickUtil.setClickListener(this.vBadFeedback, this);
            ClickUtil.setClickListener(this.vAuthorPortrait, this);
            // Taps on the item outside the portrait and the dislike button arrive with the root's
            // id and fall to the default branch of onClick.
            ClickUtil.setClickListener(vRoot, this);
        }

        void bindCard(VideoLiveCard card) {
            // Compares by reference, so binding the same card object again does nothing. Field
            // changes on a card that is already bound will not show until a different object is
            // bound.
            if (this.itemCard != card) {
                this.itemCard = card;
                // Prefers image and falls back to mCoverPicture only when image is null or empty.
                this.vCover.withImageUrl(TextUtils.isEmpty(this.itemCard.image) ? this.itemCard.mCoverPicture : this.itemCard.image).withDirectUrl(false).withImageSize(11).build();
                String duration = MathUtils.getDurationString(this.itemCard.videoDuration);
                if (TextUtils.isEmpty(duration)) {
                    // An empty duration removes the badge and frees its space, while the view
                    // count below uses INVISIBLE and keeps its slot.
                    this.vDuration.setVisibility(View.GONE);
                } else {
                    this.vDuration.setText(duration);
                    this.vDuration.setVisibility(View.VISIBLE);
                }
                String playTimeString = MathUtils.getPlayTimeString(this.itemCard.playTimes, (char) 19975);
                boolean hasViewCount = !TextUtils.isEmpty(playTimeString);
                this.vViewCount.setVisibility(hasViewCount ? View.VISIBLE : View.INVISIBLE);
                this.vViewCount.setText(playTimeString);
                this.vTitle.setText(this.itemCard.title);
            }
        }

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.author_portrait:
                    openUserProfile();
                    return;
                case R.id.bad_feedback:
                    dislikeCard(v, this.itemCard);
                    return;
                default:
                    openVideo();
                    return;
            }
        }

        /**
         * The dislike and its report happen only inside onReason, after the user picks a reason in
         * the popup.
         */
        private void dislikeCard(View view, final VideoLiveCard card) {
            new BadFeedBackHelper().showBadFeedbackWindow(view.getContext(), card, view, new OnBadFeedbackReasonListener<BadFeedbackReason>() {
                public void onReason(BadFeedbackReason badFeedbackReason) {
                    badFeedbackReason.setShouldReportDeleteDoc(false);
                    KuaiShouVideoTwoItemViewHolder.this.myActionHelper.dislikeItem(card, badFeedbackReason, false);
                    new Report.Builder(28).page(17).card(88).impressionId(card.impId).submit();
                }
            });
        }

        private void openUserProfile() {
            // A null card also takes the wemedia branch, since isUgc needs both the card and its
            // UGC info.
            boolean isUgc = this.itemCard != null && this.itemCard.getUgcInfo() != null;
            if (isUgc) {
                KuaiShouVideoTwoItemViewHolder.this.videoSourceHelper.launchUGCSource(this.itemCard);
            } else {
                KuaiShouVideoTwoItemViewHolder.this.videoSourceHelper.launchWemediaChannel(this.itemCard);
            }
        }

        private void openVideo() {
            this.itemCard.setPlayPosition(3);
            // Passes this ItemHolder as the view, so the helper works with this half's cover. Both
            // halves report the outer holder's adapter position because they share one list row.
            KuaiShouVideoTwoItemViewHolder.this.myActionHelper.doClick(this.itemCard, this, KuaiShouVideoTwoItemViewHolder.this.getAdapterPosition(), true);
        }

        public void onClickTitle() {
        }

        public ImageView getVideoImageView() {
            return this.vCover;
        }

        public ImageView getPlayButton() {
            return null;
        }

        public BaseVideoLiveCard getCard() {
            return this.itemCard;
        }
    }

    /**
     * The null third argument leaves the base class without an action helper, so myActionHelper is
     * created here. Both halves are found by id inside the one inflated layout.
     */
    public KuaiShouVideoTwoItemViewHolder(ViewGroup parent) {
        super(parent, R.layout.kuaishou_video_two_item, null);
        this.myActionHelper = new VideoLiveCardViewActionHelper<>();
        this.videoSourceHelper = new VideoSourceActionHelper(getContext());
        this.itemHolder1 = new ItemHolder(this.itemView.findViewById(R.id.first_item));
        this.itemHolder2 = new ItemHolder(this.itemView.findViewById(R.id.second_item));
        this.vCheck = this.itemView.findViewById(R.id.jump);
        ClickUtil.setClickListener(this.vCheck, this);
    }

    public void onBindViewHolder(MoviePreviewCard card, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(card, relatedData);
        // With fewer than two entries, both halves keep whatever they were last bound to and
        // relatedData is not applied. Entries past the second are ignored.
        if (card.contentList != null && card.contentList.size() >= 2) {
            if (relatedData != null) {
                // A null relatedData leaves whatever the helper held from an earlier bind.
                this.myActionHelper.updateRelatedData(relatedData);
            }
            this.itemHolder1.bindCard(card.contentList.get(0));
            this.itemHolder2.bindCard(card.contentList.get(1));
        }
    }

    /**
     * Only the jump view is registered with this listener, because each ItemHolder handles its own
     * clicks.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jump:
                openKuaishouChenel(v.getContext());
                return;
            default:
                return;
        }
    }

    /**
     * Builds the target channel from fixed values, with fromId mirroring id. The channel opens
     * only when the view's context is an Activity, but the click report is submitted in every
     * case.
     */
    private void openKuaishouChenel(Context context) {
        if (context instanceof Activity) {
            Channel channel = new Channel();
            channel.name = "小视频";
            channel.id = "v33616";
            channel.fromId = channel.id;
            channel.type = "video_waterfall";
            channel.setCanSubscribe();
            ChannelRouter.launchNormalChannelInGroup((Activity) context, channel);
        }
        new Report.Builder(2502).page(17).card(1060).submit();
    }
}
