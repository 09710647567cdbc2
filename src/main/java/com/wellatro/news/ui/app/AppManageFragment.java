/*
 * Shows the user's subscribed app groups in a three-column grid, with an edit mode for deleting
 * them. onCreateView registers with EventBus, sets up the toolbar, builds the adapter and the
 * night-mode receiver, and then requests the group list. The response, minus its first two groups,
 * becomes adapter rows followed by one add entry. mCurStatus holds the edit state and is changed
 * only through updateStatus, which relabels the toolbar button and passes the state to the
 * adapter. A back press leaves edit mode before it is allowed through, and AppManageData objects
 * posted on EventBus are inserted ahead of the add entry.
 */
package com.wellatro.news.ui.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.api.channel.UserGroupListApi;
import com.wellatro.news.data.Group;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.HipuBaseFragment;
import com.wellatro.news.ui.IBackHandler;
import com.wellatro.news.ui.IFragmentBackHandler;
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

/**
 * app管理 fragment
 */
public class AppManageFragment extends HipuBaseFragment implements IFragmentBackHandler {

    private RecyclerView recyclerView;
    private AppManageRecycleAdapter adapter;
    private ProgressBar pgBar;
    private TextView mTxtOperate;
    /**
     * Starts as null, so the first updateStatus(STATUS_NORMAL) call in initWidget gets past the
     * equality guard and applies the normal-mode label.
     */
    private AppEditStatus mCurStatus; // 当前状态
    private BroadcastReceiver mReceiverNight;
    /**
     * Page id passed to the adapter and to every report; set in initData.
     */
    private int mCurPage;

    private View fragmentView;
    private View emptyView;

    private FrameLayout mToolbarContainer;
    private FrameLayout mBaseToolbarContainer;

