/*
 * Jumps to a TV channel page in one of three ways, chosen by openType. processAction first stores
 * the category id and open value on MiguJumpManager. It then goes to the bottom TV tab, a home
 * channel or a channel-detail page; any other openType does nothing more. Each route targets the
 * same fixed channel id. The context and the helper's context come from
 * updateRefreshDataAndContext, which must run before processAction.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.card.helper.MiguTvCardViewActionHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.MiguJumpManager;

public class MiguTvJumpChannelAction implements ITemplateAction<MiguTvJumpChannelAction.Data> {
    /**
     * These values of Data.openType select the jump route in processAction.
     */
    public static final int OPENTYPE_BOTTOMTAB = 0;
    public static final int OPENTYPE_HOMECHANNEL = 1;
    public static final int OPENTYPE_CHANNELDETAIL = 2;
    private Context context;
    private MiguTvCardViewActionHelper miguTvCardViewActionHelper = new MiguTvCardViewActionHelper();


    public static class Data implements IActionData {
        public int openType;
        public String openValue;//不同类型不同解释
        public String categoryId;
    }

    @Override
    public void processAction(IActionDataParser<Data> parser) {
        if (parser == null) {
            return;
        }

        Data data = parser.parse();
        // The category and value are recorded before the switch, so they are set even when
        // openType matches no case.
        MiguJumpManager.newInstance().setJumpCategoryId(data.categoryId);
        MiguJumpManager.newInstance().setJumpCardValue(data.openValue);
        switch (data.openType) {
            case OPENTYPE_BOTTOMTAB:
                launchBottomTab(data);
                break;
            case OPENTYPE_HOMECHANNEL:
                launchHomeChannel(data);
                break;
            case OPENTYPE_CHANNELDETAIL:
                launchChannelDetail(data);
                break;
        }
    }

    private void launchBottomTab(Data data) {
        BottomTabAction.Data tabActionData = new BottomTabAction.Data();
        // Switches to the "tv" bottom tab, with the fixed id as backupChannelFromId.
        tabActionData.tab = "tv";
        tabActionData.backupChannelFromId = "t2214612";
        BottomTabAction.launchBottomTab(context, tabActionData);
    }

    private void launchHomeChannel(Data data) {
        miguTvCardViewActionHelper.gotoMiguChannel(null, "t2214612");
    }

    private void launchChannelDetail(Data data) {
        miguTvCardViewActionHelper.launchSearchResultChannel("t2214612");
    }


    @Override
    public void updateRefreshDataAndContext(RefreshData refreshData, Context context) {
        this.context = context;
        miguTvCardViewActionHelper.setContext(context);
    }
}
