/*
 * Binds the grid rows. NORMAL rows show a subscribed group, with a delete badge in edit mode, and
 * the ADDITION row shows an add tile only in normal mode. mCurStatus, set by the fragment through
 * setCurStatus, decides what is visible and which click handlers are attached, and each change
 * rebinds every row. The icon's scale type and background from the first inflated holder are saved
 * and restored on NORMAL rows, because ADDITION binding overwrites them and holders are recycled.
 * Deletion goes through a confirm dialog and a DeleteGroupApi request, and the row is removed only
 * on success.
 */
package com.wellatro.news.ui.app;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellatro.customwidgets.adapter.SimpleRecyclerAdapter;
import com.wellatro.news.R;
import com.wellatro.news.api.group.DeleteGroupApi;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.widgets.dialog.SimpleDialog;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.RedPointManager;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.Report;

/**
 * app管理adapter
 */
public class AppManageRecycleAdapter extends SimpleRecyclerAdapter<AppManageData, AppManageViewHolder> {
    private final int mCurPage;
    /**
     * Starts in normal mode until the fragment calls setCurStatus.
     */
    private AppManageFragment.AppEditStatus mCurStatus = AppManageFragment.AppEditStatus.STATUS_NORMAL;
    private ImageView.ScaleType mDefaultPicScaleType;
    private Drawable.ConstantState mDefaultPicBackground;

    public AppManageRecycleAdapter(Context context, int itemRes, int curPage) {
        super(context, itemRes);
        this.mCurPage = curPage;
        // Stable ids come from getItemId, which uses each item's hashCode.
        setHasStableIds(true);
    }

