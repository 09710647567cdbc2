/*
 * The holder variant of the two-match sports card. The constructor finds both match containers.
 * Each onBindViewHolder binds the card's first two children through holders cached in the
 * containers' tags.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.data.LiveSportsTwoCard;
import com.wellatro.news.ui.newslist.viewholder.LiveSportsItemViewHolder;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.terra.BaseViewHolder;

public class LiveSportsTwoCardViewHolder extends BaseViewHolder<LiveSportsTwoCard> {

    public int cardLogId = 44;// magic number
    private final YdLinearLayout mMatch1;
    private final YdLinearLayout mMatch2;
    private LiveSportsTwoCard mCard;

    public LiveSportsTwoCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_live_sports_with_two_parts);
        mMatch1 = (YdLinearLayout) findViewById(R.id.lst_match1);
        mMatch2 = (YdLinearLayout) findViewById(R.id.lst_match2);
    }

    @Override
    public void onBindViewHolder(LiveSportsTwoCard item) {
        mCard = item;
        fillData();
    }

    private void fillData() {
        // Unlike the custom view, this holder allows more than two children: with three, it shows
        // the first two and ignores the third.
        if (mCard.getChildren() == null || mCard.getChildren().size() < 2) {
            //do not show this card
            itemView.setVisibility(View.GONE);
            return;
        }

        itemView.setVisibility(View.VISIBLE);
        fillItemData(mMatch1, 0);
        fillItemData(mMatch2, 1);
    }

    private void fillItemData(View match1View, int index) {
        if (match1View == null) {
            return;
        }

        // Created on the first bind and reused through the tag afterwards.
        LiveSportsItemViewHolder holder = (LiveSportsItemViewHolder) match1View.getTag();
        if (holder == null) {
            holder = new LiveSportsItemViewHolder(match1View);
            match1View.setTag(holder);
        }
        try {
            holder.onBind(mCard.getChildren().get(index), mCard);
        } catch (Exception ex) {
            ex.printStackTrace();
            itemView.setVisibility(View.GONE);
        }
    }

}
