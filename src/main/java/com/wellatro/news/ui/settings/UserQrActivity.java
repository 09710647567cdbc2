/*
 * Shows the active account's name, avatar and a QR code of a profile URL built from the account's
 * utk. onCreate fills in the user info, then encodes and shows the code and registers on EventBus
 * only when a URL was built. An AccountInformationChangeEvent repeats both steps on the main
 * thread. launchActivity checks that QrUtils can encode before starting the screen and shows a
 * prompt otherwise.
 */
package com.wellatro.news.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.event.ui.AccountInformationChangeEvent;
import com.wellatro.news.plugin.QrUtils;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.navibar.AccountUtils;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 展示用户二维码
 */

public class UserQrActivity extends HipuBaseAppCompatActivity {


    /**
     * The account's utk is appended unchanged to form qrUrl.
     */
    private static final String URL = "https://mobile.news-portal.example/client/profile?utk=";
    private String qrUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_usercode);
        setToolbarTitleText(getString(R.string.user_qrcode));


        // The toolbar background follows the night mode setting as read once at creation.
        if (NightModeConfig.getInstance().getNightMode()){
            findViewById(R.id.toolbar_container).setBackgroundColor(getResources().getColor(R.color.divider_wide_bg_nt));
        }else {
            findViewById(R.id.toolbar_container).setBackgroundColor(getResources().getColor(R.color.divider_wide_bg));
        }

        initUserInfo();
        // qrUrl stays null when there is no active account, so the screen then shows no code and
        // does not register for account events.
        if (TextUtils.isEmpty(qrUrl)) {
            return;
        }
        showQrCode();
        EventBus.getDefault().register(this);
    }

    /**
     * Encodes qrUrl into a bitmap sized from 400dp converted to pixels. If QrUtils cannot encode,
     * the image view keeps its previous content, and any exception shows a loading-failed prompt
     * instead.
     */
    private void showQrCode() {
        try {
            if (QrUtils.canEncode()) {
                Bitmap bitmap = QrUtils.encode(qrUrl, DensityUtil.dp2px(400.0F));
                ((ImageView) findViewById(R.id.user_qrcode)).setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CustomizedToastUtil.showPrompt(getString(R.string.loading_failed), false);
        }
    }


    private void initUserInfo() {
        HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
        if (acc == null) {
            return;
        }
        // Runs again on account changes, which updates qrUrl, name and avatar. The bitmap is
        // encoded in onCreate and again by the account change handler.
        qrUrl = URL + acc.utk;
        TextView userName = findViewById(R.id.user_name);
        userName.setText(acc.isGuestAccount() ? getString(R.string.user_guest) : acc.nickname);
        ImageView mImgProfile = findViewById(R.id.img_profile);
        AccountUtils.setProfileImage(mImgProfile);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountInformationChangeEvent event) {
        // The user info is refreshed before encoding so that the new account's utk is used.
        if (event == null) {
            return;
        }
        initUserInfo();
        showQrCode();
    }

    @Override
    protected void onBack(View view) {
        onBackPressed();
    }

    public static void launchActivity(Activity activity) {
        // Encoding support is checked before launch so that the screen is not opened when it could
        // not draw the code.
        if (!QrUtils.canEncode()) {
            CustomizedToastUtil.showPrompt(R.string.zxing_failed, false);
            return;
        }

        Intent intent = new Intent(activity, UserQrActivity.class);
        activity.startActivity(intent);
    }


}
