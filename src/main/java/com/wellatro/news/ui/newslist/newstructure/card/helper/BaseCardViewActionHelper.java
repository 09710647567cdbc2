/*
 * Base for the card action helpers: it holds the adapter, context and refresh data that subclasses
 * use, and implements card lookup, removal and dislike. The three fields are set either by the
 * three-argument constructor or later by updateRelatedData; the no-argument constructor leaves
 * them null, so one of those must run before the other methods. Removal and dislike each run a use
 * case bound to the presenter's lifecycle owner, working on the io scheduler and delivering on the
 * Android main thread. On success, removal drops the row from the adapter, while dislike asks the
 * presenter to update its data.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.domain.card.DislikeDocUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.card.ManualRemoveCardUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardResponse;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.thor.util.TextUtils;
import com.wellatro.video.VideoManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BaseCardViewActionHelper<T extends Card> implements IActionHelper<T> {

    protected INewsAdapter adapter;
    protected Context context;
    protected RefreshData refreshData;

    public BaseCardViewActionHelper(INewsAdapter adapter, Context context, RefreshData refreshData) {
        this.adapter = adapter;
        this.context = context;
        this.refreshData = refreshData;
    }

    public BaseCardViewActionHelper() {
    }

    @Override
    public void updateRelatedData(ActionHelperRelatedData actionHelperRelatedData) {
        // The adapter is cast to INewsAdapter, so any other adapter type here throws
        // ClassCastException.
        adapter = (INewsAdapter) actionHelperRelatedData.adapter;
        context = actionHelperRelatedData.context;
        refreshData = actionHelperRelatedData.refreshData;
    }

    /**
     * Returns null when there is no adapter, when the position is outside [0, count), when the
     * item is not a Card, or when reading it throws ClassCastException or NullPointerException.
     * The cast to T is unchecked, so a Card of another subtype can still be returned.
     */
    protected T getCard(int position) {
        if (adapter == null) {
            return null;
        }

        if (position < 0 || position >= adapter.getNewsCount()) {
            return null;
        }

        try {
            if (adapter.getNewsItem(position) instanceof Card) {
                return (T) adapter.getNewsItem(position);
            }
        } catch (ClassCastException ex) {
            return null;
        } catch (NullPointerException ex) {
            return null;
        }

        return null;
    }

    void removeCardView(View itemView){
        adapter.removeRow(itemView);
    }

    void deleteItem(View itemView,T card) {
        if(card==null){
            return;
        }
        // A null card is ignored. The adapter, its presenter and refreshData must be set, because
        // all three are read before the request is built.
        ManualRemoveCardUseCase manualRemoveCardUseCase = new ManualRemoveCardUseCase(adapter.getPresenter().getLifecycleOwner(),
                Schedulers.io(), AndroidSchedulers.mainThread());
        manualRemoveCardUseCase.execute(CardRequest.create(card, refreshData.sourceType, refreshData.channel.id),
                new DefaultDisposableObserver<CardResponse>() {
                    @Override
                    public void onNext(CardResponse cardResponse) {
                        // The callback runs later on the main thread, so the adapter is checked
                        // again before the row is removed.
                        if (adapter != null){
                            removeCardView(itemView);
                        }

                    }
                });
    }

    /**
     * Defaults needDeleteCard to true, so the dislike request also asks for the card to be removed
     * from the repository.
     */
    public void dislikeItem(T card, @NonNull BadFeedbackReason callBackData) {
        dislikeItem(card, callBackData, true);
    }

    public void dislikeItem(T card, @NonNull BadFeedbackReason callBackData, boolean needDeleteCard) {
        if (card == null) {
            return;
        }
        doDislike(card, callBackData, needDeleteCard);
        // Sent after the dislike request starts, whatever its outcome, and only when the reason
        // asks for it. The page and card type come from the two hooks below.
        if(callBackData.isShouldReportDeleteDoc()){
            new Report.Builder(28).page(getReportPage())
                    .card(getReportCardType(card)).impressionId(card.impId).submit();
        }
    }

    /**
     * Subclasses override this to give a report card type; the base class reports 0.
     */
    protected int getReportCardType(T card){
        return 0;
    }

    /**
     * A context that implements ReportPage supplies its page id; any other context, including
     * null, gives 0.
     */
    protected int getReportPage(){
        return (context instanceof ReportPage)?((ReportPage)context).getPageEnumId():0;
    }

    /**
     * Does nothing when there is no adapter or no presenter.
     */
    protected void doDislike(Card card, @NonNull BadFeedbackReason callBackData, boolean needDeleteCard) {
        if (adapter != null) {

            if (adapter.getPresenter() == null) {
                return;
            }

            DislikeDocUseCase dislikeDocUseCase = new DislikeDocUseCase(adapter.getPresenter()
                    .getLifecycleOwner(), Schedulers.io(), AndroidSchedulers.mainThread());
            VideoManager.getInstance().hideAndReleaseVideoView();
            DefaultDisposableObserver<CardResponse> observer = new DefaultDisposableObserver<CardResponse>() {

                @Override
                public void onNext(CardResponse cardResponse) {
                    adapter.getPresenter().updateData();
                }
            };

            // When the reason carries no source ids, a ContentCard's WeMediaFromId is filled in,
            // so the reasoned request below has a channelFromId.
            if (TextUtils.isEmpty(callBackData.getFromIds())  && card instanceof ContentCard) {
                callBackData.setFromIds(((ContentCard) card).WeMediaFromId);
            }

            // With a given reason, the request carries the from-ids and selected reasons.
            // Otherwise it sends only the dlkreason string, without from-ids.
            if (callBackData.isReasonGiven()) {
                dislikeDocUseCase.execute(DislikeDocUseCase.Request.newBuilder().card(card)
                        .channelId(refreshData.channel.id)
                        .channelFromId(callBackData.getFromIds())
                        .finalReason(callBackData.getSelectedReasons())
                        .dataType(refreshData.sourceType)
                        .needDeleteCardFromRepo(needDeleteCard)
                        .build(), observer);
            } else {
                dislikeDocUseCase.execute(DislikeDocUseCase.Request.newBuilder().card(card)
                        .channelId(refreshData.channel.id)
                        .dataType(refreshData.sourceType)
                        .dislikeReason(callBackData.getDlkreason())
                        .needDeleteCardFromRepo(needDeleteCard)
                        .build(), observer);
            }
        }
    }

}
