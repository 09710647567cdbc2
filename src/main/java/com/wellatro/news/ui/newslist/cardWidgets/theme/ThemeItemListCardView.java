/*
 * Builds a card of up to four theme cells in two rows of two, under a header with a title, an icon
 * and a feedback button. init has the shared feed controller inflate the layout, then looks up the
 * header, cells and rows. setItemData keeps the ThemeItemListCard and calls showWidgets, which
 * sets which rows and cells are shown and fills the header. A tap on the header's feedback button
 * reaches clickFeedBack, which opens the bad-feedback window and passes a chosen reason to the
 * helper given through setFeedBackActionHelper.
 */
package com.wellatro.news.ui.newslist.cardWidgets.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.wellatro.news.R;
import com.wellatro.news.data.ListViewItemData;
import com.wellatro.news.ui.badfeedback.BadFeedBackHelper;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.badfeedback.OnBadFeedbackReasonListener;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.ThemeItemListCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.NewsBaseCardViewHelper;
import com.wellatro.news.ui.newthememode.widget.ThemeSepcialHeaderView;

import java.util.List;

public class ThemeItemListCardView extends RelativeLayout implements View.OnClickListener,
        FeedUiController.ISupportPaddingAdjustment {
    /**
     * showWidgets indexes itemView up to rows times two, so MAX_COUNT must stay equal to
     * LINE_COUNT * 2.
     */
    private static final int LINE_COUNT = 2;
    private static final int MAX_COUNT = 4;
    /**
     * Package-visible current card; it stays null until setItemData accepts one, and the feedback
     * callback reads it.
     */
    ThemeItemListCard themeItemListCard;
    private ThemeSepcialHeaderView headerView;
    private final ThemeItemListCardItemView[] itemView = new ThemeItemListCardItemView[MAX_COUNT];
    private final ViewGroup[] lines = new ViewGroup[LINE_COUNT];
    private NewsBaseCardViewHelper mActionHelper;

    public ThemeItemListCardView(Context context) {
        super(context);
        init(context);
    }

    public ThemeItemListCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ThemeItemListCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The controller inflates the layout into this view, and the ids looked up in initWidgets
        // must exist in that layout.
        FeedUiController.getInstance().inflateLayout(this);
        initWidgets();
    }

    private void initWidgets() {
        headerView = (ThemeSepcialHeaderView) findViewById(R.id.header);
        // A cell missing from the layout stays null and showWidgets skips it.
        itemView[0] = (ThemeItemListCardItemView) findViewById(R.id.one);
        itemView[1] = (ThemeItemListCardItemView) findViewById(R.id.two);
        itemView[2] = (ThemeItemListCardItemView) findViewById(R.id.three);
        itemView[3] = (ThemeItemListCardItemView) findViewById(R.id.four);
        lines[0] = (ViewGroup) findViewById(R.id.one_line);
        lines[1] = (ViewGroup) findViewById(R.id.two_line);
    }

    public void setFeedBackActionHelper(NewsBaseCardViewHelper helper) {
        this.mActionHelper = helper;
    }

    public void setItemData(ListViewItemData cardData) {
        // Null data or data of another type leaves the previous card on screen.
        if (cardData == null || !(cardData.data instanceof ThemeItemListCard)) {
            return;
        }
        themeItemListCard = (ThemeItemListCard) cardData.data;
        showWidgets();
    }

    private void showWidgets() {
        List<ThemeItemListCard.ThemeItemListBean> upToDateData = themeItemListCard.contentList;
        // With an empty list the rows and cells keep whatever state they had, though the header is
        // still updated below.
        if (!upToDateData.isEmpty()) {
            final int size = Math.min(upToDateData.size(), MAX_COUNT);
            // The row count is size rounded up to pairs: 3 items give 1 + 1 = 2 rows, and 2 items
            // give 1 + 0 = 1 row.
            int newLineSize = size / 2 + (size % 2 == 0 ? 0 : 1);
            for (int i = 0; i < lines.length; i++) {
                if (i < newLineSize) {
                    lines[i].setVisibility(View.VISIBLE);
                } else {
                    lines[i].setVisibility(View.GONE);
                }
            }
            // Only cells in visible rows are touched. With 3 items max is 4 and cell 3 becomes
            // INVISIBLE, which keeps its space in the row. With 2 items, cells 2 and 3 are left as
            // they were inside the hidden second row.
            int max = newLineSize * 2;
            for (int i = 0; i < max; i++) {
                if (itemView[i] != null) {
                    if (i < size) {
                        itemView[i].setVisibility(View.VISIBLE);
                        itemView[i].setData(upToDateData.get(i));
                    } else {
                        itemView[i].setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        // The header is filled even for an empty list, so mDisplayInfo must be non-null. The
        // feedback button shows unless the card forbids feedback, and its taps go to
        // mFeedBackListener.
        headerView.setTitle(themeItemListCard.mDisplayInfo.headerName, false)
                .setThemeIcon(themeItemListCard.mDisplayInfo.headerIcon, -2, -2, false)
                .showFbButton(!themeItemListCard.newsFeedBackFobidden, mFeedBackListener, themeItemListCard);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.card_theme_item_list;
    }

    @Override
    public void adjustCardViewPadding() {
        FeedUiController.getInstance().adjustCardViewPadding(this);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * init or setItemData runs.
     */
    public ThemeSepcialHeaderView.IFeedBackListener mFeedBackListener = new ThemeSepcialHeaderView.IFeedBackListener() {
        @Override
        public void onClickBadFeedback(View fbButton) {
            clickFeedBack(fbButton);
        }
    };

    public void clickFeedBack(View fbButton) {
        // A null button does nothing, because the window needs the button as its anchor.
        if (fbButton == null) {
            return;
        }
        new BadFeedBackHelper().showBadFeedbackWindow(getContext(), themeItemListCard,
                fbButton, new OnBadFeedbackReasonListener<BadFeedbackReason>() {
                    @Override
                    public void onReason(BadFeedbackReason reason) {
                        // If no helper was set through setFeedBackActionHelper, the chosen reason
                        // is dropped.
                        if (mActionHelper != null) {
                            mActionHelper.dislikeItem(themeItemListCard, reason);
                        }
                    }
                });
    }
}
