/*
 * Opens the wallet web page whose link comes from the cached navigation-profile line of type
 * "wallet". Nothing happens when that line is missing or its link is empty. A guest account is
 * first sent to the login screen, and the page opens only after a successful login. A signed-in
 * account opens the page at once and submits a report. updateRefreshDataAndContext must supply the
 * context beforehand.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.ui.content.RichmanRaceWebActivity;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.guide.OnLoginStateListener;
import com.wellatro.news.ui.navibar.profile.naviprofile.NaviProfileDataCache;
import com.wellatro.news.ui.navibar.profile.naviprofile.data.NaviProfileLineData;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.report.Report;

public class JifenCenterAction implements ITemplateAction {

    private Context context;

    @Override
    public void processAction(IActionDataParser parser) {
        NaviProfileLineData profileLineData = NaviProfileDataCache.getInstance().getNaviProfileLineDataForSpecificType("wallet");
        if (profileLineData != null) {
            if (TextUtils.isEmpty(profileLineData.getLink())) {
                return;
            }
            final String pocketUrl = profileLineData.getLink();
            HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
            // Guests must log in first, and a cancelled login does nothing.
            if (account.isGuestAccount()) {
                ApiServiceManager.get(AccountApiService.class).launchNormalLoginActivityWithListener(context,
                        new OnLoginStateListener() {
                            @Override
                            public void onLoginSuccess(Intent data) {
                                // The Activity may be finishing by the time this callback runs, so
                                // the launch is skipped in that case or when the context is not an
                                // Activity.
                                if (context instanceof Activity && !((Activity) context).isFinishing()) {
                                    RichmanRaceWebActivity.launch(context, pocketUrl);
                                }
                            }

                            @Override
                            public void onLoginCancel() {

                            }
                        }, 1, NormalLoginPosition.RICH_MAN_RACE);
            } else {
                RichmanRaceWebActivity.launch(context, pocketUrl);
                // The report is sent only on this direct-launch path, not after a login.
                new Report.Builder(3001)
                        .page(105)
                        .submit();
            }

        }
    }

    @Override
    public void updateRefreshDataAndContext(RefreshData refreshData, Context context) {
        this.context = context;
    }
}
