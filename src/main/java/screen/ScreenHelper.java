package screen;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;

/**
 * What the screen allows, worked out once and kept: translucentLevel 1 means no translucent
 * status bar, 2 a translucent one (KitKat), 3 one the app may colour (Lollipop and later);
 * layoutMode 1 is a phone layout, 2 a tablet one (smallest width 600dp or more). 0 means not yet
 * worked out.
 */
public final class ScreenHelper {
    public static int translucentLevel = 0;
    public static int layoutMode = 0;

    private ScreenHelper() {
    }

    public static void initTranslucentLevel(Activity activity, boolean force) {
        if (translucentLevel != 0 && !force) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            translucentLevel = 3;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            translucentLevel = 2;
        } else {
            translucentLevel = 1;
        }
        if (activity != null && Build.VERSION.SDK_INT >= 24 && activity.isInMultiWindowMode()) {
            translucentLevel = 1;
        }
    }

    public static void detectLayoutMode(Activity activity, boolean force) {
        if (layoutMode != 0 && !force) {
            return;
        }
        if (activity == null) {
            return;
        }
        Configuration config = activity.getResources().getConfiguration();
        layoutMode = config.smallestScreenWidthDp >= 600 ? 2 : 1;
    }
}
