/*
 * Turns app events into analytics reports. Nearly every public method creates a Report.Builder for
 * one action code, copies fields into it from its arguments or from a Channel, Card, PushMeta or
 * ContentValues, and submits it in the same call. The private parseReportFrom helpers copy the
 * shared id fields, so the order of calls decides which source is passed last for a given field.
 * getReportCommentBuilder is different: it returns the filled builder without submitting it.
 * Several methods add keys to, or remove keys from, the ContentValues the caller passes in.
 * reportOnlineAntiSpam sends an OnlineReport with an anti-spam payload instead of a Report.
 */
package com.wellatro.news.report;

import android.content.ContentValues;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.push.YdPushUtil;
import com.wellatro.news.ui.newslist.data.AudioCard;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.ui.share2.business.IShareReport;
import com.wellatro.news.util.AntiSpamUtil;
import com.wellatro.news.util.NetworkInfoUtil;
import com.wellatro.news.util.PhoneUtil;
import com.wellatro.report.OnlineReport;
import com.wellatro.report.PluginStatistics;
import com.wellatro.report.Report;

import wellatro.data.rawlog.online.nano.OnlineAntiSpamReport;

/**
 * A holder of static methods only. Its one piece of shared state is the provider field below;
 * everything else is built per call and dropped after submit.
 */
public class YdReportHelper {

    /**
     * Created once when the class loads. Being public and final, the reference never changes, and
     * it is reachable both directly and through the getter.
     */
    public static final LogMetaInfoProvider sLogMetaInfoProvider = new LogMetaInfoProvider();

    /**
     * Returns the same single instance as the public field, so the two ways of reaching it are
     * interchangeable.
     */
    public static LogMetaInfoProvider getLogMetaInfoProvider() {
        return sLogMetaInfoProvider;
    }

    /**
     * 简单上报行为
     *
     * @param actionMethod
     * @param page
     */
    public static void reportSimpleAction(int actionMethod, int page) {

        // Sends only the action code and the page; no channel, card or document fields are set.
        new Report.Builder(actionMethod).page(page).submit();
    }

    /**
     * 上报打赏
     *
     * @param actionMethod
     * @param docid
     * @param channelFromId
     * @param channelName
     * @param rewardFee
     */
    public static void reportSimpleActionForReward(int actionMethod, String docid, String channelFromId, String channelName, int rewardFee) {
        // The fee is boxed and sent as an extra parameter under "RewardAmount", next to the
        // document and channel fields.
        ContentValues cv = new ContentValues();
        cv.put("RewardAmount", Integer.valueOf(rewardFee));
        new Report.Builder(actionMethod).docId(docid).channelFromId(channelFromId).channelName(channelName)
                .extraParams(cv).submit();
    }

    /**
     * 简单上报行为，没有携带Channel信息，只带Group信息
     *
     * @param actionMethod
     * @param currentGroupId
     * @param currentGroupFromId
     */
    public static void reportSimpleActionWithGroupInfo(int actionMethod, String currentGroupId, String currentGroupFromId) {

        new Report.Builder(actionMethod).groupFromId(currentGroupFromId).groupId(currentGroupId).submit();
    }

    public static void reportActionWithGroupInfo(int actionMethod, Channel channelData, String groupId, String groupFromId) {
        // With a null channel, each of the three channel fields is sent as an empty string. The
        // group id and group from id are passed through as given, null included.
        new Report.Builder(actionMethod).groupFromId(groupFromId).groupId(groupId).channelFromId(channelData == null ? "" : channelData.fromId)
                .channelId(channelData == null ? "" : channelData.id).channelName(channelData == null ? "" : channelData.name).submit();
    }

    public static void reportActionWithGroupLocation(int actionMethod, int channelPageId, Channel channelData, String groupId, String groupFromId) {
        // Same null handling as reportActionWithGroupInfo, with the channel page id added through
        // page().
        new Report.Builder(actionMethod).page(channelPageId).groupFromId(groupFromId).groupId(groupId).channelFromId(channelData == null ? "" : channelData.fromId)
                .channelId(channelData == null ? "" : channelData.id).channelName(channelData == null ? "" : channelData.name).submit();
    }

    /**
     * 上报simple event带page信息
     *
     * @param actionMethod
     * @param position
     */
    public static void reportSimpleActionWithLocation(int actionMethod, int page, int position) {
        // The position argument is sent through the card() slot, not as a separate position field.
        new Report.Builder(actionMethod).page(page).card(position).submit();
    }

    /**
     * 上报行为。此方法仅用于单篇文章
     *
     * @param actionMethod
     * @param position
     * @param docId
     * @param channelId
     * @param channelFromId
     * @param channelName
     */
    public static void reportActionForSingleDoc(int actionMethod, int position, String docId, String channelId, String channelFromId, String channelName) {
        // The position argument is sent through page(); nothing is passed to card() here.
        new Report.Builder(actionMethod).page(position).docId(docId).channelFromId(channelFromId)
                .channelId(channelId).channelName(channelName).submit();
    }

    /**
     * 上报带全部参数的行为
     *
     * @param actionMethod
     * @param page
     * @param card
     * @param actionId
     * @param contentValues
     */
    public static void reportActionWithAllParamsCommit(int actionMethod, int page, Card card, String actionId, ContentValues contentValues) {
        // Stays 0 when no card is given; otherwise ReportPbUtil maps the card to the numeric card
        // type sent through card().
        int pbCard = 0;
        if (card != null) {
            pbCard = ReportPbUtil.fromCardToPBCardType(card);
        }
        Report.Builder builder = new Report.Builder(actionMethod)
                .page(page)
                .actionId(actionId)
                .card(pbCard);

        if (card != null) {
            builder.docId(card.id);
        }

        // Only a non-empty map adds anything. Its "logmeta" entry becomes the meta field ("" when
        // absent), and the whole map, that key included, is also sent as extra parameters.
        if (contentValues != null && contentValues.size() > 0) {

            builder.meta(getStringFromContentValues(contentValues, "logmeta"))
                    .extraParams(contentValues);
        }

        builder.submit();
    }

    public static void reportSimpleActionWithActionId(int actionMethod, String actionId) {
        new Report.Builder(actionMethod).actionId(actionId).submit();
    }

    public static void reportSimpleActionWithActionId(int actionMethod, String actionId, int page) {
        new Report.Builder(actionMethod).actionId(actionId).page(page).submit();
    }

    public static void reportSimpleActionWithContentValues(int actionMethod, ContentValues contentValues) {

        // Same "logmeta" extraction as reportActionWithAllParamsCommit, without page, card or
        // action id.
        Report.Builder builder = new Report.Builder(actionMethod);

        if (contentValues != null && contentValues.size() > 0) {

            builder.meta(getStringFromContentValues(contentValues, "logmeta"))
                    .extraParams(contentValues);
        }
        builder.submit();
    }

    public static void reportSimpleActionWithPushMeta(int actionMethod, PushMeta pushMeta, String nextReqDocId, ContentValues contentValues) {
        Report.Builder builder = new Report.Builder(actionMethod);

        // When push metadata is present, five push keys are written into the caller's map, or into
        // a new map if it was null. A caller's map is therefore changed, and any earlier values
        // under these keys are replaced.
        if (pushMeta != null) {
            if (contentValues == null) {
                contentValues = new ContentValues();
            }

            contentValues.put("PT", pushMeta.PT);
            contentValues.put("PID", pushMeta.pid);
            contentValues.put("log", pushMeta.log_meta);
            contentValues.put("rstype", pushMeta.rstype);
            // The nextReqDocId argument is stored under the "date" key.
            contentValues.put("date", nextReqDocId);

            builder.extraParams(contentValues);
        } else if (contentValues != null) {
            builder.extraParams(contentValues);
        }

        builder.submit();
    }

