/*
 * Base row holder for the Migu TV channel list. It inflates the given layout, registers itself as
 * click listener on the whole row, and remembers the last bound card so subclasses can read it in
 * onClick.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.viewholder;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IActionHelper;
import com.wellatro.terra.BaseViewHolder;

public class BaseMiguTvChannelViewHolder<ActionHelper extends IActionHelper> extends BaseViewHolder<Card> implements View.OnClickListener {

    protected Card card;
    protected ActionHelper actionHelper;

    public BaseMiguTvChannelViewHolder(ViewGroup parent, int layoutId, @Nullable ActionHelper actionHelper) {
        super(parent, layoutId);
        this.actionHelper = actionHelper;
        this.itemView.setOnClickListener(this);
    }

    /**
     * The helper argument is not stored; actionHelper keeps the value given to the constructor.
     */
    public void onBindViewHolder(Card card, ActionHelper actionHelper) {
        onBindViewHolder(card);
        this.card = card;
    }

    @Override
    public void onClick(View v) {

    }
}
