/*
 * Base RecyclerView holder shared by theme items. It finds the common root and image views, and
 * onBindData stores the bound item, position and action helper and makes the whole item clickable.
 * onClick then routes the click to whichever helper type was bound. Subclasses call onBindData
 * first, then fill their own widgets using showGif for the image at a chosen size and
 * showVideoButton for the play overlay.
 */
package com.wellatro.news.ui.newthememode.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.wellatro.customwidgets.adapter.BaseRecyclerHolder;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdGifView;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.newstructure.card.helper.BaseCardViewActionHelper;
import com.wellatro.news.ui.newthememode.ThemeItemData;
import com.wellatro.news.ui.newthememode.presenter.ThemeCenterActionHelper;
import com.wellatro.news.ui.newthememode.presenter.ThemeSpecialTopicActionHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.report.ReportProxy;

public abstract class ThemeBaseViewHolder extends BaseRecyclerHolder implements View.OnClickListener {


    private static final String TAG = "ThemeBaseViewHolder";

    /**
     * Static, so it is computed once when the class loads from the card padding in effect at that
     * time.
     */
    public static final int ITEM_DEFAULT_MARGIN=DensityUtil.dp2pxUsingDimenId(FeedUiController.getInstance().applyCardPadding());

    protected ThemeItemData mItemData;
    protected YdGifView ivImage;
    protected ViewGroup rlRoot;
    protected BaseCardViewActionHelper mHelper;
    /**
     * The smaller screen side, so layout sizes derived from it stay based on the portrait width
     * even in landscape.
     */
    protected int mScreenWith = Math.min(DensityUtil.getScreenHeight(), DensityUtil.getScreenWidth());
    protected int position;

    public ThemeBaseViewHolder(View itemView) {
        super(itemView);
        // Logs an event whenever width is not smaller than height.
        if (DensityUtil.getScreenWidth() >= DensityUtil.getScreenHeight()) {                                       //  不该出现的状态。当屏幕横置的时候。
            ReportProxy.logEvent(itemView.getContext(), "getWithError");
        }
        rlRoot = (ViewGroup) itemView.findViewById(R.id.rlRoot);
        ivImage = (YdGifView) itemView.findViewById(R.id.ivImage);
    }

    /**
     * Must run before a click, since onClick reads mHelper, mItemData and position set here.
     */
    public void onBindData(ThemeItemData itemData, int position, BaseCardViewActionHelper help) {
        mHelper = help;
        mItemData = itemData;
        this.position=position;
        itemView.setOnClickListener(this);
    }

    /**
     * Loads imgUrl into the gif view, cropped to width by height, with no loading progress and no
     * thumbnail.
     */
    protected void showGif(final YdGifView gifView, String imgUrl, final int width, final int height) {
        LogUtils.v(TAG, "imgUrl=" + imgUrl + "width=" + width+"hieght="+height, true);

        gifView
                .withUrl(imgUrl)
                .withIsDirect(false)
                .withScaleType(ImageView.ScaleType.CENTER_CROP)
                .withWidthAndHeight(width, height)
                .withShowLoadingProcess(false)
                .withShowThumb(false)
                .build();

        YdNetworkImageView mGifThumb = gifView.getGifThumb();

        // Only for an empty URL: the thumbnail is sized, given that same URL and shown, and the
        // gif image view is hidden.
        if(TextUtils.isEmpty(imgUrl) && mGifThumb != null) {
            mGifThumb.setCustomizedImageSize(width, height);
            mGifThumb.setImageUrl(imgUrl, 5, false);
            mGifThumb.setVisibility(View.VISIBLE);
            if (gifView.getGifImage() != null){
                gifView.getGifImage().setVisibility(View.GONE);
            }
        }

    }

    private boolean autoPlay() {
        // True only on wifi while ImageUtil.loadingImage is at most 1.
        return "wifi".equalsIgnoreCase(NetworkUtil.getNetworkType()) && ImageUtil.loadingImage <= 1;
    }

    @Override
    public void onClick(View v) {
        // The special-topic helper also gets the thumbnail view, the bound position and a fixed
        // code; the center helper gets only context and card; any other helper type ignores the
        // click.
        if(mHelper instanceof ThemeSpecialTopicActionHelper){
            ((ThemeSpecialTopicActionHelper) mHelper).launchChannelOrVideo(itemView.getContext(), mItemData.data,ivImage.getGifThumb(),position, 2502);
        }
        else if (mHelper instanceof ThemeCenterActionHelper){
            ((ThemeCenterActionHelper)mHelper).launchChannelOrVideo(itemView.getContext(), mItemData.data);
        }
    }
    /**
     * 显示视频按钮
     *
     * @param card
     * @param mVideoPlayButton
     */
    public void showVideoButton(Card card, View mVideoPlayButton) {    // 重叠在ivImage上面的播放按钮
        if (card == null || mVideoPlayButton== null) {
            return;
        }
        // INVISIBLE rather than GONE keeps the button's layout space for non-video cards; only
        // cType "video_live" or "video" shows it.
        mVideoPlayButton.setVisibility("video_live".equals(card.cType) || "video".equals(card.cType) ?  View.VISIBLE :View.INVISIBLE);
    }

}
