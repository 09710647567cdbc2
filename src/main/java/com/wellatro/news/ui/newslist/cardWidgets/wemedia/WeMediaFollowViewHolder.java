/*
 * Recycler version of the follow card: bind only stores the card, and tapping the follow text
 * reports the click and asks the WeMediaCardPresenter in actionHelper to show more accounts.
 * Unlike the banner holder, bind does not pass the card to the presenter.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.CardViewReportUtils;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaFollowCard;
import com.wellatro.news.ui.yidianhao.feed.viewholder.WeMediaCardContract;
import com.wellatro.news.ui.yidianhao.feed.viewholder.WeMediaCardPresenter;

import java.util.List;

public class WeMediaFollowViewHolder extends BaseItemViewHolderWithExtraData<WeMediaFollowCard, WeMediaCardPresenter<WeMediaFollowCard>> implements
        WeMediaCardContract.View, CardViewReportUtils.IReportCoverImage,
        View.OnClickListener {
    private WeMediaFollowCard mCard;

    public WeMediaFollowViewHolder(ViewGroup parent) {
        super(parent, R.layout.yidianhao_follow_card_view, new WeMediaCardPresenter());
        actionHelper.setView(this);
        initWidgets();
    }

    private void initWidgets() {
        findViewById(R.id.follow_text).setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(WeMediaFollowCard weMediaFollowCard, ActionHelperRelatedData actionHelperRelatedData) {
        super.onBindViewHolder(weMediaFollowCard, actionHelperRelatedData);
        // The card is kept only for the click report; nothing is drawn from it.
        mCard = weMediaFollowCard;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.follow_text:
                // onClick reads mCard with no null check, so it relies on a bind having happened.
                ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
                readDocReportApi.reportCardClick(mCard.id, mCard.cType,
                        mCard.displayType,
                        mCard.impId, mCard.pageId,
                        mCard.displayScope, CardViewReportUtils.convertImageUrlsToString(this));
                readDocReportApi.dispatch();
                actionHelper.showMoreWellatroHao();
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(WeMediaCardContract.Presenter presenter) {
        // Casts to WeMediaCardPresenter, so any other Presenter type throws ClassCastException.
        actionHelper = (WeMediaCardPresenter) presenter;
    }

    @Override
    public boolean isAlive() {
        return false;
    }

    @Override
    public void updateThumbUI() {

    }

    @Override
    public List<String> getDisplayesImages() {
        // Returns null, as this card has no cover image to report.
        return null;
    }
}
