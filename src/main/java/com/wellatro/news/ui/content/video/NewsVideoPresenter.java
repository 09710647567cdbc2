/*
 * Connects a continuous-play video presenter to a news article screen, linking its callbacks to
 * the host NewsActivity, the back and more buttons and event reports. A caller builds an instance
 * with the nested Builder and calls initVideoPresenter (or getVideoPresenter), which creates the
 * presenter type picked by an experiment flag. Only after that can initVideoView attach its
 * listeners, which it does once. Next, previous and recommended videos open through the activity's
 * loadRecommendedVideo. An auto-next that fires while the activity is inactive is parked in
 * delayNext and delayCard for the activity to read. Ad callbacks set isAdShowed, which keeps the
 * more button hidden while an ad is up.
 */
package com.wellatro.news.ui.content.video;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.video.VideoAdImageEventListener;
import com.wellatro.news.R;
import com.wellatro.news.data.VideoDataFactory;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.VideoPlayTestExperiment;
import com.wellatro.news.presenter.IContinuousVideoPresenter;
import com.wellatro.news.presenter.VideoPresenterFactory;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;
import com.wellatro.news.ui.comment.NewsContentListAdapter;
import com.wellatro.news.ui.content.NewsContentView;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.settings.SettingsActivity;
import com.wellatro.news.ui.share2.business.DefaultShareListener;
import com.wellatro.news.ui.share2.business.adapter.BaseCardShareDataAdapter;
import com.wellatro.news.ui.widgets.dialog.SimpleDialog;
import com.wellatro.news.util.VideoEventReportUtil;
import com.wellatro.news.video.VideoUtil;
import com.wellatro.news.view.controller.VideoShareControllerView;
import com.wellatro.report.Report;
import com.wellatro.share2.YdShare;
import com.wellatro.share2.business.ShareItem;
import com.wellatro.video.VideoFilter;
import com.wellatro.video.VideoManager;
import com.wellatro.video.VideoPlayerListenerBridge;
import com.wellatro.video.VideoSettings;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.video.view.FloatView;

import java.util.Collections;
import java.util.List;

public class NewsVideoPresenter {
    private final String TAG = NewsVideoPresenter.class.getSimpleName();
    private NewsActivity mActivity;
    private FloatView mVideoView;
    /**
     * Set on the first real run of initVideoView, so a second call cannot attach a duplicate set
     * of listeners.
     */
    private boolean inited;
    private IContinuousVideoPresenter mVideoPresenter;
    private View mVideoMoreBtn;
    private View mVideoBackBtn;
    private Card mCard;
    private PushMeta mPushMeta;
    private List<Card> mRelatedVideos;
    private AdvertisementCard mVideoImageAdCard;
    private VideoAdImageEventListener adImageEventListener;
    /**
     * Experiment flag read once in initVideoPresenter. It picks the presenter type, the
     * related-video data factory and which report ids are sent (3259/3260 when true, 3223 when
     * false).
     */
    private boolean continueV2;
    private VideoEventReportUtil.VideoReportListener reportListener;
    /**
     * Set by onAutoNext when the activity is not active, together with delayCard. Nothing in this
     * class clears either one.
     */
    private boolean delayNext;
    private ContentCard delayCard;
    /**
     * True between onAdShow and onAdSkip or onAdClick. While true, showBackButton leaves the more
     * button hidden.
     */
    private boolean isAdShowed;


