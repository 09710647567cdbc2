package com.wellatro.news.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellatro.news.test.module.others.ToutiaoAdTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The CSJ express ad test screen, opened from the test menu: a load without a code id is refused
 * on the screen, a load of one shows why no ad came (there is no ad network here).
 */
@RunWith(RobolectricTestRunner.class)
public class NativeExpressActivityTest {

    @Test
    public void loadShowsTheAdSdksAnswer() {
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        new ToutiaoAdTest().provideContentView(menu, new FrameLayout(menu)).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        NativeExpressActivity screen = Robolectric.buildActivity(NativeExpressActivity.class, started).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        EditText codeId = (EditText) root.getChildAt(0);
        Button load = (Button) root.getChildAt(1);
        TextView status = (TextView) root.getChildAt(2);

        load.performClick();
        assertEquals("请输入 code id", status.getText().toString());

        codeId.setText("945123456");
        load.performClick();
        assertEquals("加载中", status.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // No ad is there to show (no ad account, or the SDK stand-in's "no ad"): the screen says why
        assertTrue(status.getText().toString(), status.getText().toString().startsWith("加载失败 "));
        assertEquals(0, ((FrameLayout) root.getChildAt(3)).getChildCount());
    }
}
