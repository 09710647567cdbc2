package com.wellatro.news.ui.navibar.profile.naviprofile.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.api.coin.CoinAccountApi;
import com.wellatro.news.data.CoinCache;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.profile.ProfilePagePresenter;
import com.wellatro.news.ui.guide.LoginContract;
import com.wellatro.news.ui.navibar.NaviProfilePresenter;
import com.wellatro.news.ui.navibar.profile.naviprofile.NaviProfileDataCache;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;
import com.wellatro.news.ui.widgets.profile.ProfileLoginItemLayout;
import com.wellatro.news.ui.widgets.profile.ProfileUserInfoItemLayout;

import javax.inject.Inject;

/**
 * Header row of the profile list. A guest account sees the login layout and the login tip, while a
 * signed-in account sees the user info layout. Also hosts the settings button.
 */
public class NaviProfileHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final NaviProfilePresenter mProfilePresenter;
    private ProfileLoginItemLayout mProfileLoginItemLayout;
    private ProfileUserInfoItemLayout mProfileUserInfoItemLayout;


    @Inject
    public ProfilePagePresenter mProfilePagePresenter;
    private CoinCache.OnChangeListener coinCacheChangeListener;

    public NaviProfileHeaderViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.navibar_profile_header, parent, false));

        itemView.findViewById(R.id.btn_settings).setOnClickListener(this);

        mProfileLoginItemLayout = (ProfileLoginItemLayout) itemView.findViewById(R.id.profile_login_item);
        mProfileUserInfoItemLayout = (ProfileUserInfoItemLayout) itemView.findViewById(R.id.profile_user_info_item);

        // Injection must come before the next line, because mProfilePagePresenter stays null until
        // the component fills it in.
        RefreshComponentManager.getInstance().plusProfilePageComponent().inject(this);
        mProfileUserInfoItemLayout.setProfilePresenter(mProfilePagePresenter);

        // The parent's context is cast to Activity, so this holder only works in a list hosted
        // directly by an Activity context.
        mProfilePresenter = new NaviProfilePresenter((Activity) parent.getContext());
    }

    private void updateCoinAndCheckIn() {
        mProfileUserInfoItemLayout.canCheckIn(NaviProfileDataCache.getInstance().hasCheckIn());

        if (coinCacheChangeListener != null) {
            GlobalDataCache.getInstance().getCoinCache().removeOnChangeListener(coinCacheChangeListener);
        }
        coinCacheChangeListener = new MyOnCoinCacheChangeListener();
        GlobalDataCache.getInstance().getCoinCache().addOnChangeListener(coinCacheChangeListener);
        CoinAccountApi coinAccountApi = new CoinAccountApi(null);
        coinAccountApi.queryCoinAccount();
        coinAccountApi.dispatch();
    }

    private final class MyOnCoinCacheChangeListener implements CoinCache.OnChangeListener {
        @Override
        public void onCoinChange() {
        }

        @Override
        public void onCheckInChange() {
        }

        @Override
        public void onMyCoinCountChange() {
        }
    }

    public void onAttach() {
        mProfileUserInfoItemLayout.onAttach();
    }

    /**
     * Account views are switched first, then the check-in state and the coin query are refreshed.
     */
    public void onBind(HipuAccount account) {
        onAccountChange(account);
        updateCoinAndCheckIn();
    }

    /**
     * Removes the coin listener that updateCoinAndCheckIn registered on the global coin cache.
     */
    public void onDetach() {
        GlobalDataCache.getInstance().getCoinCache().removeOnChangeListener(coinCacheChangeListener);
        mProfileUserInfoItemLayout.onDetach();
    }

    public void setLoginPresenter(LoginContract.Presenter mLoginPresenter) {
        if (mProfileLoginItemLayout != null) {
            mProfileLoginItemLayout.setPresenter(mLoginPresenter);
            mProfileLoginItemLayout.adjustLayout();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_settings:
                mProfilePresenter.onClickSetting();
                break;
        }
    }

    /**
     * account must be non-null. A guest hides the user info with INVISIBLE, so it keeps its space,
     * but a signed-in user hides the login layout with GONE.
     */
    public void onAccountChange(HipuAccount account) {

        View vLoginTips = itemView.findViewById(R.id.login_tips);

        if (account.isGuestAccount()) {
            mProfileLoginItemLayout.setVisibility(View.VISIBLE);
            mProfileUserInfoItemLayout.setVisibility(View.INVISIBLE);
            vLoginTips.setVisibility(View.VISIBLE);
            mProfileLoginItemLayout.onResume();
        } else {
            mProfileLoginItemLayout.setVisibility(View.GONE);
            mProfileUserInfoItemLayout.setVisibility(View.VISIBLE);
            mProfileUserInfoItemLayout.updateProfileInfo(account);
            mProfileUserInfoItemLayout.onResume();
            vLoginTips.setVisibility(View.GONE);
        }
    }
}
