/*
 * Reacts to a user-info request made before a password change. onStart shows a progress dialog,
 * and onResult hides it first. On success it opens LoginActivity for a result, with
 * change-password launch extras. On failure it shows the server's error text or a generic
 * network-error toast.
 */
package app.download2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.account.LoginHelper;
import com.torbedor.iReader.account.UserInfoCallback2;
import com.torbedor.iReader.account.AccountEntrySource;
import com.torbedor.iReader.account.AccountActionType;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;

import org.json.JSONObject;

class ChangePwdLoginCallback implements UserInfoCallback2 {
    final Activity activity;
    final JSONObject data;
    final AccountSafeHelper owner;

    ChangePwdLoginCallback(final AccountSafeHelper launcher, final Activity activity, final JSONObject data) {
        super();
        this.owner = launcher;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onStart() {
        APP.showProgressDialog(APP.getString(R.string.progressing));
    }

    @Override
    public void onResult(final boolean success, final Bundle bundle) {
        APP.hideProgressDialog();
        if (success) {
            AccountEntrySource entrySource = AccountEntrySource.JSChangePwd;
            AccountActionType actionType = AccountActionType.CHANGE_PWD;
            // bundle must be non-null on both branches, since each reads from it.
            String phone = bundle.getString("phone");
            Intent intent = new Intent(this.activity, LoginActivity.class);
            intent.putExtra("LauncherBy", entrySource);
            intent.putExtra("LauncherFor", actionType);
            // A null data object or an empty phone leaves that extra out of the intent.
            if (this.data != null) {
                intent.putExtra("data", this.data.toString());
            }
            if (!TextUtils.isEmpty(phone)) {
                intent.putExtra("LoginPhoneNum", phone);
            }
            // The result returns to this activity under LoginHelper.REQUEST_CODE_LOGIN. The
            // transition override follows the start call so it applies to this launch.
            this.activity.startActivityForResult(intent, LoginHelper.REQUEST_CODE_LOGIN);
            Util.overridePendingTransition(this.activity, R.anim.push_bottom_in, R.anim.options_panel_out);
        } else {
            String errorMsg = bundle.getString("errmsg");
            // A missing or empty "errmsg" falls back to the generic network-error string.
            if (TextUtils.isEmpty(errorMsg)) {
                APP.showToast(R.string.tip_net_error);
            } else {
                APP.showToast(errorMsg);
            }
        }
    }
}
