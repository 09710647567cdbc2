/*
 * Header view for a board's top entry. It reuses the we-media header card from its superclass and
 * adds a subtitle that shows the card's board rank text.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.data.WemediaTopChannelCard;

/**
 * 板块(热门机构或者热门自媒体)的top表头
 */
public class WemediaTopChannelHeader extends WeMediaHeaderCardView {
    private TextView mSubTitle;

    public WemediaTopChannelHeader(Context context) {
        super(context);
    }

    public WemediaTopChannelHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WemediaTopChannelHeader(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The card and position are stored, and passed to the presenter if there is one, before
     * initWidgets and showItemData run, because those superclass steps presumably read the stored
     * card. A null card returns early and leaves the previous content.
     */
    public void setData(WemediaTopChannelCard card, int position) {
        if (card == null) {
            return;
        }
        mCard = card;
        mPosition = position;
        if (mPresenter != null) {
            mPresenter.setData(mCard);
        }
        initWidgets();
        showItemData();
        // This line must follow initWidgets, because that is where mSubTitle is assigned. Calling
        // it earlier would dereference null on the first bind.
        mSubTitle.setText(card.boardRankInfo);
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        mSubTitle = (TextView) findViewById(R.id.subtitle);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.wemedia_top_channel_header;
    }

    /**
     * Left empty so that this header skips any padding adjustment the superclass would apply.
     */
    @Override
    public void adjustCardViewPadding() {
    }
}
