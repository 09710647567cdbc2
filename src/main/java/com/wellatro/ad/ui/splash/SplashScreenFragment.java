package com.wellatro.ad.ui.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellatro.ad.AdvertisementModule;
import com.wellatro.ad.R;
import com.wellatro.ad.data.SplashScreenConfig;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.ad.util.SplashTimeRecordUtil;
import com.wellatro.news.ui.IFragmentBackHandler;
import com.wellatro.news.util.Log;

/**
 * Shows one splash ad: its image, its video (template 36) or its swipeable videos (template 86),
 * with the skip button and, for ads that don't fill the screen, the app's logo below. A tap opens
 * the ad through SplashScreenPresenter; the skip button, the back key or the end of the time limit
 * finish the splash through the launch screen's state handler.
 */
public class SplashScreenFragment extends Fragment implements IFragmentBackHandler {
    private static final String TAG = "AdvertisementLog";
    private static final String ARG_CONFIG = "config";
    private static final String ARG_DURATION = "duration";
    /**
     * The duration of a splash without time limit (the slide splash of the home screen).
     */
    static final long NO_TIME_LIMIT = -1;

    private SplashScreenConfig mConfig;
    private LaunchScreenStateHandler mStateHandler;
    private long mDuration = NO_TIME_LIMIT;
    private SplashScreenPresenter mPresenter;
    private ISplashStateListener mSplashStateListener;

    private View mSplashBg;
    private ImageView mImageView;
    private SplashVideoView mVideoView;
    private RecyclerView mVideoList;
    private SplashVideoAdapter mVideoAdapter;
    private NormalSplashHeader mHeader;
    private View mSlideTip;
    private boolean mHasClicked;
    private boolean mFinished;

