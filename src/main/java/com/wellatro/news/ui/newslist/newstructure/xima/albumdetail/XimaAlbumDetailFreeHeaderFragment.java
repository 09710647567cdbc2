/*
 * Builds the top header of a free album's detail page from a serialized data event, and lets the
 * user favorite or unfavorite the album. onCreateView inflates and binds the views. onViewCreated
 * then pads the layout for a translucent status bar and calls initData, which refreshHeader also
 * reuses for later data. A click on the favorite button may first open a light login screen, then
 * calls likeAlbum or disLikeAlbum; on success each changes the shared mSubscribeCount by one,
 * posts a XimaAlbumFavouriteOrNotEvent and redraws the count line. The same event type, received
 * in onEventComming, keeps this header in step with favorite changes for the same document.
 * Network subscriptions are gathered in mDisposables and disposed in onDestroy, alongside the
 * EventBus unregistration.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.albumdetail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.xima.XimaAlbumDetailGetDataEvent;
import com.wellatro.news.event.xima.XimaAlbumFavouriteOrNotEvent;
import com.wellatro.news.favorite.failedcases.FavoriteFailedProcessor;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.BaseFragment;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.guide.OnLoginStateListener;
import com.wellatro.news.ui.pay.PayFmLoginEvent;
import com.wellatro.news.ui.widgets.button.YdFavoriteButtonWithSolidBackground;
import com.wellatro.news.util.PlayUtil;
import com.wellatro.news.util.PopupTipsManager;
import com.wellatro.nightmode.widget.YdConstraintLayout;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.nightmode.widget.YdTextView;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements refreshHeader so the host can push new album data into a header that already exists.
 */
public class XimaAlbumDetailFreeHeaderFragment extends BaseFragment implements IXimaAlbumDetailheader {

    /**
     * Keeps the caller's bundle as the fragment arguments; onViewCreated reads the album data from
     * it under the key "event".
     */
    public static XimaAlbumDetailFreeHeaderFragment newInstance(Bundle bundle) {
        XimaAlbumDetailFreeHeaderFragment instance = new XimaAlbumDetailFreeHeaderFragment();
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Set by initData; sent as the document id in the like and unlike requests and compared
     * against incoming favorite events.
     */
    private String mDocId;
    private Bundle mBundle;
    /**
     * Seeded from the data event, changed by one on each successful like or unlike, and
     * overwritten by favorite events for the same document.
     */
    private long mSubscribeCount;

    /**
     * Holds every network subscription started here so they can all be cancelled together.
     */
    private CompositeDisposable mDisposables;
    private YdConstraintLayout rootView;

    private YdNetworkImageView coverImage;
    private YdNetworkImageView smallCoverImage;
    private YdLinearLayout playNumberLayout;
    private View playNumberGradientBackgroundView;
    private YdTextView playNum;
    private YdImageView listenerIcon;
    private YdImageView recordImage;
    private YdTextView title;
    private YdTextView summary;
    private YdTextView source;
    private YdTextView favoriteDesc;

    private YdFavoriteButtonWithSolidBackground favoriteButton;
    private YdRelativeLayout removedLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflateView(inflater, container, R.layout.fragment_album_detail_free_header);
        mBundle = getArguments();
        // The view can be recreated on the same fragment instance; disposing the old container
        // cancels requests still tied to the previous views before a fresh container replaces it.
        if (mDisposables != null) {
            mDisposables.dispose();
        }
        mDisposables = new CompositeDisposable();
        initView(view);

        // Registration lasts until onDestroy, so a later onCreateView on the same instance finds
        // it already registered; the guard avoids a double registration.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return view;
    }

