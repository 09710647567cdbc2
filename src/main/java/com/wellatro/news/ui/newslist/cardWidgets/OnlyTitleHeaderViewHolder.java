/*
 * Recycler holder for an OnlyTitleHeaderCard that shows the header title of the card it wraps. The
 * title widget is found once in the constructor, and each bind reads the wrapped relatedCard.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.OnlyTitleHeaderCard;
import com.wellatro.news.util.FontUtil;
import com.wellatro.terra.BaseViewHolder;

public class OnlyTitleHeaderViewHolder extends BaseViewHolder<OnlyTitleHeaderCard> {

    private Card mCard;
    private TextView title;

    public OnlyTitleHeaderViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.card_only_title_header);
        title = (TextView) findViewById(R.id.title);
    }

    @Override
    public void onBindViewHolder(OnlyTitleHeaderCard onlyTitleHeaderCard) {
        mCard = onlyTitleHeaderCard.relatedCard;
        // A null related card, or one with no display info, leaves the previous title in place.
        // Only the three list cType values, matched ignoring case, set the text and list text
        // size.
        if (mCard != null) {
            if (mCard.mDisplayInfo == null) {
                return;
            }
            if ("videolist".equalsIgnoreCase(mCard.cType)
                    || "gallerylist".equalsIgnoreCase(mCard.cType)
                    || "channellist".equalsIgnoreCase(mCard.cType)) {
                title.setText(mCard.mDisplayInfo.headerTitle);
                title.setTextSize(FontUtil.getListTextSize());
            }
        }
    }
}
