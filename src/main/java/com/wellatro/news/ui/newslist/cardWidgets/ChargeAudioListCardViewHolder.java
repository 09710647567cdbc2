/*
 * Binds the same paid-audio column layout as a view holder: a header plus up to three row slots,
 * each filled from one child of a ColumnCard. The constructor inflates card_charge_audio_list
 * through the base class and looks up the views once. onBindViewHolder stores the card and the
 * related data, then runs fillData. fillData sets how many slots show, binds each through a
 * ChargeListItemViewHolder cached in the slot's tag, and installs the title-bar click handler.
 * That handler reports the card and channel clicks and opens the column's channel, using
 * getContext() as the Activity. itemShowCount must be set before the binding loop and the last-row
 * check read it.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.ColumnCard;
import com.wellatro.news.ui.newslist.data.ColumnItemCard;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.newslist.viewholder.ChargeListItemViewHolder;
import com.wellatro.news.ui.search.SearchActionTraceUtil;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.terra.BaseViewHolderWithExtraData;

/**
 * ColumnCard is the bound model, and ActionHelperRelatedData is extra data that is passed on to
 * every row holder.
 */
public class ChargeAudioListCardViewHolder extends BaseViewHolderWithExtraData<ColumnCard, ActionHelperRelatedData> {
    /**
     * Passed as the card id argument to YdReportHelper.reportClickChannel on title-bar taps.
     */
    public int cardLogId = 50;
    private ColumnCard mCard;
    private ImageView mTitleImage;
    private TextView mTextviewColumnName;
    private View mTitleBar;
    /**
     * Slots shown for the current card, from 0 to 3. Set by hideAndShowItem on every bind.
     */
    private int itemShowCount;

    private YdRelativeLayout mListItem1;
    private YdRelativeLayout mListItem2;
    private YdRelativeLayout mListItem3;
    /**
     * Replaced on every bind and handed to each row holder's onBind.
     */
    private ActionHelperRelatedData relatedData;

    public ChargeAudioListCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_charge_audio_list);
        initWidgets();
    }

    /**
     * Runs only from the constructor, so it needs no initialized flag.
     */
    private void initWidgets() {
        mTextviewColumnName = (TextView) findViewById(R.id.titleText);
        mTitleBar = findViewById(R.id.title_bar);
        mListItem1 = (YdRelativeLayout) findViewById(R.id.charge_list_item1);
        mListItem2 = (YdRelativeLayout) findViewById(R.id.charge_list_item2);
        mListItem3 = (YdRelativeLayout) findViewById(R.id.charge_list_item3);
        mTitleImage = (ImageView) findViewById(R.id.titleImage);
    }

    private void fillData() {
        // Retinted on every bind with the skin's current secondary color.
        mTitleImage.setImageDrawable(ColorUtil.tintDrawable(
                R.drawable.fm_list_icon,
                SkinLoaderProvider.getInstance().getSecondaryColor()));
        hideAndShowItem(); // make sure module is shown "whole"/"partly"/"hidden" with
        // itemShowCount

        for (int i = 0; i < itemShowCount; i++) {
            View itemView = selectItmWithIndex(i);
            fillItemData(itemView, i);
        }

        mTextviewColumnName.setText(mCard.mBannerName);
        mTitleBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The handler goes on only when the holder's context is an Activity that is not
                // finishing.
                Context context = getContext();
                if (context == null) {
                    return;
                }
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity.isFinishing()) {
                        return;
                    } else {
                        SearchActionTraceUtil.getInstance().setCurSearchEntry("channel_pay_fm");
                        SearchActionTraceUtil.getInstance().createPendingEventId();
                        // The channel takes both id and fromId from mCard.mFromId.
                        Channel c = new Channel();
                        c.name = mCard.mChannelName;
                        c.fromId = mCard.mFromId;
                        c.id = mCard.mFromId;
                        c.unshareFlag = mCard.mChannelUnshare;
                        ReadDocReportApi api = new ReadDocReportApi(null);
                        api.reportCardClick(mCard.id, mCard.cType, mCard.impId, mCard.pageId);
                        api.dispatch();
                        // The page id for the channel report needs a HipuBaseAppCompatActivity
                        // context. With any other context, this report is skipped while the
                        // card-click report is still sent.
                        if (getContext() instanceof HipuBaseAppCompatActivity) {
                            YdReportHelper.reportClickChannel(((HipuBaseAppCompatActivity) getContext()).getPageEnumId(), cardLogId, c, mCard, null, null, null);
                        }
                        ContentValues values = new ContentValues();
                        values.put("chnId", c.id);
                        values.put("chnPos", "columnCard");

                        // Opens the channel with the Activity from getContext() and an empty
                        // string as the third argument.
                        ChannelRouter.launchNormalChannel(activity, c, "");
                    }
                }
            }

        });
    }

    /**
     * mCard must be non-null here, since nothing guards it. At most three slots are shown; for
     * example, four children give itemShowCount 3. Zero children hide all slots and set
     * itemShowCount to 0.
     */
    private void hideAndShowItem() {
        int size = mCard.getChildren().size();

        if (size == 1) {
            itemShowCount = 1;
            mListItem1.setVisibility(View.VISIBLE);
            mListItem2.setVisibility(View.GONE);
            mListItem3.setVisibility(View.GONE);

        } else if (size == 2) {
            itemShowCount = 2;
            mListItem1.setVisibility(View.VISIBLE);
            mListItem2.setVisibility(View.VISIBLE);
            mListItem3.setVisibility(View.GONE);
        } else if (size >= 3) {
            itemShowCount = 3;
            mListItem1.setVisibility(View.VISIBLE);
            mListItem2.setVisibility(View.VISIBLE);
            mListItem3.setVisibility(View.VISIBLE);
        } else {
            itemShowCount = 0;
            mListItem1.setVisibility(View.GONE);
            mListItem2.setVisibility(View.GONE);
            mListItem3.setVisibility(View.GONE);
        }
    }

    private void fillItemData(View itemView, int index) {
        if (itemView == null) {
            return;
        }
        // The row holder is kept in the slot's tag, so it is created once per slot and reused on
        // later binds.
        ChargeListItemViewHolder holder = (ChargeListItemViewHolder) itemView.getTag();
        if (holder == null) {
            holder = new ChargeListItemViewHolder(itemView);
            itemView.setTag(holder);
        }

        // Only the row at index itemShowCount - 1 is marked last; with two rows, that is index 1.
        boolean isLast = false;
        if (index == itemShowCount - 1) {
            isLast = true;
        }
        try {
            ColumnItemCard card = mCard.getChildren().get(index);
            // The child is changed in place to carry the parent's mFromId before binding.
            card.channelFromId = mCard.mFromId;
            holder.onBind(card, isLast, relatedData);
        } catch (IndexOutOfBoundsException e) {
            findViewById(R.id.root_container).setVisibility(View.GONE);
        }
    }

    /**
     * Maps indexes 0 to 2 to the three slots. Other indexes give null, which fillItemData ignores.
     */
    private View selectItmWithIndex(int index) {
        View itemView = null;
        switch (index) {
            case 0:
                itemView = mListItem1;
                break;
            case 1:
                itemView = mListItem2;
                break;
            case 2:
                itemView = mListItem3;
                break;
        }
        return itemView;
    }

    @Override
    public void onBindViewHolder(ColumnCard model, ActionHelperRelatedData relatedData) {
        mCard = model;
        // the item views are bound with relatedData, so it must be set first
        this.relatedData = relatedData;
        fillData();
    }
}
