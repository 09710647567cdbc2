/*
 * Shows the push-notification history list in a pull-to-refresh page and turns push back on when a
 * PushCheckEvent asks for it. onCreateView injects the presenter, list view and adapter, hands the
 * presenter the stored fetch listener and registers on the default EventBus; the create methods
 * then give those objects to the base refresh fragment. The toastIsShow and isToSystem flags are
 * shared by onCreateView, onEventPushCheck and onResume, and they keep the enable prompt to a
 * single showing.
 */
package com.wellatro.news.ui.newslist.newstructure.pushhistory.presentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.api.push.PushBindXiaomiTokenApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.lockscreen.permission.PermissionSettingUtil;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.push.IPushDelegate;
import com.wellatro.news.push.YdPushUtil;
import com.wellatro.news.push.event.PushCheckEvent;
import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.PushHistoryVisibleEvent;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.inject.PushHistoryModule;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.PushHelper;
import com.wellatro.thor.presentation.IRefreshAdapter;
import com.wellatro.thor.presentation.IRefreshEmptyViewPresenter;
import com.wellatro.thor.presentation.IRefreshFooterPresenter;
import com.wellatro.thor.presentation.IRefreshList;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PushHistoryFragment extends BaseRefreshReportFragment<Card> {

    @Inject
    PushHistoryPresenter presenter;
    @Inject
    INewsListV2 listView;
    @Inject
    INewsAdapter adapter;
    /**
     * Set once the system notification settings screen has been opened. It holds back the prompt
     * in onEventPushCheck so that onResume can show it when the user returns.
     */
    private boolean isToSystem;
    /**
     * Read only in onCreateView, so setOnDataFetchedSuccess must be called before the view is
     * created for the listener to reach the presenter.
     */
    private PushHistoryPresenter.OnDataFetchedSuccessListener onDataFetchedSuccessListener;
    /**
     * True once the prompt has shown, or when it was not needed because push was fully on at view
     * creation; onResume prompts only while it is false.
     */
    private boolean toastIsShow;

    public static PushHistoryFragment newInstance() {
        return new PushHistoryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        PushHistoryModule module = new PushHistoryModule(getContext());
        // Injection must come first: presenter, listView and adapter stay null until here.
        RefreshComponentManager.getInstance().plusPushMessageListComponent(module).inject(this);
        presenter.setOnDataFetchedSuccess(onDataFetchedSuccessListener);
        // Guards against registering a second time when the view is recreated, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (PushHelper.getInstance().isPushEnabled() && YdPushUtil.isNotificationsEnabled()) {
            toastIsShow = true;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public IRefreshPagePresenter<Card> createRefreshPagePresenter() {
        presenter.setView(this);
        return presenter;
    }

    @Override
    public IRefreshList createRefreshList() {
        return listView;
    }

    @Override
    public IRefreshAdapter<Card> createRefreshAdapter() {
        return adapter;
    }

    @Override
    public IRefreshEmptyViewPresenter.IRefreshEmptyView createEmptyView() {
        IRefreshEmptyViewPresenter.IRefreshEmptyView emptyView = super.createEmptyView();
        emptyView.setErrorImg(R.drawable.empty_message);
        emptyView.setErrorStr(getResources().getString(R.string.empty_push_message));
        return emptyView;
    }

    @Override
    public IRefreshFooterPresenter.IRefreshFooterView createRefreshFooter() {
        // Also stored in the inherited footerView field; the finished text is set only when the
        // base supplies a footer.
        footerView = super.createRefreshFooter();
        if (footerView != null) {
            footerView.setLoadFinishText(R.string.list_load_finished);
        }
        return footerView;
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        EventBus.getDefault().post(new PushHistoryVisibleEvent());
    }

    @Override
    protected void onEmptyViewClick() {
        presenter.sendRequestWhenReFetch();
    }

    public void setOnDataFetchedSuccess(PushHistoryPresenter.OnDataFetchedSuccessListener listener) {
        this.onDataFetchedSuccessListener = listener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPushCheck(PushCheckEvent messageEvent) {
        // Only events flagged isNeedRemove act. Example: with system notifications off and the
        // push flag off, the settings screen opens and isToSystem becomes true, then push is
        // re-enabled and the list refreshes with no prompt; onResume shows the prompt once the
        // user returns with notifications on.
        if (messageEvent.isNeedRemove()) {
            if (!YdPushUtil.isNotificationsEnabled()) {
                // Any exception while opening the settings is swallowed and isToSystem is left
                // unchanged, so the prompt below can still show.
                try {
                    if (getActivity() != null) {
                        PermissionSettingUtil.GoNotificationSetting(getActivity());
                        isToSystem = true;
                    }
                } catch (Exception ignored) {

                }
            }
            // Re-enabling runs only when the app push flag is off; if only system notifications
            // were off, nothing beyond opening the settings screen happens here.
            if (!PushHelper.getInstance().isPushEnabled()) {
                PushHelper.getInstance().setPushEnabled(true);
                UserConfig.getInstance().setEnablePush(true);
                if (refreshView != null) {
                    refreshView.setAllowPullToRefresh(true);
                }
                // The token bind request is sent only for this one push type.
                if (TextUtils.equals("xiaomiPush", IPushDelegate.getInstance().getPushType())) {
                    PushBindXiaomiTokenApi api = new PushBindXiaomiTokenApi(null);
                    api.dispatch();
                }
                PushHelper.getInstance().resumePushService();
                if (!isToSystem) {
                    CustomizedToastUtil.showPrompt("成功开启推送提醒", true);
                    toastIsShow = true;
                }
                // Once push is on, the data is updated and then refreshed with the presenter's
                // shared request.
                presenter.updateData();
                presenter.onRefresh();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume while push is fully on, which covers the return from the system
        // settings screen; refreshView must already exist.
        if (PushHelper.getInstance().isPushEnabled() && YdPushUtil.isNotificationsEnabled() && refreshView != null) {
            refreshView.setAllowPullToRefresh(true);
            if (!toastIsShow) {
                CustomizedToastUtil.showPrompt("成功开启推送提醒", true);
                toastIsShow = true;
            }
            presenter.updateData();
            presenter.onRefresh();
        }
    }

    @Override
    public boolean allowPullToRefresh() {
        return PushHelper.getInstance().isPushEnabled() && YdPushUtil.isNotificationsEnabled();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
