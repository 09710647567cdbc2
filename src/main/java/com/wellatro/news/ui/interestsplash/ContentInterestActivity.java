/*
 * Shows six interest icons that play a staggered entry animation, then lets the user toggle
 * choices through ContentPresenter, which holds the items and their selection state. Each icon
 * also has its own animator in animatorMap, switched between numbered states as selections change.
 * The user leaves for home by tapping OK, by reaching three selections, or by letting a 10-second
 * timer fire while nothing is selected; each path calls launchNavibarHomeActivty and then
 * sendAnswer with a position tag. The first icon tap cancels that timer by clearing and nulling
 * mHandler, which the runnable and onDestroy also check.
 */
package com.wellatro.news.ui.interestsplash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.InterestBean;
import com.wellatro.news.ui.interestsplash.presenter.ContentPresenter;
import com.wellatro.news.ui.interestsplash.util.InterestAnimationUtils;
import com.wellatro.news.util.ResourceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 针对新用户兴趣选择
 */
public class ContentInterestActivity extends BaseInterestActivity implements View.OnClickListener {

    private static final int VIEW_COUNT = 6;
    /**
     * Indexed in parallel with imageViews: entry i of startPoint and clockwise is the start point
     * and direction handed to getAnimator for icon i.
     */
    private static final int[] startPoint = new int[]{3, 3, 1, 2, 0, 1};
    private static final boolean[] clockwise = new boolean[]{false, false, true, false, true, false};
    private static final int MAX_CHOICE_COUNT = 3;
    private ImageView leftOne;
    private ImageView rightOne;
    private TextView btnOK;
    /**
     * Slots 0-2 hold the left_* views and slots 3-5 the right_* views, as filled in initWidgets;
     * setData and the click listeners rely on this slot order.
     */
    private ImageView[] imageViews = new ImageView[VIEW_COUNT];
    /**
     * Per-icon animator keyed by the ImageView itself; filled in initAnimator and read on every
     * selection change and state switch.
     */
    private Map<View, Animator> animatorMap = new HashMap();
    /**
     * Counts selections made through icon taps; it only moves when the tapped view has an animator
     * in animatorMap, and reaching MAX_CHOICE_COUNT triggers navigation.
     */
    private int maxChoice;
    /**
     * Delay in milliseconds before the auto-enter check: 10 * 1000 = 10000 ms.
     */
    private long autoEnterTime = 10 * 1000;
    private Handler mHandler;
    private ContentPresenter mPresenter;