    /**
     * 上报事件以及持续时间
     *
     * @param actionMethod
     * @param duration     持续时间
     */
    public static void reportSimpleActionWithActionDuration(int actionMethod, int duration) {
        // The duration is passed as given; no unit conversion is done here.
        new Report.Builder(actionMethod).actionDuration(duration).submit();
    }

    /**
     * 上报注册事件
     *
     * @param loginWay
     * @param page
     * @param actionStatus
     * @param contentValues
     */
    public static void reportRegisterEvent(int loginWay, int page, int actionStatus, ContentValues contentValues) {
        // Uses a fixed action code. An actionStatus of 0 is treated as "not given" and is not
        // sent; the login way and page are set last.
        Report.Builder builder = new Report.Builder(80);
        if (actionStatus != 0) {
            builder.actionStatus(actionStatus);
        }
        if (contentValues != null) {
            builder.extraParams(contentValues);
        }

        builder.loginWay(loginWay).page(page).submit();
    }

    /**
     * 上报登录事件
     *
     * @param loginWay
     * @param page
     * @param actionStatus
     * @param contentValues
     */
    public static void reportLoginEvent(int loginWay, int page, int actionStatus, ContentValues contentValues) {
        // Same shape as reportRegisterEvent, with a different fixed action code.
        Report.Builder builder = new Report.Builder(81);
        if (actionStatus != 0) {
            builder.actionStatus(actionStatus);
        }
        if (contentValues != null) {
            builder.extraParams(contentValues);
        }

        builder.loginWay(loginWay).page(page).submit();
    }

    /**
     * 上报登录成功
     *
     * @param loginWay
     * @param page
     * @param contentValues
     */
    public static void reportLoginSuccess(int loginWay, int page, ContentValues contentValues) {
        // Same shape again, but there is no actionStatus parameter, so a status is never sent.
        Report.Builder builder = new Report.Builder(87);
        if (contentValues != null) {
            builder.extraParams(contentValues);
        }

        builder.loginWay(loginWay).page(page).submit();
    }

    /**
     * 上报分享事件
     *
     * @param actionMethod
     * @param socialMedia
     * @param page
     * @param position
     */
    public static void reportShareEvent(int actionMethod, int socialMedia, int page, int position) {
        // The position goes to card(); socialMedia identifies the target passed to socialMedia().
        new Report.Builder(actionMethod).socialMedia(socialMedia).page(page).card(position).submit();
    }

    public static void reportShareAudioEvent(int actionMethod, int socialMedia, int page, int position, String docid) {
        // Same as reportShareEvent, plus the document id.
        new Report.Builder(actionMethod).socialMedia(socialMedia).page(page).card(position).docId(docid).submit();
    }

    public static void reportShareEvent(IShareReport config, int socialMedia, int page, int position) {

        // The action code comes from the IShareReport object. Its getChannelId() value is sent in
        // the channelFromId slot.
        new Report.Builder(config.getActionMethod())
                .channelFromId(config.getChannelId())
                .socialMedia(socialMedia)
                .page(page)
                .card(position)
                .submit();
    }

    /**
     * 上报点击channel事件，或有搜刮功能的点击等
     *
     * @param page
     * @param position
     * @param channel
     * @param card
     * @param query
     * @param docids   点击此item时会使用到的docids。
     */
    public static void reportClickChannel(int page, int position, Channel channel, Card card, String query,
                                          String docids,
                                          String entityActionId,
                                          String groupId,
                                          String groupFromId,
                                          ContentValues cv) {
        // Card fields are copied first and channel fields second, through parseReportFromCh2Card.
        // The query word, source doc ids and card meta are added only when non-empty.
        Report.Builder builder = new Report.Builder(300);

        parseReportFromCh2Card(builder, channel, card);

        if (cv != null && cv.size() != 0) {

            // "env_channel_id" is read and then removed from the caller's map, so it is sent as
            // its own field and not repeated among the extra parameters.
            String envChannelName = cv.getAsString("env_channel_id");
            cv.remove("env_channel_id");

            if (!TextUtils.isEmpty(envChannelName)) {
                builder.envChannelId(envChannelName);
            }

            // This check sits inside the non-empty-map branch, so entityActionId is sent only when
            // a non-empty map is also given.
            if (!TextUtils.isEmpty(entityActionId)) {
                builder.actionId(entityActionId);
            }
        }

        if (!TextUtils.isEmpty(docids)) {
            builder.sourceDocId(docids);
        }
        if (!TextUtils.isEmpty(query)) {
            builder.word(query);
        }

        // Only the card's log_meta is used here; the channel's log_meta is not consulted by this
        // overload.
        if (card != null && !TextUtils.isEmpty(card.log_meta)) {
            builder.meta(card.log_meta);
        }

        // Whatever stays in the map after the removal above goes out as extra parameters.
        if (cv != null) {
            builder.extraParams(cv);
        }

        // The page, position and group ids are set last, after the card and channel fields. A
        // card's own group ids were passed earlier through parseReportFromCard.
        builder.page(page)
                .card(position)
                .groupFromId(groupFromId)
                .groupId(groupId)
                .submit();
    }


    /**
     * 上报点击channel事件，或有搜刮功能的点击等
     *
     * @param page
     * @param position
     * @param channel
     * @param card
     * @param query
     * @param docids   点击此item时会使用到的docids。
     */
    public static void reportClickChannel(int page, int position, Channel channel, Card card, String query,
                                          String docids,
                                          ContentValues cv) {
        // Fills the group id and group from id from the CommonBusinessModule singleton, read at
        // call time. It then uses the nine-argument overload, which takes the action id from the
        // map.
        reportClickChannel(page, position, channel, card, query, docids,
                CommonBusinessModule.getInstance().currentGroupId,
                CommonBusinessModule.getInstance().currentGroupFromId,
                cv);
    }

    /**
     * 上报点击channel事件，或有搜刮功能的点击等
     *
     * @param page
     * @param position
     * @param channel
     * @param card
     * @param query
     * @param docids   点击此item时会使用到的docids。
     */
    public static void reportClickChannel(int page, int position, Channel channel, Card card, String query,
                                          String docids, String groupId, String groupFromId, ContentValues cv) {

        // Page, group ids and position are set first here, before the card and channel fields.
        // Group ids carried by the card are therefore passed later.
        Report.Builder builder = new Report.Builder(300)
                .page(page)
                .groupId(groupId)
                .groupFromId(groupFromId)
                .card(position);

        parseReportFromCh2Card(builder, channel, card);

        // Both "env_channel_id" and "action_id" are taken out of the caller's map. Each is sent as
        // its own field only when non-empty, and the two keys no longer appear in the map
        // afterwards.
        if (cv != null && cv.size() != 0) {
            String envChannelId = cv.getAsString("env_channel_id");
            cv.remove("env_channel_id");

            String actionId = cv.getAsString("action_id");
            cv.remove("action_id");

            if (!TextUtils.isEmpty(envChannelId)) {
                builder.envChannelId(envChannelId);
            }

            if (!TextUtils.isEmpty(actionId)) {
                builder.actionId(actionId);
            }
        }

        if (!TextUtils.isEmpty(docids)) {
            builder.sourceDocId(docids);
        }

        if (!TextUtils.isEmpty(query)) {
            builder.word(query);
        }

        // Card的log_meta优先于Channel的
        if (!TextUtils.isEmpty(channel.log_meta)) {
            // The channel's log_meta goes to meta() first and the card's log_meta second, so when
            // both are non-empty the card's is the later value.
            builder.meta(channel.log_meta);
        }

        if (card != null && !TextUtils.isEmpty(card.log_meta)) {
            builder.meta(card.log_meta);
        }

        // The remaining map entries are sent as extra parameters.
        builder.extraParams(cv)
                .submit();
    }

