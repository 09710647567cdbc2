/*
 * Shows a date header row above a quick-news item. The row is visible only when its related card
 * is a QuickNewsCard, and its text is either the word for today or that card's date with the
 * weekday added. Binding sets visibility and text, and getTime does the parsing and formatting.
 */
package com.wellatro.news.ui.newslist.cardWidgets.kuaixun;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.QuickNewsCard;
import com.wellatro.news.ui.newslist.data.QuickNewsDateCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.NewsBaseCardViewHelper;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.widget.YdTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class QuickNewsDateCardViewHolder extends BaseItemViewHolderWithExtraData<QuickNewsDateCard, NewsBaseCardViewHelper<QuickNewsDateCard>> {
    private YdTextView title;

    public QuickNewsDateCardViewHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.card_quick_news_date, new NewsBaseCardViewHelper<>());
        title = (YdTextView) findViewById(R.id.title);
    }

    @Override
    public void onBindViewHolder(QuickNewsDateCard item, @Nullable ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(item, relatedData);
        if (item.relatedCard instanceof QuickNewsCard) {
            itemView.setVisibility(View.VISIBLE);
            title.setText(getTime(((QuickNewsCard) item.relatedCard).date));
        } else
            itemView.setVisibility(View.GONE);
    }

    /**
     * Checks isToday on the inherited card field, not on s, then parses s as yyyy-MM-dd HH:mm:ss.
     * If parsing throws, the current time is used, so a bad date still renders as the current
     * calendar day with its weekday.
     */
    private String getTime(String s) {
        if (card.relatedCard instanceof QuickNewsCard && ((QuickNewsCard) card.relatedCard).isToday()) {
            return "今天";
        }
        Date date;
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = format1.parse(s);
        } catch (Exception e) {
            date = new Date();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String week = TimeUtil.getDayOfWeek(calendar);
        // The output is year, month and day with Chinese unit characters and a trailing space,
        // followed by the weekday string from TimeUtil. Both formatters use the default locale and
        // time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 ");
        return format.format(date) + week;
    }
}
