/*
 * Holds the app's current skin id and festival (special) skin id in a single instance. init()
 * seeds them from UserConfig, and they change either through a manual pick or through updateSkin.
 * Every change goes through updateCurrentSkinTypeUsingId. It checks the id against the special and
 * local skin lists, saves both ids to UserConfig, pushes the skin id into SkinLoaderProvider and
 * posts a SkinLoaderEvent on the default EventBus. updateSkin decides whether a festival skin may
 * replace the current one, and it remembers the previous local skin so it can be restored once the
 * festival skin is off. The String fields are null until init() runs.
 */
package com.wellatro.news.ui.skin;

import android.text.TextUtils;

import com.skin.SkinConstantsUtil;
import com.wellatro.news.event.doc.SkinLoaderEvent;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.replugin.ReplugSkinProvider;
import com.wellatro.news.ui.message.UpdateFlagsUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.util.NightModeUtil;
import com.wellatro.report.ReportProxy;

import org.greenrobot.eventbus.EventBus;

/**
 * Skin Loader Manager
 */
public final class SkinLoaderManager {
    public static final String TAG = "SkinLoaderManager";

    /**
     * The skin in effect; any id that is in neither the special nor the local list is stored as
     * "red" instead.
     */
    private String mCurrentSkinTypeId;
    /**
     * Assigned only by init() and whenever a special id is applied, so it keeps the last festival
     * id that was actually used.
     */
    private String mCurrentSpecialTypeId;
    private boolean mFestivalSkinEnable;

    private SkinLoaderManager() {
    }

    public static SkinLoaderManager getInstance() {
        return SkinLoaderManager.InstanceHolder.instance;
    }

    public void init() {
        mCurrentSkinTypeId = UserConfig.getInstance().getCurrentSkinTypeId("red");
        mCurrentSpecialTypeId = UserConfig.getInstance().getCurrentSpecialSkinTypeId("red");
        mFestivalSkinEnable = UserConfig.getInstance().getSpecialSkinEnable();

        // Re-applies the stored id so the provider and event listeners receive it; a stored id no
        // longer in either list becomes "red".
        updateCurrentSkinTypeUsingId(mCurrentSkinTypeId);
    }



    /**
     * 主要用于手动更换皮肤
     */
    public void ManualChangeCurrentSkinType(String skinTypeId) {
        updateCurrentSkinTypeUsingId(skinTypeId);
        NightModeUtil.switchSkinMode();
    }


    /**
     * 配置皮肤，用于针对皮肤样式风格切换检测，选定皮肤并选择皮肤切换成功之后根据不同规则有选择的重构页面
     * @param auto 皮肤是否自动切换
     */
    public void updateSkin(boolean auto, String skinTypeId) {
        // Runs before the festival check below, which asks the same provider whether skinTypeId is
        // in its special skin list.
        ReplugSkinProvider.getInstance().Reload();

        mFestivalSkinEnable = updateFestivalSkinEnable(skinTypeId);
        boolean allowChangeSpecialSkin = UserConfig.getInstance().getAllowSetSpecialSkin();
        // Permission is forced on for a manual call or for a festival id different from the last
        // applied one; an automatic call repeating the current special id keeps the stored flag,
        // so a stored false blocks reapplying it.
        if((mFestivalSkinEnable && !TextUtils.equals(mCurrentSpecialTypeId, skinTypeId)) || !auto){
            allowChangeSpecialSkin = true;
            UserConfig.getInstance().setAllowSetSpecialSkin(allowChangeSpecialSkin);
        }

        // A local current id is saved before switching so the branch below can restore it once the
        // festival skin is no longer enabled.
        if (mFestivalSkinEnable && allowChangeSpecialSkin) {
            //更换皮肤
            if (SkinConstantsUtil.isInLocalSKinTypes(mCurrentSkinTypeId)) {
                // Only local ids are saved, so the later restore never points back at a festival
                // skin.
                UserConfig.getInstance().setLastNormalManualSkinTypeId(mCurrentSkinTypeId);//保留之前的皮肤样式
            }
            UpdateFlagsUtil.getInstance().setFestivalSkinName(skinTypeId);
            updateCurrentSkinTypeUsingId(skinTypeId);

            // The logged value joins id and mode, e.g. id "abc" applied manually gives
            // "abc_false".
            ReportProxy.logEvent(null, "autoChangedSkinId", skinTypeId + "_" + auto);
        } else if (!mFestivalSkinEnable && !SkinConstantsUtil.isInLocalSKinTypes(mCurrentSkinTypeId)) {
            //如果最终没有赋值，新安装的会走这里默认赋值为红色皮肤
            String lastNormalSkinTypeId = UserConfig.getInstance().getLastNormalManualSKinTypeId();
            // Reached when the festival skin is off but the current skin is still a non-local one,
            // such as an expired festival skin; with no saved local skin it falls back to red.
            if(!TextUtils.isEmpty(lastNormalSkinTypeId)){
                updateCurrentSkinTypeUsingId(lastNormalSkinTypeId);
            }else {
                setDefaultSkinTheme();
            }
        }

        // Clearing the stored special id and re-allowing changes lets the next festival skin apply
        // without a manual pick.
        if (!mFestivalSkinEnable) {
            UserConfig.getInstance().setAllowSetSpecialSkin(true);
            UserConfig.getInstance().setCurrentSpecialSkinTypeId(null);
        }

        // Saved so that init() on the next start reads the same enable state.
        UserConfig.getInstance().setSpecialSkinEnable(mFestivalSkinEnable);
        if (!auto) {
            NightModeUtil.switchSkinMode();
        }
    }

