package com.wellatro.news.ui.settings.block;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.api.doc.DeleteDocApi;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.settings.block.fragment.BlockContentFragment;
import com.wellatro.news.ui.settings.block.fragment.BlockManagementFragment;
import com.wellatro.refreshcomponent.base.EmptyRefreshView;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The block list, opened as the settings page opens it: a keyword the user blocked with a card's
 * dislike (its channel fromId sent to the news API stand-in) shows on the keyword tab; unblocking
 * it there is sent in one batch when the page closes, after which the list is empty; blocked again
 * before the page closes, it stays blocked. The keyword tab and the row's button are touched as a
 * finger does, on a phone-sized screen, below the page's top bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BlockManagementActivityTest {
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
    public void signIn() throws Exception {
        StandInGuest.reset();
        StandInGuest.signIn();
    }

    @Test
    public void blockedKeywordIsListedAndUnblockedWhenThePageCloses() throws Exception {
        dislikeCardFrom("t2");
        ActivityController<BlockManagementActivity> page = open();
        View row = onlyKeyword(fragmentOf(page.get()), "Technology");

        TextView button = (TextView) row.findViewById(R.id.block);
        tap(button);
        assertEquals(page.get().getString(R.string.add_block), button.getText().toString());
        page.pause().stop().destroy();

        final BlockManagementFragment again = fragmentOf(open().get());
        StandInGuest.waitFor(() -> emptyShown(again.fragment2) && emptyShown(again.fragment1));
    }

    @Test
    public void keywordBlockedAgainBeforeLeavingStaysBlocked() throws Exception {
        dislikeCardFrom("t3");
        ActivityController<BlockManagementActivity> page = open();
        TextView button = (TextView) onlyKeyword(fragmentOf(page.get()), "Sports").findViewById(R.id.block);
        tap(button);
        tap(button);
        assertEquals(page.get().getString(R.string.delete_block), button.getText().toString());
        page.pause().stop().destroy();

        onlyKeyword(fragmentOf(open().get()), "Sports");
    }

    /** A card dislike whose reason names a channel of the data set, as RemoteCardOperator sends it. */
    private static void dislikeCardFrom(String channelFromId) throws Exception {
        final boolean[] sent = new boolean[1];
        DeleteDocApi dislike = new DeleteDocApi(new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                sent[0] = true;
            }

            @Override
            public void onCancel() {
            }
        });
        dislike.addParam("itemid", "d202");
        dislike.addParam("channel_fromids", channelFromId);
        dislike.dispatch();
        StandInGuest.waitFor(() -> sent[0]);
    }

    /** The keyword tab's only row, once the list came from the stand-in and the tab was touched. */
    private static View onlyKeyword(final BlockManagementFragment fragment, String name) throws Exception {
        StandInGuest.waitFor(() -> keywords(fragment).getAdapter() != null && keywords(fragment).getChildCount() > 0);
        tap(((ViewGroup) ((ViewGroup) fragment.getView().findViewById(R.id.navi_tabs)).getChildAt(0)).getChildAt(1));
        // The pager slides to the tab's page as the screen draws.
        View pages = (View) fragment.getView().findViewById(R.id.navi_pager).getParent();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pages.draw(new Canvas(Bitmap.createBitmap(pages.getWidth(), pages.getHeight(), Bitmap.Config.ARGB_8888)));
        RecyclerView list = keywords(fragment);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals(name, ((TextView) row.findViewById(R.id.title)).getText().toString());
        return row;
    }

    /** The button drops a tap within 500 ms of the one before (ClickUtil): the clock is moved on first. */
    private static void tap(View button) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandInGuest.tap(button);
    }

    private static ActivityController<BlockManagementActivity> open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BlockManagementActivity.launch(host);
        return Robolectric.buildActivity(BlockManagementActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    private static BlockManagementFragment fragmentOf(BlockManagementActivity activity) {
        return (BlockManagementFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    private static RecyclerView keywords(BlockManagementFragment fragment) {
        return (RecyclerView) fragment.fragment2.getView().findViewById(R.id.recycle);
    }

    private static boolean emptyShown(BlockContentFragment page) {
        ViewGroup state = (ViewGroup) page.getView();
        for (int i = 0; i < state.getChildCount(); i++) {
            if (state.getChildAt(i) instanceof EmptyRefreshView) {
                return state.getChildAt(i).getVisibility() == View.VISIBLE;
            }
        }
        return false;
    }
}
