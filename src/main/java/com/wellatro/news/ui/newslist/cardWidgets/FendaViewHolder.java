/*
 * Binds a FendaCard into the card_fenda_ns layout. The title view and the bottom panel receive the
 * card, and the bottom panel also gets the inherited actionHelper. A duration label is built from
 * the card's seconds, and the first image URL is loaded. Attaching the holder logs a view event.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelView;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView;
import com.wellatro.news.ui.newslist.data.FendaCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.FendaCardViewHelper;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.ReportProxy;

public class FendaViewHolder extends NewsBaseViewHolder<FendaCard, FendaCardViewHelper> {

    private final YdRoundedImageView image;
    private final YdTextView duration;
    private final ReadStateTitleView readStateTitleView;
    private final IBottomPanelView<FendaCard> bottomPanelView;

    public FendaViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_fenda_ns, new FendaCardViewHelper());
        image = (YdRoundedImageView) findViewById(R.id.fenda_image);
        duration = (YdTextView) findViewById(R.id.fenda_duration);
        readStateTitleView = (ReadStateTitleView) findViewById(R.id.news_title);
        bottomPanelView = (IBottomPanelView) findViewById(R.id.bottom_panel);
    }

    @Override
    protected void showItemData() {
        super.showItemData();
        readStateTitleView.onBindData(card);
        bottomPanelView.onBindData(card, true);
        bottomPanelView.onBindActionHelper(actionHelper, actionHelper);
        String durationTxt = "";
        // Splits the seconds into minutes and leftover seconds: 125 gives minute 2 and second 5,
        // so the text is 2'5". 120 gives 2', because a zero second part is dropped, and 0 gives an
        // empty label.
        int minute = card.duration / 60;
        // Exactly 60 seconds is kept as 60" rather than 1', since zeroing minute leaves all 60 in
        // second.
        if(card.duration == 60){
            minute = 0;
        }
        int second = card.duration - minute * 60;
        if(minute != 0){
            durationTxt += String.valueOf(minute) + "'";
        }
        if(second != 0){
            durationTxt += String.valueOf(second) + "\"";
        }
        duration.setText(durationTxt);
        // Only the first entry of imageUrls is displayed.
        image.setImageUrl(card.imageUrls.get(0),3, false, true);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Runs on every attach, so a card scrolled back into view logs the fenda view event again.
        ReportProxy.logEvent(null, "fenda", "view");
    }
}
