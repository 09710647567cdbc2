/*
 * Shows a home-page setting card in the news list with a title, a tip on an action button and a
 * close icon, and picks one of two flows when bound. For a location-authorize card, the button
 * posts a location permission request and both controls dismiss the card. EventBus registration is
 * kept while the card is bound or attached, so a NewsToHomeEvent also dismisses it. For any other
 * card, the button starts a set-as-home request behind a 10 second timeout and a progress spinner,
 * and close goes through HomePageSettingActionHelper. Both flows end in removeRow, which deletes
 * the card and drops its row.
 */
package com.wellatro.news.ui.newslist.cardWidgets.navi;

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

public class TipsViewHolder extends BaseItemViewHolderWithExtraData<HomePageSettingCard, FunctionCardViewHelper<HomePageSettingCard>> implements View.OnClickListener {

    public TextView title;
    private ImageView close;
    private FrameLayout button;
    private TextView textView;
    private ProgressBar progressbar;
    private String channelFromId;
    private String groupFromId;
    /**
     * Holds the set-as-home request subscriptions so onDetach can cancel them. onDetach calls
     * clear() rather than dispose(), so the container still accepts new subscriptions after the
     * view is reattached.
     */
    private CompositeDisposable mDisposables;

    /**
     * Taken from itemView when a request starts, then used by the callbacks and onDetach to cancel
     * the timeout runnable.
     */
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * True from a button press until the request finishes, fails or times out; while it is set,
     * further button presses are ignored.
     */
    private boolean isProgressing;
    private boolean isLocationCard;

    public TipsViewHolder(ViewGroup parent) {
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
        // Timeout for a set-as-home request: if no callback arrives within 10 seconds, this
        // restores the button text, hides the spinner, unlocks the button and shows a toast
        // prompt.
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
        channelFromId = homePageSettingCard.id;
        groupFromId = homePageSettingCard.groupFromId;

        // the location authorize card is marked by the channel id "-999"
        isLocationCard = TextUtils.equals(channelFromId, "-999") &&
                ExperimentManager.getInstance().getExperiment(LocationAuthorizeSettingCardExperiment.class).isShowLocationAuthorizeSettingCard();

        // Registration follows the card type on every bind, so a recycled holder that switches
        // from a location card to another card stops receiving NewsToHomeEvent.
        if (isLocationCard) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            // Non-location cards record an expiry time for their channel in HomePageSettingConfig,
            // taken from TimeUtil.getTimesNight().
            HomePageSettingConfig.getInstance().setChannelExpiredTime(channelFromId, TimeUtil.getTimesNight());
        }
    }

    @Override
    public void onClick(View v) {
        // Runs before the switch, so both the button and the close icon report action 2502; report
        // only submits for location cards.
        report(2502);
        switch (v.getId()) {
            case R.id.button:
                // Drops a press that comes within 500 ms of the previous one, and any press while
                // a request is in flight, so one tap starts at most one request.
                if (ClickUtil.isFastClick(500L))
                    return;
                if (isProgressing)
                    return;
                if (isLocationCard) {
                    EventBus.getDefault().post(new PermissionChangedEvent(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}));
                    dismissLocationAuthorizeCard();
                } else {
                    // Locks the button and swaps the text for the spinner before the call. The
                    // timeout is armed before the request starts, so a callback that arrives at
                    // once can still cancel it.
                    isProgressing = true;
                    textView.setVisibility(View.INVISIBLE);
                    progressbar.setVisibility(View.VISIBLE);
                    mHandler = itemView.getHandler();
                    mHandler.postDelayed(mRunnable, 10000L);
                    setAsHomeButton();
                }
                break;
            case R.id.close:
                if (isLocationCard) {
                    dismissLocationAuthorizeCard();
                } else {
                    closeButton();
                }
                break;
        }
    }

    private void setAsHomeButton() {
        HomePageSettingActionHelper.clickSetAsHomeButton(channelFromId, groupFromId, new HomePageSettingActionHelper.Callback() {
            @Override
            public void onSubscribe(Disposable d) {
                // Tracked so onDetach can cancel a request whose view has left the screen.
                mDisposables.add(d);
            }

            @Override
            public void onNext(EmptyBean emptyBean) {
                // A successful response removes the card's row.
                removeRow();
            }

            @Override
            public void onError(Throwable e) {
                // Failure cancels the timeout and restores the button without removing the card,
                // so the user can press again.
                if (mHandler != null)
                    mHandler.removeCallbacks(mRunnable);
                isProgressing = false;
                textView.setVisibility(View.VISIBLE);
                progressbar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onComplete() {
                // Completion cancels the timeout, so its prompt never appears after a finished
                // request.
                if (mHandler != null)
                    mHandler.removeCallbacks(mRunnable);
                isProgressing = false;
                textView.setVisibility(View.VISIBLE);
                progressbar.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void closeButton() {
        HomePageSettingActionHelper.clickCloseButton(channelFromId, new HomePageSettingActionHelper.CloseCallback() {
            @Override
            public void onClose() {
                removeRow();
            }
        });
    }

    /**
     * Submits only for location-authorize cards; other cards report nothing.
     */
    private void report(int actionMethod) {
        if (isLocationCard)
            new Report.Builder(actionMethod).page(17).card(6513).submit();
    }

    /**
     * Records in UserConfig that the location card was shown, then removes it. The button, the
     * close icon and NewsToHomeEvent all use this path.
     */
    private void dismissLocationAuthorizeCard() {
        UserConfig.getInstance().setLocationAuthorizeCardShow();
        removeRow();
    }

    /**
     * Deletes the card through DeleteCardUseCase, then removes the row only when the adapter is a
     * NewRecyclerViewAdapter; with any other adapter only the card deletion happens.
     */
    public void removeRow() {
        DeleteCardUseCase.deleteCard(card);
        if (relatedData.adapter instanceof NewRecyclerViewAdapter)
            ((NewRecyclerViewAdapter) relatedData.adapter).removeRow(itemView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewsToHomeEvent event) {
        if (isLocationCard) {
            dismissLocationAuthorizeCard();
        }
    }

    /**
     * Cancels pending requests, stops events and drops the timeout, so none of them touch this
     * view after it leaves the list.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (!mDisposables.isDisposed())
            mDisposables.clear();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        if (mHandler != null)
            mHandler.removeCallbacks(mRunnable);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Re-registers because onDetach unregisters. The isRegistered check avoids a second
        // register call, which EventBus rejects, when onBindViewHolder has already registered.
        if (isLocationCard && !EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        report(2501);
    }
}
