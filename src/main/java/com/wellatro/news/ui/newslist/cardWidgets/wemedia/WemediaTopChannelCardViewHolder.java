/*
 * Binds a self-media top channel card in the list. A separate header holder shows the channel
 * header. The common header shows a title and a more arrow, and two item views show the first two
 * entries of the content list. Each bind also submits a report with those entries' doc ids. A
 * header tap goes to the WemediaTopChannelCardViewHelper in actionHelper to open the channel list.
 * Item taps go to a separate NewsBaseCardViewHelper, which opens and reports the doc. Attach and
 * detach are passed on to the header holder.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.cardWidgets.wemedia.widgets.WemediaTopChannelItemCardView;
import com.wellatro.news.ui.newslist.data.WemediaTopChannelCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.NewsBaseCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.WemediaTopChannelCardViewHelper;
import com.wellatro.news.ui.newthememode.widget.ThemeSepcialHeaderView;
import com.wellatro.news.ui.yidianhao.feed.viewholder.WeMediaCardContract;
import com.wellatro.report.Report;

/**
 * 自媒体TOP频道 Card
 */

public class WemediaTopChannelCardViewHolder extends BaseItemViewHolderWithExtraData<WemediaTopChannelCard,
        WemediaTopChannelCardViewHelper> implements WeMediaCardContract.View, View.OnClickListener {

    /**
     * Set on each bind; launchNews reads it to find the tapped doc.
     */
    private WemediaTopChannelCard wemediaTopChannelCard;//当前对象

    /**
     * Gets the same bind, attach and detach calls as this holder.
     */
    private final WemediaTopChannelHeaderViewHolder wemediaTopchannelHeader;
    /**
     * Gets the related data on each bind, so item taps can open and report docs in the right
     * context.
     */
    private final NewsBaseCardViewHelper<Card> singleCardActionHelper; //Card 动作辅助类
    private final ThemeSepcialHeaderView commonHeaderView;
    private final WemediaTopChannelItemCardView wemediaTopChannelItemOne;
    private final WemediaTopChannelItemCardView wemediaTopchannelItemTwo;

    public WemediaTopChannelCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.wemedia_top_channel_card_view, new WemediaTopChannelCardViewHelper());
        this.wemediaTopchannelHeader = new WemediaTopChannelHeaderViewHolder(findViewById(R.id.wemedia_header));
        this.singleCardActionHelper = new NewsBaseCardViewHelper<>();
        this.commonHeaderView = findViewById(R.id.common_header);
        this.commonHeaderView.setOnClickListener(this);
        wemediaTopChannelItemOne = findViewById(R.id.one_item);
        wemediaTopChannelItemOne.setOnClickListener(this);
        wemediaTopchannelItemTwo = findViewById(R.id.two_item);
        wemediaTopchannelItemTwo.setOnClickListener(this);
    }


    @Override
    public void onBindViewHolder(WemediaTopChannelCard card, @Nullable ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(card, relatedData);
        // Related data is refreshed first, so taps after this bind use the current list context.
        this.singleCardActionHelper.updateRelatedData(relatedData);
        wemediaTopchannelHeader.onBindViewHolder(card, relatedData, getAdapterPosition());
        wemediaTopChannelCard = card;
        if (actionHelper != null) {
            actionHelper.setWemediaTopChannelCard(wemediaTopChannelCard);
        }
        // A card with no display info gets an empty title; the more arrow is shown with empty
        // text.
        this.commonHeaderView.setTitle(wemediaTopChannelCard.mDisplayInfo == null ? "" : wemediaTopChannelCard.mDisplayInfo.headerName, false).showMoreArrow(true, "");
        //上报
        StringBuilder docIds = new StringBuilder();
        // Both items are filled only when there are at least two entries. For example, entries a,
        // b and c show a and b and report "a,b", and c is ignored. One entry or none clears both
        // items and leaves the id string empty.
        if (wemediaTopChannelCard.contentList != null && wemediaTopChannelCard.contentList.size() >= 2) {
            wemediaTopChannelItemOne.setData(wemediaTopChannelCard.contentList.get(0));
            wemediaTopchannelItemTwo.setData(wemediaTopChannelCard.contentList.get(1));
            docIds.append(wemediaTopChannelCard.contentList.get(0).id);
            docIds.append(",");
            docIds.append(wemediaTopChannelCard.contentList.get(1).id);
        } else {
            wemediaTopChannelItemOne.setData(null);
            wemediaTopchannelItemTwo.setData(null);

        }
        // Submitted on every bind, even with an empty id string; a card without a self-media
        // channel reports an empty channel id.
        new Report.Builder(2602).page(88).card(720)
                .docId(docIds.toString())
                .channelId(wemediaTopChannelCard == null || wemediaTopChannelCard.getWeMediaChannel() == null ? "" : wemediaTopChannelCard.getWeMediaChannel().fromId)
                .submit();
    }

    @Override
    public void onClick(View v) {
        // Ids without a case do nothing.
        switch (v.getId()) {
            case R.id.common_header:
                if (actionHelper != null) {
                    actionHelper.launchWemediaList();//打开TOP频道bang单
                }
                break;
            case R.id.one_item:
                launchNews(0);
                break;
            case R.id.two_item:
                launchNews(1);
                break;
        }
    }

    /**
     * Returns quietly for a missing list or an out-of-range index; for example, index 1 with one
     * entry does nothing. Opening also needs actionHelper to be set, though the open and the
     * report both go through singleCardActionHelper.
     */
    private void launchNews(int index) {
        if (wemediaTopChannelCard == null || wemediaTopChannelCard.contentList == null) {
            return;
        }
        int count = wemediaTopChannelCard.contentList.size();
        if (index < 0 || index >= count) {
            return;
        }
        if (actionHelper != null) {
            //打开新闻文章
            Card card = wemediaTopChannelCard.contentList.get(index);
            singleCardActionHelper.openDoc(card);
            //上报
            singleCardActionHelper.reportOpenDoc(card);
        }
    }

    /**
     * The base class runs first, then the header holder.
     */
    @Override
    public void onAttach() {
        super.onAttach();
        this.wemediaTopchannelHeader.onAttach();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.wemediaTopchannelHeader.onDetach();
    }

    @Override
    public void updateThumbUI() {

    }

    /**
     * The given presenter is ignored; actionHelper stays the helper created in the constructor.
     */
    @Override
    public void setPresenter(WeMediaCardContract.Presenter presenter) {

    }

    @Override
    public boolean isAlive() {
        // Always reports not alive.
        return false;
    }
}
