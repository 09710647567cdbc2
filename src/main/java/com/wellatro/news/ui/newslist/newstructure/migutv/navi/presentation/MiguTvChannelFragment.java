/*
 * Shows the Migu TV channel screen as two panes: a narrow left list of categories filled by this
 * fragment, and a right container holding a MiguTvChannelListFragment for the chosen category.
 * onCreateView injects the dependencies from the channel data and page code in the arguments. The
 * category list arrives through an EventBus MiguChannelListDataEvent; onRefreshComplete shows it,
 * restores the selection from the shared MiguJumpManager ids and wires item clicks, which swap the
 * right pane. Exposure reports go out on first display, on each selection and whenever the
 * fragment becomes visible.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qihoo360.replugin.RePlugin;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.migu.MiguChannelListDataEvent;
import com.wellatro.news.event.migu.MiguExceptionEvent;
import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.report.StayReportElement;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.migu.MiguClassify;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.IChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.inject.DaggerMiGuTvChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.inject.MiguTvChannelItemModule;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.adapter.MiguTvChannelClassifyAdapter;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.MiguTvChannelListFragment;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;
import com.wellatro.thor.presentation.IRefreshAdapter;
import com.wellatro.thor.presentation.IRefreshList;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MiguTvChannelFragment extends BaseRefreshReportFragment<Card> implements IChannelPresenter.IChannelView {

    /**
     * Argument key for the page code; the category factory never stores it, so getInt yields 0
     * there and the presenter keeps its default page code.
     */
    public static final String ONLINE_PAGE = "online_page";
    @Inject
    MiguTvChannelPresenter presenter;
    @Inject
    MiguTvChannelClassifyAdapter newsAdapter;
    @Inject
    INewsListV2 newsListView;

    private ChannelData channelData;

    /**
     * Index of the highlighted category; it starts at 0, which onRefreshComplete treats as nothing
     * chosen yet and the click listener uses to ignore repeat taps.
     */
    private int mCurrentPosition;
    /**
     * Left category container; its width is set to 64dp when categories arrive and to 0dp when
     * there are none, collapsing the left pane.
     */
    private View mRefreshConatiner;
    private View mDivider;

    private int onlinePage;
    private IChannelPresenter.OnChannelInfoUpdateListener onChannelInfoUpdateListener;


    /**
     * Category id this fragment wants highlighted: the jump target, the first category's id, or
     * empty; processInitPressedPos compares it with the adapter's pressed item.
     */
    private String mCurrentCategoryId;

    public static MiguTvChannelFragment newInstance(ChannelData channelData, int onlinePage) {
        MiguTvChannelFragment fragment = new MiguTvChannelFragment();
        fragment.setArguments(createArgus(channelData, onlinePage));
        return fragment;
    }

    /**
     * A non-empty classifyId is stored as the shared jump target before the arguments are built,
     * so the first display opens that category; a null or empty id leaves any earlier jump target
     * in place.
     */
    public static MiguTvChannelFragment newInstance(ChannelData channelData, MiguClassify category) {
        MiguTvChannelFragment fragment = new MiguTvChannelFragment();
        if (category != null && !TextUtils.isEmpty(category.classifyId)) {
                    MiguJumpManager.newInstance().setJumpCategoryId(category.classifyId);
        }
        fragment.setArguments(createArgus(channelData, category));
        return fragment;
    }

    /**
     * The two argument layouts differ: this one stores the page code, the other stores the
     * category and no page code.
     */
    protected static Bundle createArgus(ChannelData channelData, int onlinePage) {
        Bundle args = new Bundle();
        args.putSerializable("channel_data", channelData);
        args.putInt(ONLINE_PAGE, onlinePage);
        return args;
    }

    protected static Bundle createArgus(ChannelData channelData, MiguClassify category) {
        Bundle args = new Bundle();
        args.putSerializable("channel_data", channelData);
        args.putSerializable("miguclassify", category);
        return args;
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requires arguments set by one of the newInstance factories.
        channelData = getDataFromArgs();
        onlinePage = getArguments().getInt(ONLINE_PAGE);
        MiguTvChannelItemModule module = new MiguTvChannelItemModule(getContext(), channelData, onlinePage);
        // Injection fills presenter, newsAdapter and newsListView, so it has to run before any of
        // them is used below.
        DaggerMiGuTvChannelComponent.create().plusMiguTvChannelItemComponent(module).inject(this);
        presenter.setView(this);
        // Only a listener set before onCreateView reaches the presenter; a later
        // setOnChannelInfoUpdateListener call updates just this fragment's field.
        presenter.setOnChannelInfoUpdateListener(onChannelInfoUpdateListener);
        preLoadTvlive(); //预加载tvlive
        // Guarded because EventBus throws if the same subscriber registers twice, as happens when
        // the view is recreated on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The stay report element is built only when the channel data carries a channel.
        if (channelData != null && channelData.channel != null) {
            stayElement = StayReportElement.newBuilder(presenter.getOnlinePage())
                    .actionSrc(presenter.getOnlineActionSrc())
                    .pageId(channelData.channel.fromId)
                    .fromId(channelData.channel.fromId)
                    .pushMeta(channelData.pushMeta)
                    .build();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Loads the right pane once. A pending jump id becomes both the requested and the current
     * category; without one the current id is reset to empty, the child gets a MiguClassify with
     * no id, and onRefreshComplete later makes the first category current. commitAllowingStateLoss
     * lets this run even after state is saved, though such a transaction is not restored.
     */
    @Override
    protected void onFirstTimeVisibleToUser() {
        super.onFirstTimeVisibleToUser();

        Bundle bundle = new Bundle();
        bundle.putSerializable("channel_data", channelData);
        MiguClassify classify = new MiguClassify();
        String miguClassifyId ;
        if(!TextUtils.isEmpty(MiguJumpManager.newInstance().getJumpCategoryId())){
            classify.classifyId = MiguJumpManager.newInstance().getJumpCategoryId();
            MiguJumpManager.newInstance().currentCategoryId = MiguJumpManager.newInstance().getJumpCategoryId();
            miguClassifyId = MiguJumpManager.newInstance().currentCategoryId;
        }else {
            MiguJumpManager.newInstance().currentCategoryId = "";
            miguClassifyId = "";
        }
        mCurrentCategoryId = miguClassifyId;
        bundle.putSerializable("miguclassify",classify);

        getChildFragmentManager().beginTransaction().replace(R.id.right_view_container
                , MiguTvChannelListFragment.newInstance(bundle)).commitAllowingStateLoss();
    }

    public ChannelData getDataFromArgs() {
        return (ChannelData) getArguments().getSerializable("channel_data");
    }

    public MiguClassify getMiguClassifyFromArgs() {
        return (MiguClassify) getArguments().getSerializable("miguclassify");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshConatiner = view.findViewById(R.id.refresh_view_container);
        mDivider = view.findViewById(R.id.migu_classify_divider);
        // The divider starts hidden and is shown only once a non-empty category list arrives.
        mDivider.setVisibility(View.GONE);
    }

    /**
     * Null or empty lists change nothing here; the event handler has already collapsed the pane
     * for an empty one. For a non-empty list it widens the left pane to 64dp, hides loading and
     * casts items to MiguClassify, so every Card must be one.
     */
    public void onRefreshComplete(final List<Card> response) {
        if (response != null) {
            if (response.size() == 0) {
                return;
            }
            mDivider.setVisibility(View.VISIBLE);
            refreshView.getLoadingView().setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.width = DensityUtil.dp2px(64.0F);
            mRefreshConatiner.setLayoutParams(layoutParams);
            List<Card> miguClassifyList = response;
            MiguClassify miguClassify = (MiguClassify) miguClassifyList.get(0);
            // The first category becomes current only when nothing is chosen yet and no jump id
            // was recorded; a jump to id X keeps X, and processInitPressedPos then moves the
            // highlight to X.
            if (mCurrentPosition == 0) {
                if (TextUtils.isEmpty(MiguJumpManager.newInstance().currentCategoryId)) {
                    MiguJumpManager.newInstance().currentCategory = miguClassify.channelClassifyName;
                    MiguJumpManager.newInstance().currentCategoryId = miguClassify.classifyId;
                    mCurrentCategoryId = miguClassify.classifyId;
                }

            }
            // Reports the first item's id, which need not be the category finally highlighted.
            submitReport(miguClassify.classifyId);

            newsAdapter.resetList(response, false);
            processInitPressedPos(miguClassifyList);
            // The listener captures response, so click positions index into the list shown last.
            newsAdapter.setOnItemClickListener(new MiguTvChannelClassifyAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(INewsAdapter adapter, View view, int position) {
                    // Tapping the highlighted item does nothing, so the right pane is not
                    // reloaded.
                    if (mCurrentPosition == position) {
                        return;
                    }
                    newsAdapter.setPressedPosition(position);
                    mCurrentPosition = position;
                    MiguClassify miguClassify = (MiguClassify) response.get(position);
                    MiguJumpManager.newInstance().currentCategory = miguClassify.channelClassifyName;
                    MiguJumpManager.newInstance().currentCategoryId = miguClassify.classifyId;
                    submitReport(miguClassify.classifyId);

                    updateMiguListFragment(miguClassify);

                }
            });

        }
    }

    /**
     * When the adapter's pressed item has an id other than mCurrentCategoryId, scans for the first
     * item with that id, then highlights it, scrolls to it and records its index. Example: pressed
     * 0 holds id A and wanted id C sits at index 2, giving pressed position 2 and mCurrentPosition
     * 2. No match, or an empty wanted id, leaves the highlight as it is.
     */
    private void processInitPressedPos(List<Card> miguClassifyList) {
        int pressedPos = newsAdapter.getPressedPosition();
        MiguClassify miguClassify = (MiguClassify) miguClassifyList.get(pressedPos);
        if (miguClassify != null) {
            if (pressedPos >= 0 && !TextUtils.isEmpty(mCurrentCategoryId)
                    && (!TextUtils.equals(mCurrentCategoryId, miguClassify.classifyId))) {
                for (int i = 0; i < miguClassifyList.size(); i++) {
                    MiguClassify clasifyItem = (MiguClassify) miguClassifyList.get(i);
                    if (TextUtils.equals(clasifyItem.classifyId, mCurrentCategoryId)) {
                        //选中并滚动到当前分类所在的位置
                        newsAdapter.setPressedPosition(i);
                        newsListView.smoothScrollToPosition(i);
                        mCurrentPosition = i;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Hands the child a new MiguClassify carrying only name, id and tab type, then replaces the
     * right pane with a fresh list fragment.
     */
    private void updateMiguListFragment(MiguClassify miguClassify) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("channel_data", channelData);
        MiguClassify miguClassify_new = new MiguClassify();
        miguClassify_new.channelClassifyName = miguClassify.channelClassifyName;
        miguClassify_new.classifyId = miguClassify.classifyId;
        miguClassify_new.tabType = miguClassify.tabType;
        bundle.putSerializable("miguclassify", miguClassify_new);

        getChildFragmentManager().beginTransaction().replace(R.id.right_view_container
                , MiguTvChannelListFragment.newInstance(bundle)).commitAllowingStateLoss();
    }

    /**
     * Re-sends the exposure report for the highlighted category on every visibility; the size and
     * type checks skip it when the list is empty or mCurrentPosition is past its end.
     */
    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();

        if(!newsAdapter.isEmpty() && newsAdapter.getNewsCount() > mCurrentPosition && newsAdapter.getNewsItem(mCurrentPosition) instanceof MiguClassify){
            MiguClassify classify = (MiguClassify) newsAdapter.getNewsItem(mCurrentPosition);
            String categoryId = classify.classifyId;
            submitReport(categoryId);
        }
    }

    /**
     * Each call sends two reports: a Report carrying the category id as tv_cate_id, and a
     * ReportProxy event without the id.
     */
    public void submitReport(String categoryId) {
        new Report.Builder(2301)
                .page(500)
                .extraParams("tv_cate_id",categoryId)
                .submit();
        ReportProxy.logEvent(getContext(), "miguChannelExpose");

    }


    @Override
    public IRefreshPagePresenter<Card> createRefreshPagePresenter() {
        return presenter;
    }

    @Override
    public IRefreshList createRefreshList() {
        return newsListView;
    }

    @Override
    public IRefreshAdapter<Card> createRefreshAdapter() {
        return newsAdapter;
    }

    /**
     * Pull-to-refresh and load-more are both off; the category list comes in a single event.
     */
    @Override
    public boolean allowPullToRefresh() {
        return false;
    }

    @Override
    public boolean allowLoadMore() {
        return false;
    }

    @Override
    protected void onEmptyViewClick() {
        presenter.clickRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.refresh_fragment_migu_link_layout;
    }

    /**
     * Empties the adapter; the presenter calls this when a refresh fails. A new empty list is
     * passed instead of null.
     */
    public void clearData() {
        List<Card> list = new ArrayList<>();
        newsAdapter.resetList(list, false);
    }

    /**
     * Preloads the live plugin on a worker thread, and only when RePlugin reports it installed but
     * not yet used, keeping the load off the UI thread.
     */
    private void preLoadTvlive() {
        if (RePlugin.isPluginInstalled("zhiboplug")
                && !RePlugin.isPluginUsed("zhiboplug")) {
            ThreadUtils.exec(new Runnable() {
                @Override
                public void run() {
                    //预加载tvlive
                    RePlugin.preload("zhiboplug");
                }
            });
        }
    }

    /**
     * Takes the category list from the first event only: once the adapter holds items, later
     * events are dropped. An empty list collapses the left pane before onRefreshComplete returns
     * early, and the event's channel reaches the update listener when both exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCategoryData(final IBaseEvent e) {
        if (e instanceof MiguChannelListDataEvent) {
            if (newsAdapter.getNewsCount() > 0) {
                return;
            }

            final MiguChannelListDataEvent event = (MiguChannelListDataEvent) e;
            List<Card> miguClassifyList = event.miguClassifyList;

            if (miguClassifyList.size() == 0) {
                hideDivider();
            }


            Channel channel = event.getChannel();
            if (channel != null && onChannelInfoUpdateListener != null && channel != null) {
                onChannelInfoUpdateListener.onUpdate(channel);
            }
            onRefreshComplete(miguClassifyList);
        }
    }

    /**
     * On a Migu error event the left pane collapses only if no categories are shown, so an error
     * after a successful load keeps the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMiguException(final IBaseEvent e){
        if(e instanceof MiguExceptionEvent){
            if(newsAdapter.getNewsCount() == 0){
               hideDivider();
            }
        }
    }

    /**
     * Hides loading and the divider and shrinks the left category container to zero width.
     */
    private void hideDivider(){
        refreshView.hideLoading();
        mDivider.setVisibility(View.GONE);
        refreshView.getLoadingView().setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.width = DensityUtil.dp2px(0.0F);
        mRefreshConatiner.setLayoutParams(layoutParams);
    }

    /**
     * Unregisters before the base teardown so no event reaches the fragment while its views are
     * being destroyed.
     */
    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();

    }

    public void showEmptyView() {
        refreshView.hideLoading();
        refreshView.showRetry(null);
        refreshView.hideContentView();
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public Context context() {
        return getContext();
    }

    @Override
    public IChannelPresenter presenter() {
        return presenter;
    }

    @Override
    public void setOnChannelInfoUpdateListener(IChannelPresenter.OnChannelInfoUpdateListener listener) {
        this.onChannelInfoUpdateListener = listener;
    }

    @Override
    public void setFooterNoMoreDataResId(int resId) {

    }

    @Override
    public void setAllowPullToRefresh(boolean enable) {
        refreshView.setAllowPullToRefresh(enable);
    }
}
