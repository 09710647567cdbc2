/*
 * Hosts one profile feed list. The arguments carry the profile id, feed type, sub-type and
 * own-profile flag, and onCreate uses them to choose the dependency component that injects the
 * presenter, list and adapter. The base refresh fragment then obtains its adapter, presenter, list
 * and empty view through the create methods, and createRefreshPagePresenter attaches the presenter
 * to this fragment. While it is alive the fragment listens on the default EventBus and forwards
 * comment, like, removal and account changes to the adapter, which it always casts to
 * ProfileFeedAdapter.
 */
package com.wellatro.news.profile.client;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.comment.CommentGetReplyEvent;
import com.wellatro.news.event.comment.CommentThumbEvent;
import com.wellatro.news.event.doc.ThumbDocEvent;
import com.wellatro.news.event.ui.AccountInformationChangeEvent;
import com.wellatro.news.event.ui.TimeLineRedPointEvent;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.profile.client.inject.ProfileDataModule;
import com.wellatro.news.profile.event.UGCRemovedEvent;
import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.report.StayReportElement;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;
import com.wellatro.news.ui.profile.data.IProfileInfo;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.refreshcomponent.base.EmptyRefreshView;
import com.wellatro.thor.presentation.IRefreshAdapter;
import com.wellatro.thor.presentation.IRefreshEmptyViewPresenter;
import com.wellatro.thor.presentation.IRefreshList;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CProfileFeedFragment extends BaseRefreshReportFragment<IProfileInfo>
        implements ICProfileFeedPresenter.IView {

    /**
     * In onCreate any feed type other than ACTIVITIES selects the friend-activities component.
     * Only FRIEND_ACTIVITIES also posts the red-point event.
     */
    public static final int ACTIVITIES = 0;
    public static final int FRIEND_ACTIVITIES = 1;
    /**
     * Of these sub-types, only VIDEO is tested here; it selects the video grid component.
     */
    public static final String TWEET = "tweet";
    public static final String VIDEO = "video";
    public static final String ALL = "all";

    private static final String UTK = "utk";
    private static final String FEED_TYPE = "feed_type";
    private static final String FEED_SUB_TYPE = "my_feed_sub_type";
    private static final String IS_MY_PROFILE = "is_my_profile";

    /**
     * With SOURCE retention these annotations are not kept in the class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface FEED_TYPE {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface FEED_SUB_TYPE {
    }

    @Inject
    public ICProfileFeedPresenter presenter;
    @Inject
    public IRefreshList newsRecyclerViewV2;
    @Inject
    public IRefreshAdapter adapter;

    private IRefreshEmptyViewPresenter.IRefreshEmptyView emptyView;

    /**
     * The values go in the arguments Bundle so that they are restored when Android recreates the
     * fragment.
     */
    public static CProfileFeedFragment newInstance(String utk, int feedType, String feedSubType, boolean isMyProfile) {
        CProfileFeedFragment instance = new CProfileFeedFragment();
        Bundle bundle = new Bundle();
        bundle.putString(UTK, utk);
        bundle.putInt(FEED_TYPE, feedType);
        bundle.putString(FEED_SUB_TYPE, feedSubType);
        bundle.putBoolean(IS_MY_PROFILE, isMyProfile);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String utk = getArguments().getString(UTK);
        int feedType = getArguments().getInt(FEED_TYPE);
        // A missing sub-type or flag falls back to the defaults, so the feed takes the non-video
        // branch and is not treated as the user's own profile.
        String feedSubType = getArguments().getString(FEED_SUB_TYPE, "");
        boolean isMyProfile = getArguments().getBoolean(IS_MY_PROFILE, false);
        ProfileDataModule moduleData = new ProfileDataModule(utk, feedSubType, isMyProfile, "", "", getActivity());
        // For example, type 0 with "video" gives the video grid component, type 0 with "tweet"
        // gives the profile feed component, and type 1 gives the friend-activities component.
        if (feedType == ACTIVITIES) {
            if (VIDEO.equals(feedSubType)) {
                RefreshComponentManager.getInstance().plusVideoGridProfileFeedComponent(moduleData).inject(this);
            } else {
                RefreshComponentManager.getInstance().plusMyProfileFeedComponent(moduleData).inject(this);
            }
        } else {
            RefreshComponentManager.getInstance().plusMyFriendActivitiesComponent(moduleData).inject(this);
        }

        // Registration comes after injection, so the event handler always finds the adapter set.
        EventBus.getDefault().register(this);
        if (feedType == FRIEND_ACTIVITIES) {
            EventBus.getDefault().post(new TimeLineRedPointEvent());
        }
        // The stay report is keyed by the profile id.
        stayElement = StayReportElement.newBuilder(6).pageId(utk).build();
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops any event from reaching the adapter during teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The injected adapter must be a ProfileFeedAdapter and the list a RecyclerView, or these
     * casts throw ClassCastException.
     */
    @Override
    public IRefreshAdapter<IProfileInfo> createRefreshAdapter() {
        ((ProfileFeedAdapter) adapter).bindView((RecyclerView) newsRecyclerViewV2);
        ((ProfileFeedAdapter) adapter).setPresenter(presenter);
        return adapter;
    }

    @Override
    protected void onEmptyViewClick() {
        // A tap on the empty view reloads without the pull animation.
        presenter.clickRefresh();
    }

    @Override
    protected void onFirstTimeVisibleToUser() {
        // The first load waits until the tab is first visible.
        presenter.clickRefresh();
    }

    @Override
    public IRefreshPagePresenter<IProfileInfo> createRefreshPagePresenter() {
        // setView binds the presenter's follow tasks to this fragment's lifecycle, so it must run
        // before any follow action.
        presenter.setView(this);
        return presenter;
    }

    @Override
    public IRefreshList createRefreshList() {
        return newsRecyclerViewV2;
    }

    @Override
    public IRefreshEmptyViewPresenter.IRefreshEmptyView createEmptyView() {
        // The empty view is kept in a field because accountDeleted reconfigures it later.
        emptyView = new EmptyRefreshView(getContext());
        emptyView.setErrorImg(R.drawable.empty_message);
        emptyView.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmptyViewClick();
            }
        });
        emptyView.setErrorStr(getResources().getString(R.string.profile_empty_message));
        return emptyView;
    }

    @Override
    public boolean allowPullToRefresh() {
        // Since this returns false, status 1 in notifyAppBarVerticalOffset turns the refresh
        // layout off.
        return false;
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        Activity activity = getActivity();
        // The fragment becomes the host's current fragment only when the host is a
        // ProfileFeedActivityV2 that is not finishing.
        if (activity instanceof ProfileFeedActivityV2 && !activity.isFinishing()) {
            ((ProfileFeedActivityV2) activity).setCurrentFragment(this);
        }
    }

    /**
     * Delivery runs on the main thread because every branch touches the adapter. Dispatch is by
     * instanceof. The account check is a separate if statement, so it does not depend on the
     * branches before it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if (event instanceof CommentThumbEvent) {
            CommentThumbEvent commentThumbEvent = (CommentThumbEvent) event;
            ((ProfileFeedAdapter) adapter).handleCommentThumbUpUpdate(commentThumbEvent.mCommentId, commentThumbEvent.mbIsThumbUp, commentThumbEvent.mCount);
        } else if (event instanceof CommentGetReplyEvent) {
            CommentGetReplyEvent commentGetReplyEvent = (CommentGetReplyEvent) event;
            ((ProfileFeedAdapter) adapter).handleCommentCountUpdate(commentGetReplyEvent.getParentCommentId(), commentGetReplyEvent.getCommentReplyCount());
        } else if (event instanceof ThumbDocEvent) {
            ThumbDocEvent thumbEvent = (ThumbDocEvent) event;
            ((ProfileFeedAdapter) adapter).handleDocThumbUpdate(thumbEvent);
        } else if (event instanceof UGCRemovedEvent) {
            UGCRemovedEvent ugcRemovedEvent = (UGCRemovedEvent) event;
            ((ProfileFeedAdapter) adapter).notifyItemRemoved(ugcRemovedEvent.getFeedId());
        }
        if (event instanceof AccountInformationChangeEvent) {
            ((ProfileFeedAdapter) adapter).updateUserInfo();
        }
    }

    @Override
    public void showRecommendFollowing(boolean isShow) {
        ((ProfileFeedAdapter) adapter).showRecommendFollowingCard(isShow);
    }

    @Override
    public void notifyAppBarVerticalOffset(int status) {
        // Status 0 ties load-more and the refresh layout to allowLoadMore. Status 1 ties them to
        // allowPullToRefresh. Any other value, for example 2, turns off all three.
        if (status == 0) {
            this.refreshView.setAllowLoadMore(this.allowLoadMore());
            this.refreshView.setEnableRefreshLayout(this.allowLoadMore());
        } else if (status == 1) {
            this.refreshView.setAllowPullToRefresh(this.allowPullToRefresh());
            this.refreshView.setEnableRefreshLayout(this.allowPullToRefresh());
        } else {
            this.refreshView.setEnableRefreshLayout(false);
            this.refreshView.setAllowLoadMore(false);
            this.refreshView.setAllowPullToRefresh(false);
        }
    }

    @Override
    public void accountDeleted() {
        // The deleted-account image and text replace the error state. The empty click listener
        // stops a tap from triggering a reload, and the host's follow button is then disabled.
        emptyView.setErrorImg(R.drawable.account_deleted);
        emptyView.setErrorStr(ResourceUtil.getString(R.string.profile_feed_account_delete));
        emptyView.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        Activity activity = getActivity();
        if (activity instanceof ProfileFeedActivityV2 && !activity.isFinishing()) {
            ((ProfileFeedActivityV2) activity).disableFollowBtn();
        }
    }

    @Override
    public void showEmptyView() {
        // The refresh view switches to its retry state and the list content is hidden.
        refreshView.hideLoading();
        refreshView.showRetry(null);
        refreshView.hideContentView();
    }

    @Override
    public Context context() {
        return null;
    }
}
