/*
 * Opens a leaderboard page for one of two content types chosen by data.type, compared without
 * regard to case. "ximafm" goes to the audio leaderboard with a report element built from the
 * stored refresh data, and "comic" goes to the comic board. Any other type, including null, does
 * nothing. Both routes take rankType and rankListId unchanged.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template;

import android.content.Context;

import com.wellatro.news.report.MediaReportElementHelper;
import com.wellatro.news.ui.newslist.newstructure.comic.ComicRouter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;

public class RankListAction implements ITemplateAction<RankListAction.Data> {

    private Context context;
    /**
     * Kept only for the audio report element, and it may be null if none was supplied.
     */
    private RefreshData refreshData;

    @Override
    public void processAction(IActionDataParser<Data> parser) {
        if (parser == null) {
            return;
        }

        Data data = parser.parse();
        String type = data.type;
        String rankType = data.rankType;
        int rankListId = data.rankListId;

        if ("ximafm".equalsIgnoreCase(type)) {
            XimaRouterActivity.launchToLeaderboardPage(context, rankType, rankListId,
                    MediaReportElementHelper.createFromAudio(null, refreshData));
        } else if ("comic".equalsIgnoreCase(type)) {
            ComicRouter.toBoard(context, rankType, rankListId);
        }
    }

    @Override
    public void updateRefreshDataAndContext(RefreshData refreshData, Context context) {
        this.context = context;
        this.refreshData = refreshData;
    }

    public static class Data implements IActionData {
        public String type;
        public String rankType;
        public int rankListId;
    }
}
