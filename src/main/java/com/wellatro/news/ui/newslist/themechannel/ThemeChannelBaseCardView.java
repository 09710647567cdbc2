/*
 * Base for theme-channel card views that adds a summary line and a title text size on top of
 * NewsBaseCardView. Subclasses find their own widgets in _initWidget and fill them in
 * _showItemData. setItemData accepts only ContentCard data, keeps it in mCard, then calls the
 * boolean overload with whether the position is 0. showItemData runs the parent display, applies
 * the theme-channel title size, and finally calls the subclass hook.
 */
package com.wellatro.news.ui.newslist.themechannel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.ListViewItemData;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseCardView;

public abstract class ThemeChannelBaseCardView extends NewsBaseCardView {
    protected TextView mSummary;
    protected boolean mbViewInited;
    protected ContentCard mCard;

    public ThemeChannelBaseCardView(Context context) {
        this(context, null);
    }

    public ThemeChannelBaseCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ThemeChannelBaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Data that is not a ContentCard is ignored, so the previous mCard and the shown content stay
     * in place.
     */
    public void setItemData(ListViewItemData item, int position, int fromType) {
        if (!(item.data instanceof ContentCard)) {
            return;
        }
        mCard = (ContentCard) item.data;
        setItemData(item, position == 0, fromType);
        setPosition(position);
    }

    @Override
    public void initWidgets() { // this method may be called twice.
        if (mbViewInited)
            return;

        // The flag is set before super.initWidgets and _initWidget run, so a repeated call returns
        // early and the widgets are looked up and hooked only once.
        mbViewInited = true;

        super.initWidgets();
        mSummary = (TextView) findViewById(R.id.news_summary);

        _initWidget();
    }

    @Override
    protected void showItemData() {
        super.showItemData();
        if (tvTitle != null) {
            tvTitle.setTextSize(ThemeChannelUtil.getListTextSize());
        }
        _showItemData();
    }

    /**
     * Needs mSummary found by initWidgets and mCard set. A null or empty summary hides the view,
     * and any other summary shows its text.
     */
    protected void setSummaryData() {
        if (TextUtils.isEmpty(mCard.summary)) {
            mSummary.setVisibility(GONE);
        } else {
            mSummary.setVisibility(VISIBLE);
            mSummary.setText(mCard.summary);
        }
    }

    public abstract void _initWidget();

    public abstract void _showItemData();

}
