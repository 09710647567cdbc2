/*
 * Shows the same column card as a recycled list view holder. Binding stores the ColumnCard, gives
 * it to the ColumnCardViewHelper, and rebuilds the horizontal list's adapter around that helper,
 * which also handles header taps. Exposure of the inner list is stored through CardExposeReporter
 * in two cases: 500 ms after the holder attaches, and each time the inner list comes to rest after
 * scrolling. Detaching cancels a pending delayed store.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.report.card.CardExposeReporter;
import com.wellatro.news.ui.newslist.ColumnCardAdapter;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.ColumnCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.ColumnCardViewHelper;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.FontUtil;

public class ColumnCardViewHolder extends BaseItemViewHolderWithExtraData<ColumnCard, ColumnCardViewHelper> {

    private ColumnCard mCard;
    private ImageView mTitleImage;
    private View mTitleBar;
    private TextView mTextviewColumnName;
    private RecyclerView mListRecyclerView;
    /**
     * Kept in a field so onDetach can remove the same instance that onAttach posted. It reads the
     * list's layout manager when it runs, not when it is posted.
     */
    private final Runnable mExposeRunnable = new Runnable() {
        @Override
        public void run() {
            storageCardExposeOnlineInfo(mListRecyclerView.getLayoutManager());
        }
    };

    public ColumnCardViewHolder(ViewGroup parent) {
        // ColumnCardViewHelper.createFrom() supplies the helper that the base class exposes as
        // actionHelper.
        super(parent, R.layout.card_column_common, ColumnCardViewHelper.createFrom());
        initWidgets();
    }

    /**
     * Runs once, from the constructor. The decoration and scroll listener are therefore added once
     * per holder, not once per bind.
     */
    protected void initWidgets() {
        mTitleImage = (ImageView) findViewById(R.id.titleImage);
        mTextviewColumnName = (TextView) findViewById(R.id.titleText);
        mTextviewColumnName.setTextSize(FontUtil.getAdjustFixedFontSize(13.0f));

        mTitleBar = findViewById(R.id.title_bar);
        mListRecyclerView = (RecyclerView) findViewById(R.id.groupList);
        int space = (int) getResources().getDimension(FeedUiController.getInstance().applyCardPadding());
        mListRecyclerView.addItemDecoration(new HorizontalSpaceItemDecoration(space));
        mListRecyclerView.setLayoutManager(new HeightDetectedLinearLayoutManager(ContextUtil.getContext(), LinearLayoutManager.HORIZONTAL, false));
        mListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state triggers a store. A drag or fling records what is visible
                // once it settles, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    storageCardExposeOnlineInfo(recyclerView.getLayoutManager());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * After the base bind, the card goes to the helper before fillData, because the adapter
     * created there is given that same helper.
     */
    @Override
    public void onBindViewHolder(ColumnCard columnCard, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(columnCard, relatedData);
        mCard = columnCard;
        actionHelper.setColumnCard(mCard);
        fillData();
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // The 500 ms delay lets the inner list lay out the newly bound children before the layout
        // manager is read.
        mListRecyclerView.postDelayed(mExposeRunnable, 500);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels a pending exposure store, so a holder that has left the window records nothing
        // later.
        mListRecyclerView.removeCallbacks(mExposeRunnable);
    }

    /**
     * Builds a new adapter on each bind. Header taps are left to actionHelper.clickHeader.
     */
    private void fillData() {
        mTitleImage.setImageDrawable(ColorUtil.tintDrawable(R.drawable.fm_list_icon, SkinLoaderProvider.getInstance().getSecondaryColor()));
        ColumnCardAdapter adapter = new ColumnCardAdapter(getContext(), actionHelper);
        mTextviewColumnName.setText(mCard.mBannerName);
        adapter.setData(mCard.getChildren());
        mListRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionHelper.clickHeader();
            }
        });

    }

    /**
     * Passes the refresh data from relatedData, the inner layout manager, this holder's layout
     * position, the bound card and its contentList. The reporter can then tie each visible child
     * to the card's place in the feed.
     */
    private void storageCardExposeOnlineInfo(RecyclerView.LayoutManager layoutManager) {
        CardExposeReporter.getInstance().storageCardViewInfo(relatedData.refreshData, layoutManager, getLayoutPosition(), mCard, mCard.contentList);
    }
}