    /**
     * 上报点击channel事件，带interestId
     *
     * @param page
     */
    public static void reportClickChannel(int page, int loc, Channel channel, String query, String impId,
                                          String groupId, String groupFromId,
                                          ContentValues cv) {
        // This overload has no card. The impId argument is sent as the interest id, while
        // parseReportFromCh sends the channel's own impid as the impression id.
        Report.Builder builder = new Report.Builder(300);
        builder.page(page)
                .groupId(groupId)
                .groupFromId(groupFromId)
                .card(loc);

        parseReportFromCh(builder, channel);

        if (!TextUtils.isEmpty(impId)) {
            builder.interestId(impId);
        }

        if (!TextUtils.isEmpty(query)) {
            builder.word(query);
        }

        // Only the channel's log_meta can supply the meta field here.
        if (!TextUtils.isEmpty(channel.log_meta)) {
            builder.meta(channel.log_meta);
        }

        builder.extraParams(cv).submit();
    }


    public static void reportClickChannel(int page, int loc, String source, Channel channel, String groupId,
                                          String groupFromId) {

        // This overload takes channel fields straight from the Channel, without parseReportFromCh,
        // so no impression id or empty-string fallback is applied.
        Report.Builder builder = new Report.Builder(300)
                .page(page)
                .card(loc);

        if (channel != null) {
            builder
                    .channelId(channel.id)
                    .channelFromId(channel.fromId)
                    .channelName(channel.name);
        }

        builder.groupId(groupId)
                .groupFromId(groupFromId);

        // The source argument is sent as the page id whenever it is non-null; an empty string is
        // still sent.
        if (source != null) {
            builder.pageId(source);
        }

        builder.submit();
    }

    public static void reportClickChannel(int page, int loc, String source, Channel channel, String groupId, String groupFromId, String impid) {

        Report.Builder builder = new Report.Builder(300)
                .page(page)
                .card(loc);

        if (channel != null) {
            builder
                    .channelId(channel.id)
                    .channelFromId(channel.fromId)
                    .channelName(channel.name);
        }

        builder.groupId(groupId)
                .groupFromId(groupFromId);

        if (source != null) {
            builder.pageId(source);
        }

        // The impression id is passed through as given, including null or empty values.
        builder.impressionId(impid);
        builder.submit();
    }

    public static void reportClickChannel(int page, Channel channel,
                                          Card card, String query, String docids, String groupId, String groupFromId, ContentValues cv) {
        // Same as the nine-argument overload with the position fixed at 0.
        reportClickChannel(page, 0, channel, card, query, docids, groupId, groupFromId, cv);
    }

    public static void reportClickChannelWithItemId(int page, int position, Channel channel, Card card,
                                                    FullContentNaviItem item, String query, String docids, ContentValues cv) {
        // Requires a non-null item, since item.pageId is read directly.
        Report.Builder builder = new Report.Builder(300)
                .page(page)
                .card(position);

        parseReportFromCh2Card(builder, channel, card);
        // Set after parseReportFromCh2Card has passed the card's page id, so the item's page id is
        // the later value for that field.
        builder.pageId(item.pageId);
        if (!TextUtils.isEmpty(docids)) {
            builder.sourceDocId(docids);
        }

        if (!TextUtils.isEmpty(query)) {
            builder.word(query);
        }

        if (card != null && !TextUtils.isEmpty(card.log_meta)) {
            builder.meta(card.log_meta);
        }

        builder.extraParams(cv).submit();
    }

    /**
     * 上报点击H5相关事件
     *
     * @param page
     * @param position
     * @param card
     * @param actionId
     */
    public static void reportClickH5(int page, int position, Card card, String actionId) {
        reportClickH5(page, position, card, actionId, null);
    }

    public static void reportClickH5(int page, int position, Card card) {
        reportClickH5(page, position, card, null, null);
    }

    /**
     * 上报点击H5相关事件
     *
     * @param page
     * @param position
     * @param card
     * @param actionId
     */
    public static void reportClickH5(int page, int position, Card card, String actionId, ContentValues cv) {
        // With a card, its channel and group ids are sent, and its url is added only when
        // non-null.
        Report.Builder builder = new Report.Builder(501)
                .page(page)
                .card(position);

        if (card != null) {
            builder
                    .channelId(card.channelId)
                    .channelFromId(card.channelFromId)
                    .groupId(card.groupId)
                    .groupFromId(card.groupFromId);

            if (card.url != null) {
                builder.url(card.url);
            }
        }

        // Both the action id and the extra map are optional; an empty id or an empty map is
        // skipped.
        if (!TextUtils.isEmpty(actionId)) {
            builder.actionId(actionId);
        }

        if (cv != null && cv.size() != 0) {
            builder.extraParams(cv);
        }

        builder.submit();
    }

    /**
     * 上报点击Channel的搜刮词
     *
     * @param browseMode
     * @param cardShowType
     * @param channel
     * @param card
     * @param query
     */
    public static void reportQueryWord(int browseMode, int cardShowType, Channel channel, Card card, String query,
                                       ContentValues cv) {

        // The browse mode goes to page() and the card show type to card().
        Report.Builder builder = new Report.Builder(300)
                .page(browseMode)
                .card(cardShowType);

        parseReportFromCh2Card(builder, channel, card);

        if (!TextUtils.isEmpty(query)) {
            builder.word(query);
        }

        String actionId;

        // The action id depends on the channel. A channel that Channel.isWeMediaChannel accepts
        // gives "search_from_wemedia". Otherwise a null channel or one with an empty id gives
        // "search_from_keyword", and any other channel gives "search_from_channel".
        if (Channel.isWeMediaChannel(channel)) {
            actionId = "search_from_wemedia";
        } else if (channel == null || TextUtils.isEmpty(channel.id)) {
            actionId = "search_from_keyword";
        } else {
            actionId = "search_from_channel";
        }
        builder.actionId(actionId).extraParams(cv).submit();
    }

    public static void reportClickQueryWord(int position, Channel channel, Card card, String query, int seq, ContentValues cv) {

        // The position argument is sent through page(); card() is filled from the channel type
        // below.
        Report.Builder builder = new Report.Builder(51)
                .page(position);

        parseReportFromCh2Card(builder, channel, card);

        if (channel != null) {
            // The channel's sugType is sent as the action id.
            builder.actionId(channel.sugType);

            // Maps the channel type to a card value: "sugkwd" gives 207, "keyword" 206 and "media"
            // 208. "channel" and any unlisted type keep 209; for example, type "topic" sends 209.
            int cardType = 209;
            switch (channel.type) {
                case "sugkwd":
                    cardType = 207;
                    break;
                case "keyword":
                    cardType = 206;
                    break;
                case "media":
                    cardType = 208;
                    break;
                case "channel":
                default:
                    break;
            }
            builder.card(cardType);
        }

        if (!TextUtils.isEmpty(query)) {
            builder.word(query);
        }

        // Always works on a new map, either empty or copied from the caller's, so adding "pos"
        // never changes the caller's ContentValues.
        if (cv == null) {
            cv = new ContentValues();
        } else {
            cv = new ContentValues(cv);
        }
        // The sequence number is added only when the caller did not supply "pos"; for example, seq
        // 3 is stored as the string "3".
        if (!cv.containsKey("pos")) {
            cv.put("pos", String.valueOf(seq));
        }

        builder.extraParams(cv).submit();
    }

