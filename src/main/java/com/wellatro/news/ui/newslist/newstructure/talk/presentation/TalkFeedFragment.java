/*
 * Hosts a single talk's card feed and connects it to the shared refresh framework, floating video
 * playback, exposure reporting and position-sync events. onCreateView reads the talk id and
 * injects the presenter, list and adapter through a talk-feed component, so every later step
 * relies on those fields being set. Scroll-idle, visibility and refresh callbacks all run one
 * visibility check: it keeps the floating video while a video card is mostly on screen and
 * releases it otherwise. Position events arriving on EventBus are applied at once when the
 * fragment is added, or kept and replayed from onResume.
 */
package com.wellatro.news.ui.newslist.newstructure.talk.presentation;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.vine.VineSyncEnterPositionEvent;
import com.wellatro.news.event.vine.VineSynchronizePositionEvent;
import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.report.StayReportElement;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.newslist.cardWidgets.IVideoCardView;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.inject.TalkFeedModule;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.video.VideoLifeCycleObserver;
import com.wellatro.refreshcomponent.base.EmptyRefreshView;
import com.wellatro.thor.presentation.IRefreshAdapter;
import com.wellatro.thor.presentation.IRefreshEmptyViewPresenter;
import com.wellatro.thor.presentation.IRefreshList;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.video.VideoManager;
import com.wellatro.video.view.FloatView;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TalkFeedFragment extends BaseRefreshReportFragment<Card> {

    /**
     * Package-private so the generated members injector in this package can assign it; the three
     * injected fields are null until the inject call in onCreateView.
     */
    @Inject
    TalkFeedPresenter presenter;
    @Inject
    INewsListV2 recyclerView;
    @Inject
    INewsAdapter adapter;

    /**
     * Reused for every child measured in playFirstVideoInScreen, so each check does not allocate a
     * new Rect.
     */
    private Rect visibleRect = new Rect();

    /**
     * Holds a sync event that arrived while the fragment was not added; tryForceScroll clears it
     * once it has been forwarded.
     */
    private VineSynchronizePositionEvent event;

    private TalkFeedPresenter.OnTalkInfoUpdateListener talkInfoUpdateListener;

    /**
     * The talk id goes into the arguments Bundle, so it comes back in onCreateView when the system
     * recreates the fragment; the key must match the one read there.
     */
    public static TalkFeedFragment newInstance(int talkId) {
        TalkFeedFragment fragment = new TalkFeedFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("talk_id", talkId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnTalkInfoUpdateListener(TalkFeedPresenter.OnTalkInfoUpdateListener listener) {
        this.talkInfoUpdateListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // With no arguments the component is built for talk id 0.
        int talkId = 0;
        if (bundle != null) {
            talkId = bundle.getInt("talk_id");
        }

        // Injection has to come before the stay element is built, because that builder reads the
        // page and action codes from the injected presenter.
        RefreshComponentManager.getInstance().plusTalkFeedComponent(new TalkFeedModule(getContext(), talkId))
                .inject(this);
        stayElement = StayReportElement.newBuilder(presenter.getOnlinePage())
                .actionSrc(presenter.getOnlineActionSrc())
                .groupFromId(CommonBusinessModule.getInstance().currentGroupFromId)
                .groupId(CommonBusinessModule.getInstance().currentGroupId)
                .build();
        // onCreateView can run again when the view is recreated, and EventBus rejects a second
        // registration of the same subscriber, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initVideoView(view);
        initAutoPlayListener();
    }

    /**
     * The float view is attached only while the fragment is added and the base class has created
     * its refresh view, so early calls do nothing.
     */
    private void attachRefreshView() {
        if (isAdded() && refreshView != null) {
            VideoManager.getInstance().attachFloatViewToView(this, refreshView.getRefreshLayout());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        attachRefreshView();
        // Replays a position event stored while the fragment was not yet added; a null field does
        // nothing.
        tryForceScroll(event);
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        VideoManager.getInstance().onFragmentResume(this);
        attachRefreshView();
        playFirstVideoInScreen(recyclerView);
        if (presenter != null) {
            presenter.resume();
        }
    }

    @Override
    protected void onInVisibleToUser() {
        super.onInVisibleToUser();
        if (presenter != null) {
            presenter.pause();
        }
        VideoManager.getInstance().onFragmentPause(this);
    }

    /**
     * Called from the presenter's onRefreshSuccess, and runs the visibility check on the UI thread
     * 200 ms later instead of immediately.
     */
    void autoPlayVideo() {
        ThreadUtils.postDelayed2UI(new Runnable() {
            @Override
            public void run() {
                playFirstVideoInScreen(recyclerView);
            }
        }, 200L);
    }

    /**
     * The observer ties the float video view to this fragment's lifecycle, so it gets lifecycle
     * callbacks without further calls from here.
     */
    private void initVideoView(View view) {
        FloatView videoView = view.findViewById(R.id.float_video_view);
        VideoLifeCycleObserver observer = new VideoLifeCycleObserver(this);
        observer.setFloatView(videoView);
        getLifecycle().addObserver(observer);
    }

    private void initAutoPlayListener() {
        recyclerView.addOnScrollListener(new INewsListV2.OnScrollListener() {
            @Override
            public void onScrollStateChanged(INewsListV2 newsList, int scrollState) {
                // The check runs only when scrolling stops, not on every scroll frame.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    playFirstVideoInScreen(newsList);
                }
            }


            @Override
            public void onScroll(INewsListV2 newsList, int firstVisibleItem, int visibleItemCount, int totalItemCount, int dx, int dy) {

            }
        });
    }

    /**
     * Walks the attached children in order and stops at the first video card whose image is
     * visible for more than 0.6 of its height. For example, an image 300 px tall gives half = 180,
     * so a visible height of 200 with a child bottom of 400 keeps the current video. If no child
     * qualifies, including when the list is empty, the video view is hidden and released.
     */
    private void playFirstVideoInScreen(INewsListV2 newsList) {
        if (!(newsList instanceof RecyclerView)) {
            return;
        }
        RecyclerView view = (RecyclerView) newsList;
        if (view.getLayoutManager() == null) {
            return;
        }
        for (int i = 0; i < newsList.getChildCount(); i++) {
            View child = newsList.getChildAt(i);
            if (child == null) {
                continue;
            }

            RecyclerView.ViewHolder holder = view.getChildViewHolder(child);
            if (!(holder instanceof IVideoCardView)) {
                continue;
            }

            IVideoCardView videoView = (IVideoCardView) holder;
            int half = (int) (videoView.getVideoImageView().getHeight() * 0.6);
            videoView.getVideoImageView().getLocalVisibleRect(visibleRect);

            // Both the visible part of the image and the child's bottom edge must exceed the
            // threshold before the current video is kept.
            if (visibleRect.height() > half && child.getBottom() > half) {
                return;
            }
        }
        VideoManager.getInstance().hideAndReleaseVideoView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_talk_feed;
    }

    @Override
    public IRefreshPagePresenter<Card> createRefreshPagePresenter() {
        // Connects the injected collaborators to the presenter; setNewsListView also registers the
        // presenter as a scroll listener, so the list must already be injected.
        presenter.setView(this);
        presenter.setOnTalkInfoUpdateListener(talkInfoUpdateListener);
        presenter.setNewsAdapter(adapter);
        presenter.setNewsListView(recyclerView);
        return presenter;
    }

    @Override
    public IRefreshList createRefreshList() {
        // The 56 dp bottom padding, together with clipToPadding false, lets the last cards scroll
        // past the padded strip instead of stopping above it; the casts assume the injected list
        // is a ViewGroup.
        int paddingBottom = DensityUtil.dp2px(56);
        ((View) recyclerView).setPadding(0, 0, 0, paddingBottom);
        ((ViewGroup) recyclerView).setClipToPadding(false);
        return recyclerView;
    }

    @Override
    public IRefreshAdapter<Card> createRefreshAdapter() {
        return adapter;
    }

    @Override
    protected void onEmptyViewClick() {
        presenter.sendRequestWhenReFetch();
    }

    @Override
    public IRefreshEmptyViewPresenter.IRefreshEmptyView createEmptyView() {
        EmptyRefreshView view = new EmptyRefreshView(getContext());
        view.setErrorImg(R.drawable.empty_message);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmptyViewClick();
            }
        });
        return view;
    }

    @Override
    public boolean allowPullToRefresh() {
        // Pull-to-refresh is off; reloading happens through the empty view click and the
        // presenter's own requests.
        return false;
    }

    /**
     * A non-null event is forwarded when the fragment is added, and the stored copy is cleared;
     * otherwise the event is kept for onResume. A null argument leaves the stored event unchanged.
     */
    private void tryForceScroll(VineSynchronizePositionEvent event) {
        if (isActive() && event != null) {
            presenter.handleForceScrollPosition(event.position);
            this.event = null;
        } else if (event != null) {
            this.event = event;
        }
    }

    public boolean isActive() {
        return isAdded();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(IBaseEvent event) {
        if (event instanceof VineSynchronizePositionEvent) {
            tryForceScroll((VineSynchronizePositionEvent) event);
            // The event is removed from EventBus's sticky store so a later registration does not
            // deliver the same position again.
            EventBus.getDefault().removeStickyEvent(event);
        } else if (event instanceof VineSyncEnterPositionEvent) {
            if (presenter != null) {
                // Only records the first position; the presenter uses it when the next
                // force-scroll list load finishes.
                presenter.handleInitPosition(((VineSyncEnterPositionEvent) event).position);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in onCreateView; after detach no events reach this fragment.
        EventBus.getDefault().unregister(this);
    }
}
