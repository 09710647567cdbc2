package com.wellatro.news.interest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedor.iReader.read.ui.ReadingMenuTest;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.ui.app.AppPreviewActivity;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.navibar.GroupCreateActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.navibar.channelsedit.GroupChannelListEditActivity;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.newslist.newstructure.channelpage.SingleNormalChannelPageActivity;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home group's interest tab: a folder made on the create screen (the channel editor's 新建频道
 * opens it) sends the running home screen to its "-997" tab, which the news API stand-in adds
 * once the guest has a folder; the tab lists
 * the folder with the count of its channels picked (a tap opens its preview, whose more button's
 * menu opens the edit screen that lists them; one taken off there and saved leaves the folder with
 * the other) under a row that makes another. With a folder, a channel booked from its page is put
 * in the folder chosen in the dialog that the booking opens. Each tap is a touch.
 */
@RunWith(RobolectricTestRunner.class)
public class InterestManageFragmentTest {
    private static NewsApiServer server;
    private String folderId;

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

    @After
    public void deleteFolder() throws Exception {
        // The guest's folder is deleted as the app deletes one: the app keeps its groups a
        // process, and later home screens start from their own guest's.
        if (folderId != null) {
            GroupDataManager.getInstance().deleteGroup(new String[]{folderId}, null);
            StandInGuest.waitFor(() -> GroupDataManager.getInstance().findGroup(folderId) == null);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void madeFolderIsListedOnTheInterestTab() throws Exception {
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        GroupCreateActivity create = makeFolder(home, "Gadgets", 2);
        ListView offered = (ListView) create.findViewById(R.id.recommend_list);

        Intent toTab = nextScreen(create);
        assertEquals(NavibarHomeActivity.class.getName(), toTab.getComponent().getClassName());
        assertEquals("-997", toTab.getStringExtra("channelid"));
        // The running home screen takes it: the task's one home (singleTask)
        ReflectionHelpers.callInstanceMethod(home, "onNewIntent", ClassParameter.from(Intent.class, toTab));
        final NavibarHomeActivity tabs = home;
        // The home group from the stand-in now ends with the interest tab, which the home shows: it lists the folder.
        final ViewGroup tabRow = (ViewGroup) ((ViewGroup) tabs.findViewById(R.id.navi_tabs)).getChildAt(0);
        StandInGuest.waitFor(() -> tabRow.getChildCount() > 0
                && StandInGuest.findText(tabRow.getChildAt(tabRow.getChildCount() - 1), "My interests") != null);
        StandInGuest.waitFor(() -> shown(tabs.findViewById(R.id.navi_pager), "Gadgets") != null);
        assertEquals(tabRow.getChildCount() - 1, ((ViewPager) tabs.findViewById(R.id.navi_pager)).getCurrentItem());

        View folder = shown(tabs.findViewById(R.id.navi_pager), "Gadgets");
        // It counts the channels picked, not the folder's own leading channel.
        assertEquals("2个频道", ((TextView) folder.findViewById(R.id.channel_count)).getText().toString());
        // Under the row that makes another, it is the only one: the home group is no folder.
        assertEquals(2, ((ViewGroup) folder.getParent()).getChildCount());
        // The row above the folders makes another.
        ReadingMenuTest.tapOn(((ViewGroup) folder.getParent()).getChildAt(0));
        assertEquals(GroupCreateActivity.class.getName(), nextScreen(tabs).getComponent().getClassName());
        ReadingMenuTest.tapOn(folder);
        Intent preview = nextScreen(tabs);
        assertEquals(AppPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(folderId, preview.getStringExtra("group_id"));
        // The preview's edit screen lists both.
        AppPreviewActivity page = Robolectric.buildActivity(AppPreviewActivity.class, preview).setup().get();
        StandInGuest.waitFor(() -> page.findViewById(R.id.right_button).getVisibility() == View.VISIBLE);
        ReadingMenuTest.tapOn(page.findViewById(R.id.right_button));
        ReadingMenuTest.tapOn(page.findViewById(R.id.edit_button));
        Intent editing = nextScreen(page);
        assertEquals(GroupCreateActivity.class.getName(), editing.getComponent().getClassName());
        GroupCreateActivity edit = Robolectric.buildActivity(GroupCreateActivity.class, editing).setup().get();
        ListAdapter picked = ((GridView) edit.findViewById(R.id.gdv_selected_channel)).getAdapter();
        assertEquals(Arrays.asList(offered.getAdapter().getItem(0), offered.getAdapter().getItem(1)),
                Arrays.asList(picked.getItem(0), picked.getItem(1)));
        assertEquals(2, picked.getCount());

        // Sports taken off on the edit screen and saved: the folder keeps Technology alone, as the
        // app reads its groups again when it starts anew.
        ReadingMenuTest.tapOn(((GridView) edit.findViewById(R.id.gdv_selected_channel)).getChildAt(1));
        ReadingMenuTest.tapOn(edit.findViewById(R.id.done));
        StandInGuest.waitFor(edit::isFinishing);
        NavibarHomeActivity again = UserGuideActivityTest.openHome();
        ViewGroup againTabs = (ViewGroup) ((ViewGroup) again.findViewById(R.id.navi_tabs)).getChildAt(0);
        ReadingMenuTest.tapOn(againTabs.getChildAt(againTabs.getChildCount() - 1));
        StandInGuest.waitFor(() -> shown(again.findViewById(R.id.navi_pager), "Gadgets") != null);
        assertEquals("1个频道", ((TextView) shown(again.findViewById(R.id.navi_pager), "Gadgets")
                .findViewById(R.id.channel_count)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void channelBookedFromItsPageGoesIntoTheFolderChosen() throws Exception {
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        // Made, the folder's screen sends the running home (singleTask) to its interest tab.
        ReflectionHelpers.callInstanceMethod(home, "onNewIntent",
                ClassParameter.from(Intent.class, nextScreen(makeFolder(home, "tidepools", 1))));
        // Birdwatching's page, opened from the home as a card opens it: its 订阅 asks where the
        // channel goes, the home group (preselected) or the folder.
        Channel birdwatching = new Channel();
        birdwatching.id = "c9";
        birdwatching.fromId = "t9";
        birdwatching.name = "Birdwatching";
        ChannelRouter.launchNormalChannel(home, birdwatching, "");
        SingleNormalChannelPageActivity page = Robolectric.buildActivity(SingleNormalChannelPageActivity.class,
                nextScreen(home)).setup().get();
        // The button drops a tap within 500 ms of the last one (by the wall clock).
        Thread.sleep(600);
        StandInGuest.tap(page.findViewById(R.id.channel_book));
        StandInGuest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChooseInterestForChannelDialog);
        Dialog choice = ShadowDialog.getLatestDialog();
        ListView rows = (ListView) choice.findViewById(R.id.groups);
        // Its rows, the home group's and the folder's, each lay out their logo, name and mark side by side.
        StandInGuest.waitFor(() -> rows.getChildCount() == 2);
        assertNotNull(StandInGuest.findText(rows.getChildAt(0), "默认（未分组）"));
        View folderRow = rows.getChildAt(1);
        assertNotNull(StandInGuest.findText(folderRow, "tidepools"));
        assertTrue(StandInGuest.inARow(folderRow.findViewById(R.id.group_logo), folderRow.findViewById(R.id.group_name),
                folderRow.findViewById(R.id.btnNotSelected)));

        StandInGuest.tap(folderRow);
        assertTrue(folderRow.findViewById(R.id.btnSelected).isShown());
        // 确定 sends the move to the stand-in; the app hears the folder changed once it is answered.
        List<String> changed = new ArrayList<>();
        GroupDataManager.GroupChannelChangeListener heard = new GroupDataManager.GroupChannelChangeListener() {
            @Override
            public void onChannelListChanged(int errCode, Group g) {
                changed.add(g.name);
            }

            @Override
            public void onChannelHighlightChanged() {
            }
        };
        GroupDataManager.getInstance().registerGroupChannelChangeLisener(heard);
        try {
            StandInGuest.tap(choice.findViewById(R.id.txv_right_btn));
            StandInGuest.waitFor(() -> changed.contains("tidepools"));
        } finally {
            GroupDataManager.getInstance().unRegisterGroupChannelChangeListener(heard);
        }

        // The stand-in keeps it there: the user's groups, fetched again, hold it in the folder.
        GroupDataManager.getInstance().updateGroupsFromServer();
        StandInGuest.waitFor(() -> !ReflectionHelpers.<Boolean>getField(GroupDataManager.getInstance(), "mbLoadingGroups"));
        assertEquals("Birdwatching", GroupDataManager.getInstance().getUserChannel("c9", folderId).name);
        // The folder's page, from the home's interest tab, lists it beside Technology.
        StandInGuest.waitFor(() -> shown(home.findViewById(R.id.navi_pager), "tidepools") != null);
        ReadingMenuTest.tapOn(shown(home.findViewById(R.id.navi_pager), "tidepools"));
        AppPreviewActivity folderPage = Robolectric.buildActivity(AppPreviewActivity.class, nextScreen(home)).setup().get();
        StandInGuest.waitFor(() -> StandInGuest.findText(folderPage.findViewById(R.id.navi_tabs), "Birdwatching") != null);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void createScreensBackShowsItsPictureAndLeaves() throws Exception {
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        ReadingMenuTest.tapOn(home.findViewById(R.id.imv_channel_expand));
        GroupChannelListEditActivity editor = Robolectric.buildActivity(GroupChannelListEditActivity.class,
                nextScreen(home)).setup().get();
        ReadingMenuTest.tapOn(editor.findViewById(R.id.createChannelTv));
        GroupCreateActivity create = Robolectric.buildActivity(GroupCreateActivity.class, nextScreen(editor)).setup().get();
        ImageView back = (ImageView) create.findViewById(R.id.toolbar_back);
        // A shown picture in a 48dp square (96 px on xhdpi) that a finger finds
        assertTrue(back.isShown() && back.getDrawable() != null && back.getDrawable().getIntrinsicWidth() > 0);
        assertEquals(96, back.getWidth());
        // wholly below the status bar
        StandInGuest.assertBelowStatusBar(back);

        ReadingMenuTest.tapOn(back);
        assertTrue(create.isFinishing());
    }

    /**
     * The home's 编辑频道 opens the channel editor, whose 新建频道 (the app-open log offered folders)
     * opens the create screen: the first picks of its offered channels (Technology first), saved
     * under the name, make the folder. Gives the create screen, finished.
     */
    private GroupCreateActivity makeFolder(NavibarHomeActivity home, String name, int picks) throws Exception {
        ReadingMenuTest.tapOn(home.findViewById(R.id.imv_channel_expand));
        Intent toEditor = nextScreen(home);
        assertEquals(GroupChannelListEditActivity.class.getName(), toEditor.getComponent().getClassName());
        GroupChannelListEditActivity editor = Robolectric.buildActivity(GroupChannelListEditActivity.class,
                toEditor).setup().get();
        ReadingMenuTest.tapOn(editor.findViewById(R.id.createChannelTv));
        Intent toCreate = nextScreen(editor);
        assertEquals(GroupCreateActivity.class.getName(), toCreate.getComponent().getClassName());
        GroupCreateActivity create = Robolectric.buildActivity(GroupCreateActivity.class, toCreate).setup().get();
        ListView offered = (ListView) create.findViewById(R.id.recommend_list);
        StandInGuest.waitFor(() -> offered.getChildCount() >= picks);
        for (int i = 0; i < picks; i++) {
            ReadingMenuTest.tapOn(offered.getChildAt(i));
        }
        ((EditText) create.findViewById(R.id.groupNameTv)).setText(name);
        ReadingMenuTest.tapOn(create.findViewById(R.id.done));
        StandInGuest.waitFor(create::isFinishing);
        folderId = GlobalDataCache.getInstance().getDefaultUserData().getGroupByName(name).id;
        return create;
    }

    /** The next screen started, past the system's permission prompt that the home asks for 3 s after its start. */
    public static Intent nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** The shown row (the item view) that holds the text, or null. */
    private static View shown(View pager, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        TextView t = StandInGuest.findText(pager, text);
        return t != null && t.isShown() ? (View) t.getParent() : null;
    }
}
