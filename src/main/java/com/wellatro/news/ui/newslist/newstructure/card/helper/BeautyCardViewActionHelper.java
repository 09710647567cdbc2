/*
 * Handles user actions on picture ("beauty") feed cards: favoriting, unfavoriting, thumbs up and
 * down, opening the card in NewsActivity, sharing, and the report events for each. Actions that
 * reach the server build a use case on the presenter's lifecycle owner, run it on the io scheduler
 * and deliver results on the main thread, each with a CardRequest made from the card plus
 * refreshData's source type and channel id. Reporting is kept in separate report* methods that the
 * caller invokes alongside the action. Every method here relies on the inherited adapter, context
 * and refreshData, and several cast context to Activity or FragmentActivity.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.favorite.failedcases.FavoriteFailedProcessor;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.ui.Animate.ShareTransitionManager;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.cardWidgets.CardViewReportUtils;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.domain.card.FavoriteDocUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.card.ThumbDownUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.card.ThumbUpUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.card.UnFavoriteDocUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.card.exception.CommonErrorException;
import com.wellatro.news.ui.newslist.newstructure.domain.card.exception.FavoriteException;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardResponse;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.ui.share2.business.adapter.BaseCardShareDataAdapter;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;
import com.wellatro.share2.IShareDataAdapter;
import com.wellatro.thor.util.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BeautyCardViewActionHelper<TCard extends Card> extends BaseCardViewActionHelper<TCard> implements
        IOpenDocHelper<TCard>, IFavoriteHelper<TCard>,
        IShareDocHelper<TCard>, IThumpDownHelper<TCard>, IThumpUpHelper<TCard> {

    /**
     * Sent as the "actionSrc" extra in favorite and unfavorite reports and passed to
     * ReportProxy.reportDislikeDoc; subclasses may overwrite it in their constructors, as the vine
     * helper does with an empty string.
     */
    protected String mActionSrc = "beauty";

    /**
     * The action methods below dereference adapter, context and refreshData, so those must be
     * populated before any of them runs on an instance built this way.
     */
    public BeautyCardViewActionHelper() {

    }

    public BeautyCardViewActionHelper(INewsAdapter newsAdapter, Context context, RefreshData refreshData) {
        super(newsAdapter, context, refreshData);
    }

    @Override
    public void favoriteDoc(TCard card, final FavoriteActionCallback cb) {
        // The use case is bound to the presenter's lifecycle owner; work runs on io and results
        // arrive on the main thread, so the callback may touch views.
        FavoriteDocUseCase task = new FavoriteDocUseCase(adapter.getPresenter().getLifecycleOwner(),
                Schedulers.io(), AndroidSchedulers.mainThread());
        CardRequest request = CardRequest.create(card, refreshData.sourceType, refreshData.channel.id);
        task.execute(request, new DefaultDisposableObserver<FavoriteDocUseCase.Response>() {
            @Override
            public void onNext(FavoriteDocUseCase.Response response) {
                super.onNext(response);
                if (cb != null) {
                    cb.onSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base handling runs first; with a null callback nothing further happens, so
                // FavoriteFailedProcessor is not invoked either.
                super.onError(e);
                if (cb == null) {
                    return;
                }
                // Error codes: a FavoriteException forwards its own code, a CommonErrorException
                // maps to -1, and any other throwable maps to -2; only the first two cases are
                // also passed to FavoriteFailedProcessor.
                if (e instanceof FavoriteException) {
                    int errorCode = ((FavoriteException) e).getErrorCode();
                    cb.onError(errorCode);
                    FavoriteFailedProcessor.failed(context, errorCode);
                } else if (e instanceof CommonErrorException){
                    cb.onError(-1);
                    FavoriteFailedProcessor.failed(context, -1);
                } else {
                    cb.onError(-2);
                }
            }
        });
    }

    /**
     * Only the success path is forwarded to the callback; errors go to DefaultDisposableObserver's
     * own handling.
     */
    @Override
    public void unFavoriteDoc(TCard card, final FavoriteActionCallback cb) {

        UnFavoriteDocUseCase task = new UnFavoriteDocUseCase(adapter.getPresenter().getLifecycleOwner(),
                Schedulers.io(), AndroidSchedulers.mainThread());
        CardRequest request = CardRequest.create(card, refreshData.sourceType, refreshData.channel.id);
        task.execute(request, new DefaultDisposableObserver<CardResponse>() {
            @Override
            public void onNext(CardResponse cardResponse) {
                super.onNext(cardResponse);
                if(cb != null) {
                    cb.onSuccess();
                }
            }
        });
    }

    @Override
    public void reportFavoriteDoc(TCard card) {
        // Bumps the active account's collection count locally before reporting; getActiveAccount
        // is assumed to return an account here.
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        account.addCollectionNum();

        ContentValues cv = new ContentValues();
        cv.put("channelid", refreshData.channel.id);
        cv.put("actionSrc", mActionSrc);

        YdReportHelper.reportLikeDoc(getReportPage(), card, cv, getReportCardType(card));
    }

    @Override
    public void reportUnFavoriteDoc(TCard card) {
        ContentValues cv = new ContentValues();
        cv.put("channelid", refreshData.channel.id);
        cv.put("actionSrc", mActionSrc);

        // The dislike is reported twice: once with card data through YdReportHelper and once as a
        // simple event through ReportProxy carrying mActionSrc.
        YdReportHelper.reportDislikeDoc(getReportPage(),card, cv, getReportCardType(card));
        ReportProxy.reportDislikeDoc(context, mActionSrc);
    }

    /**
     * Maps the card to the numeric card type used in reports: null gives 0, cType "picture" gives
     * 24, cType "news" with displayType 6 gives 11, and everything else gives 59; for example a
     * "news" card with displayType 3 yields 59.
     */
    @Override
    protected int getReportCardType(TCard card){
        if(card == null){
            return 0;
        }

        if ("picture".equals(card.cType)) {
            return 24;
        } else if ("news".equals(card.cType) && ((Card) card).displayType == 6) {
            return 11;
        }

        return 59;
    }

    /**
     * Page id 17 is used by every report in this helper that calls getReportPage.
     */
    @Override
    protected int getReportPage(){
        return 17;
    }

    /**
     * Opens the card in NewsActivity as a picture page, using a shared-element transition from
     * imageView when possible; a null card does nothing.
     */
    public void openDocWithShareElement(TCard card, ImageView imageView){
        if(card == null){
            return;
        }

        // Records the document as read so a later feed refresh can take it into account.
        UserConfig.getInstance().setReadDocIdForRefresh(card.cType, ((Card) card).id);
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("newsData", card);
        intent.putExtra("source_type", refreshData.sourceType);
        intent.putExtra("pageType", Card.PageType.Beauty);
        intent.putExtra("scroll_to_comment", false);   // 进入到图集后，默认将标志位设为 false, 不需要 smoothScroller

        // push_meta is forwarded only when the feed was entered from a push.
        if(refreshData.pushMeta != null){
            intent.putExtra("push_meta", refreshData.pushMeta);
        }

        // putImageView reports whether the transition was registered on the intent; without an
        // image, or when registration fails, the activity opens with a slide-in animation instead,
        // which requires context to be an Activity.
        boolean elementTrans = false;
        if(imageView != null) {
            elementTrans = ShareTransitionManager.getInstance().putImageView(intent, imageView);
        }

        if(!elementTrans){
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
        }else{
            context.startActivity(intent);
        }
    }

    /**
     * Left empty here; opening goes through openDocWithShareElement or openDocFromComment.
     */
    @Override
    public void openDoc(TCard card) {
    }

    /**
     * Same intent as openDocWithShareElement but asks NewsActivity to scroll to comments, adds no
     * push_meta and suppresses the transition animation with (0,0).
     */
    @Override
    public void openDocFromComment(TCard card) {
        if(card == null){
            return;
        }

        UserConfig.getInstance().setReadDocIdForRefresh(card.cType, ((Card) card).id);
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("newsData", card);
        intent.putExtra("source_type", refreshData.sourceType);
        intent.putExtra("pageType", Card.PageType.Beauty);
        intent.putExtra("scroll_to_comment", true);

        Activity activity = (Activity) context;
        activity.startActivity(intent);
        activity.overridePendingTransition(0,0);
    }

    @Override
    public void openDocInBrowser(TCard card) {
    }

    /**
     * A null card is ignored; otherwise the click is reported locally first and then to the
     * server.
     */
    @Override
    public void reportOpenDoc(TCard card) {
        if (card == null)
            return;
        reportOfflineOpenDoc(card);
        reportRealTimeOpenDoc(card);
    }

    private void reportOfflineOpenDoc(TCard card) {
        CardViewReportUtils.reportClick(context, card, adapter, refreshData.sourceType, refreshData.keyword);
    }

    private void reportRealTimeOpenDoc(TCard card) {
        // Builds a one-off API request with no listener, fills it with the card's ids and
        // dispatches it immediately.
        ReadDocReportApi readDocReventApi = new ReadDocReportApi(null);
        readDocReventApi.reportCardClick(card.id, card.cType, card.impId, card.pageId);
        readDocReventApi.dispatch();
        // Click events are keyed by refreshData.uniqueId so they are attributed to this feed
        // instance.
        CardClickReporter.getInstance().reportClickEvent(refreshData.uniqueId, card);
    }

    @Override
    public void reportOpenDocFromComment(TCard card) {

        ContentValues cv = new ContentValues();
        if(!TextUtils.isEmpty(card.impId)){
            cv.put("impid", card.impId);
        }
        cv.put("itemid", card.id);
        if(card != null && card.log_meta != null){
            cv.put("logmeta", card.log_meta);
        }
        // Reports only when context is a HipuBaseAppCompatActivity that is not finishing; context
        // is then cast to ReportPage for the page id, action code 904 is used, and the group ids
        // come from CommonBusinessModule rather than refreshData.
        if(context instanceof HipuBaseAppCompatActivity && !((Activity)context).isFinishing()) {
            YdReportHelper.reportComment(904, ((ReportPage)context).getPageEnumId(), card, null, null, 0,null, getReportCardType(card),
                    CommonBusinessModule.getInstance().currentGroupId,
                    CommonBusinessModule.getInstance().currentGroupFromId);
        }
    }

    @Override
    public void reportOpenDocInBrowser(TCard card) {
    }

    /**
     * Shows the share sheet for the card; the share data adapter gets the user's channel looked up
     * by refreshData.channel.fromId, and context must be a FragmentActivity.
     */
    @Override
    public void shareDoc(TCard card) {

        if (card == null){
            return;
        }
        IShareDataAdapter shareDataAdapter = BaseCardShareDataAdapter.create(card, GroupDataManager.getInstance().getUserChannel(refreshData.channel.fromId));
        ShareFragment shareFragment = ShareFragment.newInstance(new ShareFragment.ArgumentBuilder()
                .shareDataAdapter(shareDataAdapter)
                .cardType(getReportCardType(card))
                .srcType(refreshData.sourceType)
                .actionSrc("newsFeeds"));
        shareFragment.show(((FragmentActivity)context).getSupportFragmentManager(), null);
    }

    @Override
    public void reportShareDoc(TCard card) {
        ContentValues cv = new ContentValues();
        if(!TextUtils.isEmpty(card.impId)){
            cv.put("impid", card.impId);
        }
        cv.put("itemid", card.id);
        cv.put("logmeta", card.log_meta);
        // Logs the "beautyShare" event against the application context, so it does not depend on
        // the activity still being alive.
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "beautyShare");
    }

    /**
     * Uses a default observer, so the server response is not acted on by the caller.
     */
    @Override
    public boolean thumbUpDoc(TCard card) {
        return thumbUpDoc(card, new DefaultDisposableObserver<CardResponse>());
    }

    /**
     * Returns false for a null card or one already thumbed down; otherwise updates the card
     * locally before the request is issued and returns true without waiting for the server.
     */
    public boolean thumbUpDoc(TCard card, DefaultDisposableObserver<CardResponse> disposableObserver) {
        if (card == null){
            return false;
        }

        if(card.isDown) {
            return false;
        }

            card.thumbUp();

            ThumbUpUseCase useCase = new ThumbUpUseCase(adapter.getPresenter().getLifecycleOwner()
                    , Schedulers.io(), AndroidSchedulers.mainThread());
            CardRequest request = CardRequest.create(card, refreshData.sourceType, refreshData.channel.id);
            useCase.execute(request, disposableObserver);

            return true;

    }

    @Override
    public boolean thumbDownDoc(TCard card) {
        return thumbDownDoc(card, new DefaultDisposableObserver<CardResponse>());
    }

    /**
     * Mirror of thumbUpDoc: refuses a card that is already thumbed up, marks it down locally, then
     * sends the request.
     */
    public boolean thumbDownDoc(TCard card, DefaultDisposableObserver<CardResponse> disposableObserver) {
        if (card == null) {
            return false;
        }

        if(card.isUp){
            return false;
        }

        card.thumbDown();
        ThumbDownUseCase useCase = new ThumbDownUseCase(adapter.getPresenter().getLifecycleOwner()
                , Schedulers.io(), AndroidSchedulers.mainThread());
        CardRequest request = CardRequest.create(card, refreshData.sourceType, refreshData.channel.id);
        useCase.execute(request, disposableObserver);
        return true;
    }

    /**
     * The branch depends on the card's isUp flag at call time: when set, the cancel event 3080 is
     * sent; otherwise a full thumb-up report with group, channel and log data. Calling this before
     * or after thumbUpDoc therefore selects different events.
     */
    @Override
    public void reportThumbUpDoc(TCard card) {
        if (card.isUp) {
            YdReportHelper.reportSimpleActionWithCardData(3080, null, card, getReportPage(),getReportCardType(card));
            ReportProxy.reportThumbUpDocCancel(context);
        } else {
            YdReportHelper.reportThumbUpDoc(getReportPage(), refreshData.groupId,
                    refreshData.groupFromId, card.id,
                    refreshData.channel.id, card.log_meta, card.impId, refreshData.channel.fromId, card.cType,
                    getReportCardType(card),card);
            ReportProxy.reportThumbUpDoc(context);
        }
    }

    /**
     * Same pattern for thumbs down, keyed on isDown, with 3086 as the cancel event.
     */
    @Override
    public void reportThumbDownDoc(TCard card) {
        if (card.isDown) {
            YdReportHelper.reportSimpleActionWithCardData(3086,  null, card, getReportPage(),getReportCardType(card));
            ReportProxy.reportThumbDownDocCancel(context);
        } else {
            YdReportHelper.reportThumbDownDoc(getReportPage(), refreshData.groupId,
                    refreshData.groupFromId, card.id,
                    refreshData.channel.id, card.log_meta, card.impId, refreshData.channel.fromId, card.cType,
                    getReportCardType(card));
            ReportProxy.reportThumbDownDoc(context);
        }
    }
}
