/*
 * Shows the joke section header, which has two tap areas. The write area asks the header helper to
 * publish a joke, and the view area asks it to open the UGC list. Binding adds nothing beyond the
 * base class.
 */
package com.wellatro.news.ui.newslist.cardWidgets.joke;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.JokeTitleCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.JokeHeaderViewHelper;

public class JokeTitleCardViewHolder extends BaseItemViewHolderWithExtraData<JokeTitleCard, JokeHeaderViewHelper> {

    public JokeTitleCardViewHolder(ViewGroup parent) {
        super(parent,
                R.layout.card_joke_title,
                JokeHeaderViewHelper.createFrom());
        // Listeners are attached once in the constructor and use actionHelper, so they stay the
        // same no matter which header card is bound later.
        findViewById(R.id.joke_write_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionHelper.publishJoke();
            }
        });
        findViewById(R.id.joke_view_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionHelper.launchUGC();
            }
        });

    }

    @Override
    public void onBindViewHolder(JokeTitleCard jokeTitleCard, ActionHelperRelatedData relatedData) {
        // Only delegates; the header has no per-card content to refresh.
        super.onBindViewHolder(jokeTitleCard, relatedData);
    }
}
