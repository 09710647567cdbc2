/*
 * Publishes launcher shortcuts from API 25 on, either a fixed set of four or one per channel taken
 * from a channel list. allowAddShortcuts picks a mode and caches it in sAllowValue;
 * addShortcutsFixed records success in shared preferences under shortcuts_added, which
 * allowAddShortcuts reads in later runs to withhold mode 1. Both add methods call
 * setDynamicShortcuts, so each call replaces the whole dynamic set, and both reset sAllowValue to
 * 0 on success.
 */
package com.wellatro.news.util.shortcuts;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.wellatro.localabtest.LocalAbtestManager;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.EntryActivity;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.RomUtil;
import com.wellatro.news.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class ShortcutsUtil {


    /**
     * Preference flag, set to 1 once the fixed shortcuts were published.
     */
    private static final String SHORTCUTS_ADDED_KEY = "shortcuts_added";

    public static final String SHORTCUT_ACTION_SEARCH = "wellatro.shortcut.action_search";
    public static final String SHORTCUT_ACTION_HOT = "wellatro.shortcut.action_hot";
    public static final String SHORTCUT_ACTION_TODAY_FOCUS = "wellatro.shortcut.action_today";
    public static final String SHORTCUT_ACTION_HOT_VIDEO = "wellatro.shortcut.action_hot_v";
    public static final String SHORTCUT_ACTION_SEARCH_CONTENT ="wellatro.shortcut.action.search.content";

    public static final String SHORTCUT_UMENG_EVENT = "shortcutClick";

    /**
     * ITEM_SEARCH also serves as the intent extra key that carries the channel name in
     * addShortcutsFromChannels.
     */
    public static final String ITEM_SEARCH = "search";
    public static final String ITEM_SEARCH_CONTENT = "searchContent";
    public static final String ITEM_HOT = "thirdTab";
    public static final String ITEM_TODAY_FOCUS = "hotChannel";
    public static final String ITEM_SHORT_VIDEO = "shortVideo";

    /**
     * Cached mode: -1 means not yet computed, 0 means no shortcuts, and 1 or 2 come from the local
     * A/B test value.
     */
    private static int sAllowValue = -1;

    /**
     * Returns 0 for a null context. Below API 25, or when neither RomUtil check matches, the mode
     * is 0; on matching ROMs an A/B value of 0 gives 1 and any other value gives 2, and 1 drops to
     * 0 once shortcuts_added is 1.
     */
    public static int allowAddShortcuts(Context context) {
        if (context == null) {
            return 0;
        }

        if (sAllowValue != -1) {
            return 0;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            sAllowValue = 0;
        } else  if (RomUtil.isOppo() || RomUtil.isHuawei()){
            if (LocalAbtestManager.getInstance().fakedAbTestForShortcutStyle() == 0) {
                sAllowValue = 1;
            } else {
                sAllowValue = 2;
            }
            // Only mode 1 is withheld by the stored flag; mode 2 stays 2 even after the fixed
            // shortcuts were added.
            if (sAllowValue == 1) {
                if (SPUtils.getInt(context, SHORTCUTS_ADDED_KEY, 0) == 1) {
                    sAllowValue = 0;
                }
            }
        } else {
            sAllowValue = 0;
        }

        return sAllowValue;
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    public static void addShortcutsFixed(Context context) {

        if (ContextUtil.isActivityFinish(context)) {
            return;
        }

        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);

        String[] action = new String[] {
                SHORTCUT_ACTION_HOT,
                SHORTCUT_ACTION_HOT_VIDEO,
                SHORTCUT_ACTION_SEARCH,
                SHORTCUT_ACTION_TODAY_FOCUS
        };

        String[] shortLabel = new String[] {
                "最热话题",
                "热门视频",
                "新闻搜索",
                "今日热点"
        };

        String[] longLabel = new String[] {
                "最热话题",
                "热门视频",
                "新闻搜索",
                "今日热点"
        };

        int[] icon = new int[] {
                R.drawable.shortcut_3rd_tab,
                R.drawable.shortcut_short_video,
                R.drawable.shortcut_search,
                R.drawable.shortcut_hot_channel
        };

        List<ShortcutInfo> shortcuts = new ArrayList<>();
        for (int i = 0; i < shortLabel.length; i++) {
            Intent intent = null;
            // Indices 0, 1 and 3 open NavibarHomeActivity and index 2, the search entry, opens
            // EntryActivity; the cases cover 0 to 3, so intent is set for each index of the
            // four-entry arrays.
            switch (i) {
                case 0:
                case 1:
                case 3: {
                    intent = new Intent(context, NavibarHomeActivity.class);
                }
                break;
                case 2: {
                    intent = new Intent(context, EntryActivity.class);
                }
                break;
            }
            intent.setAction(action[i]);

            // Ids run from shortcut_id_0 to shortcut_id_3, the same ids addShortcutsFromChannels
            // uses.
            ShortcutInfo info = new ShortcutInfo.Builder(context, "shortcut_id_" + String.valueOf(i))
                    .setShortLabel(shortLabel[i])
                    .setLongLabel(longLabel[i])
                    .setIcon(Icon.createWithResource(context, icon[i]))
                    .setIntent(intent)
                    .build();
            shortcuts.add(info);
        }

        boolean success = false;
        if (shortcutManager != null) {
            // An exception leaves success false, so neither the flag nor the mode changes and a
            // later call can try again.
            try {
                success = shortcutManager.setDynamicShortcuts(shortcuts);
            } catch (Exception  e) {
            }
        }
        // Storing the flag makes allowAddShortcuts give 0 instead of 1 in later runs, and zeroing
        // sAllowValue does the same within this process.
        if (success) {
            SPUtils.setInt(context, SHORTCUTS_ADDED_KEY, 1);
            sAllowValue = 0;
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static void addShortcutsFromChannels(Context context, List<Channel> channels) {
        if(ContextUtil.isActivityFinish(context) || channels == null){
            return;
        }
        if(channels.isEmpty())return;

        // Caps the count at four: six channels give 4, two give 2; an empty or null list has
        // already returned above.
        int count = 4 >= channels.size()? channels.size():4;

        List<ShortcutInfo> shortcuts = new ArrayList<>();
        for (int i = 0; i < count; i++) {

            Intent intent = new Intent(context, EntryActivity.class);
            intent.setAction(SHORTCUT_ACTION_SEARCH_CONTENT);
            intent.putExtra(ITEM_SEARCH, channels.get(i).name);


            ShortcutInfo info = new ShortcutInfo.Builder(context, "shortcut_id_" + String.valueOf(i))
                    .setShortLabel(channels.get(i).name)
                    .setLongLabel(channels.get(i).name)
                    .setIcon(Icon.createWithResource(context, R.drawable.shortcut_search))
                    .setIntent(intent)
                    .build();
            shortcuts.add(info);
        }

        // Unlike addShortcutsFixed, success here writes no preference flag, so only the in-memory
        // mode is reset to 0.
        boolean success = false;
        try {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            if (shortcutManager != null) {
                success = shortcutManager.setDynamicShortcuts(shortcuts);
            }
        } catch (Exception  e) {
        }
        if (success) {
            sAllowValue = 0;
        }
    }

}
