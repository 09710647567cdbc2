/*
 * Base view holder for comic cards. It inflates the given layout and keeps the item being shown,
 * plus an optional action helper that the constructor accepts as null.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.common;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.wellatro.news.ui.comment.data.BaseHolder;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IActionHelper;

public class ComicBaseHolder<Item, ActionHelper extends IActionHelper<Item>>
        extends BaseHolder{

    protected ActionHelper actionHelper;
    protected ActionHelperRelatedData relatedData;
    protected Item card;

    public ComicBaseHolder(ViewGroup parent, @LayoutRes int resId, @Nullable ActionHelper actionHelper) {
        super(parent, resId);
        this.actionHelper = actionHelper;
    }

    /**
     * Called on every bind, which overwrites card and relatedData. The helper is updated only when
     * both it and params are non-null, so a null params leaves the helper holding its earlier
     * related data.
     */
    public void onBindViewHolder(Item card, @Nullable final ActionHelperRelatedData params) {
        this.card = card;
        this.relatedData = params;

        if (actionHelper != null && params != null) {
            actionHelper.updateRelatedData(params);
        }
    }

}
