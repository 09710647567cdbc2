/*
 * Recycler version of the banner. Binding passes a WeMediaBannerCard to the WeMediaCardPresenter
 * held in actionHelper and loads the card's header image; a tap reports the click and asks the
 * presenter to show more accounts. The presenter is created in the constructor and linked back
 * through setView, so it exists before any bind.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.CardViewReportUtils;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaBannerCard;
import com.wellatro.news.ui.yidianhao.feed.viewholder.WeMediaCardContract;
import com.wellatro.news.ui.yidianhao.feed.viewholder.WeMediaCardPresenter;

import java.util.ArrayList;
import java.util.List;

public class WeMediaBannerViewHolder extends BaseItemViewHolderWithExtraData<WeMediaBannerCard, WeMediaCardPresenter<WeMediaBannerCard>> implements
        WeMediaCardContract.View, CardViewReportUtils.IReportCoverImage,
        View.OnClickListener {
    protected WeMediaBannerCard mCard;
    private YdRatioImageView mImage;

    public WeMediaBannerViewHolder(ViewGroup parent) {
        super(parent, R.layout.yidianhao_banner_card_view, new WeMediaCardPresenter());
        actionHelper.setView(this);
        initWidgets();
    }

    private void initWidgets() {
        findViewById(R.id.layout).setOnClickListener(this);
        mImage = (YdRatioImageView) findViewById(R.id.image);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout:
                // Reporting is skipped when no card is bound, but showMoreWellatroHao still runs.
                if (mCard != null) {
                    ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
                    // This holder is passed as IReportCoverImage so the report carries the image
                    // list from getDisplayesImages.
                    readDocReportApi.reportCardClick(mCard.id, mCard.cType,
                            mCard.displayType,
                            mCard.impId, mCard.pageId,
                            mCard.displayScope, CardViewReportUtils.convertImageUrlsToString(this));
                    readDocReportApi.dispatch();
                }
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
        return true;
    }

    @Override
    public void updateThumbUI() {

    }

    @Override
    public List<String> getDisplayesImages() {
        List<String> result = new ArrayList<>();
        // Reads mCard, so it depends on a prior bind; an empty header URL is still added.
        result.add(mCard.mDisplayInfo.headerBgImage);
        return result;
    }

    @Override
    public void onBindViewHolder(WeMediaBannerCard weMediaBannerCard, ActionHelperRelatedData actionHelperRelatedData) {
        super.onBindViewHolder(weMediaBannerCard, actionHelperRelatedData);
        // The presenter gets the card before mCard is updated; both hold the same card once bind
        // ends.
        actionHelper.setData(weMediaBannerCard);
        mCard = weMediaBannerCard;
        // Skipping the load for an empty URL leaves the previous row's image on a reused holder.
        if (!TextUtils.isEmpty(mCard.mDisplayInfo.headerBgImage)) {
            mImage.setImageUrl(mCard.mDisplayInfo.headerBgImage, 0, false);
        }
    }
}
