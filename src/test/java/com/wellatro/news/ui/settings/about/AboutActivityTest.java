package com.wellatro.news.ui.settings.about;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.ui.content.HipuWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The about screen, opened as the settings page's about row opens it: it shows the version, a long
 * press on which reveals the account's UID, and its licence row opens the agreement page.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void versionLongPressRevealsTheUidAndTheLicenceRowOpensTheAgreement() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class)).setup().get();
        TextView version = (TextView) about.findViewById(R.id.app_version);
        assertEquals(about.getString(R.string.version, "5.5.6.0"), version.getText().toString());
        TextView uid = (TextView) about.findViewById(R.id.uid_info);

        version.performLongClick();
        assertEquals(View.VISIBLE, uid.getVisibility());
        assertEquals(" UID:" + GlobalDataCache.getInstance().getActiveAccount().userid + " Git:DEBUG\nwellatro DEBUG",
                uid.getText().toString());

        about.findViewById(R.id.usage_license).performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(HipuWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.app-site.example/landing_agreement", page.getStringExtra("url"));
    }
}
