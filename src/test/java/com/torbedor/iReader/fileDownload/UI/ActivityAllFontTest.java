package com.torbedor.iReader.fileDownload.UI;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.FontManager;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.fileDownload.FileProperty;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Font.FontNameParser;
import com.torbedor.iReader.tools.FILE;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The font screen lists the system font first on the Chinese tab and "follow Chinese" on the
 * English one; choosing "follow Chinese" gives English the Chinese font's family.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityAllFontTest {

    @Test
    public void defaultRowsComeFirstAndFollowChineseTakesTheChineseFamily() {
        ActivityAllFont activity = Robolectric.buildActivity(ActivityAllFont.class).setup().get();
        activity.viewPager.setCurrentItem(1);
        ListView chinese = activity.pagerAdapter.getListViewAt(0);
        ListView english = activity.pagerAdapter.getListViewAt(1);
        assertEquals("系统默认", ((FileProperty) chinese.getAdapter().getItem(0)).displayName);
        assertEquals("跟随中文", ((FileProperty) english.getAdapter().getItem(0)).displayName);

        TextView status = (TextView) english.getAdapter().getView(0, null, english).findViewById(R.id.tv_download_item_Status);
        status.performClick();
        assertEquals(ConfigMgr.getInstance().getReadConfig().mFontFamily, ConfigMgr.getInstance().getReadConfig().mFontEnFamily);
        assertEquals(activity.getString(R.string.font_using), status.getText().toString());
    }

    /** An installed font the user picks stays chosen when the screen comes back. */
    @Test
    public void aPickedInstalledFontStaysWhenTheScreenResumes() throws Exception {
        String path = PATH.getFontDir() + "digital_7.ttf";
        FILE.createDir(PATH.getFontDir());
        Files.copy(RuntimeEnvironment.getApplication().getAssets().open("fonts/digital_7.ttf"), Paths.get(path), StandardCopyOption.REPLACE_EXISTING);
        String name = new FontNameParser().parse(path);
        FontManager.getInstance().addFont(name, path, 0);
        ActivityController<ActivityAllFont> screen = Robolectric.buildActivity(ActivityAllFont.class).setup();
        ListView chinese = screen.get().pagerAdapter.getListViewAt(0);
        assertEquals(name, ((FileProperty) chinese.getAdapter().getItem(1)).displayName);
        chinese.getAdapter().getView(1, null, chinese).findViewById(R.id.tv_download_item_Status).performClick();
        assertEquals(name, ConfigMgr.getInstance().getReadConfig().mFontFamily);

        screen.pause().stop().restart().start().resume();
        assertEquals(name, ConfigMgr.getInstance().getReadConfig().mFontFamily);
        chinese.getAdapter().getView(0, null, chinese).findViewById(R.id.tv_download_item_Status).performClick();
    }
}