    private void initView(View view) {
        listenerIcon = view.findViewById(R.id.listenerIcon);
        listenerIcon.setColorFilter(Color.WHITE);
        rootView = view.findViewById(R.id.rootView);
        coverImage = view.findViewById(R.id.coverImage);
        smallCoverImage = view.findViewById(R.id.smallCoverImage);
        playNumberLayout = view.findViewById(R.id.playNumberLayout);
        playNumberGradientBackgroundView = view.findViewById(R.id.play_number_gradient_background);
        playNum = view.findViewById(R.id.playNum);
        recordImage = view.findViewById(R.id.recordImage);
        title = view.findViewById(R.id.title);
        summary = view.findViewById(R.id.summary);
        source = view.findViewById(R.id.source);
        favoriteDesc = view.findViewById(R.id.favoriteDesc);

        favoriteButton = view.findViewById(R.id.favoriteButton);
        // The selected state means the album is already favorited, so a click in that state
        // removes it and a click in the unselected state adds it.
        favoriteButton.setOnButtonClickListener(new YdProgressButton.OnButtonClickListener() {
            @Override
            public void onClickInSelectedState(View v) {
                // When the login prompt is allowed, the request runs only after a successful
                // login; cancelling leaves the button unchanged and sends nothing.
                if (PopupTipsManager.getInstance().allowShowLoginTips()) {
                    ApiServiceManager.get(AccountApiService.class).launchLightLoginActivityWithListener(
                            v.getContext(), new OnLoginStateListener() {
                                @Override
                                public void onLoginSuccess(Intent loginIntent) {
                                    // start puts the button into its progress state; the request
                                    // callbacks end that state with success or fail.
                                    favoriteButton.start();
                                    disLikeAlbum();
                                    EventBus.getDefault().post(new PayFmLoginEvent());
                                }

                                @Override
                                public void onLoginCancel() {
                                }
                            }, -1, NormalLoginPosition.XIMA_FAVORITE_LOGIN);
                    // Marked right after the login screen is launched and not inside its
                    // callbacks, so it applies whether the user logs in or cancels.
                    PopupTipsManager.getInstance().markShowLoginTips();
                } else {
                    favoriteButton.start();
                    disLikeAlbum();
                }
            }

            @Override
            public void onClickInUnSelectedState(View v) {
                if (PopupTipsManager.getInstance().allowShowLoginTips()) {
                    ApiServiceManager.get(AccountApiService.class).launchLightLoginActivityWithListener(
                            v.getContext(), new OnLoginStateListener() {
                                @Override
                                public void onLoginSuccess(Intent loginIntent) {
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

        removedLayout = view.findViewById(R.id.removedLayout);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With a translucent status bar the header draws under the bar, so the root grows by the
        // bar height and the small cover moves down by the same amount. The casts require the root
        // to sit in a FrameLayout and the small cover in a ConstraintLayout.
        if (SystemBarUtils.supportTranslucentStatusBar()) {
            int statusBarHeight = SystemBarUtils.getStatusBarHeight();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
            layoutParams.height += statusBarHeight;
            rootView.setLayoutParams(layoutParams);
            ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) smallCoverImage.getLayoutParams();
            layoutParams1.topMargin += statusBarHeight;
            smallCoverImage.setLayoutParams(layoutParams1);
        }
        if (mBundle != null) {
            // initView already ran in onCreateView, so every view field that initData writes is
            // bound by now.
            XimaAlbumDetailGetDataEvent ximaAlbumDetailGetDataEvent = (XimaAlbumDetailGetDataEvent) mBundle.getSerializable("event");
            initData(ximaAlbumDetailGetDataEvent);
        }
    }

    /**
     * Also called again through refreshHeader; a null event changes nothing, and any other event
     * rewrites all header fields.
     */
    private void initData(XimaAlbumDetailGetDataEvent xmEvent) {
        if (xmEvent == null) {
            return;
        }
        mDocId = xmEvent.docId;
        // An empty source, or one equal to the built-in key when case is ignored, falls back to
        // the fixed default label.
        String sourceName = (!TextUtils.isEmpty(xmEvent.source) && !"ximalaya".equalsIgnoreCase(xmEvent.source))
                ? xmEvent.source : "喜马拉雅FM";

        source.setText("内容来自" + sourceName);
        title.setText(xmEvent.title);

        // The title's line count exists only after layout, so the summary is set up in a posted
        // runnable. Example: a title that fits on one line lets the summary use up to three lines;
        // a title that wraps to two lines, or has no layout yet, limits the summary to one line.
        title.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = title.getLayout();
                if (layout != null && layout.getLineCount() <= 1) {
                    summary.setSingleLine(false);
                    summary.setMaxLines(3);
                } else {
                    summary.setSingleLine(true);
                }

                summary.setText(TextUtils.isEmpty(xmEvent.summary) ? "专辑暂无简介"
                        : xmEvent.summary);
            }
        });

        // Both images load the same cover URL; only the large one gets the blur effect.
        coverImage.withImageUrl(xmEvent.coverImage).withBlurEffect(60, 24).build();
        smallCoverImage.withImageUrl(xmEvent.coverImage).build();

        // A play count of zero or below hides both the count row and its gradient backdrop.
        if (xmEvent.playTimes <= 0) {
            playNumberGradientBackgroundView.setVisibility(View.GONE);
            playNumberLayout.setVisibility(View.GONE);
        } else {
            playNum.setText(PlayUtil.getPlayCount(xmEvent.playTimes));
            playNumberGradientBackgroundView.setVisibility(View.VISIBLE);
            playNumberLayout.setVisibility(View.VISIBLE);
        }

        mSubscribeCount = xmEvent.subscribeCount;
        updateSubscribeCount();

        // A removed album shows the removed notice instead of the button; INVISIBLE, not GONE,
        // keeps the button's space in the layout.
        if (xmEvent.removed) {
            removedLayout.setVisibility(View.VISIBLE);
            favoriteButton.setVisibility(View.INVISIBLE);
        } else {
            removedLayout.setVisibility(View.INVISIBLE);
            favoriteButton.setVisibility(View.VISIBLE);
            favoriteButton.setSelected(xmEvent.isLike);
            // A bought album not yet favorited is favorited automatically; since initData reruns
            // on refreshHeader, this fires again on each refresh whose data still reports it as
            // not liked.
            if (!xmEvent.isLike && xmEvent.isBought) {
                likeAlbum();
            }
        }


    }

    /**
     * Example: a count of 0 or below hides the line; a count of 12 is formatted by
     * PlayUtil.getPlayCount and wrapped in strong tags, so the number shows in bold within the
     * sentence.
     */
    private void updateSubscribeCount() {
        if (mSubscribeCount <= 0) {
            favoriteDesc.setVisibility(View.GONE);
        } else {
            String subscribeCountDesc = PlayUtil.getPlayCount(mSubscribeCount);
            String favoriteDescContent = "已有 <strong>" + subscribeCountDesc + "</strong> 人收藏";
            favoriteDesc.setText(Html.fromHtml(favoriteDescContent));
            favoriteDesc.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any like or unlike request still running, so its callbacks no longer reach the
        // views.
        if (!mDisposables.isDisposed()) {
            mDisposables.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    private void disLikeAlbum() {
        // The unlike request sends the id under "docids", while likeAlbum sends it under "docid"
        // together with type "doc".
        QueryMap queryMap = QueryMap.newInstance().putSafety("docids", mDocId);

        ApiGenerator.createApi(XimaApi.class)
                .dislikeNews(queryMap)
                .compose(ApiDispatcher.applyMainThreadSchedulers())
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                .subscribe(new Observer<DislikeNewsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added to the container so onDestroy, or a recreated view, can cancel
                        // this request.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(DislikeNewsBean dislikeNewsBean) {
                        // 取消成功
                        favoriteButton.success();
                        // A successful unlike also removes the document from the local favorites
                        // store.
                        FavoriteDBUtil.removeFavoriteDoc(mDocId, false);
                        // Example: 12 favorites become 11; the new count is posted with a false
                        // flag and no uid, and this fragment, being registered, receives that
                        // event in onEventComming too.
                        --mSubscribeCount;
                        EventBus.getDefault().post(new XimaAlbumFavouriteOrNotEvent(mDocId, false, mSubscribeCount, null));
                        updateSubscribeCount();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 取消失败
                        favoriteButton.fail();
                        // On failure the button leaves its progress state and the error message is
                        // shown as a short toast.
                        ToastUtils.show(getContext(), e.getMessage(), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void likeAlbum() {
        QueryMap queryMap = QueryMap.newInstance()
                .putSafety("type", "doc")
                .putSafety("docid", mDocId);

        ApiGenerator.createApi(XimaApi.class)
                .likeDoc(queryMap)
                .compose(ApiDispatcher.applyMainThreadSchedulers())
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                .subscribe(new Observer<LikeDocBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(LikeDocBean likeDocBean) {
                        // 收藏成功
                        favoriteButton.success();
                        // Example: 12 favorites become 13; the new count is posted with a true
                        // flag and the uid from the response.
                        ++mSubscribeCount;
                        EventBus.getDefault().post(new XimaAlbumFavouriteOrNotEvent(mDocId, true, mSubscribeCount,
                                likeDocBean.uid));
                        updateSubscribeCount();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 收藏失败
                        favoriteButton.fail();
                        // Only an ApiException carries an error code for FavoriteFailedProcessor;
                        // any other failure just resets the button.
                        if (e instanceof ApiException) {
                            FavoriteFailedProcessor.failed(getContext(), ((ApiException) e).errorCode);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Runs on the main thread. For a favorite event about the same document (TextUtils.equals also
     * matches two nulls), the button state and counter are taken from the event, replacing the
     * local count; other documents and other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComming(IBaseEvent iBaseEvent) {
        if (iBaseEvent instanceof XimaAlbumFavouriteOrNotEvent) {
            XimaAlbumFavouriteOrNotEvent event = (XimaAlbumFavouriteOrNotEvent) iBaseEvent;
            if (TextUtils.equals(mDocId, event.docId)) {

                favoriteButton.setSelected(event.hasFavourited);
                mSubscribeCount = event.likeCount;
                updateSubscribeCount();
            }
        }
    }

    @Override
    public void refreshHeader(XimaAlbumDetailGetDataEvent dataEvent) {
        initData(dataEvent);
    }
}
