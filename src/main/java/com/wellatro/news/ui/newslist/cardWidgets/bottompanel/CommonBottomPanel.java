/*
 * Wraps one concrete bottom panel, chosen per card by a display-scope factory, and forwards every
 * interface call to it. Helpers, the panel action and the expand-area view are cached here as
 * well, because onBindData may swap in a new child that must receive them again.
 */
package com.wellatro.news.ui.newslist.cardWidgets.bottompanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IDislikeHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IOpenDocHelper;
import com.wellatro.nightmode.widget.YdFrameLayout;

/**
 * 通用的面板，其可以认为是也是多态的一个体现，具体bottomPanel展示什么，由数据决定，这里只是一个外壳
 */
public class CommonBottomPanel<GenericCard extends Card> extends YdFrameLayout implements
        IBottomPanelView<GenericCard> {


    /**
     * The child currently added to this layout; null until the first onBindData.
     */
    public IBottomPanelView<GenericCard> bottomPanelView;
    private IDislikeHelper<GenericCard> dislikeHelper;
    private IOpenDocHelper<GenericCard> openDocHelper;
    private IBottomPanelAction bottomPanelAction;
    /**
     * Created lazily on the first bind; it keeps the previous card to compare against, so one
     * instance stays with this shell.
     */
    private IBottomPanelFactory<GenericCard> bottomPanelFactory;
    /**
     * 扩展区域的反馈按钮
     */
    private View expandAreaView;

    public CommonBottomPanel(Context context) {
        super(context);
    }

    public CommonBottomPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonBottomPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onBindData(GenericCard card, boolean showTimeStamp) {
        if (bottomPanelFactory == null) {
            bottomPanelFactory = new BottomPanelFactoryAccordingToDisplayScope<GenericCard>();
        }
        IBottomPanelView<GenericCard> vBottomPanelView = bottomPanelFactory.createBottomPanel(getContext(), card);
        // The factory returns the same object when the card's scope, type and display type are
        // unchanged, so this reference check avoids removing and re-adding the child view on every
        // bind.
        if (vBottomPanelView != bottomPanelView) {
            bottomPanelView = vBottomPanelView;
            removeAllViews();
            addView(bottomPanelView.getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // Data goes in first because panels such as ChannelRecommendBottomPanel use the bound card
        // when setExpandAreaFeedbackView sets visibility; the cached values are then reapplied so
        // a freshly created child gets them too.
        bottomPanelView.onBindData(card, showTimeStamp);
        bottomPanelView.onBindActionHelper(dislikeHelper, openDocHelper);
        bottomPanelView.setExpandAreaFeedbackView(expandAreaView);
        bottomPanelView.setBottomPanelAction(bottomPanelAction);
    }

    @Override
    public void onBindActionHelper(IDislikeHelper<GenericCard> dislikeHelper, IOpenDocHelper<GenericCard> openDocHelper) {
        // Forward to the current child and keep a copy for any child a later bind creates.
        if (bottomPanelView != null) {
            bottomPanelView.onBindActionHelper(dislikeHelper, openDocHelper);
        }
        this.dislikeHelper = dislikeHelper;
        this.openDocHelper = openDocHelper;
    }

    @Override
    public void setBottomPanelAction(IBottomPanelAction bottomPanelAction) {
        if (bottomPanelView != null) {
            bottomPanelView.setBottomPanelAction(bottomPanelAction);
        }
        this.bottomPanelAction = bottomPanelAction;
    }

    @Override
    public void showFeedbackHint() {
        if (bottomPanelView != null) {
            bottomPanelView.showFeedbackHint();
        }
    }

    @Override
    public void setExpandAreaFeedbackView(View expandAreaView) {
        if (bottomPanelView != null) {
            bottomPanelView.setExpandAreaFeedbackView(expandAreaView);
        }
        this.expandAreaView = expandAreaView;
    }
}
