/*
 * Routes a center action by whether the default user data holds the "g181" channel. If it does,
 * the navigation home screen opens on that group; otherwise the followed list opens for the
 * current account's utk. The parser argument is never read, and the context, set by
 * updateRefreshDataAndContext, must be an Activity for the first path.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template;

import android.app.Activity;
import android.content.Context;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.ui.navibar.AccountUtils;
import com.wellatro.news.ui.navibar.MyFollowedActivity;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

public class WemediaCenterAction implements ITemplateAction {
    private Context context;

    @Override
    public void processAction(IActionDataParser dataParser) {
        Channel mineChannel = GlobalDataCache.getInstance().getDefaultUserData().getYidianhaoChannel("g181");
        if (mineChannel != null) {
            NavibarHomeActivity.launchToGroup((Activity) context, "g181", "-994", false, false, false);
        } else {
            MyFollowedActivity.launchActivity(context, AccountUtils.getCurrentAccountUtk(), Boolean.valueOf(true));
        }
    }

    @Override
    public void updateRefreshDataAndContext(RefreshData refreshData, Context context) {
        this.context = context;
    }
}
