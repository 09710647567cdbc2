/*
 * RecyclerView card that shows and controls the shared Ximalaya player: the title, the cover, the
 * seek bar, the times, play/pause, previous and next, the speed, the sleep timer and the playlist.
 * onBind copies album and track ids from the card, builds the play-event parameters that the click
 * handlers later pass to XimaPlayerHelper, and draws the current track. After addStatusListener,
 * player callbacks keep the icons, times and seek bar in step, and callbacks from other albums are
 * ignored. A quick panel for speed and 15-second jumps slides in over the cover by swapping
 * ConstraintSets, and a Handler runnable hides it after five seconds without input. Speed and the
 * sleep-timer command live in the shared XimaPlayerHelper singleton, so the card reads and writes
 * them there.
 */
package com.wellatro.news.ui.comment.card;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.Fade;
import android.support.transition.Slide;
import android.support.transition.Transition;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.support.transition.Visibility;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.wellatro.customwidgets.utils.ClickUtil;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.ui.ConfigurationChangedEvent;
import com.wellatro.news.extensions.audio.service.Audio;
import com.wellatro.news.extensions.ximalaya.XimalayaConstants;
import com.wellatro.news.extensions.ximalaya.XimalayaCustomizedTimerFragment;
import com.wellatro.news.extensions.ximalaya.XimalayaTempoSelectFragment;
import com.wellatro.news.extensions.ximalaya.XimalayaTimerSelectFragment;
import com.wellatro.news.extensions.ximalaya.timer.Cmd;
import com.wellatro.news.extensions.ximalaya.timer.CustomizedTimerCmd;
import com.wellatro.news.extensions.ximalaya.timer.NoTimerCmd;
import com.wellatro.news.glide.listener.imageload.OnWrapperImageResponseStatusListener;
import com.wellatro.news.helper.util.FullImageUrlHelper;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.report.ReportPbUtil;
import com.wellatro.news.ui.newslist.data.AudioCard;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XimaAudioCard;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayerHelper;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.presentation.PlayListBottomFragment;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.BitmapUtils;
import com.wellatro.news.util.BlurUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.NewNetworkUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.widget.YdCheckedTextView;
import com.wellatro.nightmode.widget.YdFrameLayout;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioPlayerContentCard extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final int playIcon = R.drawable.audio_play_icon;
    private final int pauseIcon = R.drawable.audio_pause_icon;
    private ImageView mAudioControl;
    private ImageView mAudioLoading;
    private ConstraintLayout trickPlayerGone;
    /**
     * Track length in seconds, used to turn seek-bar progress into a seek target. It is replaced
     * by the track's duration in updateUIByTrack and by duration / 1000 in onPlayProgress, so the
     * starting value only matters for a drag made before either has run.
     */
    private int mCurrentAudioTotalLength = 1000000;
    private int mTrackOrderNum; //当前播放专辑中音频的序号
    private BigDecimal mMoney;
    private String mRid;
    private boolean mAlbumIsPaid;
    private long mAlbumId;
    private NewsActivity mActivity;
    private Card mCard;
    private ConstraintSet constraintSetGone = new ConstraintSet();
    private ConstraintSet constraintSetShown = new ConstraintSet();
    private RotateAnimation mLoadingAnim;

    /**
     * Right margin of the previous button as inflated from the layout. initView captures it before
     * changePadding runs, so wide screens can restore it later.
     */
    private int mPlayIconMagin;
    /**
     * Current play position in whole seconds. trickplayerSeek adds its 15-second steps to this
     * value.
     */
    private int mPlayingNow = 0;
    /**
     * Set by onBind. onClick ignores every tap until then, because ximaPlayParams and mCard are
     * still null.
     */
    private boolean onBindAlready = false;
    private TextView mCurTime;
    private TextView mTotalTime;
    private YdTextView mTitle;
    private Bitmap mAudioBitmap;
    private YdNetworkImageView mAudioDisc;
    private YdNetworkImageView mBackgroundImageView;
    private ImageView mPrevIcon;
    private ImageView mNextIcon;
    private SeekBar mSeekBar;
    private YdCheckedTextView mTempTxt;
    private YdTextView mTimerLeft;
    private YdImageView mTimerClock;
    private View mTimer;
    /**
     * Player status read on the last play/pause tap; onClick compares it against 0, 3, 5 and 6.
     */
    int xmPlayerStatus = 0;

    private Handler mHandler = new Handler();
    /**
     * Idle time in milliseconds after which the quick panel hides itself.
     */
    private long TIME_TO_DISMISS = 5000;

    /**
     * Hides the quick panel once TIME_TO_DISMISS has passed since the last panel action, otherwise
     * re-posts itself for the remaining time. Example: the panel opens at T and a button is tapped
     * at T+2000; at T+5000 only 3000 ms have passed, so it re-posts after 2000 + 5000 - 5000...
     * more exactly mLastActionTs - now + 5000 = 2000 ms and hides at T+7000.
     */
    private Runnable dismissSoon = new Runnable() {
        @Override
        public void run() {
            // When the panel was already closed by a second tap on the speed button, a pending run
            // ends here.
            if (!trickPlayerIsShown) {//是否在显示trick player
                return;
            }
            long now = System.currentTimeMillis();
            if (now - mLastActionTs >= TIME_TO_DISMISS) {//这段时间内有没有操作
                // Runs the fade-out/slide transition with the collapsed constraints, then puts the
                // unblurred cover back in place of the blurred copy.
                TransitionManager.beginDelayedTransition(trickPlayerGone, transitionSetGone);
                constraintSetGone.applyTo(trickPlayerGone);
                mAudioDisc.setImageBitmap(mAudioBitmap);
                trickPlayerIsShown = false;
                mLastActionTs = 0;
                return;
            }
            mHandler.postDelayed(this, mLastActionTs - now + TIME_TO_DISMISS);//重新计算延迟
        }
    };


    private Track mTrack;
    private long mTrackId;

    //快捷面板
    private ConstraintLayout trickPlayerShown;
    private TextView mTrackplayerProgress;
    private ImageView mTrackplayerTempo;
    private ImageView mTrackplayerBack15sec;
    private ImageView mTrackplayerForward15sec;
    private View mTempIcon;
    private View mCoverImageMaskView;
    private YdFrameLayout container;
    /**
     * Time of the last panel action in milliseconds; 0 while the panel is closed. It is volatile
     * along with trickPlayerIsShown, though the Handler runs on the thread that created it.
     */
    private volatile long mLastActionTs = 0;
    private volatile boolean trickPlayerIsShown = false;
    private int mTempo;
    private TransitionSet transitionSetShown;
    private TransitionSet transitionSetGone;

    /**
     * Calls initView first, then creates the cover-image listener. The loaded drawable is kept as
     * a bitmap so the quick panel can blur it and later restore it.
     */
    public AudioPlayerContentCard(View itemView) {
        super(itemView);
        initView(itemView);
        mAudioImageListener = new OnWrapperImageResponseStatusListener() {
            @Override
            public void onFinished(Drawable response) {
                super.onFinished(response);
                mAudioBitmap = BitmapUtils.drawableToBitmap(response);
            }
        };
        itemView.setTag(this);
    }

    /**
     * The cast requires the item to be inflated with a NewsActivity context. The activity is later
     * used for fragment managers and for the buy bar.
     */
    private void initView(View itemView) {
        mActivity = (NewsActivity) itemView.getContext();
        mTitle = (YdTextView) itemView.findViewById(R.id.audioCurTitle);
        mCurTime = (TextView) itemView.findViewById(R.id.audioNow);
        mTotalTime = (TextView) itemView.findViewById(R.id.audioLength);
        mPrevIcon = (ImageView) itemView.findViewById(R.id.playPrev);
        mNextIcon = (ImageView) itemView.findViewById(R.id.playNext);
        mAudioControl = (ImageView) itemView.findViewById(R.id.audioControl);
        mAudioLoading = (ImageView) itemView.findViewById(R.id.audioLoading);
        mAudioDisc = (YdNetworkImageView) itemView.findViewById(R.id.audioDisc);
        mBackgroundImageView = (YdNetworkImageView) itemView.findViewById(R.id.background_image_view);
        mSeekBar = (SeekBar) itemView.findViewById(R.id.seekBar);

        mAudioControl.setOnClickListener(this);
        mPrevIcon.setOnClickListener(this);
        mNextIcon.setOnClickListener(this);

        // Reads the margin before changePadding changes it at the end of this method.
        mPlayIconMagin= ((ConstraintLayout.LayoutParams) mPrevIcon.getLayoutParams()).rightMargin;

        mTempIcon=itemView.findViewById(R.id.big_tempo);
        mTempIcon.setOnClickListener(this);

        View mPlaylist = itemView.findViewById(R.id.bigplaylist);
        mPlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPlayListFragment();
            }
        });

        //两处倍速控制
        mTempTxt=(YdCheckedTextView)itemView.findViewById(R.id.tempoTxt);
        mTimerLeft = (YdTextView)itemView.findViewById(R.id.timer_left);
        mTimerClock= (YdImageView)itemView.findViewById(R.id.timer_clock);
        mTimer=itemView.findViewById(R.id.timerarea);//只是定时关闭部分，不包含大按钮
        mTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimerSelectFragment();
            }
        });
        // Shows the remaining sleep time when a timer is already active in the shared helper, for
        // example one set on another screen.
        if(!(XimaPlayerHelper.getInstance().timerCmd instanceof NoTimerCmd)){
            mTimerLeft.setText(XimaPlayerHelper.getInstance().timerCmd.getLeftInfo());
        }

        mSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On touch-down, asks the parents not to intercept, so a horizontal drag stays
                // with the seek bar. onStopTrackingTouch allows interception again. Returning
                // false lets the SeekBar still handle the event itself.
                if(event.getActionMasked()==MotionEvent.ACTION_DOWN){
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Seek target in seconds, recomputed from progress during the drag and sent on
            // release. Example: max 100, track 300 s, progress 40 gives 300 * 40 / 100 = 120 s, so
            // seekTo gets 120000.
            int wantToJump = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    wantToJump = mCurrentAudioTotalLength * progress / seekBar.getMax();
                    // Only the time label follows the drag. The player seeks once, when the finger
                    // lifts.
                    mCurTime.setText(TimeUtil.timeConvertFromIntToString(wantToJump));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                wantToJump = mCurrentAudioTotalLength * seekBar.getProgress() / seekBar.getMax();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mSeekBar.getParent().requestDisallowInterceptTouchEvent(false);
                XimaPlayerHelper.getInstance().seekTo(wantToJump * 1000);
            }
        });

        initLoadingAnimation();
        mCoverImageMaskView = itemView.findViewById(R.id.cover_image_mask_view);

        //快捷面板
        container = (YdFrameLayout) itemView.findViewById(R.id.trickplayerRoot);
        // Inflates the quick-panel contents into their container. Each panel button records
        // mLastActionTs, which makes dismissSoon wait another full TIME_TO_DISMISS.
        View.inflate(itemView.getContext(), R.layout.layout_ximalaya_trickplayer_only_image, container);
        mTrackplayerProgress = (TextView) itemView.findViewById(R.id.progress);
        mTrackplayerTempo = (ImageView) itemView.findViewById(R.id.trickTempo);
        mTrackplayerTempo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTempoSelectFragment();
                mLastActionTs = System.currentTimeMillis();
            }
        });
        mTrackplayerBack15sec = (ImageView) itemView.findViewById(R.id.trickback15sec);
        mTrackplayerBack15sec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trickplayerSeek(-15);
                mLastActionTs = System.currentTimeMillis();
            }
        });
        mTrackplayerForward15sec = (ImageView) itemView.findViewById(R.id.trickforward15sec);
        mTrackplayerForward15sec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trickplayerSeek(15);
                mLastActionTs = System.currentTimeMillis();
            }
        });

        // trickPlayerGone is the live layout in the item. trickPlayerShown is inflated with no
        // parent and only acts as the source of the expanded constraints. Both sets are applied to
        // trickPlayerGone to animate between the two states.
        trickPlayerGone = (ConstraintLayout) itemView.findViewById(R.id.trickplayer);
        trickPlayerShown = (ConstraintLayout) LayoutInflater.from(itemView.getContext()).inflate(R.layout.layout_ximalaya_trickplayer, null);
        constraintSetGone.clone(trickPlayerGone);
        constraintSetShown.clone(trickPlayerShown);

        transitionSetShown = new CustomTransition();

        transitionSetGone = new CustomTransitionXiaoshi();
        // Applies the screen-width-dependent button margins once at creation. The same method runs
        // again on configuration change events.
        changePadding();
    }


    /**
     * Transition for opening the quick panel: a fade-in and a slide that run together.
     */
    private class CustomTransition extends TransitionSet {
        public CustomTransition() {
            setOrdering(ORDERING_TOGETHER);
            addTransition(new Fade(Visibility.MODE_IN))
                    .addTransition(new Slide());
        }
    }

    /**
     * Transition for closing the quick panel: a fade-out and a slide together. When it ends, the
     * cover mask that trickPlayerToggle made visible is hidden.
     */
    private class CustomTransitionXiaoshi extends TransitionSet {
        public CustomTransitionXiaoshi() {
            setOrdering(ORDERING_TOGETHER);
            addTransition(new Fade(Visibility.MODE_OUT))
                    .addTransition(new Slide())
                    .addListener(new Transition.TransitionListener() {
                        @Override
                        public void onTransitionStart(@NonNull Transition transition) {

                        }

                        @Override
                        public void onTransitionEnd(@NonNull Transition transition) {
                            mCoverImageMaskView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onTransitionCancel(@NonNull Transition transition) {

                        }

                        @Override
                        public void onTransitionPause(@NonNull Transition transition) {

                        }

                        @Override
                        public void onTransitionResume(@NonNull Transition transition) {

                        }
                    });
        }
    }

    /**
     * A linear rotation about the view's centre, one full turn every 750 ms, that repeats until
     * showLoading/hideLoading stops it with clearAnimation.
     */
    private void initLoadingAnimation() {
        mLoadingAnim = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mLoadingAnim.setInterpolator(new LinearInterpolator());
        mLoadingAnim.setRepeatCount(Animation.INFINITE);
        mLoadingAnim.setDuration(750);
    }

    private MediaReportElement mediaReportElement;
    XimalayaCustomizedTimerFragment mXimalayaCustomizedTimerFragment;

    /**
     * 播放器卡片bind，根据当前播放状态和音频更新视图
     *
     * @param card
     */
    public void onBind(AudioCard card, MediaReportElement mediaReportElement) {
        // Kept for the playlist sheet that showPlayListFragment opens.
        this.mediaReportElement = mediaReportElement;
        onBindAlready = true;
        mCard = card;
        if (mCard instanceof XimaAudioCard) {
            mAlbumId = ((XimaAudioCard) mCard).mAlbumId;
            mAlbumIsPaid = ((XimaAudioCard) mCard).mAlbumIsPaid;

            mTrackId = ((XimaAudioCard) mCard).mTrackId;

        }

        // Builds the parameters that onClick, onNextBtnClicked and onPrevBtnClicked later tag with
        // an action id and pass to the player helper.
        ximaPlayParams = new XimaPlayerHelper.XimaPlayEventParams().setPage(302)
                .setCard(114);
        if (mCard instanceof XimaAudioCard) {
            ximaPlayParams.setCType("Album")
                    .setChannelName("电台");
        } else {
            ximaPlayParams.setCType(mCard.cType).setChannelName(mCard.pageId);
        }
        reportEvent(2301, null);

        mTrack = (Track) XimaPlayerHelper.getInstance().getCurrSound();

        if (mTrack != null && mTrack.getDataId() == mTrackId) {
        }

        // Status 3 chooses the pause icon; onClick treats the same value as the state in which a
        // tap pauses.
        int playerStatus = XimaPlayerHelper.getInstance().getPlayerStatus();
        mAudioControl.setImageResource((playerStatus == 3) ?
                pauseIcon : playIcon);

        // Rounds the player's float speed to one of the percentage steps, so the label and panel
        // icon match a preset.
        mTempo = getTempoFromFloatToInt(XimaPlayerHelper.getInstance().getTempo());
        updateTempoText(mTempo);
        // Draws the player's current sound, which may be null when nothing is loaded;
        // updateUIByTrack then leaves the views unchanged.
        updateUIByTrack(mTrack);
    }

    private XimaPlayerHelper.XimaPlayEventParams ximaPlayParams;
    /**
     * Submits a report for page 302. Radio-album cards carry album and track ids with fixed card
     * and type values; other cards carry their own type and page id. actionId is added only when
     * it is non-empty.
     */
    private void reportEvent(int channelStrategyType, String actionId) {
        Report.Builder builder = new Report.Builder(channelStrategyType)
                .page(302);
        if (!TextUtils.isEmpty(actionId)) {
            builder.actionId(actionId);
        }
        if (mCard instanceof XimaAudioCard) {
            //电台
            builder.card(114)
                    .cType("Album")
                    .docId(String.valueOf(mAlbumId))
                    .extraParams("album_id", String.valueOf(mAlbumId))
                    .channelName("电台")
                    .extraParams("track_id", ((XimaAudioCard)mCard).mTrackId)
                    .submit();
        } else {
            builder.card(ReportPbUtil.fromCardToPBCardType(mCard))
                    .cType(mCard.cType)
                    .pageId(mCard.pageId)
                    .submit();
        }
    }

    /**
     * Listens to the shared player only between addStatusListener and removeStatusListener; the
     * caller must pair these calls so the callbacks stop touching views after the card is gone.
     */
    PlayerStatusListener mPlayerStatusListener = new PlayerStatusListener();
    private class PlayerStatusListener implements IXmPlayerStatusListener {
        @Override
        public void onPlayStart() {
            mAudioControl.setImageResource(pauseIcon);
        }

        @Override
        public void onPlayPause() {
            mAudioControl.setImageResource(playIcon);
            // Restores the default timer label on pause, but only when no timer command is active.
            if(XimaPlayerHelper.getInstance().timerCmd instanceof NoTimerCmd){
                mTimerLeft.setText("定时关闭");
            }
        }

        @Override
        public void onPlayStop() {
            mAudioControl.setImageResource(playIcon);
        }

        @Override
        public void onSoundPlayComplete() {
            mAudioControl.setImageResource(playIcon);
        }

        @Override
        public void onSoundPrepared() {
        }

        @Override
        public void onSoundSwitch(PlayableModel lastPlayableModel, PlayableModel curPlayableModel) {
            // A null current sound after a switch means the playlist ended or could not continue.
            // When the previous track was an audition and the status is 0, the user is told to buy
            // before playing on.
            Track playingTrack = (Track) curPlayableModel;
            if (playingTrack == null) {
                Track lastTrack = (Track) lastPlayableModel;
                if (lastTrack.isAudition() && XimaPlayerHelper.getInstance().getPlayerStatus() == 0) {
                    CustomizedToastUtil.showPrompt("购买才可以播放哦~", true);
                }
                return;
            }

            // Tracks from another album are ignored, because this card shows only its own album. A
            // track with no album passes this check and is drawn.
            if (playingTrack.getAlbum() != null && playingTrack.getAlbum().getAlbumId() != mAlbumId) {
                return;
            }

            mTrack = playingTrack;
            updateUIByTrack(mTrack);
        }

        @Override
        public void onBufferingStart() {
        }

        @Override
        public void onBufferingStop() {
        }

        @Override
        public void onBufferProgress(int position) {
        }

        @Override
        public void onPlayProgress(int currPos, int duration) {
            // Progress is shown only while the current sound belongs to this card's album; sounds
            // without an album are skipped here too, unlike in onSoundSwitch.
            Track playingTrack = (Track) XimaPlayerHelper.getInstance().getCurrSound();
            if (playingTrack != null && playingTrack.getAlbum() != null) {
                if (playingTrack.getAlbum().getAlbumId() != mAlbumId) {
                    return;
                }
            } else {
                return;
            }


            // The callback gives milliseconds and the card keeps seconds. Example: currPos 30000,
            // duration 120000 gives 30 s of 120 s, and with a seek-bar max of 100 the progress is
            // 30000 * 100 / 120000 = 25.
            mCurrentAudioTotalLength = duration / 1000;
            mPlayingNow = currPos / 1000;

            String currTime = TimeUtil.timeConvertFromIntToString(mPlayingNow);
            String totalTime = TimeUtil.timeConvertFromIntToString(mCurrentAudioTotalLength);
            mCurTime.setText(currTime);
            mTotalTime.setText(totalTime);

            // A zero duration is replaced by 1 to avoid dividing by zero.
            int curProgress = currPos * (mSeekBar.getMax()) / (duration == 0 ? 1 : duration);
            mSeekBar.setProgress(curProgress);

            mTrackplayerProgress.setText(currTime + " / " + totalTime);
            //定时关闭剩余时间
            String left=XimaPlayerHelper.getInstance().timerCmd.getLeftInfo();
            if(!TextUtils.isEmpty(left)){
                mTimerLeft.setText(left);
            }

        }

        @Override
        public boolean onError(XmPlayerException exception) {
            return false;
        }
    }

    /**
     * Must balance addStatusListener, since the helper is a singleton that outlives this holder.
     */
    public void removeStatusListener() {
        XimaPlayerHelper.getInstance().removePlayerStatusListener(mPlayerStatusListener);
    }

    public void addStatusListener() {
        XimaPlayerHelper.getInstance().addPlayerStatusListener(mPlayerStatusListener);
    }

    /**
     * 根据当前Track更新相关视图显示信息
     *
     * @param track 当前Track, 为null代表没有播放音频
     */
    private void updateUIByTrack(Track track) {
        // Null means no audio is loaded, and the views keep whatever they showed before.
        if(track==null){
            return;
        }
        mTitle.setText(track.getTrackTitle());
        String imageUrl = track.getCoverUrlLarge();
        // Passes the view's measured size to the loader; before layout both values can be 0.
        mAudioDisc.setCustomizedImageSize(mAudioDisc.getWidth(), mAudioDisc.getHeight());
        mAudioDisc.setImageUrl(imageUrl, 5, true, false, mAudioImageListener);

        mBackgroundImageView.withImageUrl(imageUrl)
                .withDirectUrl(FullImageUrlHelper.isDirectUrl(imageUrl))
                .withBlurEffect(60, 24)
                .build();

        // Treated as seconds, like the rest of the card's times.
        mCurrentAudioTotalLength = track.getDuration();

        mPlayingNow = track.getLastPlayedMills() / 1000;

        // A saved position past the end is reset to the start. Example: duration 120 s with last
        // played 121000 ms gives 121 ≥ 121, so 0 is shown; 120000 ms stays at 120.
        if (mPlayingNow >= mCurrentAudioTotalLength + 1) {
            mPlayingNow = 0;
        }

        String currTime = TimeUtil.timeConvertFromIntToString(mPlayingNow);
        String totalTime = TimeUtil.timeConvertFromIntToString(mCurrentAudioTotalLength);
        mCurTime.setText(currTime);
        mTotalTime.setText(totalTime);
        int curProgress = mPlayingNow * (mSeekBar.getMax()) / (mCurrentAudioTotalLength == 0 ? 1 : mCurrentAudioTotalLength);
        mSeekBar.setProgress(curProgress);

        //播放列表=======================
        List<Track> mPlayList = XimaPlayerHelper.getInstance().getPlayList();

        // Dims the previous button when this track is first in the player's list, and the next
        // block dims the next button when it is last. Matching is by data id, and an empty or null
        // list leaves both fully opaque.
        if (mPlayList != null && !mPlayList.isEmpty() && track.getDataId() == mPlayList.get(0).getDataId()) {
            mPrevIcon.setAlpha(0.5f);
        } else {
            mPrevIcon.setAlpha(1f);
        }
        if (mPlayList != null && !mPlayList.isEmpty() && track.getDataId() == mPlayList.get(mPlayList.size() - 1).getDataId()) {
            mNextIcon.setAlpha(0.5f);
        } else {
            mNextIcon.setAlpha(1f);
        }

        //单集付费但没买时显示底部购买模块
        if (track.isPaid() && !track.isFree() && !track.isAuthorized()) {
            mActivity.showFloatBottomForBuy(true);
        } else {
            mActivity.showFloatBottomForBuy(false);
        }
    }

    private void hideLoading() {
        mAudioLoading.setVisibility(View.INVISIBLE);
        mAudioLoading.clearAnimation();
    }

    private void showLoading() {
        mAudioLoading.setVisibility(View.VISIBLE);
        mAudioLoading.startAnimation(mLoadingAnim);
    }

    private void modifySharingUrlForIFeng() {
    }

    /**
     * Returns null.
     */
    private Audio getPlayingAudio() {
        return null;
    }

    /**
     * 设置金额
     *
     * @param money 金额
     * @param rid   rid
     */
    public void askForMoney(String docId, String info, BigDecimal money, String rid) {
        mMoney = money;
        mRid = rid;
    }

    @Override
    public void onClick(View view) {
        // Taps before onBind would hit a null ximaPlayParams, so they are dropped.
        if (!onBindAlready) {
            return;
        }
        switch (view.getId()) {
            case R.id.audioControl:
                // Tags the next play request with this card's parameters and reports the tap
                // before acting on the player state.
                XimaPlayerHelper.getInstance().setXimaPlayParams(ximaPlayParams.setActionId("play_widget"));
                reportEvent(801, "play_widget");

                xmPlayerStatus = XimaPlayerHelper.getInstance().getPlayerStatus();
                // Statuses 0 and 5 start playback and 3 pauses. The icon changes at once, without
                // waiting for the listener. 6 shows an end-of-audio prompt; any other status only
                // shows a network prompt when the network is down.
                if (xmPlayerStatus == 0
                        || xmPlayerStatus == 5) {
                    XimaPlayerHelper.getInstance().play();
                    mAudioControl.setImageResource(pauseIcon);
                } else if (xmPlayerStatus == 3) {
                    XimaPlayerHelper.getInstance().pause();
                    mAudioControl.setImageResource(playIcon);
                } else if (xmPlayerStatus == 6) {
                    CustomizedToastUtil.showPrompt("音频播放结束", false);
                } else {
                    if (!NewNetworkUtil.isNetworkAvailable()) {
                        CustomizedToastUtil.showAudioNetworkPrompt();
                    }
                }
                break;
            case R.id.playPrev:
                onPrevBtnClicked();
                break;
            case R.id.playNext:
                onNextBtnClicked();
                break;

            // The speed button in the item opens or closes the quick panel rather than choosing a
            // speed directly.
            case R.id.big_tempo:
                trickPlayerToggle();
                break;
        }
    }

    /**
     * Needs a network connection and at least 500 ms since the last fast-click check. The previous
     * album's report element is updated before the switch request is tagged and sent.
     */
    private void onNextBtnClicked() {
        if (!isNetworkAvailable()) {
            return;
        }
        //快速切换
        if (!notFastClick()) {
            return;
        }
        XimaPlayerHelper.getInstance().updatePreMediaReportElement(mAlbumId);

        XimaPlayerHelper.getInstance().setXimaPlayParams(ximaPlayParams.setActionId("switch_audio"));

        XimaPlayerHelper.getInstance().playNext();
        reportEvent(104, null);
    }

    /**
     * Same guards and steps as onNextBtnClicked, but moves to the previous track and reports 105
     * instead of 104.
     */
    private void onPrevBtnClicked() {
        if (!isNetworkAvailable()) {
            return;
        }
        //快速切换
        if (!notFastClick()) {
            return;
        }
        XimaPlayerHelper.getInstance().updatePreMediaReportElement(mAlbumId);

        XimaPlayerHelper.getInstance().setXimaPlayParams(ximaPlayParams.setActionId("switch_audio"));

        XimaPlayerHelper.getInstance().playPre();
        reportEvent(105, null);
    }


    /**
     * 快速切换点击屏蔽
     *
     * @return boolean
     */
    private boolean notFastClick() {
        // Passes 500 to ClickUtil.isFastClick; false means the click came too soon and the caller
        // ignores it.
        return !ClickUtil.isFastClick(500);
    }

    /**
     * Besides returning false when offline, it shows the audio network prompt, pauses the player
     * and resets the play icon.
     */
    private boolean isNetworkAvailable() {
        if (NewNetworkUtil.isNetworkAvailable()) {
            return true;
        }
        CustomizedToastUtil.showAudioNetworkPrompt();
        XimaPlayerHelper.getInstance().pause();
        mAudioControl.setImageResource(playIcon);
        return false;
    }

    private void onPayBtnClicked() {
    }
    XimalayaTempoSelectFragment tempoSelectFragment;
    /**
     * 显示trick player
     */
    private void trickPlayerToggle() {
        // The report is sent on every toggle, for opening and closing alike.
        reportEvent(801, "speed_choose");
        //进入时，马上显示背景模糊
        if (!trickPlayerIsShown) {

            // Animates trickPlayerGone to the expanded constraints and shows the mask over the
            // cover.
            TransitionManager.beginDelayedTransition(trickPlayerGone, transitionSetShown);
            constraintSetShown.applyTo(trickPlayerGone);
            mCoverImageMaskView.setVisibility(View.VISIBLE);

            // The blur is computed only once a cover bitmap has loaded; otherwise the plain cover
            // stays visible under the panel.
            if (mAudioBitmap != null) {
                Bitmap blurForTrick = BlurUtil.doBlur(mAudioBitmap, 2, 25);
                mAudioDisc.setImageBitmap(blurForTrick);
            }
            updateTempoIconInTrickPlayer(mTempo);
            trickPlayerIsShown = true;
            mLastActionTs = System.currentTimeMillis();
            // Starts the auto-hide check. Each open posts one more dismissSoon; after a manual
            // close, a pending one returns early because trickPlayerIsShown is false.
            mHandler.postDelayed(dismissSoon, TIME_TO_DISMISS);

        } else {
            // Manual close: the same steps as the auto-hide in dismissSoon, run at once.
            TransitionManager.beginDelayedTransition(trickPlayerGone, transitionSetGone);
            constraintSetGone.applyTo(trickPlayerGone);
            mAudioDisc.setImageBitmap(mAudioBitmap);
            mLastActionTs = 0;
            trickPlayerIsShown = false;

        }
    }

    /**
     * Seeks by i seconds from the last known position. A negative result goes to 0; a result
     * beyond the length goes to length minus 1. Example: length 120, position 110, +15 gives 125
     * and so 119. A result exactly equal to the length is kept.
     */
    private void trickplayerSeek(int i) {
        int target = mPlayingNow + i;
        if (target < 0) {
            target = 0;
        } else if (target > mCurrentAudioTotalLength) {//这个mCurrentAudioTotalLength单位是秒
            target = mCurrentAudioTotalLength - 1;
        }
        XimaPlayerHelper.getInstance().seekTo(target * 1000);//mPlayingNow假如播放了49秒，并且-15，target=34
    }

    XimalayaTimerSelectFragment timerSelectFragment;

    private void showTempoSelectFragment() {
        // The dialog reads the speed through getTempo and writes it through setTempo, which
        // updates the player, the panel icon and the small label in one step.
        tempoSelectFragment = XimalayaTempoSelectFragment.newInstance(new XimalayaTempoSelectFragment.PlayTempoAction() {
            @Override
            public int getTempo() {
                return mTempo;
            }

            @Override
            public void setTempo(int newValue) {

                updateTempo(newValue);
                updateTempoIconInTrickPlayer(newValue);
                updateTempoText(newValue);
            }
        });
        tempoSelectFragment.show(mActivity.getSupportFragmentManager(), null);

    }

    private void showTimerSelectFragment() {
        // The timer dialog reads and writes the helper's shared timerCmd. A customized command
        // first opens a second dialog for its length; every other command is applied at once.
        timerSelectFragment = XimalayaTimerSelectFragment.newInstance(new XimalayaTimerSelectFragment.TimerAction() {
            @Override
            public Cmd getTimerCmd() {
                return XimaPlayerHelper.getInstance().timerCmd;
            }

            @Override
            public void setTimerCmd(Cmd timerCmd) {
                if (timerCmd instanceof CustomizedTimerCmd) {
                    showCustomizedTimerFragment((CustomizedTimerCmd) timerCmd);
                } else {
                    processTimerCmd(timerCmd);
                }
            }
        });
        timerSelectFragment.show(mActivity.getSupportFragmentManager(), null);
        new Report.Builder(801)
                .card(114)
                .page(302)
                .extraParams("track_id", mTrackId)
                .actionId("timed_close")
                .cType("Album")
                .docId(mCard.id)
                .submit();
    }

    /**
     * Sets the chosen number of seconds on the given command object before applying it. Nothing is
     * applied if that dialog is closed without a choice.
     */
    private void showCustomizedTimerFragment(CustomizedTimerCmd timerCmd) {
        mXimalayaCustomizedTimerFragment = XimalayaCustomizedTimerFragment.newInstance(new XimalayaCustomizedTimerFragment.CustomizedTimerAction() {
            @Override
            public void setTimerCmd(int timeInSecond) {
                timerCmd.setInitSeconds(timeInSecond);
                processTimerCmd(timerCmd);
            }
        });
        mXimalayaCustomizedTimerFragment.show(mActivity.getSupportFragmentManager(), null);
    }

    /**
     * Reports the tap, then opens the playlist sheet for this album with its paid flag, document
     * id and report element.
     */
    private void showPlayListFragment() {
        reportEvent(801, "audio_list");

        PlayListBottomFragment playListBottomFragment = PlayListBottomFragment.newInstance(new PlayListBottomFragment.ArgumentBuilder()
                .albumId(String.valueOf(mAlbumId))
                .setPaidOrNot(mAlbumIsPaid)
                .setAlbumDocId(mCard.id)
                .setMediaReportElement(mediaReportElement));

        playListBottomFragment.show(mActivity.getSupportFragmentManager(), null);
    }


    private OnWrapperImageResponseStatusListener mAudioImageListener;

    /**
     * Stores the percentage and gives the player a float factor. Example: 150 becomes 150 * 1.0f /
     * 100 = 1.5f.
     */
    private void updateTempo(int newTempo) {
        mTempo = newTempo;
        XimaPlayerHelper.getInstance().setTempo(mTempo * 1.0f / 100);

    }

    /**
     * 按区间把浮点倍速转为百分比形式的int
     *
     * @param tempo
     * @return
     */
    private static int getTempoFromFloatToInt(float tempo) {
        // Speeds outside 0.4 to 2.5 fall back to 100. Example: 1.25 lies in [1.15, 1.35) and gives
        // 125; 0.3 gives 100.
        int tempoInt = 100;
        if (0.4 <= tempo && tempo < 0.6) {
            tempoInt = 50;
        } else if (0.6 <= tempo && tempo < 0.9) {
            tempoInt = 75;
        } else if (0.9 <= tempo && tempo < 1.15) {
            tempoInt = 100;
        } else if (1.15 <= tempo && tempo < 1.35) {
            tempoInt = 125;
        } else if (1.35 <= tempo && tempo < 1.7) {
            tempoInt = 150;
        } else if (1.7 <= tempo && tempo < 2.5) {
            tempoInt = 200;
        }
        return tempoInt;
    }

    /**
     * Maps the six percentage steps to panel icons; any other value keeps the 1x icon.
     */
    private void updateTempoIconInTrickPlayer(int newTempo) {
        int ID = R.drawable.trick_tempo_1;
        switch (newTempo) {
            case 50:
                ID = R.drawable.trick_tempo_05;
                break;
            case 75:
                ID = R.drawable.trick_tempo_075;
                break;
            case 100:
                ID = R.drawable.trick_tempo_1;
                break;
            case 125:
                ID = R.drawable.trick_tempo_125;
                break;
            case 150:
                ID = R.drawable.trick_tempo_15;
                break;
            case 200:
                ID = R.drawable.trick_tempo_2;
                break;
        }
        mTrackplayerTempo.setImageResource(ID);

    }

    /**
     * Shows the short label whose index matches newTempo in TEMPO_SET and hides the label when
     * there is no match. INVISIBLE keeps its space in the layout.
     */
    private void updateTempoText(int newTempo) {
        boolean haveTempo=false;
        for(int i=0;i<XimalayaConstants.TEMPO_SET.length;i++){
            if(newTempo==XimalayaConstants.TEMPO_SET[i]){
                haveTempo=true;
                mTempTxt.setVisibility(View.VISIBLE);
                mTempTxt.setText(XimalayaConstants.TEMPO_SET_SMALL_String[i]);
            }
        }
        if(!haveTempo){
            mTempTxt.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * An EventBus handler on the main thread; it only receives events while this object is
     * registered with a bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ConfigurationChangedEvent event) {
        changePadding();

    }

    /**
     * Below a screen width of 700, the gaps beside the play button shrink to 15 dp. Otherwise both
     * sides get the margin captured in initView from the previous button's original right margin.
     */
    private void changePadding(){
        if(DensityUtil.getScreenWidth()<700){
            int realPadding = DensityUtil.dp2px(15);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)mPrevIcon.getLayoutParams();
            lp.rightMargin=realPadding;
            mPrevIcon.setLayoutParams(lp);
            lp = (ConstraintLayout.LayoutParams)mNextIcon.getLayoutParams();
            lp.leftMargin=realPadding;
            mNextIcon.setLayoutParams(lp);
        }else{
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)mPrevIcon.getLayoutParams();
            lp.rightMargin= mPlayIconMagin;
            mPrevIcon.setLayoutParams(lp);
            lp = (ConstraintLayout.LayoutParams)mNextIcon.getLayoutParams();
            lp.leftMargin= mPlayIconMagin;
            mNextIcon.setLayoutParams(lp);

        }

    }
    /**
     * Null commands are ignored. Any active command is reported with its type before it replaces
     * the helper's shared timerCmd, which onPlayProgress and onPlayPause read.
     */
    private void processTimerCmd(Cmd timerCmd) {
        if (timerCmd == null) {
            return;
        }
        if(!(timerCmd instanceof NoTimerCmd)){
            new Report.Builder(108)
                    .page(302)
                    .extraParams("track_id", mTrackId)
                    .extraParams("timer_type", timerCmd.getCmd())
                    .docId(mCard.id)
                    .submit();
        }

        XimaPlayerHelper.getInstance().timerCmd = timerCmd;
        String txt=timerCmd.getLeftInfo();
        // Commands with no remaining-time text, such as cancelling the timer, bring back the
        // default label.
        if(!TextUtils.isEmpty(txt)){
            mTimerLeft.setText(txt);
        }else{
            mTimerLeft.setText("定时关闭");
        }

    }



}