    /**
     * 有搜刮功能的订阅Channel事件
     *
     * @param scenario
     * @param position
     * @param channel
     * @param card
     * @param query
     * @param docids
     */
    public static void reportBookChannel(int scenario, int position, Channel channel, Card card, String query,
                                         String docids, ContentValues cv) {
        // The scenario goes to page() and the position to card(). Card fields are copied through
        // parseReportFromCh2Card and then some are set again below.
        Report.Builder builder = new Report.Builder(301)
                .page(scenario)
                .card(position);

        parseReportFromCh2Card(builder, channel, card);

        if (!TextUtils.isEmpty(docids)) {
            builder.sourceDocId(docids);
        }

        if (!TextUtils.isEmpty(query)) {
            builder.word(query);
        }

        // The channel's log_meta is read without a null check on the channel, and it is passed
        // before the card's, so a non-empty card log_meta is the later value.
        if (!TextUtils.isEmpty(channel.log_meta)) {
            builder.meta(channel.log_meta);
        }

        // Each card field is sent again only when non-empty. Doc id, meta, page id and impression
        // id are repeated after parseReportFromCard, and display_scope is added as an extra.
        if (card != null) {
            if (!TextUtils.isEmpty(card.id)) {
                builder.docId(card.id);
            }
            if (!TextUtils.isEmpty(card.log_meta)) {
                builder.meta(card.log_meta);
            }
            if (!TextUtils.isEmpty(card.pageId)) {
                builder.pageId(card.pageId);
            }
            if (!TextUtils.isEmpty(card.impId)) {
                builder.impressionId(card.impId);
            }
            if (!TextUtils.isEmpty(card.displayScope)) {
                builder.extraParams("display_scope", card.displayScope);
            }
        }

        builder.extraParams(cv).submit();
    }

    /**
     * 有搜刮功能的取消订阅Channel事件
     *
     * @param scenario
     * @param position
     * @param channel
     * @param card
     * @param query
     * @param docids
     */
    public static void reportUnBookChannel(int scenario, int position, Channel channel, Card card, String query,
                                           String docids, ContentValues cv) {
        // Same steps as reportBookChannel under a different action code. From the card, only the
        // doc id and log_meta are repeated.
        Report.Builder builder = new Report.Builder(304)
                .page(scenario)
                .card(position);

        parseReportFromCh2Card(builder, channel, card);

        if (!TextUtils.isEmpty(docids)) {
            builder.sourceDocId(docids);
        }

        if (!TextUtils.isEmpty(query)) {
            builder.word(query);
        }

        if (!TextUtils.isEmpty(channel.log_meta)) {
            builder.meta(channel.log_meta);
        }

        if (card != null) {
            if (!TextUtils.isEmpty(card.id)) {
                builder.docId(card.id);
            }
            if (!TextUtils.isEmpty(card.log_meta)) {
                builder.meta(card.log_meta);
            }
        }

        builder.extraParams(cv).submit();
    }

    /**
     * 有搜刮功能的订阅多个Channel事件
     *
     * @param browseMode
     * @param position
     * @param card
     * @param query
     * @param docids
     */
    public static void reportBookMultipleChannels(int browseMode, int position, Card card, String query,
                                                  String docids, ContentValues cv) {
        // There is no Channel here, so every id comes from the card through parseReportFromCard.
        Report.Builder builder = new Report.Builder(301)
                .page(browseMode)
                .card(position);
        parseReportFromCard(builder, card);

        if (!TextUtils.isEmpty(docids)) {
            builder.sourceDocId(docids);
        }

        if (!TextUtils.isEmpty(query)) {
            builder.word(query);
        }

        if (card != null && !TextUtils.isEmpty(card.log_meta)) {
            builder.meta(card.log_meta);
        }

        builder.extraParams(cv).submit();
    }

    /**
     * 上报点击相关事件
     *
     * @param scenario
     * @param card
     * @param srcType
     * @param cv
     */
    public static void reportClickDoc(int scenario, Card card, int srcType, ContentValues cv, String groupId, String groupFromId) {
        // Delegates with no query word and a cardShowType of 0, so the card type is derived from
        // the card.
        reportClickDoc(scenario, card, srcType, null, cv, 0, groupId, groupFromId);
    }

    /**
     * 上报点击相关事件
     *
     * @param scenario
     * @param card
     * @param srcType
     * @param query
     * @param cv
     * @param cardShowType cardShowType==0, 外部没有赋值，使用它原来的上报行为; cardShowType!=0, 则通通把新值覆盖旧值(即使旧值已经合理了).
     */
    public static void reportClickDoc(int scenario, Card card, int srcType, String query,
                                      ContentValues cv, int cardShowType, String groupId, String groupFromId) {

        // srcType is converted through ReportPbUtil before it is sent. A cardShowType of 0 means
        // the card type is derived from the card; for example, 0 sends fromCardToPBCardType(card),
        // while 5 sends 5.
        Report.Builder builder = new Report.Builder(26)
                .srcType(ReportPbUtil.fromSourceTypeToPBSourceType(srcType))
                .card(cardShowType == 0 ? ReportPbUtil.fromCardToPBCardType(card) : cardShowType)
                .page(scenario);

        parseReportFromCard(builder, card);

        if (!TextUtils.isEmpty(query)) {
            builder.word(query);
        }

        // The group ids from the arguments are passed after parseReportFromCard, so they are the
        // later values for those fields. The card's channel ids are passed again here and are read
        // directly from card.
        builder.groupId(groupId)
                .groupFromId(groupFromId)
                .channelId(card.channelId)
                .channelFromId(card.channelFromId);

        // The card's numeric media type is sent as a string through mType().
        if (card != null) {
            builder.mType(String.valueOf(card.mediaType));
        }

        // Only audio cards carry their own action id, and it is sent only when non-empty.
        if (card instanceof AudioCard) {
            String actionId = ((AudioCard) card).getActionId();
            if (!TextUtils.isEmpty(actionId)) {
                builder.actionId(actionId);
            }
        }

        // Tracks whether the card supplied meta. The map's "logmeta" is used only when it did not,
        // so card meta takes precedence. The map is still sent as extra parameters either way.
        boolean hasMetaInCard = false;

        if (card != null && !TextUtils.isEmpty(card.log_meta)) {
            builder.meta(card.log_meta);
            hasMetaInCard = true;
        }

        if (card != null && !TextUtils.isEmpty(card.cType)) {
            builder.cType(card.cType);
        }

        if (cv != null && cv.size() != 0) {
            if (!hasMetaInCard) {
                builder.meta(getStringFromContentValues(cv, "logmeta"));
            }
            builder.extraParams(cv);
        }

        builder.submit();
    }

    public static void reportCardClick(int actionMethod, int scenario, Card card, int srcType, String query,
                                       ContentValues cv, int cardShowType, String groupId, String groupFromId) {

        // Every value is passed through as given: srcType and cardShowType are not converted,
        // unlike in reportClickDoc. The card's fields are read directly, so a non-null card is
        // required.
        Report.Builder builder = new Report.Builder(actionMethod)
                .page(scenario)
                .card(cardShowType)
                .srcType(srcType)
                .word(query)
                .groupFromId(groupFromId)
                .groupId(groupId)
                .cType(card.cType)
                .docId(card.id)
                .channelId(card.channelId)
                .channelFromId(card.channelFromId)
                .impressionId(card.impId);

        builder.submit();
    }

    /**
     * thumb up doc
     *
     * @param scenario
     * @param groupId
     * @param groupFromId
     * @param docid
     * @param channelid
     * @param log_meta
     * @param impId
     * @param channelFromId
     * @param cv
     */
    public static void reportThumbUpDoc(int scenario, String groupId, String groupFromId, String docid,
                                        String channelid, String log_meta, String impId, String channelFromId,
                                        ContentValues cv) {

        // The card value is fixed at 0, and the given log_meta is sent as meta.
        Report.Builder builder = new Report.Builder(23)
                .page(scenario)
                .docId(docid)
                .channelId(channelid)
                .channelFromId(channelFromId)
                .groupFromId(groupFromId)
                .groupId(groupId)
                .meta(log_meta)
                .card(0)
                .extraParams(cv)
                .impressionId(impId);

        builder.submit();
    }

    public static void reportThumbUpDoc(int scenario, String groupId, String groupFromId, String docid,
                                        String channelId, String logMeta, String impId, String channelFromId, String cType,
                                        int cardShowType, Card card) {
        // A null card is allowed: its page id and display_scope are sent as empty strings.
        Report.Builder builder = new Report.Builder(23)
                .page(scenario)
                .docId(docid)
                .channelId(channelId)
                .channelFromId(channelFromId)
                .groupId(groupId)
                .groupFromId(groupFromId)
                .cType(cType)
                .meta(logMeta)
                .card(cardShowType)
                .pageId(card == null ? "" : card.pageId)
                .extraParams("display_scope", card != null ? card.displayScope : "")
                .impressionId(impId);

        builder.submit();
    }

