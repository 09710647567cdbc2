/*
 * Admire helper for this video page: it installs the UGC and we-media sub-helpers, and it checks
 * the network before each admire and dislike. When offline it shows a network-disconnected prompt
 * and returns without calling the parent, so the UI callback is not invoked.
 */
package com.wellatro.news.ui.content.video;

import android.content.Context;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.data.IAdmirable;
import com.wellatro.news.ui.newslist.newstructure.card.helper.admire.AdmireActionHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.admire.IAdmireActionHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.admire.UGCActionHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.admire.WeMediaActionHelper;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.news.util.ResourceUtil;

public class VineAdmireActionHelper extends AdmireActionHelper {

    public VineAdmireActionHelper(Context context) {
        setUgcActionHelper(new UGCActionHelper(context));
        setWeMediaActionHelper(new WeMediaActionHelper(context));
    }

    @Override
    public void admire(IAdmirable dataForAdmire, IAdmireActionHelper.IUiCallback uiCallback) {
        // Stops here when offline; netBroken has already shown the prompt.
        if (netBroken()) {
            return;
        }
        super.admire(dataForAdmire, uiCallback);
    }

    @Override
    public void dislike(IAdmirable dataForAdmire, IAdmireActionHelper.IUiCallback uiCallback) {
        if (netBroken()) {
            return;
        }
        super.dislike(dataForAdmire, uiCallback);
    }

    /**
     * Returns true only when NetworkUtil reports no network, and shows the prompt as a side
     * effect.
     */
    private boolean netBroken() {
        boolean isBroken = false;
        if (!NetworkUtil.isNetworkAvailable()) {
            isBroken = true;
            CustomizedToastUtil.showPrompt(ResourceUtil.getString(R.string.network_disconnected), false);
        }
        return isBroken;
    }
}
