/*
 * Shows four tappable images in a flow layout and turns one tap into an answer. Construction
 * inflates the items and keeps their ImageViews in mAllItems; upDataViewInfo later fills their
 * drawables from a bean list indexed by each image's tag. A tap tells the presenter, for every
 * item, whether it was chosen, sends the answer with a wait time, and runs a 200 ms fade of the
 * untapped images, after which the presenter opens the home screen. setPresenter must come before
 * a tap, or selection, answer and navigation are skipped.
 */
package com.wellatro.news.ui.interestsplash.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellatro.customwidgets.layout.FlowLayoutWithGravity;
import com.wellatro.news.R;
import com.wellatro.news.data.InterestBean;
import com.wellatro.news.ui.interestsplash.IWaitTime;
import com.wellatro.news.ui.interestsplash.presenter.GenderExpectationPresenter;
import com.wellatro.news.util.ResourceUtil;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class GenderExpectationContentView extends LinearLayout{

    /**
     * One set reused for every tap; while it is started, further taps are ignored, so a running
     * animation produces a single answer.
     */
    private final AnimatorSet animatorSet = new AnimatorSet();
    /**
     * Holds the builder from the latest play call so later items in the click loop can be joined
     * to run together with the first.
     */
    private AnimatorSet.Builder builder;
    /**
     * Item ImageViews in creation order, so a list index equals the tag each image carries (0 to
     * 3).
     */
    private List<View> mAllItems = new ArrayList<>();
    private GenderExpectationPresenter mPresenter;
    private FlowLayoutWithGravity flowLayoutWithGravity;

    public GenderExpectationContentView(Context context) {
        super(context);
        init();
    }

    public GenderExpectationContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GenderExpectationContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Clears any children from the inflated flow layout and fills it with four freshly inflated
     * items, passing 2 to setLineMaxCount first.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_gender_expectation_content, this);
        flowLayoutWithGravity = findViewById(R.id.flowLayout);
        flowLayoutWithGravity.removeAllViews();
        flowLayoutWithGravity.setLineMaxCount(2);
        for (int i = 0; i < 4; i++) {
            View itemView =  makeItemView(flowLayoutWithGravity, i);
            if (itemView != null) {
                flowLayoutWithGravity.addView(itemView);
            }
        }
    }

    public void setPresenter(@NonNull GenderExpectationPresenter _presenter) {
        mPresenter = _presenter;
    }

    /**
     * Fades the whole view from transparent to opaque over 1000 ms and sets it VISIBLE when the
     * fade ends.
     */
    public void showAnimation(){
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(1000);
        this.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Inflates one item without attaching it, since init adds it, tags its image with the position
     * and registers it in mAllItems; returns null only when no parent is given, a case init skips.
     */
    private View makeItemView(ViewGroup viewGroup, int position) {
        if (viewGroup == null ) {
            return null;
        }
        View viewItem = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_gender_expectation_content_child, viewGroup, false);

        ImageView image = (ImageView) viewItem.findViewById(R.id.image);
        image.setOnClickListener(mItemClickListener);
        image.setTag(position);
        mAllItems.add(image);
        return viewItem;
    }

    public void upDataViewInfo(List<InterestBean> beanList){
        // A null or empty list leaves every image as it is.
        if(beanList == null || beanList.isEmpty()){
            return;
        }
        int size = mAllItems.size();
        int listSize = beanList.size();
        // Each image looks up the bean at its own tag; an image whose position is past the list,
        // whose bean is null or whose resId is 0 keeps its current drawable. With three beans, the
        // image tagged 3 stays unchanged.
        for(int i=0; i<size; i++){
            ImageView image = (ImageView) mAllItems.get(i);
            int pos = (int)image.getTag();
            if (pos < listSize && beanList.get(pos) != null) {
                int resId = beanList.get(pos).getResId();
                if (resId != 0) {
                    image.setImageDrawable(ResourceUtil.getDrawable(resId));
                }
            }
        }
    }

    /**
     * Fades the view from full opacity to 0.3 when the flag is true and keeps it at 1 otherwise;
     * the click handler passes true for every image but the tapped one, so only the tapped image
     * stays opaque.
     */
    private Animator getAnimation(View view, boolean isSelected) {
        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f, isSelected ? 0.3f : 1f);
        return valueAnimator;
    }

    private final OnClickListener mItemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (animatorSet.isStarted()) {
                return;
            }
            // The tag was set in makeItemView, so it equals the tapped item's index in mAllItems.
            final int finalIndex = (int)v.getTag();
            for (int i =0 ; i<mAllItems.size();i++){
                if (mPresenter!=null)
                    mPresenter.select(i , i== finalIndex);
                // The first item's animator anchors the set with play and each later one is
                // attached with builder.with, so all fades start together.
                if ( i == 0 ) {
                    builder = animatorSet.play(getAnimation(mAllItems.get(i), i != finalIndex ));
                } else if(builder != null){
                    builder.with(getAnimation(mAllItems.get(i),  i!= finalIndex ));
                }
            }
            if (mPresenter!=null){
                // The wait time comes from the hosting context only when it implements IWaitTime;
                // otherwise 0 is sent.
                long waitTime = (getContext() instanceof IWaitTime) ? ((IWaitTime) getContext()).getWaitTime() : 0;
                mPresenter.sendAnswer(false,"GenderException",waitTime);
            }
            // Drops listeners from earlier runs so home navigation is registered once for this
            // run.
            animatorSet.removeAllListeners();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mPresenter!=null)
                        mPresenter.launchNavibarHomeActivty(getContext());
                }
            });
            // Applies the same 200 ms duration to every child animator in the set.
            animatorSet.setDuration(200);
            animatorSet.start();
        }
    };


    /**
     * Clears view-system animations left on the item images; animatorSet itself is not touched
     * here.
     */
    public void onDestroy() {
        for (View view:mAllItems) {
            if (view.getAnimation() != null) {
                view.clearAnimation();
            }
        }
    }
}
