/*
 * Lets the user edit the channel list of one group: booked channels sit in a draggable grid that
 * supports removal and reordering, and recommended channels sit in a second grid from which they
 * can be added. Clicks reach the code through RxBinding item-click streams that feed two
 * PublishSubjects, whose subscribers (the adapters and two Consumers) update the grids and record
 * edits. Additions and deletions are kept in memory as a net change set, and a drag or an addition
 * sets a reorder flag. On back, or on tapping a booked channel, pending changes go through a
 * chain: ChannelBatchApi, then GroupDataManager sorting, then a jump to the home screen or finish.
 */
package com.wellatro.news.ui.navibar.channelsedit;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxAdapterView;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.channel.ChannelBatchApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.UserDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.explore.EditAppGroupActivity;
import com.wellatro.news.ui.navibar.GroupCreateActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.HomePageSettingConfig;
import com.wellatro.news.ui.search.SearchChannelActivity;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.util.ChannelDotHelper;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.OldExperimentManager;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.askerov.dynamicgrid.DynamicGridView;
import org.askerov.dynamicgrid.LockableScrollView;

/**
 * 频道编辑页
 */
public class GroupChannelListEditActivity extends HipuBaseAppCompatActivity
        implements GroupChnListEditAdapter.OnChannelRemoveListener {
    /**
     * Log tag taken from the class's simple name.
     */
    private static final String TAG = GroupChannelListEditActivity.class.getSimpleName();

    /**
     * Column count handed to the booked-channel adapter so it can lay items out in the drag grid.
     */
    public static final int COLUMN_COUNT = 4;
    private DynamicGridView mChannelsGrid;
    private LockableScrollView mScrollView;
    private RecommendChannelAdapter mRecommendChannelAdapter;
    private GridView mRecommendChannelsGrid;
    /**
     * Handle for the recommended-channel request, stored in onSubscribe and disposed in onDestroy
     * so a late result cannot touch views after the page is destroyed.
     */
    Disposable mRecommendChannelsAPIDisposable;
    private View mAddChannelPanel;
    private GroupChnListEditAdapter mChannelAdapter;
    /**
     * Set when an item moves to a new position in a drag, or when a channel is added. Back-press
     * and submission use it to decide whether the sort request is needed.
     */
    private boolean mbOrderChanged;
    private View mProgressBar;
    private View mContentPanel;
    private TextView mSortTv;
    private TextView mCreateChannelView;
    private TextView mHintView;
    private TextView mSearchBtn;
    /**
     * Mirrors the grid's edit mode for click routing. It is flipped after startEditMode or
     * stopEditMode runs, both in toggleEditMode and in the long-click handler.
     */
    private boolean mbEditMode;
    /**
     * Guards against a second submission if back is pressed again while the first submit chain is
     * still running.
     */
    private boolean mbIsExiting;
    private UserDataCache userDataCache;

    /**
     * Request code passed to GroupCreateActivity when the create-channel entry is tapped.
     */
    private static final int CREATED_INTEREST_FOLDER_RESULT = 6718;

    /**
     * Channels added since the page opened, with any that were also removed cancelled out. See
     * updateModifyChnList.
     */
    private final List<Channel> mAddedChnList = new LinkedList<>();
    /**
     * Channels removed since the page opened, with any that were also added cancelled out. Sent to
     * ChannelBatchApi along with mAddedChnList.
     */
    private final List<Channel> mDeleteChnList = new LinkedList<>();
    /**
     * Channel to open once the submit chain ends. It is null or empty when the page should just
     * close.
     */
    private String mJumpToChnFromId;
    /**
     * Channel id from the "channelid" intent extra, used to highlight the current channel and for
     * search reporting.
     */
    private String mDefaultChannelId;

    // 是否增删过频道
    private boolean mbAdapterChanged;

    /**
     * Runs after both adapters when a recommended channel is tapped: it records the channel as
     * added and sends the reports.
     */
    private Consumer<Channel> mRecommendChannelConsumer;

    // 推荐频道点击事件的PublishSubject
    private PublishSubject<Channel> mRecommendChannelPublishSubject;
    // 已订阅频道点击事件的PublishSubject
    private PublishSubject<Channel> mBookedChannelPublishSubject;
    // 已订阅频道点击事件的Consumer
    private Consumer<Channel> mBookedChannelConsumer;

    /**
     * Last step of the submit chain, called by GroupDataManager after doSort. A failed sort still
     * calls doJump, so the page leaves even when the new order was not saved.
     */
    GroupDataManager.GroupChannelSortedListener mSortListener =
            new GroupDataManager.GroupChannelSortedListener() {
                @Override
                public void onSortFinished(int errCode, List<Channel> chnList) {
                    if (errCode != 0) {
                        CustomizedToastUtil.showPrompt(R.string.operation_fail, false);
                    }
                    doJump();
                }
            };


    /**
     * Order matters here: initChannelConsumer must create the subjects before initGridViews
     * subscribes to them, and highlightCurrentChannel needs the adapter that initGridViews builds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_chnlist_edit);

        // The group can be named by id or by from-id. The from-id is preferred for the lookup, and
        // a found group supplies both values.
        currentGroupId = getIntent().getStringExtra("group_id");
        currentGroupFromId = getIntent().getStringExtra("group_from_id");
        userDataCache = GlobalDataCache.getInstance().getDefaultUserData();
        String curGroupId = TextUtils.isEmpty(currentGroupFromId) ? currentGroupId : currentGroupFromId;
        Group group = userDataCache.getGroupById(curGroupId);
        // An unknown group triggers a user-data check and keeps the intent values. If the id is
        // still empty, the ids of the currently shown group are used.
        if (group == null) {
            GroupDataManager.getInstance().checkUserData(true);
        } else {
            currentGroupId = group.id;
            currentGroupFromId = group.fromId;
        }
        // 分组id为空时使用当前分组
        if (TextUtils.isEmpty(currentGroupId)) {
            currentGroupId = CommonBusinessModule.getInstance().currentGroupId;
            currentGroupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
        }
        mScrollView = (LockableScrollView) findViewById(R.id.scrollView);
        mAddChannelPanel = findViewById(R.id.addChannelPanel);
        mSortTv = (TextView) findViewById(R.id.sortTv);
        // The sort button toggles edit mode. Reports are sent only when entering edit mode.
        mSortTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEditMode()) {
                    ReportProxy.logEvent(ContextUtil.getApplicationContext(),
                            "chnEdtReorderBtn", "chnEdt");
                    YdReportHelper.reportSimpleActionWithLocation(3046, 39, 0);
                }
                toggleEditMode(-1);
            }
        });

        mSortTv.setBackgroundResource(SkinLoaderProvider.getInstance().getShapeStrokeRadius100SkinSecondaryBtnBg());
        mSortTv.setTextColor(SkinLoaderProvider.getInstance().getSecondaryColor());
        mCreateChannelView = (TextView) findViewById(R.id.createChannelTv);
        // The create entry is shown only when the experiment flag is on and the group's from-id
        // matches the literal in showCreateChannelView.
        showCreateChannelView();
        mCreateChannelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupCreateActivity.launchForCreate(GroupChannelListEditActivity.this, null, CREATED_INTEREST_FOLDER_RESULT);
                new Report.Builder(3225)
                        .page(getPageEnumId())
                        .submit();
            }
        });
        mHintView = (TextView) findViewById(R.id.hint);
        mContentPanel = findViewById(R.id.contentPanel);
        mProgressBar = findViewById(R.id.progressBar);
        mSearchBtn = (TextView) findViewById(R.id.tv_channel_search_btn);
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onlyJumpToSearch();
            }
        });
        // Tints the search icon with the skin's secondary color and puts it on the button's left.
        mSearchBtn.setCompoundDrawablesWithIntrinsicBounds(
                ColorUtil.tintDrawable(R.drawable.channels_edit_search,
                        SkinLoaderProvider.getInstance().getSecondaryColor()),
                null,
                null,
                null);

        initChannelConsumer();

        // The request is started before the grids exist. Its result comes back through the
        // main-thread scheduler, so onSuccess runs after onCreate has created the recommend
        // adapter.
        loadRecommendChannels();
        initGridViews();

        highlightCurrentChannel();
        startAnimation();
        ContentValues values = new ContentValues();
        values.put("groupFromId", currentGroupFromId);
        values.put("groupId", currentGroupId);
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "PageChnEdt");
    }

    @Override
    public int getPageEnumId() {
        return 39;
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_group_chnlist_edit_layout;
    }

    private void highlightCurrentChannel() {
        mDefaultChannelId = getIntent().getStringExtra("channelid");
        mChannelAdapter.setDefaultChannel(mDefaultChannelId);
    }

    @Override
    public void onBackPressed() {
        new Report.Builder(301).page(39)
                .groupFromId(CommonBusinessModule.getInstance().currentGroupFromId)
                .groupId(CommonBusinessModule.getInstance().currentGroupId).submit();
        // With no pending additions, deletions or reorder, the page closes at once with a fade.
        if (mAddedChnList.size() < 1 && mDeleteChnList.size() < 1 && !mbOrderChanged) {
            super.onBackPressed();
            overridePendingTransition(R.anim.stay, R.anim.fade_out);
            return;
        }
        // The first back press with pending changes leaves edit mode and starts the submit chain
        // with no target channel. The chain's own callbacks later call doJump, which finishes the
        // page.
        if (!mbIsExiting) {
            mbIsExiting = true;
            if (isEditMode()) {
                stopEditMode();
            }
            submitChangeAndJumpToChn(null);
        }

        // The page closes right away even though the submit chain is still running in the
        // background.
        super.onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.fade_out);
    }

    private void startAnimation() {
        mContentPanel.setVisibility(View.VISIBLE);
    }

    private void initGridViews() {
        mChannelsGrid = (DynamicGridView) findViewById(R.id.channels_grid);
        mChannelAdapter = new GroupChnListEditAdapter(mChannelsGrid, COLUMN_COUNT, currentGroupId, currentGroupFromId);
        mChannelAdapter.setChannelRemoveListener(this);
        // Wobble is turned off so that edit mode is shown only through the delete buttons and item
        // styling.
        mChannelsGrid.setWobbleInEditMode(false);
        mChannelsGrid.setAdapter(mChannelAdapter);
        mChannelsGrid.setScrollViewIntegation(mScrollView);
        // Swipe-back is turned off when a drag starts and turned on again at drop, so a sideways
        // drag does not close the page.
        mChannelsGrid.setOnDropListener(new DynamicGridView.OnDropListener() {
            @Override
            public void onActionDrop() {
                setSwipeBackEnable(true);
            }
        });

        mChannelsGrid.setDragListener(new DynamicGridView.DragListener() {
            @Override
            public boolean canDragAtPosition(int position) {
                // The adapter decides which positions may be picked up, so fixed channels cannot
                // be dragged.
                return mChannelAdapter.canChannelBeMoved(position);
            }

            @Override
            public void onDragStarted(int position) {
                setSwipeBackEnable(false);
            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                // Only a real move counts. The moved item gets a very large order value and the
                // reorder flag is set, so submission will run a sort.
                if (oldPosition != newPosition) {
                    Channel c = mChannelAdapter.getItem(newPosition);
                    c.order = 32767; // 强制将顺序移动到频道的末尾
                    mbOrderChanged = true;
                }
                Log.d(TAG, String.format("drag item position changed from %d to %d", oldPosition, newPosition));
            }
        });

        mChannelsGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false while already in edit mode leaves the long press unconsumed.
                if (mbEditMode) {
                    // 不允许再次长按进入编辑模式
                    return false;
                }
                ReportProxy.logEvent(ContextUtil.getApplicationContext(), "chnEdtReorderLong", "chnEdit");
                YdReportHelper.reportSimpleActionWithActionId(3068, "chnEdit");
                startEditMode(position);
                // Flipped after the grid has entered edit mode, the same way toggleEditMode does
                // it.
                mbEditMode = !mbEditMode;
                return true;
            }
        });

        // A booked-channel tap becomes a Channel on mBookedChannelPublishSubject. Its consumer
        // removes the channel in edit mode, or opens it otherwise.
        RxAdapterView.itemClicks(mChannelsGrid)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        Channel channel = mChannelAdapter.getItem(integer);
                        mBookedChannelPublishSubject.onNext(channel);
                    }
                });
        mBookedChannelPublishSubject.subscribe(mBookedChannelConsumer);

        // The close button is hidden while the grid draws the bitmap of the dragged item, so the
        // floating copy has no close button, and it is shown again afterwards.
        mChannelsGrid.setOnSelectedItemBitmapCreationListener(new DynamicGridView.OnSelectedItemBitmapCreationListener() {
            @Override
            public void onPreSelectedItemBitmapCreation(View selectedView, int position, long itemId) {
                setCloseBtnVisibility(selectedView, false);
            }

            @Override
            public void onPostSelectedItemBitmapCreation(View selectedView, int position, long itemId) {
                setCloseBtnVisibility(selectedView, true);
            }

            // Returns quietly when the view or its close button is absent.
            private void setCloseBtnVisibility(final View selectedView, boolean visibility) {
                if (selectedView == null) {
                    return;
                }
                View closeBtn = selectedView.findViewById(R.id.closeBtn);
                if (closeBtn == null) {
                    return;
                }

                closeBtn.setVisibility(visibility ? View.VISIBLE : View.GONE);
            }
        });


        mRecommendChannelsGrid = (GridView) findViewById(R.id.add_channels_grid);
        // Builds the recommend adapter for the add-channel grid.
        mRecommendChannelAdapter = new RecommendChannelAdapter(this, 18);
        mRecommendChannelsGrid.setAdapter(mRecommendChannelAdapter);

        // An item with no channel makes the adapter change its shown set of recommendations. A
        // real channel clears its red dot and is pushed to mRecommendChannelPublishSubject.
        RxAdapterView.itemClicks(mRecommendChannelsGrid)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer position) {
                        Channel channel = (Channel) mRecommendChannelAdapter.getItem(position);
                        if (channel == null) {
                            changeChannels();
                        } else {
                            ChannelDotHelper.configReadPoint(channel.fromId, "square", channel.redpoint);
                            mRecommendChannelPublishSubject.onNext(channel);
                        }
                    }
                });

        // Subscribers get each tapped channel in subscription order: the recommend adapter first,
        // then the booked adapter, then the consumer that records the addition and reports it.
        mRecommendChannelPublishSubject.subscribe(mRecommendChannelAdapter);
        mRecommendChannelPublishSubject.subscribe(mChannelAdapter);
        mRecommendChannelPublishSubject.subscribe(mRecommendChannelConsumer);
    }

    /**
     * Switches between sorting and browsing. When edit mode ends, the recommend grid is refreshed
     * so it reflects channels removed during editing.
     */
    private void toggleEditMode(int position) {
        if (mbEditMode) {
            stopEditMode();
            mRecommendChannelAdapter.notifyDataSetChanged();
        } else {
            startEditMode(position);
            new Report.Builder(3046)
                    .page(getPageEnumId())
                    .submit();
        }
        mbEditMode = !mbEditMode;
    }

    /**
     * Edit mode swaps the button text and the hint, shows the delete buttons, restyles the items,
     * and hides both the add-channel panel and the create entry.
     */
    private void startEditMode(int position) {
        mSortTv.setText(getResources().getString(R.string.nav_finish_btn));
        mChannelsGrid.startEditMode(position);
        setAllDeleteButtonVisibility(View.VISIBLE);
        mChannelAdapter.updateChannelItemStyleForEditMode(true);
        hideAddChannelPanel();
        mHintView.setText(R.string.nav_drag_notice);
        mCreateChannelView.setVisibility(View.INVISIBLE);
    }

    /**
     * The panel is set to GONE only when the fade-out ends, so the animation can play before
     * layout collapses.
     */
    private void hideAddChannelPanel() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAddChannelPanel.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mAddChannelPanel.startAnimation(animation);
    }

    /**
     * Fades the add-channel panel back in. It becomes VISIBLE when the animation ends.
     */
    private void showAddChannelPanel() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAddChannelPanel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mAddChannelPanel.startAnimation(animation);
    }

    /**
     * Undoes each change made by startEditMode, and decides again whether the create entry should
     * show.
     */
    private void stopEditMode() {
        mSortTv.setText(getResources().getString(R.string.nav_sort_btn));
        mChannelsGrid.stopEditMode();
        setAllDeleteButtonVisibility(View.INVISIBLE);
        mChannelAdapter.updateChannelItemStyleForEditMode(false);
        showAddChannelPanel();
        mHintView.setText(R.string.nav_notice);
        showCreateChannelView();
    }

    /**
     * Shown only when both conditions hold. Otherwise GONE, so it takes no space.
     */
    private void showCreateChannelView() {
        mCreateChannelView.setVisibility(OldExperimentManager.getInstance().isCreateChannelGroupEnabled() && TextUtils.equals(currentGroupFromId, "g181") ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks the grid itself, unlike mbEditMode, which is this page's own flag.
     */
    private boolean isEditMode() {
        return mChannelsGrid.isEditMode();
    }

    /**
     * Called by the adapter when a booked channel is removed. It records the deletion, refreshes
     * the recommendations, and resets the home-page setting expiry for the channel's from-id.
     */
    @Override
    public void onChannelRemove(Channel channel, int position) {
        updateModifyChnList(channel, false);
        mRecommendChannelAdapter.notifyDataSetChanged();
        HomePageSettingConfig.getInstance().resetExpiredTimeWhenChannelUnbooked(channel.fromId);
    }

    @Override
    public void onBack(View v) {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded from data only while there are no local edits. Reloading otherwise
        // would wipe unsaved removals, additions or reorders.
        if (mChannelAdapter != null && !mbOrderChanged && !mbAdapterChanged) {
            // 刷新当前分组的频道列表
            mChannelAdapter.updateChannelList();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The request may still be running when the page is destroyed.
        if (mRecommendChannelsAPIDisposable != null) {
            mRecommendChannelsAPIDisposable.dispose();
        }
        mChannelAdapter.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1024 returns an edited group. The adapter's current channels are compared with
        // it in both directions to find what to remove and what to add.
        if (requestCode == 1024 && data != null) {
            // 根据返回的分组增删频道
            Group group = (Group) data.getSerializableExtra("group");
            if (group != null) {
                // A fresh Group filled with the adapter's items stands in for the state before the
                // edit.
                Group origin = new Group();
                origin.channels.clear();
                origin.channels.addAll(mChannelAdapter.getItems());
                // With no current channels, the result is handed on unchanged and no diff is
                // applied.
                if (origin.channels == null || origin.channels.isEmpty()) {
                    super.onActivityResult(1024, resultCode, data);
                    return;
                }
                // Channels in this list that have an empty from-id are skipped. The rest are
                // removed from the adapter and recorded as deletions.
                List<Channel> removed = group.getDifferentChannels(origin);
                for (int i = 0; i < removed.size(); i++) {
                    Channel tmp = removed.get(i);
                    if (!TextUtils.isEmpty(tmp.fromId)) {
                        mChannelAdapter.remove(tmp);
                        updateModifyChnList(tmp, false);
                    }
                }
                List<Channel> added = origin.getDifferentChannels(group);
                int listSize = added.size();
                if (listSize > 0) {
                    // Added channels are applied from last to first, and each is also recorded as
                    // an addition.
                    for (int i = listSize - 1; i >= 0; i--) {
                        mChannelAdapter.addChannel(added.get(i));
                        updateModifyChnList(added.get(i), true);
                    }

                }

            }
            mChannelAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adapter position i is paired with the grid's child view at index i, and its view holder is
     * read from the child's tag.
     */
    private void setAllDeleteButtonVisibility(int visibility) {
        for (int i = 0; i < mChannelAdapter.getCount(); i++) {
            GroupChnListEditAdapter.ChannelViewHolder viewHolder =
                    (GroupChnListEditAdapter.ChannelViewHolder) mChannelsGrid.getChildAt(i).getTag();
            mChannelAdapter.setVisibilityOfDeleteButton(i, viewHolder, visibility);
        }
    }

    /**
     * Keeps net changes. Adding a channel that sits in the delete list only cancels the deletion,
     * and removing one that sits in the add list only cancels the addition. For example, removing
     * A and then adding A again leaves both lists empty, so nothing is sent. Null is ignored.
     */
    private void updateModifyChnList(Channel c, boolean add) {
        if (c == null) {
            return;
        }
        // Any edit, even one that cancels out, stops onResume from reloading the list.
        mbAdapterChanged = true;
        if (add) {
            // Matching is by name or by id, so two different channels that share a name count as
            // the same.
            for (Channel tmpChn : mDeleteChnList) {
                if (TextUtils.equals(c.name, tmpChn.name) || TextUtils.equals(c.id, tmpChn.id)) {
                    // Returning right after the removal ends the loop before the iterator can
                    // detect the change to the list.
                    mDeleteChnList.remove(tmpChn);
                    return;
                }
            }
            // A real addition is also registered as a new channel and sets the reorder flag, so
            // the new position is sent in the sort.
            mAddedChnList.add(c);
            GroupDataManager.getInstance().addNewChannel(c.id);
            mbOrderChanged = true;
        } else {
            for (Channel tmpChn : mAddedChnList) {
                if (TextUtils.equals(c.name, tmpChn.name) || TextUtils.equals(c.id, tmpChn.id)) {
                    mAddedChnList.remove(tmpChn);
                    return;
                }
            }
            // Removing a channel that was not added on this page queues it for deletion on the
            // server.
            mDeleteChnList.add(c);
        }
    }

    /**
     * Opens channel search with request code 1 and reports the entry with the current group and
     * the highlighted channel.
     */
    private void onlyJumpToSearch() {
        SearchChannelActivity.launchFromChannelEditor(this, 1);
        new Report.Builder(1401).page(getPageEnumId()).actionId("from_channel_edit").groupId(CommonBusinessModule.getInstance
                ().currentGroupId).groupFromId(CommonBusinessModule.getInstance().currentGroupFromId).channelId(mDefaultChannelId).card(0).submit();
    }

    /**
     * A non-empty target is reported as a channel click before submission. When the channel is not
     * among the user's channels, a placeholder carrying only the from-id is used.
     */
    private void submitChangeAndJumpToChn(String chnFromId) {
        mJumpToChnFromId = chnFromId;
        if (!TextUtils.isEmpty(chnFromId)) {
            Channel c = GroupDataManager.getInstance().getUserChannel(mJumpToChnFromId);
            if (c == null) {
                c = new Channel();
                c.fromId = mJumpToChnFromId;
            }
            Card card = new Card();
            card.groupId = currentGroupId;
            card.groupFromId = currentGroupFromId;
            YdReportHelper.reportClickChannel(getPageEnumId(), 400, c, card, null, null, CommonBusinessModule.getInstance().currentGroupId,
                    CommonBusinessModule.getInstance().currentGroupFromId, null);
        }

        // Every path ends in doJump or in closing the page. The target saved above decides which
        // one.
        submitChannelsChange();
    }

    /**
     * Three cases. Nothing changed: jump to the target or close. Only the order changed: sort.
     * Channels were added or deleted: batch API, then sort.
     */
    private void submitChannelsChange() {
        // 没有增删频道
        if (mAddedChnList.size() < 1 && mDeleteChnList.size() < 1) {
            if (!mbOrderChanged) {
                if (!TextUtils.isEmpty(mJumpToChnFromId)) {
                    doJump();
                } else {
                    super.onBackPressed();
                }
            } else {
                // A reorder with no additions or deletions skips the batch call and goes straight
                // to sorting.
                doSort();
            }
            return;
        }

        // Added channels are reported together, with their non-empty ids joined by commas.
        if (!mAddedChnList.isEmpty()) {
            Card card = new Card();
            card.groupId = currentGroupId;
            card.groupFromId = currentGroupFromId;
            // For example, ids "a", "" and "b" give "a,b,", and the trailing comma is then cut to
            // give "a,b".
            String ids = "";
            for (int i = 0; i < mAddedChnList.size(); i++) {
                if (!TextUtils.isEmpty(mAddedChnList.get(i).id)) {
                    ids += mAddedChnList.get(i).id + ",";
                }
            }
            if (ids.endsWith(",")) {
                ids = ids.substring(0, ids.length() - 1);
            }

            ContentValues params = new ContentValues();
            params.put("channelIds", ids);
            YdReportHelper.reportBookMultipleChannels(getPageEnumId(), 0, card, null, null, params);
        }

        // The callback first brings local data in line with the server's answer, then sorts. The
        // sort runs even when the batch call failed.
        ChannelBatchApi api = new ChannelBatchApi(new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                ChannelBatchApi api = (ChannelBatchApi) task;
                // Both the task result and the API result must succeed before server data is
                // applied.
                if (api.getResult().isSuccessful()
                        && api.getAPIResult().isSuccessful()) {
                    // 服务器删除的频道
                    List<String> deletedList = api.getDeletedChnIds();
                    List<Channel> userChnList =
                            GroupDataManager.getInstance().getGroupChannelList(currentGroupId);
                    // Each channel id the server reports as deleted is removed from the group's
                    // list and from the new-channel records.
                    if (deletedList != null) {
                        for (String deletedId : deletedList) {
                            for (Channel c : userChnList) {
                                if (TextUtils.equals(c.id, deletedId)) {
                                    // The break after the removal stops iteration over the changed
                                    // list.
                                    userChnList.remove(c);
                                    GroupDataManager.getInstance().removeNewChannel(c.id);
                                    break;
                                }
                            }
                        }
                    }

                    // 用服务器返回的频道id更新新频道记录
                    List<Channel> addedChnList = api.getCreatedChnList();
                    // Each created channel from the server is matched to an adapter item by name,
                    // by from-id, or by its from-id against the item's id.
                    List<Channel> newChnList = mChannelAdapter.getItems();
                    if (addedChnList != null) {
                        for (Channel c : addedChnList) {
                            for (Channel tmpChn : newChnList) {
                                if (TextUtils.equals(c.name, tmpChn.name) || TextUtils.equals(c.fromId, tmpChn.fromId)
                                        || TextUtils.equals(c.fromId, tmpChn.id)) {
                                    GroupDataManager.getInstance().removeNewChannel(tmpChn.id);
                                    GroupDataManager.getInstance().addNewChannel(c.id);
                                    // The item takes the server id, so the doSort that follows
                                    // sends server ids. The new-channel record moves from the old
                                    // id to the new one.
                                    tmpChn.id = c.id;
                                    break;
                                }
                            }
                        }
                    }
                }
                // Runs whether or not the batch call succeeded.
                doSort();
            }

            // On cancellation no sort or jump follows.
            @Override
            public void onCancel() {

            }
        });
        api.setParams(mAddedChnList, mDeleteChnList, "homeChnListEdit", currentGroupId);
        api.dispatch();
    }

    /**
     * Sends the adapter's current order to GroupDataManager. The result comes back in
     * mSortListener.
     */
    private void doSort() {
        List<Channel> chnList = mChannelAdapter.getItems();
        // The array is sized to the full list and null items are skipped, so each null item leaves
        // a trailing null slot. For example, 5 items with 1 null give 4 ids followed by one null.
        String[] chnIdList = new String[chnList.size()];
        int pos = 0;
        for (Channel chn : chnList) {
            if (chn != null) {
                chnIdList[pos] = chn.id;
                pos++;
            }
        }
        GroupDataManager.getInstance().sortGroupChnList(currentGroupId, chnIdList, mSortListener);
    }

    /**
     * With a target channel, the home screen opens on it and is told whether the order changed.
     * Either way this page finishes.
     */
    private void doJump() {
        if (!TextUtils.isEmpty(mJumpToChnFromId)) {
            mJumpToChnFromId = TextUtils.isEmpty(mJumpToChnFromId) ? mDefaultChannelId : mJumpToChnFromId;
            NavibarHomeActivity.launchToChannel(this, mJumpToChnFromId, mbOrderChanged, false);
            finish();
        } else {
            finish();
        }
    }

    /**
     * The recommended-channel request runs on the io scheduler, and its result is delivered on the
     * main thread.
     */
    private void loadRecommendChannels() {
        Single<RecommendChannelsAPIResult> result = ChannelsEditUtils.getRecommendChannelList(this, currentGroupId, currentGroupFromId);
        SingleObserver<RecommendChannelsAPIResult> recommendChannelsAPIResultSingleObserver
                = getObserverForRecommendChannelList();
        result.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(recommendChannelsAPIResultSingleObserver);
    }

    /**
     * The progress bar is hidden on every outcome. On error the panel stays as it is.
     */
    private SingleObserver<RecommendChannelsAPIResult> getObserverForRecommendChannelList() {
        return new SingleObserver<RecommendChannelsAPIResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so onDestroy can cancel the request.
                mRecommendChannelsAPIDisposable = d;
            }

            @Override
            public void onSuccess(RecommendChannelsAPIResult recommendChannelsAPIResult) {
                mProgressBar.setVisibility(View.GONE);
                // Network and API error codes show a toast and add nothing to the grid.
                if (recommendChannelsAPIResult.mCode == RecommendChannelsAPIResult.ERROR_CODE_NETWORK) {
                    CustomizedToastUtil.showPrompt(ResourceUtil.getString(R.string.network_disconnected), false);
                } else if (recommendChannelsAPIResult.mCode == RecommendChannelsAPIResult.ERROR_CODE_API) {
                    CustomizedToastUtil.showPrompt(ResourceUtil.getString(R.string.empty_response), false);
                } else {
                    // A list is added and the grid refreshed. The page then scrolls to the top and
                    // the channel grid is made non-focusable.
                    if (recommendChannelsAPIResult.mChannelsList != null) {
                        mRecommendChannelAdapter.add(recommendChannelsAPIResult.mChannelsList);
                        mRecommendChannelAdapter.notifyDataSetChanged();
                        mChannelsGrid.setFocusable(false);
                        mScrollView.smoothScrollTo(0, 0);
                    } else {
                        // A successful answer with no list hides the add-channel panel.
                        mAddChannelPanel.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                mProgressBar.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Must run before initGridViews, which subscribes these Consumers and subscribes the adapters
     * to the subjects.
     */
    private void initChannelConsumer() {
        mRecommendChannelPublishSubject = PublishSubject.create();
        mBookedChannelPublishSubject = PublishSubject.create();

        mBookedChannelConsumer = new Consumer<Channel>() {
            @Override
            public void accept(Channel channel) {
                // In edit mode a tap on a booked channel counts as a removal. Outside edit mode it
                // opens the channel.
                if (mbEditMode) {
                    updateModifyChnList(channel, false);
                } else {
                    // The id is preferred, and the from-id is used when the id is empty, as the
                    // channel to jump to.
                    String channelId = channel.id;
                    if (TextUtils.isEmpty(channelId)) {
                        channelId = channel.fromId;
                    }
                    submitChangeAndJumpToChn(channelId);
                    ReportProxy.logEventWithParam(GroupChannelListEditActivity.this, "chnEdtClick", "chnEdit", channel.name);
                }
            }
        };

        mRecommendChannelConsumer = new Consumer<Channel>() {
            @Override
            public void accept(Channel channel) {
                // Recorded before reporting. By this point the adapters have already received the
                // channel from the subject.
                updateModifyChnList(channel, true);
                Card card = new Card();
                card.groupId = currentGroupId;
                card.groupFromId = currentGroupFromId;
                YdReportHelper.reportActionWithGroupLocation(3051, getPageEnumId(), channel, CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance
                        ().currentGroupFromId);
                ReportProxy.logEventWithParam(GroupChannelListEditActivity.this, "chnEditAdd", "chnEdit", channel.name);
            }
        };
    }

    /**
     * Does nothing when the current group is unknown. Otherwise it copies the group's id, from-id
     * and name, plus the adapter channels that have a from-id, and launches EditAppGroupActivity
     * with request code 1.
     */
    private void showMoreChannels() {
        Group currentGroup = GroupDataManager.getInstance().findGroup(currentGroupId);
        if (null == currentGroup) {
            return;
        }
        Group group = new Group();
        group.id = currentGroupId;
        group.fromId = currentGroupFromId;

        ContentValues cv = new ContentValues();
        cv.put("groupId", group.id);
        cv.put("groupFromId", group.fromId);
        YdReportHelper.reportSimpleActionWithGroupInfo(3056,  CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId);
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "AppGroupAddChannel");

        List<Channel> channels = new ArrayList<>();
        List<Channel> channelsInAdapter = mChannelAdapter.getItems();
        for (int i = 0; i < channelsInAdapter.size(); i++) {
            Channel c = channelsInAdapter.get(i);
            // Null items and items without a from-id are left out of the group that is passed on.
            if (c != null && !TextUtils.isEmpty(c.fromId)) {
                channels.add(c);
            }
        }
        group.channels.clear();
        group.channels.addAll(channels);
        group.name = currentGroup.name;
        EditAppGroupActivity.launchForEditAppGroup(this, group, 1);
    }

    /**
     * Asks the recommend adapter for a different set of recommendations. Called when the tapped
     * item has no channel.
     */
    private void changeChannels() {
        mRecommendChannelAdapter.changeChannels();
    }

    /**
     * Result of the recommended-channel request: a status code plus an optional list. Codes other
     * than the two error constants go down the success path, where a null list hides the add
     * panel.
     */
    static class RecommendChannelsAPIResult {
        public static int ERROR_CODE_NETWORK = -1;
        public static int ERROR_CODE_API = -2;
        int mCode;
        LinkedList<Channel> mChannelsList;

        public RecommendChannelsAPIResult(int mCode, LinkedList<Channel> adhocList) {
            this.mCode = mCode;
            this.mChannelsList = adhocList;
        }
    }
}
