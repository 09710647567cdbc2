/*
 * Shows a discovery card as a header plus exactly three fixed child slots rather than a scrolling
 * list. The constructor finds the header and wraps three child views in holders. Each bind stores
 * the card, gives it and the adapter position to this holder's multi-card action helper, fills the
 * header, then binds the first three items built from the card and reports each one as exposed. A
 * header click reports the click and then passes the card to the helper.
 */
package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.cardview;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.DiscoveryCollectionUtils;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.Bean.DiscoveryCardItemData;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.action.DiscoveryOneThemeMultiCardActionHelper;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.cardview.widgets.DiscoveryCardHeaderView;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.viewHolder.DiscoveryDtype145ChildViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.DiscoveryCard;

import java.util.List;

public class DiscoveryDtype145ParentViewHolder extends BaseItemViewHolderWithExtraData<DiscoveryCard, DiscoveryOneThemeMultiCardActionHelper> implements View.OnClickListener{

    private static final String ICON_URL = "http://img.cdn.example/get-image/0SJMUbgspH6";

    /**
     * Sized by LEN, which is a compile-time constant, so the array has three slots even though LEN
     * is declared further down.
     */
    private final DiscoveryDtype145ChildViewHolder[] items = new DiscoveryDtype145ChildViewHolder[LEN];

    private DiscoveryCardHeaderView mHeader;

    private DiscoveryCard mCard;

    private final static int LEN = 3;

    private static final String TAG = "DiscoveryDtype145ParentViewHolder";

    public DiscoveryDtype145ParentViewHolder(ViewGroup parent) {
        // Each holder creates its own action helper instance, so the card and position set on it
        // during bind belong to this holder alone.
        super(parent, R.layout.discovery_card_dtype145_parent_layout, new DiscoveryOneThemeMultiCardActionHelper());
        mHeader = (DiscoveryCardHeaderView) findViewById(R.id.header);

        mHeader.setOnClickListener(this);

        items[0] = new DiscoveryDtype145ChildViewHolder(findViewById(R.id.one_item));

        items[1] = new DiscoveryDtype145ChildViewHolder(findViewById(R.id.two_item));

        items[2] = new DiscoveryDtype145ChildViewHolder(findViewById(R.id.three_item));
    }

    @Override
    public void onBindViewHolder(DiscoveryCard data,
                                 ActionHelperRelatedData relatedData) {



        super.onBindViewHolder(data, relatedData);

        mCard = data;

        // The card and position are set on the helper before the children are bound and exposure
        // is reported through that same helper below.
        actionHelper.setDiscoveryCollectionCard(mCard);
        actionHelper.setPosInPage(getAdapterPosition());

        // A card without display info gets an empty title rather than null. The icon is the fixed
        // ICON_URL on every bind.
        mHeader.setTitle(mCard.mDisplayInfo == null ? "" : mCard.mDisplayInfo.headerName)
                .setIcon(ICON_URL);

        List<DiscoveryCardItemData> dataList = DiscoveryCollectionUtils.buildOneThemeMultiCardList(mCard);

        // Binding happens only when there are at least three items. With two, nothing is bound or
        // reported, and the slots keep whatever they showed before. With five, only the first
        // three are used.
        if (dataList.size() >= LEN) {
            int len = Math.min(LEN, items.length);
            for (int i = 0; i < len; i++) {
                items[i].onBindData(dataList.get(i), i, actionHelper);
                // Exposure is reported for each item with its slot index 0, 1 or 2, on every bind.
                actionHelper.reportCardExpose(dataList.get(i).data, i);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Only the header has this listener registered, so only its id is handled.
        switch (v.getId()) {
            case R.id.header:
                actionHelper.reportClickHeader();
                actionHelper.onClickHeader(mCard);
                break;
        }
    }
}
