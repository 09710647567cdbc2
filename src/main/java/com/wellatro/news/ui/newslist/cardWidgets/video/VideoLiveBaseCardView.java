/*
 * Abstract LinearLayout base for video and live cards in the news list. It shows a large image, a
 * title, a play-count and duration line and a divider, and sends clicks either to inline playback
 * or to opening the document through a VideoLiveCardViewActionHelper. Every constructor runs
 * _init, which stores the context, calls the subclass init, looks up the shared widgets and then
 * calls the subclass initWidgets. setItemData stores the bound card in mCard, and _showItemData
 * fills the shared area before the subclass showItemData. Playback and title clicks do nothing
 * until setVideoCardViewActionHelper has supplied a helper. autoPlay, hasRead and needPlayInline
 * dereference mCard, so they need a prior setItemData.
 */
package com.wellatro.news.ui.newslist.cardWidgets.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.customwidgets.textview.CenteredImageSpan;
import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.ListViewItemData;
import com.wellatro.news.event.ui.ShowShortVideoAnimationEvent;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.HomepageSilentPlayExperiment;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.IVideoCardView;
import com.wellatro.news.ui.newslist.data.BaseVideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.VideoLiveCardViewActionHelper;
import com.wellatro.news.ui.pinch2zoom.MathUtils;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.SettingsUtil;
import com.wellatro.news.util.SpanUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.video.VideoManager;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.model.NullableVideoData;

import org.greenrobot.eventbus.EventBus;

