/*
 * Renders a feed card that offers to make the card's channel the home page or, in its location
 * variant, to ask for fine location permission. Each bind decides which variant applies. The
 * ordinary variant stores an expiry time for the channel in HomePageSettingConfig, and the
 * location variant registers this holder on the EventBus instead. Clicking the button either posts
 * a PermissionChangedEvent and removes the card, or starts a request through
 * HomePageSettingActionHelper. During that request a spinner shows and a ten-second timeout
 * runnable waits to restore the button. onDetach tears down subscriptions, the timeout and the bus
 * registration, and onAttach re-registers and reports an impression.
 */
package com.wellatro.news.ui.newslist.cardWidgets.navi;

import android.Manifest;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatro.apidatasource.api.EmptyBean;
import com.wellatro.customwidgets.utils.ClickUtil;
import com.wellatro.news.R;
import com.wellatro.news.event.ui.NewsToHomeEvent;
import com.wellatro.news.event.ui.PermissionChangedEvent;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.LocationAuthorizeSettingCardExperiment;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.NewRecyclerViewAdapter;
import com.wellatro.news.ui.newslist.data.HomePageSettingCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.FunctionCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.HomePageSettingConfig;
import com.wellatro.news.ui.newslist.newstructure.domain.card.DeleteCardUseCase;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.report.Report;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePageSettingViewHolder extends BaseItemViewHolderWithExtraData<HomePageSettingCard, FunctionCardViewHelper<HomePageSettingCard>> implements View.OnClickListener {

    private TextView title;
    private ImageView close;
    private FrameLayout button;
    private TextView textView;
    private ProgressBar progressbar;

    /**
     * Collects the subscriptions handed back by clickSetAsHomeButton so that onDetach can clear
     * them when the row leaves the screen.
     */
    private CompositeDisposable mDisposables;
    /**
     * Blocks a second request while one is pending. The timeout runnable, onError, onComplete and
     * onDetach each reset it.
     */
    private boolean isProgressing;
    /**
     * Recomputed on every bind; it switches click handling, reporting and EventBus registration
     * between the two variants.
     */
    private boolean isLocationCard;

    /**
     * Taken from itemView at click time and kept, so the later callbacks and onDetach remove the
     * timeout from the same handler it was posted to.
     */
    private Handler mHandler;
    private Runnable mRunnable;

    private String channelFromId;
    private String groupFromId;

    public HomePageSettingViewHolder(ViewGroup parent) {
        super(parent, R.layout.layout_home_setting_card, FunctionCardViewHelper.createFrom());
        initView();
        mDisposables = new CompositeDisposable();
    }

    private void initView() {

        title = (TextView) findViewById(R.id.title);
        close = (ImageView) findViewById(R.id.close);
        button = (FrameLayout) findViewById(R.id.button);
        textView = (TextView) findViewById(R.id.textView);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);

        close.setOnClickListener(this);
        button.setOnClickListener(this);

        // Restores the label and shows the retry prompt. It only runs if neither onError nor
        // onComplete removed it within the 10000 ms delay posted on click.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                isProgressing = false;
                textView.setVisibility(View.VISIBLE);
                progressbar.setVisibility(View.INVISIBLE);
                CustomizedToastUtil.showPrompt("设置失败，请重试", true);
            }
        };
    }


    @Override
    public void onBindViewHolder(HomePageSettingCard homePageSettingCard, @Nullable ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(homePageSettingCard, relatedData);
        title.setText(homePageSettingCard.mTitle);
        textView.setText(homePageSettingCard.functionTips);
        this.channelFromId = homePageSettingCard.id;
        this.groupFromId = homePageSettingCard.groupFromId;
        // The location variant applies only when the card id is exactly "-999" and the experiment
        // enables the location card. Any other id, or the experiment switched off, gives the
        // ordinary home-page setting card.
        this.isLocationCard = TextUtils.equals(channelFromId, "-999") &&
                ExperimentManager.getInstance().getExperiment(LocationAuthorizeSettingCardExperiment.class).isShowLocationAuthorizeSettingCard();
        if (!isLocationCard) {
            // Ordinary cards write TimeUtil.getTimesNight() as the channel's expiry every time
            // they are bound.
            HomePageSettingConfig.getInstance().setChannelExpiredTime(channelFromId, TimeUtil.getTimesNight());
        } else {
            // The isRegistered check avoids registering twice when the same holder is bound again,
            // which EventBus rejects with an exception.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click reports action 2502, but report only submits for the location card.
        report(2502);
        switch (v.getId()) {
            case R.id.button:
                // A click within 500 ms of the previous one, as judged by ClickUtil, is dropped.
                if (ClickUtil.isFastClick(500)){
                    return;
                }
                if (isProgressing) {
                    return;
                }
                // The location card starts no request. It posts the permission event for
                // ACCESS_FINE_LOCATION and removes itself at once.
                if (isLocationCard) {
                    EventBus.getDefault().post(new PermissionChangedEvent(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}));
                    dismissLocationAuthorizeCard();
                    return;
                }
                // The spinner and the timeout are set up before the request starts, so a request
                // that never answers still gets its button back after 10 seconds.
                isProgressing = true;
                textView.setVisibility(View.INVISIBLE);
                progressbar.setVisibility(View.VISIBLE);
                mHandler = itemView.getHandler();
                mHandler.postDelayed(mRunnable, 10000);
                HomePageSettingActionHelper.clickSetAsHomeButton(channelFromId, groupFromId, new HomePageSettingActionHelper.Callback() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(EmptyBean emptyBean) {
                        // A successful response removes the card; onComplete then cancels the
                        // timeout.
                        removeRow();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the timeout is cancelled and the button restored without a
                        // prompt, so the user can simply tap again.
                        mHandler.removeCallbacks(mRunnable);
                        isProgressing = false;
                        textView.setVisibility(View.VISIBLE);
                        progressbar.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onComplete() {
                        mHandler.removeCallbacks(mRunnable);
                        isProgressing = false;
                        textView.setVisibility(View.VISIBLE);
                        progressbar.setVisibility(View.INVISIBLE);
                    }
                });
                break;

            case R.id.close:
                // Closing the location card records it in UserConfig and removes it without going
                // through clickCloseButton.
                if (isLocationCard) {
                    dismissLocationAuthorizeCard();
                    return;
                }
                // An ordinary card is removed only when the helper calls back onClose.
                HomePageSettingActionHelper.clickCloseButton(channelFromId, new HomePageSettingActionHelper.CloseCallback() {
                    @Override
                    public void onClose() {
                        removeRow();
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * 埋点
     */
    private void report(int actionMethod) {
        // Only the location card is reported, with page 17 and card 6513; ordinary cards send
        // nothing.
        if (isLocationCard) {
            new Report.Builder(actionMethod).page(17).card(6513).submit();
        }
    }

    private void dismissLocationAuthorizeCard() {
        // Both the button path and the close path record the card in UserConfig before removing
        // it.
        UserConfig.getInstance().setLocationAuthorizeCardShow();
        removeRow();
    }

    /**
     * First deletes the card through DeleteCardUseCase, then removes the row only when the adapter
     * is a NewRecyclerViewAdapter; with any other adapter the row stays on screen.
     */
    private void removeRow() {
        DeleteCardUseCase.deleteCard(card);
        if (relatedData.adapter instanceof NewRecyclerViewAdapter) {
            ((NewRecyclerViewAdapter) relatedData.adapter).removeRow(itemView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewsToHomeEvent event) {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // clear, unlike dispose, keeps the container usable, so a reattached holder can start new
        // requests.
        if (!mDisposables.isDisposed()) {
            mDisposables.clear();
        }
        // mHandler stays null until the first button click that starts a request.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        // Resets the pending state and the button so a reattached holder does not show a stale
        // spinner.
        isProgressing = false;
        textView.setVisibility(View.VISIBLE);
        progressbar.setVisibility(View.INVISIBLE);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Restores the registration dropped in onDetach for location cards, then reports
        // impression action 2501, which only submits for location cards.
        if (isLocationCard && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        report(2501);
    }
}
