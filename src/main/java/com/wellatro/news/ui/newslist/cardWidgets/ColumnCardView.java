/*
 * Shows a column card as a header bar with a tinted icon and title, above a horizontal list of the
 * card's children. setItemData casts the card and hands it to the optional ColumnCardViewHelper.
 * It then looks up the widgets once and rebuilds the list adapter on every call. Tapping the
 * header opens the card's channel, after sending a card-click report and, when the context is a
 * HipuBaseAppCompatActivity, a channel-click report. The open is skipped when there is no host
 * activity or the activity is finishing.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.wellatro.news.ui.newslist.ColumnCardAdapter;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.ColumnCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.ColumnCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.search.SearchActionTraceUtil;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.report.ReportPage;

public class ColumnCardView extends NewsBaseCardView implements FeedUiController.ISupportPaddingAdjustment {

    /**
     * Set by every constructor. Used to build the adapter in fillData, and checked by type before
     * the channel-click report is sent.
     */
    Context mContext;
    /**
     * Passed as the card argument of YdReportHelper.reportClickChannel in the header click
     * handler.
     */
    public int cardLogId = 50;

    public ColumnCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public ColumnCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.card_column_common;
    }

    /**
     * Sets the title bar's left and right padding to the card padding dimension chosen by
     * FeedUiController, and keeps its top and bottom padding.
     */
    @Override
    public void adjustCardViewPadding() {
        View titleBar = findViewById(R.id.title_bar);
        int padding = (int) getResources().getDimension(FeedUiController.getInstance().applyCardPadding());
        titleBar.setPadding(padding, titleBar.getPaddingTop(), padding, titleBar.getPaddingBottom());
    }

    ImageView mTitleImage;
    View mTitleBar;
    TextView mTextviewColumnName;
    RecyclerView mListRecyclerView;
    ColumnCard mCard;
    private ColumnCardViewHelper mHelper;

    /**
     * Delegates with null attributes. The delegated constructor already stores mContext.
     */
    public ColumnCardView(Context context) {
        this(context, null);
        mContext = context;
    }

    /**
     * Optional. When it is never set, setItemData skips it and fillData passes a null helper to
     * the adapter.
     */
    public void setColumnCardViewHelper(ColumnCardViewHelper helper) {
        mHelper = helper;
    }

    /**
     * itemData must be a ColumnCard, or the cast throws ClassCastException. The helper gets the
     * card before fillData so the adapter built there works on the current card.
     */
    public void setItemData(Card itemData, int pos) {
        mCard = (ColumnCard) itemData;
        if (mHelper != null) {
            mHelper.setColumnCard(mCard);
        }
        initWidgets();
        fillData();
    }

    /**
     * Guarded by mbViewInited, so the item decoration and layout manager are added only on the
     * first bind. Without the guard, each rebind would stack another HorizontalSpaceItemDecoration
     * and widen the gaps.
     */
    @Override
    protected void initWidgets() {
        if (mbViewInited)
            return;
        mbViewInited = true;

        mTitleImage = (ImageView) findViewById(R.id.titleImage);
        mTextviewColumnName = (TextView) findViewById(R.id.titleText);
        mTextviewColumnName.setTextSize(FontUtil.getAdjustFixedFontSize(13.0f));

        mTitleBar = findViewById(R.id.title_bar);
        mListRecyclerView = (RecyclerView) findViewById(R.id.groupList);
        DensityUtil.getDensity();
        // Uses the same card padding dimension as adjustCardViewPadding, so the gap between list
        // items matches the header's side padding.
        int space = (int) getResources().getDimension(FeedUiController.getInstance().applyCardPadding());
        mListRecyclerView.addItemDecoration(new HorizontalSpaceItemDecoration(space));
        // Lays the children out horizontally and not reversed, using the context returned by
        // ContextUtil rather than mContext.
        mListRecyclerView.setLayoutManager(new HeightDetectedLinearLayoutManager(ContextUtil.getContext(), LinearLayoutManager.HORIZONTAL, false));

    }

    /**
     * Runs on every bind. It retints the icon with the current skin's secondary color, builds a
     * fresh adapter over the card's children, and replaces the header listener. The listener reads
     * mCard when tapped, so it always uses the last bound card.
     */
    private void fillData() {
        mTitleImage.setImageDrawable(ColorUtil.tintDrawable(R.drawable.fm_list_icon, SkinLoaderProvider.getInstance().getSecondaryColor()));
        ColumnCardAdapter adapter = new ColumnCardAdapter(mContext, mHelper);
        mTextviewColumnName.setText(mCard.mBannerName);
        adapter.setData(mCard.getChildren());
        mListRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no host activity, or one that is finishing, the tap does nothing: no report
                // and no channel launch.
                if (mActivity == null) {
                    return;
                }
                if (mActivity instanceof Activity) {
                    Activity curActivity = (Activity) mActivity;
                    if (curActivity.isFinishing()) {
                        return;
                    }
                    SearchActionTraceUtil.getInstance().setCurSearchEntry("channel_finance_fm");
                    SearchActionTraceUtil.getInstance().createPendingEventId();

                    // A temporary Channel is built from the card. mFromId fills both fromId and
                    // id.
                    Channel tempChannel = new Channel();
                    tempChannel.name = mCard.mChannelName;
                    tempChannel.fromId = mCard.mFromId;
                    tempChannel.id = mCard.mFromId;
                    tempChannel.unshareFlag = mCard.mChannelUnshare;

                    // The card-click report is dispatched before the channel is launched.
                    ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
                    readDocReportApi.reportCardClick(mCard.id, mCard.cType,
                            mCard.impId, mCard.pageId);
                    readDocReportApi.dispatch();
                    // The channel-click report is only sent when the context is a
                    // HipuBaseAppCompatActivity. Its page id is read through the ReportPage cast.
                    if (mContext != null && mContext instanceof HipuBaseAppCompatActivity) {
                        YdReportHelper.reportClickChannel(((ReportPage) mContext).getPageEnumId(), cardLogId, tempChannel, mCard, null, null, null);
                    }

                    ContentValues cv = new ContentValues();
                    cv.put("chnId", tempChannel.id);
                    cv.put("chnPos", "columnCard");
                    ChannelRouter.launchNormalChannel(curActivity, tempChannel, "");
                }
            }
        });

    }
}
