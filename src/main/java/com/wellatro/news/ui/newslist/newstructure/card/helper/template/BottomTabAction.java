/*
 * Switches the home screen to a bottom tab, or falls back to opening a channel when the requested
 * tab is unavailable. processAction parses the data and passes it, together with the context
 * stored by updateRefreshDataAndContext, to the static launchBottomTab. Other code can also call
 * launchBottomTab directly.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template;

import android.app.Activity;
import android.content.Context;

import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.navibar.homebottom.BottomTabDataProvider;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.navibar.homebottom.bean.BottomTabItemData;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.util.LogUtils;

/**
 * 跳转到底部tab
 */
public class BottomTabAction implements ITemplateAction<BottomTabAction.Data> {
    private static final String TAG = "BottomTabAction";
    private Context context;

    @Override
    public void processAction(IActionDataParser<Data> parser) {
        if (parser == null) {
            return;
        }
        Data data = parser.parse();
        launchBottomTab(context, data);
    }

    @Override
    public void updateRefreshDataAndContext(RefreshData originData, Context context) {
        this.context = context;
    }

    /**
     * data must not be null. Its tab string is mapped to a BottomTabType, and that type is looked
     * up in the tab provider.
     */
    public static void launchBottomTab(Context context, Data data) {
        BottomTabType bottomTabType = BottomTabType.fromString(data.tab);
        BottomTabItemData bottomTabItemData = BottomTabDataProvider.getInstance().getDataByType(bottomTabType);
        // Takes the fallback when the provider has no data for the tab, or when the type is NONE
        // and the item is not arbitrary. For example, a NONE tab with a non-arbitrary item opens
        // the channel named by backupChannelFromId.
        if (bottomTabItemData == null || (bottomTabType == BottomTabType.NONE && !bottomTabItemData.isArbitrary())) {
            Channel fakeChannel = new Channel();
            fakeChannel.fromId = data.backupChannelFromId;
            // If the user has booked that channel, the user's own Channel object replaces the bare
            // one, which holds only fromId.
            if (GroupDataManager.getInstance().isChannelBooked(fakeChannel)) {
                Channel channel = GroupDataManager.getInstance().getUserChannel(fakeChannel.fromId);
                if (channel != null) {
                    fakeChannel = channel;
                }
            }
            // The context is cast to Activity, so this branch needs an Activity context.
            ChannelRouter.launchNormalChannel((Activity) context, fakeChannel, "");
        } else {
            // On the home screen, the tab is switched in place. From any other Activity, the home
            // screen is launched at that tab. A non-Activity context does nothing on this branch.
            if (context instanceof NavibarHomeActivity) {
                ((NavibarHomeActivity) context).switchToBottomTabWith(BottomTabType.fromString(data.tab),
                        data.backupChannelFromId);
                LogUtils.e(TAG, "switchToBottomTabWith: data.tab=" + data.tab);
            } else if (context instanceof Activity) {
                NavibarHomeActivity.launchToTab((Activity) context, BottomTabType.fromString(data.tab), data.backupChannelFromId);
                LogUtils.e(TAG, "launchToTab: data.tab=" + data.tab);
            }
        }
    }

    public static class Data implements IActionData {
        public String tab;
        public String backupChannelFromId;
    }
}
