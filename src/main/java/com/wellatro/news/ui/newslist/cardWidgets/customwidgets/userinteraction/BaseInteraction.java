/*
 * Holds the state shared by the panel's interaction helpers. Each subclass calls onBindData here
 * first to capture the card, the refresh data, the context and, when one is available, a lifecycle
 * owner. It then reads those fields in its own binding and click handling.
 */
package com.wellatro.news.ui.newslist.cardWidgets.customwidgets.userinteraction;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.profile.client.ProfileFeedAdapter;
import com.wellatro.news.ui.newslist.cardWidgets.util.ViewHolderTextViewUtil;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

abstract class BaseInteraction {
    @NonNull
    protected Context context;
    @NonNull
    protected RefreshData refreshData;
    @NonNull
    protected ActionHelperRelatedData relatedData;
    @NonNull
    protected Card card;
    protected LifecycleOwner lifecycleOwner;

    /**
     * Subclasses read card, refreshData, context and lifecycleOwner right after calling this, so
     * the super call must come first.
     */
    @CallSuper
    public void onBindData(@NonNull Card card, @NonNull ActionHelperRelatedData relatedData) {
        this.card = card;
        this.relatedData = relatedData;
        this.refreshData = relatedData.refreshData;
        // lifecycleOwner is replaced only for the two known adapter types. For any other adapter
        // it keeps the value from an earlier bind, or stays null on the first bind.
        Object tempAdapter = relatedData.adapter;
        if (tempAdapter instanceof INewsAdapter) {
            INewsAdapter adapter = (INewsAdapter) tempAdapter;
            lifecycleOwner = adapter.getPresenter().getLifecycleOwner();
        } else if (tempAdapter instanceof ProfileFeedAdapter) {
            ProfileFeedAdapter profileFeedAdapter = (ProfileFeedAdapter) tempAdapter;
            lifecycleOwner = profileFeedAdapter.getPresenter().getLifecycleOwner();
        }
        this.context = relatedData.context;
    }

    protected String getFormatCount(int count) {
        return ViewHolderTextViewUtil.formatCount(count);
    }
}
