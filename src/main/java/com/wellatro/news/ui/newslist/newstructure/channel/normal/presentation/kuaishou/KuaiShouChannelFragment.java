/*
 * Hosts a channel list fragment on top of BaseNormalChannelFragment, adding a button that opens
 * the UGC recording plugin, and keeping list position in step through EventBus events.
 * Dependencies are injected from a channel component before the base view is built. Position
 * events that arrive while the fragment is not active are held in one field and replayed in
 * onResume. Two upload callbacks let the presenter replace the list content or switch to the retry
 * state.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaishou;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.customwidgets.view.guidelayer.GuideLayer;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.vine.VineSyncEnterPositionEvent;
import com.wellatro.news.event.vine.VineSynchronizePositionEvent;
import com.wellatro.news.plugin.ugc.CommonUgcReceiverActivity;
import com.wellatro.news.plugin.ugc.UgcPlugin;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.BaseNormalChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.BaseNormalChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.thor.domain.bean.RefreshResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KuaiShouChannelFragment extends BaseNormalChannelFragment {

    /**
     * Holds at most one deferred scroll event; a newer event arriving while inactive replaces the
     * older one.
     */
    private VineSynchronizePositionEvent event;
    private View vOpenUgc;
    private GuideLayer vGuideLayer;

    public static KuaiShouChannelFragment newInstance(ChannelData data) {
        KuaiShouChannelFragment fragment = new KuaiShouChannelFragment();
        // Packs the ChannelData with the base class's createArgus, so getDataFromArgs can read it
        // back after recreation.
        Bundle bundle = createArgus(data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_kuai_shou_channel_fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreateView so that presenter is already set when the base
        // class builds the view.
        injectKuaihouComponent();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initUgcEntrance(view);
        // Guarded because onCreateView can run again for the same fragment while the registration
        // made earlier is still held until onDetach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    protected void initUgcEntrance(View view) {
        vOpenUgc = view.findViewById(R.id.kuai_shou_channel_fragment_record_video_image_view);
        // The entrance is shown only from Lollipop (API 21) upward; otherwise it is set to GONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && !TextUtils.equals("mainapp", "liteapp")) {
            vOpenUgc.setVisibility(View.VISIBLE);
            vOpenUgc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks within the window that TimeUtil.isFastClick(1000) reports are
                    // ignored, so a double tap cannot launch the plugin twice.
                    if (TimeUtil.isFastClick(1000)) {
                        return;
                    }
                    new UgcPlugin.Builder(getActivity(), CommonUgcReceiverActivity.class).start();
                    // The report needs the page enum id, so it is sent only when the host activity
                    // implements ReportPage.
                    if (getActivity() instanceof ReportPage) {
                        new Report.Builder(4000)
                                .page(((ReportPage) getActivity()).getPageEnumId())
                                .channelFromId(getDataFromArgs().channel.fromId)
                                .submit();
                    }
                }
            });
        } else {
            vOpenUgc.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays any event deferred while inactive. When nothing is stored this passes null and
        // does nothing.
        tryForceScroll(event);
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected void injectKuaihouComponent() {
        // The presenter is cast to BaseNormalChannelPresenter to attach this fragment as its view,
        // so the component must supply that type or this throws.
        RefreshComponentManager.getInstance().plusKuaiShouChannelComponent(new ChannelModule(getContext(), getDataFromArgs())).inject(this);
        ((BaseNormalChannelPresenter) presenter).setBaseNormalChannelView(this);
    }

    /**
     * Moves the list into the content state and replaces all items with response.itemList. It
     * scrolls smoothly to the first item only when the caller asks for it.
     */
    public void onVideoUploadedSuccess(RefreshResponse<Card> response, boolean needScrollToTop) {
        refreshView.hideLoading();
        refreshView.hideRetry();
        refreshView.showContentView();
        newsAdapter.resetList(response.itemList, false);
        if (needScrollToTop) {
            newsListView.smoothScrollToPosition(0);
        }
    }

    /**
     * Moves the list into the retry state, passing the throwable along, and hides the content.
     */
    public void onVideoUploadedFail(Throwable throwable) {
        refreshView.hideLoading();
        refreshView.showRetry(throwable);
        refreshView.hideContentView();
    }

    /**
     * 页面处于活跃状态时立即执行同步滚动，否则暂存事件，待 onResume 时再处理。
     */
    private void tryForceScroll(VineSynchronizePositionEvent event) {
        // Example: an event for position 5 arrives while inactive and is stored. onResume later
        // passes it back in, the fragment is now active, so the presenter scrolls to 5 and the
        // field is cleared.
        if (isActive() && event != null) {
            ((KuaiShouChannelPresenter) presenter).handleForceScrollPosition(event.position);
            this.event = null;
        } else if (event != null) {
            this.event = event;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(IBaseEvent event) {
        if (event instanceof VineSynchronizePositionEvent) {
            tryForceScroll((VineSynchronizePositionEvent) event);
            // Removing the sticky copy stops the same position event from being delivered again to
            // a later sticky subscriber.
            EventBus.getDefault().removeStickyEvent(event);
        } else if (event instanceof VineSyncEnterPositionEvent) {
            // Entry positions are handled at once and never deferred. They are dropped if the
            // presenter has not been injected yet.
            if (presenter != null) {
                ((KuaiShouChannelPresenter) presenter).handleInitPosition(((VineSyncEnterPositionEvent) event).position);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters in onDetach rather than onDestroyView, so events still reach the fragment
        // between view destruction and detachment.
        EventBus.getDefault().unregister(this);
    }
}