    /**
     * Does nothing without a video view or after one successful run. It needs mVideoPresenter to
     * exist already, because setContinuousListener is called on it without a null check.
     */
    public void initVideoView() {
        if (null == mVideoView) {
            return;
        }
        if (inited) {
            return;
        }
        inited = true;
        NewsContentView contentView = mActivity.mContentView.getNewsContentView();
        if (contentView != null) {
            // On every scroll state change, asks the adapter to refresh the related-video holder
            // at each visible position from first to last.
            contentView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int first = manager.findFirstVisibleItemPosition();
                        int last = manager.findLastVisibleItemPosition();

                        if (null != recyclerView.getAdapter() && recyclerView.getAdapter() instanceof NewsContentListAdapter) {
                            NewsContentListAdapter adapter = (NewsContentListAdapter) recyclerView.getAdapter();
                            View child;
                            for (int i = first; i <= last; i++) {
                                child = manager.findViewByPosition(i);
                                // A position with no view ends the whole pass through return
                                // rather than continue. Positions after it are not refreshed until
                                // the next scroll state change.
                                if (null == child) {
                                    return;
                                }
                                adapter.updateRelateVideoHolder(recyclerView.getChildViewHolder(child), i);
                            }
                        }
                    }
                }
            });
        }
        mVideoPresenter.setContinuousListener(new IContinuousVideoPresenter.ContinuousListener() {

            @Override
            public void toBefore(IVideoData currentVideo) {
                // Going back reloads the card of the given video with a null source label and the
                // "manual_switch" switch type.
                mActivity.loadRecommendedVideo((ContentCard) currentVideo.getCard(), null, "manual_switch");
            }


            @Override
            public void onShowNextInfo(IVideoData nextVideo, boolean show) {
                if (null != mActivity && null != mActivity.mContentView) {
                    mActivity.mContentView.setShowNextLabel(show);
                }
                // While the next-video info is shown, or in full screen, both buttons are hidden.
                // Otherwise they are made visible again.
                mVideoBackBtn.setVisibility((show || VideoManager.getInstance().isFullScreen()) ? View.GONE : View.VISIBLE);

                if (null != mVideoMoreBtn) {
                    mVideoMoreBtn.setVisibility((show || VideoManager.getInstance().isFullScreen()) ? View.GONE : View.VISIBLE);
                }
                if (show) {
                    YdReportHelper.reportContinuousVideoInfo(3132, mActivity.getPageEnumId(), mCard, null);
                }
            }

            @Override
            public void onClickNext(final IVideoData next) {
                // Ignores a missing next video or card, so no report is sent and no load happens.
                if (next == null || next.getCard() == null) {
                    return;
                }
                if (continueV2) {
                    new Report.Builder(3259)
                            .page(34)
                            .docId(mCard.id).submit();
                }
                mActivity.loadRecommendedVideo((ContentCard) next.getCard(), "manualSwitch", "manual_switch");
                VideoFilter.getInstance().putPlayedVideoId(next.getCard().id);
            }


            @Override
            public void onAutoNext(final IVideoData next) {
                if (next == null || next.getCard() == null) {
                    return;
                }
                // When the activity is in the background, the card is only stored for later. In
                // that branch its id is not added to VideoFilter's played list here.
                if (!mActivity.isActive) {
                    delayNext = true;
                    delayCard = (ContentCard) next.getCard();
                } else {
                    mActivity.loadRecommendedVideo((ContentCard) next.getCard(), "autoSwitch", "auto_switch");
                    VideoFilter.getInstance().putPlayedVideoId(next.getCard().id);
                }

            }

            @Override
            public void onReplay() {
                // Replay restores the back button outside full screen and clears the "next" label
                // that onShowNextInfo may have set.
                showBackButton(!VideoManager.getInstance().isFullScreen());
                if (null != mActivity && null != mActivity.mContentView) {
                    mActivity.mContentView.setShowNextLabel(false);
                }
                YdReportHelper.reportContinuousVideoInfo(203, mActivity.getPageEnumId(), mCard, null);
            }

            @Override
            public void onClickRecommendList() {
                YdReportHelper.reportContinuousVideoInfo(3134, mActivity.getPageEnumId(), mCard, null);
            }

            @Override
            public void onClickRecommendVideo(IVideoData videoData) {
                mActivity.loadRecommendedVideo((ContentCard) videoData.getCard(), "relatedVideoFullScreen", "manual_switch");
                VideoFilter.getInstance().putPlayedVideoId(videoData.getCard().id);
            }


            @Override
            public void onToggleContinuous(boolean isOn, boolean alwaysVideo) {
                // Report id 3135 for switching continuous play on, 3136 for switching it off.
                int info = isOn ? 3135 : 3136;
                YdReportHelper.reportContinuousVideoInfo(info, mActivity.getPageEnumId(), mCard, null);
            }

            @Override
            public void onFavorite(IVideoData curVideo, boolean alreadyLiked) {
                if (null == mActivity) {
                    return;
                }
                // Passes null as the view argument to the activity's like handler.
                mActivity.onLikeClicked(null);
            }

            @Override
            public void onCancel(IVideoData data) {
                YdReportHelper.reportContinuousVideoInfo(3133, mActivity.getPageEnumId(), mCard, null);
                VideoSettings videoSettings = VideoSettings.getInstance();
                // The tip dialog appears once. The flag is flipped before the dialog is built, so
                // later cancels skip straight to the report below.
                if (videoSettings.isShowContinueTip()) {
                    videoSettings.setContinueTipShowed();

                    SimpleDialog dialog = new SimpleDialog.SimpleDialogBuilder()
                            .setMessage(getString(R.string.close_continue_tip))
                            .setLeftBtnStr(getString(R.string.close_continue_cancel))
                            .setLeftColorRes(R.color.content_text_hl_nt)
                            .setRightBtnStr(getString(R.string.close_continue_setting))
                            .setSimpleListener(new SimpleDialog.SimpleListener() {
                                @Override
                                public void onBtnLeftClick(Dialog v) {
                                    new Report.Builder(3224)
                                            .docId(mCard.id)
                                            .actionId("IKnow")
                                            .page(34)
                                            .submit();
                                    v.dismiss();
                                }

                                @Override
                                public void onBtnRightClick(Dialog v) {
                                    v.dismiss();
                                    new Report.Builder(3224)
                                            .docId(mCard.id)
                                            .actionId("OpenSettings")
                                            .page(34)
                                            .submit();
                                    Intent intent = new Intent(mActivity, SettingsActivity.class);
                                    mActivity.startActivity(intent);
                                }
                            }).createDialog(mActivity);
                    // Pauses when the dialog appears. onPlayPauseClick is a toggle, so it is
                    // called only while playing, so that a paused video is not started.
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            if (VideoManager.getInstance().isVideoPlaying()) {
                                mVideoPresenter.onPlayPauseClick();
                            }
                        }
                    });
                    dialog.show();
                }
                // This report is sent on every cancel, whether or not the tip dialog was shown.
                if (continueV2) {
                    new Report.Builder(3260)
                            .page(34)
                            .docId(mCard.id).submit();
                } else {
                    new Report.Builder(3223)
                            .page(34)
                            .docId(mCard.id).submit();
                }
            }
        });

        mVideoPresenter.setVideoFullScreenListener(new IVideoPresenter.VideoFullScreenListener() {
            @Override
            public void switchFullScreen(IVideoData data) {
                showBackButton(false);

            }

            @Override
            public void switchNormalScreen(IVideoData data) {
                showBackButton(false);
            }
        });
        mVideoPresenter.setOnVideoShareItemClickListener(new VideoShareControllerView.OnVideoShareItemClickListener() {
            @Override
            public void onItemClicked(ShareItem item, IVideoData data) {
                // The share data comes from mCard, not from the IVideoData passed in. It uses the
                // user channel looked up by the card's channelFromId.
                BaseCardShareDataAdapter adapter = BaseCardShareDataAdapter.create(mCard, GroupDataManager.getInstance().getUserChannel((mCard.channelFromId)));
                YdShare.getInstance().share(mActivity, adapter, item.convert2YdSocialMedia(), new DefaultShareListener(mActivity, adapter, item.convert2YdSocialMedia(), false));
            }
        });
        // Passes the same lazily created listener that setVideoImageAdCard updates, so an ad card
        // set later still reaches the presenter.
        mVideoPresenter.setImageAdEventListener(getAdImageEventListener());
        // Related videos the activity already fetched before this call are pushed into the
        // presenter now.
        if (mActivity.mRelatedPresenter.getRecommendVideos() != null) {
            setRelatedVideo(mActivity.mRelatedPresenter.getRecommendVideos());
        }
        mVideoPresenter.setToggleInfoListener(new IVideoPresenter.OnToggleInfoListener() {
            @Override
            public void onShow() {
                if (!VideoManager.getInstance().isFullScreen()) {
                    showBackButton(true);
                }
            }

            @Override
            public void onHide() {
                showBackButton(false);
            }
        });
        mVideoPresenter.addVideoPlayerListener(new VideoPlayerListenerBridge() {
            @Override
            public void onVideoDragEnd(IVideoData data) {
                showBackButton(!VideoManager.getInstance().isFullScreen());
                if (null != mActivity && null != mActivity.mContentView) {
                    mActivity.mContentView.setShowNextLabel(false);
                }
            }

            @Override
            public void onVideoComplete(IVideoData data) {
                if (null == mVideoPresenter) {
                    return;
                }
                // At completion, continuous play is turned off when the video title is off-screen
                // or a popup is open, unless in full screen. It reports 3133, the same id used for
                // a user cancel.
                if (!mActivity.isVideoTitleVisible || mActivity.isPopupWindowShow()) {
                    if (VideoManager.getInstance().isFullScreen()) {
                        return;
                    }
                    mVideoPresenter.setCanContinuous(false);
                    YdReportHelper.reportContinuousVideoInfo(3133, mActivity.getPageEnumId(), mCard, null);
                }
            }

            @Override
            public void onAdSkip(IVideoData data, String generalInfo) {
                isAdShowed = false;
                if(null != mVideoMoreBtn){
                    mVideoMoreBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdShow(IVideoData video, View adView) {
                isAdShowed = true;
                if(null != mVideoMoreBtn){
                    mVideoMoreBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdClick(IVideoData curVideo) {
                isAdShowed = false;
                if(null != mVideoMoreBtn){
                    mVideoMoreBtn.setVisibility(View.VISIBLE);
                }
            }
        });

        mActivity.setOnPopupWindowShowListener(new HipuBasedCommentActivity.OnPopupWindowShowListener() {
            @Override
            public void show(boolean isShow) {
                // When a popup opens over a finished video, auto-continue is turned off, matching
                // the onVideoComplete rule for a video that ends behind a popup.
                if (isShow && mVideoPresenter.isComplete() && null != mVideoView) {
                    mVideoPresenter.setCanContinuous(false);
                    YdReportHelper.reportContinuousVideoInfo(3133, mActivity.getPageEnumId(), mCard, null);
                }
            }
        });
    }

    /**
     * Returns null when there is no activity. SimpleDialog then receives null strings.
     */
    private String getString(int resId) {
        if (mActivity == null) {
            return null;
        }
        return mActivity.getString(resId);
    }

    /**
     * The more button follows the back button but stays hidden while an ad is shown. For example,
     * show=true with isAdShowed=true gives back VISIBLE and more GONE.
     */
    private void showBackButton(boolean show) {
        if (mVideoBackBtn != null) {
            mVideoBackBtn.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (null != mVideoMoreBtn) {
            mVideoMoreBtn.setVisibility((show && !isAdShowed)  ? View.VISIBLE : View.GONE);
        }

    }


    /**
     * Ignored when there is no video view. Stores a synchronized wrapper around the caller's own
     * list, which getRelatedVideos returns. The presenter receives a converted copy built by the
     * factory that matches continueV2.
     */
    public void setRelatedVideo(List<Card> cardList) {
        if (mVideoView == null) {
            return;
        }
        mRelatedVideos = cardList != null ? Collections.synchronizedList(cardList) : null;
        if (mVideoPresenter != null) {
            mVideoPresenter.updateRelatedVideos(isContinueV2() ? VideoDataFactory.createArticleVideoDataListV2(cardList) : VideoDataFactory.createArticleVideoDataList(cardList));
        }
    }

    /**
     * Runs only when no presenter exists yet. continueV2 is set here first because getVideoType
     * and later callbacks depend on it. The factory's presenter is cast to
     * IContinuousVideoPresenter, so both video types must produce that interface.
     */
    public void initVideoPresenter() {
        if (mVideoPresenter != null) {
            return;
        }
        continueV2 = ExperimentManager.getInstance().getExperiment(VideoPlayTestExperiment.class).isVideoContinueV2();
        VideoPresenterFactory.VIDEO_TYPE videoType = getVideoType();
        reportListener = VideoEventReportUtil.generateVideoReportListener(mActivity.getPageEnumId(), 8);
        VideoPresenterFactory.VideoPresenterEntity entity = VideoPresenterFactory.createVideoPresenter(videoType, reportListener, VideoUtil.generateGlobalVideoPlayerListener());
        mVideoPresenter = (IContinuousVideoPresenter) entity.videoPresenter;
        if (mCard != null) {
            // Starts the favorite state from the card that the Builder supplied, if there is one.
            mVideoPresenter.setFavorite(mCard.isLike);
        }
    }

    public void setFavorite(boolean favorite) {
        if (mVideoPresenter != null) {
            mVideoPresenter.setFavorite(favorite);
        }
    }

    public VideoPresenterFactory.VIDEO_TYPE getVideoType() {
        if (continueV2) {
            return VideoPresenterFactory.VIDEO_TYPE.CONTINUOUS_VIDEO_V2;
        } else {
            return VideoPresenterFactory.VIDEO_TYPE.CONTINUOUS_VIDEO;
        }
    }

    boolean isContinueV2() {
        return continueV2;
    }

    /**
     * Creates the presenter on first access, so callers can use this instead of calling
     * initVideoPresenter themselves.
     */
    public IContinuousVideoPresenter getVideoPresenter() {
        if (mVideoPresenter == null) {
            initVideoPresenter();
        }
        return mVideoPresenter;
    }

    /**
     * Needs the presenter to exist already for a non-null card, because setFavorite is called on
     * it without a check.
     */
    public void setCard(Card mCard) {
        this.mCard = mCard;
        if (null != this.mCard) {
            mVideoPresenter.setFavorite(this.mCard.isLike);
        }
    }

    /**
     * Read by the activity to find out whether an auto-next is waiting. The matching card comes
     * from getDelayCard.
     */
    public boolean delayNext() {
        return this.delayNext;
    }

    public ContentCard getDelayCard() {
        return this.delayCard;
    }

    List<Card> getRelatedVideos() {
        return mRelatedVideos;
    }

    /**
     * Updates the shared ad listener in place, creating it first if needed. That way the instance
     * already given to the video presenter sees the new card.
     */
    void setVideoImageAdCard(AdvertisementCard card) {
        mVideoImageAdCard = card;
        getAdImageEventListener().setAdCard(mVideoImageAdCard);
    }

    /**
     * Created on first use with whatever mVideoImageAdCard holds at that moment, which may be
     * null. Later changes go through setAdCard.
     */
    private VideoAdImageEventListener getAdImageEventListener() {
        if (adImageEventListener == null) {
            adImageEventListener = new VideoAdImageEventListener(mVideoImageAdCard);
        }
        return adImageEventListener;
    }

    /**
     * Collects the activity, the video view, both buttons and the card. build copies them into a
     * new presenter without validating them. The card is assigned directly, not through setCard,
     * so no video presenter is needed at build time.
     */
    public static class Builder {

        private NewsActivity mActivity;
        private FloatView mVideoView;
        private Card mCard;
        private View mVideoMoreBtn;
        private View mVideoBackBtn;

        public Builder setVideoView(FloatView videoView) {
            this.mVideoView = videoView;
            return this;
        }

        public Builder setActivity(NewsActivity activity) {
            this.mActivity = activity;
            return this;
        }

        public Builder setMoreButton(View videoMoreBtn) {
            this.mVideoMoreBtn = videoMoreBtn;
            return this;
        }

        public Builder setBackButton(View videoBackBtn) {
            this.mVideoBackBtn = videoBackBtn;
            return this;
        }

        public Builder setCard(Card mCard) {
            this.mCard = mCard;
            return this;
        }

        public NewsVideoPresenter build() {
            NewsVideoPresenter presenter = new NewsVideoPresenter();
            presenter.mActivity = this.mActivity;
            presenter.mVideoView = this.mVideoView;
            presenter.mVideoMoreBtn = this.mVideoMoreBtn;
            presenter.mVideoBackBtn = this.mVideoBackBtn;
            presenter.mCard = this.mCard;
            return presenter;
        }
    }

}
