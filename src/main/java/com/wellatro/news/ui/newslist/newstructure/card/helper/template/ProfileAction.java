/*
 * Opens a profile feed screen for the parsed profileId, using the context that
 * updateRefreshDataAndContext stores beforehand; a null parser does nothing.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template;

import android.content.Context;

import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

public class ProfileAction implements ITemplateAction<ProfileAction.Data> {

    /**
     * Set only through updateRefreshDataAndContext, which does not keep the refresh data.
     */
    private Context context;

    @Override
    public void processAction(IActionDataParser<Data> parser) {
        if (parser == null) {
            return;
        }

        Data data = parser.parse();
        final String profileId = data.profileId;
        final String tab = data.tab;
        ProfileFeedActivityV2.launchActivity(context, profileId);
    }

    @Override
    public void updateRefreshDataAndContext(RefreshData refreshData, Context context) {
        this.context = context;
    }

    /**
     * Filled by the parser, where profileId chooses which feed opens.
     */
    public static class Data implements IActionData {
        public String profileId;
        public String tab;
    }
}
