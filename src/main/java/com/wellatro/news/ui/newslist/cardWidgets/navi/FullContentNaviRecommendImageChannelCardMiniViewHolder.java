/*
 * Binds a navigation card whose content list can take one of two forms. With more than five items,
 * the list goes to a horizontal RecyclerView with a new adapter that receives this holder as its
 * item processor. With one to five items, a fixed row of five slots is filled in order and only
 * the first n slots are shown. An empty list hides both views. Slot clicks go through doWhat. It
 * sends URL items that point at one partner host to the login action helper and passes every other
 * item to the shared click helper with this card's log id.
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

public class FullContentNaviRecommendImageChannelCardMiniViewHolder extends BaseViewHolderWithExtraData<FullContentNaviCard, ActionHelperRelatedData> implements RecommendedImageChannelAdapter.FullContentNaviItemProcess {


    /**
     * Log id passed to the click helper for every item click that is not handled by the login
     * helper.
     */
    public int cardLogId = 35;
    public FullContentNaviClickHelper mDelegate = new FullContentNaviClickHelper("recTabs");
    private RecyclerView mListRecyclerView;
    /**
     * Container for the five fixed slots; it is shown instead of the RecyclerView when the list
     * has one to five items.
     */
    private YdLinearLayout mGroup4or5;

    private LinearLayout mItem0;
    private LinearLayout mItem1;
    private LinearLayout mItem2;
    private LinearLayout mItem3;
    private LinearLayout mItem4;
    private YdTextView mItem0_Name;
    private YdTextView mItem1_Name;
    private YdTextView mItem2_Name;
    private YdTextView mItem3_Name;
    private YdTextView mItem4_Name;
    private YdRoundedImageView mItem0_ImageView;
    private YdRoundedImageView mItem1_ImageView;
    private YdRoundedImageView mItem2_ImageView;
    private YdRoundedImageView mItem3_ImageView;
    private YdRoundedImageView mItem4_ImageView;

    public FullContentNaviRecommendImageChannelCardMiniViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_rec_image_chn_top_mini);
        initWidgets();
    }

    private void initWidgets() {
        mListRecyclerView = (RecyclerView) findViewById(R.id.groupList);
        final float density = DensityUtil.getDensity();
        // Gaps are given in dp and scaled to pixels, truncated by the int cast; at density 2.0
        // this gives 34 px wide and 30 px high.
        final int spaceWidthInPixels = (int) (17 * density);
        final int spaceHeightInPixels = (int) (15 * density);
        mListRecyclerView.addItemDecoration(new HorizontalSpaceItemDecoration(spaceWidthInPixels, spaceHeightInPixels));
        // A horizontal, non-reversed layout makes the list scroll sideways through the items.
        mListRecyclerView.setLayoutManager(new LinearLayoutManager(ContextUtil.getContext(), LinearLayoutManager.HORIZONTAL, false));

        mGroup4or5 = (YdLinearLayout) findViewById(R.id.group_of_4_5);
        mItem0 = (LinearLayout) findViewById(R.id.item0);
        mItem1 = (LinearLayout) findViewById(R.id.item1);
        mItem2 = (LinearLayout) findViewById(R.id.item2);
        mItem3 = (LinearLayout) findViewById(R.id.item3);
        mItem4 = (LinearLayout) findViewById(R.id.item4);
        // Every slot layout holds the same two child ids, imv_bg and name, so each lookup is made
        // within its own slot to get that slot's views.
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
    public void onBindViewHolder(FullContentNaviCard card, ActionHelperRelatedData relatedData) {
        mDelegate.updateRelatedData(relatedData);

        // More than five items cannot fit the fixed slots, so they switch to the scrolling list;
        // six items, for example, take this branch.
        if (card.contentList.size() > 5) {
            // A new adapter is created on each bind, so no items carry over from a previous card.
            RecommendedImageChannelAdapter mAdapter = new RecommendedImageChannelAdapter(this);
            mAdapter.setData(card.contentList);
            mListRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();

            mGroup4or5.setVisibility(View.GONE);
            mListRecyclerView.setVisibility(View.VISIBLE);
        } else if (!card.contentList.isEmpty()) {
            // Slot contents are filled before the visibility is set; handleItemVisible then shows
            // exactly as many slots as there are items.
            showGroup4_or_5(card.contentList);

            mListRecyclerView.setVisibility(View.GONE);
            mGroup4or5.setVisibility(View.VISIBLE);
            handleItemVisible(card.contentList);
        } else {
            mListRecyclerView.setVisibility(View.GONE);
            mGroup4or5.setVisibility(View.GONE);
        }
    }

    private void handleItemVisible(ArrayList<FullContentNaviItem> contentList) {
        // All slots are reset first because the holder is reused across cards; without this, slots
        // from a longer earlier list would stay visible.
        mItem0.setVisibility(View.GONE);
        mItem1.setVisibility(View.GONE);
        mItem2.setVisibility(View.GONE);
        mItem3.setVisibility(View.GONE);
        mItem4.setVisibility(View.GONE);
        if (contentList == null || contentList.isEmpty()) {
            return;
        }

        // A size of n shows the first n slots; 3 items show item0 to item2 and leave item3 and
        // item4 hidden. A size above five falls to default and shows none.
        switch (contentList.size()) {
            case 5:
                mItem0.setVisibility(View.VISIBLE);
                mItem1.setVisibility(View.VISIBLE);
                mItem2.setVisibility(View.VISIBLE);
                mItem3.setVisibility(View.VISIBLE);
                mItem4.setVisibility(View.VISIBLE);
                break;
            case 4:
                mItem0.setVisibility(View.VISIBLE);
                mItem1.setVisibility(View.VISIBLE);
                mItem2.setVisibility(View.VISIBLE);
                mItem3.setVisibility(View.VISIBLE);
                break;

            case 3:
                mItem0.setVisibility(View.VISIBLE);
                mItem1.setVisibility(View.VISIBLE);
                mItem2.setVisibility(View.VISIBLE);
                break;

            case 2:
                mItem0.setVisibility(View.VISIBLE);
                mItem1.setVisibility(View.VISIBLE);
                break;
            case 1:
                mItem0.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void doWhat(final FullContentNaviItem navi) {
        // URL items for this host are handled by the login action helper
        if (navi.template == FullContentNaviItem.TEMPLATE.URL && navi.actionId != null && navi.actionId.contains("apply.partner-site.example")) {
            LTLoginActionHelper helper = new LTLoginActionHelper(getContext());
            helper.doWhat(navi);
        } else {
            // All other items, and URL items for any other host, go to the shared click helper
            // with the card log id.
            mDelegate.onClick(getContext(), navi, cardLogId);
        }
    }

    private void showGroup4_or_5(final ArrayList<FullContentNaviItem> group4_or_5) {
        // Slots are filled in order, and filling stops at the first index past the list size or
        // holding a null item; later slots are left as they were.
        if (group4_or_5.size() < 1 || group4_or_5.get(0) == null) {
            return;
        }
        FullContentNaviItem temp = group4_or_5.get(0);

        // The rounded image is configured with no stroke and a direct icon URL, and build() then
        // applies the settings.
        mItem0_ImageView.withStrokeWidth(0).withImageUrl(temp.icon).withDirectUrl(true).withImageSize(4).build();
        mItem0_Name.setText(temp.title);
        // The listener reads the list at click time through the captured final reference, so it
        // handles whatever item that list holds at index 0 when tapped.
        mItem0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doWhat(group4_or_5.get(0));
            }
        });

        if (group4_or_5.size() < 2 || group4_or_5.get(1) == null) {
            return;
        }
        temp = group4_or_5.get(1);

        mItem1_ImageView.withStrokeWidth(0).withImageUrl(temp.icon).withDirectUrl(true).withImageSize(4).build();
        mItem1_Name.setText(temp.title);
        mItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doWhat(group4_or_5.get(1));
            }
        });

        if (group4_or_5.size() < 3 || group4_or_5.get(2) == null) {
            return;
        }
        temp = group4_or_5.get(2);

        mItem2_ImageView.withStrokeWidth(0).withImageUrl(temp.icon).withDirectUrl(true).withImageSize(4).build();
        mItem2_Name.setText(temp.title);
        mItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doWhat(group4_or_5.get(2));
            }
        });


        if (group4_or_5.size() < 4 || group4_or_5.get(3) == null) {
            return;
        }
        temp = group4_or_5.get(3);

        mItem3_ImageView.withStrokeWidth(0).withImageUrl(temp.icon).withDirectUrl(true).withImageSize(4).build();
        mItem3_Name.setText(temp.title);
        mItem3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doWhat(group4_or_5.get(3));
            }
        });

        // With exactly four items, the fifth slot is left unfilled and is hidden by
        // handleItemVisible.
        if (group4_or_5.size() == 4) {
            return;
        }
        if (group4_or_5.size() < 5 || group4_or_5.get(4) == null) {
            return;
        }
        temp = group4_or_5.get(4);

        mItem4_ImageView.withStrokeWidth(0).withImageUrl(temp.icon).withDirectUrl(true).withImageSize(4).build();
        mItem4_Name.setText(temp.title);
        mItem4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doWhat(group4_or_5.get(4));
            }
        });


    }
}
