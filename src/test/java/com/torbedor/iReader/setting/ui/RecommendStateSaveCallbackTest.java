package com.torbedor.iReader.setting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torbedor.iReader.DB.SPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bookshelf recommend switch counts as saved only when the server answers code 0. */
@RunWith(RobolectricTestRunner.class)
public class RecommendStateSaveCallbackTest {

    @Test
    public void onlyCodeZeroMarksTheStateSent() {
        FragmentSettingDefault fragment = new FragmentSettingDefault();
        SPHelper.getInstance().setInt("sp_bkshelf_recommend", 1);

        fragment.recommendChanged = true;
        new RecommendStateSaveCallback(fragment, 0).onHttpEvent(null, 5, "{\"code\":3}");
        assertTrue(fragment.recommendChanged);
        new RecommendStateSaveCallback(fragment, 0).onHttpEvent(null, 0, null);
        assertTrue(fragment.recommendChanged);
        assertEquals(1, SPHelper.getInstance().getInt("sp_bkshelf_recommend", -1));

        new RecommendStateSaveCallback(fragment, 0).onHttpEvent(null, 5, "{\"code\":0}");
        assertFalse(fragment.recommendChanged);
        assertEquals(0, SPHelper.getInstance().getInt("sp_bkshelf_recommend", -1));
    }
}