    public AppManageFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Lets addNewGroup receive AppManageData events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        fragmentView = inflateView(inflater, container, R.layout.fragment_app_manage);
        initTitle();
        // initData must run before initWidget because the adapter is built with mCurPage.
        // initTitle must run first too, because initWidget calls updateStatus, which writes to
        // mTxtOperate.
        initData(getArguments());
        initWidget(savedInstanceState);
        initDebugSwitch();
        // Runs last because its listener uses pgBar, emptyView and adapter, which initWidget sets.
        requestData();
        YdReportHelper.reportEnterPage(mCurPage, null);
        return fragmentView;
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_common_layout;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        NMAssistBroadcastUtil.unregisterNMAssistBroadcast(getActivity(), mReceiverNight);
        super.onDestroy();
    }

    private void initTitle() {
        Toolbar toolbar = (Toolbar) fragmentView.findViewById(R.id.toolbar);
        // Clearing both the listener and the icon leaves the toolbar with no navigation button.
        toolbar.setNavigationOnClickListener(null);
        toolbar.setNavigationIcon(null);
        TextView tvTitle = (TextView) fragmentView.findViewById(R.id.title_view);
        tvTitle.setText(getResources().getString(R.string.app_center_text2));

        mTxtOperate = (TextView) fragmentView.findViewById(R.id.right_button);
        mTxtOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the mode: NORMAL goes to EDIT, and EDIT or SORT goes back to NORMAL.
                updateStatus(mCurStatus == AppEditStatus.STATUS_NORMAL ? AppEditStatus.STATUS_EDIT : AppEditStatus.STATUS_NORMAL);
            }
        });
    }

    private void initData(Bundle arguments) {
        // The arguments bundle is ignored; the page id is fixed.
        mCurPage = 66;
    }

    private void initWidget(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) fragmentView.findViewById(R.id.recycler_appmanage);
        adapter = new AppManageRecycleAdapter(getActivity(), R.layout.item_app_manage, mCurPage);
        recyclerView.setAdapter(adapter);
        // Three tiles per row.
        RecyclerView.LayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(manager);

        pgBar = (ProgressBar) fragmentView.findViewById(R.id.pgbar_app_manage);

        emptyView = fragmentView.findViewById(R.id.empty_app_manage);

        mToolbarContainer = (FrameLayout) fragmentView.findViewById(R.id.toolbar_container);
        mBaseToolbarContainer = (FrameLayout) fragmentView.findViewById(R.id.base_toolbar_container);

        // The returned receiver is kept so onDestroy can unregister it.
        mReceiverNight = NMAssistBroadcastUtil.registerNMAssistBroadcast(getActivity(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the last row is refreshed. convertGroupsToManageDatas makes that row the
                // add entry, whose background colour depends on night mode. The count check skips
                // the refresh before data has loaded.
                int count = adapter.getItemCount();
                if (count > 0) {
                    adapter.notifyItemChanged(count - 1);
                }
                // Re-tints the translucent bar to match the new night-mode setting.
                SystemBarUtils.updateTranslucentBar(getActivity(), mToolbarContainer, mBaseToolbarContainer, NightModeConfig.getInstance().getNightMode());

            }
        });

        TextView tvEmpty = (TextView) fragmentView.findViewById(R.id.empty_tip);
        // The empty view appears only when the request fails, so its tip is the network error
        // text.
        tvEmpty.setText(getResources().getString(R.string.network_error_not_commit));


        SystemBarUtils.updateTranslucentBar(getActivity(), mToolbarContainer, mBaseToolbarContainer, NightModeConfig.getInstance().getNightMode());
        updateStatus(AppEditStatus.STATUS_NORMAL);
    }

    private void initDebugSwitch() {
    }

    // 请求数据
    private void requestData() {
        // Shows the spinner and hides the error view while the request is in flight.
        pgBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        BaseTaskListener listener = new BaseTaskListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onAllFinish(BaseTask asyncTask) {
                // Only a UserGroupListApi task is handled; any other task is ignored.
                if (asyncTask instanceof UserGroupListApi) {
                    // The spinner is hidden whether the request succeeded or failed.
                    pgBar.setVisibility(View.GONE);
                    UserGroupListApi api = (UserGroupListApi) asyncTask;
                    // Both the transport result and the API-level result must report success
                    // before the list is used.
                    if (api.getResult().isSuccessful() && api.getAPIResult().isSuccessful()) {
                        List<Group> groups = api.getResultList();

                        // 去除前两个分组
                        if (null != groups && groups.size() >= 2) {
                            // Removing index 0 twice drops the first two groups; for example, [A,
                            // B, C, D] becomes [C, D]. A list with fewer than two groups is left
                            // as it is.
                            groups.remove(0);
                            groups.remove(0);
                        }

                        List<AppManageData> datas = convertGroupsToManageDatas(groups);
                        // Replaces the adapter's whole contents with the converted rows.
                        adapter.setAll(datas);
                    } else {
                        // On failure the adapter keeps its current rows and the error view is
                        // shown.
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        UserGroupListApi api = new UserGroupListApi(listener);
        api.dispatch();
    }

    /**
     * Turns each group into a NORMAL row whose numOfNew is 1 or 0, depending on RedPointManager.
     * It then appends one ADDITION row built on a blank Group. For example, three groups give four
     * rows, and index 3 is the add entry; an empty list gives only the add entry.
     */
    private List<AppManageData> convertGroupsToManageDatas(List<Group> groups) {
        List<AppManageData> datas = new ArrayList<>();
        for (Group group : groups) {
            AppManageData data = new AppManageData(group, AppManageData.Type.NORMAL);
            data.numOfNew = RedPointManager.getInstance().needRedPointForApp(group) ? 1 : 0;
            datas.add(data);
        }
        AppManageData additionalData = new AppManageData(new Group(), AppManageData.Type.ADDITION, RedPointManager.getInstance().needRedPointForAppCenter() ? 1 : 0);
        datas.add(additionalData);
        return datas;
    }

    /**
     * MAIN thread mode means the adapter is changed on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addNewGroup(AppManageData data) {
        // The adapter places the new group just before its last row.
        adapter.handleInsertGroup(data);
    }

    private void updateStatus(AppEditStatus status) {
        // The same-state guard avoids a redundant full rebind and a repeated edit report.
        if (mCurStatus == status) {
            return;
        }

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
        mTxtOperate.setText(getResources().getString(R.string.edit_channel));
        adapter.setCurStatus(AppEditStatus.STATUS_NORMAL);
    }

    private void updateStatusEdit() {
        mTxtOperate.setText(getResources().getString(R.string.finish_edit_channel));
        adapter.setCurStatus(AppEditStatus.STATUS_EDIT);
        // Sends report 801 with action "edit" each time edit mode is entered.
        new Report.Builder(801).page(mCurPage).actionId("edit").card(
                0).submit();
    }

    private void updateStatusSort() {

    }

    @Override
    public boolean onFragmentBackPressed() {
        // Returning true consumes the back press, so the first press only leaves edit mode.
        if (mCurStatus != AppEditStatus.STATUS_NORMAL) {
            updateStatus(AppEditStatus.STATUS_NORMAL);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the host activity implements IBackHandler, this fragment marks itself as selected
        // on each resume.
        if (getActivity() instanceof IBackHandler) {
            IBackHandler activity = (IBackHandler) getActivity();
            activity.setSelectedFragment(this);
        }
    }

    /**
     * Editing modes shared with the adapter, which uses them to decide tile visibility and click
     * handling.
     */
    public enum AppEditStatus {
        STATUS_NORMAL, // 正常效果
        STATUS_EDIT, // 编辑状态
        STATUS_SORT, // 排序状态
    }
}
