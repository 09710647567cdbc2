/*
 * Header view that shows only a title for list-type cards. Construction inflates its layout
 * through FeedUiController. setItemData looks up the title widget on its first call and then fills
 * it. adjustCardViewPadding applies a left padding chosen by the controller. Because the widget is
 * found lazily, setItemData must run before anything else reads the title field.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.util.FontUtil;
import com.wellatro.nightmode.widget.YdRelativeLayout;

public class OnlyTitleHeaderView extends YdRelativeLayout implements FeedUiController.ISupportPaddingAdjustment {

    private Card mCard;
    private TextView title;
    /**
     * Set once initWidget has found the title, so the lookup happens only on the first
     * setItemData.
     */
    private boolean mbViewInited;

    public OnlyTitleHeaderView(Context context) {
        this(context, null);
    }

    public OnlyTitleHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public OnlyTitleHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        FeedUiController.getInstance().inflateLayout(this);
    }

    private void initWidget() {
        title = (TextView) findViewById(R.id.title);
    }

    public void setItemData(Card card) {
        mCard = card;
        if (!mbViewInited) {
            initWidget();
            mbViewInited = true;
        }
        showItemData(mCard);
    }

    /**
     * A null card or one without display info leaves the title untouched. Only the cType values
     * videolist, gallerylist or channellist, in any letter case, set the header title and the list
     * text size.
     */
    private void showItemData(Card card) {
        if (card != null) {
            if (card.mDisplayInfo == null) {
                return;
            }
            if ("videolist".equalsIgnoreCase(card.cType)
                    || "gallerylist".equalsIgnoreCase(card.cType)
                    || "channellist".equalsIgnoreCase(card.cType)) {
                title.setText(card.mDisplayInfo.headerTitle);
                title.setTextSize(FontUtil.getListTextSize());
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.card_only_title_header;
    }

    @Override
    public void adjustCardViewPadding() {
        // The controller returns a dimension resource id, not pixels. It is resolved here and used
        // only as left padding, with the other three sides set to zero.
        int horizontalPadding = FeedUiController.getInstance().applyCardPadding();
        findViewById(R.id.card_only_title_header_root).setPadding(getResources().getDimensionPixelOffset(horizontalPadding), 0, 0, 0);
    }
}
