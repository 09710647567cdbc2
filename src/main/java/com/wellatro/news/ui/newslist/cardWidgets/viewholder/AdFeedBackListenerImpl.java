/*
 * Handles feedback actions on ad cards within a refresh page. Removing an ad deletes it through
 * AdDeleteUseCase and then has the presenter update its data. Sharing opens a ShareFragment built
 * from the ad, and bad feedback is allowed everywhere except the search results page. The context
 * and presenter both arrive through injection.
 */
package com.wellatro.news.ui.newslist.cardWidgets.viewholder;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.ui.feed.AdFeedBackListener;
import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.cleanmvp.EmptyResponse;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.lists.search.resultpage.SearchResultPageActivity;
import com.wellatro.news.ui.newslist.newstructure.domain.adcard.AdDeleteUseCase;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.ui.share2.WebAdShareDataAdapter;
import com.wellatro.share2.IShareDataAdapter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

@RefreshScope
public class AdFeedBackListenerImpl implements AdFeedBackListener {
    private final IRefreshPagePresenter<Card> presenter;
    private final Context context;


    @Inject
    public AdFeedBackListenerImpl(Context context,
                                  IRefreshPagePresenter<Card> presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public void removeAd(View adCardView, AdvertisementCard adCard) {
        if (presenter == null) {
            return;
        }
        // A new use case is built for each removal; the work runs on the io scheduler and results
        // arrive on the Android main thread, bound to the presenter's lifecycle owner.
        AdDeleteUseCase adDeleteUseCase = new AdDeleteUseCase(presenter.getLifecycleOwner(), Schedulers.io(), AndroidSchedulers.mainThread());
        adDeleteUseCase.execute(AdDeleteUseCase.AdParam.create(adCard), new DefaultDisposableObserver<EmptyResponse>() {
            @Override
            public void onNext(EmptyResponse emptyResponse) {
                // Data is reloaded only on onNext; if the deletion emits nothing or fails, the
                // list is not updated here and DefaultDisposableObserver's handling applies.
                presenter.updateData();
            }
        });


    }

    @Override
    public void exposeAdInputBox(int curExposeAdVersion, long openFeedbackTime) {

    }

    @Override
    public boolean allowBadFeedback() {
        // Decided by the context's type alone; inside SearchResultPageActivity this returns false,
        // and anywhere else true.
        return !(context instanceof SearchResultPageActivity);
    }

    @Override
    public void onClickAdCardShare(AdvertisementCard thirdPartyAdvCard) {
        // The support fragment manager is needed to show the share sheet, so any other context
        // returns without doing anything.
        if (!(context instanceof FragmentActivity)) {
            return;
        }

        // The title falls back to summary when title is empty; for example, an ad with an empty
        // title and summary "S" shares "S".
        String title = !TextUtils.isEmpty(thirdPartyAdvCard.title) ? thirdPartyAdvCard.title : thirdPartyAdvCard.summary;
        IShareDataAdapter shareDataAdapter = new WebAdShareDataAdapter(title, "", thirdPartyAdvCard.url, thirdPartyAdvCard.image, thirdPartyAdvCard);
        ShareFragment fragment = ShareFragment.newInstance(new ShareFragment.ArgumentBuilder().shareDataAdapter(shareDataAdapter));
        // The fragment is shown with a null tag.
        fragment.show(((FragmentActivity) context).getSupportFragmentManager(), null);
    }

}
