/*
 * Binds a sticky interest card that starts as a 52 dp collapsed bar and grows into the full
 * chooser when tapped. The static sExpanded flag is shared by every instance, so after one
 * expansion later binds go straight to the expanded state. A ValueAnimator rebuilt on each bind
 * tweens the row height from the collapsed height to the measured expanded height. It cross-fades
 * the chooser against the bar and the wide dividers against the narrow ones, and on end expand()
 * snaps every view to its final state. Which dividers show depends on the row's adapter position,
 * the list size and the card before it.
 */
package com.wellatro.news.ui.interestsplash.viewholder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.wellatro.news.R;
import com.wellatro.news.common.util.ReportGuestFirstEnterOnlineUtils;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.interestsplash.card.ChooseInterestStickyCard;
import com.wellatro.news.ui.interestsplash.util.InterestNavigator;
import com.wellatro.news.ui.interestsplash.view.ChooseInterestView;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.util.DensityUtil;

public class ChooseInterestStickyCardViewHolder extends BaseChooseInterestViewHolder<ChooseInterestStickyCard> {
    private static final String UMENG_EVENT_ID_CHOOSE_INTEREST_STICKY = "chooseInterestSticky";
    /**
     * Static, so one expansion applies to every sticky holder in the process; set true by the
     * collapsed bar's click.
     */
    public static boolean sExpanded;
    /**
     * Row height in pixels while collapsed, and the start value of the animation.
     */
    private final int mCollapsedHeight = DensityUtil.dp2px(52);
    /**
     * Height of one wide divider, added to the expanded height for each wide divider that shows.
     */
    private final int mDividerHeight = DensityUtil.dp2px(6);
    private final ChooseInterestView mChooseInterestView;
    private final View mChooseInterestCollapsedView;
    private final View mChooseInterestCollapsedCloseView;
    private final View mTopWideDividerView;
    private final View mBottomWideDividerView;
    private final View mTopNarrowDividerView;
    private final View mBottomNarrowDividerView;

    /**
     * Rebuilt on every bind so its end height and captured card match the current card.
     */
    private ValueAnimator mAnimator;
    /**
     * Adapter position captured at bind; every divider check reads it.
     */
    private int mPosition;

