/*
 * Static helpers that submit profile page reports: a click on a favorite card and the showing of a
 * profile card.
 */
package com.wellatro.news.ui.navibar.profile.naviprofile;

import com.wellatro.news.data.Group;
import com.wellatro.news.ui.navibar.profile.naviprofile.data.NaviProfileLineData;
import com.wellatro.report.Report;

/**
 * Description: 统计帮助类
 */
public class NaviProfileReportHelper {
    /**
     * Submits a click report carrying the type as type_id, the document id and the content type
     * under the "my" group origin.
     */
    public static void clickFavoriteCard(String type, String docId, String cTpye) {//喜欢点击
        new Report.Builder(2502).page(202).card(851)
                .extraParams("type_id", type)
                .groupFromId(Group.FROMID_MY)
                .cType(cTpye)
                .docId(docId)
                .submit();
    }

    /**
     * Missing or empty collections are reported with card 850, all others with card 851. Both use
     * the same extra params when data is present.
     */
    public static void viewCardReport(NaviProfileLineData data) {//卡片展示统计
        // With no data there are no ids to send, so only the page, card and group origin are
        // reported.
        if (data == null) {
            new Report.Builder(2501).page(202).card(850)
                    .groupFromId(Group.FROMID_MY)
                    .submit();
            return;
        }
        if (data.getCollections() == null || data.getCollections().isEmpty()) {
            new Report.Builder(2501).page(202).card(850)
                    .extraParams("type_id", data.getGroupId())
                    .extraParams("action_type", data.getActionType())
                    .extraParams("target_id", data.getChannelId())
                    .groupFromId(Group.FROMID_MY)
                    .submit();
            return;
        }
        new Report.Builder(2501).page(202).card(851)
                .extraParams("type_id", data.getGroupId())
                .extraParams("action_type", data.getActionType())
                .extraParams("target_id", data.getChannelId())
                .groupFromId(Group.FROMID_MY)
                .submit();
    }

}