    public static void launch(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ContentInterestActivity.class);
        context.startActivity(intent);
        // When started from a live Activity, the caller leaves with fade_out while the new screen
        // gets no enter animation (resource 0).
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                activity.overridePendingTransition(0, R.anim.fade_out);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_interest);
        initWidgets();
        // The timer is posted before mPresenter exists, so the runnable null-checks the presenter;
        // it fires 10 s later on this thread's looper, after onCreate has finished.
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Auto-enters only if nothing is selected at that moment; the handler then clears
                // itself either way, so later code sees null.
                if (mPresenter != null && !mPresenter.hasSelection()) {
                    mPresenter.launchNavibarHomeActivty(ContentInterestActivity.this);
                    mPresenter.sendAnswer(true, "autoEnter", getWaitTime());
                }
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                }
            }
        }, autoEnterTime);
        mPresenter = new ContentPresenter(this);
        mPresenter.loadData(null);
        mPresenter.setQuestion(ResourceUtil.getString(R.string.content_interest_title));
        mPresenter.reportOnlineViewLog("contentInterest");
    }

    private void initWidgets() {
        btnOK = (TextView) findViewById(R.id.btnOK);
        btnOK.setOnClickListener(this);
        // Stays hidden until the first icon tap makes it visible.
        btnOK.setVisibility(View.INVISIBLE);

        leftOne = (ImageView) findViewById(R.id.left_one);
        rightOne = (ImageView) findViewById(R.id.right_one);
        imageViews[0] = leftOne;
        imageViews[1] = (ImageView) findViewById(R.id.left_two);
        imageViews[2] = (ImageView) findViewById(R.id.left_three);
        imageViews[3] = rightOne;
        imageViews[4] = (ImageView) findViewById(R.id.right_two);
        imageViews[5] = (ImageView) findViewById(R.id.right_three);

        // Must run after imageViews is filled, because it maps and scales each slot.
        initAnimator();

        for (int i = 0; i < imageViews.length; i++) {
            // Copy of the loop index captured by the anonymous listener, so slot i always toggles
            // presenter item i.
            final int index = i;
            imageViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPresenter != null && mPresenter.getItem(index) != null) {
                        // The new state is the opposite of the item's current one; select applies
                        // it before the view is refreshed from the same item.
                        final boolean isSelected = !mPresenter.getItem(index).isSelected();
                        mPresenter.select(index, isSelected);
                        updateItemSelected(view, mPresenter.getItem(index));
                        btnOK.setVisibility(View.VISIBLE);
                        // Any tap, even a deselect, cancels the auto-enter timer for good.
                        if (mHandler != null) {
                            mHandler.removeCallbacksAndMessages(null);
                            mHandler = null;
                        }
                    }
                }
            });
        }
    }

    private void updateItemSelected(View view, InterestBean info) {
        if (view instanceof ImageView) {
            if (info == null) return;
            changeDrawable((ImageView) view, info);
            InterestAnimationUtils.clickAnimation(view);
            // Example: tapping three unselected icons in a row moves maxChoice 0→1→2→3, and the
            // third tap navigates; deselecting one drops the count back by one.
            if (animatorMap.get(view) != null) {
                Animator animator = animatorMap.get(view);
                if (info.isSelected()) {
                    InterestAnimationUtils.changeAnimatorState(2, animator);
                    maxChoice++;
                } else if (!info.isSelected()) {
                    InterestAnimationUtils.changeAnimatorState(1, animator);
                    maxChoice--;
                }
            }
            // The button gets the drawable only while the presenter reports a selection; with none
            // it has no background.
            btnOK.setBackground(mPresenter.hasSelection() ? ResourceUtil.getDrawable(R.drawable.gender_unselected_button_bg) : null);
            if (maxChoice == MAX_CHOICE_COUNT) {
                enterNextPageAndChoice("sectedThree");
            }
        }
    }

    private void initAnimator() {
        AnimatorSet enterAnimatorSet = new AnimatorSet();
        for (int i = 0; i < imageViews.length; i++) {
            if (imageViews[i] != null) {
                animatorMap.put(imageViews[i], InterestAnimationUtils.getAnimator(imageViews[i], startPoint[i], clockwise[i]));
            }
        }
        // All six scale animators run together; the last argument rises by 50 from 0 to 250 in the
        // order right_one, left_two, right_three, left_one, right_two, left_three, and right_one
        // alone gets 400 rather than 200 as its second argument.
        enterAnimatorSet.playTogether(InterestAnimationUtils.scaleAnimator(rightOne, 400, 0),
                InterestAnimationUtils.scaleAnimator(imageViews[1], 200, 50),
                InterestAnimationUtils.scaleAnimator(imageViews[5], 200, 100),
                InterestAnimationUtils.scaleAnimator(leftOne, 200, 150),
                InterestAnimationUtils.scaleAnimator(imageViews[4], 200, 200),
                InterestAnimationUtils.scaleAnimator(imageViews[2], 200, 250));
        enterAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Once the whole entry set ends, every per-icon animator is switched to state 0.
                changeAnimatorState(0);
            }
        });
        enterAnimatorSet.start();
    }

    /**
     * Applies one state code to the animator of each slot; a slot missing from animatorMap passes
     * null to the utility.
     */
    private void changeAnimatorState(int type) {
        for (int i = 0; i < imageViews.length; i++) {
            Animator animator = animatorMap.get(imageViews[i]);
            InterestAnimationUtils.changeAnimatorState(type, animator);
        }
    }

    private void changeDrawable(ImageView imageView, InterestBean contentBean) {
        // Leaves the current image untouched when either resource id is 0, so items without a
        // highlighted variant keep their look.
        if (contentBean == null || imageView == null || contentBean.getResId() == 0 || contentBean.getResHighId() == 0) {
            return;
        }
        imageView.setImageResource(contentBean.isSelected() ? contentBean.getResHighId() : contentBean.getResId());
    }

    @Override
    public String pageName() {
        return "ContentInterest";
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Puts every icon animator into state 3 before the presenter reports and is released.
        changeAnimatorState(3);
        if (mPresenter != null) {
            mPresenter.sendAnswer(true, "black", getWaitTime());
            mPresenter.onDestroy();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void setData(List<InterestBean> beanList) {
        if (beanList != null) {
            // Item i is drawn into imageViews[i] using its normal resource, the one changeDrawable
            // uses when unselected.
            for (int i = 0, size = beanList.size(); i < size; i++) {
                imageViews[i].setImageResource(beanList.get(i).getResId());
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only btnOK is registered with this listener; the icons use their own listeners.
        switch (view.getId()) {
            case R.id.btnOK:
                enterNextPageAndChoice("button");
                break;
        }
    }

    /**
     * Shared by the OK button ("button") and the three-selection path ("sectedThree"); this path
     * passes false to sendAnswer, while the timer and onDestroy pass true.
     */
    private void enterNextPageAndChoice(String umengPoistion) {
        if (mPresenter != null) {
            mPresenter.launchNavibarHomeActivty(this);
            mPresenter.sendAnswer(false, umengPoistion, getWaitTime());
        }
    }
}
