/*
 * Shows a ticket card with a logo, a title, three summary lines and up to two bottom buttons.
 * showItemData fills these from the bound card, splitting the summary on vertical bars and falling
 * back to fixed texts. Each button opens the card's URL at its own index through
 * MaoyanBuyTicketViewHelper, and onClick hands the card to openDocInBrowser.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.data.MaoyanBuyTicketCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.MaoyanBuyTicketViewHelper;
import com.wellatro.nightmode.widget.YdTextView;

public class MaoyanBuyTicketViewHolder extends NewsBaseViewHolder<MaoyanBuyTicketCard, MaoyanBuyTicketViewHelper> {
    private YdNetworkImageView mLogoImageView;
    private YdTextView mTitle;
    private YdTextView mSummary1;
    private YdTextView mSummary2;
    private YdTextView mSummary3;
    private YdTextView mButton1;
    private YdTextView mButton2;

    public MaoyanBuyTicketViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_maoyan_buy_ticket_ns,new MaoyanBuyTicketViewHelper());
        mLogoImageView = findViewById(R.id.image);
        mTitle = (YdTextView) findViewById(R.id.title);
        mSummary1 = (YdTextView) findViewById(R.id.summary1);
        mSummary2 = (YdTextView) findViewById(R.id.summary2);
        mSummary3 = (YdTextView) findViewById(R.id.summary3);
        mButton1 = (YdTextView) findViewById(R.id.button1);
        mButton2 = (YdTextView) findViewById(R.id.button2);
    }

    @Override
    protected void showItemData() {
        super.showItemData();
        mLogoImageView.withImageUrl(card.getLogoUrl()).build();
        mTitle.setText(card.title);

        String[] threeItems = get3SummaryItems(card.summary);
        mSummary1.setText(threeItems[0]);
        mSummary2.setText(threeItems[1]);
        mSummary3.setText(threeItems[2]);

        // A null or empty button list hides the whole button area, and neither button is set up.
        if (card.getBottomButtons() == null || card.getBottomButtons().size() == 0) {
            findViewById(R.id.button_area).setVisibility(View.GONE);
            return;
        }

        // Visibility is restored here, so a recycled holder that hid the area for an earlier card
        // shows it again.
        findViewById(R.id.button_area).setVisibility(View.VISIBLE);
        mButton1.setText(card.getBottomButtons().get(0).name);
        mButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionHelper.openNthUrl(card, 0);
            }
        });

        // With exactly one button the second is hidden, and buttons beyond the second are never
        // shown.
        if (card.getBottomButtons().size() < 2) {
            mButton2.setVisibility(View.GONE);
            return;
        }

        mButton2.setVisibility(View.VISIBLE);
        mButton2.setText(card.getBottomButtons().get(1).name);
        mButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionHelper.openNthUrl(card, 1);
            }
        });
    }

    @Override
    public void onAttach() {
        super.onAttach();
    }

    @Override
    public void onClick(View v) {
        actionHelper.openDocInBrowser(card);
    }

    /**
     * Returns exactly three trimmed, non-blank items, or else the three default texts. The input
     * is split on a literal vertical bar, so " A | B | C " gives A, B and C. "A|B" has two parts
     * and "A||C" has an empty one, so both give the defaults. "A|B|C|" still gives A, B and C,
     * because split drops trailing empty strings.
     */
    private String[] get3SummaryItems(String stringWithVerticalLine) {
        String[] defaultValue = new String[]{
                "官方平台",
                "在线购票",
                "提前选座"
        };

        if (TextUtils.isEmpty(stringWithVerticalLine)) {
            return defaultValue;
        }

        String[] splittedValue = stringWithVerticalLine.split("\\|");
        if (splittedValue.length != 3) {
            return defaultValue;
        }

        // Each part is checked before and after trimming, so a part made only of spaces, such as "
        // ", also falls back to the defaults.
        for (int i = 0; i < splittedValue.length; i++) {
            if (TextUtils.isEmpty(splittedValue[i])) {
                return defaultValue;
            }

            splittedValue[i] = splittedValue[i].trim();
            if (TextUtils.isEmpty(splittedValue[i])) {
                return defaultValue;
            }
        }

        return splittedValue;
    }
}
