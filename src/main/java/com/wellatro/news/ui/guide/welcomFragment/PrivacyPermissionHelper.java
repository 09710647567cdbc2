/*
 * Tracks the user's privacy permission answer in a singleton that is loaded from GlobalConfig at
 * construction and persisted on each update. It decides whether to show the app's own permission
 * dialog or the system permission request. The app dialog needs the privacy experiment on, a pop
 * count in GlobalConfig of at most 2, and an 8-hour gap since the last pop.
 * configPermissionDlgShow must be called each time that dialog shows so both gates move forward.
 */
package com.wellatro.news.ui.guide.welcomFragment;

import android.support.annotation.IntDef;

import com.wellatro.news.common.util.FtueManager;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.SystemPermissionExperiment;
import com.wellatro.news.experiment.XiaomiPrivacyExperiment;
import com.wellatro.news.preference.GlobalConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class PrivacyPermissionHelper {
    private static final String TAG = "PrivacyPermissionHelper";
    public static final int PERMISSION_DEFAULT = -1;
    public static final int PERMISSION_NOT_ALLOW = 0;
    public static final int PERMISSION_ALLOW = 1;
    public static final int PERMISSION_ONLY_SCAN = 2;

    @IntDef({PERMISSION_DEFAULT, PERMISSION_NOT_ALLOW, PERMISSION_ALLOW, PERMISSION_ONLY_SCAN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PrivacyPermissionState {
    }

    private static class InstanceHolder {
        static final PrivacyPermissionHelper instance = new PrivacyPermissionHelper();
    }

    public static PrivacyPermissionHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Holds one of the PERMISSION_* values, or PERMISSION_DEFAULT when nothing was stored.
     */
    private int mPrivacyPermissionState;

    private PrivacyPermissionHelper() {
        mPrivacyPermissionState = GlobalConfig.getInstance().getPrivacyPermissionState(PERMISSION_DEFAULT);
    }

    public void updatePrivacyPermissionState(@PrivacyPermissionHelper.PrivacyPermissionState int permissionState) {
        mPrivacyPermissionState = permissionState;
        GlobalConfig.getInstance().setPrivacyPermissionState(permissionState);
    }

    public int getPrivacyPermissionState() {
        return mPrivacyPermissionState;
    }

    /**
     * Returns true only with the experiment on and the state neither ALLOW nor DEFAULT, such as
     * NOT_ALLOW or ONLY_SCAN. For example, times=2 with the last pop 9 hours ago gives true, while
     * times=3 gives false. So the dialog can show up to three times.
     */
    public boolean canPopPermissionDlg(){
        if(usingPrivacy()){
            if(mPrivacyPermissionState == PERMISSION_ALLOW){
                return false;
            } else if( mPrivacyPermissionState == PERMISSION_DEFAULT){
                return false;
            } else{
                int times = GlobalConfig.getInstance().getPrivacyPermissionPopTimes();
                if(times > 2){
                    return false;
                }

                // 判断时间间隔 是否大于8小时
                long time = GlobalConfig.getInstance().getPrivacyPermissionLastPopTime();
                // 8 × 60 × 60 × 1000 = 28,800,000 ms; a pop 7h59m ago still blocks.
                return System.currentTimeMillis() - time >= 8L * 60L *60L * 1000L;

            }
        }else{
            return false;
        }
    }

    public boolean usingPrivacy(){
        // Only an experiment value of 1 turns the privacy flow on; any other value counts as off.
        return ExperimentManager.getInstance().getExperiment(XiaomiPrivacyExperiment.class).getXiaomiPrivacy() == 1;
    }

    public void configPermissionDlgShow() {
        int times = GlobalConfig.getInstance().getPrivacyPermissionPopTimes();
        // Read, increment and write back, so the count seen by canPopPermissionDlg grows by one
        // per shown dialog.
        times++;
        GlobalConfig.getInstance().setPrivacyPermissionPopTimes(times);
        GlobalConfig.getInstance().setPrivacyPermissionLastPopTime(System.currentTimeMillis());
    }

    // 是否弹出系统权限请求框
    public boolean canPopSystemPermissionDlg(){
        // Which rule applies depends on the same experiment switch that gates the app's own
        // dialog.
        if(usingPrivacy()){
            return usingSystemPermissionWhenUsingPrivacy();
        } else {
            return usingSystemPermissionWhenNotUsingPrivacy();
        }
    }

    /**
     * The answer mirrors canPopPermissionDlg. ALLOW and DEFAULT go straight to the system request.
     * Any other state gets it only after more than 2 pops, that is, once the app dialog has
     * stopped showing for reaching its pop limit.
     */
    private boolean usingSystemPermissionWhenUsingPrivacy() {
        if (mPrivacyPermissionState == PERMISSION_ALLOW) {
            return true;
        } else if( mPrivacyPermissionState == PERMISSION_DEFAULT){
            return true;
        }else {
            int times = GlobalConfig.getInstance().getPrivacyPermissionPopTimes();
            return times > 2;
        }
    }

    /**
     * On a first run the SystemPermissionExperiment decides, and only a value of 0 allows the
     * request; on later runs it is always allowed.
     */
    private boolean usingSystemPermissionWhenNotUsingPrivacy() {
        if (FtueManager.getInstance().isFirstTime()) {
            return ExperimentManager.getInstance().getExperiment(SystemPermissionExperiment.class).getSystemPermission()
                    == 0;
        } else {
            return true;
        }
    }
}
