/*
 * Embeds an article's video at the top of a list: a thumbnail sized from the screen width and the
 * card's picture ratio, plus a play button. After binding, playback starts either when a
 * shared-element enter transition ends or before the next draw when there is no transition. An
 * optional listener is told on each scroll whether the item's Y is non-negative. playVideo uses
 * the size computed by updateImageSize and any related videos given through setRelativeVideo, so
 * both should be in place before playback starts.
 */
package com.wellatro.news.ui.comment.card;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.wellatro.news.R;
import com.wellatro.news.data.VideoDataFactory;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.VideoPlayTestExperiment;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.Animate.ShareTransitionManager;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.comment.NewsContentListAdapter;
import com.wellatro.news.ui.comment.data.BaseHolder;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.video.VideoManager;
import com.wellatro.video.model.IVideoData;

import java.util.List;

public class VideoContentEmbedHolder extends BaseHolder implements View.OnClickListener{

    private YdRatioImageView mThumbnail;
    private ImageView mPlayButton;
    private VideoLiveCard mCard;
    private String mDocId;
    private List<Card> mRelativeVideos;
    private NewsContentListAdapter.OnVideoHeadCoveredListener headCoveredListener;
    /**
     * Pixel size handed to VideoManager in playVideo; both stay 0 until updateImageSize has run.
     */
    private int mWidth,mHeight;
    private String shareTag;

    /**
     * This constructor looks up no views; only the View constructor sets the thumbnail and the
     * play button.
     */
    public VideoContentEmbedHolder(Context context) {
        super(context);
    }

