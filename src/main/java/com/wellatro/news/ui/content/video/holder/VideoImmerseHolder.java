/*
 * Binds one VideoLiveCard into a full-screen immerse list item. setData sizes and fills the image,
 * title and info view. Clicks and touches are forwarded to the VideoImmerseContract.View given
 * through setImmerseView, or to the VideoLiveCardViewActionHelper given through setActionHelper. A
 * top and a bottom cover overlay mark whether the item is active: active() records that state and
 * fades the covers, and VideoManager reports whether this card's video is the one playing, which
 * decides how the top cover is handled. Tapping a cover of an inactive item starts its video,
 * while pressing the bottom cover of the active item hides the covers and shows the video
 * controller.
 */
package com.wellatro.news.ui.content.video.holder;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.content.video.VideoImmerseContract;
import com.wellatro.news.ui.newslist.cardWidgets.IVideoCardView;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.VideoLiveCardViewActionHelper;
import com.wellatro.news.ui.widgets.video.VideoInfoPartView;
import com.wellatro.news.util.AnimationUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.video.VideoManager;

public class VideoImmerseHolder extends BaseHolderIV<Card>
        implements View.OnClickListener, View.OnTouchListener, IVideoCardView {

    public static final int ANIMATE_DURATION_LONG = 2000;
    public static final int ANIMATE_DURATION_SHORT = 200;

    private final String TAG = VideoImmerseHolder.class.getSimpleName();
    private final TextView mTitle;
    private final VideoInfoPartView mVideoInfo;
    private final View mDividerTop;

    private VideoImmerseContract.View immerseView;
    public YdRatioImageView mVideoImage;
    public ImageView mPlayButton;

    public FrameLayout mTopCover;
    public FrameLayout mBottomCover;

    private VideoLiveCardViewActionHelper mActionHelper;
    public VideoLiveCard mCard;
    /**
     * Set only through active(); while true, cover clicks are ignored and a press on the bottom
     * cover reveals the controller instead.
     */
    private boolean isActive;

    @SuppressLint("ClickableViewAccessibility")
    public VideoImmerseHolder(View itemView) {
        super(itemView);

        mVideoImage = itemView.findViewById(R.id.videoImage);
        mTitle = itemView.findViewById(R.id.videoTitle);//缩略标题
        mTitle.setOnClickListener(this);

        mVideoInfo = itemView.findViewById(R.id.video_info);
        mVideoInfo.setTextColor(itemView.getResources().getColor(R.color.yidianhao_category_name));
        mVideoInfo.setVideoThumbnail(mVideoImage);
        mVideoInfo.setVideoCardView(this);
        mVideoInfo.setImmerStyle();

        mPlayButton = itemView.findViewById(R.id.video_play_button);
        mPlayButton.setOnClickListener(this);

        mDividerTop = itemView.findViewById(R.id.divider_top);
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mDividerTop.getLayoutParams();
        // From KitKat on, the top divider also grows by the status bar height, so the content
        // below it starts under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params.height += SystemBarUtils.getStatusBarHeight();
        }
        mDividerTop.setLayoutParams(params);

        mTopCover = itemView.findViewById(R.id.cover_top);
        mBottomCover = itemView.findViewById(R.id.cover_bottom);
        mBottomCover.setOnClickListener(this);
        mBottomCover.setOnTouchListener(this);
        mTopCover.setOnClickListener(this);

        mVideoImage.withStrokeWidth(0);
        mVideoImage.withRadius(0);
    }

    @Override
    public void setData(Card card, int position) {
        // Any other card type is ignored, and the previously bound mCard and views stay as they
        // were.
        if (!(card instanceof VideoLiveCard)) {
            return;
        }
        mCard = (VideoLiveCard) card;
        // update widget layout and data
        if(mCard.picWidth>0&&mCard.picHeight>0)
            mVideoImage.setCustomizedImageSize(mCard.picWidth, mCard.picHeight);
        else {
            // Cards without both picture dimensions fall back to a 960 by 540 image size.
            mVideoImage.setCustomizedImageSize(960, 540);
        }
        mVideoImage.setLengthWidthRatio(getRatio(mCard));
        // For special-size cards the whole picture is fitted inside the view, using the cover
        // picture and falling back to the card image when the cover is empty; other cards stretch
        // the card image to fill the view.
        if (mCard.isSpecialSize()) {
            mVideoImage.setmScaleType(ImageView.ScaleType.FIT_CENTER);
            String url = TextUtils.isEmpty(mCard.mCoverPicture) ? mCard.image : mCard.mCoverPicture;
            int mode = 7;
            boolean enableWebp = false;
            mVideoImage.setImageUrl(url, mode, enableWebp);
        } else {
            mVideoImage.setmScaleType(ImageView.ScaleType.FIT_XY);
            int mode = 5;
            boolean enableWebp = false;
            mVideoImage.setImageUrl(mCard.image, mode, enableWebp);
        }

        mTitle.setText(mCard.title);
        mVideoInfo.onBindData(mCard);
        mVideoInfo.setYouKuBackFlowViewAndUpdateShareButton(false);
    }

    public void setActionHelper(VideoLiveCardViewActionHelper helper) {
        mActionHelper = helper;
        mVideoInfo.setVideoLiveCardViewActionHelper(helper);
    }

    /**
     * 根据卡片类型设定图片缩放的长和宽比例
     *
     * @param card VideoLiveCard
     * @return ratio
     */
    private float getRatio(Card card) {
        // The ratio is height over width, so the default 0.5625 gives a 16:9 landscape frame.
        float ratio = 0.5625f;//默认的高、宽比例
        if (card instanceof VideoLiveCard) {
            VideoLiveCard kuaishou = (VideoLiveCard) card;
            if (kuaishou.isSpecialSize()) {
                // For example, a 720 by 1280 picture gives about 1.78. With a 1080 px wide screen
                // and a 1500 px maximum height, 1080 * 1.78 = 1920 reaches the limit, so the ratio
                // becomes 1500 / 1080, about 1.39.
                ratio = (float) kuaishou.picHeight / (float) kuaishou.picWidth;
                int maxHeight = getMaxHeight();
                if (DensityUtil.getScreenWidth() * ratio >= maxHeight) {
                    ratio = (float) maxHeight / (float) DensityUtil.getScreenWidth();
                }
            }
        }
        return ratio;
    }

    /**
     * 卡片的最大高度（不包括状态栏）
     */
    protected int getMaxHeight() {
        // The screen height less 128 dp and less the status bar; getRatio uses it to cap the
        // height of tall pictures.
        int maxHeight = DensityUtil.getScreenHeight()
                - DensityUtil.dp2px(128f) - SystemBarUtils.getStatusBarHeight();
        return maxHeight;
    }

    public void showTopDivider(boolean show) {
        mDividerTop.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if(mCard == null) return;
        switch (v.getId()) {
            case R.id.cover_bottom:
            case R.id.cover_top:
                if (immerseView != null) {
                    // On the active item a cover click does nothing; the bottom cover is handled
                    // by onTouch instead.
                    if (isActive) {
                        return;
                    }
                    //点击封面也播放
                    immerseView.playVideo(itemView, mCard, true);
                }
                break;
            case R.id.video_play_button:
                if (immerseView != null) {//视频播放
                    immerseView.playVideo(itemView, mCard, false);
                }
                break;
            case R.id.videoTitle:
                clickTitle();
                break;
        }
    }

    /**
     * An inactive item shows its covers and an active one hides them.
     */
    public void active(boolean active) {
        isActive = active;
        showCover(!isActive, ANIMATE_DURATION_SHORT);
    }

    /*封面的显示与隐藏*/
    public void showCover(boolean show, int showDuration) {
        // While this card's video plays, the top cover is hidden at once, without a fade, before
        // any state check.
        if (isMyVideoPlaying()) {
            mTopCover.setVisibility(View.GONE);
        }

        // isCoverShowed looks only at the bottom cover while this video plays, so a repeat call
        // with the same state is a no-op.
        if (show == isCoverShowed()) {
            return;
        }
        if (show) {
            AnimationUtil.doFadeInAnimation(mBottomCover);
            if (!isMyVideoPlaying()) {
                AnimationUtil.doFadeInAnimation(mTopCover);
            }
        } else {
            AnimationUtil.doFadeOutAnimation(mBottomCover);
            if (!isMyVideoPlaying()) {
                AnimationUtil.doFadeOutAnimation(mTopCover);
            }
        }
        // The title and info view respond only while the cover is hidden.
        mTitle.setEnabled(!show);
        mVideoInfo.setEnabled(!show);
    }

    public boolean isCoverShowed() {
        boolean shown = mBottomCover.getVisibility() == View.VISIBLE;
        if (isMyVideoPlaying()) {
            return shown;
        }
        shown = shown && (mTopCover.getVisibility() == View.VISIBLE);
        return shown;
    }

    // just for debug
    private void log(String msg) {
    }

    public void setImmerseView(VideoImmerseContract.View view) {
        this.immerseView = view;
    }

    /**
     * Touching the bottom cover of the active holder hides the cover and shows the video controller.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true consumes the down event, so the view's own touch handling never
                // receives this press.
                if (isActive && mBottomCover.getVisibility() == View.VISIBLE) {
                    showCover(false, ANIMATE_DURATION_SHORT);//标题区域消失
                    immerseView.showVideoController();
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * 是否是当前视频正在播放
     */
    private boolean isMyVideoPlaying() {
        // With no card bound, a null URL is passed to VideoManager.
        String videoUrl = null;
        if (mCard != null) {
            videoUrl = mCard.videoUrl;
        }
        return VideoManager.getInstance().isVideoDocPlaying(videoUrl, true);
    }

    @Override
    public ImageView getVideoImageView() {
        return this.mVideoImage;
    }

    @Override
    public ImageView getPlayButton() {
        return this.mPlayButton;
    }

    @Override
    public VideoLiveCard getCard() {
        return this.mCard;
    }

    @Override
    public void onClickTitle() {
        clickTitle();

    }

    /**
     * 点击缩略标题
     */
    private void clickTitle() {
        // VideoManager is told about the switch and the target URL before the action helper
        // handles the click with this item's adapter position.
        VideoManager.getInstance().beforeSwitchVideo();
        VideoManager.getInstance().setSwitchVideoUrl(mCard.videoUrl);
        if (mActionHelper != null) {
            mActionHelper.doClick(mCard, this, getAdapterPosition(), true);
        }

    }
}
