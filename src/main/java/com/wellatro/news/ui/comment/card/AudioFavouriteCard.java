/*
 * A view holder for an audio album row showing its image, title, source label and favorite count,
 * with a button that likes or unlikes the album on the server. A button tap may first open a light
 * login screen, gated by PopupTipsManager. The button then shows progress and the request runs. On
 * success the local count moves by one, the label is redrawn, and an XimaAlbumFavouriteOrNotEvent
 * is posted. setFavoriteButton applies a state from outside for a matching doc id. Tapping
 * elsewhere on the row opens the album detail page.
 */
package com.wellatro.news.ui.comment.card;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.apidatasource.api.doc.reponse.DislikeNewsBean;
import com.wellatro.apidatasource.api.doc.reponse.LikeDocBean;
import com.wellatro.apidatasource.api.xima.XimaApi;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.QueryMap;
import com.wellatro.network.exception.ApiException;
import com.wellatro.news.R;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.db.FavoriteDBUtil;
import com.wellatro.news.event.xima.XimaAlbumFavouriteOrNotEvent;
import com.wellatro.news.favorite.failedcases.FavoriteFailedProcessor;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.guide.OnLoginStateListener;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XimaAudioCard;
import com.wellatro.news.ui.pay.PayFmLoginEvent;
import com.wellatro.news.ui.widgets.button.YdFavoriteButtonWithSolidBackground;
import com.wellatro.news.util.PlayUtil;
import com.wellatro.news.util.PopupTipsManager;
import com.wellatro.nightmode.widget.YdTextView;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class AudioFavouriteCard extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final YdNetworkImageView ivImage;
    private final YdTextView tvTitle;
    private final YdTextView favoriteCount;
    private final YdTextView tvAlbumSource;
    private XimaAudioCard mCard;
    /**
     * A local copy of the count, seeded from the card on bind and moved by one on each successful
     * like or dislike. The card's own count is not written back, so rebinding the same card
     * restores the card's value.
     */
    private long mAlbumSubscribeCount;
    private YdFavoriteButtonWithSolidBackground favoriteButton;

    /**
     * Holds the subscriptions of in-flight requests. Clearing it disposes them, so their results
     * no longer reach this holder.
     */
    private CompositeDisposable mDisposables;

    public AudioFavouriteCard(View itemView) {
        super(itemView);
        ivImage = (YdNetworkImageView) itemView.findViewById(R.id.ivImage);
        tvTitle = (YdTextView) itemView.findViewById(R.id.tvTitle);
        favoriteCount = (YdTextView) itemView.findViewById(R.id.favourite_count);
        tvAlbumSource = (YdTextView) itemView.findViewById(R.id.album_source);
        favoriteButton = (YdFavoriteButtonWithSolidBackground) itemView.findViewById(R.id.favoriteButton);
        mDisposables = new CompositeDisposable();

        itemView.setOnClickListener(this);

        favoriteButton.setOnButtonClickListener(new YdProgressButton.OnButtonClickListener() {
            @Override
            public void onClickInSelectedState(View v) {
                // When login tips are allowed, the login screen opens and the dislike runs only
                // after a successful login; cancelling leaves the button untouched.
                // markShowLoginTips is called right after launching, whatever the login outcome.
                if (PopupTipsManager.getInstance().allowShowLoginTips()) {
                    ApiServiceManager.get(AccountApiService.class).launchLightLoginActivityWithListener(v.getContext(), new OnLoginStateListener() {
                        @Override
                        public void onLoginSuccess(Intent data) {
                            favoriteButton.start();
                            disLikeAlbum();
                            EventBus.getDefault().post(new PayFmLoginEvent());
                        }

                        @Override
                        public void onLoginCancel() {
                        }
                    }, -1, NormalLoginPosition.XIMA_FAVORITE_LOGIN);
                    PopupTipsManager.getInstance().markShowLoginTips();
                } else {
                    favoriteButton.start();
                    disLikeAlbum();
                }
            }

            @Override
            public void onClickInUnSelectedState(View v) {
                // Same flow as the selected state, but the request likes the album.
                if (PopupTipsManager.getInstance().allowShowLoginTips()) {
                    ApiServiceManager.get(AccountApiService.class).launchLightLoginActivityWithListener(v.getContext(), new OnLoginStateListener() {
                        @Override
                        public void onLoginSuccess(Intent data) {
                            favoriteButton.start();
                            likeAlbum();
                            EventBus.getDefault().post(new PayFmLoginEvent());
                        }

                        @Override
                        public void onLoginCancel() {
                        }
                    }, -1, NormalLoginPosition.XIMA_FAVORITE_LOGIN);
                    PopupTipsManager.getInstance().markShowLoginTips();
                } else {
                    favoriteButton.start();
                    likeAlbum();
                }
            }
        });

    }

    private void disLikeAlbum() {
        // Sends the single card id under the key docids. The call goes through ApiDispatcher's
        // main-thread scheduler and default-retry transformers before subscribing.
        QueryMap map = QueryMap
                .newInstance()
                .putSafety("docids", mCard.id);

        ApiGenerator.createApi(XimaApi.class)
                .dislikeNews(map)
                .compose(ApiDispatcher.applyMainThreadSchedulers())
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                .subscribe(new Observer<DislikeNewsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(DislikeNewsBean dislikeNewsBean) {
                        favoriteButton.success();
                        // Success also drops the doc from the local favorite store, which the like
                        // path does not touch.
                        FavoriteDBUtil.removeFavoriteDoc(mCard.id, false);
                        // Example: a count of 12 becomes 11 and the label shows it; a count
                        // reaching 0 hides the label. The posted event carries a null uid.
                        mAlbumSubscribeCount--;
                        updateFavoriteCount();
                        EventBus.getDefault().post(new XimaAlbumFavouriteOrNotEvent(mCard.id, false, mAlbumSubscribeCount, null));
                    }

                    @Override
                    public void onError(Throwable e) {
                        favoriteButton.fail();
                        // On failure the button leaves its progress state and the error message is
                        // shown as a short toast.
                        ToastUtils.show(itemView.getContext(), e.getMessage(), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void likeAlbum() {
        QueryMap map = QueryMap
                .newInstance()
                .putSafety("type", "doc")
                .putSafety("docid", mCard.id);

        ApiGenerator.createApi(XimaApi.class)
                .likeDoc(map)
                .compose(ApiDispatcher.applyMainThreadSchedulers())
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                .subscribe(new Observer<LikeDocBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(LikeDocBean likeDocBean) {
                        favoriteButton.success();
                        mAlbumSubscribeCount++;
                        updateFavoriteCount();
                        // Unlike the dislike path, the event carries the uid returned in the
                        // response.
                        EventBus.getDefault().post(new XimaAlbumFavouriteOrNotEvent(mCard.id, true, mAlbumSubscribeCount, likeDocBean.uid));
                    }

                    @Override
                    public void onError(Throwable e) {
                        favoriteButton.fail();
                        // Only an ApiException is handed to FavoriteFailedProcessor with its error
                        // code; any other error just resets the button.
                        if (e instanceof ApiException) {
                            FavoriteFailedProcessor.failed(itemView.getContext(), ((ApiException) e).errorCode);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void onBind(XimaAudioCard card) {
        // A null card is ignored and the previous binding stays.
        if (card == null) {
            return;
        }
        // Binding a different card object disposes the old card's pending requests so their
        // callbacks cannot change this row. Rebinding the same object keeps them.
        if (mCard != card) {
            mDisposables.clear();
        }
        mCard = card;

        ivImage.withImageUrl(mCard.mAlbumImage).
                withDirectUrl(false)
                .build();
        tvTitle.setText(mCard.mAlbumTitle);

        mAlbumSubscribeCount = mCard.mAlbumSubscribeCount;
        updateFavoriteCount();

        favoriteButton.setSelected(card.isLike);
        String temp = card.getSubordinatedAlbumSource();
        // Any non-empty source other than "ximalaya" (in any case) is shown as is. An empty source
        // or "ximalaya" falls back to the fixed FM name.
        String source = !TextUtils.isEmpty(temp) && !"ximalaya".equalsIgnoreCase(temp) ? temp : "喜马拉雅FM";
        tvAlbumSource.setText("内容来自" + source);
        // For a "wellatro-inc_fm" audio source, both the favorite button and the count label are
        // hidden.
        if ("wellatro-inc_fm".equalsIgnoreCase(card.getAudioSource())) {
            favoriteButton.setVisibility(View.GONE);
            favoriteCount.setVisibility(View.GONE);
        } else {
            // Only the button is made visible again here; the count label keeps whatever
            // updateFavoriteCount set just above.
            favoriteButton.setVisibility(View.VISIBLE);
        }
    }

    private void updateFavoriteCount() {
        // Zero or a negative count hides the label. Otherwise PlayUtil formats the number and the
        // favorite-count suffix is appended.
        if (mAlbumSubscribeCount <= 0) {
            favoriteCount.setVisibility(View.GONE);
            return;
        }

        String count = PlayUtil.getPlayCount(mAlbumSubscribeCount);
        favoriteCount.setText(String.format("%s人收藏", count));
        favoriteCount.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The report element is built from the bound card before launching, so a prior bind is
        // needed.
        MediaReportElement element = MediaReportElement.newInstance().fromAudioCard(mCard).actionSrc(4);
        XimaRouterActivity.launchToAlbumDetailPage(v.getContext(), mCard.id, "album", null, element);
    }

    public void onResume() {

    }

    public void setFavoriteButton(String docId, boolean isLike, long albumSubscribeCount) {
        // Applies only when the doc id matches the bound card, so updates for other albums are
        // ignored. No request is made; only the button state and the count change.
        if (TextUtils.equals(docId, mCard.id)) {
            favoriteButton.setSelected(isLike);
            mAlbumSubscribeCount = albumSubscribeCount;
            updateFavoriteCount();
        }
    }

}
