/*
 * Lets the user choose the channels of a group and hands the choice back to the caller or saves
 * it. onCreate reads the group from the intent and copies its channels into mSelectedChannels. It
 * then starts GetDefaultGroupListApi, whose listener fills the category list and shows the
 * channels of the chosen category. onBackPressed reads mSelectedChannels. In batch mode it returns
 * the selection as a new Group through setResult; in normal mode it sends the channels to
 * GroupDataManager and finishes once that succeeds. mApiTask is shared by the listener and the
 * back handler, so a load still running when the user leaves can be cancelled.
 */
package com.wellatro.news.ui.explore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wellatro.customwidgets.layout.SwipableVerticalLinearLayout;
import com.wellatro.news.R;
import com.wellatro.news.api.group.GetDefaultGroupListApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.Group;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.report.Report;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity for editing the channels of an app group.
 */
public class EditAppGroupActivity extends HipuBaseAppCompatActivity implements
        AdapterView.OnItemClickListener {
    /**
     * Key used both for the mode extra passed in and for the mode extra put on the result.
     */
    private static final String MODE = "mode";
    /**
     * Request code used by the Group-based launcher; the id-and-name launcher uses 0.
     */
    public static final int EDIT_CHANNEL_IN_GROUP = 1024;

    public interface Mode {
        int NORMAL_MODE = 0;
        int BATCH_MODE = 1;
    }

    private CategoryAdapter mCategoryAdapter;
    private Group mGroup;
    private GetDefaultGroupListApi mApiTask;

    //数据集
    private List<String> mCategroyNames;
    /**
     * Parallel to mCategroyNames: the category tapped at position i shows the group at index i.
     */
    private List<Group> mChannelGroups;

    //一级分类列表容器
    private ListView mCategoryListView;

    //主内容列表容器，无index形式
    private ListView mChannelListView;

    //loading界面
    private View mLoadingView;

    //主内容容器
    private View mContentContainer;
    private View mMiddleDivider;

    private View mEmptyTip;

    private SwipableVerticalLinearLayout mRootContainer;

    /**
     * Starts as a copy of the group's channels at launch and is what back reads to build the
     * result or the save request.
     */
    public List<Channel> mSelectedChannels = new ArrayList<>();

    //显示内容的下标
    private int mCurrentIndex = -1;
    /**
     * onCreate always overwrites this value: with NORMAL_MODE when there is no group id, otherwise
     * with the intent extra, which also defaults to NORMAL_MODE.
     */
    private int mMode = Mode.BATCH_MODE;
    private boolean isEmptyResult;
    /**
     * Channel count at launch; updateExistingGroup sends a request only when the selection has
     * grown beyond it.
     */
    private int mOriginalChannelCount;

    /**
     * whether currently in making group requesting process.
     */
    private boolean isCreating;

    @Override
    public int getPageEnumId() {
        return 42;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.app_group_edit_layout);

        Intent intent = getIntent();
        // The Group launcher passes a whole serialized group, while the id-and-name launcher
        // passes only those two strings.
        if (intent.hasExtra("group")) {
            mGroup = (Group) intent.getSerializableExtra("group");
        } else {
            mGroup = new Group();
            mGroup.id = intent.getStringExtra("group_id");
            mGroup.name = intent.getStringExtra("group_name");
        }

        // Without a group id no request is made and the view fields below stay null; back closes
        // the page without handing back a selection.
        if (TextUtils.isEmpty(mGroup.id)) {
            mMode = Mode.NORMAL_MODE;
            return;
        }

        mMode = intent.getIntExtra(MODE, Mode.NORMAL_MODE);

        mOriginalChannelCount = mGroup.channels.size();
        mSelectedChannels.addAll(mGroup.channels);

        // The group name becomes the title only when it equals the we_media string; every other
        // group gets the generic more_channel title.
        setToolbarTitleText(getString(R.string.we_media).equals(mGroup.name) ? mGroup.name : getString(R.string.more_channel));

        //init views
        mLoadingView = findViewById(R.id.loading);
        mLoadingView.setVisibility(View.VISIBLE);
        mContentContainer = findViewById(R.id.content_container);

        mChannelListView = (ListView) findViewById(R.id.content_list_no_index);

        mCategoryListView = (ListView) findViewById(R.id.category_list);
        mCategoryListView.setOnItemClickListener(this);

        mMiddleDivider = findViewById(R.id.middle_divider);
        mEmptyTip = findViewById(R.id.emptyTip);

        mRootContainer = (SwipableVerticalLinearLayout) findViewById(R.id.rootContainer);
        // Swiping to the previous item behaves like back, so it goes through the same result or
        // save path; double clicks and next are ignored.
        mRootContainer.setOnSwipingListener(new SwipableVerticalLinearLayout.OnSwipingListener() {
            @Override
            public void onDoubleClicked() {
            }

            @Override
            public void showNextItem() {
            }

            @Override
            public void showPreviousItem() {
                onBackPressed();
            }
        });

        initData();
    }

    private void initData() {
        mApiTask = new GetDefaultGroupListApi(mApiListener);
        mApiTask.setPara(mGroup.id);
        // The current mode is passed on so the response is parsed for it; isEmptyResult is cleared
        // until the new result decides it.
        mApiTask.setParseMode(mMode);
        mApiTask.dispatch();
        isEmptyResult = false;
    }


    private final BaseTaskListener mApiListener = new BaseTaskListener() {
        @Override
        public void onAllFinish(BaseTask task) {
            // Cleared first so a later back press does not try to cancel a task that has already
            // finished.
            mApiTask = null;
            if (isFinishing()) {
                return;
            }
            if (mLoadingView != null) {
                mLoadingView.setVisibility(View.GONE);
            }
            GetDefaultGroupListApi api = (GetDefaultGroupListApi) task;

            // Both the transport result and the API result must succeed; otherwise the fields keep
            // their old values, which are null on the first load and lead into the empty branch.
            if (api.getResult().isSuccessful() && api.getAPIResult().isSuccessful()) {
                mCategroyNames = api.getCategoryNames();
                mChannelGroups = api.getGroups();
            }

            // Only group 0 is checked because it is the one shown first. An empty result also lets
            // batch-mode back return with no channels selected.
            if (mCategroyNames == null || mCategroyNames.isEmpty()
                    || mChannelGroups.get(0) == null || mChannelGroups.get(0).channels.isEmpty()) {
                //empty error
                isEmptyResult = true;
                mEmptyTip.setVisibility(View.VISIBLE);
            } else {
                //data ready, bind data
                if (!api.isNeedShowFirstLevelIndex()) {
                    mCategoryListView.setVisibility(View.GONE);
                    mMiddleDivider.setVisibility(View.GONE);
                }
                mContentContainer.setVisibility(View.VISIBLE);
                mCurrentIndex = 0;
                mCategoryAdapter = new CategoryAdapter(EditAppGroupActivity.this, mCategroyNames);
                mCategoryListView.setAdapter(mCategoryAdapter);
                //init list view
                AppGroupAdapter listAdapter = new AppGroupAdapter(EditAppGroupActivity.this, mChannelGroups.get(mCurrentIndex));
                initListView(listAdapter);
            }
        }

        @Override
        public void onCancel() {
            mApiTask = null;
            if (isFinishing()) {
                return;
            }
            // A cancelled load shows the empty tip but leaves isEmptyResult false.
            mEmptyTip.setVisibility(View.VISIBLE);
        }
    };

    private void initListView(AppGroupAdapter listAdapter) {
        mChannelListView.setVisibility(View.VISIBLE);
        mChannelListView.setAdapter(listAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Tapping the category already shown does nothing; any other position rebuilds the channel
        // adapter from the group at that same index.
        if (mCurrentIndex != position) {
            mCurrentIndex = position;
            mCategoryAdapter.setCurrentIndex(position);
            new Report.Builder(801)
                    .page(110)
                    .channelName(mCategoryAdapter.getItem(position).toString())
                    .submit();
            mCategoryAdapter.notifyDataSetChanged();
            AppGroupAdapter listAdapter = new AppGroupAdapter(EditAppGroupActivity.this, mChannelGroups.get(position));
            initListView(listAdapter);
        }
    }

    @Override
    public void onBackPressed() {
        // A load still running is cancelled before the page decides whether to leave.
        if (mApiTask != null) {
            mApiTask.cancelTask();
            mApiTask = null;
        }

        if (mMode == Mode.BATCH_MODE) {
            // check current status.
            if (!isEmptyResult && mSelectedChannels.size() < 1) {
                CustomizedToastUtil.showPrompt(R.string.group_choose_at_least_one_channel, false);
            } else {
                Intent intent = new Intent();
                intent.putExtra(MODE, mMode);
                // A fresh Group carries only the id, the name and the selection, so the result's
                // channel list is exactly mSelectedChannels.
                Group group = new Group();
                group.channels.clear();
                group.channels.addAll(mSelectedChannels);
                group.id = mGroup.id;
                group.name = mGroup.name;
                intent.putExtra("group", group);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        } else {
            updateExistingGroup();
        }
    }

    @Override
    public void onBack(View v) {
        onBackPressed();
    }

    private void updateExistingGroup() {
        // Stops repeated back presses from starting a second request while one is in flight.
        if (isCreating) {
            return;
        }
        // Example: with 3 channels at launch and 3 or fewer now, the page finishes with no request
        // and no result set; only 4 or more starts the save.
        if (mSelectedChannels.size() <= mOriginalChannelCount) {
            finish();
            return;
        }
        isCreating = true;
        mLoadingView.setVisibility(View.VISIBLE);
        // The selection is copied in order into an array for the createMultiChannels call.
        Channel[] mNewChannels = new Channel[mSelectedChannels.size()];
        int index = 0;
        for (Channel c : mSelectedChannels) {
            mNewChannels[index++] = c;
        }
        GroupDataManager.getInstance().createMultiChannels(mGroup.id, null, "g181".equals(currentGroupFromId) ? 2 : 3,
                new GroupDataManager.OnChannelBookListener() {
                    @Override
                    public void onChannelBookResult(int errorCode, Channel chn) {
                        if (isFinishing()) {
                            return;
                        }
                        if (mLoadingView != null) {
                            mLoadingView.setVisibility(View.GONE);
                        }

                        // On success the cached group in GroupDataManager takes the new selection
                        // and listeners are notified; the result carries only the mode. On failure
                        // a toast shows and the page stays open with loading hidden.
                        if (errorCode == 0) {
                            Group group = GroupDataManager.getInstance().findGroup(mGroup.id);
                            if (group != null) {
                                group.channels.clear();
                                group.channels.addAll(mSelectedChannels);
                            }
                            GroupDataManager.getInstance().notifyGroupChanged();
                            Intent intent = new Intent();
                            intent.putExtra(MODE, mMode);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            CustomizedToastUtil.showPrompt(R.string.create_channel_failed, false);
                        }
                    }
                }, 1, 0, mNewChannels
        );
    }

    /**
     * Only the id and name travel in the intent; onCreate builds a Group from them.
     */
    public static void launchForEditAppGroup(Activity activity, String gid, String gName) {
        Intent intent = new Intent(activity, EditAppGroupActivity.class);
        intent.putExtra("group_id", gid);
        intent.putExtra("group_name", gName);
        activity.startActivityForResult(intent, 0);
    }

    public static void launchForEditAppGroup(Activity activity, Group group, int mode) {
        // A clone without the news list is sent, so the serialized extra leaves that list out.
        Group copyGroup = group.cloneWithoutNewsList();
        Intent intent = new Intent(activity, EditAppGroupActivity.class);
        intent.putExtra("group", copyGroup);
        intent.putExtra(MODE, mode);
        activity.startActivityForResult(intent, EDIT_CHANNEL_IN_GROUP);
    }
}
