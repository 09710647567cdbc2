package com.torbedor.iReader.fileDownload.UI;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.fileDownload.FileProperty;
import com.torbedor.iReader.read.Config.ConfigMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
