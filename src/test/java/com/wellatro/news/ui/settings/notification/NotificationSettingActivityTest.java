package com.wellatro.news.ui.settings.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.wellatro.customwidgets.button.YdSwitchButton;
import com.wellatro.news.R;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.push.notification.PendingIntentFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The notification settings screen, opened from the recommendation notification's settings
 * button: its switch shows the stored state and a tap stores the new one.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingActivityTest {

    @Test
    public void switchStoresTheRecommendState() {
        Application app = RuntimeEnvironment.getApplication();
        Intent open = shadowOf(PendingIntentFactory.buildSettingNotificationActivity(app)).getSavedIntent();
        NotificationSettingActivity settings = Robolectric.buildActivity(NotificationSettingActivity.class, open)
                .setup().get();
        YdSwitchButton recommend = (YdSwitchButton) settings.findViewById(R.id.notification_setting_recommend_btn);
        boolean before = GlobalConfig.getInstance().getNotificationRecommendState();
        assertEquals(before, recommend.isChecked());

        recommend.toggle();
        assertEquals(!before, GlobalConfig.getInstance().getNotificationRecommendState());
    }
}
