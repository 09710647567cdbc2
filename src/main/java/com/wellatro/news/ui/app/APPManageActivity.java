/*
 * Shows the user's app channels in a three-column grid with an add tile at the end, and switches
 * between normal and edit mode from the toolbar's right button. onCreate registers with EventBus,
 * builds the widgets, then fetches the user's groups with UserGroupListApi. The listener drops the
 * first two groups, plus any whose grouptype is "group_fake" or "group" or whose fromId is the
 * short-video id. The remaining groups become AppManageData items for the adapter. AppManageData
 * posted on the bus is inserted live, and a night-mode broadcast refreshes the last tile and the
 * system bars.
 */
package com.wellatro.news.ui.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.api.channel.UserGroupListApi;
import com.wellatro.news.data.Group;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.util.RedPointManager;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.NMAssistBroadcastUtil;
import com.wellatro.report.Report;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class APPManageActivity extends HipuBaseAppCompatActivity {
    private RecyclerView recyclerView;
    private AppManageRecycleAdapter adapter;

    private ProgressBar pgBar;
    private View emptyView;
    private FrameLayout mToolbarContainer;
    private FrameLayout mBaseToolbarContainer;
    private BroadcastReceiver mReceiverNight;

    /**
     * The adapter is given the matching AppManageFragment.AppEditStatus value, not this enum.
     */
    public enum AppEditStatus {
        STATUS_NORMAL,
        STATUS_EDIT,
        STATUS_SORT,
    }

    /**
     * Starts as null, so the first updateStatus(STATUS_NORMAL) call from initWidget gets past the
     * equality guard.
     */
    private AppEditStatus mCurStatus;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the data request so addNewGroup events reach the adapter while the
        // activity lives; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.fragment_app_manage);
        // initWidget must run before requestData, because the request listener uses pgBar,
        // emptyView and adapter.
        initWidget();
        initDebugSwitch();
        requestData();
    }

    @Override
    public int getPageEnumId() {
        return 66;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        NMAssistBroadcastUtil.unregisterNMAssistBroadcast(this, mReceiverNight);
        super.onDestroy();
    }

    @Override
    protected void onRightButtonClicked(View view) {
        // Normal goes to edit; edit (or sort) goes back to normal.
        updateStatus(mCurStatus == AppEditStatus.STATUS_NORMAL ? AppEditStatus.STATUS_EDIT : AppEditStatus.STATUS_NORMAL);
    }

    @Override
    protected void onBack(View view) {
        onBackPressed();
    }

    private void initWidget() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_appmanage);
        adapter = new AppManageRecycleAdapter(this, R.layout.item_app_manage, getPageEnumId());
        recyclerView.setAdapter(adapter);

        final RecyclerView.LayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);

        pgBar = ((ProgressBar) findViewById(R.id.pgbar_app_manage));
        emptyView = findViewById(R.id.empty_app_manage);

        mToolbarContainer = (FrameLayout) findViewById(R.id.toolbar_container);
        mBaseToolbarContainer = (FrameLayout) findViewById(R.id.base_toolbar_container);

        mReceiverNight = NMAssistBroadcastUtil.registerNMAssistBroadcast(this, new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the last position is rebound; after a load, that position holds the
                // ADDITION tile.
                int count = adapter.getItemCount();
                if (count > 0) {
                    adapter.notifyItemChanged(count - 1);
                }
                SystemBarUtils.updateTranslucentBar(APPManageActivity.this,
                        mToolbarContainer, mBaseToolbarContainer, NightModeConfig.getInstance().getNightMode());
            }
        });

        TextView tvEmpty = (TextView) findViewById(R.id.empty_tip);
        tvEmpty.setText(getResources().getString(R.string.network_error_not_commit));

        SystemBarUtils.updateTranslucentBar(this, mToolbarContainer, mBaseToolbarContainer, NightModeConfig.getInstance().getNightMode());

        setToolbarTitleText(getResources().getString(R.string.app_center_text2));
        // Sets the right-button text and the adapter mode for the first time.
        updateStatus(AppEditStatus.STATUS_NORMAL);
    }

    private void requestData() {
        // The spinner shows, and the empty view stays hidden, until the request finishes.
        pgBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        BaseTaskListener listener = new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                if (task instanceof UserGroupListApi) {
                    pgBar.setVisibility(View.GONE);
                    UserGroupListApi apiTask = (UserGroupListApi) task;
                    // Both the transport result and the API result must succeed; otherwise the
                    // empty view with the network-error tip is shown.
                    if (!apiTask.getResult().isSuccessful() || !apiTask.getAPIResult().isSuccessful()) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        List<Group> groups = apiTask.getResultList();
                        if (groups == null) {
                            groups = new ArrayList<>();
                        }
                        // With fewer than two groups nothing is skipped, so a single group stays
                        // and is still filtered below.
                        if (groups.size() >= 2) {
                            // skip the first two groups
                            groups.remove(0);
                            groups.remove(0);
                        }
                        // Iterator.remove lets groups be dropped during the walk without a
                        // ConcurrentModificationException.
                        Iterator<Group> iterator = groups.iterator();
                        while (iterator.hasNext()) {
                            Group group = iterator.next();
                            if ("group_fake".equals(group.grouptype) || "group".equals(group.grouptype) || Group.FROMID_SHORTVIDEO.equals(group.fromId)) {
                                iterator.remove();
                            }
                        }
                        List<AppManageData> appList = convertGroupsToManageDatas(groups);
                        adapter.setAll(appList);
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        };
        UserGroupListApi api = new UserGroupListApi(listener);
        api.dispatch();
    }

    private List<AppManageData> convertGroupsToManageDatas(List<Group> groups){
        List<AppManageData> appList = new ArrayList<>();
        for (Group group : groups) {
            AppManageData appData = new AppManageData(group, AppManageData.Type.NORMAL);
            // Here numOfNew is a 0 or 1 red-point flag, not a count.
            appData.numOfNew = RedPointManager.getInstance().needRedPointForApp(group) ? 1 : 0;
            appList.add(appData);
        }
        // trailing addition item
        AppManageData appCenterItem = new AppManageData(
                new Group(),
                AppManageData.Type.ADDITION,
                RedPointManager.getInstance().needRedPointForAppCenter() ? 1 : 0
        );
        appList.add(appCenterItem);
        return appList;
    }

    /**
     * Runs on the main thread because it changes the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addNewGroup(AppManageData data) {
        adapter.handleInsertGroup(data);
    }

    private void updateStatus(AppEditStatus status) {
        // Setting the status it already has does nothing, so no second edit report is sent.
        if (mCurStatus == status) return;

        mCurStatus = status;
        switch (status) {
            case STATUS_NORMAL:
                updateStatusNormal();
                break;
            case STATUS_EDIT:
                updateStatusEdit();
                break;
            case STATUS_SORT:
                updateStatusSort();
                break;
            default:
                updateStatusNormal();
                break;
        }
    }

    private void updateStatusNormal() {
        setToolbarRightButtonText(getResources().getString(R.string.edit_channel));
        adapter.setCurStatus(AppManageFragment.AppEditStatus.STATUS_NORMAL);
    }

    private void updateStatusEdit() {
        setToolbarRightButtonText(getResources().getString(R.string.finish_edit_channel));
        adapter.setCurStatus(AppManageFragment.AppEditStatus.STATUS_EDIT);
        // Each switch into edit mode submits one report with action "edit".
        new Report.Builder(801)
                .page(getPageEnumId())
                .actionId("edit")
                .card(0).submit();
    }

    private void updateStatusSort() {
    }

    private void initDebugSwitch() {
    }

    public static void launchActivity(Context context) {
        Intent i = new Intent(context, APPManageActivity.class);
        context.startActivity(i);
    }
}
