package com.wellatro.news.ui.newslist.cardWidgets.bottompanel;

import android.content.Context;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.util.TextUtils;

/**
 * a factory to create bottomPanelView according to card's displayScope
 */
public class BottomPanelFactoryAccordingToDisplayScope<GenericCard extends Card> implements IBottomPanelFactory<GenericCard> {
    private IBottomPanelView<GenericCard> bottomPanelView;
    private GenericCard previousCard;

    @Override
    public IBottomPanelView<GenericCard> createBottomPanel(Context context, GenericCard card) {
        // A new panel is built only when none exists yet or the display scope, cType or displayType
        // differs from the previous card's. Otherwise the same instance is returned, and callers can rely on that
        // identity to skip re-adding the view. previousCard is set whenever bottomPanelView is.
        if (bottomPanelView == null || !TextUtils.equals(card.displayScope, previousCard.displayScope)
                || !TextUtils.equals(card.cType, previousCard.cType) || card.displayType != previousCard.displayType) {
            createBottomPanelView(context, card);
        }
        previousCard = card;
        return bottomPanelView;
    }

    private void createBottomPanelView(Context context, GenericCard card) {
        // The scope checks ignore case and take precedence. The cType and displayType checks are
        // exact matches and are reached only when the scope is neither value.
        if ("nearby".equalsIgnoreCase(card.displayScope)) {
            // 地方 空间
            bottomPanelView = new NearbyBottomPanel<GenericCard>(context);
        } else if ("theme_channel".equalsIgnoreCase(card.displayScope)) {
            // 特殊频道
            bottomPanelView = new ThemeChannelBottomPanel<GenericCard>(context);
        } else if (TextUtils.equals("feature", card.cType) && card.displayType == 122) {
            bottomPanelView = new MiguBottomPanel<GenericCard>(context);
        } else if (TextUtils.equals("zhibo_video", card.cType) && card.displayType == 100) {
            // 直播卡片
            bottomPanelView = new ZhiboBottomPanel(context);
        } else {
            bottomPanelView = new NormalBottomPanel<GenericCard>(context);
        }
    }
}
