/*
 * Activity drawn as a dialog that asks the current account holder to log in again, with a close
 * icon, a cancel button and a change-account button. The message is the login-tips string
 * formatted with the active account's nickname, followed by a fixed sentence coloured #222222, all
 * rendered as HTML. Change-account signs off through the app API service before closing, and the
 * other two buttons just close. Every close uses a fade-out transition.
 */
package com.wellatro.news.ui.widgets.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.common_business.api.AppApiService;
import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;

/**
 * 弹框
 */
public class LTTipsBeforeLoginDialogActivity extends Activity implements View.OnClickListener {

    private ImageView ImageClose;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvChangeAccount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_longteng_tips_before_login);
        initView();
    }

    private void initView() {
        ImageClose = findViewById(R.id.ImageClose);
        tvContent = findViewById(R.id.tvContent);
        tvCancel = findViewById(R.id.tvCancel);
        tvChangeAccount = findViewById(R.id.tvChangeAccount);

        ImageClose.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvChangeAccount.setOnClickListener(this);

        tvContent.setText(Html.fromHtml(getString(R.string.longteng_login_tips, GlobalDataCache.getInstance().getActiveAccount().nickname)
                + "<font color=#222222>请用手机号重新登录。</font>"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ImageClose:
            case R.id.tvCancel:
                // Close and cancel fall through to finish() with no other work; unknown ids return
                // early and leave the activity open.
                break;

            case R.id.tvChangeAccount:
                ApiServiceManager.get(AppApiService.class).doSignOff(v.getContext());
                break;
            default:
                return;
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish() so the leaving screen fades out over a held one instead of
        // using the default animation.
        overridePendingTransition(R.anim.hold, R.anim.fade_out);
    }

    public static void launch(Context context) {
        // A null context is ignored without any error.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LTTipsBeforeLoginDialogActivity.class);
        context.startActivity(intent);
    }


}
