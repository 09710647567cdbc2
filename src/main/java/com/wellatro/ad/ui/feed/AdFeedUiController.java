/*
 * Process-wide singleton that applies feed card horizontal padding according to the new-UI-theme
 * experiment. The theme flag is cached when the instance is built and refreshed only by
 * updateUiTheme. Both padding methods read the dimension chosen by applyCardPadding.
 */
package com.wellatro.ad.ui.feed;

import android.support.annotation.DimenRes;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.ad.R;
import com.wellatro.ad.util.AdExperimentConfig;

public final class AdFeedUiController {

    /**
     * Cached result of the experiment check; it stays stale until updateUiTheme runs.
     */
    private boolean mbApplyNewTheme;

    /**
     * The holder class defers building the instance until getInstance first touches it, and class
     * loading makes that single build thread-safe.
     */
    private static class InstanceHolder {
        static AdFeedUiController instance = new AdFeedUiController();
    }

    public static AdFeedUiController getInstance() {
        return InstanceHolder.instance;
    }

    private AdFeedUiController() {
        mbApplyNewTheme = AdExperimentConfig.useNewUiTheme();
    }

    public void adjustCardViewPadding(View card) {
        // Descends through single-child groups and pads the first group that has two or more
        // children. For example, a frame holding one linear layout with three children pads the
        // linear layout; an empty group, or a view that is not a group, stops the walk unchanged.
        while (card instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) card;
            int count = viewGroup.getChildCount();
            if (count > 1) {
                int paddingLeft = card.getContext().getResources()
                        .getDimensionPixelOffset(applyCardPadding());
                // Only left and right are replaced, both with the same value; top and bottom
                // padding are kept.
                card.setPadding(paddingLeft, card.getPaddingTop(), paddingLeft, card.getPaddingBottom());
                break;
            } else if (count == 1) {
                card = viewGroup.getChildAt(0);
            } else { //if count <= 0
                break;
            }
        }
    }

    public void adjustCardSubViewPadding(View view) {
        // Pads every direct child, not the view itself; non-group views are left alone.
        if (view instanceof ViewGroup) {
            int paddingLeft = view.getContext().getResources()
                    .getDimensionPixelOffset(applyCardPadding());
            ViewGroup views = (ViewGroup) view;
            int count = views.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = views.getChildAt(i);
                child.setPadding(paddingLeft, child.getPaddingTop(), paddingLeft, child.getPaddingBottom());
            }
        }
    }

    @DimenRes
    public int applyCardPadding() {
        return mbApplyNewTheme ? R.dimen.ad_news_list_padding_ns : R.dimen.ad_news_list_padding_left;
    }

    /**
     * A fixed 15, whatever the theme flag says.
     */
    public int getCardPaddingSize() {
        return 15;
    }

    public void updateUiTheme() {
        mbApplyNewTheme = AdExperimentConfig.useNewUiTheme();
    }

}
