package com.wellatro.nightmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;

import com.wellatro.nightmode.base.NightAttributeType;
import com.wellatro.nightmode.base.NightBaseActivity;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.NMAssistBroadcastUtil;
import com.wellatro.nightmode.util.NightModeUtil;
import com.wellatro.nightmode.widget.YdLinearLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Switching night mode re-themes the views of an open screen, as the settings switch does. */
@RunWith(RobolectricTestRunner.class)
public class NightModeSwitchTest {

    public static class Screen extends NightBaseActivity {
        final List<Boolean> changes = new ArrayList<>();
        YdLinearLayout fromCode;
        YdLinearLayout fromXml;

        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            YdLinearLayout root = new YdLinearLayout(this);
            fromCode = new YdLinearLayout(this);
            fromCode.setBackgroundAttr(android.R.attr.colorBackground);
            AttributeSet attrs = Robolectric.buildAttributeSet()
                    .addAttribute(android.R.attr.background, "?android:attr/colorBackground").build();
            fromXml = new YdLinearLayout(this, attrs);
            root.addView(fromCode);
            root.addView(fromXml);
            setContentView(root);
        }

        @Override
        protected int getCurrentTheme(boolean isNightMode) {
            return isNightMode ? android.R.style.Theme_Material : android.R.style.Theme_Material_Light;
        }

        @Override
        protected boolean needSendAssistNMBroadcast() {
            return true;
        }

        @Override
        protected void setStatusBar(NightBaseActivity activity, boolean isNightMode, boolean isInitial) {
        }

        @Override
        protected void updateCover(boolean isNightMode) {
        }

        @Override
        protected void onNightModeChanged(boolean isNightMode) {
            changes.add(isNightMode);
        }
    }

    private LocalBroadcastManager appManager;

    @After
    public void restoreTheManager() {
        // Receivers registered before this test (NightModeObservable's, once a process) are in it
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", appManager);
    }

    private static int color(YdLinearLayout view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void switchRethemesOpenScreenAndSendsAssist() throws Exception {
        // The app's local broadcasts go through one manager a process: screens that earlier tests
        // left open would take this switch too, so this test starts with a manager of its own
        appManager = ReflectionHelpers.getStaticField(LocalBroadcastManager.class, "mInstance");
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        final List<String> assists = new ArrayList<>();
        BroadcastReceiver receiver = NMAssistBroadcastUtil.registerNMAssistBroadcast(screen, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                assists.add(intent.getAction());
            }
        });
        boolean wasNight = NightModeConfig.getInstance().getNightMode();
        int dayCode = color(screen.fromCode);
        int dayXml = color(screen.fromXml);
        screen.fromCode.addStableAttrs(NightAttributeType.BACKGROUND);

        assertTrue(NightModeUtil.switchNightMode());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(!wasNight, NightModeConfig.getInstance().getNightMode());
        assertEquals("[" + !wasNight + "]", screen.changes.toString());
        // The layout's theme reference follows the switch; a stable attr keeps its day value.
        assertNotEquals(dayXml, color(screen.fromXml));
        assertEquals(dayCode, color(screen.fromCode));
        assertEquals(1, assists.size());

        NMAssistBroadcastUtil.unregisterNMAssistBroadcast(screen, receiver);
        Thread.sleep(600);
        screen.fromCode.clearStableAttrs(NightAttributeType.BACKGROUND);
        assertTrue(NightModeUtil.switchNightMode());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dayXml, color(screen.fromXml));
        assertEquals(dayCode, color(screen.fromCode));
        assertEquals(1, assists.size());
    }
}
