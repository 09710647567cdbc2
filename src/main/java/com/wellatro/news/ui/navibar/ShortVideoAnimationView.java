/*
 * Plays a one-time Lottie logo animation over the activity's content, placed above the short video
 * tab, when ShowShortVideoAnimationEvent arrives on EventBus. Settings flags stop it once it has
 * played or the tab was clicked, and while the top activity is not NavibarHomeActivity the play is
 * retried every 5 s. Near the end, on end or on cancel, the overlay fades out, removes itself and
 * posts ShowRedDotEvent. The constructor registers for events, and onDestroy unregisters and drops
 * pending retries.
 */
package com.wellatro.news.ui.navibar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewManager;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.wellatro.news.R;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.ui.ShowRedDotEvent;
import com.wellatro.news.event.ui.ShowShortVideoAnimationEvent;
import com.wellatro.news.ui.navibar.homebottom.BottomTabDataProvider;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.SettingsUtil;
import com.wellatro.news.util.activitylifecycle.appstate.AppStateObservable;
import com.wellatro.report.Report;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShortVideoAnimationView implements View.OnClickListener {
    public static final String HAS_SHORTVIDEOANIMATION_SHOWED = "has_shortvideoanimation_showed";
    public static final String HAS_CLICK_SHORTVIDEO_TAB = "has_click_shortvideo_tab";
    /**
     * The smaller screen side, i.e. the portrait width, so the tab math holds in either
     * orientation.
     */
    private final int SCREEN_WIDTH = Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
    private final int LOHOVIEW_WIDTH = DensityUtil.dp2px(245f);
    private View view;
    private LottieAnimationView logoView;
    private Handler mHandler;
    private boolean hadPostRedDotEvent;
    private final Activity activity;

    public ShortVideoAnimationView(Activity activity) {
        this.activity = activity;
        init();
    }

    private void init() {
        view = LayoutInflater.from(activity).inflate(R.layout.shortvideo_tab_logo_layout, null);
        logoView = (LottieAnimationView) view.findViewById(R.id.logoView);
        logoView.setAnimation("anims/tab_short_video.json");
        logoView.setImageAssetsFolder("anims/tabshortvideo");
        logoView.loop(false);
        view.setOnClickListener(this);
        mHandler = new Handler(Looper.getMainLooper());


        // End and cancel both fade and post ShowRedDotEvent without checking hadPostRedDotEvent,
        // which guards only the progress listener below.
        logoView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                animFade();
                EventBus.getDefault().post(new ShowRedDotEvent());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animFade();
                EventBus.getDefault().post(new ShowRedDotEvent());

            }
        });
        logoView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (valueAnimator == null || valueAnimator.getAnimatedValue() == null) {
                    logoView.removeUpdateListener(this);
                    return;
                }
                // Starts the fade once progress passes 0.9, at most once per instance, before the
                // animation itself ends.
                if (Float.parseFloat(valueAnimator.getAnimatedValue().toString()) > 0.9f && !hadPostRedDotEvent) {
                    hadPostRedDotEvent = true;
                    animFade();
                    EventBus.getDefault().post(new ShowRedDotEvent());
                }
            }
        });

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void refreshAnimationViewLayout(int shortVideoTabPosition, int tabNum) {
        // Centres the logo over the tab, assuming at least 4 tabs. E.g. width 1080, 5 tabs,
        // position 2 and a 735 px logo: tab width 216, margin 432 - 259 = 173.
        tabNum = tabNum >=4?tabNum:4;
        int iconWidth = SCREEN_WIDTH /tabNum;
        int leftMargin = iconWidth * shortVideoTabPosition - (LOHOVIEW_WIDTH - iconWidth) / 2;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) logoView.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        logoView.setLayoutParams(layoutParams);
    }

    private void play() {
        // Skipped when prePlay says so or the bar has no short video tab; otherwise the overlay
        // fills android.R.id.content, plays, is marked shown in settings and is reported.
        if (prePlay()) return;
        int shortVideoTabPosition = BottomTabDataProvider.getInstance().getShortVideoPosition();
        if (shortVideoTabPosition == -1) return;
        int tabsSize = BottomTabDataProvider.getInstance().getBottomTabList().size();
        refreshAnimationViewLayout(shortVideoTabPosition,tabsSize);
        ((ViewManager) activity.findViewById(android.R.id.content)).addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        logoView.playAnimation();
        SettingsUtil.writeBoolean(HAS_SHORTVIDEOANIMATION_SHOWED, true);

        new Report.Builder(3273)
        .submit();
    }

    private boolean prePlay() {
        // Returns false only when neither flag is set and the top activity is NavibarHomeActivity.
        // With both flags unset on another activity it replaces any earlier retry with a new play
        // after 5 s and returns true; once either flag is set it returns true and play stops.
        if (!SettingsUtil.readBoolean(HAS_SHORTVIDEOANIMATION_SHOWED, false) && !SettingsUtil.readBoolean(HAS_CLICK_SHORTVIDEO_TAB, false)){
            Activity currentActivity = AppStateObservable.getInstance().getTopActivity();
            if (currentActivity!=null && NavibarHomeActivity.class.getSimpleName().equals(currentActivity.getClass().getSimpleName())) return false;
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    play();
                }
            }, 5 * 1000);
            return true;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // Cancelling triggers the cancel listener's fade, while hide removes the view at once.
        if (logoView!=null) {
            logoView.cancelAnimation();
        }
        hide();
    }

    public void onDestroy() {
        if (logoView!=null) {
            logoView.cancelAnimation();
        }
        if (mHandler!=null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if (event == null){
            return;
        }
        if (event instanceof ShowShortVideoAnimationEvent) {
            play();
        }
    }

    private void animFade() {
        // Fades the whole overlay to transparent, then hides it and removes it from the content
        // view on end or cancel.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                view.setVisibility(View.GONE);
                hide();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                hide();
            }
        });
        animator.start();
    }

    private void hide() {
        ((ViewManager) activity.findViewById(android.R.id.content)).removeView(view);
    }
}
