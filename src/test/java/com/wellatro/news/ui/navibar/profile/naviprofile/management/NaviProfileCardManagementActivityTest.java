package com.wellatro.news.ui.navibar.profile.naviprofile.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.navibar.profile.naviprofile.NaviProfileDataCache;
import com.wellatro.news.ui.navibar.profile.naviprofile.data.NaviProfileGroupData;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The profile tab's card management, opened from its management card: a detached card leaves the
 * tab when saved, and the choice holds when the server's profile lines come again.
 */
@RunWith(RobolectricTestRunner.class)
public class NaviProfileCardManagementActivityTest {
    /** Profile lines as the open-app answer's my_page_entry gives them: a management card and two verticals. */
    private static final String LINES = "[{\"type\":\"card_management\",\"groupId\":\"management\",\"name\":\"Manage\"},"
            + "{\"type\":\"vertical_cate\",\"groupId\":\"novel\",\"groupName\":\"Novels\",\"name\":\"Shelf\"},"
            + "{\"type\":\"vertical_cate\",\"groupId\":\"audio\",\"groupName\":\"Audio\",\"name\":\"Listen\"}]";

    @After
    public void dropProfileCache() {
        // The profile lines are kept a process: the next test starts from its own.
        ReflectionHelpers.setStaticField(NaviProfileDataCache.class, "instance", null);
    }

    @Test
    public void detachedCardLeavesTheProfileTabAndStaysDetached() throws Exception {
        NaviProfileDataCache.getInstance().parseProfileInfo(new JSONArray(LINES));
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        NaviProfileCardManagementActivity.launchActivity(profile);
        NaviProfileCardManagementActivity page = Robolectric.buildActivity(NaviProfileCardManagementActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        RecyclerView added = layOut((RecyclerView) page.findViewById(R.id.list_added));
        assertEquals(3, added.getAdapter().getItemCount());

        // The buttons drop a tap within 500 ms of the clock's start (ClickUtil): the clock is moved on first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(added, "Audio").findViewById(R.id.add_or_detach).performClick();
        assertEquals(2, added.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.list_detached)).getAdapter().getItemCount());
        page.findViewById(R.id.save).performClick();

        assertTrue(page.isFinishing());
        assertEquals("[Audio]", names(NaviProfileDataCache.getInstance().getDetachedGroupDatas()));
        NaviProfileDataCache.getInstance().parseProfileInfo(new JSONArray(LINES));
        assertEquals("[Audio]", names(NaviProfileDataCache.getInstance().getDetachedGroupDatas()));
        assertTrue(!names(NaviProfileDataCache.getInstance().getGroupDatas()).contains("Audio"));
    }

    private static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list;
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static String names(List<NaviProfileGroupData> groups) {
        List<String> names = new ArrayList<>();
        for (NaviProfileGroupData group : groups) {
            names.add(group.getGroupName());
        }
        return names.toString();
    }
}
