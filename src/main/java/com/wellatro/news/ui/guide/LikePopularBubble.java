/*
 * A floating bubble that, when tapped, hides itself, submits a click report and opens channel
 * "-999" in NavibarHomeActivity. Callers use show with a position: POS_NAVI and POS_NONE show at
 * once if HotGuideExperiment allows it, while POS_NEWS posts a delayed show. The real show happens
 * only for group "g181" and channel "-998", and it submits a view report. Two static flags, shared
 * by every instance, stop later navi and news showings once an EnterPopularChannelEvent arrives
 * over EventBus. The view is subscribed only while attached. hide records the prior visibility so
 * that reShow can restore it.
 */
package com.wellatro.news.ui.guide;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.IntDef;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.event.ui.EnterPopularChannelEvent;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.HotGuideExperiment;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.navibar.appfragments.AppBaseFragment;
import com.wellatro.news.util.AnimationUtil;
import com.wellatro.report.Report;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LikePopularBubble extends FrameLayout implements View.OnClickListener {
    public static final int POS_NAVI = 0;
    public static final int POS_NEWS = 1;
    public static final int POS_NONE = -1;


    /**
     * Last position passed to show, recorded even when nothing was shown; the click report reads
     * it.
     */
    private int position = POS_NONE;

    /**
     * Captured at the start of every hide(boolean) call. Starts as GONE, so reShow before any hide
     * does nothing.
     */
    private int preVisibility = View.GONE;
    /**
     * Created on the first POS_NEWS show and reused afterwards; cancelled on detach and on the
     * channel-enter event.
     */
    private ShowAfterOneMinuteRunnable showRunnable;

    /**
     * Both flags are set only in onPopularChannelEnter and are never reset here, so the navi and
     * news positions stay blocked for the rest of the process.
     */
    public static boolean hasShownInPermanentBottomLayer = false;
    public static boolean hasClickedInNewsContentLayer = false;

    public LikePopularBubble(Context context) {
        super(context);
        init();
    }

    public LikePopularBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LikePopularBubble(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates into this frame and rounds the avatar. The account picture is loaded only when it
     * is non-empty and the account is not a guest; otherwise the layout's own image stays.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.guide_like_popular_bubble_layout, this, true);
        YdRoundedImageView accountImage = (YdRoundedImageView) findViewById(R.id.account_image);
        accountImage.withRoundAsCircle(true);
        String profileImage = GlobalDataCache.getInstance().getActiveAccount().profileImage;
        if (!TextUtils.isEmpty(profileImage)
                && !GlobalDataCache.getInstance().getActiveAccount().isGuestAccount()) {
            accountImage.setImageUrl(profileImage, 4, true);
        }
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Either experiment switch sets the force-refresh flag; if both are on, it is simply set
        // twice.
        if (ExperimentManager.getInstance().getExperiment(HotGuideExperiment.class).allowPermanentBottomLayer()) {
            AppBaseFragment.isForceRefreshChannel = true;
        }
        if (ExperimentManager.getInstance().getExperiment(HotGuideExperiment.class).allowNewsContentLayer()) {
            AppBaseFragment.isForceRefreshChannel = true;
        }
        // Hides without animation before launching, then reports using the position recorded by
        // the last show call.
        hide(false);
        doClickReport(position);
        // The cast needs the view to sit in an Activity context; any other context throws
        // ClassCastException here.
        NavibarHomeActivity.launchToChannel((Activity) getContext(), "-999", false);
    }

    private void showInternal(String groupId, String channelId, String docId, String ctype, int position, boolean withAnimation) {

        // Both checks must pass; otherwise nothing changes and no view report is sent.
        if (isDefaultApp(groupId) && isHotChannel(channelId)) {
            if (withAnimation) {
                AnimationUtil.doFadeInAnimation(this);
            } else {
                setVisibility(VISIBLE);
            }
            doViewReport(docId, ctype, position);
        }
    }

    public void show(String groupId, String channelId, String docId, String ctype, int position, boolean withAnimation) {
        // Returning early here also skips updating the position field.
        if (getVisibility() == VISIBLE) {
            // Already showing
            return;
        }
        if (position == POS_NAVI) {
            if (ExperimentManager.getInstance().getExperiment(HotGuideExperiment.class).allowPermanentBottomLayer()
                    && !hasShownInPermanentBottomLayer) {
                showInternal(groupId, channelId, docId, ctype, POS_NAVI, withAnimation);
            }
        } else if (position == POS_NEWS) {
            if (ExperimentManager.getInstance().getExperiment(HotGuideExperiment.class).allowNewsContentLayer()
                    && !hasClickedInNewsContentLayer) {
                // One runnable is reused. A repeat call refreshes its data and restarts the wait,
                // so the delayed show runs once, with the latest arguments.
                if (showRunnable == null) {
                    // Example: POS_NEWS calls at t=0 and t=600 ms give a single show at t=1600 ms,
                    // using the second call's arguments.
                    showRunnable = new ShowAfterOneMinuteRunnable(groupId, channelId, docId, ctype, POS_NEWS, withAnimation);
                } else {
                    showRunnable.updateData(groupId, channelId, docId, ctype, POS_NEWS, withAnimation);
                }
                removeCallbacks(showRunnable);
                postDelayed(showRunnable, 1000L);
            }
        } else if (position == POS_NONE) {
            // POS_NONE ignores both static flags and is held back only for the control group.
            if (!ExperimentManager.getInstance().getExperiment(HotGuideExperiment.class).isControlGroup()) {
                showInternal(groupId, channelId, docId, ctype, POS_NONE, withAnimation);
            }

        }
        this.position = position;

    }

    /**
     * Page and card depend on the position; only POS_NEWS adds doc id and content type. Any other
     * position value submits nothing.
     */
    private void doViewReport(String docId, String ctype, int position) {
        if (position == POS_NAVI) {
            new Report.Builder(1909)
                    .page(17)
                    .card(128)
                    .submit();
        } else if (position == POS_NEWS) {
            new Report.Builder(1909)
                    .page(34)
                    .card(131)
                    .docId(docId)
                    .cType(ctype)
                    .submit();
        } else if (position == POS_NONE) {
            new Report.Builder(1909)
                    .page(17)
                    .card(126)
                    .submit();
        }
    }

    /**
     * The first branch tests the parameter and the others test the field; onClick passes the
     * field, so both mean the same value there.
     */
    private void doClickReport(int position) {
        if (position == POS_NAVI) {
            new Report.Builder(1910)
                    .page(17)
                    .card(128)
                    .submit();
        } else if (this.position == POS_NEWS) {
            new Report.Builder(1910)
                    .page(34)
                    .card(131)
                    .submit();
        } else if (this.position == POS_NONE) {
            new Report.Builder(1910)
                    .page(17)
                    .card(126)
                    .submit();
        }
    }

    /**
     * Only POS_NAVI acts. Under the permanent-bottom experiment the bubble hides only after the
     * channel-enter flag is set; without that experiment it always hides.
     */
    public void hide(@POSITION int position, boolean withAnimation) {
        if (position == POS_NAVI) {
            if (ExperimentManager.getInstance().getExperiment(HotGuideExperiment.class).allowPermanentBottomLayer()) {
                if (hasShownInPermanentBottomLayer) {
                    hide(withAnimation);
                }
            } else {
                hide(withAnimation);
            }
        }
    }

    public void hide(boolean withAnimation) {
        // Recorded before the early return. So visible → hide stores VISIBLE, but a second hide
        // stores GONE, and a later reShow then does nothing.
        preVisibility = getVisibility();
        if (getVisibility() == GONE) {
            // Already hidden.
            return;
        }
        if (withAnimation) {
            AnimationUtil.doFadeOutAnimation(this);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Restores visibility directly, with no animation, no report and no flag or experiment checks.
     */
    public void reShow() {
        if (preVisibility == View.VISIBLE) {
            setVisibility(VISIBLE);
        }
    }


    private boolean isDefaultApp(String groupId) {
        // equalsIgnoreCase returns false for null, so a null id never matches.
        return "g181".equalsIgnoreCase(groupId);
    }

    private boolean isHotChannel(String channelId) {
        return "-998".equalsIgnoreCase(channelId);
    }

    /**
     * Inner (non-static) class, so run calls this view's showInternal with the latest stored
     * arguments.
     */
    private class ShowAfterOneMinuteRunnable implements Runnable {
        String groupId;
        String channelId;
        String docId;
        String ctype;
        int position;
        boolean withAnimation;

        public ShowAfterOneMinuteRunnable(String groupId, String channelId, String docId, String ctype, int position, boolean withAnimation) {
            updateData(groupId, channelId, docId, ctype, position, withAnimation);
        }

        public void updateData(String groupId, String channelId, String docId, String ctype, int position, boolean withAnimation) {
            this.groupId = groupId;
            this.channelId = channelId;
            this.docId = docId;
            this.ctype = ctype;
            this.position = position;
            this.withAnimation = withAnimation;
        }

        @Override
        public void run() {
            // Goes straight to showInternal. The flag and experiment checks in show applied only
            // when posting, which is why detach and the channel-enter event remove the pending
            // post.
            showInternal(groupId, channelId, docId, ctype, position, withAnimation);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows attach/detach, so a re-attached bubble subscribes again.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (showRunnable != null) {
            // Cancels a pending delayed show so it cannot run on a detached view.
            removeCallbacks(showRunnable);
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onPopularChannelEnter(EnterPopularChannelEvent event) {
        // Runs on the main thread: blocks future navi and news showings, drops any pending show
        // and hides at once.
        hasShownInPermanentBottomLayer = true;
        hasClickedInNewsContentLayer = true;
        if (showRunnable != null) {
            removeCallbacks(showRunnable);
        }
        hide(false);
    }

    /**
     * Lint restricts arguments annotated with POSITION to the three constants; the check is
     * source-only, and only hide(int, boolean) uses it.
     */
    @IntDef({POS_NAVI, POS_NEWS, POS_NONE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface POSITION {
    }
}
