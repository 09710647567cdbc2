package com.torbedor.iReader.ui.window;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.read.Config.ConfigMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The epub font switch: a tap saves the choice and the reader's toast confirms it. */
@RunWith(RobolectricTestRunner.class)
public class EpubSettingFontDilaogTest {
    private boolean enabledBefore;

    @Before
    public void rememberSetting() {
        enabledBefore = ConfigMgr.getInstance().getReadConfig().mEnableEpubChangeFont;
    }

    @After
    public void restoreSetting() {
        ConfigMgr.getInstance().getReadConfig().changeEpubFont(enabledBefore);
    }

    @Test
    public void tapSavesTheChoiceAndToastsSuccess() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EpubSettingFontDilaog dialog = new EpubSettingFontDilaog(activity);
        dialog.show();

        dialog.mFontSwitchView.performClick();

        assertEquals(!enabledBefore, ConfigMgr.getInstance().getReadConfig().mEnableEpubChangeFont);
        Toast toast = ShadowToast.getLatestToast();
        TextView text = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
        assertEquals(activity.getString(R.string.set_success), text.getText().toString());
        dialog.dismiss();
    }
}
