/*
 * Binds a video card to a list row: a cover image, a title, and play statistics or duration, and
 * it routes taps either to inline playback or to opening the document. onBindViewHolder stores the
 * card in mCard. It then runs _showItemData, which fills the shared cover, title and stats views
 * before the abstract showItemData lets subclasses fill their own views. Each click handler,
 * doCLick and autoPlay read mCard, so they depend on a prior bind. Playback, title clicks and
 * dislikes are passed to the VideoLiveCardViewActionHelper given to the constructor. Subclasses
 * can hook beginPlaying, clickTitle and deleteDoc.
 */
package com.wellatro.news.ui.newslist.cardWidgets.video;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.customwidgets.textview.CenteredImageSpan;
import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.event.ui.ShowShortVideoAnimationEvent;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.HomepageSilentPlayExperiment;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.IVideoCardView;
import com.wellatro.news.ui.newslist.cardWidgets.util.ViewHolderTextViewUtil;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.BaseVideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.VideoLiveCardViewActionHelper;
import com.wellatro.news.ui.pinch2zoom.MathUtils;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.EnhanceImgUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.SettingsUtil;
import com.wellatro.news.util.SpanUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdView;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.video.VideoManager;

import org.greenrobot.eventbus.EventBus;

public abstract class VideoLiveBaseViewHolder<Card extends BaseVideoLiveCard> extends BaseItemViewHolderWithExtraData<Card, VideoLiveCardViewActionHelper<Card>>
        implements View.OnClickListener, IVideoCardView<Card> {
    public int cardLogId;
    protected String viewName;
    protected Card mCard;
    protected final YdNetworkImageView mVideoImage;
    protected final YdNetworkImageView mVideoImageMask;
    protected final ImageView mVideoPlayButton;
    protected View mTitleBackground;
    protected final TextView mVideoInfo;
    protected final TextView mVideoTitle;
    private final TextView mPlayCount;
    private final YdView mCountDividerView;
    private final YdImageView mEyeImage;
    protected View middleDivider;
    protected boolean mbNightMode;

    public VideoLiveBaseViewHolder(ViewGroup parent, @LayoutRes int layoutId, VideoLiveCardViewActionHelper actionHelper) {
        super(parent, layoutId, actionHelper);
        this.cardLogId = 49;
        this.viewName = "videolive";
        middleDivider = findViewById(R.id.middleDivider);
        mVideoTitle = findViewById(R.id.video_title);
        mVideoTitle.setOnClickListener(this);
        mVideoImage = findViewById(R.id.large_image);
        mVideoImage.setOnClickListener(this);
        mVideoImageMask = findViewById(R.id.large_image_mask);
        mVideoPlayButton = findViewById(R.id.video_play_button);
        mVideoInfo = findViewById(R.id.video_duration);
        mPlayCount = findViewById(R.id.video_play_count);
        mEyeImage = findViewById(R.id.eye_news_title);
        mCountDividerView = findViewById(R.id.play_count_divider);
        mVideoPlayButton.setOnClickListener(this);

        mTitleBackground = findViewById(R.id.title_background);
        // Runs once, after the first layout pass. It sizes the title background to the title's
        // measured height plus 30dp, or to 1dp when the title is empty. It then unregisters
        // itself, using the older removal method on API levels below 16.
        mTitleBackground.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams layoutParams = mTitleBackground.getLayoutParams();
                layoutParams.height = !TextUtils.isEmpty(mVideoTitle.getText()) ?
                        (mVideoTitle.getHeight() + DensityUtil.dp2px(30))
                        : DensityUtil.dp2px(1);
                mTitleBackground.setLayoutParams(layoutParams);
                if (Build.VERSION.SDK_INT >= 16) {
                    mTitleBackground.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mTitleBackground.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    @Override
    public ImageView getVideoImageView() {
        return mVideoImage;
    }

    @Override
    public ImageView getPlayButton() {
        return mVideoPlayButton;
    }

    @Override
    public void onBindViewHolder(Card videoLiveCard, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(videoLiveCard, relatedData);
        mCard = videoLiveCard;

        //视频找你看
        if (mCard.displayType == 21) {
            mVideoImageMask.setVisibility(View.VISIBLE);
        } else {
            mVideoImageMask.setVisibility(View.GONE);
        }

        // Relative tag icon paths get a fixed base address in front. Values that already start
        // with "http" are left as they are, and that test also matches "https". The card field
        // itself is rewritten, so a later bind of the same card skips the prefix.
        if (!TextUtils.isEmpty(mCard.tag_icon) && !mCard.tag_icon.startsWith("http")) {
            mCard.tag_icon = "http://static.example/c/" + mCard.tag_icon;
        }

        _showItemData();
    }

    protected void _showItemData() {
        showItemDataForVideoZone();
        showItemData();
    }

    private void showItemDataForVideoZone() {
        // The cover is requested at 960x540 through the enhance transformer. With no image, the
        // old drawable is cleared so a recycled row does not show a stale cover, though visibility
        // is left unchanged.
        if (!TextUtils.isEmpty(mCard.image)) {
            mVideoImage.setVisibility(View.VISIBLE);
            mVideoImage.setCustomizedImageSize(960, 540);
            mVideoImage.setImageUrl(EnhanceImgUtil.urlBaseEnhanceTransformer(mCard.image), 5, false);
        } else {
            mVideoImage.setImageDrawable(null);
        }

        mVideoTitle.setTextSize(FontUtil.getListTextSize());
        // Recommended titles get a leading icon span; others get plain highlighted text. An empty
        // title leaves the view's text untouched.
        if (!TextUtils.isEmpty(mCard.title)) {
            if (mCard.isRecommended) {
                setVideoTitleImageSpan(R.drawable.video_recommand_tag);
            } else {
                mVideoTitle.setText(SpanUtil.getHighlightString(VideoLiveCardViewActionHelper.handleVineTitle(mCard)));
            }
        }
        String playCount = ViewHolderTextViewUtil.formatCount(mCard.playTimes);
        String duration = MathUtils.getDurationString(mCard.videoDuration);

        // Display type 21 uses separate eye, divider and count views, all three hidden when
        // playTimes is 0. Other types hide those views and merge count and duration into the
        // single mVideoInfo text.
        if (mCard.displayType == 21) {
            if (mCard.playTimes == 0) {
                mEyeImage.setVisibility(View.GONE);
                mCountDividerView.setVisibility(View.GONE);
                mPlayCount.setVisibility(View.GONE);
            } else {
                mEyeImage.setVisibility(View.VISIBLE);
                mCountDividerView.setVisibility(View.VISIBLE);
                mPlayCount.setVisibility(View.VISIBLE);
            }

            mPlayCount.setText(playCount);
            mVideoInfo.setText(duration);
        } else {
            mEyeImage.setVisibility(View.GONE);
            mCountDividerView.setVisibility(View.GONE);
            mPlayCount.setVisibility(View.GONE);

            SpannableString ss = null;
            boolean leftIcon = false;
            if (!TextUtils.isEmpty(playCount) && !TextUtils.isEmpty(duration)) {
                leftIcon = true;
                // The five spaces give room for a divider. The span covers index
                // playCount.length()+2, which is the middle space. For playCount "123" that is
                // index 5, so two spaces sit on each side of the 1x6dp line.
                ss = new SpannableString(playCount + "     " + duration);
                Drawable d = getResources().getDrawable(R.drawable.white_vertical_line_6dp);
                d.setBounds(0, 0, DensityUtil.dp2px(1), DensityUtil.dp2px(6));
                CenteredImageSpan span = new CenteredImageSpan(d);
                ss.setSpan(span, playCount.length() + 2, playCount.length() + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (!TextUtils.isEmpty(playCount)) {
                leftIcon = true;
                ss = new SpannableString(playCount);
            } else if (!TextUtils.isEmpty(duration)) {
                leftIcon = false;
                ss = new SpannableString(duration);
            }

            mVideoInfo.setText(ss);
            // When both strings are empty, ss stays null and the info view is hidden.
            mVideoInfo.setVisibility(TextUtils.isEmpty(ss) ? View.GONE : View.VISIBLE);
            //视频左侧播放图标
            mVideoInfo.setCompoundDrawablesWithIntrinsicBounds(leftIcon ? R.drawable.video_eye_float_video_playnum : 0, 0, 0, 0);
            //视频图标与视频左侧播放图标间距
            mVideoInfo.setCompoundDrawablePadding(leftIcon ? DensityUtil.dp2px(4) : 0);
        }
        if (null != middleDivider) {
            // The first row in the adapter has no divider above it.
            if (getAdapterPosition() == 0) {
                middleDivider.setVisibility(View.GONE);
            } else {
                middleDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setVideoTitleImageSpan(int iconRes) {
        Drawable iconDrawable = ResourceUtil.getDrawable(iconRes);
        // The 4dp right inset separates the 36x17dp icon from the title text. The icon replaces
        // the leading space at index 0 of the string built below.
        iconDrawable = new InsetDrawable(iconDrawable, 0, 0, DensityUtil.dp2px(4F), 0);
        iconDrawable.setBounds(0, 0, DensityUtil.dp2px(36F), DensityUtil.dp2px(17F));
        CenteredImageSpan imageSpan = new CenteredImageSpan(iconDrawable);
        Spannable spanStr = new SpannableString(" " + SpanUtil.getHighlightString(VideoLiveCardViewActionHelper.handleVineTitle(mCard)));
        spanStr.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mVideoTitle.setText(spanStr);
    }

    protected boolean hasRead() {
        // Sticky cards are tracked as read under their stickied doc id rather than the card's own
        // id.
        return GlobalDataCache.getInstance().isDocAlreadyRead(mCard.isSticky() ? mCard.getStickiedDocId() : mCard.id);
    }

    protected void setTitleColor(TextView titleView, boolean hasRead) {
        if (titleView == null)
            return;

        // The color is chosen from four options by read state and night mode. The title text is
        // rewritten afterwards only when the card has no hyperlinks.
        titleView.setTextColor(hasRead ? (getNightMode() ? getResources().getColor(R.color.content_text_readed_nt) : getResources().getColor(R.color.content_text_readed)) :
                (getNightMode() ? getResources().getColor(R.color.title_text_nt) : getResources().getColor(R.color.title_text)));

        if (mCard.getHyperLinks() != null && mCard.getHyperLinks().size() != 0) {
            // titles with hyperlinks keep their current text
        } else {
            if (!TextUtils.isEmpty(mCard.title)) {
                titleView.setText(SpanUtil.getHighlightString(VideoLiveCardViewActionHelper.handleVineTitle(mCard)));
            }
        }
    }

    protected boolean getNightMode() {
        return NightModeConfig.getInstance().getNightMode();
    }

    protected abstract void showItemData();

    @Override
    public void onClick(View view) {
        int cardId = view.getId();
        switch (cardId) {
            case R.id.ll_video_collection_bottom_item:
                onClickTitle();
                int page = 0;
                // The report page defaults to 0 when the context does not implement ReportPage.
                if (getContext() instanceof ReportPage) {
                    page = ((ReportPage) getContext()).getPageEnumId();
                }
                new Report.Builder(801).card(6517).docId(mCard.id).page(page).pageId(mCard.pageId).submit();
                break;
            case R.id.video_play_button:
                doCLick();
                break;
            case R.id.large_image:
                // Taps on the cover are ignored until the card has a video URL, while the play
                // button always goes through doCLick.
                if (null != mCard && null != mCard.videoUrl) {
                    doCLick();
                }
                break;
            case R.id.video_title:
                onClickTitle();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickTitle() {
        if (!TextUtils.isEmpty(mCard.image)) {
            mVideoImage.setVisibility(View.VISIBLE);
            mVideoImage.setCustomizedImageSize(960, 540);
            mVideoImage.setImageUrl(EnhanceImgUtil.urlBaseEnhanceTransformer(mCard.image), 5, false);
        }

        Card videoCard = mCard;
        // With no card the position falls back to 1 and isFromHot to false.
        clickTitle(mCard, videoCard == null ? 1 : videoCard.getPlayPosition(), videoCard != null && videoCard.isFromHot);
    }

    private void doCLick() {
        // Without a network only a prompt is shown, so neither inline playback nor the detail page
        // is opened.
        if (!NetworkUtil.isNetworkAvailable()) {
            CustomizedToastUtil.showPrompt(getResources().getString(R.string.network_disconnected), false);
            return;
        }

        // Cards flagged to play in content always open the detail page instead of playing in the
        // list.
        if (mCard != null && mCard.mPlayInContent) {
            clickTitle(mCard, mCard.getPlayPosition(), mCard.isFromHot);
            return;
        }

        if (mCard != null) {
            // Inline playback starts only when the card qualifies and this URL is not already
            // playing; it also posts an animation event. A tap on a video that is already playing
            // opens the detail page instead.
            if (needPlayInline() && !VideoManager.getInstance().isVideoDocPlaying(mCard.videoUrl, false)) {
                playVideo(false, false);
                EventBus.getDefault().post(new ShowShortVideoAnimationEvent());
            } else {
                clickTitle(mCard, mCard.getPlayPosition(), mCard.isFromHot);
            }
        }
    }

    @Override
    public Card getCard() {
        return mCard;
    }

    public void playVideo(boolean isAuto, boolean isContinue) {
        // beginPlaying runs before the helper starts playback, so subclasses can prepare their
        // views first.
        beginPlaying();
        actionHelper.playVideo(mCard, this, getAdapterPosition(), isAuto, isContinue);
    }

    protected void beginPlaying() {
        // to be overridden
    }

    public void autoPlay() {
        boolean using_WIFI = "wifi".equalsIgnoreCase(NetworkUtil.getNetworkType());
        boolean hasRead = GlobalDataCache.getInstance().isDocAlreadyRead(mCard.isSticky() ? mCard.getStickiedDocId() : mCard.id);

        // Autoplay needs all of these: an unread document, no ad auto-playing, a connection whose
        // type string matches "wifi" regardless of case, and silent play allowed.
        if (!hasRead && !VideoManager.getInstance().isAdAutoPlayingForNormal() && using_WIFI) {
            if (adjustIfSilentPlay()) {
                playVideo(true, false);
            }
        }
    }

    /**
     * Whether it's silent video play: off when the user turned the setting off, otherwise decided by the experiment.
     */
    private boolean adjustIfSilentPlay() {
        // The default of -1 means "never set"; only an explicit 0 turns silent play off, and any
        // other value defers to the experiment.
        if (SettingsUtil.readInt("homepage_video_silent_play", -1) == 0) {
            return false;
        }
        HomepageSilentPlayExperiment experiment = ExperimentManager.getInstance().getExperiment(HomepageSilentPlayExperiment.class);
        return experiment.homepageSilentPlay();
    }

    protected void clickTitle(Card videoCard, int position, boolean isFromHot) {
        // The helper receives mCard and always false for its last argument.
        actionHelper.clickTitle(mCard, this, position, false);
    }

    protected void deleteDoc(BadFeedbackReason callBackData) {
        actionHelper.dislikeItem(mCard, callBackData);
    }

    protected boolean needPlayInline() {
        // Cards play inline when their play position is 0, or always when the display type is 26.
        return mCard.getPlayPosition() == 0 || mCard.displayType == 26;
    }
}
