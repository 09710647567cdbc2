package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage;

import static com.wellatro.standin.StandInGuest.findText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.wellatro.news.ui.newslist.newstructure.migutv.helpers.data.dao.MiguChannelHistory;
import com.wellatro.news.ui.newslist.newstructure.migutv.historydb.MiguHistoryDBHelper;
import com.wellatro.news.ui.newslist.newstructure.migutv.historydb.MiguHistoryHelper;
import com.wellatro.standin.StandInGuest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The Migu TV "watched" page, opened from the profile's history entry, lists the watched channels. */
@RunWith(RobolectricTestRunner.class)
public class MiguManagerActivityTest {

    @After
    public void closeDb() {
        MiguHistoryDBHelper.closeDb();
    }

    @Test
    public void historyPageListsTheWatchedChannels() throws Exception {
        MiguHistoryHelper.getInstance().addChannelHistory(
                new MiguChannelHistory("cctv1", "CCTV-1", "http://h5/1", "1", "img", false, 100L, "", ""));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MiguManagerActivity.launchToMyHistoryPage(caller, 0);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<MiguManagerActivity> controller = Robolectric.buildActivity(MiguManagerActivity.class, intent).setup();
        View root = controller.get().getWindow().getDecorView();
        StandInGuest.waitFor(() -> findText(root, "CCTV-1") != null);
        controller.pause().stop().destroy();
    }
}
