package com.wellatro.news.ui.newslist.cardWidgets;

import static com.wellatro.news.ui.newslist.cardWidgets.CardChannels.holderOf;
import static com.wellatro.news.ui.newslist.cardWidgets.CardChannels.tappable;
import static com.wellatro.news.ui.newslist.cardWidgets.CardChannels.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.torbedor.iReader.account.Account;
import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.novel.TorbeDorNovelManager;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The card channel c_cards_b (as CardShelfChannelTest opens it) with a signed-in guest: the follow
 * buttons of its we-media cards book the account into the user's home group at the news API
 * stand-in, and a novel card binds the book reader to the token the news server issues. Taps are
 * touches at a view's middle on a phone's screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CardShelfSignedInTest {
    private static NewsApiServer server;
    private ActivityController<SingleNormalChannelPageActivity> screen;
    private String groupFromId;
    private String groupId;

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
        groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
        groupId = CommonBusinessModule.getInstance().currentGroupId;
        StandInGuest.reset();
        // The reader account an earlier test bound is signed out, so that this guest is bound anew.
        TorbeDorNovelManager.logout();
        StandInGuest.signIn();
    }

    @After
    public void close() throws Exception {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        // The followed accounts are taken off again: other tests count the home group's channels.
        for (String id : new String[]{"m7002", "m5678", "m7100"}) {
            Channel followed = GroupDataManager.getInstance().getUserChannel(id);
            if (followed != null) {
                final boolean[] dropped = {false};
                GroupDataManager.getInstance().deleteChannel(followed, new GroupDataManager.OnChannelDeleteListener() {
                    @Override
                    public void onChannelDelete(int errorCode) {
                        dropped[0] = true;
                    }
                });
                StandInGuest.waitFor(() -> dropped[0]);
            }
        }
        TorbeDorNovelManager.logout();
        CommonBusinessModule.getInstance().currentGroupFromId = groupFromId;
        CommonBusinessModule.getInstance().currentGroupId = groupId;
    }

    @Test
    public void followButtonsOfTheWeMediaCardsBookTheAccountForTheUser() throws Exception {
        // A channel page books into the group of the home screen's tab it was opened from.
        View page = open(UserGuideActivityTest.openHome());
        // The list scrolls past the recommend card and back (its rows are recycled and bound anew)
        // before its row's follow is tapped.
        holderOf(page, "RecommendWeMediaCardViewHolder");
        CardChannels.list(page).scrollToPosition(CardChannels.list(page).getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();

        // holder -> the view tapped, the follow button that shows the result, the account
        Object[][] follows = {
                // the recommend card's first account
                {"RecommendWeMediaCardViewHolder", R.id.item_recommended_wemedia_follow_button, R.id.item_recommended_wemedia_follow_button, "m7100"},
                {"SearchResultWeMediaViewHolder", R.id.book_wemedia, R.id.book_wemedia, "m5678"},
                {"SearchWeMediaFollowViewHolder", R.id.wemedia_follow, R.id.wemedia_follow, "m7002"},
        };
        for (Object[] follow : follows) {
            final String account = (String) follow[3];
            assertNull(account, GroupDataManager.getInstance().getUserChannel(account));
            View card = holderOf(page, (String) follow[0]).itemView;
            final YdProgressButton button = card.findViewById((Integer) follow[2]);
            assertEquals("[关注]", texts(button));
            tap(card.findViewById((Integer) follow[1]));

            StandInGuest.waitFor(() -> GroupDataManager.getInstance().getUserChannel(account) != null);
            StandInGuest.waitFor(() -> button.getSelectedState());
            assertEquals("[已关注]", texts(button));
        }

        // The search result card's name, beside its follow button, opens the account's page.
        tap(holderOf(page, "SearchResultWeMediaViewHolder").itemView.findViewById(R.id.name));
        Intent profile = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(ProfileFeedActivityV2.class.getName(), profile.getComponent().getClassName());
        assertEquals("m5678", profile.getStringExtra("profile_id"));
    }

    @Test
    public void aPageOpenedOutsideTheHomeGroupsFollowsNobody() throws Exception {
        // Opened before any home tab, the page has no group to book an account into.
        CommonBusinessModule.getInstance().currentGroupFromId = null;
        CommonBusinessModule.getInstance().currentGroupId = null;
        View page = open(Robolectric.buildActivity(Activity.class).setup().get());

        YdProgressButton button = holderOf(page, "SearchWeMediaFollowViewHolder").itemView.findViewById(R.id.wemedia_follow);
        tap(button);

        assertTrue(ShadowToast.showedToast("看起来,订阅频道在这里好像不工作~"));
        assertTrue(button.isEnabled());
        assertFalse(button.getSelectedState());
        assertNull(GroupDataManager.getInstance().getUserChannel("m7002"));
    }

    @Test
    public void aNovelCardSignsTheReaderInWithTheNewsServersToken() throws Exception {
        View page = open(Robolectric.buildActivity(Activity.class).setup().get());

        tap(tappable(holderOf(page, "NovelCardNormalViewHolder").itemView));

        final String token = "reader-" + GlobalDataCache.getInstance().getActiveAccount().userid;
        StandInGuest.waitFor(() -> token.equals(Account.getInstance().getUserSid()));
        assertFalse(ShadowToast.showedToast("小说登录失败，请重试"));
    }

    /** Opens the card shelf from the caller as a link to a channel does. */
    private View open(Activity caller) throws Exception {
        screen = CardChannels.openShelf(caller);
        return screen.get().getWindow().getDecorView();
    }

    private static void tap(View view) {
        // Past the lists' 500 ms guards against double taps.
        SystemClock.sleep(600);
        StandInGuest.tap(view);
    }
}
