package com.wellatro.news.badger;

import android.content.Context;

import com.wellatro.news.util.OldExperimentManager;
import com.wellatro.news.util.RomUtil;

import java.util.Random;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * The number badge on the app's launcher icon. Each maker's launcher takes it its own way:
 * Xiaomi from a notification, OPPO through its badge provider, others through ShortcutBadger.
 * The experiment switches badges on; a forced badge (the test screen) shows anyway.
 */
public final class ShortCutRedBadgeUtil {

    private static final Random RANDOM = new Random();

    private ShortCutRedBadgeUtil() {
    }

    /**
     * Shows a badge of 1 to maxCount.
     */
    public static void showRandomShortCutRedBadge(Context context, int maxCount, boolean force) {
        if (context == null || maxCount < 1 || (!force && !OldExperimentManager.getInstance().enableShowBadger())) {
            return;
        }
        int count = 1 + RANDOM.nextInt(maxCount);
        if (RomUtil.isXiaomi()) {
            BadgeIntentService.applyCountByNotification(context, count);
        } else if (RomUtil.isOppo()) {
            OppoBadgeMgr.setOppoBadgeCount(context, count);
        } else {
            ShortcutBadger.applyCount(context, count);
        }
    }

    public static void hideRedBadge(Context context) {
        if (context == null) {
            return;
        }
        if (RomUtil.isOppo()) {
            OppoBadgeMgr.hideOppoBadgeCount(context);
        } else if (!RomUtil.isXiaomi()) {
            ShortcutBadger.removeCount(context);
        } else {
            BadgeIntentService.applyCountByNotification(context, 0);
        }
    }
}
