/*
 * Profile header for user accounts that adds user-specific behaviour to ProfileInfoHeader. For the
 * account owner it wires the manage buttons to profile editing; for a visitor it asks for the
 * follow state and wires both follow buttons. Its "more" sheet lets the user add the account to or
 * remove it from the blacklist, or report it. Every action goes through mPresenter, and several
 * send Report events.
 */
package com.wellatro.news.profile.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.customwidgets.dialogframent.actionsheet.ActionSheetDialogFragment;
import com.wellatro.news.R;
import com.wellatro.news.profile.action.ActionListener;
import com.wellatro.news.profile.data.ProfileUserItem;
import com.wellatro.news.ui.widgets.dialog.AccuseDialog;
import com.wellatro.news.ui.widgets.dialog.SimpleDialog;
import com.wellatro.news.ui.widgets.dialog.SimpleListDialog;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.report.Report;

public class ProfileUserInfoHeader extends ProfileInfoHeader {

    public ProfileUserInfoHeader(Context context) {
        super(context);
    }

    public ProfileUserInfoHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileUserInfoHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int type() {
        return 1;
    }

    @Override
    protected void configCommonUi(ProfileUserItem info) {
        super.configCommonUi(info);

        // The fans counter is set up here, for hosts and guests alike, after the base setup.
        mNumberOfFansLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.showFansList();
                reportShowFansList();
            }
        });
    }

    @Override
    protected void configHostUi(ProfileUserItem info) {
        // The header and action-bar copies of the button share one listener, so both open the
        // profile editor.
        mManageAccountView.setText(R.string.manage_individual_account);
        mActionBarManageAccountView.setText(R.string.manage_individual_account);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.editProfile();
            }
        };
        mManageAccountView.setOnClickListener(listener);
        mActionBarManageAccountView.setOnClickListener(listener);
    }

    @Override
    protected void configGuestUi(ProfileUserItem info) {
        // Asks the presenter for the current follow status before the follow buttons get their
        // listener.
        mPresenter.requestFollowingStatus();

        // The selected state means the account is already followed, so a click unfollows; the
        // unselected state follows.
        YdProgressButton.OnButtonClickListener listener = new YdProgressButton.OnButtonClickListener() {
            @Override
            public void onClickInSelectedState(View view) {
                mPresenter.unFollowFriend(true);
            }

            @Override
            public void onClickInUnSelectedState(View view) {
                mPresenter.followFriend();
            }
        };
        mFollowButton.setOnButtonClickListener(listener);
        mActionBarFollowButton.setOnButtonClickListener(listener);
    }

    @Override
    protected void showMore(final ProfileUserItem info) {
        // The blacklist state is read once when the sheet opens, and both the label and the click
        // branch use this snapshot.
        final boolean isInBlackList = mPresenter.isInBlackList();
        String blacklistOption = ResourceUtil.getString(isInBlackList ? R.string.remove_from_blacklist : R.string.add_to_blacklist);
        // The option order fixes the switch positions: 0 is the blacklist option and 1 is the
        // report option. The sheet is shown through getContext() cast to FragmentActivity, so the
        // header must live in a FragmentActivity.
        ActionSheetDialogFragment.create(new String[]{blacklistOption, ResourceUtil.getString(R.string.accuse_user)}, new ActionSheetDialogFragment.OnActionClickListener() {
            @Override
            public void onActionClick(int position, String action) {
                switch (position) {
                    case 0:
                        // Removing from the blacklist happens at once, while adding goes through a
                        // confirmation dialog first.
                        if (isInBlackList) {
                            mPresenter.removeFromBlacklist();
                            new Report.Builder(3265).actionId("LiftBlack").submit();
                        } else {
                            showBlacklistDialog();
                        }
                        break;
                    case 1:
                        showAccuseDialog();
                        break;
                }
            }

            @Override
            public void onCancel() {

            }
        }).show(((FragmentActivity) getContext()).getSupportFragmentManager(), null);
    }

    /**
     * Cancel only closes the dialog. Confirm closes it, then calls addToBlacklist and reports the
     * PullBlack action.
     */
    private void showBlacklistDialog() {
        new SimpleDialog.SimpleDialogBuilder().setTitle(R.string.add_to_blacklist_tips)
                .setMessage(ResourceUtil.getString(R.string.add_to_blacklist_message))
                .setLeftBtnStr(ResourceUtil.getString(R.string.cancel))
                .setRightBtnStr(ResourceUtil.getString(R.string.ok))
                .setSimpleListener(new SimpleDialog.SimpleListener() {
                    @Override
                    public void onBtnLeftClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onBtnRightClick(Dialog dialog) {
                        dialog.dismiss();
                        mPresenter.addToBlacklist();
                        new Report.Builder(3265).actionId("PullBlack").submit();
                    }
                })
                .createDialog(getContext()).show();
    }

    private void showAccuseDialog() {
        AccuseDialog dialog = new AccuseDialog(getContext());
        dialog.setOnDialogItemClickListener(new SimpleListDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClick(int pos, String content) {
                // The text of the chosen reason is sent as the report content, and a toast then
                // shows success or a retry prompt.
                mPresenter.accuseUser(content, new ActionListener() {
                    @Override
                    public void success(Object data) {
                        CustomizedToastUtil.showPrompt(R.string.report_accuse_success, false);
                    }

                    @Override
                    public void failed() {
                        CustomizedToastUtil.showPrompt(R.string.operation_fail_retry, false);
                    }
                });
            }
        });
        dialog.setTitle(getResources().getString(R.string.accuse_user));
        dialog.show();
    }

    @Override
    protected void reportShowFollowingList() {
        // Event 921 is sent when viewing one's own profile and 919 otherwise, both tagged with the
        // presenter's page id.
        new Report.Builder(mInfo.isSelf ? 921 : 919)
                .page(mPresenter.getPageId())
                .submit();
    }

    private void reportShowFansList() {
        // Sent on every fans-counter click, after the presenter is asked to show the list.
        new Report.Builder(920)
                .page(mPresenter.getPageId())
                .submit();
    }
}
