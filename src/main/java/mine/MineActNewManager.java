package mine;

import android.os.Bundle;
import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelper;

/**
 * The "new" mark of the Mine tab's activities: the update time that MineRely.setRedPointLastUpdateTime
 * keeps under "me_red_point", until clear() takes it away.
 */
public final class MineActNewManager {
    static final String KEY_RED_POINT = "me_red_point";

    private MineActNewManager() {
    }

    /** The mark as plug-in pages read it: "me_red_point" is the update time, absent when none. */
    public static Bundle getData() {
        Bundle data = new Bundle();
        String time = SPHelper.getInstance().getString(KEY_RED_POINT, null);
        if (!TextUtils.isEmpty(time)) {
            data.putString(KEY_RED_POINT, time);
        }
        return data;
    }

    public static void clear() {
        SPHelper.getInstance().remove(KEY_RED_POINT);
    }
}
