/*
 * Account settings screen that loads account info from AppApiService and then shows either the
 * masked mobile number or a bind prompt, a reset-password row only when a number is shown, an
 * optional third-party account row, and entries for the blacklist and account clearing. getInfo
 * moves a StateLayout through loading, then content or error. It runs again on the error view's
 * click, on a BindEvent from EventBus, and in onResume after the user has left through the
 * bind-mobile row. Clicks read the account from AccountApiService to choose which bind or
 * clear-account screen to open. EventBus registration happens in initWidget and ends in onDestroy.
 */
package com.wellatro.news.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellatro.account.R;
import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.common_business.api.AppApiService;
import com.wellatro.customwidgets.layout.StateLayout;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.login.BindEvent;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.settings.bindMobile.changeBindMobile.ChangeBindMobileActivity;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.mobile.MobileBindActivity;
import com.wellatro.news.ui.settings.clearAccount.ClearAccountActivity;
import com.wellatro.news.ui.settings.clearAccount.WemediaClearAccountActivity;
import com.wellatro.news.ui.settings.wemedialogin.activity.WeMediaChangeMobileActivity;
import com.wellatro.news.util.AppInfoUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindMobileActivity extends HipuBaseAppCompatActivity implements View.OnClickListener {
    /**
     * Prompt text shown when no number is bound; it is also compared with the displayed text to
     * decide whether reset password is offered.
     */
    private static final String BIND_MOBILE = "绑定手机号";
    private View mBindMobileLayout;
    private TextView mTxtBindMobile;
    private View mResetPasswordLayout;
    private View mThirdAccountTip;
    private View mBindThirdAccountLayout;
    private TextView mBindThirdAccountName;
    private TextView mThirdAccountStatus;
    private View mClearAccountLayout;
    private StateLayout stateLayout;
    /**
     * Set when the bind row opens another screen, so onResume refetches on return; each getInfo
     * clears it again.
     */
    private boolean needRefreshUserInfo;
    private View vBlacklist;
    private View contentContainer;

    /**
     * Does nothing for a null context or an activity that is already finishing; any other context
     * is used as given.
     */
    public static void launch(Context context) {
        if (context == null) {
            return;
        }

        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Intent intent = new Intent(context, BindMobileActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_mobile_layout);
        setToolbarTitleText(getString(R.string.bind_mobile_account));
        setToolbarTitleSize(getResources().getDimensionPixelSize(R.dimen.headbar_text_size));
        initWidget();
        getInfo(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is false after onCreate, so the first resume does not fetch a second time.
        if (needRefreshUserInfo) {
            getInfo(false);
        }
    }

    private void initWidget() {
        stateLayout = findViewById(R.id.state_layout);
        mBindMobileLayout = findViewById(R.id.bind_mobile_layout);
        mTxtBindMobile = findViewById(R.id.txt_bind_mobile);
        mResetPasswordLayout = findViewById(R.id.reset_password_layout);
        mBindMobileLayout.setOnClickListener(this);
        mResetPasswordLayout.setOnClickListener(this);
        mThirdAccountTip = findViewById(R.id.thirdAccount_tip);
        mBindThirdAccountLayout = findViewById(R.id.bind_thirdAccount_layout);
        mBindThirdAccountName = findViewById(R.id.bind_thirdAccount_name);
        mThirdAccountStatus = findViewById(R.id.txv_thirdAccount_status);
        stateLayout.setErrorClickListener(this);
        EventBus.getDefault().register(this);
        vBlacklist = findViewById(R.id.blacklist_layout);
        vBlacklist.setOnClickListener(this);
        mClearAccountLayout = findViewById(R.id.clear_account);
        mClearAccountLayout.setOnClickListener(this);
        contentContainer = findViewById(R.id.content_container);
        contentContainer.setVisibility(View.INVISIBLE);
    }

    private void getInfo(boolean resetStateLayout) {
        // Shows loading before the request; the callback replaces it with either content or error.
        stateLayout.showLoading();
        needRefreshUserInfo = false;
        ApiServiceManager.get(AppApiService.class).getInfo(new AppApiService.OnGetInfo() {
            @Override
            public void onSuccess() {
                HipuAccount account = ApiServiceManager.get(AccountApiService.class).getAccount();
                String maskMobile = account.maskmobile;
                // The number is shown only when the account is bound and the masked value is
                // non-empty; a bound account with an empty maskmobile still shows the prompt.
                String content = account.isbindmobile && !TextUtils.isEmpty(maskMobile) ? maskMobile : BIND_MOBILE;
                changeBindMobileAndResetPassWordLayout(content);
                changeThirdBind(account.trdaccountinfo);
                stateLayout.showContent();
            }

            @Override
            public void onFail() {
                // On failure the screen falls back to the unbound look and hides the third-party
                // rows before showing the error state.
                changeBindMobileAndResetPassWordLayout(BIND_MOBILE);
                changeThirdBind(null);
                stateLayout.showError();
            }
        });
    }

    private void changeBindMobileAndResetPassWordLayout(String content) {
        mTxtBindMobile.setText(content);
        // A case-insensitive match against the prompt hides reset password; any masked number
        // makes it visible.
        mResetPasswordLayout.setVisibility(BIND_MOBILE.equalsIgnoreCase(content) ? View.GONE : View.VISIBLE);
    }

    private void changeThirdBind(String trdaccountinfo) {
        // The third-party rows are hidden when there is no info or when AppInfoUtil's pro-version
        // check returns true.
        if (TextUtils.isEmpty(trdaccountinfo) || AppInfoUtil.isHuaWeiProVersion()) {
            mThirdAccountTip.setVisibility(View.GONE);
            mBindThirdAccountLayout.setVisibility(View.GONE);
        } else {
            mThirdAccountTip.setVisibility(View.VISIBLE);
            mBindThirdAccountLayout.setVisibility(View.VISIBLE);
            mBindThirdAccountName.setText(trdaccountinfo);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The account is read again on every click to decide which screen to open.
        HipuAccount account = ApiServiceManager.get(AccountApiService.class).getAccount();
        boolean isBind = account.isbindmobile; // 是否绑定手机
        boolean isMedia = account.isWeMedia(); // 是否为自媒体
        if (id == R.id.bind_mobile_layout) {
            // 绑定手机
            needRefreshUserInfo = true;
            // A bound account for which isWeMedia is true and that has a masked number opens
            // WeMediaChangeMobileActivity; other bound accounts open ChangeBindMobileActivity, and
            // unbound ones open MobileBindActivity.
            if (isBind && isMedia && !TextUtils.isEmpty(account.maskmobile)) {
                WeMediaChangeMobileActivity.launch(this);
            } else if (isBind) {
                ChangeBindMobileActivity.launch(this);
            } else {
                MobileBindActivity.launch(this);
            }
        } else if (id == R.id.reset_password_layout) {
            // 重置密码
            Intent intent = new Intent(this, MobileResetPasswordActivity.class);
            startActivity(intent);
        } else if (id == R.id.empty_bg) {
            // Retry path, which reruns the info request and shows loading again.
            getInfo(true);
        } else if (id == R.id.blacklist_layout) {
            BlackListActivity.launch(this);
        } else if (id == R.id.clear_account) {
            // The same isWeMedia check picks which clear-account screen opens.
            if (isMedia) {
                WemediaClearAccountActivity.launch(this);
            } else {
                ClearAccountActivity.launch(this);
            }
        }
    }

    @Override
    public void onBack(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        // Matches the register in initWidget, so EventBus drops its reference to this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so getInfo can touch views directly; every IBaseEvent arrives
     * here, but only a BindEvent reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if (event instanceof BindEvent) {
            getInfo(false);
        }
    }
}