    public VideoContentEmbedHolder(View itemView) {
        super(itemView);
        mThumbnail = (YdRatioImageView) itemView.findViewById(R.id.large_image);
        mPlayButton = (ImageView) itemView.findViewById(R.id.video_play_button);
        // The black background fills the letterbox around the FIT_CENTER image, and the duration
        // label is always hidden for this holder.
        mThumbnail.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.black_000000));
        itemView.findViewById(R.id.video_duration).setVisibility(View.GONE);
    }

    public void onBind(VideoLiveCard card, String docId) {
        // Image, button and size are set up only when a different card instance arrives. Rebinding
        // the same card skips them but still runs the transition and playback steps below.
        if (mCard != card) {
            mCard = card;
            // The cover picture is used only for special-size cards with a non-empty cover; every
            // other case uses card.image.
            String url = (!card.isSpecialSize() || TextUtils.isEmpty(card.mCoverPicture)) ?
                    card.image : card.mCoverPicture;
            mThumbnail.setmScaleType(ImageView.ScaleType.FIT_CENTER);
            mThumbnail.setImageUrl(url, 6, false);
            mPlayButton.setOnClickListener(this);
            // The play button is hidden when VideoManager reports this video URL as already
            // playing on entry to the page.
            mPlayButton.setVisibility(VideoManager.getInstance().isPlayingOnEnterPage(card.videoUrl) ? View.GONE : View.VISIBLE);
            mDocId = docId;
            updateImageSize();
        }
        // A non-empty tag means the transition controls playback: the first runnable hides the
        // item, and the second shows it, plays the video and recycles the tag.
        shareTag = ShareTransitionManager.getInstance().doEnterAnimation(mThumbnail,
                ((Activity)itemView.getContext()).getIntent(),
                new Runnable() {
                    @Override
                    public void run() {
                        itemView.setVisibility(View.INVISIBLE);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        itemView.setVisibility(View.VISIBLE);
                        playVideo();
                        ShareTransitionManager.getInstance().recycle(shareTag);
                    }
                });
        // With no transition, playback starts once on the next pre-draw. The listener removes
        // itself so it plays only once per bind, and returning true lets that draw go ahead.
        if (TextUtils.isEmpty(shareTag)){
            itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    playVideo();
                    itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }
    }

    public void updateImageSize() {
        // Height is width times the ratio: a width of 1080 with the default 9/16 gives 607.5,
        // which the int cast truncates to 607.
        float aspectRatio = getRatio(mCard);
        mThumbnail.setLengthWidthRatio(aspectRatio);
        mWidth = getScreenWidth();
        mHeight = (int) (getScreenWidth() * aspectRatio);
    }

    private float getRatio(Card card) {
        // The default ratio is height over width for 16:9 video. Special sizes use the picture's
        // own height/width, capped so the height stays within getMaxHeight: a 1080x1920 picture on
        // a 1080-wide screen gives a height of 1920, and if the maximum is 1700 the ratio becomes
        // 1700/1080.
        float aspectRatio = 9f / 16f;
        if (card instanceof VideoLiveCard) {
            VideoLiveCard kuaishou = (VideoLiveCard) card;
            if (kuaishou.isSpecialSize()) {
                aspectRatio = (float) kuaishou.picHeight / kuaishou.picWidth;
                int maxHeight = getMaxHeight();
                int maxWidth = getScreenWidth();
                if (aspectRatio * maxWidth >= maxHeight) {
                    aspectRatio = (float) maxHeight / maxWidth;
                }
            }
        }
        return aspectRatio;
    }

    /**
     * The available height is the screen height minus 98dp and the status bar height, all in
     * pixels.
     */
    protected int getMaxHeight() {
        return getScreenHeight() - DensityUtil.dp2px(98) - SystemBarUtils.getStatusBarHeight();
    }

    private int getScreenHeight() {
        // Converts configuration dp to pixels, rounding up: 360dp at density 3.0 gives 1080.
        return (int) Math.ceil(ContextUtil.getContext().getResources().getConfiguration().screenHeightDp * DensityUtil.getDensity());
    }

    private int getScreenWidth() {
        return (int) Math.ceil(ContextUtil.getContext().getResources().getConfiguration().screenWidthDp * DensityUtil.getDensity());
    }

    /**
     * The list is only stored here; it is read when playVideo builds the video data.
     */
    public void setRelativeVideo(List<Card> relativeVideo) {
        mRelativeVideos = relativeVideo;
    }

    /**
     * This starts true, so a first non-null listener registers the scroll listener. A null call
     * removes it and sets this flag again.
     */
    private boolean canAddLayoutListener = true;
    private final boolean init = true;
    private final int[] location = new int[2];

    /**
     * Repeated non-null calls only swap the listener field, so the scroll listener is never
     * registered twice.
     */
    public void setOnVideoHeadInvisibleListener(NewsContentListAdapter.OnVideoHeadCoveredListener onVideoHeadCoveredListener) {
        this.headCoveredListener = onVideoHeadCoveredListener;
        if (canAddLayoutListener && null != onVideoHeadCoveredListener) {
            itemView.getViewTreeObserver().addOnScrollChangedListener(layoutChangeListener);
            canAddLayoutListener = false;
        } else if (null == onVideoHeadCoveredListener) {
            itemView.getViewTreeObserver().removeOnScrollChangedListener(layoutChangeListener);
            canAddLayoutListener = true;
        }
    }

    private final ViewTreeObserver.OnScrollChangedListener layoutChangeListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (null == itemView) return;
            if (null != headCoveredListener) {
                // Passes true while the item's top is at or below its parent's top edge, and false
                // once it has scrolled above it.
                headCoveredListener.onVideoHeadInvisible(itemView.getY() >= 0);
            }
        }
    };

    public void playVideo() {
        if (mCard != null) {
            // A single experiment flag picks the V2 or the original factory for both the main
            // video and the related list, so both use the same factory family.
            boolean isContinueV2 = ExperimentManager.getInstance().getExperiment(VideoPlayTestExperiment.class).isVideoContinueV2();
            IVideoData videoData = isContinueV2 ? VideoDataFactory.createArticleVideoDataV2(mCard) : VideoDataFactory.createArticleVideoData(mCard);
            if (mRelativeVideos != null) {
                videoData.setRelatedVideos(isContinueV2 ? VideoDataFactory.createArticleVideoDataListV2(mRelativeVideos) : VideoDataFactory.createArticleVideoDataList(mRelativeVideos));
            }
            // The thumbnail, button and computed pixel size are handed to VideoManager together
            // with the built data; the context must be an Activity.
            VideoManager.getInstance().afterSwitchVideo((Activity) itemView.getContext(),
                    mThumbnail, mPlayButton, mWidth, mHeight, videoData);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the play button's id starts playback; any other view id is ignored.
        switch (v.getId()) {
            case R.id.video_play_button:
                playVideo();
                break;
            default:
                break;
        }

    }
}
