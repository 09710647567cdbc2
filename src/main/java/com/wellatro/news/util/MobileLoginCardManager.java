package com.wellatro.news.util;

import android.app.Activity;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.MobileLoginCardExperiment;
import com.wellatro.news.ui.guide.JVerifyLaunchLoginRequest;
import com.wellatro.news.ui.guide.NormalLoginPosition;

/**
 * The one-tap mobile login card: a guest in the experiment's bucket is offered login with the
 * phone number (through the carrier, via JVerify) at the moment the bucket names.
 */
public final class MobileLoginCardManager {

    private static final MobileLoginCardManager sInstance = new MobileLoginCardManager();

    private MobileLoginCardManager() {
    }

    public static MobileLoginCardManager getInstance() {
        return sInstance;
    }

    public boolean isGuestAccount() {
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        return account == null || account.isGuestAccount();
    }

    /**
     * Offers the mobile login when this moment (bucket, such as "exp3" for the profile tab) is
     * the one the user's experiment bucket shows the card at.
     */
    public void authAndLoginWithJiGuang(Activity activity, String bucketName) {
        if (activity == null || activity.isFinishing()
                || !ExperimentManager.getInstance().getExperiment(MobileLoginCardExperiment.class)
                .isShowMobileLoginCard(bucketName)) {
            return;
        }
        JVerifyLaunchLoginRequest request = new JVerifyLaunchLoginRequest.Builder(activity,
                NormalLoginPosition.LOGIN_CARD_HOME)
                .usingMobileLogin(true)
                .build();
        ApiServiceManager.get(AccountApiService.class).authAndLoginWithJiGuang(request);
    }
}
