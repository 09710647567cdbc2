/*
 * Binds a related news item as a large cover image, requested at 960×540, together with its
 * publish time formatted against the server time offset. For VideoLiveCard data it also shows the
 * video frame with a single label that combines the play count and the duration; for any other
 * card the frame is hidden.
 */
package com.wellatro.news.ui.comment.card;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellatro.customwidgets.textview.CenteredImageSpan;
import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.pinch2zoom.MathUtils;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.EnhanceImgUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.widget.YdFrameLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.nightmode.widget.YdView;

public class RelatedNewsBigImageCard extends BaseRelatedNewsCard {

    private YdFrameLayout videoFrame;
    private YdNetworkImageView mVideoImage;
    private YdTextView time;
    private TextView mVideoInfo;
    private TextView mPlayCount;
    private YdView titleBackground;

    public RelatedNewsBigImageCard(View itemView) {
        super(itemView);
        videoFrame = (YdFrameLayout) itemView.findViewById(R.id.videoFrame);
        mVideoImage = (YdNetworkImageView) itemView.findViewById(R.id.large_image);
        time = (YdTextView) itemView.findViewById(R.id.time);
        mVideoInfo = (TextView) itemView.findViewById(R.id.video_duration);
        mPlayCount = (TextView) itemView.findViewById(R.id.video_play_count);
        titleBackground = (YdView) itemView.findViewById(R.id.title_background);
    }

    @Override
    void onBind() {
        titleBackground.setVisibility(View.INVISIBLE);
        // The custom size is set before setImageUrl so the request is made at that size.
        mVideoImage.setCustomizedImageSize(960, 540);
        mVideoImage.setImageUrl(EnhanceImgUtil.urlBaseEnhanceTransformer(mNewsData.image),
                5,
                false);
        time.setText(TimeUtil.convertNewsListTime(mNewsData.date, time.getContext(), GlobalDataCache.getInstance().mServerTimeOffset));
        if (mNewsData instanceof VideoLiveCard) {
            final VideoLiveCard videoLiveCard = (VideoLiveCard) mNewsData;
            videoFrame.setVisibility(View.VISIBLE);
            // The separate play-count view stays hidden; the play count is shown inside mVideoInfo
            // instead.
            mPlayCount.setVisibility(View.INVISIBLE);
            String playedNumString = MathUtils.getPlayTimeString(videoLiveCard.playTimes, 'W');
            String durationString = MathUtils.getDurationString(videoLiveCard.videoDuration);
            SpannableString spannableString = null;
            boolean hasEye = false;
            // When both strings exist, the label is the count, five spaces, then the duration, and
            // a 1×6 dp vertical-line image span replaces the middle space. For example, with the
            // count "1.2W" (length 4) the spaces sit at indices 4–8 and the span covers index 6.
            if (!TextUtils.isEmpty(playedNumString) && !TextUtils.isEmpty(durationString)) {
                String spaces = "     ";
                String s = playedNumString + spaces + durationString;
                // The eye icon goes with the play count, so a label that shows only the duration
                // gets no icon and no drawable padding.
                hasEye=true;
                spannableString = new SpannableString(s);
                Drawable d = mPlayCount.getResources().getDrawable(R.drawable.white_vertical_line_6dp);
                d.setBounds(0, 0, DensityUtil.dp2px(1), DensityUtil.dp2px(6));
                CenteredImageSpan span = new CenteredImageSpan(d);
                spannableString.setSpan(span, playedNumString.length() + 2, playedNumString.length() + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (!TextUtils.isEmpty(playedNumString)) {
                hasEye=true;
                spannableString = new SpannableString(playedNumString);
            } else if (!TextUtils.isEmpty(durationString)) {
                hasEye=false;
                spannableString = new SpannableString(durationString);
            }


            mVideoInfo.setText(spannableString);
            // If neither string is available, spannableString stays null and the label is hidden.
            mVideoInfo.setVisibility(TextUtils.isEmpty(spannableString) ? View.GONE : View.VISIBLE);
            mVideoInfo.setCompoundDrawablesWithIntrinsicBounds(hasEye ? R.drawable.theme_kuaishou_eye : 0, 0, 0, 0);
            mVideoInfo.setCompoundDrawablePadding(hasEye ? DensityUtil.dp2px(4) : 0);
        } else {
            videoFrame.setVisibility(View.GONE);
        }
    }
}