public abstract class VideoLiveBaseCardView<Card extends BaseVideoLiveCard> extends LinearLayout
        implements View.OnClickListener, IVideoCardView<Card> {
    public int cardLogId = 49;
    protected VideoLiveCardViewActionHelper mActionHelper;
    protected Card mCard;
    protected Context mContext;
    protected ListViewItemData mItemData;
    protected boolean mbFirst;
    protected boolean mbNightMode;
    protected boolean mbViewInited;
    protected int mPosition;
    protected int mSourceType = 1;
    /**
     * Starts as the shared NullableVideoData instance rather than null.
     */
    protected IVideoData mPlayData = NullableVideoData.getInstance();
    protected String viewName = "videolive";
    //video
    protected TextView mVideoTitle;
    protected YdNetworkImageView mVideoImage;
    protected ImageView mVideoPlayButton;
    protected TextView mVideoInfo;
    protected String mChannelId;
    protected View middleDivider;
    protected View mTitleBackground;

    public VideoLiveBaseCardView(Context context) {
        super(context);
        this._init(context);
    }

    public VideoLiveBaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this._init(context);
    }

    public VideoLiveBaseCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this._init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VideoLiveBaseCardView(Context context, AttributeSet attrs,
                                 int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this._init(context);
    }

    /**
     * Called from the super constructor chain, so a subclass's own field initializers have not run
     * yet when its init and initWidgets execute.
     */
    private void _init(Context context) {
        this.mContext = context;
        this.init();
        this._initWidgets();
    }

    @Override
    public ImageView getVideoImageView() {
        return mVideoImage;
    }

    @Override
    public ImageView getPlayButton() {
        return mVideoPlayButton;
    }

    public void setItemData(@NonNull ListViewItemData itemData, int pos,
                            boolean first, int sourceType, boolean isFromHot) {
        mPosition = pos;
        mbFirst = first;
        mItemData = itemData;
        // The cast erases to BaseVideoLiveCard, so data that is not such a card throws
        // ClassCastException here.
        mCard = (Card) mItemData.data;
        // isFromHot is written onto the card itself and later read back by click handling.
        mCard.isFromHot = isFromHot;
        mChannelId = mCard.source_channel;
        mSourceType = sourceType;
        // A tag_icon that does not start with "http" is treated as a relative path and prefixed
        // with the static base URL; values starting with "https" also start with "http" and stay
        // unchanged.
        if (!TextUtils.isEmpty(mCard.tag_icon) && !mCard.tag_icon.startsWith("http")) {
            mCard.tag_icon = "http://static.example/c/" + mCard.tag_icon;
        }
        this._showItemData();
    }

    public void setVideoCardViewActionHelper(VideoLiveCardViewActionHelper helper) {
        this.mActionHelper = helper;
    }

    /**
     * The shared area is filled first, so the subclass showItemData can override anything set
     * there.
     */
    protected void _showItemData() {
        showItemDataForVideoZone();
        this.showItemData();
    }

    private void showItemDataForVideoZone() {
        // An empty image clears the picture from an earlier bind.
        if (!TextUtils.isEmpty(mCard.image)) {
            mVideoImage.setVisibility(VISIBLE);
            // Asks for a 960x540 (16:9) image size before loading the URL.
            mVideoImage.setCustomizedImageSize(960, 540);
            mVideoImage.setImageUrl(mCard.image, 5, false);
        } else {
            mVideoImage.setImageDrawable(null);
        }
        //set titleview
        mVideoTitle.setTextSize(FontUtil.getListTextSize());
        if (!TextUtils.isEmpty(mCard.title)) {
            if (mCard.isRecommended) {
                //for recommend tag
                Drawable recommendTag = ResourceUtil.getDrawable(R.drawable.video_recommand_tag);
                // The 9dp right inset leaves a gap between the tag image and the title, and the
                // bounds fix the span to 43x19dp.
                InsetDrawable drawable = new InsetDrawable(recommendTag, 0, 0, DensityUtil.dp2px(9), 0);
                drawable.setBounds(0, 0, DensityUtil.dp2px(43), DensityUtil.dp2px(19));
                CenteredImageSpan span = new CenteredImageSpan(drawable);
                // the leading space is the placeholder that the tag image replaces
                SpannableString spannableString = new SpannableString(" " + SpanUtil.getHighlightString(VideoLiveCardViewActionHelper.handleVineTitle(mCard)));
                // The span covers only index 0, the leading space, so the title text itself keeps
                // its normal drawing.
                spannableString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mVideoTitle.setText(spannableString);
            } else {
                mVideoTitle.setText(getHighlightString(VideoLiveCardViewActionHelper.handleVineTitle(mCard)));
            }
        }
        //set video info
        String strPlay = MathUtils.getPlayTimeString(mCard.playTimes, 'W');
        String videoDuration = MathUtils.getDurationString(mCard.videoDuration);
        int eye = 0; //默认不绘制图标
        String strInfo;
        if (!TextUtils.isEmpty(strPlay) && !TextUtils.isEmpty(videoDuration)) {
            eye = R.drawable.theme_kuaishou_eye;
            strInfo = strPlay + " | " + videoDuration;
        } else if (!TextUtils.isEmpty(strPlay)) {
            eye = R.drawable.theme_kuaishou_eye;
            strInfo = strPlay;
        } else if (!TextUtils.isEmpty(videoDuration)) {
            eye = 0;
            strInfo = videoDuration;
        } else {
            strInfo = null;
        }

        mVideoInfo.setText(strInfo);
        // With neither value present, strInfo is null and the line is hidden.
        mVideoInfo.setVisibility(TextUtils.isEmpty(strInfo) ? GONE : VISIBLE);
        mVideoInfo.setCompoundDrawablesWithIntrinsicBounds(eye, 0, 0, 0);
        // Resource ids are positive, so the 4dp padding is applied only when the eye icon is
        // drawn.
        mVideoInfo.setCompoundDrawablePadding(eye > 0 ? DensityUtil.dp2px(4) : 0);

        // The divider is optional in the subclass layout and is checked for null.
        if (middleDivider != null) {
            if (mItemData.hideTopLine) {
                middleDivider.setVisibility(GONE);
            } else {
                middleDivider.setVisibility(VISIBLE);
            }
        }
    }

    protected boolean hasRead() {
        // Sticky cards are looked up by their stickied document id rather than the card id.
        return GlobalDataCache.getInstance().isDocAlreadyRead(mCard.isSticky() ? mCard.getStickiedDocId() : mCard.id);
    }

    /**
     * Picks one of four colors from read state and night mode; a null view is ignored.
     */
    protected void setTitleColor(TextView titleView, boolean hasRead) {
        if (titleView == null) return;
        titleView.setTextColor(
                hasRead ?
                        (getNightMode() ? getResources().getColor(R.color.content_text_readed_nt) : getResources().getColor(R.color.content_text_readed)) :
                        (getNightMode() ? getResources().getColor(R.color.title_text_nt) : getResources().getColor(R.color.title_text)));
    }

    protected boolean getNightMode() {
        return NightModeConfig.getInstance().getNightMode();
    }

    protected abstract void init();

    protected abstract void showItemData();

    protected void _initWidgets() {
        this.initWidgetsForVideoZone();
        this.initWidgets();
    }

    /**
     * Apart from middleDivider, every id looked up here must exist in the subclass layout, since
     * the views are used without null checks.
     */
    private void initWidgetsForVideoZone() {
        middleDivider = findViewById(R.id.middleDivider);
        mVideoTitle = (TextView) findViewById(R.id.video_title);
        mVideoTitle.setOnClickListener(this);
        mVideoImage = (YdNetworkImageView) findViewById(R.id.large_image);
        mVideoImage.setOnClickListener(this);
        mVideoPlayButton = (ImageView) findViewById(R.id.video_play_button);
        mVideoInfo = (TextView) findViewById(R.id.video_duration);
        mVideoPlayButton.setOnClickListener(this);
        mTitleBackground = findViewById(R.id.title_background);
        // After the first layout, the title background is sized to 35% of the image height (an
        // image 540px tall gives 189px). The listener then removes itself, so later changes in
        // image height are not followed; before Jelly Bean the older removal method is used.
        mTitleBackground.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams lp = mTitleBackground.getLayoutParams();
                lp.height = (int) (mVideoImage.getHeight() * 0.35);
                mTitleBackground.setLayoutParams(lp);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mTitleBackground.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mTitleBackground.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    protected abstract void initWidgets();

    @Override
    public void onClick(View v) {
        // A title tap opens through onClickTitle; an image tap acts only when a card with a video
        // URL is bound; the play button always goes to doCLick.
        switch (v.getId()) {
            case R.id.video_title:
                this.onClickTitle();
                return;
            case R.id.large_image:
                if (mCard == null || mCard.videoUrl == null) {
                    break;
                }
                doCLick();
                break;
            case R.id.video_play_button:
                doCLick();
                break;
        }
    }

    @Override
    public void onClickTitle() {
        // When no card is bound, play position 1 is passed.
        this.clickTitle(mCard == null ? 1 : mCard.getPlayPosition(), mCard != null && mCard.isFromHot);
    }

    private void doCLick() {
        // Without a network connection, only a prompt is shown and nothing plays or opens.
        if (!NetworkUtil.isNetworkAvailable()) {
            CustomizedToastUtil.showPrompt(getResources().getString(R.string.network_disconnected), false);
            return;
        }
        // Cards flagged mPlayInContent always open the document instead of playing in the list.
        if (mCard != null && mCard.mPlayInContent) {
            //play in the content
            clickTitle(mCard.getPlayPosition(), mCard.isFromHot);
        } else if (mCard != null) {
            // Plays inline when the card allows it and its URL is not already playing; a tap on a
            // card that is already playing opens the document instead.
            if (needPlayInline() && !VideoManager.getInstance().isVideoDocPlaying(mCard.videoUrl, false)) {
                playVideo(false);
                EventBus.getDefault().post(new ShowShortVideoAnimationEvent());
            } else {
                clickTitle(mCard.getPlayPosition(), mCard.isFromHot);
            }
        }
    }

    @Override
    public Card getCard() {
        return mCard;
    }

    public void autoPlay() {
        // The network type string is compared case-insensitively to "wifi".
        boolean isWifi = "wifi".equalsIgnoreCase(NetworkUtil.getNetworkType());
        boolean hasRead = GlobalDataCache.getInstance().isDocAlreadyRead(mCard.isSticky() ? mCard.getStickiedDocId() : mCard.id);
        // Auto-play needs all four conditions: the document is unread, no ad is auto-playing, the
        // connection is wifi, and silent play is allowed.
        if (!hasRead && !VideoManager.getInstance().isAdAutoPlayingForNormal() && isWifi && adjustIfSilentPlay()) {
            playVideo(true);
        }
    }

    // a stored setting of 0 turns silent play off; otherwise the experiment decides
    private boolean adjustIfSilentPlay() {
        if (SettingsUtil.readInt("homepage_video_silent_play", -1) == 0) {
            return false;
        }
        // Any stored value other than 0, including the default -1 when unset, leaves the decision
        // to the experiment.
        return ExperimentManager.getInstance().getExperiment(HomepageSilentPlayExperiment.class).homepageSilentPlay();
    }

    public void playVideo(boolean isAutoPlay) {
        // The beginPlaying hook runs even when no action helper is set.
        beginPlaying();
        if (mActionHelper != null) {
            mActionHelper.playVideo(mCard, this, mPosition, isAutoPlay, false);
        }
    }

    protected void clickTitle(int playPosition, boolean isFromHot) {
        if (mActionHelper != null) {
            mActionHelper.clickTitle(mCard, this, playPosition, false);
        }
    }

    protected boolean needPlayInline() {
        // Inline play applies when the play position is 0 or the display type equals 26.
        return mCard.getPlayPosition() == 0 || mCard.displayType == 26;
    }

    protected CharSequence getHighlightString(String src) {
        if (TextUtils.isEmpty(src)) {
            return src;
        }
        if (src.indexOf('\u200B') < 0) {
            return src;
        }
        final Spannable spn = new SpannableStringBuilder(src);
        final int closeColor = SkinLoaderProvider.getInstance().getPrimaryColor();
        int start = 0;
        int nextOne;
        final int length = src.length();
        while (start < length &&
                (start = src.indexOf('\u200B', start)) != -1) {
            start += 1;
            if ((nextOne = src.indexOf('\u200B', start)) == -1) {
                break;
            }
            nextOne += 1;
            spn.setSpan(new ForegroundColorSpan(closeColor), start - 1, nextOne, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = nextOne;
        }
        return spn;
    }

    /**
     * Empty hook for subclasses, called at the start of playVideo before the action helper starts
     * playback.
     */
    protected void beginPlaying() {
    }
}