    /**
     * thumb down doc
     *
     * @param page
     * @param groupId
     * @param groupFromId
     * @param docid
     * @param channelid
     * @param log_meta
     * @param impId
     * @param channelFromId
     */
    public static void reportThumbDownDoc(int page, String groupId, String groupFromId, String docid, String channelid,
                                          String log_meta, String impId, String channelFromId, String cType, int cardShowType) {

        // Same as the second reportThumbUpDoc under a different action code, without the
        // card-derived page id or display_scope.
        Report.Builder builder = new Report.Builder(24)
                .page(page)
                .docId(docid)
                .channelId(channelid)
                .channelFromId(channelFromId)
                .groupId(groupId)
                .groupFromId(groupFromId)
                .cType(cType)
                .meta(log_meta)
                .card(cardShowType)
                .impressionId(impId);

        builder.submit();
    }

    /**
     * 上报评论相关行为
     *
     * @param actionMethod
     * @param board
     * @param card
     * @param from
     * @param docId
     * @param actionStatus
     * @param cv
     */
    public static void reportComment(int actionMethod, int board, Card card, String from,
                                     String docId, int actionStatus, ContentValues cv, int cardShowType,
                                     String groupId, String groupFromId) {
        // The comment builder is built with isGif 0 and submitted at once.
        getReportCommentBuilder(actionMethod, board, card, from, docId, actionStatus, cv, cardShowType, groupId, groupFromId, 0).submit();
    }

    public static void reportCommentGif(int actionMethod, int board, Card card, String from,
                                        String docId, int actionStatus, ContentValues cv, int cardShowType,
                                        String groupId, String groupFromId, int isGif) {
        // Same as reportComment, with the caller's isGif value.
        getReportCommentBuilder(actionMethod, board, card, from, docId, actionStatus, cv, cardShowType, groupId, groupFromId, isGif).submit();
    }

    /**
     * Returns the builder without submitting it, so a caller can add fields before calling
     * submit().
     */
    public static Report.Builder getReportCommentBuilder(int actionMethod, int board, Card card, String from,
                                                         String docId, int actionStatus, ContentValues cv, int cardShowType,
                                                         String groupId, String groupFromId, int isGif) {
        Report.Builder builder = new Report.Builder(actionMethod)
                .page(board)
                .groupId(groupId)
                .groupFromId(groupFromId);

        if (from != null) {
            builder.actionId(from);
        }

        if (card != null) {
            // For these five action codes the card type is not derived from the card. A nonzero
            // cardShowType is still applied at the end.
            if (actionMethod != 912
                    && actionMethod != 903
                    && actionMethod != 902
                    && actionMethod != 904
                    && actionMethod != 27) {
                builder.card(ReportPbUtil.fromCardToPBCardType(card));
            }
            // The card's id is passed first, and a non-null docId argument is passed after it, so
            // the argument is the later value.
            builder.docId(card.id);
            if (card.cType != null) {
                builder.cType(card.cType);
            }
            if (card.channelId != null) {
                builder.channelId(card.channelId);
            }
            if (card.channelFromId != null) {
                builder.channelFromId(card.channelFromId);
            }
            if (!TextUtils.isEmpty(card.impId)) {
                builder.impressionId(card.impId);
            }
        }

        if (docId != null) {
            builder.docId(docId);
        }

        // Always passed, even when 0, unlike the register and login methods, which skip a zero
        // status.
        builder.actionStatus(actionStatus);

        // A caller's map is changed: display_scope ("" without a card) and is_gif are written into
        // it before it is sent.
        if (cv == null) {
            cv = new ContentValues();
        }
        cv.put("display_scope", card != null ? card.displayScope : "");
        cv.put("is_gif", isGif);
        builder.extraParams(cv);

        // Comes last, so a nonzero cardShowType is the final value passed to card(), after any
        // card type derived from the card.
        if (cardShowType != 0) {
            builder.card(cardShowType);
        }
        return builder;
    }

    /**
     * 绑定或者解绑第三方账号
     *
     * @param actionMethod
     * @param page
     * @param actionId
     */
    public static void reportBindUser(int actionMethod, int page, String actionId) {
        // A null actionId is skipped, but an empty string is still sent.
        Report.Builder builder = new Report.Builder(actionMethod).page(page);
        if (actionId != null) {
            builder.actionId(actionId);
        }
        builder.submit();
    }

    /**
     * 更新用户信息
     *
     * @param page
     * @param actionId
     */
    public static void reportUpdateUser(int page, String actionId) {
        // Same shape as reportBindUser, with a fixed action code.
        Report.Builder builder = new Report.Builder(85).page(page);
        if (actionId != null) {
            builder.actionId(actionId);
        }
        builder.submit();
    }

    /**
     * 退出登录
     *
     * @param page
     */
    public static void reportSignOff(int page) {
        // Only a fixed action code and the page are sent.
        new Report.Builder(82).page(page).submit();
    }

    public static void reportGroupEventWithGroupId(int actionMethod, String groupId,
                                                   String groupFromId, int page, String actionId,
                                                   ContentValues cv) {
        // A null groupId becomes an empty string; groupFromId, actionId and the map are passed as
        // given.
        new Report.Builder(actionMethod)
                .page(page)
                .actionId(actionId)
                .groupId(groupId == null ? "" : groupId)
                .groupFromId(groupFromId)
                .extraParams(cv)
                .submit();
    }

    public static void reportGroupEventWithGroupId(int actionMethod, int page, String groupId,
                                                   String groupFromId, int status) {
        // Sends the status with the group ids; only groupId has the null-to-empty fallback.
        new Report.Builder(actionMethod)
                .actionStatus(status)
                .page(page)
                .groupId(groupId == null ? "" : groupId)
                .groupFromId(groupFromId)
                .submit();
    }

    public static void reportGroupEventWithGroupId(int actionMethod, int page, int card, String groupId,
                                                   String groupFromId, ContentValues cv) {
        // The card argument is sent straight to card() without conversion.
        new Report.Builder(actionMethod)
                .page(page)
                .card(card)
                .groupId(groupId == null ? "" : groupId)
                .groupFromId(groupFromId)
                .extraParams(cv)
                .submit();
    }

    public static void reportGroupCloseEvent(int actionMethod, String groupId,
                                             String groupFromId, int position) {
        // The position goes to page(). Both group ids fall back to "" when null.
        new Report.Builder(actionMethod).page(position)
                .groupId(groupId == null ? "" : groupId)
                .groupFromId(groupFromId == null ? "" : groupFromId).submit();
    }

    public static void reportClickNaviTab(int position, int cardShowType, String tag,
                                          String mGroupId, String mGroupFromId, boolean isFullContentChannel,
                                          FullContentNaviItem mNaviItem) {
        // The flag chooses the action code: true sends 1302 and false 1303. Each string field
        // falls back to "" when empty, and mNaviItem must be non-null since its page id is read
        // directly.
        final Report.Builder builder = new Report.Builder(isFullContentChannel ? 1302 : 1303)
                .page(position)
                .card(cardShowType)
                .groupId(TextUtils.isEmpty(mGroupId) ? "" : mGroupId)
                .groupFromId(TextUtils.isEmpty(mGroupFromId) ? "" : mGroupFromId)
                .interestId(TextUtils.isEmpty(tag) ? "" : tag)
                .pageId(TextUtils.isEmpty(mNaviItem.pageId) ? "" : mNaviItem.pageId);

        // The navigation item's id and title are sent as extras under "item_id" and "name".
        final ContentValues cv = new ContentValues();
        cv.put("item_id", mNaviItem.itemId);
        cv.put("name", mNaviItem.title);
        builder.extraParams(cv).submit();
    }

