package com.wellatro.news.ui.newslist.newstructure.discoverycollection;

import static com.wellatro.standin.StandInGuest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.cardview.DiscoveryDtype145ParentViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.cardview.DiscoveryOneThemeMultiCardParentViewHolder.DiscoveryDtype144CardParentViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.cardview.DiscoveryOneThemeOneCardParentViewHolder.DiscoveryDtype141CardParentViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.cardview.DiscoveryOneThemeOneCardParentViewHolder.DiscoveryDtype142CardParentViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.cardview.DiscoveryOneThemeOneCardParentViewHolder.DiscoveryDtype143CardParentViewHolder;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.presentation.ThemeDiscoverListActivity;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The discovery bottom tab as the home screen makes it (HomeFragmentController.createThemeFragment),
 * against the news API stand-in: it opens on the server's discovery cards, whose collections open
 * their list, and its "my discovery" title shows the themes the user booked, or its tip when there
 * are none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DiscoveryCenterFragmentTest {
    private static NewsApiServer server;
    private final List<ActivityController<FragmentActivity>> screens = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    @Before
    public void signIn() throws Exception {
        StandInGuest.signIn();
    }

    @After
    public void closeScreens() {
        for (ActivityController<FragmentActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void discoveryShowsTheServersCollectionsAndOpensOne() throws Exception {
        final View tab = openTab();
        StandInGuest.waitFor(() -> findText(tab, "City opens its new riverside park") != null);

        StandInGuest.tap((View) findText(tab, "City opens its new riverside park").getParent().getParent());

        Intent list = shadowOf(screens.get(0).get()).getNextStartedActivity();
        assertEquals(ThemeDiscoverListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("-999", list.getStringExtra(ThemeDiscoverListActivity.ALBUM_ID));
        assertEquals("d101,d102,d103", list.getStringExtra(ThemeDiscoverListActivity.CONTENTIDS));
    }

    @Test
    public void discoveryDrawsEachDisplayTypeWithItsOwnHolder() throws Exception {
        final View tab = openTab();
        StandInGuest.waitFor(() -> findText(tab, "City opens its new riverside park") != null);
        RecyclerView list = findList(tab);
        Map<Class<?>, View> drawn = new HashMap<>();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
            if (holder != null) {
                drawn.put(holder.getClass(), holder.itemView);
            }
        }

        // Each display type's header title and its first item (144 and 145: the first item's
        // first document).
        assertDrawn(drawn, DiscoveryDtype141CardParentViewHolder.class, "Wide harbour views", "Cranes over the quay");
        assertDrawn(drawn, DiscoveryDtype142CardParentViewHolder.class, "Big harbour stories", "The last net maker");
        assertDrawn(drawn, DiscoveryDtype143CardParentViewHolder.class, "Harbour in pictures", "Dawn over the moorings");
        assertDrawn(drawn, DiscoveryDtype144CardParentViewHolder.class, "One theme, many tides", "Spring tide tonight");
        assertDrawn(drawn, DiscoveryDtype145ParentViewHolder.class, "Three from the lighthouse", "The lamp room");
    }

    private static void assertDrawn(Map<Class<?>, View> drawn, Class<?> holder, String header, String item) {
        assertNotNull(holder.getSimpleName(), drawn.get(holder));
        assertNotNull(header, findText(drawn.get(holder), header));
        assertNotNull(item, findText(drawn.get(holder), item));
    }

    /** The discovery page's list: the outermost RecyclerView (the cards' rows are inside it). */
    private static RecyclerView findList(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView list = findList(((ViewGroup) v).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void myDiscoveryListsTheThemesTheUserBooked() throws Exception {
        final Channel theme = new Channel();
        theme.id = "th1";
        theme.fromId = "th1";
        theme.name = "Street Food Diaries";
        final int[] booked = {-1};
        GroupDataManager.getInstance().createChannel("g181", theme, "test", 0,
                new GroupDataManager.OnChannelBookListener() {
                    @Override
                    public void onChannelBookResult(int errorCode, Channel channel) {
                        booked[0] = errorCode;
                    }
                });
        StandInGuest.waitFor(() -> booked[0] == 0);
        try {
            final View tab = openTab();
            StandInGuest.tap(tab.findViewById(R.id.mydiscover));
            StandInGuest.waitFor(() -> findText(tab, "Street Food Diaries") != null);
        } finally {
            final int[] deleted = {-1};
            GroupDataManager.getInstance().deleteChannel(theme, new GroupDataManager.OnChannelDeleteListener() {
                @Override
                public void onChannelDelete(int errorCode) {
                    deleted[0] = errorCode;
                }
            });
            StandInGuest.waitFor(() -> deleted[0] == 0);
        }
    }

    @Test
    public void myDiscoveryWithoutThemesShowsItsTip() throws Exception {
        final View tab = openTab();
        StandInGuest.tap(tab.findViewById(R.id.mydiscover));
        final String tip = tab.getResources().getString(R.string.no_mytheme_error_tip);
        StandInGuest.waitFor(() -> findText(tab, tip) != null && findText(tab, tip).isShown());
    }

    private View openTab() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        screens.add(screen);
        screen.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, DiscoveryCenterFragment.newInstance()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get().getWindow().getDecorView();
    }
}
