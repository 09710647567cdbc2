/*
 * View holder form of the hot-search card. The base class receives the new-style layout
 * card_hot_search_ns and a new HotSearchActionHelper, which the code uses as actionHelper. The
 * constructor caches the header and the six entry views and creates one shared click listener.
 * Each onBindViewHolder stores the card and refills the entries, and onAttach asks the helper to
 * report the card as shown.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.RecommendChannelCard;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.HotSearchListCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.HotSearchActionHelper;

import java.util.ArrayList;

/**
 * 热搜话题ViewHolder
 */

public class HotSearchCardViewHolder extends BaseItemViewHolderWithExtraData<HotSearchListCard, HotSearchActionHelper> {

    private static final String cardTitle = "实时热搜";
    TextView tvDesc;
    HotSearchListCard mCardData;
    TextView[] tvHotChns;
    View[] chnItems;
    String actionSource = "realtime";
    public int cardLogId = 20;
    private View.OnClickListener mClickListener;

    public HotSearchCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_hot_search_ns, new HotSearchActionHelper());
        initWidgets();
    }

    @Override
    public void onBindViewHolder(HotSearchListCard hotSearchListCard, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(hotSearchListCard, relatedData);
        mCardData = hotSearchListCard;
        showItemData();
    }

    /**
     * Runs once from the constructor. The rows share the inner ids title1/title2 and item1/item2,
     * so each lookup is made inside its row. The listener reads the entry index from the tapped
     * view's tag, which showItemData sets.
     */
    private void initWidgets() {
        tvHotChns = new TextView[6];
        chnItems = new View[6];
        tvDesc = (TextView) findViewById(R.id.headerTitle);

        View line1 = findViewById(R.id.line1);
        tvHotChns[0] = (TextView) line1.findViewById(R.id.title1);
        tvHotChns[1] = (TextView) line1.findViewById(R.id.title2);
        chnItems[0] = line1.findViewById(R.id.item1);
        chnItems[1] = line1.findViewById(R.id.item2);

        View line2 = findViewById(R.id.line2);
        tvHotChns[2] = (TextView) line2.findViewById(R.id.title1);
        tvHotChns[3] = (TextView) line2.findViewById(R.id.title2);
        chnItems[2] = line2.findViewById(R.id.item1);
        chnItems[3] = line2.findViewById(R.id.item2);

        View line3 = findViewById(R.id.line3);
        tvHotChns[4] = (TextView) line3.findViewById(R.id.title1);
        tvHotChns[5] = (TextView) line3.findViewById(R.id.title2);
        chnItems[4] = line3.findViewById(R.id.item1);
        chnItems[5] = line3.findViewById(R.id.item2);

        mClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                actionHelper.handleHotSearch(mCardData, (Integer) v.getTag());
            }
        };
    }

    /**
     * There is no null check here, so a card must have been passed to onBindViewHolder. Up to six
     * children fill entries in order, and a "hot" tag adds the trailing icon. Other icons are
     * cleared because a recycled holder keeps the drawables from its previous bind. Example: with
     * 7 children, only the first six are shown.
     */
    private void showItemData() {
        if (!TextUtils.isEmpty(mCardData.description)) {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(mCardData.description);
        } else {
            tvDesc.setVisibility(View.GONE);
        }

        ArrayList<RecommendChannelCard> chns = mCardData.getChildren();
        int maxItem = chns.size();
        int i = 0;
        for (; i < 6 && i < maxItem; i++) {
            RecommendChannelCard c = chns.get(i);
            tvHotChns[i].setText(c.name);

            if (!"hot".equals(c.tag)) {
                tvHotChns[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                tvHotChns[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.explore_hot_icon, 0);
            }
            chnItems[i].setTag(i);
            chnItems[i].setOnClickListener(mClickListener);
        }
        // clear the slots left over when there are fewer than six items
        for (; i < 6; i++) {
            tvHotChns[i].setText("");
            tvHotChns[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();
        actionHelper.reportShown(mCardData);
    }

}