    public static void reportClickVertical(int position, int cardShowType, String tag,
                                           String mGroupId, String mGroupFromId, FullContentNaviItem mNaviItem) {
        // Same fields as reportClickNaviTab under one fixed action code.
        final Report.Builder builder = new Report.Builder(1301)
                .page(position)
                .card(cardShowType)
                .groupId(TextUtils.isEmpty(mGroupId) ? "" : mGroupId)
                .groupFromId(TextUtils.isEmpty(mGroupFromId) ? "" : mGroupFromId)
                .interestId(TextUtils.isEmpty(tag) ? "" : tag)
                .pageId(TextUtils.isEmpty(mNaviItem.pageId) ? "" : mNaviItem.pageId);

        final ContentValues cv = new ContentValues();
        cv.put("item_id", mNaviItem.itemId);
        cv.put("name", mNaviItem.title);
        builder.extraParams(cv).submit();
    }

    public static void reportClickOmniUrl(int position, int cardShowType, Card card,
                                          String groupId, String groupFromId, String actionId) {
        // The url and meta come from the card, each falling back to "" when the card is null or
        // the value is empty.
        final Report.Builder builder = new Report.Builder(701)
                .page(position)
                .card(cardShowType)
                .groupId(TextUtils.isEmpty(groupId) ? "" : groupId)
                .groupFromId(TextUtils.isEmpty(groupFromId) ? "" : groupFromId)
                .url((card != null && !TextUtils.isEmpty(card.url)) ? card.url : "")
                .actionId(TextUtils.isEmpty(actionId) ? "" : actionId)
                .meta((card != null && !TextUtils.isEmpty(card.log_meta)) ? card.log_meta : "");
        builder.submit();
    }

    public static void reportClickOmniUrlWithItemId(int position, int cardShowType, Card card,
                                                    String groupId, String groupFromId, String actionId, FullContentNaviItem item, int loginStatus) {
        // Same as reportClickOmniUrl, plus the item's page id and extras. loginStatus is sent as
        // the action status, and item must be non-null.
        final Report.Builder builder = new Report.Builder(701)
                .page(position)
                .card(cardShowType)
                .groupId(TextUtils.isEmpty(groupId) ? "" : groupId)
                .groupFromId(TextUtils.isEmpty(groupFromId) ? "" : groupFromId)
                .url(card != null && !TextUtils.isEmpty(card.url) ? card.url : "")
                .actionId(TextUtils.isEmpty(actionId) ? "" : actionId)
                .pageId(TextUtils.isEmpty(item.pageId) ? "" : item.pageId)
                .meta(card != null && !TextUtils.isEmpty(card.log_meta) ? card.log_meta : "")
                .actionStatus(loginStatus);

        final ContentValues cv = new ContentValues();
        cv.put("item_id", item.itemId);
        cv.put("name", item.title);
        builder.extraParams(cv).submit();
    }


    /**
     * 视频事件上报
     *
     * @param actionMethod
     * @param actionStatus
     * @param page
     * @param cv
     * @param card
     */
    public static void reportVideoEvent(int actionMethod, int actionStatus,
                                        int page, ContentValues cv, Card card) {
        // Delegates with postShowReq 0.
        reportVideoEvent(actionMethod, actionStatus, page, cv, 0, card);
    }

    public static void reportVideoEvent(int actionMethod, int actionStatus,
                                        int page, ContentValues cv, int postShowReq,
                                        Card card) {
        // postShowReq is sent through card(). The doc id and action id are read from the map's
        // "docId" and "actionSrc" keys, falling back to "" when the map or the key is missing, and
        // the map is also sent whole.
        Report.Builder builder = new Report.Builder(actionMethod)
                .actionStatus(actionStatus)
                .page(page)
                .card(postShowReq)
                .channelId(card == null ? "" : card.channelId)
                .channelFromId(card == null ? "" : card.channelFromId)
                .pageId(card == null ? "" : card.pageId)
                .extraParams("display_scope", card == null ? "" : card.displayScope)
                .extraParams(cv)
                .docId(getStringFromContentValues(cv, "docId"))
                .actionId(getStringFromContentValues(cv, "actionSrc"));

        if (card != null) {
            builder.cType(card.cType);
        }

        builder.submit();
    }

    /**
     * Gives "" when the map is null or lacks the key. A key that is present keeps whatever
     * ContentValues.getAsString returns, which is null for a stored null.
     */
    public static String getStringFromContentValues(ContentValues cv, String key) {
        String value = "";
        if (cv != null && cv.containsKey(key)) {
            value = cv.getAsString(key);
        }
        return value;
    }

    /**
     * Gives 0 when the map is null or lacks the key; otherwise the value goes through
     * ContentValues.getAsInteger and is unboxed.
     */
    public static int getIntFromContentValues(ContentValues cv, String key) {
        int value = 0;
        if (cv != null && cv.containsKey(key)) {
            value = cv.getAsInteger(key);
        }
        return value;
    }

    public static void reportRefreshChannel(int position, Channel channel, String groupId,
                                            String groupFromId, int cardType) {
        // The cardType argument is converted with the source-type mapping and sent as srcType, not
        // as card. Channel fields and impid come from parseReportFromCh.
        Report.Builder builder = new Report.Builder(302)
                .page(position)
                .groupId(groupId)
                .groupFromId(groupFromId)
                .srcType(ReportPbUtil.fromSourceTypeToPBSourceType(cardType));
        parseReportFromCh(builder, channel);
        builder.submit();
    }

    public static void reportLikeDoc(int position, @NonNull Card card, ContentValues cv, int postShowReq) {

        // The card type is derived first, and a nonzero postShowReq replaces it at the end; for
        // example, postShowReq 0 keeps the derived type. The card's group ids are also passed
        // again by parseReportFromCard.
        Report.Builder builder = new Report.Builder(21).card(ReportPbUtil.fromCardToPBCardType(card))
                .groupId(card.groupId)
                .groupFromId(card.groupFromId)
                .page(position)
                .impressionId(card != null?card.impId:"");

        parseReportFromCard(builder, card);

        if (cv != null && cv.size() != 0) {
            builder.extraParams(cv);
        }

        if (postShowReq != 0) {
            builder.card(postShowReq);
        }

        builder.submit();
    }

    public static void reportDislikeDoc(int position, @NonNull Card card, ContentValues cv, int postShowReq) {

        // Same steps as reportLikeDoc under a different action code, without setting the group ids
        // up front.
        Report.Builder builder = new Report.Builder(22).card(ReportPbUtil.fromCardToPBCardType(card))
                .page(position)
                .impressionId(card != null?card.impId:"");

        parseReportFromCard(builder, card);

        if (cv != null && cv.size() != 0) {
            builder.extraParams(cv);
        }

        if (postShowReq != 0) {
            builder.card(postShowReq);
        }

        builder.submit();
    }

    public static void reportDeleteDoc(int position, Card card, ContentValues cv) {

        // The impression id falls back to "" without a card, and parseReportFromCard does nothing
        // for a null card.
        Report.Builder builder = new Report.Builder(28)
                .page(position).impressionId(card != null?card.impId:"");
        parseReportFromCard(builder, card);


        if (cv != null && cv.size() != 0) {
            builder.extraParams(cv);
        }

        builder.submit();
    }

    public static void reportDeleteDoc(int position, int postShowReq, ContentValues cv) {

        // No card here: postShowReq is sent directly through card().
        Report.Builder builder = new Report.Builder(28)
                .page(position).card(postShowReq);

        if (cv != null && cv.size() != 0) {
            builder.extraParams(cv);
        }

        builder.submit();
    }

    public static void reportSimpleActionWithCardData(int actionMethod, String actionId, Card card) {
        // Delegates with page and location 0.
        reportSimpleActionWithCardData(actionMethod, actionId, card, 0, 0);
    }

