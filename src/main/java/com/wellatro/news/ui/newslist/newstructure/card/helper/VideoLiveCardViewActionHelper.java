/*
 * Handles taps and actions on video cards in a news list: playing inline or opening a content
 * page, opening the source channel, commenting, favoriting and reporting. A tap goes from doClick
 * through needPlayInline to either feed playback or clickTitle. clickTitle reports the click and
 * picks immersive, short-video or normal content by play position. Favorite and unfavorite run use
 * cases on the io scheduler with results on the main thread, and turn failures into error codes
 * for the caller's callback. The inherited adapter, context, refreshData and mViewName are shared
 * by every action and must be set first.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.favorite.failedcases.FavoriteFailedProcessor;
import com.wellatro.news.favorite.perspectives.favoritesList.FavoritesListActivity;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.newslist.cardWidgets.IVideoCardView;
import com.wellatro.news.ui.newslist.data.BaseVideoLiveCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.domain.card.FavoriteDocUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.card.UnFavoriteDocUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.card.exception.CommonErrorException;
import com.wellatro.news.ui.newslist.newstructure.domain.card.exception.FavoriteException;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardResponse;
import com.wellatro.news.ui.search.SearchActionTraceUtil;
import com.wellatro.news.ui.settings.history.HistoryActivity;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;
import com.wellatro.thor.util.TextUtils;
import com.wellatro.video.VideoManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VideoLiveCardViewActionHelper<GenericCard extends BaseVideoLiveCard> extends BaseVideoCardViewHelper<GenericCard> implements IFavoriteHelper<GenericCard> {
    /**
     * Interval handed to TimeUtil.isFastClick in clickTitle; a tap it reports as too soon after
     * the previous one is dropped.
     */
    protected static final int FAST_CLICK = 500;

    public VideoLiveCardViewActionHelper(INewsAdapter adapter, PlayNextVideoHelper playNextVideoHelper, Context context, RefreshData refreshData) {
        super(adapter, playNextVideoHelper, context, refreshData);
    }

    public VideoLiveCardViewActionHelper() {
        super();
    }

    public static VideoLiveCardViewActionHelper createFrom() {
        return new VideoLiveCardViewActionHelper();
    }

    /**
     * Plays in the feed when the play position is 0 or the display type is 26; the card must be
     * non-null.
     */
    public boolean needPlayInline(VideoLiveCard card) {
        return card.getPlayPosition() == 0 || card.displayType == 26;
    }

    /**
     * Immersive playback is allowed unless the host is the favorites list or the history page.
     */
    public boolean needImmerse() {
        return (!(context instanceof FavoritesListActivity))
                && (!(context instanceof HistoryActivity));
    }

    /**
     * With no network only a prompt is shown. A card flagged to play in content always goes to
     * clickTitle; otherwise needPlayInline picks feed playback or clickTitle. A null card with
     * network does nothing, and cardView must be non-null on the inline path.
     */
    public void doClick(VideoLiveCard card, IVideoCardView cardView, int adapterPosition, boolean shouldEnterContent) {
        if (!NetworkUtil.isNetworkAvailable()) {
            CustomizedToastUtil.showPrompt(ResourceUtil.getString(R.string.network_disconnected), false);
            return;
        }
        if (card != null && card.mPlayInContent) {
            clickTitle(card, cardView, card.getPlayPosition(), shouldEnterContent);
            return;
        }
        if (card != null) {
            if (needPlayInline(card)) {
                _playInFeed(card, cardView, cardView.getVideoImageView(), cardView.getPlayButton(), adapterPosition, false, false);
            } else {
                clickTitle(card, cardView, card.getPlayPosition(), shouldEnterContent);
            }
        }
    }

    public void clickTitle(BaseVideoLiveCard card, IVideoCardView cardView, int posId, boolean shouldEnterContent) {
        if (TimeUtil.isFastClick(FAST_CLICK)) {//防止频繁弹出多余article;
            return;
        }
        // Runs for every tap that passes the fast-click check, before the destination is chosen.
        _playInContent(card);

        ImageView image = cardView.getVideoImageView();
        // Null is passed as the image only for special-size cards when the content page is not
        // entered.
        if (!shouldEnterContent && card.isSpecialSize()) {
            image = null;
        }
        // Position 2 goes immersive only where needImmerse allows, so from favorites or history it
        // falls to the normal content page; position 3 opens the short-video channel. Each branch
        // reports the click first.
        if (posId == 2 && needImmerse()) {
            CardClickReporter.getInstance().reportClickEvent(refreshData.uniqueId, card);
            _playImmerse(card, image);
        } else if (posId == 3) {
            CardClickReporter.getInstance().reportClickEvent(refreshData.uniqueId, card);
            _playVineChannel(card, image);
        } else {
            CardClickReporter.getInstance().reportClickEvent(refreshData.uniqueId, card);
            _playNonImmerse(card, image, false);
        }
    }

    /**
     * Unlike doClick, this accepts a null cardView and then passes null for both the cover and the
     * play button.
     */
    public void playVideo(BaseVideoLiveCard card, IVideoCardView cardView, int position, boolean isAuto, boolean canAutoPlay2g3g) {
        View coverImgView = cardView == null ? null : cardView.getVideoImageView();
        View playButtonView = cardView == null ? null : cardView.getPlayButton();
        _playInFeed(card, cardView, coverImgView, playButtonView, position, isAuto, canAutoPlay2g3g);
    }

    @Override
    public void dislikeItem(GenericCard card, BadFeedbackReason callBackData) {
        super.dislikeItem(card, callBackData);
    }

    /**
     * The channel name is sourceName, else source, else an empty string; the other fields come
     * from the card's source fields. The search trace entry is set before the channel search
     * opens.
     */
    public void openSource(VideoLiveCard card) {
        if (card == null) {
            return;
        }

        String name = "";
        if (!TextUtils.isEmpty(card.sourceName)) {
            name = card.sourceName;
        } else if (!TextUtils.isEmpty(card.source)) {
            name = card.source;
        }
        Channel channel = new Channel();
        channel.name = name;
        channel.image = card.sourcePic;
        channel.id = card.sourceId;
        channel.fromId = card.sourceFromId;
        channel.type = card.sourceType;
        channel.summary = card.sourceSummary;

        SearchActionTraceUtil.getInstance().createPendingEventId();
        SearchActionTraceUtil.getInstance().setCurSearchEntry("search_video_media");
        ChannelRouter.searchChannel(((Activity) context), channel);
    }

    public void commentVideo(BaseVideoLiveCard card, IVideoCardView cardView) {
        if (card == null) {
            return;
        }

        ContentValues cv = new ContentValues();
        if (!TextUtils.isEmpty(card.impId)) {
            cv.put("impid", card.impId);
        }
        cv.put("itemid", card.id);
        if (card != null && card.log_meta != null) {
            cv.put("logmeta", card.log_meta);
        }
        ReportProxy.logEvent(context, mViewName + "Comment");

        // Only cards that are not special size pass their cover image.
        ImageView image = null;
        if (!card.isSpecialSize()) {
            image = cardView.getVideoImageView();
        }
        // The video manager is prepared and given this card's video URL before the content page
        // opens with the comment flag set.
        VideoManager.getInstance().beforeSwitchVideo();
        VideoManager.getInstance().setSwitchVideoUrl(card.videoUrl);
        _playNonImmerse(card, image, true);

        // The comment report is sent only when the context is an Activity that is not finishing
        // and is also a ReportPage.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            if (context instanceof ReportPage) {
                YdReportHelper.reportComment(904, ((ReportPage) context).getPageEnumId(), card, null, null, 0,
                        null, 0, CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId);
            }
        }

    }

    /**
     * Success calls onSuccess. A FavoriteException gives its own code and a CommonErrorException
     * gives -1, and both also go to FavoriteFailedProcessor. Any other error gives -2 with no
     * processor call. With a null callback only the default observer handling runs.
     */
    @Override
    public void favoriteDoc(BaseVideoLiveCard card, IFavoriteHelper.FavoriteActionCallback cb) {
        FavoriteDocUseCase task = new FavoriteDocUseCase(adapter.getPresenter().getLifecycleOwner(), Schedulers.io(), AndroidSchedulers.mainThread());
        task.execute(CardRequest.create(card, refreshData.sourceType, refreshData.channel.id),
                new DefaultDisposableObserver<FavoriteDocUseCase.Response>() {
                    @Override
                    public void onNext(FavoriteDocUseCase.Response response) {
                        super.onNext(response);
                        if (cb != null) {
                            cb.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (cb == null) {
                            return;
                        }
                        if (e instanceof FavoriteException) {
                            int errorCode = ((FavoriteException) e).getErrorCode();
                            cb.onError(errorCode);
                            FavoriteFailedProcessor.failed(VideoLiveCardViewActionHelper.this.context, errorCode);
                        } else if (e instanceof CommonErrorException) {
                            cb.onError(-1);
                            FavoriteFailedProcessor.failed(VideoLiveCardViewActionHelper.this.context, -1);
                        } else {
                            cb.onError(-2);
                        }
                    }
                });
    }

    /**
     * Uses the same code mapping as favoriteDoc (the exception's code, -1 or -2), but no failure
     * goes to FavoriteFailedProcessor.
     */
    @Override
    public void unFavoriteDoc(BaseVideoLiveCard card, IFavoriteHelper.FavoriteActionCallback cb) {
        UnFavoriteDocUseCase task = new UnFavoriteDocUseCase(adapter.getPresenter().getLifecycleOwner(), Schedulers.io(), AndroidSchedulers.mainThread());
        task.execute(CardRequest.create(card, refreshData.sourceType, refreshData.channel.id),
                new DefaultDisposableObserver<CardResponse>() {
                    @Override
                    public void onNext(CardResponse cardResponse) {
                        super.onNext(cardResponse);
                        if (cb != null) {
                            cb.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (cb == null) {
                            return;
                        }
                        if (e instanceof FavoriteException) {
                            cb.onError(((FavoriteException) e).getErrorCode());
                        } else if (e instanceof CommonErrorException) {
                            cb.onError(-1);
                        } else {
                            cb.onError(-2);
                        }
                    }
                });
    }

    /**
     * Increments the active account's collection count before reporting, so an active account must
     * exist; the report carries the current channel id and view name.
     */
    @Override
    public void reportFavoriteDoc(BaseVideoLiveCard card) {
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        account.addCollectionNum();

        ContentValues contentValues = new ContentValues();
        contentValues.put("channelid", refreshData.channel.id);
        contentValues.put("actionSrc", mViewName);
        YdReportHelper.reportLikeDoc(getReportPage(), card, contentValues, getReportCardType(card));
    }

    @Override
    public void reportUnFavoriteDoc(BaseVideoLiveCard card) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("channelid", refreshData.channel.id);
        contentValues.put("actionSrc", mViewName);
        YdReportHelper.reportDislikeDoc(getReportPage(), card, contentValues, getReportCardType(card));
        ReportProxy.reportDislikeDoc(context, mViewName);
    }

    /**
     * Adds the 小视频| prefix for a VideoLiveCard at play position 3 with display type 22, 23 or 28;
     * for example, title "Goal" becomes "小视频|Goal". Other cards keep their title, and the card
     * must be non-null.
     */
    public static String handleVineTitle(com.wellatro.news.data.card.Card card) {
        if (card instanceof VideoLiveCard) {
            boolean dtypeEnable = card.displayType == 22
                    || card.displayType == 23
                    || card.displayType == 28;
            int position = ((VideoLiveCard) card).getPlayPosition();
            if (position == 3 && dtypeEnable) {
                return "小视频|" + card.title;
            }
        }
        return card.title;
    }

    public RefreshData getRefreshData() {
        return refreshData;
    }
}
