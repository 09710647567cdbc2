/*
 * Keeps the app-entry status in a lazily created singleton and picks which welcome strategy
 * fragment the guide screen shows. The status is read from GlobalConfig once, when the instance is
 * built, and every update is written back to GlobalConfig.
 */
package com.wellatro.news.ui.guide.welcomFragment;

import android.support.annotation.IntDef;

import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.ui.guide.IWelComeStrategy;
import com.wellatro.news.ui.guide.fmGuide.FMGuideFragment;
import com.wellatro.news.ui.navibar.novel.splash.NovelSplashFragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class EnterAppHelper {
    private static final String TAG = "EnterAppHelper";

    /**
     * Fallback handed to GlobalConfig when no entry status has been stored yet.
     */
    public static  final  int DEFAULT = -1;
    public static final int HAS_ENTERED_NAVIBAR = 0;
    public static final int FIRST_OPEN = 1;
    /**
     * Left out of the EnterStatus IntDef, so lint flags passing it to updateEnterStatus.
     */
    @Deprecated
    public static final int ALLOW_PRIVACY_NOT_ENTER = 2;
    public static final int SIGN_OFF = 3;

    @IntDef({DEFAULT, HAS_ENTERED_NAVIBAR, FIRST_OPEN, SIGN_OFF})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EnterStatus {

    }

    /**
     * Holder idiom: the JVM builds the instance once, on the first getInstance call, and class
     * initialisation makes that thread-safe.
     */
    private static class InstanceHolder {
        static final EnterAppHelper instance = new EnterAppHelper();
    }
    private @EnterAppHelper.EnterStatus int mEnterStatus;

    public static EnterAppHelper getInstance() {
        return InstanceHolder.instance;
    }

    private EnterAppHelper() {
        mEnterStatus = GlobalConfig.getInstance().getEnterAppStatus(DEFAULT);
    }
    public int getEnterStatus(){
        return mEnterStatus;
    }

    public void updateEnterStatus(@EnterAppHelper.EnterStatus int entertype){
        // Memory is set before persisting, so getEnterStatus sees the new value at once.
        mEnterStatus = entertype;
        GlobalConfig.getInstance().setEnterAppStatus(mEnterStatus);
    }

    /**
     * Checks run in order and the first true one wins: the FM guide beats the novel splash. When
     * neither is needed, canDirectEnterHomeActivity picks between the two welcome fragments.
     */
    public IWelComeStrategy getWelComeStrategy() {
        if(FMGuideFragment.needShowGuideFM()){
            return new FMGuideFragment();
        } else if( NovelSplashFragment.needShowNovelSplash()){
            return new NovelSplashFragment();
        } else if(canDirectEnterHomeActivity()){
            return new oppoWelcomeFragment();
        } else{
            return new WelcomeFragment();
        }
    }

    public boolean canDirectEnterHomeActivity(){
        return true;// 无论同意与否都可以直接进入首页
    }
}
