package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The action row over a paragraph: one button an action named by the layout core, a tap reports
 * that action and closes the row, and back (on key up) closes it too.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuBarViewTest {

    @Test
    public void tapReportsTheActionAndBackClosesTheRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        final String[] clicked = new String[1];
        final int[] dismissed = new int[1];
        MenuBarView bar = new MenuBarView(activity, null, container, new Rect(0, 300, 500, 400));
        bar.setListener(new MenuBarView.Listener() {
            @Override
            public void onItemClick(int index, String item) {
                clicked[0] = index + ":" + item;
            }

            @Override
            public void onDismiss() {
                dismissed[0]++;
            }
        });

        bar.show("copy|share");
        LinearLayout row = (LinearLayout) container.getChildAt(0);
        assertEquals(2, row.getChildCount());
        row.getChildAt(1).performClick();
        assertEquals("1:share", clicked[0]);
        assertFalse(bar.isShowing());
        assertEquals(1, dismissed[0]);

        bar.show("copy");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        assertTrue(bar.handleKeyUp(KeyEvent.KEYCODE_BACK, back));
        assertFalse(bar.isShowing());
        assertFalse(bar.handleKeyUp(KeyEvent.KEYCODE_BACK, back));
    }
}
