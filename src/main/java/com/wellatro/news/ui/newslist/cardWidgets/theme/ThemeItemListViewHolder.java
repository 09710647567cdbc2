/*
 * Holds the four-cell theme list card for a recycler list. The constructor inflates the layout,
 * gives the base class a CommonNewsCardViewHelper, and looks up the header, cells and rows once
 * per holder. onBindViewHolder passes the card to the base class, shows as many rows and cells as
 * the card's list needs, and sets the header title and icon. clickFeedBack shows the bad-feedback
 * window for the bound card and forwards the chosen reason to the base class's actionHelper.
 */
package com.wellatro.news.ui.newslist.cardWidgets.theme;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.badfeedback.BadFeedBackHelper;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.badfeedback.OnBadFeedbackReasonListener;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.ThemeItemListCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.ui.newthememode.widget.ThemeSepcialHeaderView;
import com.wellatro.news.util.DensityUtil;

import java.util.List;

public class ThemeItemListViewHolder
        extends NewsBaseViewHolder<ThemeItemListCard, CommonNewsCardViewHelper<ThemeItemListCard>> {
    /**
     * Cells are indexed up to rows times two, so MAX_COUNT must stay equal to LINE_COUNT * 2.
     */
    private static final int LINE_COUNT = 2;
    private static final int MAX_COUNT = 4;
    private final ThemeItemListCardItemView[] itemViews = new ThemeItemListCardItemView[MAX_COUNT];
    private final ViewGroup[] lines = new ViewGroup[LINE_COUNT];
    private final ThemeSepcialHeaderView headerView;
    /**
     * The last bound card, which the feedback callback reads later.
     */
    private ThemeItemListCard themeItemListCard;

    public ThemeItemListViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.card_theme_item_list, new CommonNewsCardViewHelper<ThemeItemListCard>());
        headerView = (ThemeSepcialHeaderView) findViewById(R.id.header);
        itemViews[0] = (ThemeItemListCardItemView) findViewById(R.id.one);
        itemViews[1] = (ThemeItemListCardItemView) findViewById(R.id.two);
        itemViews[2] = (ThemeItemListCardItemView) findViewById(R.id.three);
        itemViews[3] = (ThemeItemListCardItemView) findViewById(R.id.four);
        lines[0] = (ViewGroup) findViewById(R.id.one_line);
        lines[1] = (ViewGroup) findViewById(R.id.two_line);
        // Clears the click listener on the holder's root view, so a tap on the card itself does
        // nothing, while each cell handles its own taps.
        itemView.setOnClickListener(null);
    }

    @Override
    public void onBindViewHolder(ThemeItemListCard themeItemListCard, ActionHelperRelatedData data) {
        super.onBindViewHolder(themeItemListCard, data);
        this.themeItemListCard = themeItemListCard;
        List<ThemeItemListCard.ThemeItemListBean> upToDateData = themeItemListCard.contentList;
        // An empty list leaves the rows and cells as the previous bound card left them, which
        // matters when holders are recycled.
        if (!upToDateData.isEmpty()) {
            final int size = Math.min(upToDateData.size(), MAX_COUNT);
            // The row count is size rounded up to pairs: 1 item gives 0 + 1 = 1 row, and 4 items
            // give 2 + 0 = 2 rows.
            int newLineSize = size / 2 + (size % 2 == 0 ? 0 : 1);
            for (int i = 0; i < lines.length; i++) {
                if (i < newLineSize) {
                    lines[i].setVisibility(View.VISIBLE);
                } else {
                    lines[i].setVisibility(View.GONE);
                }
            }
            // With 1 item max is 2, so cell 0 shows the bean and cell 1 becomes INVISIBLE, which
            // keeps its space in the row, unlike GONE.
            int max = newLineSize * 2;
            for (int i = 0; i < max; i++) {
                if (itemViews[i] != null) {
                    if (i < size) {
                        itemViews[i].setVisibility(View.VISIBLE);
                        itemViews[i].setData(upToDateData.get(i));
                    } else {
                        itemViews[i].setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        // Unlike the standalone card view, this passes the icon explicit sizes of 19 by 21 dp
        // converted to pixels.
        headerView.setTitle(themeItemListCard.mDisplayInfo.headerName, false)
                .setThemeIcon(themeItemListCard.mDisplayInfo.headerIcon, DensityUtil
                        .dp2px(19), DensityUtil.dp2px(21), false);
    }

    public ThemeSepcialHeaderView.IFeedBackListener mFeedBackListener = new ThemeSepcialHeaderView.IFeedBackListener() {
        @Override
        public void onClickBadFeedback(View fbButton) {
            clickFeedBack(fbButton);
        }
    };

    private void clickFeedBack(View fbButton) {
        // A null button does nothing; otherwise the window is anchored on it.
        if (fbButton == null) {
            return;
        }
        new BadFeedBackHelper().showBadFeedbackWindow(getContext(), themeItemListCard,
                fbButton, new OnBadFeedbackReasonListener<BadFeedbackReason>() {
                    @Override
                    public void onReason(BadFeedbackReason reason) {
                        // actionHelper comes from the base class; when it is null the chosen
                        // reason is dropped.
                        if (actionHelper != null) {
                            actionHelper.dislikeItem(themeItemListCard, reason);
                        }
                    }
                });
    }
}
