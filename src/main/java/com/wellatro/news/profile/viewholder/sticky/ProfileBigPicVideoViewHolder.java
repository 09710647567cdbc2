/*
 * Shows a VideoCard as a large-picture video item, using the same layout and view ids as
 * ProfileBigPicVideoLiveViewHolder. The views are looked up once in the constructor, and
 * showItemData fills them from the inherited card field. clickDoc reports the tap after the
 * inherited click handling.
 */
package com.wellatro.news.profile.viewholder.sticky;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.data.VideoCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.ui.pinch2zoom.MathUtils;
import com.wellatro.news.util.EnhanceImgUtil;
import com.wellatro.report.Report;

public class ProfileBigPicVideoViewHolder extends NewsBaseViewHolder<VideoCard, CommonNewsCardViewHelper<VideoCard>> {
    private final TextView mTitleTextView;
    private final YdNetworkImageView mImageView;
    private final TextView mDurationTextView;

    public ProfileBigPicVideoViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_profile_big_pic_video, CommonNewsCardViewHelper.createFrom());
        mTitleTextView = (TextView) findViewById(R.id.card_profile_big_pic_video_title_text_view);
        mImageView = (YdNetworkImageView) findViewById(R.id.card_profile_big_pic_video_image_view);
        mImageView.withStrokeWidth(0);
        mDurationTextView = (TextView) findViewById(R.id.card_profile_big_pic_video_duration_text_view);
    }

    @Override
    protected void showItemData() {
        // With an image, the URL goes through EnhanceImgUtil and is loaded at a 960 by 540 (16:9)
        // size. Without one, an empty URL is set with a second argument of 0, and the custom size
        // is left untouched.
        if (!TextUtils.isEmpty(card.image)) {
            mImageView.setCustomizedImageSize(960, 540);
            mImageView.setImageUrl(EnhanceImgUtil.urlBaseEnhanceTransformer(card.image), 5, false);
        } else {
            mImageView.setImageUrl("", 0, false);
        }
        mTitleTextView.setText(card.title);
        mDurationTextView.setText(MathUtils.getDurationString(card.videoDuration));
    }

    @Override
    public void clickDoc() {
        super.clickDoc();
        // Submitted only after super.clickDoc returns, with the same card value as the live video
        // holder.
        new Report.Builder(2502)
                .card(725)
                .channelFromId(card.channelFromId)
                .channelId(card.channelId)
                .submit();
    }
}
