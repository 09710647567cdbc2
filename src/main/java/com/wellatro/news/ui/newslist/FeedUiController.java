/*
 * A process-wide singleton that applies feed-card UI rules. inflateLayout fills a card from the
 * layout its interface supplies, and then, for padding-adjustable cards, asks the card to fix its
 * padding. adjustCardViewPadding descends through single-child wrappers to set horizontal padding.
 * The new-theme experiment flag is read once at construction and re-read only by
 * updateCurNewTheme, and applyFeedCardLabel chooses its dimension from that flag.
 */
package com.wellatro.news.ui.newslist;

import android.content.Context;
import android.support.annotation.DimenRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.NewUiTestNovExperiment;

public class FeedUiController {

    private static final String TAG = FeedUiController.class.getSimpleName();

    /**
     * Cached experiment result. It can be stale until updateCurNewTheme is called.
     */
    private boolean mbApplyNewTheme;

    private FeedUiController() {
        mbApplyNewTheme = ExperimentManager.getInstance().getExperiment(NewUiTestNovExperiment.class).isNewUiTestNov4();
    }

    /**
     * Holder-class idiom: the JVM creates the instance on the first getInstance call, and class
     * initialization guarantees that happens only once.
     */
    private static class InstanceHolder {
        static FeedUiController instance = new FeedUiController();
    }

    public static FeedUiController getInstance() {
        return InstanceHolder.instance;
    }

    public void inflateLayout(ViewGroup view) {
        if (view == null || view.getContext() == null) {
            return;
        }
        Context context = view.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // ISupportLayoutReplacement is checked first, so a view implementing both interfaces gets
        // the new-style layout and no padding callback.
        if (view instanceof ISupportLayoutReplacement) {
            final int layoutId = applyLayout((ISupportLayoutReplacement) view);
            inflater.inflate(layoutId, view);
        } else if (view instanceof ISupportPaddingAdjustment) {
            final int layoutId;
            ISupportPaddingAdjustment viewNeedAdjust = (ISupportPaddingAdjustment) view;
            layoutId = viewNeedAdjust.getLayoutResId();
            inflater.inflate(layoutId, view);
            // This runs after inflate because the children it adjusts exist only then.
            viewNeedAdjust.adjustCardViewPadding();
        }
    }

    @LayoutRes
    public int applyLayout(ISupportLayoutReplacement cardView) {
        return cardView.getNewStyleId();
    }

    /**
     * Example: a FrameLayout with a single LinearLayout child that has three children gets its
     * padding set on the LinearLayout. A non-ViewGroup, or a group with no children, is left
     * unchanged.
     */
    public void adjustCardViewPadding(View view) {
        if (!(view instanceof ViewGroup)) {
            return;
        }

        ViewGroup group = (ViewGroup) view;
        int childNodeSize = group.getChildCount();

        if (childNodeSize > 1) {
            int paddingSize = view.getContext().getResources().getDimensionPixelOffset(applyCardPadding());
            // Only the left and right padding are replaced; the top and bottom keep their current
            // values.
            view.setPadding(paddingSize, view.getPaddingTop(), paddingSize, view.getPaddingBottom());
        } else if (childNodeSize == 1) {
            adjustCardViewPadding(group.getChildAt(0));
        }
    }

    @DimenRes
    public int applyCardPadding() {
        return R.dimen.news_list_padding_left_ns;
    }

    @DimenRes
    public int applyFeedCardLabel() {
        // Selects the new-theme label dimension when the cached flag is set, and the older one
        // otherwise.
        return mbApplyNewTheme ? R.dimen.news_list_card_label_ns : R.dimen.news_list_card_label;
    }

    public void updateCurNewTheme() {
        mbApplyNewTheme = ExperimentManager.getInstance().getExperiment(NewUiTestNovExperiment.class).isNewUiTestNov4();
    }

    public boolean isCurApplyNewThemeForCard() {
        // Returns true whatever the experiment flag holds.
        return true;
    }

    public boolean isCurApplyNewTheme() {
        return mbApplyNewTheme;
    }

    public interface ISupportLayoutReplacement {
        @LayoutRes
        int getLayoutId();

        @LayoutRes
        int getNewStyleId();
    }

    public interface ISupportPaddingAdjustment {
        @LayoutRes
        int getLayoutResId();

        void adjustCardViewPadding();
    }

}