    public static SplashScreenFragment newInstance(SplashScreenConfig config, LaunchScreenStateHandler stateHandler, long duration) {
        SplashScreenFragment fragment = new SplashScreenFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CONFIG, config);
        args.putLong(ARG_DURATION, duration);
        fragment.setArguments(args);
        fragment.mStateHandler = stateHandler;
        return fragment;
    }

    /**
     * A splash without time limit: it stays until the user leaves it.
     */
    public static SplashScreenFragment newInstance(SplashScreenConfig config, LaunchScreenStateHandler stateHandler) {
        return newInstance(config, stateHandler, NO_TIME_LIMIT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mConfig = (SplashScreenConfig) args.getSerializable(ARG_CONFIG);
            mDuration = args.getLong(ARG_DURATION, NO_TIME_LIMIT);
        }
        mSplashStateListener = AdvertisementModule.getInstance().getSplashStateListener();
        mPresenter = new SplashScreenPresenter(mConfig, mStateHandler, mSplashStateListener, this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ad_splash_screen_fragment, container, false);
        mSplashBg = root.findViewById(R.id.splashBg);
        mImageView = root.findViewById(R.id.splashScreenImageView);
        mVideoView = root.findViewById(R.id.splashVideoView);
        mVideoList = root.findViewById(R.id.splashVideoList);
        mHeader = root.findViewById(R.id.splashHeader);
        mSlideTip = root.findViewById(R.id.splashSlideTip);
        ImageView logo = root.findViewById(R.id.splashLogo);
        if (mConfig == null) {
            return root;
        }
        if (isFullScreen(mConfig)) {
            logo.setVisibility(View.GONE);
        } else {
            AdSplashScreenUIData uiData = AdvertisementModule.getInstance().getSplashUIData();
            logo.setImageResource((uiData != null ? uiData : new AdSplashScreenUIData()).getSplashLogo());
            logo.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(mConfig.getBgColor())) {
            try {
                root.setBackgroundColor(Color.parseColor(mConfig.getBgColor()));
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "Can't parse splash bg color " + mConfig.getBgColor());
            }
        }
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mConfig == null) {
            mPresenter.finishShowingSplashScreen();
            return;
        }
        if (!showMaterial()) {
            return;
        }
        bindHeader();
        long now = System.currentTimeMillis();
        SplashTimeRecordUtil.setSplashShowStartTime(now);
        SplashTimeRecordUtil.setSplashShowConfig(mConfig);
        SplashTimeRecordUtil.setHasSplashShow(true);
        if (mSplashStateListener != null) {
            mSplashStateListener.onShowSplashSuccess(String.valueOf(mConfig.getAid()), mConfig.getTid(), mConfig.getTemplate());
        }
        AdvertisementUtil.reportViewEvent(mConfig);
    }

    /**
     * Shows the image, the video or the videos of the ad. A material that can't be shown is
     * deleted and the splash ends; returns false then.
     */
    private boolean showMaterial() {
        int template = mConfig.getTemplate();
        if (template == 86) {
            mVideoList.setVisibility(View.VISIBLE);
            mVideoList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            new PagerSnapHelper().attachToRecyclerView(mVideoList);
            mVideoAdapter = new SplashVideoAdapter(mPresenter, mConfig);
            mVideoList.setAdapter(mVideoAdapter);
            hideSlideTipView(mConfig.multiClickType.size() <= 1);
            return true;
        }
        if (template == 36 && !TextUtils.isEmpty(mConfig.getVideoLocalPath())) {
            mVideoView.setVisibility(View.VISIBLE);
            mVideoView.setPlayerProvider(mPresenter.playerProvider);
            mVideoView.setOnClickListener(mClickListener);
            try {
                if (mVideoView.playSplashVideo(mConfig, mConfig.getVideoLocalPath())) {
                    return true;
                }
            } catch (Exception e) {
                Log.e(TAG, "Show video splash failed: " + e.getMessage());
            }
            mPresenter.closeSplash(mConfig.getVideoLocalPath());
            return false;
        }
        String imagePath = mConfig.getLocalImageFilePath();
        Bitmap bitmap = TextUtils.isEmpty(imagePath) ? null : BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            Log.e(TAG, "Splash image can't be shown: " + imagePath);
            mPresenter.closeSplash(TextUtils.isEmpty(imagePath) ? null : imagePath);
            return false;
        }
        mImageView.setVisibility(View.VISIBLE);
        mImageView.setImageBitmap(bitmap);
        mImageView.setOnClickListener(mClickListener);
        return true;
    }

    private void bindHeader() {
        if (mDuration == NO_TIME_LIMIT) {
            mHeader.setVisibility(View.GONE);
            return;
        }
        mHeader.onBind(mConfig, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip();
            }
        }, mDuration, new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A tapped ad waits for its landing page instead.
                if (mCanceled || mFinished || mHasClicked) {
                    return;
                }
                mFinished = true;
                releaseVideo(true);
                mPresenter.finishShowingSplashScreen();
            }
        });
    }

    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mHasClicked || mFinished) {
                return;
            }
            mPresenter.clickLaunchActivity(mConfig, v == mVideoView ? mVideoView : null, mConfig.getClickUrl());
        }
    };

    private void skip() {
        if (mFinished) {
            return;
        }
        mFinished = true;
        if (mSplashStateListener != null) {
            mSplashStateListener.onSkipSplash();
        }
        releaseVideo(false);
        mPresenter.finishShowingSplashScreen();
    }

    /**
     * The back key skips the splash; the activity then goes on with its own back handling.
     */
    @Override
    public boolean onFragmentBackPressed() {
        if (mHeader != null) {
            mHeader.cancelAnimation();
        }
        skip();
        return true;
    }

    /**
     * The home screen closes its slide splash: isFinished tells whether the user slid through it.
     */
    public void slideFinish(boolean isFinished) {
        mFinished = true;
        if (isFinished && mConfig != null) {
            AdvertisementUtil.reportSlideEvent(mConfig);
        }
        releaseVideo(isFinished);
    }

    public void setHasClicked(boolean hasClicked) {
        mHasClicked = hasClicked;
    }

    public void hideSlideTipView(boolean hide) {
        if (mSlideTip != null) {
            mSlideTip.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    public View getSplashBg() {
        return mSplashBg;
    }

    private void releaseVideo(boolean isAutoFinished) {
        if (mVideoView != null && mVideoView.getVisibility() == View.VISIBLE) {
            mVideoView.releaseVideoAndReportEvent(isAutoFinished);
        }
        if (mVideoList != null && mVideoAdapter != null) {
            for (int i = 0; i < mVideoList.getChildCount(); i++) {
                ((SplashVideoViewHolder) mVideoList.getChildViewHolder(mVideoList.getChildAt(i))).onRelease();
            }
        }
        if (mPresenter != null) {
            mPresenter.playerProvider.clear();
        }
    }

    /**
     * The videos of a template 86 splash pause while the splash is not in front.
     */
    private void setVideosVisibleToUser(boolean visible) {
        if (mVideoList == null || mVideoAdapter == null) {
            return;
        }
        for (int i = 0; i < mVideoList.getChildCount(); i++) {
            SplashVideoViewHolder holder = (SplashVideoViewHolder) mVideoList.getChildViewHolder(mVideoList.getChildAt(i));
            if (visible) {
                holder.onVisibleToUser();
            } else {
                holder.onInVisibleToUser();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setVideosVisibleToUser(true);
    }

    @Override
    public void onPause() {
        setVideosVisibleToUser(false);
        super.onPause();
    }

    static boolean isFullScreen(SplashScreenConfig config) {
        return config.isFullScreen == 1 || config.getFullScreen() == 1;
    }

    @Override
    public void onDestroyView() {
        if (mHeader != null) {
            mHeader.cancelAnimation();
        }
        releaseVideo(false);
        super.onDestroyView();
    }
}
