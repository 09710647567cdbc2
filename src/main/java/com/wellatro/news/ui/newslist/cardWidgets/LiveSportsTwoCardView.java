/*
 * A custom layout that shows a card with exactly two live sports matches. The constructor inflates
 * the two-part layout. setItemData casts the data to LiveSportsTwoCard, finds the two match
 * containers once, and binds child 0 and child 1 through a LiveSportsItemViewHolder cached in each
 * container's tag.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.LiveSportsTwoCard;
import com.wellatro.news.ui.newslist.viewholder.LiveSportsItemViewHolder;
import com.wellatro.nightmode.widget.YdLinearLayout;

public class LiveSportsTwoCardView
        extends YdLinearLayout {

    /**
     * Guards initWidgets, so the containers are looked up only on the first setItemData.
     */
    boolean mbViewInited;
    private YdLinearLayout mMatch1;
    private YdLinearLayout mMatch2;
    public int cardLogId = 44;// magic number
    private LiveSportsTwoCard mCard;

    public LiveSportsTwoCardView(Context context) {
        this(context, null);
    }

    public LiveSportsTwoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveSportsTwoCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.card_live_sports_with_two_parts, this);
    }

    private void initWidgets() {
        if (mbViewInited) {
            return;
        }

        mbViewInited = true;

        mMatch1 = (YdLinearLayout) findViewById(R.id.lst_match1);
        mMatch2 = (YdLinearLayout) findViewById(R.id.lst_match2);

    }

    public void setItemData(Card data) {

        // The cast has no instanceof check, so any other card type throws ClassCastException here.
        mCard = (LiveSportsTwoCard) data;
        initWidgets();
        fillData();
    }

    private void fillData() {
        // Any child count other than two hides the whole card, so both one child and three
        // children hide it.
        if (mCard.getChildren() == null || mCard.getChildren().size() != 2) {
            //do not show this card
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);
        fillItemData(mMatch1, 0);
        fillItemData(mMatch2, 1);
    }

    private void fillItemData(View match1View, int index) {
        if (match1View == null) {
            return;
        }

        // The holder is kept in the container's tag, so later binds reuse it.
        LiveSportsItemViewHolder holder = (LiveSportsItemViewHolder) match1View.getTag();
        if (holder == null) {
            holder = new LiveSportsItemViewHolder(match1View);
            match1View.setTag(holder);
        }
        try {
            holder.onBind(mCard.getChildren().get(index), mCard);
        } catch (IndexOutOfBoundsException ex) {
            setVisibility(GONE);
        }

    }

}
