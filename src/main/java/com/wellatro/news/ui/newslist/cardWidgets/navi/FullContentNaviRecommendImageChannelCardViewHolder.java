/*
 * Binds a navigation card whose item count picks its layout. More than five items go into a
 * horizontal RecyclerView with a fresh adapter. One to five items fill a fixed row of image slots,
 * and an empty list hides both. Each bind first passes the related data to the shared click
 * delegate. Clicks from either the adapter or the fixed slots reach doWhat, which sends most items
 * to the delegate with this card's log id.
 */
package com.wellatro.news.ui.newslist.cardWidgets.navi;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.newslist.RecommendedImageChannelAdapter;
import com.wellatro.news.ui.newslist.cardWidgets.HorizontalSpaceItemDecoration;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.FullContentNaviCard;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.ui.omni.FullContentNaviClickHelper;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.LTLoginActionHelper;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.terra.BaseViewHolderWithExtraData;

import java.util.ArrayList;

/**
 * A channel navi card: up to 5 navi items are shown in a fixed group of images, more items are shown
 * in a horizontal list.
 * Layout: card_rec_image_chn_top
 */
public class FullContentNaviRecommendImageChannelCardViewHolder extends BaseViewHolderWithExtraData<FullContentNaviCard, ActionHelperRelatedData>
        implements RecommendedImageChannelAdapter.FullContentNaviItemProcess {
    /**
     * Shown only when the card has more than five items. It is hidden otherwise.
     */
    private RecyclerView mListRecyclerView;

    /**
     * Container for the fixed slots mItem0 to mItem4, used when the card has one to five items.
     */
    private YdLinearLayout mGroup4or5;
    private LinearLayout mItem0;
    private LinearLayout mItem1;
    private LinearLayout mItem2;
    private LinearLayout mItem3;
    private LinearLayout mItem4;
    /**
     * Each slot's image and name views are looked up inside that slot's own layout, so the same
     * child ids serve all five slots.
     */
    private YdRoundedImageView mItem0_ImageView;
    private YdTextView mItem0_Name;
    private YdRoundedImageView mItem1_ImageView;
    private YdTextView mItem1_Name;
    private YdRoundedImageView mItem2_ImageView;
    private YdTextView mItem2_Name;
    private YdRoundedImageView mItem3_ImageView;
    private YdTextView mItem3_Name;
    private YdRoundedImageView mItem4_ImageView;
    private YdTextView mItem4_Name;
    /**
     * The two side views and the trailing spacer are toggled together: with exactly four items the
     * side views show and the spacer hides, and with any other count in 1–5 the reverse holds.
     */
    private View mMoreLeft;
    private View mMoreRight;
    private View mLastSpace;

    public FullContentNaviRecommendImageChannelCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_rec_image_chn_top);
        initWidgets();
    }

    private void initWidgets() {
        mListRecyclerView = (RecyclerView) findViewById(R.id.groupList);
        // Spacing is given in density-independent units and converted to pixels. At density 2.0
        // this gives 34 px between items and 30 px at the edges, and the fraction is truncated by
        // the int cast.
        int itemSpace = (int) (17 * DensityUtil.getDensity());
        int edgePadding = (int) (15 * DensityUtil.getDensity());
        mListRecyclerView.addItemDecoration(new HorizontalSpaceItemDecoration(itemSpace, edgePadding));
        mListRecyclerView.setLayoutManager(new LinearLayoutManager(ContextUtil.getContext(), LinearLayoutManager.HORIZONTAL, false));


        mGroup4or5 = (YdLinearLayout) findViewById(R.id.group_of_4_5);
        mItem0 = (LinearLayout) findViewById(R.id.item0);
        mItem1 = (LinearLayout) findViewById(R.id.item1);
        mItem2 = (LinearLayout) findViewById(R.id.item2);
        mItem3 = (LinearLayout) findViewById(R.id.item3);
        mItem4 = (LinearLayout) findViewById(R.id.item4);
        mLastSpace = findViewById(R.id.last);
        mMoreLeft = findViewById(R.id.more_left);
        mMoreRight = findViewById(R.id.more_right);

        mItem0_ImageView = (YdRoundedImageView) mItem0.findViewById(R.id.imv_bg);
        mItem0_Name = (YdTextView) mItem0.findViewById(R.id.name);
        mItem1_ImageView = (YdRoundedImageView) mItem1.findViewById(R.id.imv_bg);
        mItem1_Name = (YdTextView) mItem1.findViewById(R.id.name);
        mItem2_ImageView = (YdRoundedImageView) mItem2.findViewById(R.id.imv_bg);
        mItem2_Name = (YdTextView) mItem2.findViewById(R.id.name);
        mItem3_ImageView = (YdRoundedImageView) mItem3.findViewById(R.id.imv_bg);
        mItem3_Name = (YdTextView) mItem3.findViewById(R.id.name);
        mItem4_ImageView = (YdRoundedImageView) mItem4.findViewById(R.id.imv_bg);
        mItem4_Name = (YdTextView) mItem4.findViewById(R.id.name);
    }

    @Override
    public void onBindViewHolder(final FullContentNaviCard card, ActionHelperRelatedData actionHelperRelatedData) {
        // Runs before any view is filled, so clicks from this bind report with the card's current
        // related data.
        mDelegate.updateRelatedData(actionHelperRelatedData);
        // A new adapter is built on every bind with more than five items, so no list state carries
        // over from an earlier card.
        if (card.contentList.size() > 5) {
            RecommendedImageChannelAdapter mAdapter = new RecommendedImageChannelAdapter(this);
            mAdapter.setData(card.contentList);
            mListRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            mGroup4or5.setVisibility(View.GONE);
            mListRecyclerView.setVisibility(View.VISIBLE);
        } else {
            // With zero items both containers are hidden and the fixed slots keep whatever they
            // showed before.
            if (!card.contentList.isEmpty()) {
                showGroup4_or_5(card.contentList);
                mListRecyclerView.setVisibility(View.GONE);
                mGroup4or5.setVisibility(View.VISIBLE);
                // For example, a 4-item card hides the trailing spacer and shows both side views,
                // while a 3-item card shows the spacer and hides the side views.
                mLastSpace.setVisibility(card.contentList.size() == 4 ? View.GONE : View.VISIBLE);
                // Runs after showGroup4_or_5 and decides slot visibility from the list size alone.
                handleItemVisible(card.contentList);
                mMoreLeft.setVisibility(card.contentList.size() == 4 ? View.VISIBLE : View.GONE);
                mMoreRight.setVisibility(card.contentList.size() == 4 ? View.VISIBLE : View.GONE);
            } else {
                mListRecyclerView.setVisibility(View.GONE);
                mGroup4or5.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The Card isn't fixed 5 item now, so handle which to show according to data.
     */
    private void handleItemVisible(ArrayList<FullContentNaviItem> data) {
        // All slots are hidden first because the view holder is reused; a previous five-item bind
        // would otherwise leave extra slots visible. A null or empty list keeps every slot hidden.
        mItem0.setVisibility(View.GONE);
        mItem1.setVisibility(View.GONE);
        mItem2.setVisibility(View.GONE);
        mItem3.setVisibility(View.GONE);
        mItem4.setVisibility(View.GONE);
        if (data == null) {
            return;
        }
        if (data.isEmpty()) {
            return;
        } else {
            // There is no default case, so a size outside 1–5 leaves every slot hidden. For
            // example, size 3 shows mItem0 to mItem2.
            switch (data.size()) {
                case 1:
                    mItem0.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mItem0.setVisibility(View.VISIBLE);
                    mItem1.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    mItem0.setVisibility(View.VISIBLE);
                    mItem1.setVisibility(View.VISIBLE);
                    mItem2.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    mItem0.setVisibility(View.VISIBLE);
                    mItem1.setVisibility(View.VISIBLE);
                    mItem2.setVisibility(View.VISIBLE);
                    mItem3.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    mItem0.setVisibility(View.VISIBLE);
                    mItem1.setVisibility(View.VISIBLE);
                    mItem2.setVisibility(View.VISIBLE);
                    mItem3.setVisibility(View.VISIBLE);
                    mItem4.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void doWhat(FullContentNaviItem data) {
        // A URL-template item whose action id contains this host goes to LTLoginActionHelper.
        // Every other item, including one with a null action id, goes to the shared delegate with
        // cardLogId.
        if (data.template == FullContentNaviItem.TEMPLATE.URL && data.actionId != null && data.actionId.contains("apply.sports-partner.example")) {
            LTLoginActionHelper ltLoginActionHelper = new LTLoginActionHelper(getContext());
            ltLoginActionHelper.doWhat(data);
        } else {
            mDelegate.onClick(getContext(), data, cardLogId);
        }
    }

    /**
     * Fills the slots in list order and stops at the end of the list or at the first null item.
     * Slots past that point keep their earlier image, title and listener.
     */
    private void showGroup4_or_5(final ArrayList<FullContentNaviItem> group4_or_5) {
        if (group4_or_5.size() < 1) {
            return;
        }
        if (group4_or_5.get(0) == null) {
            return;
        }
        FullContentNaviItem item = group4_or_5.get(0);
        mItem0_ImageView.withStrokeWidth(0)
                .withImageUrl(item.icon)
                .withDirectUrl(true)
                .withImageSize(4)
                .build();
        mItem0_Name.setText(item.title);
        // The listener reads the item from the list when the click happens, not when it is bound,
        // so it uses whatever the list holds at index 0 then.
        mItem0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doWhat(group4_or_5.get(0));
            }
        });
        if (group4_or_5.size() < 2) {
            return;
        }
        if (group4_or_5.get(1) == null) {
            return;
        }
        item = group4_or_5.get(1);
        mItem1_ImageView.withStrokeWidth(0)
                .withImageUrl(item.icon)
                .withDirectUrl(true)
                .withImageSize(4)
                .build();
        mItem1_Name.setText(item.title);
        mItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doWhat(group4_or_5.get(1));
            }
        });

        if (group4_or_5.size() < 3) {
            return;
        }
        if (group4_or_5.get(2) == null) {
            return;
        }
        item = group4_or_5.get(2);
        mItem2_ImageView.withStrokeWidth(0)
                .withImageUrl(item.icon)
                .withDirectUrl(true)
                .withImageSize(4)
                .build();
        mItem2_Name.setText(item.title);
        mItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doWhat(group4_or_5.get(2));
            }
        });

        if (group4_or_5.size() < 4) {
            return;
        }
        if (group4_or_5.get(3) == null) {
            return;
        }
        item = group4_or_5.get(3);
        mItem3_ImageView.withStrokeWidth(0)
                .withImageUrl(item.icon)
                .withDirectUrl(true)
                .withImageSize(4)
                .build();
        mItem3_Name.setText(item.title);
        mItem3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doWhat(group4_or_5.get(3));
            }
        });

        // With exactly four items the fifth slot is left untouched.
        if (group4_or_5.size() == 4) {
            return;
        }
        if (group4_or_5.size() < 5) {
            return;
        }
        if (group4_or_5.get(4) == null) {
            return;
        }
        item = group4_or_5.get(4);
        mItem4_ImageView.withStrokeWidth(0)
                .withImageUrl(item.icon)
                .withDirectUrl(true)
                .withImageSize(4)
                .build();
        mItem4_Name.setText(item.title);
        mItem4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doWhat(group4_or_5.get(4));
            }
        });
    }

    /**
     * Log id passed to the delegate for every non-login click from this card.
     */
    public int cardLogId = 35;

    /**
     * Shared by bind, which updates its related data, and by doWhat, which routes clicks through
     * it.
     */
    public FullContentNaviClickHelper mDelegate = new FullContentNaviClickHelper("recTabs");
}
