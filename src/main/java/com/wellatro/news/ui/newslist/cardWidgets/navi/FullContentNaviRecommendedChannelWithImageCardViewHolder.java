/*
 * Binds a card with a header background image and a horizontal RecyclerView of channel items. The
 * adapter is created once when the holder is built and gets the card's item list on each bind.
 * Clicks from the adapter come back through doWhat and go to the shared click delegate with this
 * card's log id.
 */
package com.wellatro.news.ui.newslist.cardWidgets.navi;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.RecommendedChannelWithImageAdapter;
import com.wellatro.news.ui.newslist.cardWidgets.HorizontalSpaceItemDecoration;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.FullContentNaviCard;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.ui.omni.FullContentNaviClickHelper;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.terra.BaseViewHolderWithExtraData;

/**
 * A card showing several channels in a horizontal RecyclerView over a header background image.
 * Layout: card_chn_top_rec_chn_with_image
 */
public class FullContentNaviRecommendedChannelWithImageCardViewHolder extends BaseViewHolderWithExtraData<FullContentNaviCard, ActionHelperRelatedData>
        implements RecommendedChannelWithImageAdapter.FullContentNaviItemProcess {
    /**
     * Header image, set only when the card supplies a non-empty header image URL.
     */
    private YdNetworkImageView mBgImageView;
    private RecyclerView mListRecyclerView;
    /**
     * Created once and reused across binds; each bind only replaces its data.
     */
    private RecommendedChannelWithImageAdapter mAdapter;

    public FullContentNaviRecommendedChannelWithImageCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_chn_top_rec_chn_with_image);
        initWidgets();
    }

    private void initWidgets() {
        mBgImageView = (YdNetworkImageView) findViewById(R.id.imv_bg);
        mListRecyclerView = (RecyclerView) findViewById(R.id.groupList);
        // Converted from density-independent units to pixels. At density 2.0 this gives 54 px
        // between items and 50 px at the edges.
        int itemSpace = (int) (27 * DensityUtil.getDensity());
        int edgePadding = (int) (25 * DensityUtil.getDensity());
        mListRecyclerView.addItemDecoration(new HorizontalSpaceItemDecoration(itemSpace, edgePadding));
        mListRecyclerView.setLayoutManager(new LinearLayoutManager(ContextUtil.getContext(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new RecommendedChannelWithImageAdapter(this);
        mListRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void doWhat(FullContentNaviItem data) {
        // Unlike the image-channel card, every item here goes straight to the delegate.
        mDelegate.onClick(getContext(), data, cardLogId);
    }

    @Override
    public void onBindViewHolder(final FullContentNaviCard fullContentNaviCard, ActionHelperRelatedData actionHelperRelatedData) {
        // Updated before the list data is replaced, so clicks on the new items report with this
        // card's related data.
        mDelegate.updateRelatedData(actionHelperRelatedData);
        // Runs before the display-info checks, so the list is refreshed even when the header image
        // is skipped.
        mAdapter.setData(fullContentNaviCard.contentList);
        // Missing display info or an empty header image leaves the header as it was.
        if (fullContentNaviCard.mDisplayInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(fullContentNaviCard.mDisplayInfo.headerBgImage)) {
            return;
        }

        mBgImageView.setImageUrl(fullContentNaviCard.mDisplayInfo.headerBgImage,
                1, true);
    }

    /**
     * Shared by bind and doWhat. cardLogId is the log id sent with each click.
     */
    public FullContentNaviClickHelper mDelegate = new FullContentNaviClickHelper("recTabs");
    public int cardLogId = 35;
}
