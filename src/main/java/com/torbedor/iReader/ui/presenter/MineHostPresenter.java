package com.torbedor.iReader.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.mine.model.MineData;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.setting.ui.ActivityMySetting;
import com.torbedor.iReader.ui.fragment.MineHostFragment;
import com.torbedor.net.HttpRequest.RequestCacheMode;

import audiobook.MineDataLoader;

/**
 * The mine screen's presenter: loads the user's data (from the cache at once, then from the
 * server) into the screen and opens the pages behind its entries. Entries that need an account
 * lead to the login first.
 */
public class MineHostPresenter extends FragmentPresenter<MineHostFragment> implements MineDataLoader.MineLoadCallback {

    static final String KEY_LOGIN_TIP_SHOWN = "mine_login_tip_shown";
    static final String KEY_CARD_SEEN = "mine_card_seen";

    /** The last activity menu JSON put on the screen, so an equal one is not applied again. */
    public String actMenuJson;

    private final MineDataLoader loader;
    private MineData mineData;

    public MineHostPresenter(MineHostFragment view) {
        super(view);
        loader = new MineDataLoader(this, this);
    }

    @Override
    public void onResume() {
        loader.loadMine(mineData == null ? RequestCacheMode.CACHE_THEN_NET : RequestCacheMode.NET_ONLY);
    }

    @Override
    public void onLoaded(MineData data, RequestCacheMode type) {
        mineData = data;
        if (isViewAttached()) {
            getView().bindMineData(data);
        }
    }

    @Override
    public void onError(RequestCacheMode type, Exception e) {
        if (mineData == null && isViewAttached() && type != RequestCacheMode.CACHE_ONLE) {
            getView().bindMineData(null);
        }
    }

    /** Loads the page again from the net. */
    public void refresh() {
        loader.loadMine(RequestCacheMode.NET_ONLY);
    }

    /** Opens the address of a menu entry. */
    public void openUrl(String url) {
        open(url);
    }

    public MineData getMineData() {
        return mineData;
    }

    public void requestActMenus() {
        loader.loadActMenu();
    }

    /**
     * The login tip shows to a user not logged in until it has been shown once (the tip marks
     * itself through {@link #setGuideShown(boolean)} once it is on screen).
     */
    public boolean shouldShowLoginTip() {
        return !PluginRely.isLoginSuccess() && !SPHelperTemp.getInstance().getBoolean(KEY_LOGIN_TIP_SHOWN, false);
    }

    public void setGuideShown(boolean shown) {
        SPHelperTemp.getInstance().setBoolean(KEY_LOGIN_TIP_SHOWN, shown);
    }

    /** The card entry has news until its page is opened. */
    public boolean hasCardUpdate() {
        return mineData != null && mineData.card != null
                && !TextUtils.equals(mineData.card.url, SPHelperTemp.getInstance().getString(KEY_CARD_SEEN, ""));
    }

    private Activity activity() {
        return isViewAttached() ? getView().getActivity() : null;
    }

    private void open(String url) {
        Activity activity = activity();
        if (activity != null && !TextUtils.isEmpty(url)) {
            PluginRely.startActivityOrFragmentForResult(activity, url, new Bundle(), -1, false);
        }
    }

    /** Opens url, or the login first when no one is logged in. */
    private void openLoggedIn(String url) {
        if (!PluginRely.isLoginSuccess()) {
            onLoginClick();
            return;
        }
        open(url);
    }

    /** The recharge button of the balance line. */
    public void handleClick() {
        onCoinChargeClick();
    }

    public void onLoginClick() {
        Activity activity = activity();
        if (activity != null) {
            PluginRely.login(activity);
        }
    }

    public void onAccountClick() {
        openLoggedIn(URL.URL_ONLINE_ACCOUNT);
    }

    public void onBalanceClick() {
        openLoggedIn(URL.URL_ONLINE_ACCOUNT);
    }

    public void onCoinChargeClick() {
        openLoggedIn(URL.URL_ONLINE_ACCOUNT);
    }

    public void onCoinRuleClick() {
        open(URL.URL_ONLINE_ACCOUNT);
    }

    public void onVipClick() {
        if (mineData != null && mineData.vip != null) {
            openLoggedIn(mineData.vip.url);
        }
    }

    public void onVipRuleClick() {
        if (mineData != null && mineData.vip != null) {
            open(mineData.vip.url);
        }
    }

    public void onCreditClick() {
        openLoggedIn(URL.URL_MY_ORDER);
    }

    public void onAvatarClick() {
        openLoggedIn(URL.URL_USER_INFO);
    }

    public void onHeadUdbClick() {
        openLoggedIn(URL.URL_USER_INFO);
    }

    public void onCloudClick() {
        openLoggedIn(URL.URL_BOOKSHELF_DOWNLOAD);
    }

    public void onCircleClick() {
        open(URL.URL_RELATION);
    }

    public void onHelpClick() {
        open(URL.URL_MY_FEEDBACK);
    }

    public void onSignClick() {
        openLoggedIn(URL.URL_SIGN_JUMP_DEFAULT);
    }

    /** tag is the url of the user's reading-data page. */
    public void onDataClick(Object tag) {
        if (tag instanceof String) {
            openLoggedIn((String) tag);
        }
    }

    public void onCardClick() {
        if (mineData != null && mineData.card != null) {
            if (PluginRely.isLoginSuccess()) {
                SPHelperTemp.getInstance().setString(KEY_CARD_SEEN, mineData.card.url);
            }
            openLoggedIn(mineData.card.url);
        }
    }

    public void onSettingClick() {
        Activity activity = activity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, ActivityMySetting.class));
        }
    }
}
