/*
 * Shows the self-media navigation card as a list view holder. The card has two entries: my
 * followed self-media and follow more. The constructor creates a WeMediaCardPresenter, links it
 * back to this view, and sets click listeners on both entries. Each bind hands the card to the
 * presenter, and the presenter carries out both clicks.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.WeMediaNavigationCard;
import com.wellatro.news.ui.yidianhao.feed.viewholder.WeMediaCardContract;
import com.wellatro.news.ui.yidianhao.feed.viewholder.WeMediaCardPresenter;

public class WeMediaNavigationViewHolder extends BaseItemViewHolderWithExtraData<WeMediaNavigationCard,
        WeMediaCardPresenter<WeMediaNavigationCard>> implements WeMediaCardContract.View, View.OnClickListener {

    private View mBookMoreWeMedia;
    private View mMineBookedWeMedia;

    /**
     * The presenter exists before initWidgets runs, so clicks never reach a null actionHelper.
     */
    public WeMediaNavigationViewHolder(ViewGroup parent) {
        super(parent, R.layout.yidianhao_attention_card_view,
                new WeMediaCardPresenter());
        actionHelper.setView(this);
        initWidgets();
    }

    private void initWidgets() {
        mBookMoreWeMedia = findViewById(R.id.book_more_wemedia_layout);
        mMineBookedWeMedia = findViewById(R.id.my_booked_wemedia_layout);

        mMineBookedWeMedia.setOnClickListener(this);
        mBookMoreWeMedia.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Any other id is ignored.
        switch (viewId) {
            case R.id.my_booked_wemedia_layout:
                actionHelper.showMyFollowed();
                break;
            case R.id.book_more_wemedia_layout:
                actionHelper.showMoreWellatroHao();
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(WeMediaCardContract.Presenter presenter) {
        // Replaces the constructor's presenter; the cast requires a WeMediaCardPresenter.
        actionHelper = (WeMediaCardPresenter<WeMediaNavigationCard>) presenter;
    }

    @Override
    public boolean isAlive() {
        return true;
    }

    @Override
    public void updateThumbUI() {

    }

    /**
     * Binding only passes the card to the presenter; the views have no card-dependent content.
     */
    @Override
    public void onBindViewHolder(WeMediaNavigationCard data, ActionHelperRelatedData
            relatedData) {
        super.onBindViewHolder(data, relatedData);
        actionHelper.setData(data);
    }
}
