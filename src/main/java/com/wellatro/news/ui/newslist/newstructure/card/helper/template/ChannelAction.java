/*
 * Opens a channel described by the parsed data. It first resolves the channel's group, using
 * group_fromId when given and otherwise searching by the channel's fromId. It then tests
 * force_to_home, then create, then whether the group is the current one on the home screen.
 * Depending on the result, it relaunches the home screen, goes to a home channel, jumps within the
 * current group, or launches a standalone channel page.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.ui.navibar.ChannelDataManager;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.navibar.navigation.ChannelEnterManager;
import com.wellatro.news.ui.newslist.LocalDocInFeedHelper;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

/**
 * 跳转到channel
 */
public class ChannelAction implements ITemplateAction<ChannelAction.Data> {
    private Context context;
    /**
     * Its pushMeta decides the last flag passed when the home screen is relaunched.
     */
    private RefreshData refreshData;


    @Override
    public void processAction(IActionDataParser<Data> parser) {
        if (parser == null) {
            return;
        }
        // data is used without a null check, so the parser must return a value.
        Data data = parser.parse();
        String channelFromId = data.fromId;
        Group belongedGroup = null;
        if (!TextUtils.isEmpty(data.group_fromId))
            belongedGroup = GlobalDataCache.getInstance().getDefaultUserData().getGroupById(data.group_fromId);
        // When group_fromId is missing or names no known group, the group is looked up from the
        // channel's fromId.
        if (null == belongedGroup) {
            belongedGroup = ChannelDataManager.findBelongedGroup(channelFromId);
        }
        // force_to_home takes priority over every other branch, but only outside the home screen.
        // It uses the fixed group g181, and the last flag is true when the refresh data carries
        // pushMeta.
        if (data.force_to_home && !(this.context instanceof NavibarHomeActivity)) {
            NavibarHomeActivity.launchToGroup((Activity) context, "g181", channelFromId, false,
                    true, refreshData != null && refreshData.pushMeta != null);
            return;
        }
        // create goes to the home channel in the channel's group, or in g181 when no group was
        // found.
        if (data.create) {
            ChannelRouter.gotoHomeChannel(belongedGroup != null ? belongedGroup.fromId : "g181", channelFromId);
            return;
        }
        //就是打开当前的频道
        if (null != belongedGroup && TextUtils.equals(belongedGroup.fromId, CommonBusinessModule.getInstance().currentGroupFromId)
                && context instanceof NavibarHomeActivity) {
            // A non-empty doc_id is stored with the channel's fromId in LocalDocInFeedHelper
            // before the jump.
            if (!TextUtils.isEmpty(data.doc_id)) {
                LocalDocInFeedHelper.getInstance().setChannelFromIdAndDocId(data.fromId, data.doc_id);
            }
            // Registers the jump target with ChannelEnterManager, then resets the current group
            // there, all within the existing home screen.
            ChannelEnterManager.getInstance().setJumpToChannel(belongedGroup.fromId,channelFromId);
            ChannelEnterManager.getInstance().resetChannel(CommonBusinessModule.getInstance().currentGroupFromId);
        } else {
            // Otherwise, a bare Channel holding only fromId and name is opened as a normal channel
            // page.
            Channel fakeChannel = new Channel();
            fakeChannel.fromId = channelFromId;
            fakeChannel.name = data.name;
            // One fixed channel id gets a fixed display name, the video_waterfall type and the
            // subscribable flag, overriding data.name.
            if (TextUtils.equals("v33616",channelFromId)) {
                fakeChannel.name = "小视频";
                fakeChannel.type = "video_waterfall";
                fakeChannel.setCanSubscribe();
            }
            // Needs an Activity context, as with the force_to_home branch.
            ChannelRouter.launchNormalChannel((Activity) context, fakeChannel, "");
        }
    }

    @Override
    public void updateRefreshDataAndContext(RefreshData originData, Context context) {
        this.refreshData = originData;
        this.context = context;
    }


    public static class Data implements IActionData {
        public boolean create;
        public boolean force_to_home;
        public String fromId;
        public String name;
        public String group_fromId;
        public String doc_id;
    }
}
