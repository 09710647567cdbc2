/*
 * Opens a TV item chosen by two string selectors: tvType picks video or live, and actionType picks
 * an H5 web page or a native player screen. openValue is passed as the URL in the H5 case, as a
 * docid for native video and as a prdCountId for native live. A tvType or actionType that matches
 * none of the constants falls to a default that does nothing. Every launch uses the context from
 * updateRefreshDataAndContext, so it must be set first.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template;

import android.app.Activity;
import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.migutv.MiguBundleParams;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.MiguTvChannelListCardActionHelper;

public class MiguTvStationAction implements ITemplateAction<MiguTvStationAction.Data> {
    /**
     * Accepted values of Data.tvType, matched exactly and case-sensitively by the switch in
     * processAction.
     */
    public static final String TVTYPE_LIVE = "live";
    public static final String TVTYPE_VIDEO = "video";

    /**
     * Accepted values of Data.actionType, matched the same way.
     */
    public static final String ACTIONTYPE_H5 = "h5";
    public static final String ACTIONTYPE_NATIVE = "native";

    private Context context;
    private MiguTvChannelListCardActionHelper miguTvChannelListCardActionHelper = new MiguTvChannelListCardActionHelper();


    public static class Data implements IActionData {
        public String tvType;
        public String actionType;//native 原生表示PID,Video表示docId,H5表示url
        public String openValue;
    }

    @Override
    public void processAction(IActionDataParser<Data> parser) {
        if (parser == null) {
            return;
        }

        Data data = parser.parse();
        switch (data.tvType) {

            case TVTYPE_VIDEO:
                launchVideo(data);
                break;
            case TVTYPE_LIVE:
                launchTvLive(data);
                break;
            default:
                break;
        }
    }

    private void launchVideo(Data data) {
        switch (data.actionType) {
            case ACTIONTYPE_H5:
                // The H5 launch gets true here and false in launchTvLive, which marks the video
                // case.
                miguTvChannelListCardActionHelper.launchH5Activity(context, true, data.openValue, "");
                break;
            case ACTIONTYPE_NATIVE:
                MiguBundleParams miguBundleParams = new MiguBundleParams();
                miguBundleParams.docid = data.openValue;
                // The native screens take an Activity, so on these paths the stored context must
                // be one.
                miguTvChannelListCardActionHelper.startMiguMovieActivity((Activity) context, miguBundleParams);
                break;
            default:
                break;
        }
    }

    private void launchTvLive(Data data) {
        switch (data.actionType) {
            case ACTIONTYPE_H5:
                miguTvChannelListCardActionHelper.launchH5Activity(context, false, data.openValue, "");
                break;
            case ACTIONTYPE_NATIVE:
                MiguBundleParams miguBundleParams = new MiguBundleParams();
                miguBundleParams.prdCountId = data.openValue;
                miguBundleParams.requestTime = 0;
                miguTvChannelListCardActionHelper.startMiguTvActivity((Activity) context, miguBundleParams);
                break;
            default:
                break;
        }
    }


    @Override
    public void updateRefreshDataAndContext(RefreshData refreshData, Context context) {
        this.context = context;
    }
}
