/*
 * Lets the user switch the hot-search recommendation notification on or off. The switch starts
 * from the state saved in GlobalConfig. Each toggle opens or closes that notification type, saves
 * the new state and reports it. When the activity is opened with the matching action and extra, an
 * event is reported. Leaving through back starts NavibarHomeActivity.
 */
package com.wellatro.news.ui.settings.notification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellatro.customwidgets.button.YdSwitchButton;
import com.wellatro.news.R;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.push.notification.NotificationReport;
import com.wellatro.news.push.notification.YdNotificationManager;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;

/**
 * 通知设置界面
 */
public class NotificationSettingActivity extends HipuBaseAppCompatActivity{

    // 热门搜索
    private YdSwitchButton recommendBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);
        setToolbarTitleText(getString(R.string.notification_recommend_set));

        recommendBtn = (YdSwitchButton) findViewById(R.id.notification_setting_recommend_btn);
        boolean isNotificationSettingOpen = GlobalConfig.getInstance().getNotificationRecommendState();
        // The state is set before the listener is attached, so loading the saved state does not
        // open, close or report anything.
        recommendBtn.setChecked(isNotificationSettingOpen);
        recommendBtn.setOnCheckedChangeListener(new YdSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(YdSwitchButton ydSwitchButton, boolean isChecked) {
                if (isChecked) {
                    YdNotificationManager.openNotification("notification_type_search_hot");
                } else {
                    YdNotificationManager.closeNotification("notification_type_search_hot");
                }
                // The state is saved after the notification type is opened or closed, which keeps
                // GlobalConfig in line with the switch.
                GlobalConfig.getInstance().setNotificationRecommendState(isChecked);
                NotificationReport.reportNotificationRecommendPageState(true, isChecked);
            }
        });

        Intent intent = getIntent();
        parseIntent(intent);
    }

    @Override
    protected void onBack(View unused) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, so the home screen is started while this activity
        // finishes.
        startNavibarHomeActivity();

    }

    private void parseIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            boolean fromNotification = intent.getBooleanExtra("from_notification_recommend", false);
            // Both the action and the boolean extra must match; an intent with only one of them
            // reports nothing.
            if ("from_notification_recommend".equals(action) && fromNotification) {
                NotificationReport.reportNotificationRecommendEvent("set");
            }
        }
    }

    private void startNavibarHomeActivity() {
        Intent intent = new Intent(this, NavibarHomeActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if NavibarHomeActivity is already in the task, the
        // activities above it are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
        overridePendingTransition(0, R.anim.fade_out);
    }
}
