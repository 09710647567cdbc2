/*
 * Contract for card footer panels: bind a card, bind action helpers or a fallback action, attach a
 * feedback view, show the feedback hint and expose the Android view.
 */
package com.wellatro.news.ui.newslist.cardWidgets.bottompanel;

import android.view.View;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IDislikeHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IOpenDocHelper;

public interface IBottomPanelView<GenericCard extends Card> {

    void onBindData(GenericCard card, boolean showTimeStamp);

    void onBindActionHelper(IDislikeHelper<GenericCard> dislikeHelper, IOpenDocHelper<GenericCard> openDocHelper);

    void setBottomPanelAction(IBottomPanelAction bottomPanelAction);

    void showFeedbackHint();

    void setExpandAreaFeedbackView(View expandAreaView);

    View getView();

}
