package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.ConfigStore;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.idea.bean.IdeaBean;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Search.Searcher;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.ui.window.WindowReadCustomDistance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The reading page's panels, through the listeners the page gives them. */
@RunWith(RobolectricTestRunner.class)
public class ReaderPanelListenersTest {

    private BookBrowserFragment fragment;

    @Before
    public void setUp() {
        fragment = new BookBrowserFragment();
        fragment.layoutCore = new LayoutCore(null);
        fragment.configChanger = new ConfigChanger(fragment.layoutCore);
    }

    @Test
    public void autoScrollBarSpeedIsStoredTheOtherWayRoundAndClamped() {
        AutoScrollSpeedListener listener = new AutoScrollSpeedListener(fragment, null);
        listener.changeSpeed(30, 1);
        assertEquals(71, ConfigMgr.getInstance().getReadConfig().mAutoScrollSpeed);
        listener.changeSpeed(-5, -1);
        assertEquals(100, ConfigMgr.getInstance().getReadConfig().mAutoScrollSpeed);
    }

    @Test
    public void distanceSlidersSetPaddingByScreenSideAndSpacingByTenths() {
        DistanceSeekListener listener = new DistanceSeekListener(fragment, null);
        View lr = new View(RuntimeEnvironment.getApplication());
        lr.setTag(WindowReadCustomDistance.TYPE_LR);
        listener.onSeek(lr, 10, 1);
        DisplayMetrics dm = APP.getAppContext().getResources().getDisplayMetrics();
        assertEquals(Math.min(dm.widthPixels, dm.heightPixels) * 10 / 100, fragment.configChanger.getRenderConfig().getPaddingLeft());
        View line = new View(RuntimeEnvironment.getApplication());
        line.setTag(WindowReadCustomDistance.TYPE_LINE);
        listener.onSeek(line, 15, 1);
        assertEquals(1.5f, fragment.configChanger.getRenderConfig().getLineSpace(), 0.001f);
    }

    @Test
    public void chapterErrorDialogDeletesDownloadsOnlyWhenConfirmedWithTheBoxTicked() throws Exception {
        File dir = new File(PATH.getValviVioBookDir(0));
        File chapter = new File(dir, "1.chap");
        dir.mkdirs();
        assertTrue(chapter.createNewFile() || chapter.exists());
        ConfigStore.getInstance().setBoolean(BookBrowserFragment.SHOWED_DELETE_CHAPTER_DIALOG + 0, true);
        CheckBox box = new CheckBox(RuntimeEnvironment.getApplication());
        box.setChecked(true);
        DeleteContentResultListener listener = new DeleteContentResultListener(fragment, box);

        listener.onEvent(12, null);
        assertTrue(chapter.exists());
        assertFalse(ConfigStore.getInstance().getBoolean(BookBrowserFragment.SHOWED_DELETE_CHAPTER_DIALOG + 0, true));

        listener.onEvent(11, null);
        assertFalse(chapter.exists());
    }

    @Test
    public void likeButtonCountsTheLikeAndNeverGoesBelowZero() {
        IdeaBean idea = new IdeaBean();
        idea.likeNum = 0;
        idea.liked = true;
        ImageView icon = new ImageView(RuntimeEnvironment.getApplication());
        TextView count = new TextView(RuntimeEnvironment.getApplication());
        BookBrowserFragment.IdeaListAdapter adapter = fragment.new IdeaListAdapter(null, false, false);
        new IdeaLikeClickListener(adapter, icon, idea, count, null, 0).onClick(icon);
        assertFalse(idea.liked);
        assertEquals(0, idea.likeNum);
        assertEquals("0", count.getText().toString());
    }

    @Test
    public void searchWithoutHitSaysWhichWordsFoundNothing() {
        String path = PATH.getCacheDir() + "nohit.txt";
        FILE.writeFile("one apple and a pear".getBytes(), path);
        fragment.layoutCore = new LayoutCore(null);
        assertTrue(fragment.layoutCore.appendChap(path, 1, null));
        fragment.searcher = new Searcher(fragment.layoutCore);
        fragment.searcher.setListener(new SearchListener(fragment));
        fragment.searcher.search("walrus", null, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.format(APP.getString(R.string.search_no_data), "walrus"), ShadowToast.getTextOfLatestToast());
    }
}
