/*
 * Base list-item holder that keeps the bound item and its ActionHelperRelatedData, and passes that
 * data to an optional action helper on each bind. Subclasses override onBindViewHolder but must
 * call through to it, as CallSuper marks. That call sets card and relatedData before the subclass
 * code reads them. getLifecycleOwner later reads the adapter stored in relatedData to reach its
 * presenter's lifecycle owner.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.profile.client.ProfileFeedAdapter;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IActionHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.terra.BaseViewHolderWithExtraData;

public class BaseItemViewHolderWithExtraData<Item, ActionHelper extends IActionHelper<Item>> extends BaseViewHolderWithExtraData<Item, ActionHelperRelatedData> {
    protected Item card;
    protected @Nullable ActionHelper actionHelper;
    protected ActionHelperRelatedData relatedData;

    public BaseItemViewHolderWithExtraData(ViewGroup parent, int resourceId, @Nullable ActionHelper actionHelper) {
        super(parent, resourceId);
        this.actionHelper = actionHelper;
    }

    public BaseItemViewHolderWithExtraData(View itemView, @Nullable ActionHelper actionHelper) {
        super(itemView);
        this.actionHelper = actionHelper;
    }

    @Override
    @CallSuper
    public void onBindViewHolder(Item channelRefreshData, @Nullable ActionHelperRelatedData actionHelperRelatedData) {
        this.card = channelRefreshData;
        this.relatedData = actionHelperRelatedData;
        // The helper is updated only when both are present; a bind with null related data leaves
        // the helper holding whatever it was given before.
        if (actionHelper != null && actionHelperRelatedData != null) {
            actionHelper.updateRelatedData(actionHelperRelatedData);
        }
    }

    /**
     * Returns null before any bind with related data, or when the adapter is neither an
     * INewsAdapter nor a ProfileFeedAdapter.
     */
    public LifecycleOwner getLifecycleOwner() {
        if (relatedData != null) {
            if (relatedData.adapter instanceof INewsAdapter) {
                return ((INewsAdapter) relatedData.adapter).getPresenter().getLifecycleOwner();
            } else if (relatedData.adapter instanceof ProfileFeedAdapter) {
                return ((ProfileFeedAdapter) relatedData.adapter).getPresenter().getLifecycleOwner();
            }
        }
        return null;
    }
}
