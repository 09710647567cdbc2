/*
 * Fallback callbacks for card clicks and chosen feedback reasons when a panel has no helpers
 * bound.
 */
package com.wellatro.news.ui.newslist.cardWidgets.bottompanel;

import com.wellatro.news.ui.badfeedback.BadFeedbackReason;

public interface IBottomPanelAction {

    void onClickCard();

    void onClickBadFeedback(BadFeedbackReason reason);

}
