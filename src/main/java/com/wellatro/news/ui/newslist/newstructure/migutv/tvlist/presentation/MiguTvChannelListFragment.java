/*
 * Shows one category's list of channel and movie cards. onCreateView reads the "miguclassify" and
 * "channel_data" arguments, builds the module, injects the presenter, adapter and list, and then
 * registers itself with the presenter. Loading starts the first time the fragment is visible, or
 * when the empty view is clicked. The presenter reports results through onRefreshComplete, which
 * copies the category's tab type once, posts the category list on EventBus, switches between the
 * empty and content views, and finally scrolls to any card that MiguJumpManager has asked to jump
 * to.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.migu.MiguChannelListDataEvent;
import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.ui.migu.MiguChannelCard;
import com.wellatro.news.ui.migu.MiguClassify;
import com.wellatro.news.ui.migu.MiguMovieListCard;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.MiguChannelRefreshResponse;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.inject.DaggerMiGuTvChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.MiguJumpManager;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.inject.MiguTvChannelListModule;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.adapter.MiguTvChannelItemAdapter;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.widget.MiguEmptyRefreshView;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.refreshcomponent.RefreshFooter;
import com.wellatro.refreshlayout.FooterType;
import com.wellatro.thor.domain.exception.NullDataException;
import com.wellatro.thor.presentation.IRefreshAdapter;
import com.wellatro.thor.presentation.IRefreshEmptyViewPresenter;
import com.wellatro.thor.presentation.IRefreshFooterPresenter;
import com.wellatro.thor.presentation.IRefreshList;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class MiguTvChannelListFragment extends BaseRefreshReportFragment<Card> {
    /**
     * This is the argument object itself; onRefreshComplete overwrites its tabType.
     */
    private MiguClassify miguClassify;

    @Inject
    MiguTvChannelListPresenter presenter;

    @Inject
    MiguTvChannelItemAdapter newsAdapter;

    @Inject
    INewsListV2 newsListView;
    /**
     * Created in createRefreshFooter; onRefreshComplete hides its view for categories that are not
     * long-video and sets its footer type after each load.
     */
    RefreshFooter  refreshFooter ;
    /**
     * Stays true until a response contains a classify whose classifyId equals this fragment's, so
     * the tab type is copied at most once. If no response ever matches, the search runs again on
     * every load.
     */
    private boolean isFirstLoadData=true;

    public static MiguTvChannelListFragment newInstance(Bundle args) {
        MiguTvChannelListFragment fragment = new MiguTvChannelListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Must run before the module is built, because the module receives miguClassify.
        miguClassify = getMigudataFromArgs();
        MiguTvChannelListModule miguTvChannelListModule = new MiguTvChannelListModule(getContext(), getDataFromArgs(),miguClassify);

        DaggerMiGuTvChannelComponent.create()
                .plusMiguTvChannelListItemComponent(miguTvChannelListModule).inject(this);

        // Only valid after inject(this); before that, presenter is null.
        presenter.setView(this);
        return super.onCreateView(inflater,container,savedInstanceState);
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
     * Pull-to-refresh is disabled, so loads start only from the presenter.initialize calls below.
     */
    @Override
    public boolean allowPullToRefresh() {
        return false;
    }

    @Nullable
    @Override
    public IRefreshFooterPresenter.IRefreshFooterView createRefreshFooter() {
        refreshFooter = new RefreshFooter();
        return refreshFooter;
    }

    /**
     * Empty because loading waits for onFirstTimeVisibleToUser.
     */
    @Override
    protected void onInitialize() {

    }

    @Override
    protected void onFirstTimeVisibleToUser(){
        presenter.initialize();
    }

    @Override
    protected void onEmptyViewClick(){
        presenter.initialize();
    }

    /**
     * Replaces the adapter contents with an empty list; the presenter is not called.
     */
    public void clearData(){
        newsAdapter.resetList(new ArrayList<>(), false);
    }

    @Override
    public IRefreshEmptyViewPresenter.IRefreshEmptyView createEmptyView() {
        MiguEmptyRefreshView emptyRefreshView = new MiguEmptyRefreshView(getContext());
        emptyRefreshView.setBackgroundAttr(R.attr.main_bg);
        emptyRefreshView.setErrorImg(R.drawable.news_load_fail);
        // A tap on the empty view reruns presenter.initialize through onEmptyViewClick.
        emptyRefreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmptyViewClick();
            }
        });
        return emptyRefreshView;
    }

    public void onRefreshComplete(MiguChannelRefreshResponse miguChannelRefreshResponse){
        if(isFirstLoadData){
            // A null or empty classify list skips this block and leaves isFirstLoadData true.
            if(miguChannelRefreshResponse.miguClassifyList!=null&&!miguChannelRefreshResponse.miguClassifyList.isEmpty()) {
                for (Card card : miguChannelRefreshResponse.miguClassifyList) {
                    if(card instanceof MiguClassify){
                        if(TextUtils.equals(miguClassify.classifyId,((MiguClassify)card).classifyId)){
                            miguClassify.tabType = ((MiguClassify)card).tabType;
                            if(!miguClassify.isLongVideoType()){
                                // Only categories that are not long-video lose the footer;
                                // long-video categories keep it visible.
                                refreshFooter.getView().setVisibility(View.GONE);
                            }
                            isFirstLoadData=false;
                            break;
                        }
                    }
                }
            }
        }
        // The event is posted on every response, including empty ones, and may carry a null
        // classify list.
        EventBus.getDefault().post(new MiguChannelListDataEvent(miguChannelRefreshResponse.miguClassifyList).setChannel(miguChannelRefreshResponse.channel));
        // A null or size-0 item list shows the retry view, with refresh_empty_list as both the
        // refresh tip and the content tip, and sets the footer to BOTH_TRANSLATE. A non-empty list
        // shows content with an IN_CONTENT footer.
        if (miguChannelRefreshResponse.itemList == null || miguChannelRefreshResponse.itemList.size() == 0) {
            if (refreshFooter != null) {
                refreshFooter.setFooterType(FooterType.BOTH_TRANSLATE);
            }
            refreshView.hideLoading();
            NullDataException ex = new NullDataException("empty list");
            ex.setRefreshTip(ResourceUtil.getString(R.string.refresh_empty_list));
            ex.setContentTip(ResourceUtil.getString(R.string.refresh_empty_list));
            refreshView.showRetry(ex);
        } else {
            if (refreshFooter != null) {
                refreshFooter.setFooterType(FooterType.IN_CONTENT);
            }
            refreshView.hideLoading();
            refreshView.hideRetry();
            refreshView.showContentView();
        }
        // Runs after either branch, so a pending jump is consumed even when the list is empty.
        processFindJumpCard(miguChannelRefreshResponse);
    }

    /**
     * The pending value is cleared before the search, so it is used once even when itemList is
     * null or nothing matches. Example: items [channel with action "a", movie list with docids "x"
     * and "y"] and value "y" give position 1.
     */
    private void processFindJumpCard(MiguChannelRefreshResponse refreshData){
        if(TextUtils.isEmpty(MiguJumpManager.newInstance().getJumpCardValue())){
            return;
        }
        String value = MiguJumpManager.newInstance().getJumpCardValue();
        MiguJumpManager.newInstance().setJumpCardValue("");
        if(refreshData.itemList==null){
            return;
        }
        int position = -1;
        for(int i=0;i<refreshData.itemList.size();i++){
            Card card = refreshData.itemList.get(i);
            if(card instanceof MiguChannelCard){
                if(TextUtils.equals(value,((MiguChannelCard)card).mDisplayInfo.action)){
                    position=i;
                    break;
                }
            }else if(card instanceof MiguMovieListCard){
                for(Card longVideoCard:((MiguMovieListCard)card).contentList){
                    if(TextUtils.equals(longVideoCard.docid,value)){
                        position=i;
                        break;
                    }
                }
                // The inner break leaves only the contentList loop, so this outer break is needed
                // to stop at the first match.
                if(position!=-1){
                    break;
                }
            }
        }

        if(position!=-1){
            moveToPosition(position);
        }
    }

    /**
     * Does nothing unless the list is a RecyclerView with a LinearLayoutManager; offset 0 aligns
     * the item with the top edge.
     */
    private void moveToPosition(final int position) {
        if(newsListView instanceof RecyclerView && ((RecyclerView)newsListView).getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) ((RecyclerView)newsListView).getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Needs arguments set, for example through newInstance; with no arguments, getArguments()
     * returns null and this line throws.
     */
    public ChannelData getDataFromArgs() {
        return (ChannelData) getArguments().getSerializable("channel_data");
    }

    public MiguClassify getMigudataFromArgs() {
        return (MiguClassify) getArguments().getSerializable("miguclassify");
    }

}
