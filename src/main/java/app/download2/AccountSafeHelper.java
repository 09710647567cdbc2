package app.download2;

import android.app.Activity;
import android.content.Intent;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.account.AccountActionType;
import com.torbedor.iReader.account.AccountEntrySource;
import com.torbedor.iReader.account.LoginHelper;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.account.UserInfoRequest;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.RechargeCallback;
import com.torbedor.iReader.plugin.dync.PluginRouter;
import com.torbedor.iReader.tools.Util;

import org.json.JSONObject;

/**
 * The account safety steps, from the settings and from store pages: the account safety page, the
 * phone binding (the sign-in screen in its binding mode, whose answer comes through
 * RechargeCallback) and the password change (after the user's info is fetched).
 */
public class AccountSafeHelper {

    /** The account safety page, once the reader is signed in. */
    public void open(final Activity activity, JSONObject data) {
        LoginHelper.login(activity, new Runnable() {
            @Override
            public void run() {
                PluginRouter.startPage(activity, PluginRouter.pageUrl("FragmentSettingAccountSafe"), null);
            }
        });
    }

    public void bindPhone(Activity activity, JSONObject data) {
        RechargeCallback.setListener(new BindPhoneCallback(this));
        APP.showProgressDialog(APP.getString(R.string.progressing), new PhoneBindCancelListener(this), null);
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("LauncherBy", AccountEntrySource.JSBindPhone);
        intent.putExtra("LauncherFor", AccountActionType.BIND_PHONE);
        if (data != null) {
            intent.putExtra("data", data.toString());
        }
        activity.startActivityForResult(intent, LoginHelper.REQUEST_CODE_LOGIN);
        Util.overridePendingTransition(activity, R.anim.push_bottom_in, R.anim.options_panel_out);
    }

    public void changePassword(Activity activity, JSONObject data) {
        UserInfoRequest request = new UserInfoRequest();
        request.setListener(new ChangePwdLoginCallback(this, activity, data));
        request.requestUserInfo();
    }
}
