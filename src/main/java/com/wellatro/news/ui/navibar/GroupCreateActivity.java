/*
 * Lets the user create a new interest group from chosen channels, or edit the channel list of an
 * existing one. onCreate reads the launch intent to pick the mode, and initWidgets builds the
 * matching UI. In create mode, GroupCreateChnAdapter holds the selection state and the grid only
 * mirrors it. In edit mode the list and its adapter are never created, and the grid's
 * CreateChannelSelectedAdapter owns the channel list. onDone sends the result to the server: a
 * ChannelBatchApi diff for edits, or GroupDataManager.createGroup for new groups. Results from the
 * channel search screen are merged into whichever adapter the mode uses.
 */
package com.wellatro.news.ui.navibar;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.customwidgets.layout.SwipableVerticalLinearLayout;
import com.wellatro.news.R;
import com.wellatro.news.api.channel.ChannelBatchApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.interest.InterestChannelBridge;
import com.wellatro.news.interest.SearchChannelForInterestActivity;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.app.AppManageData;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdEditText;
import com.wellatro.report.Report;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class GroupCreateActivity extends HipuBaseAppCompatActivity implements
        SwipableVerticalLinearLayout.OnSwipingListener {
    private static final String TAG = GroupCreateActivity.class.getSimpleName();
    /**
     * Accepts only CJK ideographs in the U+4E00 to U+9FA5 range, ASCII digits and ASCII letters,
     * so spaces and punctuation are rejected. The * would also match an empty string, so
     * createModeOnDone tests for an empty name first.
     */
    private final Pattern characterRegx = Pattern
            .compile("[\u4e00-\u9fa50-9A-Za-z]*");
    private GroupCreateChnAdapter mAdapter;
    private CreateChannelSelectedAdapter mSelectedAdapter;
    /**
     * Blocks a second submit while a request is in flight. createModeOnDone clears it in its
     * callback. editModeOnDone sets it and then finishes the activity, so the flag is not cleared
     * there.
     */
    private volatile boolean isAPICalling;
    private YdEditText mChannelGroupTv;
    private boolean mIsEditMode;
    private boolean mIsDefaultGroup;
    private String mCurrentGroupName;
    private String mCurrentGroupId;
    /**
     * Set to "g181" in create mode and to an empty string in edit mode, then passed to
     * GroupCreateChnAdapter together with mCurrentGroupId.
     */
    private String mCurrentGroupFromId;
    private ListView mListView;
    private View mLoadingView;
    private GridView mGdvSelectedList;
    private String mSource;
    /**
     * Handles taps on the recommendation list, which exists only in create mode. The tap flips the
     * channel's selection in mAdapter, then copies mAdapter's selected channels into the grid so
     * both views agree.
     */
    private final AdapterView.OnItemClickListener mChannelListOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            hideKeyBoard();
            Object obj = parent.getAdapter().getItem(position);
            if (obj instanceof Channel) {
                Channel channel = (Channel) obj;
                mAdapter.toggleSelection(channel);
                mAdapter.notifyDataSetChanged();
                setSelectedListToTop();
            }
        }
    };
    /**
     * Handles taps on the selected-channel grid. In edit mode the grid adapter owns the list, so
     * the tapped channel is removed directly. In create mode the grid only mirrors mAdapter, so
     * the channel is toggled there, which deselects it, and the grid is then rebuilt.
     */
    private final AdapterView.OnItemClickListener mGdvSelectedChannelListOnItemClickerListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            hideKeyBoard();
            Object obj = parent.getAdapter().getItem(position);
            if (obj instanceof Channel) {
                Channel channel = (Channel) obj;
                if (mIsEditMode) {
                    mSelectedAdapter.removeChannel(channel);
                    adjustGridView();
                } else {
                    mAdapter.toggleSelection(channel);
                    mAdapter.notifyDataSetChanged();
                    setSelectedListToTop();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edit mode takes the group name and id from the extras. launchForEdit never sets
        // is_default_group or source, so in that path they stay false and null.
        Intent intent = getIntent();
        mIsEditMode = intent.getBooleanExtra("is_edit", false);
        if (mIsEditMode) {
            mIsDefaultGroup = intent.getBooleanExtra("is_default_group", false);
            mSource = intent.getStringExtra("source");
            mCurrentGroupName = intent.getStringExtra("group_name");
            mCurrentGroupId = intent.getStringExtra("group_id");
            mCurrentGroupFromId = "";
        } else {
            // Create mode uses the passed group id if there is one. Otherwise it looks up group
            // "g181" in the cached user data, and falls back to the literal id when that group is
            // missing. Any passed group_name extra is ignored here, because mCurrentGroupName is
            // forced to an empty string.
            String passedGroupId = intent.getStringExtra("group_id");
            if (!TextUtils.isEmpty(passedGroupId)) {
                mCurrentGroupId = passedGroupId;
            } else {
                Group defaultGroup = GlobalDataCache.getInstance().getDefaultUserData().getGroupById("g181");
                mCurrentGroupId = defaultGroup != null ? defaultGroup.id : "g181";
            }
            mCurrentGroupFromId = "g181";
            mCurrentGroupName = "";
        }
        // initWidgets calls setContentView, so it has to run before initToolbar looks up the
        // toolbar views by id.
        initWidgets();
        initToolbar();
    }

    @Override
    public int getPageEnumId() {
        // This value is also passed as the page id in the success report from createModeOnDone.
        return 18;
    }

    /**
     * Replaces the grid's contents with mAdapter's current selection. Because mAdapter is null in
     * edit mode, this may only be called in create mode.
     */
    private void setSelectedListToTop() {
        mSelectedAdapter.setSelectedList(mAdapter.getSelectedChannels());
        adjustGridView();
    }

    /**
     * Sizes the grid to fit at most three rows, one row per four channels. For example, with an
     * item height of 100px and a spacing of 10px: 0 channels gives height 0, 3 give 100, 6 give
     * 2*100+10 = 210, and 12 give 3*100+2*10 = 320. Larger lists scroll inside that height.
     */
    private void adjustGridView() {
        int channelItemHight = getResources().getDimensionPixelSize(R.dimen.group_channel_item_height);
        int channelItemVPadding = getResources().getDimensionPixelSize(R.dimen.group_channel_item_vertical_space);
        if (mSelectedAdapter.getCount() < 1) {
            ViewGroup.LayoutParams param = mGdvSelectedList.getLayoutParams();
            param.height = 0;
            mGdvSelectedList.setLayoutParams(param);
        } else if (mSelectedAdapter.getCount() <= 4) {
            ViewGroup.LayoutParams param = mGdvSelectedList.getLayoutParams();
            param.height = channelItemHight;
            mGdvSelectedList.setLayoutParams(param);
        } else if (mSelectedAdapter.getCount() <= 8) {
            ViewGroup.LayoutParams param = mGdvSelectedList.getLayoutParams();
            param.height = (channelItemHight << 1) + channelItemVPadding;
            mGdvSelectedList.setLayoutParams(param);
        } else {
            ViewGroup.LayoutParams param = mGdvSelectedList.getLayoutParams();
            param.height = (channelItemHight * 3) + (channelItemVPadding << 1);
            mGdvSelectedList.setLayoutParams(param);
        }
        // Scrolls to the last item so that a channel just added is visible.
        mSelectedAdapter.notifyDataSetChanged();
        mGdvSelectedList.smoothScrollToPosition(mSelectedAdapter.getCount() - 1);
    }

    @Override
    public void showPreviousItem() {
        // Reached through the swipe listener registered on the root layout. It closes the screen
        // with the same slide-out animation as the back button.
        finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    public void showNextItem() {

    }

    @Override
    public void onDoubleClicked() {

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes the activity first. The exit animation is then applied to
        // that finish.
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    public void onBack(View v) {
        onBackPressed();
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_channel_group_create_layout;
    }

    private void initToolbar() {
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        title.setText(mIsEditMode ? "编辑兴趣夹" : "创建兴趣夹");
        View backBtn = findViewById(R.id.toolbar_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initWidgets() {
        setContentView(R.layout.channel_group_create_layout);
        SwipableVerticalLinearLayout rootView = (SwipableVerticalLinearLayout) findViewById(R.id.rootView);
        rootView.setOnSwipingListener(this);
        TextView searchChannelTextView = (TextView) findViewById(R.id.search_channel);
        // Icon and background come from ImageUtil instead of the layout.
        searchChannelTextView.setCompoundDrawables(ImageUtil.getExploreSearchIcon(), null, null, null);
        searchChannelTextView.setBackground(ImageUtil.getButtonRankingBg());
        searchChannelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the channels already in the grid to the search screen, converted to
                // InterestChannelBridge. If the grid is empty, the search screen opens with no
                // channels. Its picks come back through onActivityResult.
                List<Channel> selectedList = mSelectedAdapter.getSelectedList();
                if (selectedList != null && !selectedList.isEmpty()) {
                    ArrayList<InterestChannelBridge> channels = new ArrayList<>(selectedList.size());
                    for (Channel channel : selectedList) {
                        channels.add(InterestChannelBridge.fromChannel(channel));
                    }
                    SearchChannelForInterestActivity.launchForGroup(GroupCreateActivity.this, channels);
                } else {
                    SearchChannelForInterestActivity.launchForGroup(GroupCreateActivity.this);
                }
            }
        });
        mLoadingView = findViewById(R.id.loadingAnimation);
        mListView = (ListView) findViewById(R.id.recommend_list);
        mChannelGroupTv = (YdEditText) findViewById(R.id.groupNameTv);
        mGdvSelectedList = (GridView) findViewById(R.id.gdv_selected_channel);
        mSelectedAdapter = new CreateChannelSelectedAdapter(this);
        mGdvSelectedList.setAdapter(mSelectedAdapter);
        mGdvSelectedList.setOnItemClickListener(mGdvSelectedChannelListOnItemClickerListener);

        // In edit mode the recommendation list and its hint are hidden. The group name is shown
        // read-only in subtitle colors chosen by night mode. Channels can then only be removed
        // from the grid or added through search.
        if (mIsEditMode) {
            mListView.setVisibility(View.GONE);
            findViewById(R.id.move_recommend_hint).setVisibility(View.GONE);
            mChannelGroupTv.getEditableText().clear();
            mChannelGroupTv.getEditableText().append(mCurrentGroupName);
            mChannelGroupTv.setFocusable(false);
            mChannelGroupTv.setFocusableInTouchMode(false);
            mChannelGroupTv.setTextColor(NightModeConfig.getInstance().getNightMode() ? getResources().getColor(R.color.create_folder_subtitle_nt) : getResources().getColor(R.color.create_folder_subtitle));
            ((TextView) findViewById(R.id.channel_group_name)).setTextColor(NightModeConfig.getInstance().getNightMode() ? getResources().getColor(R.color.create_folder_subtitle_nt) : getResources().getColor(R.color.create_folder_subtitle));
            // Hands the group id to the grid adapter. editModeOnDone later reads that adapter's
            // original list and diffs against it.
            mSelectedAdapter.setGroupId(mCurrentGroupId);
            adjustGridView();
        } else {
            mListView.setVisibility(View.VISIBLE);
            findViewById(R.id.move_recommend_hint).setVisibility(View.VISIBLE);
            // When the name field loses focus, focus-in-touch-mode is turned off again. This keeps
            // taps elsewhere on the screen from giving it focus. The cursor is shown only while
            // the field has focus.
            mChannelGroupTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        mChannelGroupTv.setFocusableInTouchMode(false);
                    }
                    mChannelGroupTv.setCursorVisible(hasFocus);
                }
            });
            // A touch turns focus-in-touch-mode back on so the field can take focus. Returning
            // false lets the EditText handle the touch as usual and open the keyboard.
            mChannelGroupTv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mChannelGroupTv.setCursorVisible(true);
                    mChannelGroupTv.setFocusableInTouchMode(true);
                    return false;
                }
            });

            mChannelGroupTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Send or Done on the soft keyboard only hides the keyboard. Creating the
                    // group still needs onDone.
                    if (actionId == EditorInfo.IME_ACTION_SEND
                            || actionId == EditorInfo.IME_ACTION_DONE
                            || actionId == 6) {
                        hideKeyBoard();
                        return true;
                    }
                    return false;
                }
            });
            // setAbsorbBackEvent is a YdEditText method, called here with true while the name is
            // being typed.
            mChannelGroupTv.setAbsorbBackEvent(true);
            mAdapter = new GroupCreateChnAdapter(this, mCurrentGroupId, mCurrentGroupFromId);
            mListView.setAdapter(mAdapter);

            mListView.setOnItemClickListener(mChannelListOnItemClickListener);
            // Any change in scroll state hides the keyboard and, through hideKeyBoard, clears
            // focus from the name field.
            mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    hideKeyBoard();
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                }
            });
            // Fills the grid with whatever mAdapter already selects when it is created.
            setSelectedListToTop();

        }
    }

    /**
     * Submits the difference between the group's original channels and the grid's current
     * channels. The activity finishes whether or not the request succeeds.
     */
    private void editModeOnDone() {
        if (isAPICalling) {
            CustomizedToastUtil.showPrompt("兴趣夹还未成功修改~", false);
            return;
        }

        // An edit that would leave the group with no channels is refused.
        if (mSelectedAdapter.getSelectedList() == null || mSelectedAdapter.getSelectedList().size() < 1) {
            CustomizedToastUtil.showPrompt(R.string.channel_empty_warning, false);
            return;
        }

        List<Channel> originChannels = mSelectedAdapter.getOriginalList();
        // With no original list to diff against, the screen closes without sending anything.
        if (originChannels == null) {
            onBackPressed();
            return;
        }
        List<Channel> addedChannels = mSelectedAdapter.generateAddedChannelList();
        List<Channel> removedChannels = mSelectedAdapter.generateRemovedChannelList();
        if (!addedChannels.isEmpty() || !removedChannels.isEmpty()) {
            isAPICalling = true;
            ChannelBatchApi channelBatchApi = new ChannelBatchApi(new BaseTaskListener() {
                @Override
                public void onAllFinish(BaseTask task) {
                    // Once the batch call completes, the loading view is shown and the activity
                    // finishes. The local group data is changed only when both the task result and
                    // the API result report success.
                    mLoadingView.setVisibility(View.VISIBLE);
                    ChannelBatchApi api = (ChannelBatchApi) task;
                    if (api.getResult().isSuccessful() && api.getAPIResult().isSuccessful()) {
                        List<String> deletedIds = api.getDeletedChnIds();
                        List<Channel> addChnList = api.getCreatedChnList();
                        // Additions are applied before removals. Both use the ids and channels the
                        // server returned, not the local lists, and listeners are then notified
                        // with the server's error code and the refreshed group.
                        GroupDataManager.getInstance().addNewChannelToInterestFolder(addChnList, mCurrentGroupId);
                        GroupDataManager.getInstance().removeOldChannelFromInterestFolder(deletedIds, mCurrentGroupId);
                        GroupDataManager.getInstance().notifyGroupChannelChanged(api.getAPIResult().getErrorCode(), GroupDataManager.getInstance().findGroup(mCurrentGroupId));
                    }
                    finish();
                }

                @Override
                public void onCancel() {
                    // empty implementation
                }
            });
            channelBatchApi.setParams(addedChannels, removedChannels, "homeChnListEdit", mCurrentGroupId);
            channelBatchApi.dispatch();
            // dispatch() runs asynchronously, so the loading view appears right after the request
            // is sent. The report code below also runs before the result arrives.
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            finish();
        }

        // finish() does not end this method, so the report is submitted on every path that reaches
        // here, whether or not a request was sent. Channel from-ids and names are joined with ';'.
        ContentValues params = new ContentValues();
        params.put("group_name", mChannelGroupTv.getText().toString().trim());
        StringBuilder fromIdBuilder = new StringBuilder();
        StringBuilder nameBuilder = new StringBuilder();
        List<Channel> channelList = mSelectedAdapter.getSelectedList();
        for (int i = 0; i < channelList.size(); i++) {
            Channel c = channelList.get(i);
            if (c != null) {
                fromIdBuilder.append(c.fromId);
                nameBuilder.append(c.name);
                if (i != channelList.size() - 1) {
                    fromIdBuilder.append(";");
                    nameBuilder.append(";");
                }
            }
        }
        params.put("channel_from_id", fromIdBuilder.toString());
        params.put("channel_name", nameBuilder.toString());
        new Report.Builder(801)
                .page(124).
                extraParams(params)
                .submit();
    }

    /**
     * Checks the name and the selection, then creates the group through GroupDataManager. The
     * activity stays open on failure so the user can correct the name and retry.
     */
    private void createModeOnDone() {
        hideKeyBoard();
        if (isAPICalling) {
            CustomizedToastUtil.showPrompt("前一个兴趣夹还未成功创建~", false);
            return;
        }

        // Checks run in a fixed order: empty, then allowed characters, then length. Each failure
        // shows its own message. The limit of 10 counts UTF-16 units, and each ideograph in the
        // allowed range is one unit.
        String groupName = mChannelGroupTv.getText().toString().trim();
        if (TextUtils.isEmpty(groupName)) {
            CustomizedToastUtil.showPrompt(R.string.channel_group_name_empty_warning, false);
            return;
        } else if (!characterRegx.matcher(groupName).matches()) {
            CustomizedToastUtil.showPrompt(R.string.channel_group_name_unsupported_character_warning, false);
            return;
        } else if (groupName.length() > 10) {
            CustomizedToastUtil.showPrompt(R.string.channel_group_name_exceed_max_length_warning, false);
            return;
        }
        // The duplicate check is skipped only when the name equals mCurrentGroupName. In create
        // mode that is always an empty string and the name here is not empty, so the check always
        // runs.
        if (!groupName.equals(mCurrentGroupName)) {
            Group group = new Group();
            group.name = groupName;
            if (GlobalDataCache.getInstance().getDefaultUserData().isInterestFolderExist(group.name)) {
                CustomizedToastUtil.showPrompt(R.string.channel_group_duplicated_name, false);
                return;
            }
        }

        List<Channel> channels = mAdapter.getSelectedChannels();
        if (channels == null || channels.isEmpty()) {
            CustomizedToastUtil.showPrompt(R.string.channel_empty_warning, false);
            return;
        }
        List<String> fromApplist = null;

        List<String> fromIdlist = new ArrayList<>();
        // The new group's from-id list holds only the id resolved in onCreate.
        fromIdlist.add(mCurrentGroupId);

        isAPICalling = true;
        final String channelGBName = groupName;
        final ContentValues cv = new ContentValues();
        StringBuilder bookedChannelIdList = new StringBuilder();
        StringBuilder searchChannelNameList = new StringBuilder();
        // Splits the selection for the success report. Channels with bSelected true give their
        // fromId to "recommend", and the rest give their name to "search". For example, channel A
        // (bSelected, fromId "x1") and channel B (not selected, name "Cars") give recommend="x1"
        // and search="Cars". Each trailing comma is removed before storing.
        for (Channel channel : channels) {
            if (channel.bSelected) {
                bookedChannelIdList.append(channel.fromId).append(',');
            } else {
                searchChannelNameList.append(channel.name).append(',');
            }
        }
        if (!TextUtils.isEmpty(bookedChannelIdList)) {
            bookedChannelIdList.deleteCharAt(bookedChannelIdList.length() - 1);
            cv.put("recommend", bookedChannelIdList.toString());
        }
        if (!TextUtils.isEmpty(searchChannelNameList)) {
            searchChannelNameList.deleteCharAt(searchChannelNameList.length() - 1);
            cv.put("search", searchChannelNameList.toString());
        }
        GroupDataManager.getInstance().createGroup(channelGBName, null, channels, fromIdlist, new GroupDataManager.OnGroupCreatedListener() {

            @Override
            public void onChannelGroupCreate(int errorCode, Group group) {
                mLoadingView.setVisibility(View.GONE);
                isAPICalling = false;
                String msg = "创建失败, 请稍后再试~";
                // On code 0, an event announces the new group, the success report is sent, the
                // home screen opens at channel "-997", and this screen closes. Code -1 shows the
                // communication error. Code 241 gets its own name message, and every other code
                // shows the generic failure text.
                if (errorCode == 0) {
                    EventBus.getDefault().post(AppManageData.createNewGroupEvent(group));
                    YdReportHelper.reportActionWithAllParamsCommit(1100, getPageEnumId(), null, null, cv);
                    NavibarHomeActivity.launchToChannel(GroupCreateActivity.this, "-997", true);
                    finish();
                } else if (errorCode == -1) {
                    CustomizedToastUtil.showPrompt(R.string.communication_error, false);
                } else {
                    if (errorCode == 241) {
                        msg = "该名称不可用，请更换名称";
                    }
                    CustomizedToastUtil.showPrompt(msg, false);
                }

            }
        });

        // The loading view is shown after createGroup is called. The report below is submitted at
        // once, whatever the outcome.
        mLoadingView.setVisibility(View.VISIBLE);

        ContentValues params = new ContentValues();
        params.put("group_name", groupName);
        StringBuilder fromIdBuilder = new StringBuilder();
        StringBuilder nameBuilder = new StringBuilder();
        for (int i = 0; i < channels.size(); i++) {
            Channel c = channels.get(i);
            if (c != null) {
                fromIdBuilder.append(c.fromId);
                nameBuilder.append(c.name);
                if (i != channels.size() - 1) {
                    fromIdBuilder.append(";");
                    nameBuilder.append(";");
                }
            }
        }
        params.put("channel_from_id", fromIdBuilder.toString());
        params.put("channel_name", nameBuilder.toString());
        new Report.Builder(801)
                .page(122).
                extraParams(params)
                .submit();
    }

    /**
     * Entry point for the done action, also reached from the toolbar's right button. It sends the
     * mode to the edit or create handler.
     */
    public void onDone(View v) {
        if (mIsEditMode) {
            editModeOnDone();
        } else {
            createModeOnDone();
        }
    }

    private boolean hideKeyBoard() {
        // Clearing focus first fires the focus listener, which hides the cursor and turns off
        // focus-in-touch-mode. The return value is the result of hideSoftInputFromWindow.
        mChannelGroupTv.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.hideSoftInputFromWindow(mChannelGroupTv.getWindowToken(), 0);
    }

    private void showKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard with SHOW_FORCED instead of attaching it to a particular view.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Handles only request code 1235 with the "channel_result" extra. A null list is
            // ignored. Each bridge is converted back to a Channel.
            if (requestCode == 1235 && data != null) {
                @SuppressWarnings("unchecked") List<InterestChannelBridge> newChannelBridges = data.getParcelableArrayListExtra("channel_result");
                if (newChannelBridges == null) {
                    return;
                }
                List<Channel> newChannels = new ArrayList<>();
                for (InterestChannelBridge newChannelBridge : newChannelBridges) {
                    newChannels.add(newChannelBridge.toChannel());
                }
                // Picks go to the adapter that owns the list in the current mode. In edit mode
                // that is the grid's adapter. In create mode it is the list adapter, and the grid
                // is then rebuilt from it.
                if (mIsEditMode) {
                    mSelectedAdapter.addNewChannels(newChannels);
                    adjustGridView();
                } else {
                    mAdapter.addUnListChannels(newChannels);
                    setSelectedListToTop();
                }
            }
        }
    }

    public static void launchForEdit(Activity activity, Group group) {
        // Does nothing for a missing or finishing activity, or for a null group. Exceptions thrown
        // by startActivity are caught and only printed.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (group == null) {
            return;
        }
        Intent intent = new Intent(activity, GroupCreateActivity.class);
        intent.putExtra("is_edit", true);
        intent.putExtra("group_id", group.id);
        intent.putExtra("group_name", group.name);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void launchForCreate(Activity activity, Group defaultGroup, int requestCode) {
        // Passes a null source, so no source extra is added.
        launchForCreate(activity, defaultGroup, null, requestCode);
    }

    public static void launchForCreate(Activity activity, Group defaultGroup, String src,
            int requestCode) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, GroupCreateActivity.class);
        // The group's id becomes the target group in create mode. group_name and is_default_group
        // are also put in, but onCreate reads only group_id when is_edit is absent.
        if (defaultGroup != null) {
            intent.putExtra("group_id", defaultGroup.id);
            intent.putExtra("group_name", defaultGroup.name);
            intent.putExtra("is_default_group", true);
        }
        try {
            if (!TextUtils.isEmpty(src)) {
                intent.putExtra("source", src);
            }
            // 0: start without waiting for a result
            if (requestCode == 0) {
                activity.startActivity(intent);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRightButtonClicked(View view) {
        // The toolbar's right button does the same thing as onDone.
        onDone(view);
    }
}