    public static void reportSimpleActionWithCardData(int actionMethod, String actionId, Card card, int pageId, int loc) {

        // Without a card, the impression id and doc id are sent as empty strings, as are
        // display_scope and page id below.
        String impId = "";
        String docid = "";
        if (card != null) {
            impId = card.impId;
            docid = card.id;
        }

        new Report.Builder(actionMethod)
                .page(pageId)
                .card(loc)
                .docId(docid)
                .actionId(actionId)
                .impressionId(impId)
                .extraParams("display_scope", card == null ? "" : card.displayScope)
                .pageId(card == null ? "" : card.pageId)
                .submit();
    }

    /**
     * The audio meta string is sent as meta only when non-empty; the offset goes to card().
     */
    public static void reportAudioEventEntry(int actionMethod, int page, int offset, String audioMetaStr) {
        final Report.Builder builder = new Report.Builder(actionMethod).page(page).card(offset);
        if (!TextUtils.isEmpty(audioMetaStr)) {
            builder.meta(audioMetaStr);
        }
        builder.submit();
    }

    public static void reportFetchEvent(int actionMethod, int actionStatus, String groupId, String groupFromId, ContentValues cv) {
        // Sends only the action code, status and group ids.
        new Report.Builder(actionMethod).groupId(groupId).groupFromId(groupFromId)
                .actionStatus(actionStatus).submit();
    }

    public static void reportSaveImage(int actionMethod, ContentValues cv, int channelId, int loc) {
        // The channelId argument is sent through page() and loc through card(). The doc id, image
        // url and action id come from the map's "docid", "imgUrl" and "actionSrc" keys, and the
        // map is also sent whole.
        new Report.Builder(actionMethod).page(channelId).card(loc)
                .docId(getStringFromContentValues(cv, "docid"))
                .url(getStringFromContentValues(cv, "imgUrl"))
                .actionId(getStringFromContentValues(cv, "actionSrc"))
                .extraParams(cv).submit();
    }

    public static void reportEnterPage(int pageId, ContentValues cv) {
        // Uses a fixed action code; extras are added only for a non-empty map.
        final Report.Builder builder = new Report.Builder(3001)
                .page(pageId);

        if (cv != null && cv.size() != 0) {
            builder.extraParams(cv);
        }
        builder.submit();
    }

    public static void reportPushChannelFromId(int page, Channel channel, PushMeta pushMeta) {
        final Report.Builder builder = new Report.Builder(3093)
                .page(page);
        // The channel's fromId is read directly, so a non-null channel is required.
        builder.channelFromId(channel.fromId);
        if (pushMeta != null) {
            // Push metadata goes into a new map, so nothing the caller owns is changed.
            // "actionSrc" is fixed to "push".
            ContentValues extra = new ContentValues();
            extra.put("PT", pushMeta.PT);
            extra.put("PID", pushMeta.pid);
            extra.put("log", pushMeta.log_meta);
            extra.put("rstype", pushMeta.rstype);
            extra.put("rtype", pushMeta.rtype);
            extra.put("rid", pushMeta.rid);
            extra.put("actionSrc", "push");
            builder.extraParams(extra);
        }
        builder.submit();
    }

    public static void reportClickPushNotification(int page, String docId, String actionId, PushMeta pushMeta, String channelFromId, String sourceDocId, String date) {
        // Shares _reportPush, passing action code 3093.
        _reportPush(page, docId, actionId, pushMeta, channelFromId, sourceDocId, date, 3093);
    }

    public static void reportClickPushDoc(int page, String docId, String actionId, PushMeta pushMeta, String channelFromId, String sourceDocId, String date) {
        // Shares _reportPush, passing action code 3092.
        _reportPush(page, docId, actionId, pushMeta, channelFromId, sourceDocId, date, 3092);
    }

    /**
     * Common body of the two push-click reports; only the action code differs between them.
     */
    private static void _reportPush(int page, String docId, String actionId, PushMeta pushMeta, String channelFromId, String sourceDocId, String date, int actionMethod) {
        final Report.Builder builder = new Report.Builder(actionMethod)
                .page(page)
                .actionId(actionId);
        // With actionId "clickPushChannel", the docId argument is sent as the channel id. Any
        // other action id sends it as the doc id.
        if ("clickPushChannel".equals(actionId)) {
            builder.channelId(docId);
        } else {
            builder.docId(docId);
        }
        // The channelFromId argument is sent in the groupFromId slot, and only when non-empty.
        if (!TextUtils.isEmpty(channelFromId)) {
            builder.groupFromId(channelFromId);
        }
        if (!TextUtils.isEmpty(sourceDocId)) {
            builder.sourceDocId(sourceDocId);
        }
        if (pushMeta != null) {
            // For pushes that YdPushUtil.isThemePush accepts, the push's rid is also sent as the
            // channel from id.
            if (YdPushUtil.isThemePush(pushMeta)) {
                builder.channelFromId(pushMeta.rid);
            }

            ContentValues extra = new ContentValues();
            extra.put("PT", pushMeta.PT);
            extra.put("PID", pushMeta.pid);
            extra.put("log", pushMeta.log_meta);
            extra.put("rstype", pushMeta.rstype);
            extra.put("rtype", pushMeta.rtype);
            extra.put("rid", pushMeta.rid);
            extra.put("date", date);
            extra.put("pushLog", pushMeta.pushLog);
            if (!TextUtils.isEmpty(pushMeta.messageType)) {
                extra.put("message_type", pushMeta.messageType);
            }

            // A pushSource of 0 sets the card value to 1024; any other source leaves card unset.
            if (pushMeta.pushSource == 0) {
                builder.card(1024);
            }

            builder.extraParams(extra);
        }

        builder.submit();
    }

    public static void reportBookPushChannel(int page, Channel channel, PushMeta pushMeta, String date) {
        final Report.Builder builder = new Report.Builder(3123)
                .page(page);

        // Channel name and id are each sent only when non-empty; a null channel adds neither.
        if (channel != null) {
            if (!TextUtils.isEmpty(channel.name)) {
                builder.channelName(channel.name);
            }
            if (!TextUtils.isEmpty(channel.id)) {
                builder.channelId(channel.id);
            }
        }

        if (pushMeta != null) {
            ContentValues cv = new ContentValues();
            cv.put("PT", pushMeta.PT);
            cv.put("PID", pushMeta.pid);
            cv.put("log", pushMeta.log_meta);
            cv.put("rstype", pushMeta.rstype);
            cv.put("rtype", pushMeta.rtype);
            cv.put("rid", pushMeta.rid);
            cv.put("date", date);
            builder.extraParams(cv);
        }

        builder.submit();
    }

    public static void reportClickPushCommentReply(String docId, String commentId, String replyId, PushMeta pushMeta, String date) {
        final Report.Builder builder = new Report.Builder(3093)
                .actionId("clickPushCommentReply");

        if (!TextUtils.isEmpty(docId)) {
            builder.docId(docId);
        }

        // The target type is fixed at 21, and the action id is fixed to "clickPushCommentReply".
        builder.targetType(21);

        // The map is sent even when it ends up empty. Comment id and reply id are added only when
        // non-empty, and the push keys only when push metadata is given.
        final ContentValues cv = new ContentValues();
        if (!TextUtils.isEmpty(commentId)) {
            cv.put("commentid", commentId);
        }
        if (!TextUtils.isEmpty(replyId)) {
            cv.put("replyid", replyId);
        }
        if (pushMeta != null) {
            cv.put("PT", pushMeta.PT);
            cv.put("PID", pushMeta.pid);
            cv.put("log", pushMeta.log_meta);
            cv.put("rstype", pushMeta.rstype);
            cv.put("rtype", pushMeta.rtype);
            cv.put("rid", pushMeta.rid);
            cv.put("date", date);
        }

        builder.extraParams(cv).submit();
    }

    public static void reportPageDuration(int page, int timeInSec) {
        // Delegates with no doc id or channel id.
        reportPageDuration(page, timeInSec, null, null);
    }

