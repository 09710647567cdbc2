package com.wellatro.news.ui.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An app group's channel catalogue, opened from the group's manage tile: the news API stand-in's
 * catalogue by category, without the channels the group already holds; a channel booked there
 * joins the group at the stand-in and in the app when the editor is left. Opened from the group's
 * channel editor, it shows the whole catalogue and hands the selection back.
 */
@RunWith(RobolectricTestRunner.class)
public class EditAppGroupActivityTest {
    private static NewsApiServer server;
    private final boolean[] deleted = new boolean[1];
    private final boolean[] added = new boolean[1];
    // The group manager holds its listeners weakly.
    private final GroupDataManager.OnGroupCreatedListener onAdded = (code, group) -> added[0] = code == 0;
    private final GroupDataManager.OnGroupRemoveListener onDeleted = (error, info) -> deleted[0] = true;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    @Before
    public void addTheAppGroup() throws Exception {
        StandInGuest.signIn();
        GroupDataManager.getInstance().createGroup("Tech Digest", "g900", null, null, onAdded);
        StandInGuest.waitFor(() -> added[0]);
    }

    @After
    public void deleteTheAppGroup() throws Exception {
        // The user's groups are kept a process: the group goes as the app deletes one.
        GroupDataManager.getInstance().deleteGroup(new String[]{"g900"}, onDeleted);
        StandInGuest.waitFor(() -> deleted[0]);
        GlobalDataCache.getInstance().getDefaultUserData().removeGroup("g900", "g900");
    }

    @Test
    public void channelBookedFromTheCatalogueJoinsTheGroup() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditAppGroupActivity.launchForEditAppGroup(host, "g900", "Tech Digest");
        final EditAppGroupActivity editor = Robolectric.buildActivity(EditAppGroupActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        final ListView categories = (ListView) editor.findViewById(R.id.category_list);
        final ListView channels = (ListView) editor.findViewById(R.id.content_list_no_index);
        StandInGuest.waitFor(() -> channels.getAdapter() != null && channels.getChildCount() > 0);
        assertEquals(Arrays.asList("Hardware", "Software"), items(categories.getAdapter()));
        // Technology, already in the group, is left out of its category.
        assertEquals(Arrays.asList("Chips", "Phones"), names(channels.getAdapter()));

        channels.getChildAt(0).findViewById(R.id.status).performClick();
        editor.onBackPressed();
        StandInGuest.waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Group group = GlobalDataCache.getInstance().getDefaultUserData().getGroupById("g900");
        assertTrue(names(group.channels).contains("Chips"));
    }

    @Test
    public void fromTheGroupsChannelEditorTheSelectionGoesBack() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Group group = GlobalDataCache.getInstance().getDefaultUserData().getGroupById("g900");
        EditAppGroupActivity.launchForEditAppGroup(host, group, EditAppGroupActivity.Mode.BATCH_MODE);
        final EditAppGroupActivity editor = Robolectric.buildActivity(EditAppGroupActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        final ListView channels = (ListView) editor.findViewById(R.id.content_list_no_index);
        StandInGuest.waitFor(() -> channels.getAdapter() != null && channels.getChildCount() > 2);
        // The whole category shows, the group's own channel as booked.
        assertEquals(Arrays.asList("Technology", "Chips", "Phones"), names(channels.getAdapter()));
        assertEquals(editor.getString(R.string.booked),
                ((TextView) channels.getChildAt(0).findViewById(R.id.status)).getText().toString());

        channels.getChildAt(2).findViewById(R.id.status).performClick();
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        Group picked = (Group) shadowOf(editor).getResultIntent().getSerializableExtra("group");
        assertEquals(Arrays.asList("Technology", "Phones"), names(picked.channels));
    }

    @Test
    public void fromTheGroupsChannelEditorBackWithTheGroupsOneChannelHandsItBack() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Group group = GlobalDataCache.getInstance().getDefaultUserData().getGroupById("g900");
        EditAppGroupActivity.launchForEditAppGroup(host, group, EditAppGroupActivity.Mode.BATCH_MODE);
        final EditAppGroupActivity editor = Robolectric.buildActivity(EditAppGroupActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        final ListView channels = (ListView) editor.findViewById(R.id.content_list_no_index);
        StandInGuest.waitFor(() -> channels.getAdapter() != null && channels.getChildCount() > 2);

        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        Group picked = (Group) shadowOf(editor).getResultIntent().getSerializableExtra("group");
        assertEquals(Arrays.asList("Technology"), names(picked.channels));
    }

    @Test
    public void withoutAGroupIdBackClosesTheEditorAndHandsNothingBack() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditAppGroupActivity.launchForEditAppGroup(host, new Group(), EditAppGroupActivity.Mode.BATCH_MODE);
        EditAppGroupActivity editor = Robolectric.buildActivity(EditAppGroupActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    }

    private static List<String> items(ListAdapter adapter) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(String.valueOf(adapter.getItem(i)));
        }
        return items;
    }

    private static List<String> names(ListAdapter adapter) {
        List<Channel> list = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            list.add((Channel) adapter.getItem(i));
        }
        return names(list);
    }

    private static List<String> names(List<Channel> channels) {
        List<String> names = new ArrayList<>();
        for (Channel c : channels) {
            names.add(c.name);
        }
        return names;
    }
}
