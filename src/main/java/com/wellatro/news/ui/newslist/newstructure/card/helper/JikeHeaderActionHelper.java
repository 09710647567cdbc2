/*
 * Wraps the base admire helper for a card header: the constructor builds UGC and we-media
 * sub-helpers, and admire and dislike are skipped with a disconnected prompt when no network is
 * available. launchSource and requestStatus pass straight to the base class. The remaining checks
 * say whether an item carries UGC info or a we-media channel, and whether the UGC follow button
 * should be withheld.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.content.Context;
import android.text.TextUtils;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.blacklist.Blacklist;
import com.wellatro.news.ui.newslist.data.IAdmirable;
import com.wellatro.news.ui.newslist.data.IUgcInfo;
import com.wellatro.news.ui.newslist.data.IWeMediaInfo;
import com.wellatro.news.ui.newslist.newstructure.card.helper.admire.AdmireActionHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.admire.IAdmireActionHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.admire.UGCActionHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.admire.WeMediaActionHelper;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.news.util.ResourceUtil;

public class JikeHeaderActionHelper extends AdmireActionHelper {

    /**
     * Each instance builds its own UGC and we-media helpers from the given context and hands them
     * to the base class through its setters.
     */
    public JikeHeaderActionHelper(Context context) {
        setUgcActionHelper(new UGCActionHelper(context));
        setWeMediaActionHelper(new WeMediaActionHelper(context));
    }

    @Override
    public void launchSource(IAdmirable iAdmirable, IAdmireActionHelper.IUiCallback callback) {
        super.launchSource(iAdmirable, callback);
    }

    @Override
    public void requestStatus(IAdmirable iAdmirable, IAdmireActionHelper.IUiCallback callback) {
        super.requestStatus(iAdmirable, callback);
    }

    @Override
    public void admire(IAdmirable iAdmirable, IAdmireActionHelper.IUiCallback callback) {
        // When offline this returns without calling super, so the callback is never invoked and
        // the user only sees the prompt.
        if (netBroken()) {
            return;
        }
        super.admire(iAdmirable, callback);
    }

    @Override
    public void dislike(IAdmirable iAdmirable, IAdmireActionHelper.IUiCallback callback) {
        if (netBroken()) {
            return;
        }
        super.dislike(iAdmirable, callback);
    }

    /**
     * Shows the network_disconnected string as a prompt and returns true when no network is
     * available; otherwise returns false with no side effect.
     */
    private boolean netBroken() {
        if (!NetworkUtil.isNetworkAvailable()) {
            CustomizedToastUtil.showPrompt(ResourceUtil.getString(R.string.network_disconnected), false);
            return true;
        }
        return false;
    }

    /**
     * A null argument fails instanceof and gives false, as does any item not implementing
     * IUgcInfo.
     */
    public boolean isValidUgc(IAdmirable iAdmirable) {
        if (iAdmirable instanceof IUgcInfo) {
            return ((IUgcInfo) iAdmirable).getUgcInfo() != null;
        }
        return false;
    }

    public boolean isValidWemedia(IAdmirable iAdmirable) {
        if (iAdmirable instanceof IWeMediaInfo) {
            return ((IWeMediaInfo) iAdmirable).getWeMediaChannel() != null;
        }
        return false;
    }

    /**
     * Returns true when the button should not show: a null or empty utk, the active account's own
     * utk, or a blacklisted utk.
     */
    public boolean isInvalidDisplayUgcFollowBtn(String utk) {
        if (TextUtils.isEmpty(utk)) {
            return true;
        }
        Blacklist blacklist = ApiServiceManager.get(AccountApiService.class).getBlackList();
        // The active user's own posts show no follow button
        if (TextUtils.equals(utk, GlobalDataCache.getInstance().getActiveAccount().utk)) {
            return true;
        } else {
            // A null blacklist blocks nobody, so another user's utk then yields false and the
            // button stays.
            return blacklist != null && blacklist.containUser(utk);
        }
    }
}