    public static void reportPageDuration(int page, int timeInSec, String docId, String channelId) {
        // Durations of one second or less are dropped without a report. For example, timeInSec 1
        // returns here, while 2 is sent.
        if (timeInSec <= 1) {
            return;
        }
        final Report.Builder builder = new Report.Builder(1501).page(page)
                .actionDuration(timeInSec).docId(docId).channelId(channelId);
        builder.submit();
    }

    /**
     * 从ContentValues中取出logmeta、docId和impid上报
     *
     * @param actionMethod
     * @param cv
     */
    public static void reportActionWithMultiParams(int actionMethod, ContentValues cv) {
        // All three values come from the map and are "" when it is null or lacks the key. The map
        // itself is not sent as extra parameters.
        final Report.Builder builder = new Report.Builder(actionMethod)
                .meta(getStringFromContentValues(cv, "logmeta"))
                .docId(getStringFromContentValues(cv, "docId"))
                .impressionId(getStringFromContentValues(cv, "impid"));
        builder.submit();
    }

    public static void reportSendVerifyCodeResult(int actionStatus, String actionId) {
        // Fixed action code; the status and action id are passed as given.
        new Report.Builder(3079)
                .actionStatus(actionStatus)
                .actionId(actionId)
                .submit();
    }

    public static void reportClickActivity(int actionMethod, String actionId) {
        new Report.Builder(actionMethod).actionId(actionId).submit();
    }

    public static void reportTagClick(String tag, int page, int card) {
        // The tag is the only extra parameter.
        final Report.Builder builder = new Report.Builder(802)
                .page(page).card(card);
        final ContentValues cv = new ContentValues();
        cv.put("tag", tag);
        builder.extraParams(cv).submit();
    }

    public static void reportMoveChannel(@NonNull String docId, @NonNull Channel fromChannel,
                                         Group fromGroup, Group toGroup, boolean needSubscribe) {
        // The status is 1 when needSubscribe is true and 2 otherwise. The move details are added
        // only when needSubscribe is false and both groups are given; for example, needSubscribe
        // true sends status 1 with no extras.
        final Report.Builder builder = new Report.Builder(306)
                .actionStatus(needSubscribe ? 1 : 2)
                .docId(docId);

        if (fromGroup != null) {
            builder.groupFromId(fromGroup.fromId);
        }

        if (!needSubscribe && fromGroup != null && toGroup != null) {
            final ContentValues cv = new ContentValues();
            // fromChannel.id is read directly, matching the @NonNull annotation on that parameter.
            cv.put("channel_id", fromChannel.id);
            cv.put("move_from", fromGroup.id);
            cv.put("move_to", toGroup.id);
            builder.extraParams(cv);
        }
        builder.submit();
    }

    public static void reportDialogClick(int page, int card, int actionStatus, ContentValues cv) {
        // Extras are added only for a non-empty map.
        final Report.Builder builder = new Report.Builder(1904)
                .actionStatus(actionStatus)
                .page(page)
                .card(card);
        if (cv != null && cv.size() > 0) {
            builder.extraParams(cv);
        }
        builder.submit();
    }

    public static void reportContinuousVideoInfo(int actionMethod, int category, Card card, ContentValues contentValues) {
        final Report.Builder builder = new Report.Builder(actionMethod).page(category);

        // Card fields are copied first; the caller's map adds extras only when non-empty.
        parseReportFromCard(builder, card);

        if (contentValues != null && contentValues.size() > 0) {
            builder.extraParams(contentValues);
        }

        builder.submit();
    }

    public static void reportPluginEvent(int action, PluginStatistics reportInfo) {
        // A null statistics object sends nothing.
        if (reportInfo == null) {
            return;
        }

        Report.Builder builder = new Report.Builder(action)
                .page(reportInfo.page)
                .card(reportInfo.card)
                .channelId(reportInfo.channelId)
                .channelFromId(reportInfo.channelFromId);

        ContentValues cv = new ContentValues();
        cv.put("card_name", reportInfo.cardName);
        // The run time is boxed as a Long and sent under "duration", with the card name under
        // "card_name".
        cv.put("duration", Long.valueOf(reportInfo.runTime));

        builder.extraParams(cv).submit();
    }

    public static void reportFavoritesTypeClick(String type) {
        // The page is fixed at 81, and the type string is sent through cType.
        new Report.Builder(2203).page(81).cType(type).submit();
    }

    public static void reportBadgerShow() {
        // Sends only a fixed action code.
        new Report.Builder(1908).submit();
    }

    public static void reportContextMenuFavorite() {
        // Uses a fixed action code, a fixed page and the action id "favorite_text".
        new Report.Builder(21).page(34).actionId("favorite_text").submit();
    }

    /**
     * Copies the channel's id, from id, name and impid, each falling back to "" when empty. A null
     * builder or channel does nothing.
     */
    private static void parseReportFromCh(Report.Builder builder, Channel chn) {
        if (builder == null) {
            return;
        }

        if (chn == null) {
            return;
        }

        builder.channelId(TextUtils.isEmpty(chn.id) ? "" : chn.id);
        builder.channelFromId(TextUtils.isEmpty(chn.fromId) ? "" : chn.fromId);
        builder.channelName(TextUtils.isEmpty(chn.name) ? "" : chn.name);
        builder.impressionId(TextUtils.isEmpty(chn.impid) ? "" : chn.impid);
    }

    /**
     * Card fields are passed first and channel fields second. With both given, the channel's id,
     * from id and name are the later values for those fields; with a null channel, the card's
     * values are the only ones.
     */
    private static void parseReportFromCh2Card(Report.Builder builder, Channel chn, Card card) {
        if (builder == null) {
            return;
        }

        if (card != null) {
            parseReportFromCard(builder, card);
        }

        if (chn != null) {
            builder.channelId(TextUtils.isEmpty(chn.id) ? "" : chn.id);
            builder.channelFromId(TextUtils.isEmpty(chn.fromId) ? "" : chn.fromId);
            builder.channelName(TextUtils.isEmpty(chn.name) ? "" : chn.name);
        }
    }

    /**
     * Passes the card's doc id, channel and group ids, page id, display_scope extra and impression
     * id as they are, without empty-string fallbacks. A null card or builder does nothing.
     */
    private static void parseReportFromCard(Report.Builder builder, Card card) {
        if (card == null) {
            return;
        }

        if (builder == null) {
            return;
        }

        builder.docId(card.id)
                .channelId(card.channelId)
                .channelFromId(card.channelFromId)
                .groupId(card.groupId)
                .groupFromId(card.groupFromId)
                .pageId(card.pageId)
                .extraParams("display_scope", card.displayScope)
                .impressionId(card.impId);

        // cType is passed only when non-null, so a card without one leaves that field untouched.
        if (card.cType != null) {
            builder.cType(card.cType);
        }
    }

    /**
     * Builds an anti-spam payload from the event id, amount, an agent token, the network IP
     * address and a phone number check. The third-party uid and account type come from the active
     * account in GlobalDataCache. The payload is wrapped in an OnlineReport with action code 25.
     */
    public static void reportOnlineAntiSpam(String eventId, double amount) {
        HipuAccount hipuAccount = GlobalDataCache.getInstance().getActiveAccount();
        OnlineAntiSpamReport onlineAntiSpamReport = new OnlineReport.AntiSpamReportBuilder()
                .eventId(eventId)
                .token(AntiSpamUtil.getFMAgentToken())
                .invitationUserId("")
                .ipAddress(NetworkInfoUtil.getIpAddress())
                .phoneNumber(PhoneUtil.checkNumber())
                .amount(amount)
                .wxId(hipuAccount.thirdPartyUid)
                .loginType(String.valueOf(hipuAccount.accountType))
                .build();
        OnlineReport.Builder builder = new OnlineReport.Builder(25)
                .onlineAntiSpamReport(onlineAntiSpamReport);
        builder.submit();
    }
}
