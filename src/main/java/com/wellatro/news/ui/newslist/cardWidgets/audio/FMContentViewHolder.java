/*
 * Shows one audio item with title, source, comment count, date and time, and marks the single
 * selected item with a red title. The selected docid lives in CacheUtil and is shared by all
 * holders. A tap on an unselected item stores its docid, reddens its own title and posts
 * FMContentClickEvent. Each holder registered on EventBus then recolors itself against the new
 * docid, so the previously selected one returns to the normal color. Holders register in onAttach
 * and unregister in onDetach, so only attached ones hear the event; others catch up in
 * showItemData when rebound.
 */
package com.wellatro.news.ui.newslist.cardWidgets.audio;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.data.AudioCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.AudioCardViewActionHelper;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMContentClickEvent;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FMContentViewHolder extends NewsBaseViewHolder<AudioCard, AudioCardViewActionHelper> {

    private final YdTextView title;
    private final YdTextView source;
    private final YdTextView commentCount;
    private final YdTextView date;
    private final YdTextView time;
    private final Resources mResources;

    public FMContentViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_fm_content, AudioCardViewActionHelper.createFrom());
        this.title = (YdTextView) findViewById(R.id.title);
        this.source = (YdTextView) findViewById(R.id.source);
        this.commentCount = (YdTextView) findViewById(R.id.commentCount);
        this.date = (YdTextView) findViewById(R.id.date);
        this.time = (YdTextView) findViewById(R.id.time);
        mResources = itemView.getResources();
    }

    @Override
    public void onClick(View v) {
        // An already selected item is recognized by its red title, so tapping it again skips the
        // store and the broadcast; the base click handling below runs either way.
        int currenTextColor = title.getCurrentTextColor();
        if (currenTextColor != mResources.getColor(R.color.red_fd4246)) {
            CacheUtil.setFmSelectedDocid(card.docid);
            setSelectedOrNot(true);
            EventBus.getDefault().post(new FMContentClickEvent());
        }
        super.onClick(v);
    }

    @Override
    protected void showItemData() {
        super.showItemData();

        // Recomputed on every bind because a recycled holder may still carry the previous card's
        // title color.
        setSelectedOrNot(TextUtils.equals(CacheUtil.getFmSelectedDocid(), card.docid));

        title.setText(card.title);
        source.setText(card.source);
        commentCount.setText(card.commentCount + "\u8bc4");

        String dateStr = card.date;
        String month = "";
        String hour = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Input in "yyyy-MM-dd HH:mm:ss" form becomes "yyyy.MM.dd" in the date view and 24-hour
        // "HH:mm" in the time view; on a ParseException both stay empty, which clears the previous
        // card's text.
        try {
            Date dateVal = sdf.parse(dateStr);
            month = String.format("%tF", dateVal).replaceAll("-", ".");
            hour = String.format("%tR", dateVal);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        date.setText(month);
        time.setText(hour);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComming(FMContentClickEvent event) {
        setSelectedOrNot(TextUtils.equals(CacheUtil.getFmSelectedDocid(), card.docid));
    }

    private void setSelectedOrNot(boolean isSelected) {
        title.setTextColor(isSelected ? mResources.getColor(R.color.red_fd4246) : mResources
                .getColor(NightModeConfig.getInstance().getNightMode() ? R.color
                        .title_text_nt : R.color.title_text));
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // EventBus throws when the same subscriber registers twice, so the check lets onAttach run
        // repeatedly.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
