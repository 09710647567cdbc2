/*
 * Static routing helpers that turn a Channel, or bare ids from a push, into the right screen. Each
 * launcher picks its target in a fixed priority order: a web page for channels with a url, the
 * profile feed for we-media channels, the keyword page for channels with neither id nor fromId,
 * dedicated pages for two fixed fromIds, and otherwise the single normal channel page. The group
 * fields of the CommonBusinessModule singleton are read at call time and copied into every
 * ChannelData, KeywordData or VerticalData, and the push-channel builder may write them first.
 * preBookChannel and gotoHomeChannel do not open a screen. They send a create-channel request and,
 * once the server reports a created channel, set the jump target in ChannelEnterManager and
 * refresh groups from the server.
 */
package com.wellatro.news.ui.newslist.newstructure.channelpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wellatro.apidatasource.api.channel.ChannelApi;
import com.wellatro.apidatasource.api.channel.request.CreateChannelRequest;
import com.wellatro.apidatasource.api.channel.response.CreateChannelResponse;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.api.newslist.CreateChannelJsonParser;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.lists.search.resultpage.SearchResultPageActivity;
import com.wellatro.news.ui.navibar.ChannelDataManager;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.navibar.navigation.ChannelEnterManager;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.KeywordData;
import com.wellatro.news.ui.newslist.newstructure.migutv.MiguNormalChannelActivity;
import com.wellatro.news.ui.newslist.newstructure.pushnews.presentation.PushNewsListData;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalData;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaFmActivity;
import com.wellatro.thor.util.TextUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ChannelRouter {

    /**
     * Does nothing unless Channel.isWeMediaChannel accepts the channel. The profile feed is keyed
     * only by the channel's fromId.
     */
    public static void launchWeMedia(Activity activity, Channel channel) {
        if (Channel.isWeMediaChannel(channel)) {
            ProfileFeedActivityV2.launchActivity(activity, channel.fromId);
        }
    }

    /**
     * Search a channel. A channel with a url opens in a web page, a we-media channel opens
     * the WeMedia Profile Page, otherwise the search result page is shown.
     */
    public static void searchChannel(Activity activity, Channel channel) {
        // interceptSearch opens a screen itself for url, we-media and video-group cases and
        // returns true. The search result page is reached only when it returns false.
        if (interceptSearch(activity, channel, false, "")) {
            return;
        } else {
            // Source type is 4 only when both fromId and id are empty, and 1 otherwise. For
            // example, fromId "" and id "" gives 4, while an id with an empty fromId gives 1.
            int sourceType = TextUtils.isEmpty(channel.fromId) && TextUtils.isEmpty(channel.id) ?
                    4 : 1;
            SearchResultPageActivity.launchForSearch(activity, channel, sourceType, channel.name);
        }
    }

    /**
     * Same flow as searchChannel, but fromExternal and deepMessage are forwarded to the web page.
     * When the search page is opened, source type is always 1, whatever the ids.
     */
    public static void searchDeepShareChannel(Activity activity, Channel channel, boolean fromExternal, String deepMessage) {
        if (interceptSearch(activity, channel, fromExternal, deepMessage)) {
            return;
        }
        SearchResultPageActivity.launchForSearch(activity, channel, 1, channel.name);
    }

    /**
     * Checks run in priority order and the first match wins: a non-empty url, then we-media, then
     * the current group. Returning true means a screen was already launched, so callers must not
     * launch another.
     */
    private static boolean interceptSearch(Activity activity, Channel channel, boolean fromExternal, String deepMessage) {
        if (!TextUtils.isEmpty(channel.url)) {
            String url;
            // Appends header=2 as one more query parameter. "/p?a=1" becomes "/p?a=1&header=2",
            // and "/p" becomes "/p?header=2".
            if (channel.url.contains("?")) {
                url = channel.url + "&header=2";
            } else {
                url = channel.url + "?header=2";
            }

            HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(activity)
                    .url(url)
                    .toolbarType("transparent")
                    .fromExternal(fromExternal)
                    .deepMessage(deepMessage)
            );
            return true;
        } else if (Channel.isWeMediaChannel(channel)) {
            ProfileFeedActivityV2.launchActivity(activity, channel.fromId);
            return true;
        } else if (Group.FROMID_VIDEO.equals(CommonBusinessModule.getInstance().currentGroupFromId)) {
            // Uses an empty ctype and action source, with keyword type "token", the same values
            // the normal launchers use for keyword channels.
            launchKeywordChannel(activity, channel.name, channel, "", "", "token");
            return true;
        }
        return false;
    }

    /**
     * Launch keyword channel page
     *
     * @param activity     The activity
     * @param keyWordName  The keyword name (the channel name is used as keyword)
     * @param channel      The channel that includes keyword channel
     * @param ctype        The display mode
     * @param actionSource The actionSource for current news action
     * @param keywordType  The keyword type, like "token"
     */
    public static void launchKeywordChannel(Activity activity, String keyWordName, Channel channel,
                                            String ctype, String actionSource, String keywordType) {
        // The keyword is built from channel.name and the id from channel.id. Group id and group
        // fromId are snapshots of CommonBusinessModule at call time, and source type is fixed at
        // 4.
        KeywordData keywordData = KeywordData.newBuilder()
                .keyword(channel.name)
                .channelId(channel.id)
                .keywordType(keywordType)
                .cType(ctype)
                .actionSource(actionSource)
                .groupId(CommonBusinessModule.getInstance().currentGroupId)
                .groupFromId(CommonBusinessModule.getInstance().currentGroupFromId)
                .sourceType(4)
                .build();

        KeywordPageActivity.launch(activity, keywordData);
    }

    /**
     * Same routing as launchNormalChannel, but sourceFrom is forwarded to both the FM and the
     * normal page. There is no Migu branch, so a Migu channel here opens the normal page.
     */
    public static void launchNormalChannelWithSourceFrom(Activity activity, Channel channel, String actionSource, String sourceFrom) {
        // A null channel is ignored without launching anything.
        if (channel == null) {
            return;
        }
        // The keyword test runs first, so a channel with neither id nor fromId never reaches the
        // fromId comparisons below.
        if (shouldLaunchKeyword(channel)) {
            launchKeywordChannel(activity, channel.name, channel, "", actionSource, "token");
        } else if (shouldLaunchFmChannel(channel)) {
            launchFmChannelPageActivity(activity, channel, actionSource, sourceFrom);
        } else {
            // If actionSource is empty and the activity is the search result page, set action source as
            // "searchResultView"
            if (TextUtils.isEmpty(actionSource)
                    && (activity instanceof SearchResultPageActivity)) {
                actionSource = "searchResultView";
            }

            // The group fields are read when this runs. A later change of the current group does
            // not affect the page already launched.
            ChannelData channelData = ChannelData.newBuilder()
                    .channel(channel)
                    .groupId(CommonBusinessModule.getInstance().currentGroupId)
                    .groupFromId(CommonBusinessModule.getInstance().currentGroupFromId)
                    .actionSource(actionSource)
                    .sourceType(1)
                    .sourceFrom(sourceFrom)
                    .build();
            SingleNormalChannelPageActivity.launchNormalChannelActivity(activity, channelData);
        }
    }

    /**
     * Order of checks: keyword (no id and no fromId), the FM fromId, the Migu fromId, and
     * otherwise the normal page. The FM and Migu pages are given sourceFrom "Tab".
     */
    public static void launchNormalChannel(Activity activity, Channel channel, String actionSource) {
        if (channel == null) {
            return;
        }
        if (shouldLaunchKeyword(channel)) {
            launchKeywordChannel(activity, channel.name, channel, "", actionSource, "token");
        } else if (shouldLaunchFmChannel(channel)) {
            launchFmChannelPageActivity(activity, channel, actionSource, "Tab");
        } else if (shouldLaunchMiguChannel(channel)) {
            launchMiguChannelPageActivity(activity, channel, actionSource, "Tab");
        } else {
            // If actionSource is empty and the activity is the search result page, set action source as
            // "searchResultView"
            if (TextUtils.isEmpty(actionSource)
                    && (activity instanceof SearchResultPageActivity)) {
                actionSource = "searchResultView";
            }

            // Unlike launchNormalChannelWithSourceFrom, no sourceFrom is set on this ChannelData.
            ChannelData channelData = ChannelData.newBuilder()
                    .channel(channel)
                    .groupId(CommonBusinessModule.getInstance().currentGroupId)
                    .groupFromId(CommonBusinessModule.getInstance().currentGroupFromId)
                    .actionSource(actionSource)
                    .sourceType(1)
                    .build();
            SingleNormalChannelPageActivity.launchNormalChannelActivity(activity, channelData);
        }
    }

    /**
     * Entry for the hot list. No action source is passed anywhere, isFromHot is set on the normal
     * page data, and there is no Migu branch or search-page action-source fallback.
     */
    public static void launchNormalChannelFromHot(Activity activity, Channel channel) {
        if (channel == null) {
            return;
        }
        if (shouldLaunchKeyword(channel)) {
            launchKeywordChannel(activity, channel.name, channel, "", "", "token");
        } else if (shouldLaunchFmChannel(channel)) {
            launchFmChannelPageActivity(activity, channel, "", "Tab");
        } else {
            ChannelData channelData = ChannelData.newBuilder()
                    .channel(channel)
                    .groupId(CommonBusinessModule.getInstance().currentGroupId)
                    .groupFromId(CommonBusinessModule.getInstance().currentGroupFromId)
                    .isFromHot(true)
                    .sourceType(1)
                    .build();
            SingleNormalChannelPageActivity.launchNormalChannelActivity(activity, channelData);
        }
    }

    /**
     * Builds the same ChannelData as the normal page but opens XimaFmActivity. It performs no
     * fromId check of its own, so direct callers decide which channel is FM.
     */
    public static void launchFmChannelPageActivity(Activity activity, Channel channel, String actionSource, String sourFrom) {
        // If actionSource is empty and the activity is the search result page, set action source as
        // "searchResultView"
        if (TextUtils.isEmpty(actionSource)
                && (activity instanceof SearchResultPageActivity)) {
            actionSource = "searchResultView";
        }

        // The sourFrom argument goes straight into sourceFrom. The routers pass "Tab" or a
        // caller's sourceFrom value.
        ChannelData channelData = ChannelData.newBuilder()
                .channel(channel)
                .groupId(CommonBusinessModule.getInstance().currentGroupId)
                .groupFromId(CommonBusinessModule.getInstance().currentGroupFromId)
                .actionSource(actionSource)
                .sourceType(1)
                .sourceFrom(sourFrom)
                .build();
        XimaFmActivity.launchChannelActivity(activity, channelData);
    }

    /**
     * Migu counterpart of launchFmChannelPageActivity. Its data is identical and only the target
     * activity differs.
     */
    public static void launchMiguChannelPageActivity(Activity activity, Channel channel, String actionSource, String sourFrom) {
        // If actionSource is empty and the activity is the search result page, set action source as
        // "searchResultView"
        if (TextUtils.isEmpty(actionSource)
                && (activity instanceof SearchResultPageActivity)) {
            actionSource = "searchResultView";
        }

        ChannelData channelData = ChannelData.newBuilder()
                .channel(channel)
                .groupId(CommonBusinessModule.getInstance().currentGroupId)
                .groupFromId(CommonBusinessModule.getInstance().currentGroupFromId)
                .actionSource(actionSource)
                .sourceType(1)
                .sourceFrom(sourFrom)
                .build();
        MiguNormalChannelActivity.launchChannelActivity(activity, channelData);
    }

    /**
     * An exact match on one fixed fromId. The same literal is compared in
     * FmChannelPageActivity.onDestroy.
     */
    private static boolean shouldLaunchFmChannel(Channel channel) {
        return TextUtils.equals(channel.fromId, "t19189");
    }

    /**
     * The same fixed fromId is compared in generateLaunchIntentForPushChannel to choose
     * PushMiguChannelPageActivity.
     */
    private static boolean shouldLaunchMiguChannel(Channel channel) {
        return TextUtils.equals(channel.fromId, "t2214612");
    }

    /**
     * The channel must be non-null, because channel.id is read before any check. If
     * GroupDataManager finds a group holding that id, the home screen opens on that group with the
     * channel's fromId; otherwise the standalone channel page opens with an empty action source.
     */
    public static void launchNormalChannelInGroup(Activity activity, Channel channel) {
        Group belongedGroup = GroupDataManager.getInstance().findGroupByChannel(channel.id);
        if (belongedGroup != null) {
            NavibarHomeActivity.launchToGroup(activity, belongedGroup.fromId, channel.fromId, false);
        } else {
            launchNormalChannel(activity, channel, "");
        }
    }

    /**
     * Only the current group fromId is attached; unlike the channel launchers, no group id or
     * source type is set.
     */
    public static void launchVerticalChannel(Activity activity, String template, String verticalId, String verticalName) {
        VerticalData verticalData = VerticalData.newBuilder()
                .verticalTemplate(template)
                .verticalId(verticalId)
                .verticalName(verticalName)
                .groupFromId(CommonBusinessModule.getInstance().currentGroupFromId)
                .build();
        VerticalPageActivity.launch(activity, verticalData);
    }

    public static void launchCircleChannel(Activity activity, Channel channel) {
    }

    /**
     * Stock channels always get source type 29, plus the caller's bookable flag, and no action
     * source.
     */
    public static void launchStockChannel(Activity activity, Channel channel, boolean isBookable) {
        ChannelData channelData = ChannelData.newBuilder()
                .channel(channel)
                .groupId(CommonBusinessModule.getInstance().currentGroupId)
                .groupFromId(CommonBusinessModule.getInstance().currentGroupFromId)
                .sourceType(29)
                .bookable(isBookable)
                .build();
        SingleStockChannelPageActivity.launch(activity, channelData);
    }

    /**
     * The same empty-id-and-fromId condition gives source type 4 in searchChannel.
     */
    private static boolean shouldLaunchKeyword(Channel channel) {
        return TextUtils.isEmpty(channel.id) && TextUtils.isEmpty(channel.fromId);
    }

    /**
     * These four test launchers only forward to matching entry points of TestChannelPageActivity.
     */
    public static void launchTestNewsList(Activity activity) {
        TestChannelPageActivity.launchNewsList(activity);
    }

    public static void launchAdTestList(Activity activity) {
        TestChannelPageActivity.launchAdList(activity);
    }

    public static void launchOppoTestList(Activity activity) {
        TestChannelPageActivity.launchOppoList(activity);
    }

    public static void launchFmTestList(Activity activity) {
        TestChannelPageActivity.launchFmList(activity);
    }

    /**
     * Builds an Intent without starting it; the caller starts or wraps it. The list data travels
     * under "push_news_list_data", with source_type 11.
     */
    public static Intent generateLaunchIntentForPushTopic(Context context, String topicId, String topicName, PushMeta pushMeta) {
        PushNewsListData pushNewsListData = new PushNewsListData(topicId, topicName, pushMeta);
        Intent launchIntent = new Intent(context, PushNewsListPageActivity.class);
        launchIntent.putExtra("push_news_list_data", pushNewsListData);
        launchIntent.putExtra("source_type", 11);
        return launchIntent;
    }

    public static Intent generateLaunchIntentForPushChannel(Context context, String channelId, String channelName, PushMeta pushMeta) {
        // Uses android.text.TextUtils rather than the project helper. A non-empty id starting with
        // "m" opens the profile feed with source_type 35, so "m123" goes to the profile, while
        // "t5", "" or null go on to the channel pages.
        if (!android.text.TextUtils.isEmpty(channelId) && channelId.startsWith("m")) {
            Intent launchIntent = new Intent(context, ProfileFeedActivityV2.class);
            launchIntent.putExtra("source_type", 35);
            ProfileFeedActivityV2.encapsulateDataIntoLaunchIntent(launchIntent, channelId);
            return launchIntent;
        } else {
            // A global side effect: when both current group fields are null, both are set to
            // "g181" before being read. Later launches anywhere in the app then see that group. If
            // only one of them is null, neither is changed.
            if (CommonBusinessModule.getInstance().currentGroupId == null &&
                    CommonBusinessModule.getInstance().currentGroupFromId == null) {
                CommonBusinessModule.getInstance().currentGroupFromId = "g181";
                CommonBusinessModule.getInstance().currentGroupId = "g181";
            }

            Intent launchIntent;
            // The fixed Migu fromId selects the Migu push page, and every other id gets the
            // generic push channel page.
            if (android.text.TextUtils.equals(channelId, "t2214612")) {
                launchIntent = new Intent(context, PushMiguChannelPageActivity.class);
            } else {
                launchIntent = new Intent(context, PushChannelPageActivity.class);
            }
            // A push carries a single id, so it is used as both fromId and id. This means
            // shouldLaunchKeyword-style checks would not treat the synthesized channel as a
            // keyword channel unless the id is empty.
            Channel channel = new Channel();
            channel.fromId = channelId;
            channel.id = channelId;
            channel.name = channelName;
            // Source type 26 marks push launches, and the push metadata rides along under
            // "channel_data" for the target page.
            ChannelData channelData = ChannelData.newBuilder()
                    .channel(channel)
                    .pushMeta(pushMeta)
                    .groupId(CommonBusinessModule.getInstance().currentGroupId)
                    .groupFromId(CommonBusinessModule.getInstance().currentGroupFromId)
                    .sourceType(26)
                    .build();
            launchIntent.putExtra("channel_data", channelData);
            return launchIntent;
        }
    }

    /**
     * preCheck 频道是否在group 内
     * 1、没有在group 内 则订阅
     * 2、在group 内 不做任何事情
     */
    public static void preBookChannel(String groupFromId, String channelFromId) {
        // Without a channel fromId there is nothing to look up or subscribe.
        if (TextUtils.isEmpty(channelFromId)) {
            return;
        }
        Group belongGroup = null;
        // Group lookup happens in two steps: first by the given groupFromId in the default user
        // data, then through ChannelDataManager by the channel's fromId. A request is sent only
        // when both lookups fail, so a channel already in some group makes this a no-op.
        if (!TextUtils.isEmpty(groupFromId)) {
            belongGroup = GlobalDataCache.getInstance().getDefaultUserData().getGroupById(groupFromId);
        }
        if (belongGroup == null) {
            belongGroup = ChannelDataManager.findBelongedGroup(channelFromId);
        }

        // The request's group id comes from the current global group, not from the groupFromId
        // argument.
        final String groupId = CommonBusinessModule.getInstance().currentGroupId;
        if (belongGroup == null) {
            String[] channels = {channelFromId};

            // Asks to subscribe exactly one channel, with book position 1, insert index 0 and
            // create status 0, tagged with the "channel_news_list" position.
            CreateChannelRequest request = CreateChannelRequest
                    .newBuilder()
                    .mBookPosition(1)
                    .mCreateStatus(0)
                    .mInsertAt(0)
                    .mChannelIds(channels)
                    .position("channel_news_list")

                    .mGroupId(groupId)
                    .buildChannel();
            // The request gets the default error handling with retry, results are delivered on the
            // main thread, and the JSON is parsed before onNext. Main-thread delivery lets onNext
            // touch the UI-side managers directly.
            ApiGenerator.createApi(ChannelApi.class)
                    .createChannel(request)
                    .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                    .compose(ApiDispatcher.applyMainThreadSchedulers())
                    .map(CreateChannelJsonParser.parser())
                    .subscribe(new Observer<CreateChannelResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(CreateChannelResponse createChannelResponse) {
                            // Acts only when the server lists at least one created channel; a null
                            // or empty list changes nothing. The jump target uses groupFromId, or
                            // "g181" when it is empty, and groups are then reloaded from the
                            // server.
                            List<Channel> channels = createChannelResponse.created_channels;
                            if (channels != null && !channels.isEmpty()) {
                                ChannelEnterManager.getInstance().setJumpToChannel(
                                        TextUtils.isEmpty(groupFromId) ? "g181" : groupFromId,
                                        channelFromId);
                                GroupDataManager.getInstance().updateGroupsFromServer();
                            }
                        }

                        // A failed request changes no state and triggers no jump.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * preCheck 频道是否在group 内 并获取channel 对象
     * 1、没有在group 内 : 则订阅 -》跳转到改频道
     * 2、在group 内 : 如果频道位置小于3，则跳转到该频道；否则订阅频道然后跳转到该频道
     */
    public static void gotoHomeChannel(String groupFromId, String channelFromid) {
        // Returns at once when the channel fromId is empty.
        if (TextUtils.isEmpty(channelFromid)) {
            return;
        }
        // Fast path without any network call. If the channel is already among the user's channels
        // in that group and its position is below 3, only the jump target is set. For example,
        // position 2 jumps directly, while position 5 falls through to the subscribe request.
        if (!TextUtils.isEmpty(groupFromId)) {
            Channel enableChannel = GroupDataManager.getInstance().getUserChannel(channelFromid, groupFromId);
            if (enableChannel != null) {
                int position = GroupDataManager.getInstance().getChannelPosition(groupFromId, channelFromid);
                if (position < 3) {
                    ChannelEnterManager.getInstance().setJumpToChannel(groupFromId, channelFromid);
                    // The jump target is set before resetChannel is called for the group, and the
                    // method then returns without a request.
                    ChannelEnterManager.getInstance().resetChannel(groupFromId);
                    return;
                }
            }
        }

        // The request's group id prefers the id of the group found by groupFromId. It falls back
        // to the current global group id when no group is found or that group's id is empty.
        Group belongGroup = null;
        if (!TextUtils.isEmpty(groupFromId)) {
            belongGroup = GlobalDataCache.getInstance().getDefaultUserData().getGroupById(groupFromId);
        }
        String groupId = null;
        if (belongGroup != null) {
            groupId = belongGroup.id;
        }
        if (TextUtils.isEmpty(groupId)) {
            groupId = CommonBusinessModule.getInstance().currentGroupId;
        }
        String[] channels = {channelFromid};

        // Same request as preBookChannel, but it is sent even when the channel is already in the
        // group at position 3 or beyond.
        CreateChannelRequest request = CreateChannelRequest
                .newBuilder()
                .mBookPosition(1)
                .mCreateStatus(0)
                .mInsertAt(0)
                .mChannelIds(channels)
                .position("channel_news_list")

                .mGroupId(groupId)
                .buildChannel();
        ApiGenerator.createApi(ChannelApi.class)
                .createChannel(request)
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                .compose(ApiDispatcher.applyMainThreadSchedulers())
                .map(CreateChannelJsonParser.parser())
                .subscribe(new Observer<CreateChannelResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CreateChannelResponse createChannelResponse) {
                        // Same handling as preBookChannel: a jump is set and groups refresh only
                        // when the server reports a created channel, with "g181" used for an empty
                        // groupFromId.
                        List<Channel> channels = createChannelResponse.created_channels;
                        if (channels != null && !channels.isEmpty()) {
                            ChannelEnterManager.getInstance().setJumpToChannel(
                                    TextUtils.isEmpty(groupFromId) ? "g181" : groupFromId,
                                    channelFromid);
                            GroupDataManager.getInstance().updateGroupsFromServer();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
