package com.torbedor.iReader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.AppConfig;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.core.download.logic.DownloadManager2;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.plugin.dync.PluginRouter;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.ui.fragment.WebFragment;
import com.torbedor.iReader.ui.presenter.LoadPluginPresenter;
import com.torbedor.iReader.voice.entity.AlbumAssetBean;
import com.torbedor.iReader.voice.entity.ChapterBean;
import evsafen.PlayConstants;
import com.torbedor.iReader.voice.media.VoicePlayerManager;
import com.wellatro.standin.BookStoreServer;
import com.wellatro.standin.StandInGuest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** The reader's host screens as their callers start them. */
@RunWith(RobolectricTestRunner.class)
public class ReaderHostScreensTest {

    private static ChapterBean chapter(int id, String name) {
        ChapterBean bean = new ChapterBean();
        bean.mBookId = 7;
        bean.mChapterId = id;
        bean.mChapterName = name;
        bean.mType = 26;
        return bean;
    }

    @Test
    public void playerShowsThePlayingChapterAndPausesIt() {
        String path = DownloadManager2.getInstance().getFileManager(26).getChapterPath("7", 2);
        FILE.writeFile(new byte[]{1, 2, 3}, path);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(180000, 0));
        AlbumAssetBean asset = new AlbumAssetBean();
        asset.mAlbumId = 7;
        asset.mAudioId = 2;
        asset.mToken = "tok";
        DownloadManager2.getInstance().getAssetDao(26).save(asset);
        List<ChapterBean> chapters = new ArrayList<>();
        chapters.add(chapter(1, "Morning"));
        chapters.add(chapter(2, "Evening"));
        PluginRely.setPlaylist(chapters, "Songs of the Town");
        PluginRely.play(7, "Songs of the Town", 2, "Evening", 26);
        shadowOf(Looper.getMainLooper()).idle();

        // as the play entry (EvsaFenClickListener) opens the player
        Intent intent = new Intent(Robolectric.setupActivity(Activity.class), ClubPlayerActivity.class);
        intent.putExtra(PlayConstants.REQ_TYPE_KEY, 26);
        intent.putExtra(PlayConstants.ALBUM_ID_KEY, 7);
        ClubPlayerActivity player = Robolectric.buildActivity(ClubPlayerActivity.class, intent).setup().get();
        assertEquals("Evening", player.mChapterView.getText().toString());
        assertEquals(player.getString(R.string.player_pause), player.mPlayView.getText().toString());

        player.mPlayView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(player.getString(R.string.player_play), player.mPlayView.getText().toString());
        assertTrue(VoicePlayerManager.getInstance().getPlayState() != ClubPlayerActivity.STATE_PLAYING);
    }

    @Test
    public void subscribedProgrammeDetailShowsItsPage() {
        // as the play entry opens a subscribed programme: its extras name the page
        Bundle extras = new Bundle();
        extras.putString("url", URL.URL_ONLINE_HOMEPAGE);
        Intent intent = new Intent(Robolectric.setupActivity(Activity.class), SubscribeDetailActivity.class);
        intent.putExtras(extras);
        SubscribeDetailActivity detail = Robolectric.buildActivity(SubscribeDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        WebFragment page = (WebFragment) detail.getCoverFragmentManager().getTopFragment();
        assertTrue(shadowOf(page.getWebView()).getLastLoadedUrl().contains(URL.URL_ONLINE_HOMEPAGE));
    }

    @Test
    public void pageAskedNotFullScreenOpensInTheLowerPartOfTheScreen() {
        Activity from = Robolectric.setupActivity(Activity.class);
        Bundle args = new Bundle();
        args.putBoolean(PluginRouter.KEY_NOT_FULLSCREEN, true);
        assertTrue(PluginRouter.startPage(from, "http://127.0.0.1/rules.html", args));
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(ActivityNotFullScreen.class.getName(), open.getComponent().getClassName());

        ActivityNotFullScreen screen = Robolectric.buildActivity(ActivityNotFullScreen.class, open).setup().get();
        assertEquals(screen.getResources().getDisplayMetrics().heightPixels * 2 / 3, screen.getWindow().getAttributes().height);
        assertTrue(screen.getCoverFragmentManager().getTopFragment() instanceof WebFragment);
    }

    @Test
    public void pluginTheStoreDoesNotServeOpensItsWebPageInstead() throws Exception {
        StandInGuest.reset();
        BookStoreServer server = BookStoreServer.start(0);
        try {
            IreaderApplication.getInstance().getSharedPreferences(AppConfig.SP_NAME, Context.MODE_PRIVATE).edit()
                    .putString("com.torbedor.iReader.custom_host", server.baseUrl()).commit();
            AppConfig.reload();
            Intent intent = new Intent(Robolectric.setupActivity(Activity.class), LoadPluginActivity.class);
            intent.putExtra(LoadPluginPresenter.KEY_URL, URL.URL_ONLINE_HOMEPAGE);
            intent.putExtra(LoadPluginPresenter.KEY_PLUGIN_ID, "pluginwebdiff_notserved");
            intent.putExtra(LoadPluginPresenter.KEY_PLUGIN_VERSION, 1d);
            final LoadPluginActivity loader = Robolectric.buildActivity(LoadPluginActivity.class, intent).setup().get();
            StandInGuest.waitFor(loader::isFinishing);

            Intent open = shadowOf(loader).getNextStartedActivity();
            assertEquals(ActivityOnline.class.getName(), open.getComponent().getClassName());
            assertEquals(URL.URL_ONLINE_HOMEPAGE, open.getStringExtra("url"));
        } finally {
            server.stop();
        }
    }
}
