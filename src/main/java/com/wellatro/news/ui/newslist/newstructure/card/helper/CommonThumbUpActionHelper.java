/*
 * Handles a thumb-up on a news card: it checks whether the like is allowed, updates the card
 * locally, posts the new counts on the EventBus, sends the request to the server and then passes
 * the call to an optional custom helper. thumbUpDoc changes the card before the asynchronous
 * request, so listeners see the new state at once. reportThumbUpDoc reads card.isUp when it is
 * called, so its branch follows whatever state thumbUp left. Set the setters' values before the
 * first call, because each call reads them directly.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.arch.lifecycle.LifecycleOwner;
import android.content.ContentValues;
import android.text.TextUtils;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.doc.ThumbDocEvent;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.data.PictureCard;
import com.wellatro.news.ui.newslist.newstructure.domain.card.ThumbUpUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardResponse;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.report.ReportProxy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class CommonThumbUpActionHelper implements IThumpUpHelper<Card> {

    /**
     * Optional delegate; when it is non-null it gets the same thumbUpDoc and reportThumbUpDoc
     * calls after this helper's own work.
     */
    private final IThumpUpHelper mCustom;
    private int mPageId = 0;
    private boolean mIsFromPush;
    /**
     * When false, reportThumbUpDoc skips the built-in reports and only forwards to mCustom.
     */
    private boolean mOriginReport = true;
    /**
     * Passed to every ThumbUpUseCase built in thumbUpDoc, so set it before the first thumb-up.
     */
    private LifecycleOwner lifecycleOwner;

    public CommonThumbUpActionHelper(IThumpUpHelper customReporter){
        this.mCustom = customReporter;
    }

    public void setIsFromPush(boolean isFromPush) {
        this.mIsFromPush = isFromPush;
    }

    public void setPageId(int pageId) {
        this.mPageId = pageId;
    }

    public void useOriginReport(boolean useOriginReprot){
        this.mOriginReport = useOriginReprot;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * 发送赞踩事件
     */
    private void sendThumbEvent(Card card) {
        ThumbDocEvent event = new ThumbDocEvent(card.id, card.isUp, card.isDown, card.up, card.down);
        EventBus.getDefault().post(event);
    }

    /**
     * Thumb up the given card
     */
    @Override
    public boolean thumbUpDoc(Card card) {
        // Only jokes and Beauty-page pictures block liking a disliked card; other disliked cards
        // go on to thumbUp.
        if (card.isDown && (card instanceof JokeCard
                || (card instanceof PictureCard && card.getPageType() == Card.PageType.Beauty))) {
            CustomizedToastUtil.showPrompt("踩过的不能再赞哦～", false);

            return false;
        }

        // The card is changed and the event posted before the server call, and a failed request
        // only shows its message without undoing the change.
        card.thumbUp();
        sendThumbEvent(card);

        ThumbUpUseCase thumbUpUseCase = new ThumbUpUseCase(
                lifecycleOwner, Schedulers.io(), AndroidSchedulers.mainThread());
        thumbUpUseCase.execute(CardRequest.create(card,0,card.channelId),
                new DefaultDisposableObserver<CardResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        // Errors with a null or empty message show no prompt.
                        if(!TextUtils.isEmpty(e.getMessage())) {
                            CustomizedToastUtil.showPrompt(e.getMessage(), false);
                        }
                    }
                });

        if (mCustom != null) {
            mCustom.thumbUpDoc(card);
        }

        return true;
    }

    @Override
    public void reportThumbUpDoc(Card card) {
        if (mOriginReport){
            // isUp is read after thumbUp has run, so true sends the like reports and false sends
            // the cancel reports.
            if (card.isUp){
                ContentValues values = new ContentValues();
                // Only pages opened from a push add click_source; otherwise values is sent empty.
                if (mIsFromPush) {
                    // from push
                    values.put("click_source", "from_push");
                }

                YdReportHelper.reportThumbUpDoc(mPageId,
                        CommonBusinessModule.getInstance().currentGroupId,
                        CommonBusinessModule.getInstance().currentGroupFromId,
                        card.id, card.channelId, card.log_meta, card.impId, card.pageId, values);

                ReportProxy.reportThumbUpDoc(null);
            }else{
                YdReportHelper.reportSimpleActionWithCardData(3080,null,card,mPageId,0);
                ReportProxy.reportThumbUpDocCancel(null);
            }
        }

        // Runs whether or not mOriginReport is set.
        if (mCustom != null)mCustom.reportThumbUpDoc(card);
    }
}
