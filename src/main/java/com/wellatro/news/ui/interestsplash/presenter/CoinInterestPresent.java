/*
 * Crowd-choice presenter that writes its answer under crowd_answer with subType CrowdChoose and
 * position 2, and acts on the log API's result. The parent's handling runs first. On a successful
 * result with the coin flag set, it shows a coin toast. Whatever the outcome, it then tells a
 * CoinInterestFragment view that sending has finished.
 */
package com.wellatro.news.ui.interestsplash.presenter;

import com.wellatro.news.ui.interestsplash.InterestContract;
import com.wellatro.news.ui.interestsplash.fragment.CoinInterestFragment;
import com.wellatro.news.ui.interestsplash.splashapi.SplashInterestLogApi;
import com.wellatro.news.util.CustomizedToastUtil;

public class CoinInterestPresent extends InterestCrowPresenter {
    public CoinInterestPresent(InterestContract.IView view) {
        super(view);
        answerTag = "crowd_answer";
        subType = "CrowdChoose";
    }

    @Override
    protected void setInterestLogFinish(boolean isSuccess, SplashInterestLogApi api) {
        super.setInterestLogFinish(isSuccess,api);
        // api is null on cancel, so the chain of checks guards the coin lookup.
        if (isSuccess && api != null && api.getCoinItem() != null && api.getCoinItem().coinflag) {
            CustomizedToastUtil.showChooseInterestCoinToast(api.getCoinItem().coinNum);
        }
        if (iView instanceof CoinInterestFragment) {
            ((CoinInterestFragment) iView).onSendLogApiFinish();
        }
    }

    @Override
    protected int getPosition() {
        return 2;
    }
}
