/*
 * Shows one group of channels for preview, either as a web page in a YdWebViewFragment or as a
 * native AppBaseFragment, and lets the user subscribe to it, edit, share or delete it. onCreate
 * first records the current group ids held by CommonBusinessModule. It then reads the ids from the
 * intent or saved state and looks the group up in GlobalDataCache, falling back to an asynchronous
 * GetPreviewGroupApi request. updateUi then styles the toolbar and attaches a fragment, or reuses
 * the current one when its class matches. mGroup is the state everything else reads, and the
 * global current-group ids overwritten for native fragments are put back in onDestroy. A weakly
 * held handler polls the web fragment's history every two seconds to show or hide the exit button.
 */
package com.wellatro.news.ui.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatro.customwidgets.layout.EditDeleteBottomPanel;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.group.GetPreviewGroupApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.event.channel.InterestAllDeleteEvent;
import com.wellatro.news.event.channel.PreviewGroupCreateEvent;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.HipuBaseFragment;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.YdWebViewFragment;
import com.wellatro.news.ui.navibar.GroupCreateActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.appfragments.AppBaseFragment;
import com.wellatro.news.ui.navibar.appfragments.AppGroupCommonFragment;
import com.wellatro.news.ui.navibar.appfragments.AppGroupFakeGroupFragment;
import com.wellatro.news.ui.navibar.appfragments.AppGroupWithoutTitleInPreviewFragment;
import com.wellatro.news.ui.navibar.navigation.ChannelEnterManager;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.ui.share2.business.adapter.GroupShareDataAdapter;
import com.wellatro.news.util.AnimationUtil;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.PopupTipsManager;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.report.Report;
import com.wellatro.video.VideoManager;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as host for AppBaseFragment, and as the go-back target of the two fragment types that
 * hide the title; their goBack calls land in onBackPressed.
 */
