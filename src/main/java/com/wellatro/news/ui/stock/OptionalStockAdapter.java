/*
 * Turns a list of feed cards into a flat, typed list of rows for a stock-watch screen: a market
 * index block, an edit bar, either an empty placeholder or a column header, one row per watched
 * stock, and an optional footer. Each rebuild writes into mItemList. When the sort order is
 * NORMAL, mNormalSortList keeps a copy of that unsorted order so it can be restored later. Every
 * change is published through notifyStockDataChanged, which clones the rows and diffs them against
 * the displayed dataList. A Handler re-queries quotes every 6 seconds and merges prices into the
 * watched stocks, except while the list is in edit mode. In edit mode, deletions are collected and
 * sent as one batch request when the user leaves it.
 */
package com.wellatro.news.ui.stock;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.comment.data.BaseHolder;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.LifeCircleInterface;
import com.wellatro.news.ui.newslist.data.OptionalStockCard;
import com.wellatro.news.ui.newslist.data.StockIdxsCard;
import com.wellatro.news.ui.newslist.data.StockIndexItem;
import com.wellatro.news.ui.newslist.newstructure.channel.common.IChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.refreshlayout.content.RefreshDiffRecyclerViewAdapter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row view types are plain ints shared by onCreateUserViewHolder, onBindUserViewHolder and the
 * list builders: 0 index block, 1 edit bar, 2 empty placeholder, 3 header, 4 stock row, 5 and 6
 * dividers, 7 footer.
 */