    @Override
    public AppManageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(mItemResource, parent, false);
        AppManageViewHolder holder = new AppManageViewHolder(view);
        // Only the first holder created records the layout's default icon scale type and
        // background.
        if (mDefaultPicScaleType == null) {
            mDefaultPicScaleType = holder.imgPic.getScaleType();
            Drawable bg = holder.imgPic.getBackground();
            // Saves the ConstantState so each NORMAL bind can create its own Drawable instead of
            // sharing one instance across views.
            mDefaultPicBackground = bg == null ? null : bg.getConstantState();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(AppManageViewHolder holder, int position) {
        final AppManageData data = mDataList.get(position);
        switch (data.type) {
            case NORMAL:
                bindApp(holder, data, position);
                break;
            case ADDITION:
                fakeAdd(holder, data);
                break;
        }
    }

    /**
     * 添加应用入口
     */
    private void fakeAdd(AppManageViewHolder holder, final AppManageData data) {
        // In any mode other than normal, the whole add tile is GONE, so it cannot be tapped.
        holder.getItemView().setVisibility(mCurStatus == AppManageFragment.AppEditStatus.STATUS_NORMAL ? View.VISIBLE : View.GONE);
        holder.tvName.setText(mContext.getResources().getString(R.string.app_recommend_add_to_homepage));
        holder.imgPic.setImageResource(R.drawable.app_manage_add);
        holder.imgPic.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (NightModeConfig.getInstance().getNightMode()) {
            holder.imgPic.setBackgroundColor(mContext.getResources().getColor(R.color.app_recommend_image_bg_nt));
        } else {
            holder.imgPic.setBackgroundColor(mContext.getResources().getColor(R.color.app_recommend_image_bg));
        }
        holder.imgDelete.setVisibility(View.GONE);
        // The add tile uses imgNewDot for its red dot, shown when numOfNew is nonzero.
        holder.imgNewDot.setVisibility(data.numOfNew == 0 ? View.INVISIBLE : View.VISIBLE);
        if (mCurStatus == AppManageFragment.AppEditStatus.STATUS_NORMAL) {
            holder.imgPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    data.numOfNew = 0;
                    // The current position is looked up from data, not taken from bind time,
                    // because inserts and deletes can shift rows.
                    notifyItemChanged(getPosition(data));
                    RedPointManager.getInstance().clearRedPointForAppCenter();
                    addNewApp();
                }
            });
        } else {
            // Clearing the listener stops a recycled holder from keeping a normal-mode click.
            holder.imgPic.setOnClickListener(null);
        }

        // Removes any red dot left on the name by a recycled NORMAL holder.
        holder.tvName.setCompoundDrawables(null, null, null, null);
        return;
    }

    /**
     * 应用管理
     */
    private void bindApp(AppManageViewHolder holder, final AppManageData data, final int pos) {
        holder.getItemView().setVisibility(View.VISIBLE);
        holder.tvName.setText(data.group.name);
        holder.imgPic.setImageUrl(data.group.image, 0, true);
        // Restores the defaults that fakeAdd may have overwritten on this recycled holder.
        holder.imgPic.setScaleType(mDefaultPicScaleType);
        holder.imgPic.setBackgroundDrawable(mDefaultPicBackground == null ? null : mDefaultPicBackground.newDrawable());
        // NORMAL rows show their dot as a drawable beside the name, so imgNewDot stays hidden.
        holder.imgNewDot.setVisibility(View.INVISIBLE);
        holder.imgDelete.setVisibility(mCurStatus == AppManageFragment.AppEditStatus.STATUS_EDIT ? View.VISIBLE : View.GONE);
        // The delete listener is set in every mode, but the badge is visible only in edit mode.
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleDeleteGroup(data);
            }
        });
        if (mCurStatus == AppManageFragment.AppEditStatus.STATUS_NORMAL) {
            holder.imgPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    data.numOfNew = 0;
                    notifyItemChanged(getPosition(data));
                    RedPointManager.getInstance().clearRedPointForApp(data.group);
                    enterApp(data);
                }
            });
        } else {
            holder.imgPic.setOnClickListener(null);
        }
        // With numOfNew 1, red_dot_big is drawn left of the name; with 0, no drawable is set.
        holder.tvName.setCompoundDrawablesWithIntrinsicBounds(data.numOfNew == 0 ? null : mContext.getResources().getDrawable(R.drawable.red_dot_big), null, null, null);
        return;
    }

    @Override
    public long getItemId(int position) {
        AppManageData app = getItem(position);
        return app.hashCode();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * 进入添加应用界面
     */
    private void addNewApp() {
        new Report.Builder(801).page(mCurPage).actionId("add").card(
                0).submit();

        AddAppActivity.launchActivity(mContext);
    }

    /**
     * 点击应用 打开对应的应用预览界面
     *
     * @param data 订阅应用数据
     */
    private void enterApp(AppManageData data) {
        // A row with a null group launches nothing.
        if (data.group != null) {
            AppPreviewActivity.launchActivity(mContext, mCurPage, 0,
                    data.group.id, data.group.fromId);
        }
    }

    // 删除 订阅分组
    private void handleDeleteGroup(final AppManageData data) {
        final Resources res = mContext.getResources();

        SimpleDialog.SimpleDialogBuilder builder = new SimpleDialog.SimpleDialogBuilder();
        // The message is the prefix string, then the group name, then the suffix string.
        String msg = res.getString(R.string.alert_app_delete_pre) +
                data.group.name + res.getString(R.string.alert_app_delete_post);
        SimpleDialog dialog = builder
                .setMessage(msg)
                .setLeftBtnStr(res.getString(R.string.alert_app_delete_delete))
                .setRightBtnStr(res.getString(R.string.alert_app_delete_cancel))
                .setSimpleListener(new SimpleDialog.SimpleListener() {
                    @Override
                    public void onBtnLeftClick(Dialog dialog) {
                        dispatchDeleteApi(data);
                        YdReportHelper.reportGroupEventWithGroupId(1103, mCurPage, data.group.id, data.group.fromId, 1);
                        dialog.dismiss();
                    }

                    @Override
                    public void onBtnRightClick(Dialog dialog) {
                        YdReportHelper.reportGroupEventWithGroupId(1103, mCurPage, data.group.id, data.group.fromId, 2);
                        dialog.dismiss();
                    }
                })
                .createDialog(mContext);
        dialog.show();
    }

    private void dispatchDeleteApi(final AppManageData data) {
        DeleteGroupApi api = new DeleteGroupApi(data.group, new DeleteGroupApi.OnGroupDeleteListener() {
            @Override
            public void onSuccess() {
                // The position is found when the request succeeds, because the list may have
                // changed while it was pending.
                remove(getPosition(data));
            }

            @Override
            public void onError() {
                CustomizedToastUtil.showApiFailed(700);
            }
        });
        api.setParam(new String[]{data.group.id});
        api.dispatch();
    }

    // 新分组插入到最后一项（添加入口）之前
    public void handleInsertGroup(AppManageData data) {
        // Inserts before the add entry; for example, with four rows (three groups and the add
        // entry) the new group goes to index 3 and the add entry moves to index 4.
        insert(getItemCount() - 1, data);
    }

    public void setCurStatus(AppManageFragment.AppEditStatus status) {
        this.mCurStatus = status;
        // A full refresh is needed because every row's visibility and listeners depend on the
        // status.
        notifyDataSetChanged();
    }
}
