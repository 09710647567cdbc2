/*
 * Base for template cards in the news list. Both constructors end in init, which makes the whole
 * item view clickable with this holder as its listener. While the holder is attached, a receiver
 * listens for night-mode broadcasts. When a card with a non-empty id is bound, it passes that
 * card's read state from the global cache to onNightModeChanged, and onDetach unregisters it.
 * showItemData runs after both bind and attach, so subclasses render from the current card in
 * either order.
 */
package com.wellatro.news.ui.newslist.cardWidgets.commontemplate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.template.BaseTemplate;
import com.wellatro.news.ui.newslist.newstructure.card.helper.BaseCardViewActionHelper;
import com.wellatro.nightmode.util.NMAssistBroadcastUtil;

public abstract class BaseTemplateViewHolder<GenericCard extends BaseTemplate, ActionHelper extends BaseCardViewActionHelper<GenericCard>>
        extends BaseItemViewHolderWithExtraData<GenericCard, ActionHelper> implements View.OnClickListener {

    // 夜间模式切换时通过广播通知
    private BroadcastReceiver mNightModeReceiver;

    public BaseTemplateViewHolder(ViewGroup parent, @LayoutRes int layoutRes, ActionHelper helper) {
        super(parent, layoutRes, helper);
        init();
    }

    public BaseTemplateViewHolder(View itemView, ActionHelper helper) {
        super(itemView, helper);
        actionHelper = helper;
        init();
    }

    public void init() {
        itemView.setOnClickListener(this);
    }

    @Override
    public void onAttach() {
        mNightModeReceiver = NMAssistBroadcastUtil.registerNMAssistBroadcast(getContext(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast can arrive before any card is bound, so a null card or an empty id
                // is ignored.
                if (card != null && !TextUtils.isEmpty(card.id)) {
                    GlobalDataCache cache = GlobalDataCache.getInstance();
                    onNightModeChanged(cache
                            .isDocAlreadyRead(card.id));
                }
            }
        });

        showItemData();
    }

    /**
     * Hook for subclasses; hasRead is the read flag of the bound card in the global cache.
     */
    protected void onNightModeChanged(boolean hasRead) {

    }

    @Override
    public void onDetach() {
        // Pairs with the registration in onAttach; without it each attach would leave one more
        // receiver registered.
        NMAssistBroadcastUtil.unregisterNMAssistBroadcast(getContext(), mNightModeReceiver);
    }

    @Override
    public void onBindViewHolder(GenericCard card, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(card, relatedData);
        showItemData();
    }

    protected void showItemData() {
    }

    @Override
    public void onClick(View v) {

    }
}