public class AppPreviewActivity extends HipuBaseAppCompatActivity
        implements AppBaseFragment.HostActivityRequirement,
        AppGroupWithoutTitleInPreviewFragment.GoBackProcessor,
        AppGroupFakeGroupFragment.GoBackProcessor
{
    public static final String TAG = AppPreviewActivity.class.getSimpleName();
    /**
     * A colour resource id rather than a colour value, so it must be resolved through
     * getResources().getColor before use.
     */
    private static final int DEFAULT_BG_COLOR = R.color.navi_bar_bg;
    /**
     * The only message code MyHandler acts on; it triggers updateButtons after the delay set in
     * startWebCanBackQuery.
     */
    private static final int MSG_QUERY_WEB_HISTORY = 1001;
    private TextView mTitleView;
    private FrameLayout mToolbarContainer;
    private Toolbar mToolbar;
    private ImageView mExitButton;
    private ImageView mEditButton;
    private FrameLayout mSubscribeHint;
    private FrameLayout mSubscribeButton;
    private TextView mSubscribeTextView;
    private ProgressBar mSubscribeProgressBar;

    private EditDeleteBottomPanel mBottomPanel;
    private HipuBaseFragment mCurrentFragment;
    private Group mGroup;
    private String mGroupId;
    private String mGroupFromId;
    /**
     * mPreGroupId and mPreGroupFromId hold the global current-group ids as they were before this
     * activity started; setNativeFragmentData overwrites the globals and onDestroy restores them
     * from these.
     */
    private String mPreGroupId;
    private String mPreGroupFromId;
    /**
     * Compared with the SET_TO_CHANNEL action in setNativeFragmentData to decide whether to jump
     * to mDefaultChannelId.
     */
    private String mAction;
    private String mDefaultChannelId;
    /**
     * Used only when the web fragment is first set up, where it replaces the first channel's URL;
     * switchWebFragmentData ignores it.
     */
    private String mTargetWebUrl;
    private View mLoadingView;
    private View mEmptyTip;
    /**
     * page and card come from intent extras, default to 0, and are passed only into the group
     * reports.
     */
    private int page = 0;
    private int card = 0;

    /**
     * Written by getToolbarBackgroundColor and read by useDefaultGroupBgColor, so the colour must
     * be computed before the flag is checked.
     */
    private boolean mUseDefaultGroupBgColor = true;
    /**
     * Stays 0 until getGroupFromGroupId sets it; the value depends on whether a from id was
     * supplied, and it is reported as the page of every 801 report.
     */
    private int pageEnumid = 0;
    /**
     * The handler holds the activity only weakly, so a pending delayed poll does not keep a
     * destroyed activity reachable.
     */
    private final MyHandler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Captured before anything in this activity writes these globals; onDestroy writes them
        // back.
        mPreGroupId = CommonBusinessModule.getInstance().currentGroupId;
        mPreGroupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
        // Runs before super.onCreate, so mGroup is already known to overridden hooks such as
        // implementTranslucentBarBaseOnBaseActivity that read it.
        getData(savedInstanceState);
        super.onCreate(savedInstanceState);
        printLog("onActivityCreate: ");
        setContentView(R.layout.activity_app_preview);
        // Widgets must exist before getDataForGroup, because the server path fades in mLoadingView
        // and updateUi writes to the toolbar views.
        initWidgets();
        getDataForGroup();
        // Does nothing while mGroup is still null; in that case onTaskFinished calls it again once
        // the request succeeds.
        updateUi();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent is what lets getDataFromIntent see the new extras.
        setIntent(intent);
        printLog("onNewIntent: ");
        // Passing null forces the intent path, so the ids come from the new intent and not from
        // any saved state.
        getData(null);
        getDataForGroup();
        updateUi();
        // Entering the page is reported here explicitly, because autoReportEnter returns false.
        reportEnterPage();
    }

    @Override
    protected boolean autoReportEnter() {
        return false;
    }

    /**
     * After recreation only the two ids are restored; action, channel id, web URL, page and card
     * keep their field defaults of null and 0.
     */
    private void getData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            getDataFromIntent();
        } else {
            getDataFromSavedInstance(savedInstanceState);
        }
        // Looked up again on every call, so a new intent replaces the group; a null result sends
        // getDataForGroup to the server.
        mGroup = getGroupFromGroupId(mGroupId, mGroupFromId);
    }

    private void getDataForGroup() {
        // With no local group an asynchronous fetch starts; updateForceDocId then does nothing,
        // which is why onTaskFinished calls it again.
        if (mGroup == null) {
            getDataFromServer();
        }
        updateForceDocId();
    }

    private void getDataFromIntent() {
        mGroupId = getIntent().getStringExtra("group_id");
        mGroupFromId = getIntent().getStringExtra("group_from_id");
        mAction = getIntent().getAction();
        mDefaultChannelId = getIntent().getStringExtra("channelid");
        mTargetWebUrl = getIntent().getStringExtra("web_app_url");
        page = getIntent().getIntExtra("page_protoc", 0);
        card = getIntent().getIntExtra("card_protoc", 0);
    }

    private void getDataFromSavedInstance(Bundle savedInstanceState) {
        mGroupId = savedInstanceState.getString("group_id");
        mGroupFromId = savedInstanceState.getString("group_from_id");
    }

    /**
     * With no from id, the group is looked up among user groups by groupId. Otherwise it is looked
     * up by from id, first among user groups and then among preview groups. Each branch sets
     * pageEnumid and sends a group report, with code 1106 only when the preview list was
     * consulted; the first branch reports 1101 even when the lookup returns null.
     */
    private Group getGroupFromGroupId(String groupId, String groupFromId) {
        Group group;
        if (TextUtils.isEmpty(groupFromId)) {
            pageEnumid = 123;
            group = GlobalDataCache.getInstance().getDefaultUserData().getGroupById(groupId);
            YdReportHelper.reportGroupEventWithGroupId(1101, this.page, this.card, this.mGroupId, this.mGroupFromId, null);
        } else {
            pageEnumid = 67;
            group = GlobalDataCache.getInstance().getDefaultUserData().getGroupById(groupFromId);
            if (group != null) {
                YdReportHelper.reportGroupEventWithGroupId(1101, this.page, this.card, this.mGroupId, this.mGroupFromId, null);
            } else {
                group = GlobalDataCache.getInstance().getDefaultUserData().getPreviewGroupById(groupFromId);
                YdReportHelper.reportGroupEventWithGroupId(1106, this.page, this.card, this.mGroupId, this.mGroupFromId, null);
            }
        }
        return group;
    }

    @Override
    public int getPageEnumId() {
        return pageEnumid;
    }

    private void getDataFromServer() {
        // The loading view is faded out in onTaskFinished; a cancelled request leaves it showing
        // under the empty tip.
        AnimationUtil.doFadeInAnimation(mLoadingView);
        GetPreviewGroupApi mApiTask = new GetPreviewGroupApi(new BaseTaskListener() {
            @Override
            public void onCancel() {
                AppPreviewActivity.this.onTaskCancel();
            }

            @Override
            public void onAllFinish(BaseTask task) {
                AppPreviewActivity.this.onTaskFinished(task);
            }
        });
        // The request is keyed by mGroupFromId alone; the returned group replaces mGroup only on
        // success.
        mApiTask.setPara(mGroupFromId, true);
        // Registered so the base activity tracks it; onTaskFinished removes it again.
        addTaskToList(mApiTask);
        mApiTask.dispatch();
    }

    private void onTaskFinished(BaseTask task) {
        // A result that arrives after finish() is dropped, so no views of a closing activity are
        // touched.
        if (isFinishing()) {
            return;
        }
        removeTaskFromList(task);
        AnimationUtil.doFadeOutAnimation(mLoadingView);
        GetPreviewGroupApi api = ((GetPreviewGroupApi) task);
        // Both the transport result and the API result must succeed; otherwise mGroup stays as it
        // was (null on this path), and the empty tip is shown.
        if (api.getResult().isSuccessful() && api.getAPIResult().isSuccessful()) {
            mGroup = api.getGroup();
        }
        // A group with no channels is treated like a failed load: the subscribe hint is hidden and
        // the empty tip shown.
        if (mGroup == null || mGroup.channels.isEmpty()) {
            mSubscribeHint.setVisibility(View.GONE);
            mEmptyTip.setVisibility(View.VISIBLE);
            return;
        }
        // Missing ids are filled from the requested from id. For example, a reply with empty id
        // and fromId for request X ends with both set to X, so saved state and later lookups use
        // X.
        if (TextUtils.isEmpty(mGroup.fromId)) {
            mGroup.fromId = mGroupFromId;
        }
        if (TextUtils.isEmpty(mGroup.id)) {
            mGroup.id = mGroupFromId;
        }
        updateForceDocId();
        updateUi();
    }

    /**
     * Cancellation shows the same empty state as a failed or empty result.
     */
    private void onTaskCancel() {
        if (isFinishing()) {
            return;
        }
        mSubscribeHint.setVisibility(View.GONE);
        mEmptyTip.setVisibility(View.VISIBLE);
    }

    /**
     * Only when CacheUtil already holds a force doc id is that id bound to the first channel of
     * the group's full channel list from GroupDataManager. A null or empty list, or a null first
     * channel, leaves it untouched.
     */
    private void updateForceDocId() {
        if (mGroup != null) {
            List<Channel> channels = GroupDataManager.getInstance().getFullChnList(mGroup.id);
            if (channels != null && !channels.isEmpty() && channels.get(0) != null
                    && CacheUtil.getForceDocId() != null) {
                CacheUtil.setForceDocIdInChannelId(channels.get(0).id);
            }
        }
    }

    /**
     * Most views are null-checked before use, but mBottomPanel is used directly, so the layout
     * must contain edit_delete_panel.
     */
    private void initWidgets() {
        mExitButton = findViewById(R.id.left_button);
        mEditButton = findViewById(R.id.right_button);
        mTitleView = findViewById(R.id.title_view);
        mToolbarContainer = findViewById(R.id.toolbar_container);
        mToolbar = findViewById(R.id.toolbar);
        mSubscribeHint = findViewById(R.id.subscribe_hint);
        mSubscribeButton = findViewById(R.id.subscribeBtn);
        mSubscribeTextView = findViewById(R.id.subscribeTv);
        mSubscribeProgressBar = findViewById(R.id.progress);
        mLoadingView = findViewById(R.id.app_preview_loading);
        mEmptyTip = findViewById(R.id.emptyTip);
        mBottomPanel = findViewById(R.id.edit_delete_panel);

        if (mExitButton != null) {
            // This button is made visible only by updateButtons while the web page has history;
            // tapping it closes the whole activity rather than stepping back a page.
            mExitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YdReportHelper.reportGroupEventWithGroupId(1105,
                            67,
                            mGroup.id,
                            mGroup.fromId,
                            0);
                    finish();
                }
            });
        }
        if (mSubscribeButton != null) {
            mSubscribeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSubscribeButtonClicked();
                }
            });
        }
        if (mEditButton != null) {
            mEditButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEditButtonClicked();
                }
            });
        }
        if (mToolbar != null) {
            // The toolbar becomes the support action bar with its own title hidden, because
            // mTitleView shows the group name.
            setSupportActionBar(mToolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
            }

            if (mToolbar != null) {
                // Navigation goes through onBack to onBackPressed, so full-screen video and web
                // history are handled before the activity closes.
                mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBack(v);
                    }
                });
            }
        }

        mBottomPanel.setOnButtonClickListener(new EditDeleteBottomPanel.OnButtonClickListener() {
            @Override
            public void onEditButtonClick() {
                GroupCreateActivity.launchForEdit(AppPreviewActivity.this, mGroup);
                new Report.Builder(801).page(getPageEnumId()).actionId("edit")
                        .submit();
            }

            @Override
            public void onShareButtonClick() {
                if (mGroup == null) {
                    return;
                }
                new Report.Builder(801).page(getPageEnumId()).actionId("share")
                        .submit();
                // The panel is hidden before the share sheet opens, so the two are not shown
                // together.
                mBottomPanel.hide();
                GroupShareDataAdapter shareDataAdapter = new GroupShareDataAdapter(mGroup);
                // Marks the shared group as an interest group for GroupShareDataAdapter.
                shareDataAdapter.setIsInterest(true);
                ShareFragment shareFragment = ShareFragment.newInstance(new ShareFragment.ArgumentBuilder().shareDataAdapter(shareDataAdapter));
                shareFragment.show(getSupportFragmentManager(), null);
            }

            @Override
            public void onEditCancelClick() {
                //do nothing
            }

            @Override
            public void onDeleteButtonClick() {
                //do nothing
            }

            @Override
            public void onDeleteCancelClick() {
                new Report.Builder(801).page(getPageEnumId()).actionId("cancel")
                        .submit();
            }

            @Override
            public void onDeleteConfirmClick() {
                if (mGroup == null) {
                    return;
                }
                // The panel shows a loading state until the delete callback calls loadingFinish.
                mBottomPanel.loadingStart();
                new Report.Builder(801).page(getPageEnumId()).actionId("succeed").submit();
                String[] ids = new String[]{mGroup.id};
                GroupDataManager.getInstance().deleteGroup(ids, new GroupDataManager.OnGroupRemoveListener() {
                    @Override
                    public void onChannelGroupDelete(int error, String info) {
                        // The sticky event is posted before the isFinishing check, so it is sent
                        // even if the activity has already closed, and sticky delivery lets
                        // subscribers registered later still receive it.
                        if (!GroupDataManager.getInstance().shouldAddFakeInterestFolder()) {
                            EventBus.getDefault().postSticky(new InterestAllDeleteEvent(true));
                        }
                        if (isFinishing()) {
                            return;
                        }
                        mBottomPanel.loadingFinish();
                        // Error code 0 means the group was deleted and the preview closes; any
                        // other code keeps the activity open with a failure toast.
                        if (error == 0) {
                            finish();
                            mBottomPanel.hide();
                        } else {
                            CustomizedToastUtil.showPrompt(ResourceUtil.getString(R.string.delete_fail), false);
                        }
                    }
                });
            }
        });
    }

    private void onSubscribeButtonClicked() {
        if (mGroup == null) {
            return;
        }
        // The button stays disabled and shows a spinner until onGroupCreated; it is enabled again
        // only when creation fails, so a subscribed group cannot be added twice from here.
        mSubscribeButton.setEnabled(false);
        mSubscribeTextView.setVisibility(View.GONE);
        mSubscribeProgressBar.setVisibility(View.VISIBLE);
        // A new group is created from this group's name and from id; the two nulls are passed for
        // createGroup's other arguments.
        GroupDataManager.getInstance().createGroup(mGroup.name, mGroup.fromId, null, null, new GroupDataManager.OnGroupCreatedListener() {
            @Override
            public void onChannelGroupCreate(int errorCode, Group newGroup) {
                onGroupCreated(errorCode, newGroup);
            }
        });
        // Reported as soon as the request is sent, before its result is known.
        YdReportHelper.reportGroupEventWithGroupId(1100,
                67,
                mGroup.id,
                mGroup.fromId,
                0);
    }

    private void onEditButtonClicked() {
        if (mGroup == null) {
            return;
        }
        // Opens the edit/share/delete panel; the group's existence is checked first because every
        // panel action works on mGroup.
        mBottomPanel.show();
        new Report.Builder(801).page(pageEnumid).actionId("more").submit();
    }

    /**
     * The text and spinner are restored whatever the outcome, but the button is re-enabled only on
     * a nonzero error code.
     */
    private void onGroupCreated(int errorcode, Group newGroup) {
        mSubscribeTextView.setVisibility(View.VISIBLE);
        mSubscribeProgressBar.setVisibility(View.GONE);
        if (errorcode == 0) {
            onGroupCreateSuccess(newGroup);
        } else {
            onGroupCreateFail();
            mSubscribeButton.setEnabled(true);
        }

        // PreviewGroupCreateEvent is posted whenever a group object comes back, even alongside a
        // nonzero error code.
        if (newGroup != null) {
            EventBus.getDefault().post(new PreviewGroupCreateEvent(newGroup));
        }
    }

    private void onGroupCreateSuccess(Group newGroup) {
        // Restyles the button as already added and slides the hint away over 500 ms, so the
        // success state stays until updateWidgets shows an unsubscribed group again.
        mSubscribeButton.setBackgroundResource(R.drawable.black_grey_bt);
        mSubscribeTextView.setText(getResources().getText(R.string.app_added));
        mSubscribeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        AnimationUtil.doOutAnimation(
                mSubscribeHint,
                500,
                R.anim.slide_out_to_bot,
                null,
                AnimationUtil.InterpolatorType.NONE
        );
        // PopupTipsManager decides whether the guide may show; marking it shown right after
        // displaying it limits how often it appears.
        if (PopupTipsManager.getInstance().allowAddGroupTip()) {
            showAddGroupGuidePopup();
            PopupTipsManager.getInstance().markAddGroupTipShown();
        }
        EventBus.getDefault().post(AppManageData.createNewGroupEvent(newGroup));
    }

    private void showAddGroupGuidePopup() {
        // The popup is added to the decor view so it covers the whole window, toolbar included; it
        // starts GONE so the fade-in is what reveals it, and a tap fades it out.
        final View popup = LayoutInflater.from(this).inflate(R.layout.popup_add_group_guide, null);
        popup.setVisibility(View.GONE);
        ((ViewGroup) getWindow().getDecorView()).addView(popup);
        AnimationUtil.doFadeInAnimation(popup);
        popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationUtil.doFadeOutAnimation(popup);
            }
        });
    }

    private static void onGroupCreateFail() {
        CustomizedToastUtil.showPrompt(R.string.app_add_fail, false);
    }

    private void updateUi() {
        // The first call with a group creates a fragment; later calls, from onNewIntent or a
        // finished request, go through switchFragment to reuse it where possible.
        if (mGroup != null) {
            updateWidgets();
            if (mCurrentFragment == null) {
                startFragment();
            } else {
                switchFragment();
            }
        }
    }

    private void updateWidgets() {
        // Hides the exit button on every refresh; only updateButtons shows it again.
        mLoadingView.setVisibility(View.GONE);

        if (mExitButton != null) {
            mExitButton.setVisibility(View.GONE);
        }

        // Unsubscribed groups get the add hint with its label, icon and green background, which
        // also undoes the added styling left by an earlier success.
        if (!mGroup.mIsGroupSubscribed) {
            mSubscribeHint.setVisibility(View.VISIBLE);
            mSubscribeTextView.setText(getResources().getString(R.string.app_recommend_add_to_homepage));
            mSubscribeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.explore_ch_icon_add, 0, 0, 0);
            mSubscribeButton.setBackgroundResource(R.drawable.green_bt);
        } else {
            mSubscribeHint.setVisibility(View.GONE);
        }

        if (mTitleView != null) {
            mTitleView.setText(mGroup.name);
        }

        if (mEditButton != null) {
            if ("group".equalsIgnoreCase(mGroup.grouptype)) {
                //the edit button only for group type
                mEditButton.setVisibility(View.VISIBLE);
            } else {
                mEditButton.setVisibility(View.GONE);
            }
        }

        updateToolbarContainerBackground();
    }

    private void updateToolbarContainerBackground() {
        // Returns early when any of the three toolbar views is missing, leaving the toolbar as it
        // is.
        if (mToolbar == null || mToolbarContainer == null || mTitleView == null) {
            return;
        }
        // Must be computed before the flag check, because this call sets mUseDefaultGroupBgColor.
        // For example, bgColor "#FF3366" parses and gives white icons on that colour, while "zzz"
        // makes Color.parseColor throw and falls back to navi_bar_bg with black icons.
        int backgroundColor = getToolbarBackgroundColor(mGroup);
        // web groups, or groups whose background color cannot be obtained, use the default color
        if (!useDefaultGroupBgColor(mGroup)) {
            mToolbarContainer.setBackgroundColor(backgroundColor);
            mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.selector_big_back_white_button));
            mTitleView.setTextColor(getResources().getColor(R.color.text_white));
            // White status bar text is paired with the custom background, just as the white back
            // icon and title are.
            setStatusBarTextColorWhite();
        } else {
            mToolbarContainer.setBackgroundColor(getResources().getColor(DEFAULT_BG_COLOR));
            mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.selector_big_back_black_button));
            mTitleView.setTextColor(getResources().getColor(R.color.text_black));
            setStatusBarTextColorBlack();
        }
    }

    private void setStatusBarTextColorWhite() {
        // Where the status bar text colour cannot be changed, both colour variants add the same
        // cover view to the base toolbar container instead.
        if (SystemBarUtils.supportChangeStatusBarTextColor()) {
            SystemBarUtils.setStatusBarTextColorWhite(this);
        } else {
            // set status bar cover view
            SystemBarUtils.addStatusBarCover(getBaseToolbarContainer());
        }
    }

    private void setStatusBarTextColorBlack() {
        if (SystemBarUtils.supportChangeStatusBarTextColor()) {
            SystemBarUtils.setStatusBarTextColorBlack(this);
        } else {
            // set status bar cover view
            SystemBarUtils.addStatusBarCover(getBaseToolbarContainer());
        }
    }

    //web group or the background color cannot be obtained, use the default color
    private boolean useDefaultGroupBgColor(Group group) {
        // A web group uses the default colours even when its bgColor parses.
        return mUseDefaultGroupBgColor || isWebGroup(group);
    }

    private int getToolbarBackgroundColor(Group group) {
        try {
            int colorInt;
            // An empty or "null" color is treated like one that cannot be obtained. The flag
            // becomes true, so navi_bar_bg is paired with the default dark styling.
            if (TextUtils.isEmpty(group.bgColor) || "null".equalsIgnoreCase(group.bgColor)) {
                colorInt = getResources().getColor(R.color.navi_bar_bg);
                mUseDefaultGroupBgColor = true;
                return colorInt;
            } else {
                colorInt = Color.parseColor(mGroup.bgColor);
            }
            mUseDefaultGroupBgColor = false;
            return colorInt;
        } catch (IllegalArgumentException | NullPointerException e) {
            int colorInt = getResources().getColor(R.color.navi_bar_bg);
            mUseDefaultGroupBgColor = true;
            return colorInt;
        }
    }

    private void startFragment() {
        createFragment(mGroup);
        // createFragment can leave no fragment, for example a web group with no channels or no
        // fallback group, and then nothing is launched.
        if (mCurrentFragment == null) {
            return;
        }
        printLog("startFragment: " + mCurrentFragment.getClass());
        setFragmentData(mGroup, mCurrentFragment);
        launchFragment(mCurrentFragment);
    }

    private void createFragment(Group group) {
        if (isWebGroup(group)) {
            createWebViewFragment(group);
        } else {
            createNativeFragment(group);
        }
    }

    private void createWebViewFragment(Group group) {
        // The web URL is taken from the first channel, so a web fragment is created only when
        // there is one; the first history poll is also scheduled here.
        if (!group.channels.isEmpty()) {
            mCurrentFragment = new YdWebViewFragment();
            startWebCanBackQuery();
        }
    }

    public void createNativeFragment(Group group) {
        // With no group given, the first user group is used, unless that group has from id "g181"
        // and a null channel list.
        if (group == null) {
            List<Group> groups = GlobalDataCache.getInstance().getDefaultUserData().getUserGroups();
            if (groups == null || groups.isEmpty()) {
                return;
            }
            group = groups.get(0);
            if ("g181".equals(group.fromId) && group.channels == null) {
                return;
            }
        }
        if (group == null) {
            return;
        }

        mCurrentFragment = createAppBaseFragmentFromGroup(group);
    }

    @NonNull
    private AppBaseFragment createAppBaseFragmentFromGroup(@NonNull Group group) {
        // Unsubscribed groups always get the common fragment whatever their type. A subscribed
        // "group_fake" group gets AppGroupFakeGroupFragment, which launchFragment then shows
        // without the title.
        if (!group.mIsGroupSubscribed) {
            return new AppGroupCommonFragment();
        } else if ("groupext5".equalsIgnoreCase(group.grouptype)) {
            return new AppGroupWithoutTitleInPreviewFragment();
        } else if ("group_fake".equalsIgnoreCase(group.grouptype)) {
            return new AppGroupFakeGroupFragment();
        } else {
            return new AppGroupCommonFragment();
        }
    }

    private void setFragmentData(Group group, HipuBaseFragment fragment) {
        if (isWebGroup(group)) {
            setWebFragmentData(group, fragment);
        } else {
            setNativeFragmentData(group, fragment);
        }
    }

    private void setWebFragmentData(Group group, HipuBaseFragment fragment) {
        YdWebViewFragment webViewFragment = (YdWebViewFragment) fragment;
        final Bundle b = new Bundle();
        // The web page is told the combined top inset in pixels; for example, a 72 px status bar
        // plus a 168 px toolbar gives 240.
        int statusBarHeight = SystemBarUtils.getStatusBarHeight();
        int toolBarHeight = getResources().getDimensionPixelSize(R.dimen.toolbar_height);
        int topHeight = statusBarHeight + toolBarHeight;
        b.putInt("toolbar_height", topHeight);
        // A URL passed in the intent takes priority over the group's first channel.
        b.putString("url", TextUtils.isEmpty(mTargetWebUrl) ? group.channels.get(0).url : mTargetWebUrl);
        webViewFragment.setArguments(b);
        webViewFragment.setGroup(group);
        webViewFragment.showMaskWhenCreate();
    }

    private void setNativeFragmentData(Group group, HipuBaseFragment fragment) {
        AppBaseFragment nativeFragment = (AppBaseFragment) fragment;
        // Makes this group the global current group; onDestroy restores the previous ids.
        CommonBusinessModule.getInstance().currentGroupId = group.id;
        CommonBusinessModule.getInstance().currentGroupFromId = group.fromId;
        nativeFragment.setGroupId(group.id, group.fromId);
        // For the SET_TO_CHANNEL action, ChannelEnterManager is told to open mDefaultChannelId
        // within this group.
        if ("com.wellatro.action.SET_TO_CHANNEL".equals(mAction)) {
            ChannelEnterManager.getInstance().setJumpToChannel(group.fromId, mDefaultChannelId);
        }
    }

    private void launchFragment(HipuBaseFragment fragment) {
        if (fragment == null) {
            return;
        }
        boolean showTitle = true;
        // These two fragment types supply their own header, so the activity title is hidden for
        // them.
        if ((fragment instanceof AppGroupWithoutTitleInPreviewFragment)
                || (fragment instanceof AppGroupFakeGroupFragment)) {
            showTitle = false;
        }
        if (mTitleView != null) {
            mTitleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        }
        // The commit runs synchronously and tolerates a saved state, so a server result arriving
        // after onSaveInstanceState can still attach the fragment.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frag_content, fragment)
                .commitNowAllowingStateLoss();
    }

    private void switchFragment() {
        // createFragment builds a fresh candidate and its class is compared with the old one. If
        // they match, the old instance is kept, the candidate is discarded and only the data
        // changes. Otherwise the candidate replaces it, as when a native common fragment gives way
        // to a web group.
        HipuBaseFragment mPreFragment = mCurrentFragment;
        createFragment(mGroup);
        if (mPreFragment.getClass() == mCurrentFragment.getClass()) {
            mCurrentFragment = mPreFragment;
            switchFragmentData(mGroup, mCurrentFragment);
        } else {
            setFragmentData(mGroup, mCurrentFragment);
            launchFragment(mCurrentFragment);
        }
    }

    private void switchFragmentData(Group group, HipuBaseFragment fragment) {
        if (isWebGroup(group)) {
            switchWebFragmentData(group, fragment);
        } else {
            switchNativeFragmentData(group, fragment);
        }
    }

    /**
     * Reuse loads the first channel's URL directly and shows the mask again, rather than setting
     * arguments as on first creation.
     */
    private void switchWebFragmentData(Group group, HipuBaseFragment fragment) {
        YdWebViewFragment webViewFragment = (YdWebViewFragment) fragment;
        webViewFragment.loadUrl(group.channels.get(0).url);
        webViewFragment.setGroup(mGroup);
        webViewFragment.showMask();
    }

    private void switchNativeFragmentData(Group group, HipuBaseFragment fragment) {
        setNativeFragmentData(group, fragment);
    }

    private boolean isWebGroup(Group group) {
        // Only a "groupurl" group with a non-null channel list counts as web; a null group never
        // does.
        return group != null
                && group.channels != null
                && "groupurl".equalsIgnoreCase(group.grouptype);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // mGroup's ids are preferred, so ids filled in from a server reply survive recreation.
        outState.putString("group_id", mGroup != null ? mGroup.id : mGroupId);
        outState.putString("group_from_id", mGroup != null ? mGroup.fromId : mGroupFromId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected boolean needSaveState() {
        return true;
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        // The same toolbar layout is returned whether or not the group is subscribed.
        if (mGroup == null || !mGroup.mIsGroupSubscribed) {
        }
        return R.layout.toolbar_left_right_image_layout;
    }

    @Override
    protected boolean allowSwipeBack() {
        return false;
    }

    @Override
    protected int getCoverLayoutId() {
        return R.layout.cover_app_preview_activity_layout;
    }

    @Override
    protected boolean implementTranslucentBarBaseOnBaseActivity() {
        // groupext5 and fake groups don't use the base activity's translucent bar
        if (mGroup != null &&
                ("groupext5".equalsIgnoreCase(mGroup.grouptype) ||
                        "group_fake".equalsIgnoreCase(mGroup.grouptype))) {
            return false;
        }
        return super.implementTranslucentBarBaseOnBaseActivity();
    }

    @Override
    protected void onBack(View b) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // With no fragment, back behaves as usual. Otherwise full-screen video is left first, then
        // a web group steps back one page. If no history is left after that step, the exit button
        // is hidden and polling restarts. Anything else closes normally.
        if (mCurrentFragment == null) {
            super.onBackPressed();
            return;
        }
        if (VideoManager.getInstance().isFullScreen()) {
            VideoManager.getInstance().disableFullScreen();
            return;
        }
        if (isWebGroup(mGroup) && mCurrentFragment instanceof YdWebViewFragment) {
            YdWebViewFragment webViewFragment = (YdWebViewFragment) mCurrentFragment;
            if (webViewFragment.canGoBack()) {
                webViewFragment.goBack();
                if (!webViewFragment.canGoBack()) {
                    startWebCanBackQuery();
                    if (mExitButton != null) {
                        mExitButton.setVisibility(View.GONE);
                    }
                }
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Without page and card extras, reports from this launch use 0 for both.
     */
    public static void launchActivity(Context context, Group group) {
        Intent intent = new Intent(context, AppPreviewActivity.class);
        intent.putExtra("group_id", group.id);
        intent.putExtra("group_from_id", group.fromId);
        context.startActivity(intent);
    }

    public static void launchActivity(Context context, int page, int card, String groupId, String groupFromId) {
        Intent intent = new Intent(context, AppPreviewActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_from_id", groupFromId);
        intent.putExtra("page_protoc", page);
        intent.putExtra("card_protoc", card);
        context.startActivity(intent);
    }

    /**
     * No group_id is sent, so the group is found by from id alone, and the given URL replaces the
     * first channel's page.
     */
    public static void launchWebActivity(Context context, int page, String groupFromId, String url) {
        Intent intent = new Intent(context, AppPreviewActivity.class);
        intent.putExtra("group_from_id", groupFromId);
        intent.putExtra("page_protoc", page);
        intent.putExtra("web_app_url", url);
        context.startActivity(intent);
    }

    @Override
    public void showBottomBar(boolean show) {
        //do nothing
    }

    @Override
    public View getBottomBarAsView() {
        return null;
    }

    private void printLog(String log) {
        // Debug output is written only when the app's log level is 2 or lower.
        if (Log.getLogLevel() <= 2) {
            android.util.Log.d(TAG, log);
        }
    }

    private void updateButtons() {
        // Called from the handler. While the web page has history the exit button shows and
        // polling stops; otherwise the button hides and another poll is scheduled. This repeats
        // every two seconds until history appears, and for a non-web fragment polling simply ends.
        if (mCurrentFragment instanceof YdWebViewFragment) {
            YdWebViewFragment fragment = (YdWebViewFragment) mCurrentFragment;
            if (fragment.canGoBack()) {
                if (mExitButton != null) {
                    mExitButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (mExitButton != null) {
                    mExitButton.setVisibility(View.GONE);
                }
                startWebCanBackQuery();
            }
        }
    }

    private void startWebCanBackQuery() {
        Message msg = mHandler.obtainMessage(MSG_QUERY_WEB_HISTORY);
        // The history check runs 2000 ms later on the main thread through MyHandler.
        mHandler.sendMessageDelayed(msg, 2000);
    }

    @Override
    protected void onNightModeChanged(boolean isNightMode) {
        super.onNightModeChanged(isNightMode);
        // Colours are recomputed so the toolbar follows the new night-mode resources.
        updateToolbarContainerBackground();
    }

    @Override
    public void goBack() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each previous id is restored only if it was non-empty; otherwise the id written by this
        // activity stays in place.
        if (!TextUtils.isEmpty(mPreGroupId)) {
            CommonBusinessModule.getInstance().currentGroupId = mPreGroupId;
        }
        if (!TextUtils.isEmpty(mPreGroupFromId)) {
            CommonBusinessModule.getInstance().currentGroupFromId = mPreGroupFromId;
        }
    }

    private static class MyHandler extends Handler {
        private final WeakReference<AppPreviewActivity> mActivity;

        public MyHandler(AppPreviewActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A cleared reference means the activity is gone, and the message is dropped.
            AppPreviewActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            super.handleMessage(msg);
            // Any message code other than MSG_QUERY_WEB_HISTORY is ignored.
            if (msg.what == MSG_QUERY_WEB_HISTORY) {
                activity.updateButtons();
            }
        }
    }
}