@RefreshScope
public class OptionalStockAdapter extends RefreshDiffRecyclerViewAdapter<StockViewItem>
        implements GroupDataManager.GroupChannelChangeListener, LifeCircleInterface, INewsAdapter {

    //adapter data
    private final List<Card> mCardList = new ArrayList<>();
    /**
     * Working row list that every builder and handler mutates. Only clones of it reach the
     * displayed dataList, via swapItems.
     */
    private final List<StockViewItem> mItemList = new ArrayList<>();
    //normal sort item List, no other sort
    private final List<StockViewItem> mNormalSortList = new ArrayList<>();
    /**
     * Launching the search and detail screens casts this context to Activity, so it is expected to
     * be one.
     */
    private final Context context;
    //to delete
    private final List<OptionalStock> mDeletedStockItems = new ArrayList<>();
    //stock data
    private List<OptionalStock> mStockItems = new ArrayList<>();
    //runtime variable
    private boolean mIsDestroying;
    /**
     * Starts as NORMAL. It becomes INVISIBLE when there are no watched stocks and EDIT while the
     * user is deleting. In EDIT, quote merges and footer restoration are skipped.
     */
    private EditState mEditState = EditState.NORMAL;
    /**
     * Chooses which figure each stock row and the header show. Tapping a row's figure cycles it
     * RATIO, RATE, TOTAL_VALUE and back to RATIO. It also decides which field a ratio sort
     * compares.
     */
    private StockValueType mStockValueType = StockValueType.RATIO;
    /**
     * Tapping the header columns changes this. Any value other than NORMAL means mItemList is
     * sorted and mNormalSortList holds the order to go back to.
     */
    private StockSortType mStockSortType = StockSortType.NORMAL;
    /**
     * Created in doLoopQuery. The no-argument Handler binds to the Looper of the thread that calls
     * doLoopQuery.
     */
    private Handler mQueryHandler;
    private Runnable mQueryRunnable;
    /**
     * Guards doLoopQuery and cancelLoopQuery, so that repeated resume calls never start a second
     * polling chain.
     */
    private boolean mIsLooping;
    /**
     * News titles shared with the index card. queryStockNewsData points this at the card's list,
     * so splitIndexCard gives the same titles to a rebuilt card.
     */
    private List<String> mStockNewsList = new ArrayList<>();

    /**
     * Registers for channel changes and starts polling at once. onDestroy undoes both.
     */
    @Inject
    public OptionalStockAdapter(Context context, RefreshData refreshData) {
        // Kept as given. The click handlers cast it to Activity and pass it to the launched
        // screens.
        this.context = context;
        mIsDestroying = false;
        GroupDataManager.getInstance().registerGroupChannelChangeLisener(this);
        doLoopQuery();
    }

    @Override
    public void onChannelListChanged(int errorCode, Group group) {
        // Any error code other than this one sentinel rebuilds the rows from the cached cards, so
        // the watched-stock channel list can change without a new card fetch.
        if(errorCode != -345784564) {
            //get new stock data
            synchronized (this) {
                // A channel change drops any active sort before the rows are rebuilt.
                updateSortType(StockSortType.NORMAL);
                parseNewsList(mCardList);
                notifyStockDataChanged();
            }
        }
    }

    @Override
    public void onChannelHighlightChanged() {

    }

    @Override
    public void setPresenter(IRefreshPagePresenter<Card> presenter) {

    }

    @Override
    public void setNewsListView(INewsListV2 newsListView) {

    }

    @Override
    public void resetList(List<Card> cards, boolean b) {
        // Only the card list is used; the boolean flag is ignored.
        updateCardData(cards);
    }

    @Override
    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    public Object getNewsItem(int itemPosition) {
        // Reads the published dataList, not mItemList, so positions match what the RecyclerView
        // shows.
        return dataList.get(itemPosition);
    }

    @Override
    public int getNewsCount() {
        return dataList.size();
    }

    @Override
    public INewsListV2 getNewsList() {
        return null;
    }

    @Override
    public void removeRow(View view) {

    }

    @Override
    public IChannelPresenter getPresenter() {
        return null;
    }

    @Override
    public void onVisibleToUser() {

    }

    @Override
    public void onInVisibleToUser() {

    }

    @Override
    public RecyclerView.ViewHolder onCreateUserViewHolder(ViewGroup parent, int viewType) {
        // Each branch inflates the layout for one row type. Type 6 has no branch here, and any
        // unlisted type falls through to a plain BaseHolder.
        if(viewType == 0) {
            return new StockIndexViewHolder(getInflateView(parent, R.layout.stock_index_view));
        } else if(viewType == 1) {
            return new OptionalStockEditViewHolder(getInflateView(parent, R.layout.optional_stock_edit_view));
        } else if(viewType == 4) {
            return new OptionStockItemViewHolder(getInflateView(parent, R.layout.optional_stock_item_view));
        } else if(viewType == 3) {
            return new OptionalStockItemHeader(getInflateView(parent, R.layout.optional_stock_item_header_view));
        } else if(viewType == 2) {
            return new OptionalStockEmptyViewHolder(getInflateView(parent, R.layout.optional_stock_empty));
        } else if(viewType == 5) {
            return new OptionalStockDividerViewHolder(getInflateView(parent, R.layout.optional_stock_divider_layout));
        } else if(viewType == 7) {
            return new OptionalStockFooterViewHolder(getInflateView(parent, R.layout.optional_stock_footer_layout));
        }
        return new BaseHolder(parent.getContext());
    }

    private View getInflateView(ViewGroup parent, int layoutRes) {
        // The view is inflated with a null parent, so the layout's root layout attributes are not
        // applied. Explicit full-width, wrap-height RecyclerView params are set instead.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, null);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return view;
    }

    @Override
    public void onBindUserViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each type casts its holder and its data to what onCreateUserViewHolder and the list
        // builders produced for that type, so the two switches must stay in step.
        StockViewItem item = dataList.get(position);
        int type = item.type;
        if(type == 0) {
            bindStockMarketData((StockIndexViewHolder)holder, (StockIdxsCard)item.data);
        } else if(type == 1) {
            bindStockEditData((OptionalStockEditViewHolder)holder);
        } else if(type == 4) {
            bindOptionalStockItemData((OptionStockItemViewHolder)holder, (OptionalStock) item.data);
        } else if(type == 5) {
            // Types 5 and 6 share one divider holder and differ only in the height set by
            // updateDividerHeight.
            updateDividerHeight(5, (OptionalStockDividerViewHolder)holder);
        } else if(type == 6) {
            updateDividerHeight(6, (OptionalStockDividerViewHolder)holder);
        } else if(type == 2) {
            bindOptionalStockEmptyData((OptionalStockEmptyViewHolder)holder);
        } else if(type == 7) {
            bindOptionalStockFooterData((OptionalStockFooterViewHolder)holder);
        } else if(type == 3) {
            bindOptionalStockHeaderData((OptionalStockItemHeader)holder);
        }
    }

    @Override
    public int getUserItemViewType(int position) {
        return dataList.get(position).type;
    }

    /**
     * While the sort is NORMAL, the current rows become the restore point before they are
     * published. A sorted list never overwrites that snapshot here.
     */
    private synchronized void notifyStockDataChanged() {
        if(mStockSortType == StockSortType.NORMAL) {
            mNormalSortList.clear();
            mNormalSortList.addAll(mItemList);
        }
        swapItems(mItemList);
    }

    /**
     * Clones every row into a new list and diffs it against dataList, so later changes to
     * mItemList do not touch the displayed data until the next swap.
     */
    private void swapItems(List<StockViewItem> items) {
        try {
            List<StockViewItem> tempList = new ArrayList<>();
            for (StockViewItem curItem : items) {
                // The change flags are reset on the source row right after it is cloned, so the
                // next swap starts with them false unless an update method sets them again.
                StockViewItem copyItem = curItem.clone();
                if (copyItem != null) {
                    tempList.add(copyItem);
                }
                curItem.editStateChange = false;
                curItem.valueTypeChange = false;
                curItem.sortTypeChange = false;
            }
            // Any exception during cloning or diffing is printed and the displayed list stays as
            // it was.
            updateData(tempList, new StockDiffCallback(dataList, tempList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the OptionalStock of every type-4 row in current row order. queryStockData uses it
     * to build the quote request.
     */
    private List<OptionalStock> getOptionalStockItems() {
        synchronized (OptionalStockAdapter.class) {
            List<OptionalStock> optionalStocks = new ArrayList<>();
            for (StockViewItem viewItem : mItemList) {
                if (viewItem.type == 4) {
                    optionalStocks.add((OptionalStock) viewItem.data);
                }
            }
            return optionalStocks;
        }
    }

    /**
     * Returns the index of the last footer row, or -1 when there is none. With rows [index,
     * divider, edit, header, s1…s5, footer], that is 9.
     */
    private int getOptionalStockFooterPosition() {
        int position = -1;
        for(int i = 0; i < mItemList.size(); i++) {
            StockViewItem viewItem = mItemList.get(i);
            if(viewItem.type == 7) {
                position = i;
            }
        }
        return position;
    }

    private int getOptionalStockCount() {
        int result = 0;
        for(StockViewItem viewItem : mItemList) {
            if(viewItem.type == 4) {
                ++result;
            }
        }
        return result;
    }

    /**
     * Nothing happens when there is no footer. Otherwise the footer is removed and the list
     * republished.
     */
    private void hideStockFooter() {
        int footerPosition = getOptionalStockFooterPosition();
        if(footerPosition == -1) {
            return;
        }
        mItemList.remove(footerPosition);
        notifyStockDataChanged();
    }

    /**
     * The footer is only appended when more than four stocks are listed. For example, 4 stocks
     * give no footer and 5 stocks add one at the end of mItemList.
     */
    private void resumeStockFooter() {
        int optionalStockCount = getOptionalStockCount();
        if(optionalStockCount <= 4) {
            return;
        }
        mItemList.add(new StockViewItem(7, null));
        notifyStockDataChanged();
    }

    /**
     * The order matters here. The group's channel list is trimmed to match the cards, then the
     * rows are rebuilt and published, and only then are quotes and news requested, because
     * queryStockData reads the stock rows just built.
     */
    private void updateCardData(List<Card> cardList) {
        synchronized (this) {
            mCardList.clear();
            mCardList.addAll(cardList);
            updateStockChannelListInGroup(cardList);
            parseNewsList(mCardList);
            notifyStockDataChanged();
            queryStockData();
            queryStockNewsData(cardList);
        }
    }

    /**
     * Rebuilds mItemList from scratch in card order. A null list leaves the old rows untouched.
     */
    private void parseNewsList(List<Card> cardList) {
        if(cardList == null) {
            return;
        }

        //parse card list
        mItemList.clear();
        for(Card card : cardList) {
            if(card instanceof StockIdxsCard) {
                splitIndexCard((StockIdxsCard) card);
            } else if(card instanceof OptionalStockCard) {
                updateOptionalStockCard();
            }
        }
        // if sort type is not normal, sort the view item list
        if(mStockSortType != StockSortType.NORMAL) {
            mNormalSortList.clear();
            mNormalSortList.addAll(mItemList);
            doSort(mItemList, mStockSortType);
        }
    }

    /**
     * The index card gets the shared news title list. A fixed-height divider (type 5) is added
     * after it.
     */
    private void splitIndexCard(StockIdxsCard card) {
        card.stockNewsList = mStockNewsList;
        mItemList.add(new StockViewItem(0, card));
        mItemList.add(new StockViewItem(5, null));
    }

    /**
     * Only the first OptionalStockCard is looked at, because of the break at the end. When its
     * channel count differs from the group's stock channels, every channel in the group's full
     * list whose id is not among the card's channels is removed. A null list on either side ends
     * the whole method.
     */
    private static void updateStockChannelListInGroup(List<Card> cardList) {
        for(Card card : cardList) {
            if(!(card instanceof OptionalStockCard)) {
                continue;
            }
            OptionalStockCard optionalCard = (OptionalStockCard) card;
            List<Channel> stockChannels = optionalCard.stockChannels;
            List<Channel> groupStockChannels = GroupDataManager.getInstance().getStockChannelList("g181");
            List<Channel> allGroupChannels = GroupDataManager.getInstance().getGroupChannelList("g181");
            if(stockChannels == null || groupStockChannels == null) {
                return;
            }
            // Equal sizes are taken to mean that the group is already in sync, and the channels
            // are not compared.
            if(stockChannels.size() == groupStockChannels.size()) {
                return;
            }
            //update group channel
            for(Iterator<Channel> it = allGroupChannels.iterator(); it.hasNext();) {
                Channel curChannel = it.next();
                boolean result = false;
                for(Channel stockChannel : stockChannels) {
                    if(stockChannel != null && curChannel != null
                            && TextUtils.equals(stockChannel.id, curChannel.id)) {
                        result = true;
                        break;
                    }
                }
                if(!result) {
                    it.remove();
                }
            }
            break;
        }
    }

    /**
     * Adds the edit bar first. Then, if the group's stock channel list is null or empty, an empty
     * placeholder; otherwise a header, one row per stock and, outside edit mode, possibly a
     * footer.
     */
    private void updateOptionalStockCard() {
        mItemList.add(new StockViewItem(1, null));
        List<Channel> stockChannels = GroupDataManager.getInstance().getStockChannelList("g181");
        if(stockChannels == null) {
            mItemList.add(new StockViewItem(2, null));
            return;
        }
        mergeChannelsToStockItem(stockChannels);
        // With no stocks, the edit bar is hidden through the INVISIBLE state.
        if(stockChannels.isEmpty()) {
            updateEditState(EditState.INVISIBLE);
            mItemList.add(new StockViewItem(2, null));
        } else {
            // An ongoing edit session is kept; any other state returns to NORMAL.
            if(mEditState != EditState.EDIT) {
                updateEditState(EditState.NORMAL);
            }
            mItemList.add(new StockViewItem(3, null));
            for (OptionalStock optionalStock : mStockItems) {
                mItemList.add(new StockViewItem(4, optionalStock));
            }
            if(mEditState != EditState.EDIT) {
                resumeStockFooter();
            }
        }
    }

    /**
     * Before mStockItems is replaced, the last known quote fields are copied onto each matching
     * fresh channel, matched by fromId. This keeps prices visible across a channel refresh. For
     * example, if an old stock with fromId "x" had a ratio of 0.02, the new channel "x" starts
     * with 0.02 instead of zero.
     */
    private void mergeChannelsToStockItem(List<Channel> stockChannels) {
        for (Channel curChannel : stockChannels) {
            if (curChannel == null) {
                continue;
            }
            for (OptionalStock optionalStock : mStockItems) {
                if (optionalStock == null || optionalStock.channel.fromId == null) {
                    continue;
                }
                // Only the first old stock with a matching fromId is used for each channel.
                if (optionalStock.channel.fromId.equals(curChannel.fromId)) {
                    curChannel.stockRate = optionalStock.stockRate;
                    curChannel.stockRatio = optionalStock.stockRatio;
                    curChannel.stockValue = optionalStock.stockValue;
                    curChannel.stockMarketValue = optionalStock.stockMarketValue;
                    curChannel.isStockHalt = optionalStock.isStockHalt;
                    break;
                }
            }
        }
        // Every OptionalStock is rebuilt from the channel list, so mStockItems keeps the channel
        // order and count.
        mStockItems = convertChannelListToStockList(stockChannels);
    }


    private static List<OptionalStock> convertChannelListToStockList(List<Channel> channelList) {
        List<OptionalStock> optionalStocks = new ArrayList<>();
        for (Channel channel : channelList) {
            optionalStocks.add(OptionalStock.fromChannel(channel));
        }
        return optionalStocks;
    }


    /**
     * NORMAL does not sort. It replaces the rows with the saved unsorted snapshot, so that
     * snapshot must have been taken before any sort was applied.
     */
    private void doSort(List<StockViewItem> items, final StockSortType sortType) {
        if(sortType == StockSortType.NORMAL) {
            items.clear();
            items.addAll(mNormalSortList);
            return;
        }

        Collections.sort(items, new Comparator<StockViewItem>() {
            @Override
            public int compare(StockViewItem o1, StockViewItem o2) {
                // Any pair that involves a non-stock row compares as equal, so only stock rows are
                // compared by value.
                if(!((o1.data instanceof OptionalStock)
                        && (o2.data instanceof OptionalStock))) {
                    return 0;
                }
                OptionalStock stockItem1 = (OptionalStock)o1.data;
                OptionalStock stockItem2 = (OptionalStock)o2.data;
                boolean ascend = sortType == StockSortType.VALUE_ASCEND || sortType == StockSortType.RATIO_ASCEND;
                // Halted stocks always sort after stocks that are trading, in either direction.
                // Two halted stocks compare equal.
                if(stockItem1.isStockHalt) {
                    return stockItem2.isStockHalt ? 0 : 1;
                } else if(stockItem2.isStockHalt) {
                    return -1;
                }
                //ascend or descend
                if(sortType == StockSortType.VALUE_ASCEND || sortType == StockSortType.VALUE_DESCEND) {
                    return getDoubleCompare(stockItem1.stockValue, stockItem2.stockValue, ascend);
                } else if(mStockValueType == StockValueType.RATIO){
                    return getDoubleCompare(stockItem1.stockRatio, stockItem2.stockRatio, ascend);
                } else if(mStockValueType == StockValueType.RATE){
                    return getDoubleCompare(stockItem1.stockRate, stockItem2.stockRate, ascend);
                } else {
                    return getDoubleCompare(stockItem1.stockMarketValue, stockItem2.stockMarketValue, ascend);
                }
            }
        });

    }

    /**
     * Stock rows and the edit bar are flagged only when the state actually changes. The flags are
     * set on mItemList rows, so they reach the diff through the next swapItems.
     */
    private void updateEditState(EditState newState) {
        if(mEditState != newState) {
            for(StockViewItem viewItem : mItemList) {
                if(viewItem.type == 4
                        || viewItem.type == 1) {
                    viewItem.editStateChange = true;
                }
            }
        }
        mEditState = newState;
    }

    /**
     * A change of value type flags the stock rows and the header, because both show text that
     * depends on it.
     */
    private void updateValueType(StockValueType newState) {
        if(mStockValueType != newState) {
            for(StockViewItem viewItem : mItemList) {
                if(viewItem.type == 4
                        || viewItem.type == 3) {
                    viewItem.valueTypeChange = true;
                }
            }
        }
        mStockValueType = newState;
    }

    /**
     * When leaving NORMAL, the unsorted rows are saved first, so a later return to NORMAL can
     * restore them. Only the header is flagged, because it shows the sort arrows.
     */
    private void updateSortType(StockSortType newState) {
        if(mStockSortType == StockSortType.NORMAL) {
            mNormalSortList.clear();
            mNormalSortList.addAll(mItemList);
        }
        if(mStockSortType != newState) {
            for(StockViewItem viewItem : mItemList) {
                if(viewItem.type == 3) {
                    viewItem.sortTypeChange = true;
                }
            }
        }
        mStockSortType = newState;
    }

    /**
     * Quote results are dropped while editing, so a refresh cannot republish rows while the user
     * is deleting them.
     */
    private void updateOptionalStockData(HqInterface.SecuritySummaryList securitySummaryList) {
        synchronized (this) {
            if (mEditState == EditState.EDIT) {
                return;
            }
            mergeStockData(securitySummaryList);
            notifyStockDataChanged();
        }
    }

    /**
     * Each summary is matched to a stock row by case-insensitive code and by the mapped security
     * type. Only the first match is updated, and the values are written into the shared
     * OptionalStock objects.
     */
    private void mergeStockData(HqInterface.SecuritySummaryList securitySummaryList) {
        if (securitySummaryList == null || securitySummaryList.summary == null) {
            return;
        }
        for (HqInterface.SecuritySummary curSummary : securitySummaryList.summary) {
            for (StockViewItem viewItem : mItemList) {
                if (viewItem.type != 4) {
                    continue;
                }
                OptionalStock stockItem = (OptionalStock) viewItem.data;
                if (stockItem.stockCode != null
                        && stockItem.stockCode.equalsIgnoreCase(curSummary.securityCode)
                        && StockUtil.getStockType(stockItem.stockType) == curSummary.securityType) {
                    // trading status 2 and 107 mean the stock is halted
                    if (curSummary.tradingStatus == 2 || curSummary.tradingStatus == 107) {
                        // A halted stock keeps its previous price fields. The row shows a halt
                        // label instead of them.
                        stockItem.isStockHalt = true;
                    } else {
                        stockItem.isStockHalt = false;
                        stockItem.stockValue = curSummary.lastPx;
                        stockItem.stockRate = curSummary.getNPxChg();
                        stockItem.stockRatio = curSummary.getPxChgRadio();
                        stockItem.stockMarketValue = curSummary.getMarketValue();
                    }
                    break;
                }
            }
        }
    }

    /**
     * A null card hides the block. Otherwise items must hold at least three entries; each non-null
     * entry fills one of the three index cells.
     */
    private void bindStockMarketData(final StockIndexViewHolder viewHolder, final StockIdxsCard idxsCard) {
        if(idxsCard == null) {
            viewHolder.itemView.setVisibility(View.GONE);
            return;
        }
        //bind index items
        StockIndexItem indexItem1 = idxsCard.items[0];
        if(indexItem1 != null) {
            StockUtil.bindIndexData(viewHolder.name1, viewHolder.value1, viewHolder.rate1,
                    viewHolder.ratio1, viewHolder.index1, indexItem1);
            setIndexClickListener(viewHolder.index1, indexItem1, idxsCard.pageId);
        }
        StockIndexItem indexItem2 = idxsCard.items[1];
        if(indexItem2 != null) {
            StockUtil.bindIndexData(viewHolder.name2, viewHolder.value2, viewHolder.rate2,
                    viewHolder.ratio2, viewHolder.index2, indexItem2);
            setIndexClickListener(viewHolder.index2, indexItem2, idxsCard.pageId);
        }
        StockIndexItem indexItem3 = idxsCard.items[2];
        if(indexItem3 != null) {
            StockUtil.bindIndexData(viewHolder.name3, viewHolder.value3, viewHolder.rate3,
                    viewHolder.ratio3, viewHolder.index3, indexItem3);
            setIndexClickListener(viewHolder.index3, indexItem3, idxsCard.pageId);
        }
        //bind update time
        viewHolder.updateDesc.setText(idxsCard.updateDesc);

        // The entrance to the stock list and its divider are always hidden here.
        viewHolder.optionalStockEntrance.setVisibility(View.GONE);
        viewHolder.mEntranceDivider.setVisibility(View.GONE);

        // The news strip is shown only when displayType is 32, a news source is set and at least
        // one title has been loaded. In every other case it is hidden.
        if (idxsCard.displayType == 32) {
            if(TextUtils.isEmpty(idxsCard.newsSource)) {
                viewHolder.mStockNews.setVisibility(View.GONE);
                return;
            }
            if(!idxsCard.stockNewsList.isEmpty()) {
                viewHolder.mStockNews.setVisibility(View.VISIBLE);
                viewHolder.mTextSwitchView.setData(idxsCard.stockNewsList);
                viewHolder.mStockNews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = idxsCard.newsLandingPage;
                        HipuWebViewActivity.IntentBuilder intentBuilder =
                                new HipuWebViewActivity.IntentBuilder(context).url(url).toolbarType("top");
                        HipuWebViewActivity.launch(intentBuilder);
                    }
                });
            } else {
                viewHolder.mStockNews.setVisibility(View.GONE);
            }
        } else {
            viewHolder.mStockNews.setVisibility(View.GONE);
        }

    }

    private void bindOptionalStockFooterData(final OptionalStockFooterViewHolder viewHolder) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves edit mode before opening the search screen.
                resetDeleteState();
                SearchStockChannelActivity.launchSearchActivity((Activity) context, null, "StockActivity", null, null, false, 2);
            }
        });
    }

    private void setIndexClickListener(View index, final StockIndexItem item, final String pageId) {
        index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a temporary Channel from the index item so that the same report and
                // launch path as a stock row can be used.
                Channel channel = new Channel();
                channel.name = item.name;
                channel.id = item.fromId;
                channel.fromId = item.fromId;
                channel.type = item.type;
                channel.stockCode = item.stockCode;
                channel.stockMarket = item.stockMarket;
                channel.stockType = item.stockType;
                YdReportHelper.reportClickChannel(17, 28, pageId, channel,
                        CommonBusinessModule.getInstance().currentGroupId,
                        CommonBusinessModule.getInstance().currentGroupFromId);
                launchBookedChannelContentActivity(context, channel, false);
            }
        });

    }

    /**
     * Does nothing without an Activity context. Otherwise edit mode is left, and the detail screen
     * opens only if the channel has a fromId or a name.
     */
    private void launchBookedChannelContentActivity(Context context, Channel channel, boolean isClickStock) {
        if (!(context instanceof Activity)) {
            return;
        }
        resetDeleteState();
        if (!TextUtils.isEmpty(channel.fromId) || !TextUtils.isEmpty(channel.name)) {
            StockThirdPartyInfoActivity.launchActivity(context, channel.stockCode, channel.stockMarket, channel.stockType);
        }
    }

    /**
     * The edit bar is rebound on every diff. In EDIT it also removes the footer, which republishes
     * the list.
     */
    private void bindStockEditData(final OptionalStockEditViewHolder viewHolder) {
        if(mEditState == EditState.EDIT) {
            viewHolder.mEditButton.setText("完成");
            viewHolder.mAddStockButton.setVisibility(View.GONE);
            viewHolder.mDivider.setVisibility(View.GONE);
            hideStockFooter();
        } else {
            viewHolder.mEditButton.setText("编辑");
            viewHolder.mAddStockButton.setVisibility(View.VISIBLE);
            viewHolder.mDivider.setVisibility(View.VISIBLE);
        }

        viewHolder.mEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving edit mode sends the collected deletions, returns to NORMAL and restarts
                // polling. Entering it clears earlier deletions, hides the add button, divider and
                // footer, and stops polling.
                TimeUtil.isFastClick(500L);
                if(mEditState == EditState.EDIT) {
                    batchDeleteStocks(v, viewHolder);
                    updateEditState(EditState.NORMAL);
                    viewHolder.mEditButton.setText("编辑");
                    doLoopQuery();
                } else {
                    mDeletedStockItems.clear();
                    updateEditState(EditState.EDIT);
                    viewHolder.mEditButton.setText("完成");
                    viewHolder.mAddStockButton.setVisibility(View.GONE);
                    viewHolder.mDivider.setVisibility(View.GONE);
                    hideStockFooter();
                    cancelLoopQuery();
                }
                synchronized (this) {
                    notifyStockDataChanged();
                }
            }
        });

        viewHolder.mAddStockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetDeleteState();
                SearchStockChannelActivity.launchSearchActivity((Activity) context, null, "StockActivity", null, null, false, 2);
            }
        });
        // INVISIBLE hides all three controls. It overrides the visibility set above.
        if(mEditState == EditState.INVISIBLE) {
            viewHolder.mAddStockButton.setVisibility(View.GONE);
            viewHolder.mDivider.setVisibility(View.GONE);
            viewHolder.mEditButton.setVisibility(View.GONE);
        } else {
            viewHolder.mAddStockButton.setVisibility(View.VISIBLE);
            viewHolder.mDivider.setVisibility(View.VISIBLE);
            viewHolder.mEditButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the group is not found or nothing was deleted, the add button and footer are restored
     * at once. Otherwise one batch removal request is sent, and the button stays disabled with a
     * progress bar until its callback arrives.
     */
    private void batchDeleteStocks(final View v, final OptionalStockEditViewHolder viewHolder) {
        Group group = GroupDataManager.getInstance().findGroup("g181");
        if(group == null) {
            viewHolder.mAddStockButton.setVisibility(View.VISIBLE);
            viewHolder.mDivider.setVisibility(View.VISIBLE);
            resumeStockFooter();
            return;
        }
        List<Channel> deleteChannels = new LinkedList<>();
        for(OptionalStock deleteItem : mDeletedStockItems) {
            deleteChannels.add(deleteItem.channel);
        }
        if(deleteChannels.isEmpty()) {
            viewHolder.mAddStockButton.setVisibility(View.VISIBLE);
            viewHolder.mDivider.setVisibility(View.VISIBLE);
            resumeStockFooter();
            return;
        }
        GroupDataManager.getInstance().batchChannel(null, deleteChannels, "stockActivity", group.id,
                new GroupDataManager.OnChannelBatchListener() {
            @Override
            public void onChannelBatch(List<Channel> addArr, List<String> deleteArr, int errcode) {
                // After destruction the callback leaves the views alone.
                if(!mIsDestroying) {
                    v.setEnabled(true);
                    viewHolder.mProgressBar.setVisibility(View.GONE);
                    viewHolder.mAddStockButton.setVisibility(View.VISIBLE);
                    viewHolder.mDivider.setVisibility(View.VISIBLE);
                }
            }
        });
        v.setEnabled(false);
        viewHolder.mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Stock rows get their text, their badge colour and their font size from the current value
     * type and quote fields.
     */
    private void bindOptionalStockItemData(final OptionStockItemViewHolder viewHolder,
                                           final OptionalStock stockItem) {
        if(stockItem == null) {
            return;
        }

        if(stockItem.isStockHalt) {
            viewHolder.mStockRatio.setText(ResourceUtil.getString(R.string.optional_stock_halt));
            viewHolder.mStockRatio.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.optional_stock_halt_bg));
            viewHolder.mStockValue.setText("-");
            viewHolder.mStockRatio.setTextSize(FontUtil.getAdjustFixedFontSize(14f));
        } else {
            if(mStockValueType == StockValueType.RATIO){
                viewHolder.mStockRatio.setText(getRatioString(stockItem.stockRatio));
            } else if(mStockValueType == StockValueType.RATE) {
                viewHolder.mStockRatio.setText(getRateString(stockItem.stockRate));
            } else {
                viewHolder.mStockRatio.setText(getMarketValueString(stockItem.stockMarketValue));
            }
            // The badge colour follows the sign of stockRatio whatever figure is shown, and zero
            // counts as up.
            if(stockItem.stockRatio >= 0) {
                viewHolder.mStockRatio.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.optional_stock_up_bg));
            } else {
                viewHolder.mStockRatio.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.optional_stock_down_bg));
            }
            viewHolder.mStockValue.setText(getValueString(stockItem.stockValue));
            // shrink the text for long values
            int ratioLen = viewHolder.mStockRatio.getText().toString().length();
            if(ratioLen == 9) {
                viewHolder.mStockRatio.setTextSize(FontUtil.getAdjustFixedFontSize(11f));
            } else if(ratioLen == 8) {
                viewHolder.mStockRatio.setTextSize(FontUtil.getAdjustFixedFontSize(12f));
            } else {
                viewHolder.mStockRatio.setTextSize(FontUtil.getAdjustFixedFontSize(14f));
            }
        }
        viewHolder.mStockRatio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycling the figure also drops any sort and restores the unsorted rows, because a
                // ratio sort depends on the figure shown.
                if(mStockValueType == StockValueType.RATIO) {
                    updateValueType(StockValueType.RATE);
                } else if(mStockValueType == StockValueType.RATE) {
                    updateValueType(StockValueType.TOTAL_VALUE);
                } else {
                    updateValueType(StockValueType.RATIO);
                }
                updateSortType(StockSortType.NORMAL);
                doSort(mItemList, mStockSortType);
                notifyStockDataChanged();
            }
        });
        viewHolder.mStockName.setText(stockItem.name);
        viewHolder.mStockCode.setText(stockItem.stockCode);
        Drawable marketDrawable = StockUtil.getMarketDrawable(stockItem.stockMarket);
        if(marketDrawable != null) {
            viewHolder.mStockCode.setCompoundDrawablesWithIntrinsicBounds(marketDrawable, null, null, null);
        } else {
            viewHolder.mStockCode.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        viewHolder.mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                synchronized (this) {
                    // The position is -1 when the holder is no longer bound to a row, so the tap
                    // is ignored. Otherwise the adapter position is used as an index into
                    // mItemList, which relies on both lists being in the same order.
                    int currentPosition = viewHolder.getAdapterPosition();
                    if (currentPosition == -1) {
                        return;
                    }
                    mDeletedStockItems.add(stockItem);
                    removeOptionStockItemFromList(currentPosition);
                    notifyStockDataChanged();
                }
            }
        });
        // In edit mode the left padding grows to the long-margin dimension to make room for the
        // delete button. Otherwise both sides use the normal margin.
        int normalHorizontalMargin = ResourceUtil.getResources().getDimensionPixelSize(R.dimen.optional_stock_horizon_margin);
        int longHorizontalMargin;
        if(mEditState == EditState.EDIT) {
            viewHolder.mDeleteButton.setVisibility(View.VISIBLE);
            longHorizontalMargin = ResourceUtil.getResources().getDimensionPixelSize(R.dimen.optional_stock_left_long_margin);
        } else {
            viewHolder.mDeleteButton.setVisibility(View.GONE);
            longHorizontalMargin = normalHorizontalMargin;
        }
        viewHolder.mStockInfo.setPadding(longHorizontalMargin, 0, normalHorizontalMargin, 0);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps open details only in NORMAL state, so taps are ignored while editing or
                // when the edit bar is hidden.
                if(mEditState == EditState.NORMAL) {
                    YdReportHelper.reportClickChannel(17, 74, null, stockItem.channel,
                            CommonBusinessModule.getInstance().currentGroupId,
                            CommonBusinessModule.getInstance().currentGroupFromId);
                    launchBookedChannelContentActivity(context, stockItem.channel, true);
                }
            }
        });
    }

    /**
     * The row is removed from the snapshot as well, so a later NORMAL restore does not bring a
     * deleted stock back.
     */
    private void removeOptionStockItemFromList(int position) {
        StockViewItem removeItem = mItemList.remove(position);
        mNormalSortList.remove(removeItem);
    }

    private String getValueString(double value) {
        // The price is padded to width 6 with two decimals. For example, 12.3 becomes " 12.30".
        return String.format("%6.2f", value);
    }

    /**
     * Non-negative values get an explicit plus sign. For example, 0.5 becomes "+0.50" and -0.5
     * becomes "-0.50".
     */
    private String getRateString(double rate) {
        if(rate < 0) {
            return String.format("%4.2f", rate);
        } else {
            return String.format("+%4.2f", rate);
        }
    }

    private static String getRatioString(double ratio) {
        // The ratio is a fraction and is shown as a percentage. For example, 0.0123 becomes
        // "+1.23%", -0.05 becomes "-5.00%" and zero becomes "+0.00%".
        ratio = ratio * 100;
        if(ratio < 0) {
            return String.format("%4.2f%%", ratio);
        } else {
            return String.format("+%4.2f%%", ratio);
        }
    }

    private static String getMarketValueString(double marketValue) {
        // The value is divided by 10000 when it is above 100, with whole numbers above 1000000.
        // For example, 2500000 becomes "  250亿", 500 becomes " 0.05亿" and 50 becomes "50.00万".
        if(marketValue > 1000000) {
            return String.format("%5.0f", marketValue/10000) + "亿";
        } else if(marketValue > 100) {
            return String.format("%5.2f", marketValue/10000) + "亿";
        } else {
            return String.format("%5.2f", marketValue) + "万";
        }
    }

    private void bindOptionalStockEmptyData(OptionalStockEmptyViewHolder viewHolder) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetDeleteState();
                SearchStockChannelActivity.launchSearchActivity((Activity) context, null, "StockActivity", null, null, false, 2);
            }
        });
        // Characters 11 and 12 of the hint are tinted with the skin's primary colour, so the hint
        // string must be at least 13 characters long or setSpan throws.
        Spannable stockHint = new SpannableString(context.getString(R.string.optional_stock_empty_hint));
        int color = SkinLoaderProvider.getInstance().getPrimaryColor();
        stockHint.setSpan(new ForegroundColorSpan(color), 11, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.emptyHint.setText(stockHint);
    }

    private void bindOptionalStockHeaderData(OptionalStockItemHeader viewHolder) {
        viewHolder.mStockValueName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value column cycles NORMAL, VALUE_DESCEND, VALUE_ASCEND and back to NORMAL.
                // A tap while a ratio sort is active returns to NORMAL.
                if(mStockSortType == StockSortType.NORMAL) {
                    updateSortType(StockSortType.VALUE_DESCEND);
                } else if(mStockSortType == StockSortType.VALUE_DESCEND) {
                    updateSortType(StockSortType.VALUE_ASCEND);
                } else {
                    updateSortType(StockSortType.NORMAL);
                }
                // Returning to NORMAL restores the snapshot; any other type sorts mItemList in
                // place.
                doSort(mItemList, mStockSortType);
                notifyStockDataChanged();
            }
        });

        Resources resources = viewHolder.mStockRatioName.getResources();

        if(mStockValueType == StockValueType.RATIO) {
            viewHolder.mStockRatioName.setText(resources.getString(R.string.optional_stock_ratio));
        } else if(mStockValueType == StockValueType.RATE) {
            viewHolder.mStockRatioName.setText(resources.getString(R.string.optional_stock_rate));
        } else {
            viewHolder.mStockRatioName.setText(resources.getString(R.string.optional_stock_market_value));
        }
        viewHolder.mStockRatioName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ratio column cycles NORMAL, RATIO_DESCEND, RATIO_ASCEND and back to NORMAL.
                // A tap while a value sort is active returns to NORMAL.
                if(mStockSortType == StockSortType.NORMAL) {
                    updateSortType(StockSortType.RATIO_DESCEND);
                } else if(mStockSortType == StockSortType.RATIO_DESCEND) {
                    updateSortType(StockSortType.RATIO_ASCEND);
                } else {
                    updateSortType(StockSortType.NORMAL);
                }
                doSort(mItemList, mStockSortType);
                notifyStockDataChanged();
            }
        });
        // Only the column being sorted shows an arrow; the other shows the neutral icon.
        switch (mStockSortType) {
            case NORMAL : {
                viewHolder.mStockValueSort.setImageResource(R.drawable.stock_sort_normal);
                viewHolder.mStockRatioSort.setImageResource(R.drawable.stock_sort_normal);
                break;
            }
            case VALUE_ASCEND : {
                viewHolder.mStockValueSort.setImageResource(R.drawable.stock_sort_up);
                viewHolder.mStockRatioSort.setImageResource(R.drawable.stock_sort_normal);
                break;
            }
            case VALUE_DESCEND : {
                viewHolder.mStockValueSort.setImageResource(R.drawable.stock_sort_down);
                viewHolder.mStockRatioSort.setImageResource(R.drawable.stock_sort_normal);
                break;
            }
            case RATIO_ASCEND : {
                viewHolder.mStockValueSort.setImageResource(R.drawable.stock_sort_normal);
                viewHolder.mStockRatioSort.setImageResource(R.drawable.stock_sort_up);
                break;
            }
            case RATIO_DESCEND : {
                viewHolder.mStockValueSort.setImageResource(R.drawable.stock_sort_normal);
                viewHolder.mStockRatioSort.setImageResource(R.drawable.stock_sort_down);
                break;
            }
            default:{
                viewHolder.mStockValueSort.setImageResource(R.drawable.stock_sort_normal);
                viewHolder.mStockRatioSort.setImageResource(R.drawable.stock_sort_normal);
                break;
            }
        }
    }

    /**
     * Returns the sign for the requested direction. For example, (3.0, 2.0, true) gives 1, so 2.0
     * comes first, and with false it gives -1.
     */
    private static int getDoubleCompare(double d1, double d2, boolean ascend) {
        if(d1 > d2) {
            return ascend?1:-1;
        } else if(d1 < d2) {
            return ascend? -1 : 1;
        } else {
            return 0;
        }
    }

    protected enum StockSortType {
        NORMAL, VALUE_ASCEND, VALUE_DESCEND, RATIO_ASCEND, RATIO_DESCEND
    }

    protected enum StockValueType {
        RATIO, RATE, TOTAL_VALUE
    }

    protected enum EditState {
        EDIT, NORMAL, INVISIBLE
    }

    /**
     * Type 5 takes the divider dimension as its height. Any other type gets a 1-pixel line.
     */
    private static void updateDividerHeight(int type, OptionalStockDividerViewHolder viewHolder) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
        int pixMark;
        if(type == 5) {
            pixMark = ResourceUtil.getResources().getDimensionPixelOffset(R.dimen.optional_stock_divider_height);
        } else {
            pixMark = 1;
        }
        lp.height = pixMark;
        viewHolder.itemView.setLayoutParams(lp);
    }


    /**
     * Removes the first stock row whose data has the channel's id and republishes. If a stock row
     * with null data is reached first, the method returns without republishing.
     */
    private void removeOptionalStockItem(Channel removeChannel) {
        for(StockViewItem stockItem : mItemList) {
            if(stockItem.type != 4) {
                continue;
            }
            Channel pageStock = (Channel)stockItem.data;
            if(pageStock == null) {
                return;
            }
            if(TextUtils.equals(removeChannel.id, pageStock.id)) {
                mItemList.remove(stockItem);
                break;
            }
        }
        notifyStockDataChanged();
    }

    public void removeItem(String aid) {
        //no item should be removed;
    }

    @Override
    public void onResume() {
        // Polling restarts on resume and stops on stop; the mIsLooping flag keeps it to one chain.
        doLoopQuery();
    }

    @Override
    public void onStop() {
        cancelLoopQuery();
    }

    @Override
    public void onDestroy() {
        // Async quote, news and delete callbacks check this flag and leave the views alone once it
        // is set.
        mIsDestroying = true;
        cancelLoopQuery();
        GroupDataManager.getInstance().unRegisterGroupChannelChangeListener(this);
    }

    @Override
    public void onStateReset() {
        resetDeleteState();
    }

    /**
     * Leaves edit mode without sending the collected deletions.
     */
    private void resetDeleteState() {
        synchronized (this) {
            updateEditState(EditState.NORMAL);
            notifyStockDataChanged();
        }
    }

    private class LoopQueryRunnable implements Runnable {
        @Override
        public void run() {
            if(!mIsDestroying) {
                // Removing pending posts first keeps only one scheduled run before the next run is
                // posted 6000 ms later.
                mQueryHandler.removeCallbacks(mQueryRunnable);
                queryStockData();
                mQueryHandler.postDelayed(mQueryRunnable, 6000);
            }
        }
    }

    private void doLoopQuery() {
        if(!mIsLooping) {
            // A new Handler and Runnable are made on each start, so cancelLoopQuery removes only
            // the current chain's callbacks.
            mQueryHandler = new Handler();
            mQueryRunnable = new LoopQueryRunnable();
            mQueryHandler.post(mQueryRunnable);
            mIsLooping = true;
        }
    }

    private void cancelLoopQuery() {
        if(mIsLooping) {
            mQueryHandler.removeCallbacks(mQueryRunnable);
            mIsLooping = false;
        }
    }

    /**
     * The rows are copied first, and with no stocks no request is made. The result is merged only
     * when the package is non-null and retCode is 0.
     */
    private void queryStockData() {
        List<OptionalStock> optionalStocks = new ArrayList<>(getOptionalStockItems());
        if(optionalStocks.isEmpty()) {
            return;
        }
        OptionalStockApi api = new OptionalStockApi(generateHqSyncList(optionalStocks), new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                if(mIsDestroying) {
                    return;
                }
                if(task instanceof  OptionalStockApi) {
                    HqInterface.HqPackage result = ((OptionalStockApi) task).getHqPackageResult();
                    if(result != null && result.retCode == 0) {
                        updateOptionalStockData(result.securitySummaryList);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
        api.dispatch();
    }

    /**
     * Only the first index card is used, and only when it names a news source. The titles are
     * written into that card's list and then the whole adapter is rebound.
     */
    private void queryStockNewsData(List<Card> cardList) {
        StockIdxsCard idxsCard = null;
        for(Card card : cardList) {
            if(card instanceof StockIdxsCard) {
                idxsCard = (StockIdxsCard) card;
                break;
            }
        }
        if(idxsCard == null) {
            return;
        }
        if(TextUtils.isEmpty(idxsCard.newsSource)) {
            return;
        }

        final StockIdxsCard finalIdxsCard = idxsCard;
        OptionalStockNewsApi stockNewsApi = new OptionalStockNewsApi(idxsCard.newsSource, new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                if(mIsDestroying) {
                    return;
                }
                if(task instanceof OptionalStockNewsApi) {
                    String result = ((OptionalStockNewsApi) task).getStockNews();
                    if(result == null) {
                        return;
                    }
                    try {
                        JSONObject newsContentObject = new JSONObject(result);
                        JSONArray content = newsContentObject.optJSONArray("newsinfo");
                        if(content == null) {
                            return;
                        }
                        finalIdxsCard.stockNewsList.clear();
                        // keep at most the first three titles
                        for(int i = 0; i < content.length(); i++) {
                            JSONObject contentItem = content.optJSONObject(i);
                            if(contentItem != null) {
                                finalIdxsCard.stockNewsList.add(contentItem.optString("title"));
                                // The shared field now points at the card's list, so rebuilt index
                                // cards reuse these titles.
                                mStockNewsList = finalIdxsCard.stockNewsList;
                            }
                            if(i == 2) {
                                break;
                            }
                        }
                        if(!finalIdxsCard.stockNewsList.isEmpty()) {
                            notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
        stockNewsApi.dispatch();
    }

    /**
     * Builds one sync entry per stock in list order, with market and type mapped through
     * StockUtil. A null list gives an empty request object with no item array.
     */
    private HqInterface.SecuritySyncList generateHqSyncList(List<OptionalStock> stockList) {
        HqInterface.SecuritySyncList syncList = new HqInterface.SecuritySyncList();
        if(stockList != null) {
            syncList.securitySyncItem = new HqInterface.SecuritySyncItem[stockList.size()];
            int curIndex = 0;
            for(OptionalStock curStock : stockList) {
                HqInterface.SecuritySyncItem item = new HqInterface.SecuritySyncItem();
                item.marketType = StockUtil.getMarketType(curStock.stockMarket);
                item.securityCode = curStock.stockCode;
                item.securityType = StockUtil.getStockType(curStock.stockType);
                syncList.securitySyncItem[curIndex] = item;
                curIndex++;
            }
        }
        return syncList;
    }
}
