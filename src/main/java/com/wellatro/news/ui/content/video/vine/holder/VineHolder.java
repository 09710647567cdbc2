/*
 * Binds one short-video card to a single item view: setData stores the card and then refreshes
 * each group of views in turn (cover size, praise animation and count, comment count, source
 * avatar and follow button, title, open-app button, theme, location, topic link, music label and
 * collection row). A single onClick dispatcher sends each tap either to mView/mPresenter from the
 * base holder (play-pause, comments, share, collection panel) or to helper objects that open other
 * screens, and most taps also submit a Report. The thumb-up helper is given this holder as its
 * callback (thumbUpDoc, reportThumbUpDoc), and the follow helper reports back through onStatus.
 * Most update and click paths read mCard, so setData must have received a non-null card first.
 */
package com.wellatro.news.ui.content.video.vine.holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.wellatro.localapp.dialog.LocalDaoliuDialog;
import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.doc.ThumbDocEvent;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.content.video.VineAdmireActionHelper;
import com.wellatro.news.ui.content.video.vine.OnSwipeLeftListener;
import com.wellatro.news.ui.content.video.vine.VineContract;
import com.wellatro.news.ui.content.video.vine.VineConsts;
import com.wellatro.news.ui.content.video.vine.VineNavigator;
import com.wellatro.news.ui.content.video.vine.praise.FloatPraiseView;
import com.wellatro.news.ui.content.video.vine.view.VineSwipeLeftDetectView;
import com.wellatro.news.ui.navibar.AccountUtils;
import com.wellatro.news.ui.newslist.data.ThemeVineInfo;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonThumbUpActionHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IThumpUpHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.VideoSourceActionHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.admire.IAdmireActionHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.profile.data.ProfileVideoLiveCard;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.ui.superlike.SuperLikeHelper;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.ScanAppUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.news.util.UserActionUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;
import com.wellatro.video.view.IFloatView;
import com.wellatro.vine.view.VineFloatView;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class VineHolder extends VineBaseHolder<VideoLiveCard> implements View.OnClickListener,
        IThumpUpHelper<VideoLiveCard>, IAdmireActionHelper.IUiCallback, OnSwipeLeftListener,
        VineHolderInfo<VideoLiveCard> {
    /**
     * Lottie progress values used by setHighlight: ANIM_END is the resting frame for the
     * highlighted state and ANIM_START the resting frame for the plain state.
     */
    private static final float ANIM_END = 1f;
    private static final float ANIM_START = 0.001f;

    /**
     * Current card. It stays null until setData gets a non-null card, and the update methods
     * return early while it is null.
     */
    private VideoLiveCard mCard;

    private final CommonThumbUpActionHelper mThumbUpActionHelper;
    private final VideoSourceActionHelper videoSourceActionHelper;
    private final VineAdmireActionHelper admireActionHelper;

    private final LottieAnimationView mPraiseLottie;
    private final TextView mPraiseCount;
    private final TextView mCommentCount;
    private final YdRoundedImageView mSourceIcon;
    private final YdNetworkImageView mSourceIconV;
    private final TextView mSourceName;
    private final TextView mTitle;
    private final TextView mOpenApp;
    private final TextView mSubscribe;
    private final TextView mOpenTheme;
    private final TextView mLocation;
    private TextView mVineZhuanTi;

    private final TextView vMusic;

    private final View videoLiveBottom;
    private final TextView collectionTitle;
    private final ImageView videoCollectionArrow;

    public final VineFloatView mVideoView;
    public final YdNetworkImageView mVideoImage;

    private final FloatPraiseView mFloatPraiseView;

    /**
     * Last follow state reported by onStatus with load false. A subscribe tap reads it to choose
     * between unfollowing and following.
     */
    private boolean mAdmire;
    /**
     * Recomputed for each card by updateShowOpenApp and read by updateOpenApp, so the first must
     * run before the second.
     */
    private boolean mShowOpenApp = true;
    /**
     * Last size applied by updateVideoImageSize. It serves both as the cache that skips an
     * unchanged relayout and as the value returned by getVideoWidth and getVideoHeight.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Created only when the praise view has a context. doPraise uses it to drop repeated taps.
     */
    private SuperLikeHelper superLikeHelper;

    /**
     * Looks up the views, registers this holder as the click listener for every tappable child and
     * as the swipe-left listener, prepares the praise animation and creates the three action
     * helpers, which all share the item view's context.
     */
    public VineHolder(View itemView) {
        super(itemView);

        mVideoView = itemView.findViewById(R.id.fullVideo);
        mVideoImage = itemView.findViewById(R.id.videoImage);
        mPraiseLottie = itemView.findViewById(R.id.praiseLottie);
        mPraiseCount = itemView.findViewById(R.id.praiseCount);
        mCommentCount = itemView.findViewById(R.id.commentCount);
        mSourceIcon = itemView.findViewById(R.id.sourceIcon);
        mSourceIconV = (YdNetworkImageView) itemView.findViewById(R.id.sourceIconV);
        mSourceName = itemView.findViewById(R.id.sourceName);
        mTitle = itemView.findViewById(R.id.title);
        mOpenApp = itemView.findViewById(R.id.openApp);
        mSubscribe = itemView.findViewById(R.id.subscribeBtn);
        mOpenTheme = itemView.findViewById(R.id.openTheme);
        mLocation = itemView.findViewById(R.id.openLocaion);
        mVineZhuanTi = (TextView) itemView.findViewById(R.id.openVineZhuanTiPage);

        vMusic = itemView.findViewById(R.id.music);

        videoLiveBottom = itemView.findViewById(R.id.bottom_row);
        collectionTitle = itemView.findViewById(R.id.collection_title);
        videoCollectionArrow = itemView.findViewById(R.id.video_collection_arrow);

        mFloatPraiseView = itemView.findViewById(R.id.floatPraise);

        // A left swipe reaches onSwipe, which opens the source page just as a name tap does but
        // reports a different click method.
        VineSwipeLeftDetectView swipeLeftDetectView = itemView.findViewById(R.id.swipeLeftDetector);
        swipeLeftDetectView.setOnSwipeLeftListener(this);

        mVideoImage.setOnClickListener(this);
        mSourceName.setOnClickListener(this);
        itemView.findViewById(R.id.commentPart).setOnClickListener(this);
        itemView.findViewById(R.id.sharePart).setOnClickListener(this);
        itemView.findViewById(R.id.vineItem).setOnClickListener(this);
        mPraiseLottie.setOnClickListener(this);
        mSourceIcon.setOnClickListener(this);
        mOpenApp.setOnClickListener(this);
        mSubscribe.setOnClickListener(this);
        mOpenTheme.setOnClickListener(this);
        mSourceIcon.withRoundAsCircle(true);
        mVineZhuanTi.setOnClickListener(this);
        itemView.findViewById(R.id.bottom_row).setOnClickListener(this);

        // The animation does not loop. When it ends, the listener reads the target state stored in
        // the tag and applies it without animating, so the view rests on the ANIM_END or
        // ANIM_START frame.
        mPraiseLottie.setAnimation("anims/vine/vine_praise.json");
        mPraiseLottie.loop(false);
        mPraiseLottie.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                boolean highlight = (boolean) mPraiseLottie.getTag(R.id.tag_highlight);
                setHighlight(highlight, false);
            }
        });
        // The tag must hold a Boolean before any animation ends, because the listener casts it to
        // a primitive boolean, and unboxing a null tag would throw.
        mPraiseLottie.setTag(R.id.tag_highlight, false);

        // The helper receives this holder, which implements the thumb-up callback interface
        // further down.
        mThumbUpActionHelper = new CommonThumbUpActionHelper(this);
        videoSourceActionHelper = new VideoSourceActionHelper(itemView.getContext());
        admireActionHelper = new VineAdmireActionHelper(itemView.getContext());

        if (mPraiseLottie.getContext() != null) {
            superLikeHelper = new SuperLikeHelper(mPraiseLottie, mPraiseLottie.getContext());
        }
    }

    /**
     * Stores the target state in the tag before any playback, because the end listener reads it
     * from there. When animating, highlighting starts from ANIM_START and plays forward, while
     * un-highlighting starts from ANIM_END. Without animation it jumps straight to the resting
     * frame. For example, isUp true with expand true sets progress 0.001, plays, and the end
     * listener then pins it at 1.
     */
    private void setHighlight(boolean highlight, boolean animate) {
        if (mPraiseLottie.isAnimating()) {
            mPraiseLottie.cancelAnimation();
        }
        mPraiseLottie.setTag(R.id.tag_highlight, highlight);
        if (animate) {
            mPraiseLottie.setProgress(highlight ? ANIM_START : ANIM_END);
            mPraiseLottie.playAnimation();
        } else {
            mPraiseLottie.setProgress(highlight ? ANIM_END : ANIM_START);
        }
    }

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public VideoLiveCard getCard() {
        return mCard;
    }

    @Override
    public IFloatView getFloatView() {
        return mVideoView;
    }

    @Override
    public ImageView getVideoImage() {
        return mVideoImage;
    }

    public FloatPraiseView getFloatPraiseView() {
        return mFloatPraiseView;
    }

    /**
     * A null card is ignored and the previous binding stays. Each helper gets page code 140, and
     * the update calls then run in an order where updateShowOpenApp comes before updateOpenApp,
     * which reads its result.
     */
    @Override
    public void setData(VideoLiveCard data) {
        if (data == null) {
            return;
        }
        this.mCard = data;
        //设置点赞的lifecycle
        mThumbUpActionHelper.setLifecycleOwner(getLifecycleOwner());
        mThumbUpActionHelper.setPageId(140);
        videoSourceActionHelper.setPage(140);
        mFloatPraiseView.setCard(mCard);

        updateShowOpenApp();
        updateImage(true);
        updatePraise(false);
        updateComment();
        updateSource();
        updateWords();
        updateOpenApp();
        updataOpenTheme();
        updateLocation();
        updateOpenVineZhuanTi();

        // The music label is shown only when the card has a non-empty background music name.
        if (!TextUtils.isEmpty(data.getBgmName())) {
            vMusic.setVisibility(View.VISIBLE);
            vMusic.setText(data.getBgmName());
        } else {
            vMusic.setVisibility(View.GONE);
        }

        tryShowLocalDaoliuDialog();

        // When the collection title is empty and the collection has documents, the first
        // document's title goes into the format string; otherwise the card's collection title is
        // used as is. The report uses page 140 when the collection can open as its own screen and
        // 6005 when it cannot.
        if (mCard.isVideoCollection()) {
            collectionTitle.setText(TextUtils.isEmpty(mCard.getVideoCollectionTitle()) && mCard.videoCollectionDocs != null && mCard.videoCollectionDocs.size() > 0
                    ? this.itemView.getContext().getString(R.string.video_collection_title, mCard.videoCollectionDocs.get(0).getTitle())
                    : this.itemView.getContext().getString(R.string.video_collection_title, mCard.getVideoCollectionTitle()));
            videoLiveBottom.setVisibility(View.VISIBLE);
            reportCollection(2501, canJumpVideoCollection() ? 140 : 6005);
        } else {
            videoLiveBottom.setVisibility(View.GONE);
        }

        // The arrow rests at 0 degrees when the collection opens as a separate screen and at -90
        // degrees when it opens in place. animate() turns this into a rotation rather than a jump.
        videoCollectionArrow.animate().rotation(canJumpVideoCollection() ? 0.0f : -90.0f);
    }

    /**
     * Runs on every bind and passes the current card to the dialog's own show check.
     */
    private void tryShowLocalDaoliuDialog() {
        LocalDaoliuDialog.tryShowFromDoc(itemView.getContext(), mCard);
    }

    @Override
    public void setPresenter(VineContract.Presenter presenter) {
        super.setPresenter(presenter);
    }

    /**
     * Dispatches on the id of the tapped view. The praise, comment and share taps first go through
     * checkReviewStatus, which blocks them with a toast for cards under review or failed review,
     * and blocks silently when there is no card.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The cover image toggles playback through the view from the base holder.
            case R.id.videoImage:
                mView.onPlayPauseClick();
                break;
            case R.id.praiseLottie:
                if (checkReviewStatus()) {
                    break;
                }
                doPraise(true);
                break;
            case R.id.commentPart:
                if (checkReviewStatus()) {
                    break;
                }
                mView.showAllComments();
                break;
            case R.id.sharePart:
                if (checkReviewStatus()) {
                    break;
                }
                mView.showShareDialog();
                break;
            // Launches the source first, then submits two reports. Report 601 carries the provider
            // string; for the first provider checked, its action id records whether that
            // provider's package is installed ("OpenApp") or not ("DownLoad"). Report 220 follows
            // in every case.
            case R.id.openApp:
                videoSourceActionHelper.launchVideoSource(mCard);
                if ("kuaishou".equalsIgnoreCase(mCard.mSdkProvider)) {
                    boolean isKuaishouInstalled = ScanAppUtil.isPackageInstalled("com.smile.gifmaker");
                    mPresenter.generateReportBuilder(mCard, 601)
                            .extraParams("from", "kuaishou")
                            .actionId(isKuaishouInstalled ? "OpenApp" : "DownLoad")
                            .submit();
                } else {
                    mPresenter.generateReportBuilder(mCard, 601)
                            .extraParams("from", mCard.mSdkProvider)
                            .submit();
                }
                mPresenter.generateReportBuilder(mCard, 220)
                        .extraParams("from", mCard.mSdkProvider)
                        .submit();
                break;
            case R.id.openTheme:
                jumpThemePage(mCard);
                break;
            case R.id.sourceIcon:
                jumpSource(mCard, true, false);
                break;
            case R.id.sourceName:
                jumpSource(mCard, false, false);
                break;
            // The tap acts on the cached mAdmire: if followed it unfollows and reports 304,
            // otherwise it follows and reports 301, both with card 1054. The helper then reports
            // the new state through onStatus.
            case R.id.subscribeBtn:
                if (mAdmire) {
                    admireActionHelper.dislike(mCard, this);
                    mPresenter.generateReportBuilder(mCard, 304).card(1054).submit();
                } else {
                    admireActionHelper.admire(mCard, this);
                    mPresenter.generateReportBuilder(mCard, 301).card(1054).submit();
                }
                break;
            // Taps that TimeUtil counts as too fast are dropped. When the collection can open
            // separately, a VineNavigator starts it for a result with request code 100, carrying
            // the playing card's id, impression id, collection id and refresh data. Otherwise the
            // collection opens in place. The 2502 report is sent before the review check, so it is
            // sent even when the review check then blocks the tap.
            case R.id.bottom_row:
                if (!TimeUtil.isFastClickDefault()) {
                    if (canJumpVideoCollection()) {
                        reportCollection(2502, 140);
                        new VineNavigator(itemView.getContext(), VineConsts.TYPE_VIDEO_COLLECTION)
                                .setPlayCardId(mCard.id)
                                .setPlayCardImpId(mCard.impId)
                                .setCollectionId(mCard.getVideoCollectionId())
                                .setRefreshData(RefreshData.fromCard(mCard))
                                .setChannelFromId(mCard.channelFromId)
                                .fromFeedFlow()
                                .navigateForResult(itemView.getContext(), 100);
                    } else {
                        reportCollection(2502, 6005);
                        if (checkReviewStatus()) {
                            break;
                        }
                        mView.showVideoCollection();
                    }
                }
                break;
            case R.id.openVineZhuanTiPage:
                openVineZhuanTiPage();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the report directly instead of through the presenter, always with card code 6517 and
     * the current card's ids, so mCard must be set.
     */
    private void reportCollection(int action, int page) {
        new Report.Builder(action)
                .page(page)
                .card(6517)
                .docId(mCard.id)
                .impressionId(mCard.impId)
                .channelFromId(mCard.channelFromId)
                .cardSubtype(mCard.cardSubType)
                .submit();
    }

    /**
     * When canCancel is true, a tap toggles the praise state, and the repeat filter is also given
     * the current isUp value. When it is false, the method can only add praise. Example: canCancel
     * false with isUp already true gives doubleTap false and skips the thumb-up block, so nothing
     * else happens. With isUp false it submits report 214 and then thumbs up.
     */
    public void doPraise(final boolean canCancel) {
        if (canCancel) {
            if (superLikeHelper.isContinuousClick(mPraiseLottie, mCard.isUp)) {
                return;
            }
        } else {
            if (superLikeHelper.isContinuousClick(mPraiseLottie)) {
                return;
            }
        }

        final boolean doubleTap = !canCancel && !mCard.isUp;
        // Turns off the helper's own report path, because reporting happens in reportThumbUpDoc.
        mThumbUpActionHelper.useOriginReport(false);
        if (doubleTap) {
            mPresenter.generateReportBuilder(mCard, 214).submit();
        }
        if (canCancel || !mCard.isUp) {
            mThumbUpActionHelper.thumbUpDoc(mCard);
            mThumbUpActionHelper.reportThumbUpDoc(mCard);
        }
    }

    /**
     * True only for the four provider strings, compared without regard to case. A null provider
     * gives false, since equalsIgnoreCase(null) returns false. Report 219 is submitted on each
     * bind where the button will show.
     */
    private void updateShowOpenApp() {
        if (mCard == null) {
            return;
        }
        mShowOpenApp = "kuaishou".equalsIgnoreCase(mCard.mSdkProvider)
                || "immomo".equalsIgnoreCase(mCard.mSdkProvider)
                || "meipai".equalsIgnoreCase(mCard.mSdkProvider)
                || "zuiyou".equalsIgnoreCase(mCard.mSdkProvider);
        if (mShowOpenApp) {
            mPresenter.generateReportBuilder(mCard, 219)
                    .extraParams("from", mCard.mSdkProvider)
                    .submit();
        }
    }

    /**
     * With notify false, only the size is recomputed and the cover is not reloaded. The ratio is
     * computed in float, so a 720×1280 picture gives about 1.778.
     */
    @SuppressWarnings("ConstantConditions")
    public void updateImage(boolean notify) {
        if (mCard == null) {
            return;
        }
        if (notify) {
            mVideoImage.setImageUrl(mCard.mCoverPicture, 7, false);
        }
        float ratio = (float) mCard.picHeight / mCard.picWidth;
        updateVideoImageSize(ratio);
    }

    /**
     * The animation plays only when the card is praised and expand is true. Counts above 10000 are
     * scaled down and given a "w" suffix through the pattern "#.#w": 15000 becomes 1.5 and shows
     * "1.5w", and 20000 shows "2w". Exactly 10000 is not above the limit, so it shows "10000", and
     * a count of zero or less shows an empty label.
     */
    public void updatePraise(boolean expand) {
        if (mCard == null) {
            return;
        }
        setHighlight(mCard.isUp, mCard.isUp && expand);
        if (mCard.up > 10000) {
            DecimalFormat df1 = new DecimalFormat("#.#w");
            mPraiseCount.setText(String.valueOf(df1.format(mCard.up / 10000.0f)));
        } else {
            mPraiseCount.setText(mCard.up > 0 ? String.valueOf(mCard.up) : "");
        }
    }

    public void updateComment() {
        if (mCard == null) {
            return;
        }
        UserActionUtil.updateText(mCommentCount, mCard.commentCount);
    }

    /**
     * Draws the avatar with a 1dp white stroke and picks the badge from weMediaPlusV. The follow
     * button is hidden for the viewer's own content; otherwise a status request is made, and its
     * answer repaints the button through onStatus.
     */
    public void updateSource() {
        if (mCard == null) {
            return;
        }
        mSourceIcon.setImageUrl(getSourceIconUrl(), 4, false);
        mSourceIcon.withStrokeWidth(DensityUtil.dp2px(1.0f));
        mSourceIcon.withStrokeColor(Color.WHITE);
        mSourceIconV.setImageResource(ImageUtil.selectSmallRoundVIcon(mCard.weMediaPlusV));
        if (isMine()) {
            mSubscribe.setVisibility(View.GONE);
        } else {
            mSubscribe.setVisibility(View.VISIBLE);
            admireActionHelper.requestStatus(mCard, this);
        }
    }

    /**
     * The UGC check comes first and matches the user token. A we-media channel is then checked
     * against the user's own channels, and any other card counts as not the viewer's.
     */
    private boolean isMine() {
        if (isUgc(mCard)) {
            return AccountUtils.isMine(mCard.getUgcInfo().utk);
        } else if (isWeMedia(mCard)) {
            return GlobalDataCache.getInstance().isSelfWemediaChannel(mCard.getWeMediaChannel());
        }
        return false;
    }

    private void updateWords() {
        if (mCard == null) {
            return;
        }
        mSourceName.setText(getString(R.string.vine_source_name, getSourceName()));
        mTitle.setText(mCard.title);
    }

    /**
     * Priority order: a profile card's profile info, then the card's source name when it has no
     * UGC info, then the UGC nickname. getSourceIconUrl follows the same order for the avatar.
     */
    private String getSourceName() {
        if (mCard == null) {
            return "";
        } else if (mCard instanceof ProfileVideoLiveCard) {
            return ((ProfileVideoLiveCard) mCard).profileInfo.getName();
        } else if (mCard.ugcInfo == null) {
            return mCard.sourceName;
        } else {
            return mCard.ugcInfo.nikeName;
        }
    }

    private String getSourceIconUrl() {
        if (mCard == null) {
            return "";
        } else if (mCard instanceof ProfileVideoLiveCard) {
            return ((ProfileVideoLiveCard) mCard).profileInfo.getProfile();
        } else if (mCard.ugcInfo == null) {
            return mCard.sourcePic;
        } else {
            return mCard.ugcInfo.profile;
        }
    }

    /**
     * Returning true means the action is blocked. A null card blocks without a toast.
     */
    private boolean checkReviewStatus() {
        if (mCard != null) {
            if (mCard.isUnderReview()) {
                CustomizedToastUtil.showPrompt(R.string.ugc_under_review_prompt, false);
                return true;
            } else if (mCard.isReviewFailed()) {
                CustomizedToastUtil.showPrompt(R.string.ugc_review_fail_prompt, false);
                return true;
            }
            return false;
        }

        return true;
    }

    /**
     * Source pages do not open when the presenter's source is SOURCE_PROFILE.
     */
    private boolean canJumpSource() {
        return mPresenter.getSource() != VineConsts.SOURCE_PROFILE;
    }

    /**
     * In the feed-flow source the collection is shown in place instead of through a new navigator.
     */
    private boolean canJumpVideoCollection() {
        return mPresenter.getSource() != VineConsts.SOURCE_FEED_FLOW;
    }

    private boolean isUgc(VideoLiveCard card) {
        return card != null && card.getUgcInfo() != null;
    }

    private boolean isWeMedia(VideoLiveCard card) {
        return card != null && card.getWeMediaChannel() != null;
    }

    /**
     * Hides the button when mShowOpenApp is false. Otherwise it picks the label for the matching
     * provider string, and falls back to hiding the button if no label matched.
     */
    private void updateOpenApp() {
        mOpenApp.setVisibility(mShowOpenApp ? View.VISIBLE : View.GONE);
        if (!mShowOpenApp) {
            return;
        }
        String text = "";
        if ("kuaishou".equalsIgnoreCase(mCard.mSdkProvider)) {
            text = "打开快手APP";
        } else if ("immomo".equalsIgnoreCase(mCard.mSdkProvider)) {
            text = "打开陌陌APP";
        } else if ("meipai".equalsIgnoreCase(mCard.mSdkProvider)) {
            text = "打开美拍APP";
        } else if ("zuiyou".equalsIgnoreCase(mCard.mSdkProvider)) {
            text = "打开最右APP";
        }

        if (TextUtils.isEmpty(text)) {
            mOpenApp.setVisibility(View.GONE);
        } else {
            mOpenApp.setText(text);
        }
    }

    /**
     * Shown only when the single theme info exists and both its name and fromid are non-empty.
     */
    private void updataOpenTheme() {
        ThemeVineInfo themeInfo = mCard.getSingleThemeVineInfo();
        boolean show = themeInfo != null && !TextUtils.isEmpty(themeInfo.name)
                && !TextUtils.isEmpty(themeInfo.fromid);

        if (show) {
            mOpenTheme.setVisibility(View.VISIBLE);
            mOpenTheme.setText(themeInfo.name);
        } else {
            mOpenTheme.setVisibility(View.GONE);
        }
    }

    /**
     * Shown when the city or the place name is non-empty. The two are joined with a space and
     * trimmed, so city "A" with an empty name shows "A".
     */
    private void updateLocation() {
        if (mCard.getCityInfo() != null && (!TextUtils.isEmpty(mCard.getCityInfo().city) || !TextUtils.isEmpty(mCard.getCityInfo().name))) {
            mLocation.setVisibility(View.VISIBLE);
            String text = mCard.getCityInfo().city + " " + mCard.getCityInfo().name;
            mLocation.setText(text.trim());
        } else {
            mLocation.setVisibility(View.GONE);
        }
    }

    /**
     * The width is always the screen width and the height is width times ratio; the screen height
     * is checked only to reject zero. Example: a width of 1080 and a ratio of 1.778 give about
     * 1920. The ConstraintSet resizes the cover only when the item view is a ConstraintLayout, and
     * the float video view is told the size in every case.
     */
    private void updateVideoImageSize(final float ratio) {
        //noinspection ConstantConditions
        if (mVideoImage == null || itemView == null || mVideoView == null) {
            return;
        }
        float width, height;
        width = DensityUtil.getScreenWidth();
        height = DensityUtil.getScreenHeight();
        if (width == 0 || height == 0) {
            return;
        }
        height = width * ratio;
        // Skips the relayout when the computed size equals the last applied one.
        if (height == mVideoHeight && width == mVideoWidth) {
            return;
        }
        mVideoWidth = (int) width;
        mVideoHeight = (int) height;
        if (itemView instanceof ConstraintLayout) {
            ConstraintLayout cl = (ConstraintLayout) itemView;
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(cl);
            constraintSet.constrainWidth(R.id.videoImage, mVideoWidth);
            constraintSet.constrainHeight(R.id.videoImage, mVideoHeight);
            constraintSet.applyTo(cl);
            cl.invalidate();
        }

        mVideoView.updateContainerLayout(mVideoWidth, mVideoHeight);
    }

    /**
     * Returns an empty string when there is no view or context, so callers never get null.
     */
    private String getString(int resId, Object... args) {
        if (this.itemView != null && itemView.getContext() != null) {
            return itemView.getContext().getString(resId, args);
        }

        return "";
    }

    /**
     * Returns true after repainting the praise with animation and posting a ThumbDocEvent that
     * carries the card's id, flags and counts, so EventBus subscribers can sync their own copies.
     */
    @Override
    public boolean thumbUpDoc(VideoLiveCard card) {
        updatePraise(true);
        final ThumbDocEvent event = new ThumbDocEvent(card.id, card.isUp, card.isDown, card.up, card.down);
        EventBus.getDefault().post(event);
        return true;
    }

    /**
     * Branches on the card's current isUp: false submits the cancel report 3080, and true submits
     * report 23 with the card's log meta. Each branch then calls the matching ReportProxy method.
     */
    @Override
    public void reportThumbUpDoc(VideoLiveCard card) {
        if (!card.isUp) {
            mPresenter.generateReportBuilder(card, 3080)
                    .impressionId(card.impId)
                    .card(0)
                    .submit();

            ReportProxy.reportThumbUpDocCancel(null);
        } else {
            mPresenter.generateReportBuilder(card, 23)
                    .impressionId(card.impId)
                    .card(0)
                    .meta(card.log_meta)
                    .submit();

            ReportProxy.reportThumbUpDoc(null);
        }
    }

    /**
     * Returns null when the context is not an AppCompatActivity, and that null is passed on to the
     * thumb-up helper.
     */
    private LifecycleOwner getLifecycleOwner() {
        Context context = itemView.getContext();
        if (context instanceof AppCompatActivity) {
            return (LifecycleOwner) context;
        }
        return null;
    }

    /**
     * The button is repainted in both cases, but mAdmire changes only when load is false. With
     * load true, the next subscribe tap still acts on the earlier state.
     */
    @Override
    public void onStatus(boolean admire, boolean load) {
        if (!load) {
            mAdmire = admire;
        }
        if (admire) {
            mSubscribe.setText(R.string.wemedia_booked);
            mSubscribe.setTextColor(mSubscribe.getResources().getColor(R.color.subscribed_text_color));
            mSubscribe.setBackgroundResource(R.drawable.shape_stroke1_radius12_subscribed_text_color);
        } else {
            mSubscribe.setText(R.string.wemedia_book);
            mSubscribe.setTextColor(mSubscribe.getResources().getColor(R.color.unsubscribe_text_color));
            mSubscribe.setBackgroundResource(SkinLoaderProvider.getInstance().getShapeSolidRadius12SkinSecondaryBtnBg());
        }
    }

    @Override
    public void onSwipe() {
        jumpSource(mCard, false, true);
    }

    /**
     * Tells the presenter the adapter position of this item when it is attached.
     */
    @Override
    public void onAttach() {
        mPresenter.updateVideoViewed(getAdapterPosition());
    }

    /**
     * Does nothing when source jumps are disabled. UGC cards open the user source and other cards
     * open the we-media channel. The click method records a swipe, an avatar tap or a name tap,
     * split between UGC and media. The report uses 910 for UGC and 300 otherwise, with card 709,
     * and adds the channel's fromId when the card has a we-media channel.
     */
    private void jumpSource(VideoLiveCard card, boolean snapshot, boolean swipe) {
        if (canJumpSource()) {
            boolean isUgc = isUgc(card);
            if (isUgc) {
                videoSourceActionHelper.launchUGCSource(card);
            } else {
                videoSourceActionHelper.launchWemediaChannel(card);
            }
            String clickMethod;
            if (swipe) {
                clickMethod = "SWITCH_LEFT";
            } else if (isUgc) {
                clickMethod = snapshot ? "click_profile_picture" : "click_profile_name";
            } else {
                clickMethod = snapshot ? "click_media_picture" : "click_media_name";
            }
            Report.Builder builder = mPresenter.generateReportBuilder(mCard, isUgc ? 910 : 300)
                    .card(709)
                    .extraParams("Method", clickMethod);
            if (mCard.getWeMediaChannel() != null) {
                builder.channelFromId(mCard.getWeMediaChannel().fromId);
            }
            builder.submit();
        }
    }

    /**
     * Opens the theme page and then reports code 300 on page 140 with the card's channel ids.
     */
    private void jumpThemePage(VideoLiveCard card) {
        videoSourceActionHelper.launchKuaishouThemePage(card);

        // Reboot is true when the presenter's source is SOURCE_DISCOVER.
        boolean isReboot = mPresenter.getSource() == VineConsts.SOURCE_DISCOVER;
        new Report.Builder(300)
                .page(140)
                .channelFromId(card.channelFromId)
                .channelId(card.channelId)
                .extraParams("Method", "CLICK_THEME")
                .extraParams("Reboot", isReboot)
                .submit();
    }


    /**
     * The link is shown only for the hot-tracking source, and that branch reads getHotEventInfo()
     * without a check, so the card must carry hot-event info there.
     */
    private void updateOpenVineZhuanTi() {
        if (mPresenter.getSource() == VineConsts.SOURCE_HOT_TRACKING_CARD) {
            mVineZhuanTi.setVisibility(View.VISIBLE);
            mVineZhuanTi.setText(mCard.getHotEventInfo().title);
            // For SOURCE_HOT_TRACKING_CARD the card's channelId is overwritten with the hot event's docId, and
            // later reports built from this card carry that value.
            mCard.channelId = mCard.getHotEventInfo().docId;
        } else {
            mVineZhuanTi.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new Card of type "hot_tracking" from the hot event's docId and title, with news
     * feedback turned off, and opens the event URL in the web view activity. Report 2502 then goes
     * out with page 140 and card 143. The tap is reachable only while the link is visible.
     */
    private void openVineZhuanTiPage() {
        Card card = new Card();
        card.cType = "hot_tracking";
        card.id = mCard.getHotEventInfo().docId;
        card.title = mCard.getHotEventInfo().title;
        card.newsFeedBackFobidden = true;
        HipuWebViewActivity.IntentBuilder intentBuilder = new HipuWebViewActivity.IntentBuilder(itemView.getContext())
                .url(mCard.getHotEventInfo().url)
                .title("热点事件")
                .card(card)
                .build();
        HipuWebViewActivity.launch(intentBuilder);
        new Report.Builder(2502)
                .page(140)
                .card(143)
                .submit();
    }

    /**
     * INVISIBLE rather than GONE keeps the layout's space while a drag is in progress, so the
     * other views do not shift.
     */
    public void showDraggingStatus(boolean isStartDrag) {
        findViewById(R.id.items_layout).setVisibility(isStartDrag ? View.INVISIBLE : View.VISIBLE);
    }

}
