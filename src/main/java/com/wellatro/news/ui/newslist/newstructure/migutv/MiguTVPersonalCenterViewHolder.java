/*
 * Card view holder with two buttons, favorite and history, each opening the matching page of
 * MiguManagerActivity from the clicked view's context. Both buttons use this holder as their click
 * listener, so onClick tells them apart by view id. Binding ignores the card's fields and only
 * sets both buttons selected with the same background attribute.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.migu.MiguPersonalCenterCard;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.MiguManagerActivity;
import com.wellatro.news.ui.newslist.newstructure.migutv.presentation.widget.MiguMovieCategoryTextView;
import com.wellatro.terra.BaseViewHolder;

public class MiguTVPersonalCenterViewHolder extends BaseViewHolder<MiguPersonalCenterCard> implements View.OnClickListener {
    private MiguMovieCategoryTextView favorite;
    private MiguMovieCategoryTextView history;

    public MiguTVPersonalCenterViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_migutv_personal_center);
        favorite = (MiguMovieCategoryTextView) findViewById(R.id.migu_favorite);
        history = (MiguMovieCategoryTextView) findViewById(R.id.migu_history);
        favorite.setOnClickListener(this);
        history.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(MiguPersonalCenterCard miguPersonalCenterCard) {
        super.onBindViewHolder(miguPersonalCenterCard);
        // Set on every bind, so a recycled view always ends up selected with the category
        // background.
        favorite.setSelected(true);
        history.setSelected(true);
        favorite.setBackgroundAttr(R.attr.migu_category_bg);
        history.setBackgroundAttr(R.attr.migu_category_bg);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id do nothing.
        switch (v.getId()) {
            case R.id.migu_history:
                MiguManagerActivity.launchToMyHistoryPage(v.getContext());
                break;
            case R.id.migu_favorite:
                MiguManagerActivity.launchToMyFavoritePage(v.getContext());
                break;
        }
    }
}
