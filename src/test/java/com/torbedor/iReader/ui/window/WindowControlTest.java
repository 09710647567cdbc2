package com.torbedor.iReader.ui.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbedor.iReader.ui.fragment.base.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The reader's windows: shown, they are built over the screen; the back key closes the menus. */
@RunWith(RobolectricTestRunner.class)
public class WindowControlTest {

    @Test
    public void showBuildsTheWindowAndBackClosesOnlyMenus() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseFragment fragment = new BaseFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "page").commitNow();
        WindowControl control = new WindowControl(fragment);

        WindowGravity tip = new WindowGravity(activity);
        tip.setBodyView(new TextView(activity));
        tip.setBodyGravity(Gravity.BOTTOM);
        tip.disableAnimation();
        WindowGravity other = new WindowGravity(activity);
        other.setBodyView(new TextView(activity));
        other.disableAnimation();

        control.show(800000000, other);
        control.show(900000004, tip);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        assertEquals(content, tip.getParent());
        assertTrue(tip.getBottomView() != null && tip.getBottomView().getParent() == tip);
        assertTrue(control.isShowing(900000004));

        assertTrue(control.dispathKey(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(control.isShowing(900000004));
        assertNull(tip.getParent());
        assertTrue(control.isShowing(800000000));
        assertFalse(control.dispathKey(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
    }
}
