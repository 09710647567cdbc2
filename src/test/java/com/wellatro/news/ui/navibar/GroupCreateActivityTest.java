package com.wellatro.news.ui.navibar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Making an interest folder, as the channel editor opens the screen: the home group's channels are
 * offered, the folder takes a name and the channels picked, and the news API stand-in makes it;
 * a folder without a name is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupCreateActivityTest {
    private static NewsApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    @Before
    public void resetNetwork() {
        StandInGuest.reset();
    }

    @Test
    public void folderIsMadeWithTheChannelsPicked() throws Exception {
        GroupCreateActivity page = openFromHome();
        ListView offered = (ListView) page.findViewById(R.id.recommend_list);
        int technology = names(offered).indexOf("Technology");
        assertTrue(technology >= 0);

        offered.performItemClick(offered.getChildAt(technology), technology, technology);
        ((EditText) page.findViewById(R.id.groupNameTv)).setText("Gadgets");
        page.findViewById(R.id.done).performClick();
        for (int i = 0; i < 200 && !page.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }

        assertTrue(page.isFinishing());
        assertEquals(NavibarHomeActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(GlobalDataCache.getInstance().getDefaultUserData().isInterestFolderExist("Gadgets"));
        Group folder = GlobalDataCache.getInstance().getDefaultUserData().getGroupByName("Gadgets");
        List<String> channels = new ArrayList<>();
        for (Channel c : folder.getFullChnList()) {
            channels.add(c.name);
        }
        // The folder's own leading channel comes first.
        assertEquals(Arrays.asList("Gadgets", "Technology"), channels);
    }

    @Test
    public void folderWithoutANameIsRefused() throws Exception {
        GroupCreateActivity page = openFromHome();
        ListView offered = (ListView) page.findViewById(R.id.recommend_list);
        offered.performItemClick(offered.getChildAt(0), 0, 0);

        page.findViewById(R.id.done).performClick();

        assertEquals(page.getString(R.string.channel_group_name_empty_warning), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    private static GroupCreateActivity openFromHome() throws Exception {
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        GroupCreateActivity.launchForCreate(home, null, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(GroupCreateActivity.class, intent).setup().get();
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((Channel) list.getAdapter().getItem(i)).name);
        }
        return names;
    }
}
