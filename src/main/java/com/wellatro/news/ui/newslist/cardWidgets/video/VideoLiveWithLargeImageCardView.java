/*
 * Shows a video live card with a large image. init inflates the layout through FeedUiController,
 * using getLayoutResId, and initWidgets finds the VideoInfoPartViewFlow and gives it the shared
 * thumbnail. On each bind, showItemData passes the card, the action helper, this view and the
 * report name to the info part. If this card's video is already the one playing, showItemData
 * calls beginPlaying, which starts the info part's animation.
 */
package com.wellatro.news.ui.newslist.cardWidgets.video;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.widgets.video.VideoInfoPartViewFlow;
import com.wellatro.report.ReportPage;
import com.wellatro.video.VideoManager;

public class VideoLiveWithLargeImageCardView extends VideoLiveBaseCardView implements FeedUiController.ISupportPaddingAdjustment {

    private final Context mContext;
    private VideoInfoPartViewFlow mInfoPart;

    /**
     * Each of the four constructors calls the matching super constructor and stores the context.
     */
    public VideoLiveWithLargeImageCardView(Context context) {
        super(context);
        mContext = context;
    }

    public VideoLiveWithLargeImageCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public VideoLiveWithLargeImageCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public VideoLiveWithLargeImageCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
    }

    @Override
    protected void init() {
        FeedUiController.getInstance().inflateLayout(this);
    }

    @Override
    protected void showItemData() {
        mInfoPart.onBindData(mCard);
        mInfoPart.setVideoLiveCardViewActionHelper(mActionHelper);
        mInfoPart.setVideoCardView(this);
        mInfoPart.setReportInfo(viewName);
        String currentCardUrl = mCard.videoUrl;
        // When VideoManager reports this card's videoUrl as already playing, beginPlaying restarts
        // the info part's animation on a rebound view.
        if (VideoManager.getInstance().isVideoDocPlaying(currentCardUrl, true)) {
            beginPlaying();
        }

        // A stroke width of 0 and a radius of 0 give the thumbnail square corners and no border.
        mVideoImage.withStrokeWidth(0);
        mVideoImage.withRadius(0);
    }

    public VideoInfoPartViewFlow getInfoPart() {
        return mInfoPart;
    }

    @Override
    protected void initWidgets() {
        mInfoPart = (VideoInfoPartViewFlow) findViewById(R.id.video_info);
        mInfoPart.setVideoThumbnail(mVideoImage);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * GONE removes the top divider and its space from the layout, and showTopMargin brings both
     * back.
     */
    public void hideTopMargin() {
        findViewById(R.id.item_divider_top).setVisibility(GONE);
    }

    public void showTopMargin() {
        findViewById(R.id.item_divider_top).setVisibility(VISIBLE);
    }

    /**
     * card_video_live_large is the layout that FeedUiController inflates for this view.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.card_video_live_large;
    }

    @Override
    public void adjustCardViewPadding() {
    }

    @Override
    protected void beginPlaying() {
        mInfoPart.showAnimation();
    }

    private final OnClickListener mTagClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof TextView) {
                TextView txtView = (TextView) v;
                Channel channel = new Channel();
                channel.name = txtView.getText().toString();

                Context context = getContext();
                String tagType = (String)v.getTag();
                String keyword = "keyword".equals(tagType) ? txtView.getText().toString() : tagType;

                if (context instanceof Activity) {
                    Activity activity = (Activity) VideoLiveWithLargeImageCardView.this.getContext();
                    if (activity instanceof HipuBaseAppCompatActivity) {
                        YdReportHelper.reportTagClick(keyword, ((ReportPage) activity).getPageEnumId(), 49);
                    }
                    ChannelRouter.launchKeywordChannel(activity, keyword, channel, VideoLiveWithLargeImageCardView.this.mCard .cType, "", "tag");
                }
            }
        }
    };
}