    public ChooseInterestStickyCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_choose_interest_sticky);
        mChooseInterestView = (ChooseInterestView) findViewById(R.id.choose_interest_view);
        mChooseInterestCollapsedView = findViewById(R.id.choose_interest_collapsed_view);
        mChooseInterestCollapsedCloseView = findViewById(R.id.choose_interest_collapsed_close_view);
        mTopWideDividerView = findViewById(R.id.choose_interest_top_wide_divider_view);
        mBottomWideDividerView = findViewById(R.id.choose_interest_bottom_wide_divider_view);
        mTopNarrowDividerView = findViewById(R.id.choose_interest_top_narrow_divider_view);
        mBottomNarrowDividerView = findViewById(R.id.choose_interest_bottom_narrow_divider_view);
    }

    /**
     * Builds the expand animation for this card. Each frame sets the row height to the animated
     * value and fades views by the fraction: the chooser and wide dividers fade in, the bar and
     * narrow dividers fade out, and each divider changes only when its check says it belongs. On
     * end it calls expand to fix final alpha, visibility and height.
     */
    private void initAnimator(final ChooseInterestStickyCard chooseInterestStickyCard, final ActionHelperRelatedData relatedData) {
        // The end value relies on the chooser having been measured in onBindViewHolder before this
        // call.
        mAnimator = ValueAnimator.ofInt(mCollapsedHeight, getExpandedHeight(chooseInterestStickyCard, relatedData));
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float fraction = animation.getAnimatedFraction();
                // With 156 px collapsed (52 dp at density 3) and 800 px expanded, a frame whose
                // value is 478 sets the row to 478 px.
                final int newHeight = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                layoutParams.height = newHeight;
                itemView.setLayoutParams(layoutParams);

                mChooseInterestView.setAlpha(fraction);
                mChooseInterestCollapsedView.setAlpha(1.0f - fraction);

                if (needTopDivider(chooseInterestStickyCard, relatedData)) {
                    mTopWideDividerView.setAlpha(fraction);
                    mTopNarrowDividerView.setAlpha(1.0f - fraction);
                }
                if (needBottomNarrowDivider()) {
                    mBottomNarrowDividerView.setAlpha(1.0f - fraction);
                }
                if (needBottomWideDivider()) {
                    mBottomWideDividerView.setAlpha(fraction);
                }
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls this after cancel, so a cancelled animation still finishes in
                // the expanded layout.
                super.onAnimationEnd(animation);
                expand(chooseInterestStickyCard, relatedData);
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
    }

    @Override
    public void onBindViewHolder(final ChooseInterestStickyCard chooseInterestStickyCard, @Nullable final ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(chooseInterestStickyCard, relatedData);
        // Read before any divider is decided, because needTopDivider and the bottom checks use it.
        mPosition = getAdapterPosition();
        // Measures the chooser at full screen width with unbounded height, so its measured height
        // is available for the expanded height even while it is GONE.
        mChooseInterestView.measure(View.MeasureSpec.makeMeasureSpec(DensityUtil.getScreenWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(DensityUtil.getScreenHeight(), View.MeasureSpec.UNSPECIFIED));
        // Built after measuring so the end value uses the new measured height.
        initAnimator(chooseInterestStickyCard, relatedData);
        mChooseInterestCollapsedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportExpand();
                // Set before the animation starts, so a rebind during or after it shows the card
                // expanded.
                sExpanded = true;
                // These views come from collapse at alpha 0, so making them visible lets the
                // animation fade them in.
                mChooseInterestView.setVisibility(View.VISIBLE);
                if (needTopDivider(chooseInterestStickyCard, relatedData)) {
                    mTopWideDividerView.setVisibility(View.VISIBLE);
                }
                if (needBottomWideDivider()) {
                    mBottomWideDividerView.setVisibility(View.VISIBLE);
                }
                mAnimator.start();
            }
        });
        mChooseInterestCollapsedCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends an unsubmitted answer and removes the card, but unlike the base close
                // button it logs no close report.
                mPresenter.sendAnswerWithoutSubmit(getDuration(), getQuestion());
                closeCard(chooseInterestStickyCard);
            }
        });

        // When not yet expanded, it shows the bar and logs a show event; once expanded, binds skip
        // straight to the expanded state and log no show.
        if (!sExpanded) {
            collapse(chooseInterestStickyCard, relatedData);
            reportShow();
        } else {
            expand(chooseInterestStickyCard, relatedData);
        }
    }

    private void reportExpand() {
        ReportGuestFirstEnterOnlineUtils.expandChooseInterestStickyCard();
        reportUmeng(UMENG_PARAM_EXPAND);
    }

    /**
     * True only when a card sits above this one and the card's needWideDividerBetweenPreviousCard
     * check on that previous card, fetched from the adapter, returns false. Position 0 never gets
     * a top divider.
     */
    private boolean needTopDivider(ChooseInterestStickyCard chooseInterestStickyCard, ActionHelperRelatedData relatedData) {
        if (mPosition > 0) {
            Card preCard = (Card) ((INewsAdapter) relatedData.adapter).getNewsItem(mPosition - 1);
            return !chooseInterestStickyCard.needWideDividerBetweenPreviousCard(preCard);
        }
        return false;
    }

    /**
     * True for every row except the first and last; for example, with 10 items, positions 1 to 8.
     */
    private boolean needBottomNarrowDivider() {
        return mPosition != 0 && mPosition != ((INewsAdapter) relatedData.adapter).getNewsCount() - 1;
    }

    /**
     * True for every row except the last; for example, with 10 items, false only at position 9.
     */
    private boolean needBottomWideDivider() {
        return mPosition != ((INewsAdapter) relatedData.adapter).getNewsCount() - 1;
    }

    /**
     * Puts every view in the collapsed state. The wide dividers and chooser are hidden at alpha 0,
     * the bar is shown at alpha 1, each narrow divider shows only where its check allows, and the
     * row takes the collapsed height. Alpha is reset along with visibility so a reused holder
     * starts the animation from known values.
     */
    private void collapse(ChooseInterestStickyCard chooseInterestStickyCard, ActionHelperRelatedData relatedData) {
        mTopWideDividerView.setAlpha(0.0f);
        mTopWideDividerView.setVisibility(View.GONE);
        if (needTopDivider(chooseInterestStickyCard, relatedData)) {
            mTopNarrowDividerView.setAlpha(1.0f);
            mTopNarrowDividerView.setVisibility(View.VISIBLE);
        } else {
            mTopNarrowDividerView.setAlpha(0.0f);
            mTopNarrowDividerView.setVisibility(View.GONE);
        }
        if (needBottomNarrowDivider()) {
            mBottomNarrowDividerView.setAlpha(1.0f);
            mBottomNarrowDividerView.setVisibility(View.VISIBLE);
        } else {
            mBottomNarrowDividerView.setAlpha(0.0f);
            mBottomNarrowDividerView.setVisibility(View.GONE);
        }
        mChooseInterestView.setAlpha(0.0f);
        mChooseInterestView.setVisibility(View.GONE);
        mBottomWideDividerView.setAlpha(0.0f);
        mBottomWideDividerView.setVisibility(View.GONE);
        mChooseInterestCollapsedView.setAlpha(1.0f);
        mChooseInterestCollapsedView.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.height = mCollapsedHeight;
        itemView.setLayoutParams(layoutParams);
    }

    /**
     * The mirror of collapse, and also the animation's end step. The narrow dividers and bar are
     * hidden, the chooser is shown, each wide divider shows only when its check passes, and the
     * row takes the expanded height.
     */
    private void expand(ChooseInterestStickyCard chooseInterestStickyCard, ActionHelperRelatedData relatedData) {
        mTopNarrowDividerView.setAlpha(0.0f);
        mTopNarrowDividerView.setVisibility(View.GONE);
        mBottomNarrowDividerView.setAlpha(0.0f);
        mBottomNarrowDividerView.setVisibility(View.GONE);

        if (needTopDivider(chooseInterestStickyCard, relatedData)) {
            mTopWideDividerView.setAlpha(1.0f);
            mTopWideDividerView.setVisibility(View.VISIBLE);
        } else {
            mTopWideDividerView.setAlpha(0.0f);
            mTopWideDividerView.setVisibility(View.GONE);
        }

        if (needBottomWideDivider()) {
            mBottomWideDividerView.setAlpha(1.0f);
            mBottomWideDividerView.setVisibility(View.VISIBLE);
        } else {
            mBottomWideDividerView.setAlpha(0.0f);
            mBottomWideDividerView.setVisibility(View.GONE);
        }
        mChooseInterestView.setAlpha(1.0f);
        mChooseInterestView.setVisibility(View.VISIBLE);
        mChooseInterestCollapsedView.setAlpha(0.0f);
        mChooseInterestCollapsedView.setVisibility(View.GONE);

        ViewGroup.LayoutParams layoutParams =  itemView.getLayoutParams();
        layoutParams.height = getExpandedHeight(chooseInterestStickyCard, relatedData);
        itemView.setLayoutParams(layoutParams);
    }

    /**
     * The chooser's measured height plus one divider height for each wide divider that shows; for
     * example, 600 px measured at density 3 with both dividers gives 600 + 18 + 18 = 636 px.
     */
    private int getExpandedHeight(ChooseInterestStickyCard chooseInterestStickyCard, ActionHelperRelatedData relatedData) {
        int height = 0;
        if (needTopDivider(chooseInterestStickyCard, relatedData)) {
            height = height + mDividerHeight;
        }
        if (needBottomWideDivider()) {
            height = height + mDividerHeight;
        }
        height = height + mChooseInterestView.getMeasuredHeight();
        return height;
    }

    @Override
    protected void onCloseClick() {
        InterestNavigator.getInstance().closeChooseInterestStickyCard();
    }

    @Override
    protected ChooseInterestView provideChooseInterestView() {
        return mChooseInterestView;
    }

    @Override
    protected String umengEventId() {
        return UMENG_EVENT_ID_CHOOSE_INTEREST_STICKY;
    }
}
