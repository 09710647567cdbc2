/*
 * Shows a single video card with a cover, like count, view count and title, and plays the video or
 * opens its source page when tapped. Binding stores the card, fixes the cover at a 1.6 ratio and
 * rewrites the cover URL to request an image at the on-screen size. Clicks go to the action helper
 * given to the base class, which receives this holder as the IVideoCardView.
 */
package com.wellatro.news.ui.newslist.cardWidgets.video;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.IVideoCardView;
import com.wellatro.news.ui.newslist.cardWidgets.util.ViewHolderTextViewUtil;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IVideoSourceHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.VideoLiveCardViewActionHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.VideoSourceActionHelper;
import com.wellatro.news.ui.pinch2zoom.MathUtils;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdTextView;

public class KuaiShouVideoViewHolder extends BaseItemViewHolderWithExtraData<VideoLiveCard, VideoLiveCardViewActionHelper<VideoLiveCard>> implements View.OnClickListener, IVideoCardView {
    private final IVideoSourceHelper videoSourceHelper;
    /**
     * Field initializers run after the base constructor returns, so itemView is already inflated
     * from the layout passed to super.
     */
    private final YdTextView mTitle = ((YdTextView) this.itemView.findViewById(R.id.title));
    private final TextView mVideoThumbUp = ((TextView) this.itemView.findViewById(R.id.video_thumb_up));
    private final TextView mViewCount = ((TextView) this.itemView.findViewById(R.id.viewCount));
    public YdRatioImageView mImageView = ((YdRatioImageView) this.itemView.findViewById(R.id.image));
    private VideoLiveCard mCard;

    public KuaiShouVideoViewHolder(ViewGroup parent) {
        super(parent, R.layout.kuaishou_video_normal, new VideoLiveCardViewActionHelper());
        this.itemView.setOnClickListener(this);
        this.videoSourceHelper = new VideoSourceActionHelper(getContext());
    }

    public void onBindViewHolder(VideoLiveCard card, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(card, relatedData);
        this.mCard = card;
        this.mImageView.setLengthWidthRatio(1.6f);
        // Takes half the screen width less two pixels, and 1.6 times that for the height. A
        // 1080-pixel screen gives width 539 and height (int) 862.4 = 862, matching the ratio set
        // above.
        int width = (DensityUtil.getScreenWidth() - 2) / 2;
        int height = (int) (1.6f * width);
        this.mImageView.setImageUrl(adjustImageUrlToNewSize(this.mCard.mCoverPicture, this.mCard.picHeight, this.mCard.picWidth, height, width), 7, false);
        // The null check lets a layout without this view still bind. A count of zero or below
        // hides the view but keeps its space.
        if (this.mVideoThumbUp != null) {
            if (this.mCard.up <= 0) {
                this.mVideoThumbUp.setVisibility(View.INVISIBLE);
            } else {
                this.mVideoThumbUp.setText(MathUtils.getPlayTimeString(this.mCard.up, (char) 19975) + "赞");
                this.mVideoThumbUp.setVisibility(View.VISIBLE);
            }
        }
        String str = ViewHolderTextViewUtil.formatCount(this.mCard.playTimes);
        boolean hasViewCount = !TextUtils.isEmpty(str);
        // An empty formatted count removes the view from the layout instead of leaving a gap.
        this.mViewCount.setVisibility(hasViewCount ? View.VISIBLE : View.GONE);
        this.mViewCount.setText(str);
        this.mTitle.setText(this.mCard.title);
    }

    public void onClick(View v) {
        boolean isUgc = false;
        // Only a view with the sourceIcon id opens the source page. Every other click, including
        // one on the item root, plays the video through the action helper when one is set.
        if (v.getId() == R.id.sourceIcon) {
            // A null card, or one without UGC info, takes the wemedia branch.
            if (!(this.mCard == null || this.mCard.getUgcInfo() == null)) {
                isUgc = true;
            }
            if (isUgc) {
                this.videoSourceHelper.launchUGCSource(this.mCard);
                return;
            } else {
                this.videoSourceHelper.launchWemediaChannel(this.mCard);
                return;
            }
        }
        if (this.actionHelper != null) {
            this.actionHelper.doClick(this.mCard, this, getAdapterPosition(), true);
        }
    }

    public void onClickTitle() {
    }

    public ImageView getVideoImageView() {
        return this.mImageView;
    }

    public ImageView getPlayButton() {
        return null;
    }

    public VideoLiveCard getCard() {
        return this.mCard;
    }

    // Replaces the size in the url's "type" parameter and keeps the old one as "type_origin".
    private String adjustImageUrlToNewSize(String oldUrl, int oldHeight, int oldWidth, int newHeight, int newWidth) {
        // An empty URL yields null, which is passed on to setImageUrl.
        if (TextUtils.isEmpty(oldUrl)) {
            return null;
        }
        // The old size is written width x height, as in the URL, although the parameters take
        // height first. For example, a 400-wide, 600-high picture with target 539x862 turns
        // type=thumb_400x600&k=1 into type_origin=thumb_400x600&type=thumb_539x862&k=1. The greedy
        // group reaches the last _400x600 that is followed by & or the end. If nothing matches,
        // replaceFirst returns the URL unchanged.
        String oldRepresentation = String.valueOf(oldWidth) + "x" + String.valueOf(oldHeight);
        return oldUrl.replaceFirst("type=(.*)_" + oldRepresentation + "(&|$)", "type_origin=$1_" + oldRepresentation + "&type=$1_" + String.valueOf(newWidth) + "x" + String.valueOf(newHeight) + "$2");
    }
}