    /**
     * True only when the flag is on, the server time lies strictly between start and end, the id
     * is non-empty and in the special list, and the screen is at least 360 dp wide.
     */
    private static boolean updateFestivalSkinEnable(String skinTypeId) {
        boolean enable = UpdateFlagsUtil.getInstance().getEnablefestivalSkin();
        long startTime = UpdateFlagsUtil.getInstance().getFestivalSkinStartTime();
        long endTime = UpdateFlagsUtil.getInstance().getFestivalSkinEndTime();
        long currentTime = TimeUtil.convertToServerTimeMillis(System.currentTimeMillis());

        // Width in dp is pixels divided by density: 1080 px at 3.0 gives 360 dp and passes, while
        // 480 px at 1.5 gives 320 dp and fails.
        float scrWidthDp = DensityUtil.getScreenWidth() * 1.0f / DensityUtil.getDensity();
        boolean festivateSkinScreenEnough = false;
        if (scrWidthDp >= 360.0f) {
            festivateSkinScreenEnough = true;
        }

        return enable && currentTime > startTime && currentTime < endTime
                && !TextUtils.isEmpty(skinTypeId)
                && ReplugSkinProvider.getInstance().isInSpecialSkinTypes(skinTypeId)
                && festivateSkinScreenEnough;

    }

    //设置为默认皮肤
    private void setDefaultSkinTheme() {
        String defaultThemeId =  "red";
        // Skips the update, event and log when the current id already equals "red", ignoring case.
        if (!defaultThemeId.equalsIgnoreCase(mCurrentSkinTypeId)) {
            updateCurrentSkinTypeUsingId(defaultThemeId);
            ReportProxy.logEvent(null, "autoChangedSkinId", defaultThemeId);
        }
    }

    //改变应用内当前皮肤标识,然后根据皮肤标识获取相应主题资源
    private void updateCurrentSkinTypeUsingId(String skinTypeId) {
        // Special ids are checked first, so an id that is in both lists also becomes the current
        // special id.
        if(ReplugSkinProvider.getInstance().isInSpecialSkinTypes(skinTypeId)){
            mCurrentSkinTypeId = skinTypeId;
            mCurrentSpecialTypeId = skinTypeId;
        }else if (SkinConstantsUtil.isInLocalSKinTypes(skinTypeId)) {
            mCurrentSkinTypeId = skinTypeId;
        } else {
            mCurrentSkinTypeId = "red";
        }
        // Both ids are written on every call, so UserConfig always mirrors the fields.
        UserConfig.getInstance().setCurrentSpecialSkinTypeId(mCurrentSpecialTypeId);
        UserConfig.getInstance().setCurrentSkinTypeId(mCurrentSkinTypeId);
        // The provider is updated before the event is posted, so listeners that query it get the
        // new skin's resources.
        SkinLoaderProvider.getInstance().setCurrentSkinTypeId(mCurrentSkinTypeId);

        EventBus.getDefault().post(new SkinLoaderEvent());
    }

    public boolean getFestivalSkinEnable() {
        return mFestivalSkinEnable;
    }

    public String getCurrentSpecialTypeId() {
        return mCurrentSpecialTypeId;
    }

    public String getCurrentSkinTypeId() {
        return mCurrentSkinTypeId;
    }

    public boolean isDefaultSkinId() {
        return "red".equalsIgnoreCase(mCurrentSkinTypeId);
    }

    /**
     * Class initialization creates the instance once, on the first getInstance call.
     */
    private static class InstanceHolder {
        final static SkinLoaderManager instance = new SkinLoaderManager();
    }
}
