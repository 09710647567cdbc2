/*
 * Renders a feed card with a column header and up to three fixed row slots, each bound to one
 * child of a ColumnCard. setItemData casts the card, looks up views once through initWidgets, then
 * fillData tints the header icon, picks how many slots to show, binds each shown slot through a
 * ChargeListItemViewHolder cached in the slot's tag, and installs the title-bar click handler. A
 * title-bar tap reports the card click and the channel click, then opens the column's channel.
 * itemShowCount is shared state: hideAndShowItem must run before the binding loop, since the loop
 * bound and the last-row flag both read it.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.ColumnCard;
import com.wellatro.news.ui.newslist.data.ColumnItemCard;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.newslist.viewholder.ChargeListItemViewHolder;
import com.wellatro.news.ui.search.SearchActionTraceUtil;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.report.ReportPage;

public class ChargeAudioListCardView extends NewsBaseCardView implements FeedUiController.ISupportPaddingAdjustment {
    /**
     * Passed as the card id argument to YdReportHelper.reportClickChannel on every title-bar tap.
     */
    public int cardLogId = 50;
    private ColumnCard mCard;
    private ImageView mTitleImage;
    private TextView mTextviewColumnName;
    private Context mContext;
    private View mTitleBar;
    /**
     * Number of slots shown for the current card, from 0 to 3. Written by hideAndShowItem and read
     * by the binding loop and by fillItemData's last-row check.
     */
    private int itemShowCount;

    private YdRelativeLayout mListItem1;
    private YdRelativeLayout mListItem2;
    private YdRelativeLayout mListItem3;


    @Override
    public int getLayoutResId() {
        return R.layout.card_charge_audio_list;
    }

    @Override
    public void adjustCardViewPadding() {
        FeedUiController.getInstance().adjustCardViewPadding(this);
    }

    /**
     * Delegates to the two-argument constructor, which already runs initWidgets.
     */
    public ChargeAudioListCardView(Context context) {
        this(context, null);
        mContext = context;
    }


    public ChargeAudioListCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initWidgets();
    }

    public ChargeAudioListCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initWidgets();
    }

    /**
     * The cast assumes a ColumnCard; any other Card type throws ClassCastException here.
     * initWidgets is called again, but after the first run it returns at once.
     */
    public void setItemData(Card itemData) {
        mCard = (ColumnCard) itemData;
        initWidgets();
        fillData();
    }

    @Override
    protected void initWidgets() {
        // mbViewInited is inherited. It keeps the lookups to one run, even though both the
        // constructor and setItemData call this method.
        if (mbViewInited) {
            return;
        }

        mbViewInited = true;

        mTextviewColumnName = (TextView) findViewById(R.id.titleText);
        mTextviewColumnName.setTextSize(FontUtil.getAdjustFixedFontSize(13));
        mTitleBar = findViewById(R.id.title_bar);

        mListItem1 = (YdRelativeLayout) findViewById(R.id.charge_list_item1);
        mListItem2 = (YdRelativeLayout) findViewById(R.id.charge_list_item2);
        mListItem3 = (YdRelativeLayout) findViewById(R.id.charge_list_item3);
        mTitleImage = (ImageView) findViewById(R.id.titleImage);
    }

    private void fillData() {
        // The icon is retinted on every bind with the current skin's secondary color, so a skin
        // change shows on the next bind.
        mTitleImage.setImageDrawable(ColorUtil.tintDrawable(R.drawable.fm_list_icon, SkinLoaderProvider.getInstance().getSecondaryColor()));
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
                // mActivity is inherited. The handler does nothing unless it is an Activity that
                // is not finishing.
                if (mActivity == null) {
                    return;
                }
                if (mActivity instanceof Activity) {
                    Activity activity = (Activity) mActivity;
                    if (activity.isFinishing()) {
                        return;
                    } else {
                        // The search trace entry and a pending event id are set up before the
                        // channel is launched.
                        SearchActionTraceUtil.getInstance().setCurSearchEntry("channel_pay_fm");
                        SearchActionTraceUtil.getInstance().createPendingEventId();
                        // The channel is built from the card's own fields, and both id and fromId
                        // take mFromId.
                        Channel c = new Channel();
                        c.name = mCard.mChannelName;
                        c.fromId = mCard.mFromId;
                        c.id = mCard.mFromId;
                        c.unshareFlag = mCard.mChannelUnshare;
                        ReadDocReportApi api = new ReadDocReportApi(null);
                        api.reportCardClick(mCard.id, mCard.cType, mCard.impId, mCard.pageId);
                        api.dispatch();
                        // The page id for the channel-click report is read from mContext cast to
                        // ReportPage. That report is sent only when the context is a
                        // HipuBaseAppCompatActivity.
                        if (mContext != null && mContext instanceof HipuBaseAppCompatActivity) {
                            YdReportHelper.reportClickChannel(((ReportPage) mContext).getPageEnumId(), cardLogId, c, mCard, null, null, null);
                        }
                        ContentValues values = new ContentValues();
                        values.put("chnId", c.id);
                        values.put("chnPos", "columnCard");

                        ChannelRouter.launchNormalChannel(activity, c, "");
                    }
                }
            }

        });
    }

    /**
     * Shows one slot per child, at most three. For example, five children show slots 1 to 3 and
     * set itemShowCount to 3. With no card the whole view is hidden. With zero children all slots
     * are hidden and itemShowCount is set to 0.
     */
    private void hideAndShowItem() {
        if (mCard == null) {
            setVisibility(GONE);
            return;
        }

        int size = mCard.getChildren().size();

        if (size == 1) {
            itemShowCount = 1;
            mListItem1.setVisibility(VISIBLE);
            mListItem2.setVisibility(GONE);
            mListItem3.setVisibility(GONE);

        } else if (size == 2) {
            itemShowCount = 2;
            mListItem1.setVisibility(VISIBLE);
            mListItem2.setVisibility(VISIBLE);
            mListItem3.setVisibility(GONE);
        } else if (size >= 3) {
            itemShowCount = 3;
            mListItem1.setVisibility(VISIBLE);
            mListItem2.setVisibility(VISIBLE);
            mListItem3.setVisibility(VISIBLE);
        } else {
            itemShowCount = 0;
            mListItem1.setVisibility(GONE);
            mListItem2.setVisibility(GONE);
            mListItem3.setVisibility(GONE);
        }
    }

    /**
     * Each slot keeps its ChargeListItemViewHolder in the view tag, so the holder is created on
     * the first bind and reused afterward. isLast is true only at index itemShowCount - 1; with
     * three rows, only index 2 is last.
     */
    private void fillItemData(View itemView, int index) {
        if (itemView == null) {
            return;
        }
        ChargeListItemViewHolder holder = (ChargeListItemViewHolder) itemView.getTag();
        if (holder == null) {
            holder = new ChargeListItemViewHolder(itemView);
            itemView.setTag(holder);
        }

        boolean isLast = false;
        if (index == itemShowCount - 1) {
            isLast = true;
        }
        try {
            ColumnItemCard card = mCard.getChildren().get(index);
            // The child is changed in place so that it carries its column's mFromId before the row
            // binds it.
            card.channelFromId = mCard.mFromId;
            // The third onBind argument is always null in this view.
            holder.onBind(card, isLast, null);
        } catch (IndexOutOfBoundsException e) {
            setVisibility(View.GONE);
        }
    }

    /**
     * Maps indexes 0, 1 and 2 to the three slots. Any other index returns null, which fillItemData
     * skips.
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
}
