/*
 * Reads the bucket of experiment "suopingyuedu1". In the "morenkaiqi" bucket, parsing also turns
 * the lock screen on in UserConfig, except on vivo, MIUI or Android 10 and later. openLockScreen
 * reports only the bucket, so it can be true on those excluded devices even though the setting was
 * left unchanged.
 */
package com.wellatro.news.experiment;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.preference.UserConfig;
import com.wellatro.notchtools.helper.DeviceBrandTools;
import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

/**
 * 锁屏AB实验
 */
@ABTest
public class LockScreenYouhuaExperiment implements IExperiment {

    /*对照组 默认要关闭*/
    private static final String CLOSE = "morenguanbi";

    /*实验组 默认开启*/
    private static final String OPEN = "morenkaiqi";

    private String config;

    @Override
    public String key() {
        return "suopingyuedu1";
    }

    @Override
    public void parseJson(@NonNull JSONObject json) {
        config = json.optString("bucket_name");
        if (TextUtils.equals(config, OPEN)) {
            //vivo、小米及 android10 以上不默认开启锁屏
            if (DeviceBrandTools.getInstance().isVivo() || DeviceBrandTools.getInstance().isMiui() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return;
            }
            // This runs on every parse in this bucket and overwrites any earlier value of the
            // setting with true.
            UserConfig.getInstance().setEnableLockScreen(true);
        }
    }

    @Override
    public void resetValue() {
        config = "";
    }

    public boolean openLockScreen() {
        if (TextUtils.equals(config, OPEN)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 测试用
     */
    public void setLockScreenForTest(boolean enable) {
        // Forces the bucket to OPEN or CLOSE without touching UserConfig.
        config = enable ? OPEN : CLOSE;
    }

}
