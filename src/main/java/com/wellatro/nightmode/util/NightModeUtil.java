/*
 * Holds the application context and drives theme switching. switchNightMode flips and persists the
 * night flag through NightModeConfig and sends a local broadcast; switchSkinMode sends the same
 * broadcast without touching the flag, and nightmodeAssist sends a second action. Each of the
 * three is throttled to one call per 500 ms. applyThemeAnim applies a theme to a view tree,
 * optionally fading a snapshot of the old look over it, while changeTheme walks the tree
 * depth-first, handing the theme to every INightMode view and clearing list recyclers.
 */
package com.wellatro.nightmode.util;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.wellatro.nightmode.preference.NightModeConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NightModeUtil {

    public static final String ACTON_NIGHTMODE = "com.wellatro.nightmode.util.ACTION_NIGHTMODE_SWITCH";
    public static final String ACTON_NIGHTMODE_ASSIST = "com.wellatro.nightmode.util.ACTION_NIGHTMODE_SWITCH_ASSIST";
    /**
     * Set through setContext before any switch; the broadcasts, the snapshot overlay and
     * NightModeConfig all use it.
     */
    private static Context mAppContext;
    public static final int NIGHT_COVER_BG_COLOR = 0x5B000000;

    private static boolean mbNeverChanged = true;

    private static int mStoredColor = 0;
    /**
     * Shared by switchNightMode and switchSkinMode, so a call to either within 500 ms of the last
     * accepted one is dropped.
     */
    private static long lastSwtichTimestamp = 0;
    private static long lastAssistimestamp = 0;

    public static Context getContext() {
        return mAppContext;
    }

    public static void setContext(Context context) {
        mAppContext = context;
    }

    public static boolean switchNightMode() {
        long timestamp = System.currentTimeMillis();
        // E.g. with the last accepted call at 1000 ms, a call at 1400 ms (gap 400) returns false
        // and one at 1501 ms is accepted.
        if (timestamp - lastSwtichTimestamp > 500) {
            lastSwtichTimestamp = timestamp;
            NightModeConfig config = NightModeConfig.getInstance();
            // Toggles from the cached value; setNightMode then writes both the cache and storage.
            config.setNightMode(!config.getNightMode());
            mbNeverChanged = false;
            Intent intent = new Intent(ACTON_NIGHTMODE);
            // LocalBroadcastManager delivers only to receivers registered in this process.
            LocalBroadcastManager.getInstance(mAppContext).sendBroadcast(intent);
            return true;
        }
        return false;
    }

    public static void switchSkinMode() {
        long timestamp = System.currentTimeMillis();
        if (timestamp - lastSwtichTimestamp > 500) {
            lastSwtichTimestamp = timestamp;
            Intent intent = new Intent(ACTON_NIGHTMODE);
            LocalBroadcastManager.getInstance(mAppContext).sendBroadcast(intent);
        }
    }

    public static void nightmodeAssist() {
        long timestamp = System.currentTimeMillis();
        // Uses its own timestamp, so it is not throttled by the switch calls.
        if (timestamp - lastAssistimestamp > 500) {
            lastAssistimestamp = timestamp;
            Intent intent = new Intent(ACTON_NIGHTMODE_ASSIST);
            LocalBroadcastManager.getInstance(mAppContext).sendBroadcast(intent);
        }
    }

    /**
     * ORs all flags into one mask; calling it with no arguments gives 0.
     */
    public static long formAttrs(long...attrs) {
        long mask = 0;
        for(long attr : attrs) {
            mask |= attr;
        }
        return mask;
    }

    /**
     * @param decorView  DecorView of current Activity
     * @param theme      theme to apply
     * @param showAnim   whether to fade out a snapshot of the current view
     */
    public static void applyThemeAnim(final View decorView, final Resources.Theme theme, boolean showAnim) {
        // 不显示动画 或 api13及以前 直接setTheme
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH
                || !showAnim) {
            // Applies the theme at once, with no overlay.
            changeTheme(decorView, theme);
            return;
        }

        try {
            decorView.setDrawingCacheEnabled(true);
            decorView.buildDrawingCache(true);
            // Copies the drawing cache so the snapshot stays valid after the cache is disabled in
            // the finally block.
            final Bitmap bitmap = Bitmap.createBitmap(decorView.getDrawingCache());
            if (bitmap != null) {
                if (decorView instanceof ViewGroup) {
                    // A plain view showing the snapshot, added full-size on top of the decor's
                    // children.
                    final View tempView = new View(mAppContext);
                    tempView.setBackgroundDrawable(new BitmapDrawable(mAppContext.getResources(), bitmap));
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    ((ViewGroup) decorView).addView(tempView, params);

                    tempView.animate().alpha(0).setDuration(400)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    // The new theme is applied underneath as soon as the fade
                                    // starts, so the old look dissolves into it.
                                    changeTheme(decorView, theme);
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    ((ViewGroup) decorView).removeView(tempView);
                                    // The overlay is removed and the snapshot recycled only after
                                    // the 400 ms fade ends.
                                    bitmap.recycle();
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {}

                                @Override
                                public void onAnimationRepeat(Animator animation) {}
                            }).start();
                }
            }
        } catch(Exception e) {
            // Any failure while snapshotting or animating falls back to an immediate theme change.
            changeTheme(decorView, theme);
        } finally {
            if (decorView != null) {
                // Runs on every path, including the fallback, so the decor does not keep its
                // drawing cache on.
                decorView.setDrawingCacheEnabled(false);
            }
        }
    }

    public static void applyThemeAnim(final View decorView, final Resources.Theme theme) {
        applyThemeAnim(decorView, theme, true);
    }

    /**
     * Visits the root before its children; exceptions from the walk are printed, not thrown, so a
     * failure at one node does not stop the walk of its siblings.
     */
    public static void changeTheme(View rootView, Resources.Theme theme) {
        if (rootView instanceof INightMode) {
            ((INightMode) rootView).setTheme(theme);
        }
        try {
            traverseChild(rootView, theme);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void traverseChild(View rootView, Resources.Theme theme) throws Exception {
        if (rootView instanceof ViewGroup) {
            ViewGroup view = (ViewGroup) rootView;
            int count = view.getChildCount();
            for (int i = 0; i < count; i++) {
                View childView = view.getChildAt(i);
                changeTheme(childView, theme);
            }

            // Item views held in the recycler are not in the hierarchy and were not visited by the
            // loop, so the recycler is cleared through reflection to keep them from being reused
            // in the old theme.
            if (rootView instanceof AbsListView) {
                // 获得mRecycler对象
                Field f1 = AbsListView.class.getDeclaredField("mRecycler");
                f1.setAccessible(true);

                // 获得clear方法
                Method m = Class.forName("android.widget.AbsListView$RecycleBin").getDeclaredMethod("clear");
                m.setAccessible(true);

                m.invoke(f1.get(rootView));
            } else if (rootView instanceof RecyclerView) {
                // Clears both the Recycler cache and the RecycledViewPool, reaching their members
                // by reflection.
                Field f1 = RecyclerView.class.getDeclaredField("mRecycler");
                f1.setAccessible(true);
                Object r = f1.get(rootView);

                Method m2 = Class.forName("android.support.v7.widget.RecyclerView$Recycler").getDeclaredMethod("clear");
                m2.setAccessible(true);
                m2.invoke(r);

                Method m3 = Class.forName("android.support.v7.widget.RecyclerView").getDeclaredMethod("getRecycledViewPool");
                m3.setAccessible(true);
                Object viewpool = m3.invoke(rootView);
                Method m4 = Class.forName("android.support.v7.widget.RecyclerView$RecycledViewPool").getDeclaredMethod("clear");
                m4.setAccessible(true);
                m4.invoke(viewpool);
            }
        }
    }
}
