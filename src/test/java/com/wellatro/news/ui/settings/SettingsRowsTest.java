package com.wellatro.news.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.navibar.profile.naviprofile.download.DownloadManagerActivity;
import com.wellatro.news.ui.widgets.dialog.PushCloseTipDialog;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.PushHelper;
import com.wellatro.news.util.SettingsUtil;
import com.wellatro.news.ui.offline.OfflineDownloadService;
import com.wellatro.standin.StandInGuest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Rows of the settings screen: the download manager opens the page of apps downloaded from ads
 * (empty here), the font size row stores the size picked in its dialog and names it, and the push
 * switch asks before it turns push off.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsRowsTest {
    private SettingsActivity settings;
    private int fontSize;

    @Before
    public void openSettings() {
        fontSize = FontUtil.getFontSize();
        // as SettingsActivityTest: the screen binds the offline download service
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, OfflineDownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, OfflineDownloadService.class),
                Robolectric.buildService(OfflineDownloadService.class, bind).create().get().onBind(bind));
        settings = Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class))
                .setup().get();
    }

    @After
    public void restoreFontSize() {
        FontUtil.setFontSize(fontSize);
        SettingsUtil.writeInt("font_size", fontSize);
    }

    @Test
    public void downloadManagerRowOpensTheDownloadedAppsPage() {
        settings.findViewById(R.id.download_manager).performClick();

        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(DownloadManagerActivity.class.getName(), next.getComponent().getClassName());
        DownloadManagerActivity page = Robolectric.buildActivity(DownloadManagerActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.download_list);
        // No ad app was downloaded: the list shows its one empty row
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(StandInGuest.findText(list, "暂无下载"));
    }

    @Test
    public void fontSizeRowStoresThePickedSize() {
        int picked = fontSize == 2 ? 3 : 2;
        settings.findViewById(R.id.fontSettingLine).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView sizes = (ListView) shadowOf(dialog).getView();

        sizes.performItemClick(null, picked, picked);

        assertEquals(picked, FontUtil.getFontSize());
        assertEquals(picked, SettingsUtil.readInt("font_size", -1));
        String name = settings.getString(picked == 2 ? R.string.font_size_large : R.string.font_size_super_large);
        assertEquals(name, ((TextView) settings.findViewById(R.id.text_size_hint)).getText().toString());
    }

    @Test
    public void pushSwitchAsksBeforeTurningPushOff() {
        boolean enabled = PushHelper.getInstance().isPushEnabled();
        PushHelper.getInstance().setPushEnabled(true);
        try {
            settings.findViewById(R.id.swbtnPush).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof PushCloseTipDialog);
            // without a tip picture its box keeps the height the rest needs
            assertTrue(dialog.findViewById(R.id.dialog_container).getLayoutParams().height > 0);

            dialog.findViewById(R.id.btnOK).performClick();
            assertFalse(PushHelper.getInstance().isPushEnabled());
        } finally {
            PushHelper.getInstance().setPushEnabled(enabled);
        }
    }
}
