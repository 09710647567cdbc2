/*
 * Turns deep-link JSON into screen launches. parseDeepLinkJson and parseDeepMessage read an action
 * method and hand the message to a handler. Handlers either build Intents for web, document,
 * channel, talk, plugin or home-tab screens, or pack DeepLinkActionData lists into a
 * NavibarHomeActivity intent whose extra handleDeepLinkAction later replays through
 * TemplateProcessor. Handlers share the static intents list, which callers can pre-fill with
 * addIntent; launchTargetActivity starts the list one second later on the UI thread, finishes the
 * caller unless it is NavibarHomeActivity, and clears the list. Preset and multi-item template
 * flows run through RxJava and report success before anything is actually launched.
 */
package com.wellatro.news.deeplink;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qihoo360.replugin.RePlugin;
import com.wellatro.apidatasource.api.config.ConfigApi;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.channel.DeferredRefreshEventForDeepLink;
import com.wellatro.news.plugin.YdPluginManager;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.replugin.liveplug.PluginRouterActivity;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.content.TopicWebActivity;
import com.wellatro.news.ui.content.video.VideoImmerseActivity;
import com.wellatro.news.ui.content.video.vine.VineConsts;
import com.wellatro.news.ui.content.video.vine.VineNavigator;
import com.wellatro.news.ui.lists.search.resultpage.SearchResultPageActivity;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.navibar.homebottom.BottomTabDataProvider;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.newslist.data.TalkInfo;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.BottomTabAction;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.ComicAction;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.IActionDataParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.MiguTVAction;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.MiguTvJumpChannelAction;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.NormalDocAction;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.NovelAction;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.TemplateProcessor;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.VideoAction;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.XimaAudioAction;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser.BottomTabTemplateParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser.ComicDeeplinkParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser.MiguTvJumpChannelTemplateParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser.MiguTvTemplateParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser.NormalDocTemplateParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser.NovelDeeplinkParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser.VideoTemplateParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser.XimaAudioDeeplinkParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser.XimaAudioTemplateParser;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.talk.presentation.TalkFeedActivity;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.newthememode.ui.SimpleThemeChannelActivity;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.ReportVersionUtil;
import com.wellatro.report.OnlineReport;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wellatro.data.rawlog.online.nano.OnlineUserActionReport;

public class DeepLinkRouter {
    /**
     * Shared static queue of Intents waiting to be launched as one back stack. Launch paths either
     * append to it or clear and refill it, and the delayed launch empties it after starting. No
     * locking is used; the queued launch reads it on the UI thread.
     */
    private static List<Intent> intents = new ArrayList<>();

    /**
     * Queues an intent ahead of whatever a later handler adds. startActivities stacks the array in
     * order, so an intent added here sits beneath the deep-link target unless the handler clears
     * the queue first.
     */
    public static void addIntent(Intent intent) {
        intents.add(intent);
    }

    /**
     * Drops every queued intent, including ones added through addIntent.
     */
    public static void clear() {
        intents.clear();
    }

    /**
     * Unwraps the outer payload and parses only its deep_message string further. Returns false for
     * malformed JSON or an empty deep_message, for example {"deep_message":""}.
     */
    public static boolean parseDeepLinkJson(final Activity context,
                                            String originDeeplinkJson) {
        try {
            JSONObject json = new JSONObject(originDeeplinkJson);
            String deepMessage = json.optString("deep_message");
            if (TextUtils.isEmpty(deepMessage)) {
                return false;
            } else {
                return parseDeepMessage(context, deepMessage);
            }
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
        return false;
    }

    /**
     * Parses the inner message and dispatches on actionMethod, which DeepLinkData.parseDeepInfo
     * fills in. A false from parseDeepInfo, an unknown method or malformed JSON all give false.
     * True means a handler accepted the link, not that an activity has started, because every
     * launch is delayed or asynchronous.
     */
    public static boolean parseDeepMessage(final Activity context,
                                           String originDeepMsg) {
        try {
            JSONObject deepMsgJson = new JSONObject(originDeepMsg);
            DeepLinkData deepLinkData = new DeepLinkData();
            if (deepLinkData.parseDeepInfo(deepMsgJson)) {
                switch (deepLinkData.actionMethod) {
                    case "OPEN_URL":
                        // OPEN_URL with no type is a plain web page. Both live types go to
                        // clickZhiBo, and quora in any letter case goes to TopicWebActivity. Any
                        // other type falls back to the plain web page.
                        if (TextUtils.isEmpty(deepLinkData.type)) {
                            return openURL(context, deepMsgJson);
                        }

                        if (TextUtils.equals(deepLinkData.type, "zhibo_video")) {
                            return clickZhiBo(context, deepMsgJson);
                        }

                        if (TextUtils.equals(deepLinkData.type, "zhibo_imagetext")) {
                            return clickZhiBo(context, deepMsgJson);
                        }

                        if ("quora".equalsIgnoreCase(deepLinkData.type)) {
                            return launchQuoraWeb(context, deepMsgJson);
                        }

                        return openURL(context, deepMsgJson);
                    case "CLICK_DOC":
                        return clickDoc(context, deepMsgJson);

                    case "CLICK_CHANNEL":
                    case "CREATE_CHANNEL":
                        return clickChannel(context, deepMsgJson);

                    case "OPEN_HOMEPAGE":
                        // A missing tab_id defaults to "shouye". If the id maps to
                        // BottomTabType.NONE, launchMainPage falls back to the queued intents.
                        // This case always reports success.
                        String tabId = deepMsgJson.optString("tab_id", "shouye");
                        launchMainPage(context, tabId);
                        return true;
                    case "OPEN_PRESET":
                        // presetId is taken from DeepLinkData rather than read from deepMsgJson
                        // here, and it triggers a network lookup.
                        return handlePresetInfo(context, deepLinkData.presetId);
                    case "TEMPLATE":
                        return handleTemplateAction(context, deepMsgJson, deepLinkData.presetId);
                    case "CLICK_TALK":
                        return handleTalkJumpAction(context, deepMsgJson);
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
        return false;
    }

    /**
     * Prefers the multi-item "items" array. Only when that array yields no usable entry does it
     * fall back to a single top-level action/actionParams pair. Null input is rejected.
     */
    private static boolean handleTemplateAction(final Activity context, JSONObject value, String presetId) {
        if (value == null) {
            return false;
        }
        if (openMultiPage(context, value, presetId)) {
            return true;
        }
        return openTemplatePage(context, value, presetId);
    }

    /**
     * Collects each items entry that has both a non-empty action and an actionParams object. A
     * missing or empty array gives an empty list, never null, and entries lacking either field are
     * skipped.
     */
    private static ArrayList<DeepLinkActionData> parseDeepDataList(JSONObject value) {
        ArrayList<DeepLinkActionData> items = new ArrayList<>();
        String transitionType = "";
        JSONArray itemsArray = value.optJSONArray("items");
        if (itemsArray == null) {
            return items;
        }
        if (itemsArray.length() == 0) {
            return items;
        }
        for (int i = 0; i < itemsArray.length(); i++) {
            DeepLinkActionData dataTemplate = new DeepLinkActionData();
            dataTemplate.action = itemsArray.optJSONObject(i).optString("action");
            if (!TextUtils.isEmpty(transitionType)) {
                transitionType += "|";
                transitionType += dataTemplate.action;
            } else {
                transitionType = dataTemplate.action;
            }
            JSONObject jsonObj = itemsArray.optJSONObject(i).optJSONObject("actionParams");
            if (TextUtils.isEmpty(dataTemplate.action) || jsonObj == null) {
                continue;
            }
            // The params are stored as a string so the item can travel as a parcelable extra.
            // DeepLinkActionData.convert turns it back into JSON in handleDeepLinkAction.
            dataTemplate.actionParams = jsonObj.toString();
            items.add(dataTemplate);
        }
        return items;
    }

    /**
     * Handles a single template action. It posts a sticky refresh hint, remembers the preset id,
     * and routes to NavibarHomeActivity with TEMPLATE_ACTION and a one-element list. Returns false
     * and launches nothing when action is empty or actionParams is not an object.
     */
    private static boolean openTemplatePage(final Activity context, JSONObject value, String presetId) {
        String action = value.optString("action");
        JSONObject jsonObj = value.optJSONObject("actionParams");
        if (!TextUtils.isEmpty(action) && jsonObj != null) {
            // The sticky event tells later subscribers what was opened: the doc id for doc, "2"
            // for channel, "1" for bottom_tab. Other actions post nothing.
            if (action.equals("doc")){
                DeferredRefreshEventForDeepLink deferredRefreshEventForDeepLink = new DeferredRefreshEventForDeepLink(jsonObj.optString("docid"));
                EventBus.getDefault().postSticky(deferredRefreshEventForDeepLink);
            } else if (action.equals("channel")) {
                EventBus.getDefault().postSticky(new DeferredRefreshEventForDeepLink("2"));
            } else if (action.equals("bottom_tab")) {
                EventBus.getDefault().postSticky(new DeferredRefreshEventForDeepLink("1"));
            }
            // Only a non-empty preset id overwrites the stored one, so an earlier preset survives
            // a link that carries none.
            if (!TextUtils.isEmpty(presetId)) {
                GlobalConfig.getInstance().setChannelPresetId(presetId);
            }
            ArrayList<DeepLinkActionData> items = new ArrayList<>();
            DeepLinkActionData dataTemplate = new DeepLinkActionData();
            dataTemplate.action = action;
            dataTemplate.actionParams = jsonObj.toString();
            items.add(dataTemplate);
            // handleDeepLinkAction reads the deeplink_action_data extra set here.
            Intent intent = new Intent(context, NavibarHomeActivity.class);
            intent.setAction("com.wellatro.action.TEMPLATE_ACTION");
            intent.putParcelableArrayListExtra("deeplink_action_data", items);
            // Clearing first drops intents queued through addIntent, so NavibarHomeActivity is the
            // only activity started.
            intents.clear();
            intents.add(intent);
            launchTargetActivity(context, intents);
            return true;
        }
        return false;
    }

    @SuppressLint("CheckResult")
    private static boolean openMultiPage(final Activity context, final JSONObject value, final String presetID) {
        ArrayList<DeepLinkActionData> items = parseDeepDataList(value);
        if (items == null || items.size() == 0) {
            return false;
        }
        // observeOn moves the map step and both consumers onto the main thread, where the EventBus
        // posts and the launch run.
        Observable observable = Observable.just(items).observeOn(AndroidSchedulers.mainThread());
        observable.map(new Function<ArrayList<DeepLinkActionData>, ArrayList<DeepLinkActionData>>() {
            @Override
            public ArrayList<DeepLinkActionData> apply(ArrayList<DeepLinkActionData> itemsData) throws Exception {
                // The list is never empty here, because the method already returned false for an
                // empty list. A single item is not sorted; it only posts the sticky refresh hint
                // as openTemplatePage does. If docid is absent, opt returns null and toString
                // throws, which routes to the error consumer below.
                if (itemsData.size() <= 1){
                    if (!TextUtils.isEmpty(itemsData.get(0).action) && itemsData.get(0).action.equals("doc")){
                        JSONObject jsonObj = new JSONObject(itemsData.get(0).actionParams);
                        DeferredRefreshEventForDeepLink deferredRefreshEventForDeepLink = new DeferredRefreshEventForDeepLink(jsonObj.opt("docid").toString());
                        EventBus.getDefault().postSticky(deferredRefreshEventForDeepLink);
                    } else if (itemsData.get(0).action.equals("channel")) {
                        EventBus.getDefault().postSticky(new DeferredRefreshEventForDeepLink("2"));
                    } else if (itemsData.get(0).action.equals("bottom_tab")){
                        EventBus.getDefault().postSticky(new DeferredRefreshEventForDeepLink("1"));
                    }
                    return itemsData;
                }
                Comparator<DeepLinkActionData> comparator ;
                // With exactly two items, compare returns -1 when s1 is bottom_tab or channel. It
                // returns 1 when s2 is one of those or s1 is tv_station, -1 when s2 is tv_station,
                // and 0 otherwise. Traced: ["doc", "channel"] ends up with channel first, and
                // ["tv_station", "doc"] ends up with doc first.
                if (itemsData.size() == 2) {
                    comparator = new Comparator<DeepLinkActionData>() {
                        @Override
                        public int compare(DeepLinkActionData s1, DeepLinkActionData s2) {
                            if (!s1.action.equalsIgnoreCase("bottom_tab") && !s1.action.equalsIgnoreCase("channel")) {
                                if (s2.action.equalsIgnoreCase("bottom_tab") || s2.action.equalsIgnoreCase("channel")
                                        || s1.action.equalsIgnoreCase("tv_station")) {
                                    return 1;
                                }
                                if (!s2.action.equalsIgnoreCase("tv_station")) {
                                    return 0;
                                }
                            }
                            return -1;
                        }
                    };
                } else {
                    // With three or more items: -1 if s1 is bottom_tab; 1 if s2 is bottom_tab or
                    // s1 is tv_station; -1 if s2 is tv_station. A channel s1 gives 0 against
                    // another channel and -1 against anything else, and any remaining case gives
                    // 1. For example, compare(channel, doc) is -1 and compare(doc, tv_station) is
                    // -1.
                    comparator = new Comparator<DeepLinkActionData>() {
                        @Override
                        public int compare(DeepLinkActionData s1, DeepLinkActionData s2) {
                            if (s1.action.equalsIgnoreCase("bottom_tab")) {
                                return -1;
                            } else if (s2.action.equalsIgnoreCase("bottom_tab") || s1.action.equalsIgnoreCase("tv_station")) {
                                return 1;
                            } else if (s2.action.equalsIgnoreCase("tv_station")){
                                return -1;
                            } else if (s1.action.equalsIgnoreCase("bottom_tab") || s1.action.equalsIgnoreCase("channel")) {
                                if (s2.action.equalsIgnoreCase("bottom_tab") || s2.action.equalsIgnoreCase("channel")) {
                                    return 0;
                                }
                                return -1;
                            }
                            return 1;
                        }
                    };
                }
                // Sorts in place. The same list object reaches the consumer and goes into the
                // intent extra, so this order becomes the order in which handleDeepLinkAction runs
                // the actions.
                Collections.sort(itemsData, comparator);
                return itemsData;
            }
        }).subscribe(new Consumer<ArrayList<DeepLinkActionData>>() {
            @Override
            public void accept(ArrayList<DeepLinkActionData> itemsData) throws Exception {
                if (!itemsData.isEmpty()) {
                    Intent intent = new Intent(context, NavibarHomeActivity.class);
                    intent.setAction("com.wellatro.action.TEMPLATE_ACTION");
                    intent.putParcelableArrayListExtra("deeplink_action_data", itemsData);
                    intents.clear();
                    intents.add(intent);
                    launchTargetActivity(context, intents);
                } else {
                    // If the single-action fallback also declines, launchMainPage starts whatever
                    // is queued; in debug builds it throws when the queue is empty.
                    if (!openTemplatePage(context, value, presetID)) {
                        launchMainPage(context);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any failure in the map step, such as unparsable actionParams, falls back to
                // openTemplatePage and then launchMainPage before the error is logged.
                if (!openTemplatePage(context, value, presetID)) {
                    launchMainPage(context);
                }
                LogUtils.printStackTrace(throwable);
            }
        });
        return true;
    }

    /**
     * Runs a template action for an ad card immediately through TemplateProcessor, with the card
     * as refresh data. Returns false only for a null card or an empty name or params. Parse or
     * processing errors are logged and still give true.
     */
    public static boolean handleAdTemplateAction(Context context, Card card, String actionName, String actionParams) {
        if (card == null || TextUtils.isEmpty(actionName) || TextUtils.isEmpty(actionParams)) {
            return false;
        }
        try {
            JSONObject jsonObj = new JSONObject(actionParams);
            new TemplateProcessor().actionProcessor(actionName)
                    .dataParser(null, jsonObj)
                    .updateContext(context)
                    .updateRefreshData(RefreshData.fromCard(card))
                    .processAction();
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
        return true;
    }

    /**
     * Opens the talk feed for talk_id. A missing talk_id defaults to -1 and is rejected, while
     * zero is accepted. A missing talk_name becomes an empty name.
     */
    private static boolean handleTalkJumpAction(final Activity context,
                                                JSONObject value) {
        if (value == null) {
            return false;
        }
        int talkId = value.optInt("talk_id", -1);
        String talkName = value.optString("talk_name", "");
        if (talkId < 0) {
            return false;
        }
        TalkInfo talkInfo = new TalkInfo();
        talkInfo.talkId = talkId;
        talkInfo.name = talkName;

        Intent intent = new Intent(context, TalkFeedActivity.class);
        intent.putExtra("talk_info", talkInfo);
        // Replaces any queued intents, so the talk feed is the only activity started.
        intents.clear();
        intents.add(intent);
        launchTargetActivity(context, intents);
        return true;
    }

    @SuppressLint("CheckResult")
    public static boolean handlePresetInfo(final Activity context,
                                           final String presetId) {
        if (TextUtils.isEmpty(presetId)) {
            return false;
        }
        // Saved before the request, so getRefreshData can attach it later when a doc, video or
        // audio action is marked as transit.
        GlobalConfig.getInstance().setChannelPresetId(presetId);
        Observable<ArrayList<DeepLinkActionData>> observable = ApiGenerator.createApi(ConfigApi.class)
                .getQudaoPackage(presetId)
                .compose(ApiDispatcher.<JSONObject>applyErrorHandlersWithDefaultRetry())
                .compose(ApiDispatcher.<JSONObject>applyMainThreadSchedulers())
                .map(new Function<JSONObject, ArrayList<DeepLinkActionData>>() {
                    @Override
                    public ArrayList<DeepLinkActionData> apply(JSONObject result) throws Exception {
                        ArrayList<DeepLinkActionData> pairs = new ArrayList<>();
                        if (result != null) {
                            JSONObject holdResult = result.optJSONObject("result");
                            if (holdResult != null) {
                                JSONArray array = holdResult.optJSONArray("items");
                                // transitionType joins each entry's action with "|" for the
                                // report, including entries that are skipped later. For actions
                                // bottom_tab then doc it is "bottom_tab|doc". An empty first
                                // action leaves it empty until a non-empty action arrives.
                                String transitionType = "";
                                for (int i = 0; array != null && i < array.length(); i++) {
                                    DeepLinkActionData data1 = new DeepLinkActionData();
                                    data1.action = array.optJSONObject(i).optString("action");
                                    if (!TextUtils.isEmpty(transitionType)) {
                                        transitionType += "|";
                                        transitionType += data1.action;
                                    } else {
                                        transitionType = data1.action;
                                    }
                                    JSONObject jsonObj = array.optJSONObject(i).optJSONObject("actionParams");
                                    if (TextUtils.isEmpty(data1.action) || jsonObj == null) {
                                        continue;
                                    }
                                    data1.actionParams = jsonObj.toString();
                                    pairs.add(data1);
                                }
                                // The report is submitted whenever result.result exists, even when
                                // no item was usable.
                                OnlineUserActionReport report = new OnlineUserActionReport();
                                report.userRiseCS = presetId;
                                report.transitionType = transitionType;
                                new OnlineReport.Builder(27)
                                        .OnlineUserActionReport(report)
                                        .submit();
                            }
                        }
                        return pairs;
                    }
                })
                .map(new Function<ArrayList<DeepLinkActionData>, ArrayList<DeepLinkActionData>>() {
                    @Override
                    public ArrayList<DeepLinkActionData> apply(ArrayList<DeepLinkActionData> datas) throws Exception {
                        // Same size-dependent ordering rules as openMultiPage; zero or one item
                        // passes through unsorted.
                        if (datas.size() <= 1) {
                            return datas;
                        }
                        Comparator<DeepLinkActionData> comparator ;
                        if (datas.size() == 2) {
                            comparator = new Comparator<DeepLinkActionData>() {
                                @Override
                                public int compare(DeepLinkActionData s1, DeepLinkActionData s2) {
                                    if (!s1.action.equalsIgnoreCase("bottom_tab") && !s1.action.equalsIgnoreCase("channel")) {
                                        if (s2.action.equalsIgnoreCase("bottom_tab") || s2.action.equalsIgnoreCase("channel")
                                                || s1.action.equalsIgnoreCase("tv_station")) {
                                            return 1;
                                        }
                                        if (!s2.action.equalsIgnoreCase("tv_station")) {
                                            return 0;
                                        }
                                    }
                                    return -1;
                                }
                            };
                        } else {
                            comparator = new Comparator<DeepLinkActionData>() {
                                @Override
                                public int compare(DeepLinkActionData s1, DeepLinkActionData s2) {
                                    if (s1.action.equalsIgnoreCase("bottom_tab")) {
                                        return -1;
                                    } else if (s2.action.equalsIgnoreCase("bottom_tab") || s1.action.equalsIgnoreCase("tv_station")) {
                                        return 1;
                                    } else if (s2.action.equalsIgnoreCase("tv_station")){
                                        return -1;
                                    } else if (s1.action.equalsIgnoreCase("bottom_tab") || s1.action.equalsIgnoreCase("channel")) {
                                        if (s2.action.equalsIgnoreCase("bottom_tab") || s2.action.equalsIgnoreCase("channel")) {
                                            return 0;
                                        }
                                        return -1;
                                    }
                                    return 1;
                                }
                            };
                        }
                        Collections.sort(datas, comparator);
                        return datas;
                    }
                });
        observable
                .subscribe(new Consumer<ArrayList<DeepLinkActionData>>() {
                    @Override
                    public void accept(ArrayList<DeepLinkActionData> itemsData) throws Exception {
                        // An empty list (missing result, no items, or only unusable entries)
                        // starts whatever is queued instead.
                        if (!itemsData.isEmpty()) {
                            Intent intent = new Intent(context, NavibarHomeActivity.class);
                            intent.setAction("com.wellatro.action.PRESET_GEN_ACTION");
                            intent.putParcelableArrayListExtra("deeplink_action_data", itemsData);
                            intents.clear();
                            intents.add(intent);
                            launchTargetActivity(context, intents);
                        } else {
                            launchMainPage(context);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        launchMainPage(context);
                        LogUtils.printStackTrace(throwable);
                    }
                });

        return true;
    }

    /**
     * Replays, in list order, the actions carried in the deeplink_action_data extra, reusing one
     * TemplateProcessor. A failure in one action is logged and the next one still runs. Returns
     * true whenever the extra is present, and false when it is absent or reading it throws.
     */
    public static boolean handleDeepLinkAction(Context context, Intent intent) {
        try {
            List<DeepLinkActionData> datas = intent.getParcelableArrayListExtra("deeplink_action_data");
            if (datas != null) {
                TemplateProcessor templateProcessor = new TemplateProcessor();
                for (DeepLinkActionData data : datas) {
                    try {
                        // The configuration order matters: getRefreshData inspects the parser
                        // chosen by actionProcessor and dataParser, so both must be set before the
                        // refresh data is built and processAction runs.
                        templateProcessor.actionProcessor(data.action)
                                .dataParser(null, DeepLinkActionData.convert(data.actionParams))
                                .updateContext(context);
                        templateProcessor.updateRefreshData(getRefreshData(data.action, templateProcessor.getDataParser()))
                                .processAction();

                        // A bottom_tab action also records its tab as the default preset bottom
                        // tab.
                        if ("bottom_tab".equalsIgnoreCase(data.action)
                                && templateProcessor.getDataParser() instanceof BottomTabTemplateParser) {
                            BottomTabAction.Data actionData =
                                    ((BottomTabTemplateParser) templateProcessor.getDataParser()).parse();
                            if (actionData != null) {
                                GlobalConfig.getInstance().setDefaultPresetBottomTab(actionData.tab);
                            }
                        }

                        if ("tv_jump_channel".equalsIgnoreCase(data.action)
                                && templateProcessor.getDataParser() instanceof MiguTvJumpChannelTemplateParser) {
                            MiguTvJumpChannelAction.Data actionData =
                                    ((MiguTvJumpChannelTemplateParser) templateProcessor.getDataParser()).parse();
                            // For tv_jump_channel, openType 0 makes "tv" the default preset tab,
                            // but only if a tv bottom tab exists.
                            if (actionData != null && actionData.openType == 0
                                    && BottomTabDataProvider.getInstance().getDataByType(BottomTabType.fromString("tv")) != null) {
                                GlobalConfig.getInstance().setDefaultPresetBottomTab("tv");
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.printStackTrace(e);
                    }
                }
                return true;
            }
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
        return false;
    }

    /**
     * Builds refresh data with source 34. For doc, video or audio actions whose parsed data has
     * isTransit set, it also carries the stored channel preset id. Any other action, or a parser
     * of another class, leaves isTransit false.
     */
    private static RefreshData getRefreshData(String action, IActionDataParser parser) {
        boolean isTransit = false;
        if ("doc".equalsIgnoreCase(action)
                && parser instanceof NormalDocTemplateParser) {
            NormalDocAction.Data actionData = ((NormalDocTemplateParser) parser).parse();
            isTransit = actionData.isTransit;
        } else if ("video".equalsIgnoreCase(action)
                && parser instanceof VideoTemplateParser) {
            VideoAction.Data actionData = ((VideoTemplateParser) parser).parse();
            isTransit = actionData.isTransit;
        } else if ("audio".equalsIgnoreCase(action)
                && parser instanceof XimaAudioTemplateParser) {
            XimaAudioAction.Data actionData = ((XimaAudioTemplateParser) parser).parse();
            isTransit = actionData.isTransit;
        }
        return isTransit ? RefreshData.fromDeeplink(34,
                GlobalConfig.getInstance().getChannelPresetId()) : RefreshData.fromDeeplink(34);
    }

    /**
     * Starts whatever is queued, and does nothing when already in NavibarHomeActivity. In debug
     * builds an empty queue throws. In release builds an empty queue makes launchTargetActivity
     * return without starting anything.
     */
    public static void launchMainPage(Activity context) {
        if (context instanceof NavibarHomeActivity) {
            return;
        }

        if (intents.isEmpty() && LogUtils.isDebug()) {
            throw new RuntimeException("target intent is empty!");
        }
        launchTargetActivity(context, intents);
    }

    /**
     * An id mapping to NONE falls back to the queued intents. Otherwise the home activity switches
     * tab directly, or is launched on that tab after the same delay while the current activity
     * closes without animation. Both of those paths then post the "1" sticky event.
     */
    private static void launchMainPage(Activity context, String tabId) {
        if (BottomTabType.fromString(tabId) == BottomTabType.NONE) {
            launchMainPage(context);
            return;
        }
        if (context instanceof NavibarHomeActivity) {
            ((NavibarHomeActivity) context).switchToBottomTabWith(BottomTabType.fromString(tabId));
        } else {
            ThreadUtils.postDelayed2UI(new Runnable() {
                @Override
                public void run() {
                    NavibarHomeActivity.launchToTab(context, BottomTabType.fromString(tabId));
                    context.overridePendingTransition(0, 0);
                    context.finish();
                }
            }, ACTIVITY_START_DELAY_TIME);
        }
        EventBus.getDefault().postSticky(new DeferredRefreshEventForDeepLink("1"));
    }

    /**
     * Delay in milliseconds before a deep-link launch runs on the UI thread.
     */
    private static final int ACTIVITY_START_DELAY_TIME = 1000;

    /**
     * Opens the micro-video player on docID. It appends rather than replaces, so queued intents
     * stay beneath it.
     */
    private static void openVine(final Activity context, String docID,
                                 String deepMsg) {
        VineNavigator navigator = new VineNavigator(context, VineConsts.TYPE_ACTION);
        navigator.setActionDocid(docID);
        Intent vineIntent = navigator.getIntent();
        intents.add(vineIntent);
        launchTargetActivity(context, intents);
    }

    /**
     * Starts any queued intents first, then hands the doc, in the same UI-thread callback, to the
     * action for its type: comic, novel, tv or fm. Any other type does nothing. fm uses refresh
     * source 2 and the others use 34. With an empty queue the action runs immediately and
     * synchronously.
     */
    public static void localThirdDoc(final Activity context,
                                     final JSONObject jsonObj,
                                     final String docid,
                                     final String type) {
        launchTargetActivity(context, intents, new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case "comic": {
                        ComicAction comicAction = new ComicAction();
                        comicAction.updateRefreshDataAndContext(
                                RefreshData.fromDeeplink(34), context);
                        comicAction.processAction(new ComicDeeplinkParser(docid, jsonObj.optJSONObject("actionParams")));
                        break;
                    }
                    case "novel": {
                        NovelAction novelAction = new NovelAction();
                        novelAction.updateRefreshDataAndContext(
                                RefreshData.fromDeeplink(34), context);
                        novelAction.processAction(new NovelDeeplinkParser(docid));
                        break;
                    }
                    case "tv": {
                        MiguTVAction miguTVAction = new MiguTVAction();
                        miguTVAction.updateRefreshDataAndContext(
                                RefreshData.fromDeeplink(34), context);
                        miguTVAction.processAction(new MiguTvTemplateParser(jsonObj.optJSONObject("actionParams")));
                        break;
                    }
                    case "fm": {
                        XimaAudioAction audioAction = new XimaAudioAction();
                        audioAction.updateRefreshDataAndContext(
                                RefreshData.fromDeeplink(2), context);
                        audioAction.processAction(new XimaAudioDeeplinkParser(docid, jsonObj.optJSONObject("actionParams")));
                        break;
                    }
                }
            }
        });
    }

    /**
     * Opens url in TopicWebActivity on top of queued intents. Returns false for null input or an
     * empty url.
     */
    public static boolean launchQuoraWeb(final Activity context,
                                         JSONObject deepMessageJson) {
        if (deepMessageJson != null) {
            String url = deepMessageJson.optString("url");
            if (!TextUtils.isEmpty(url)) {
                Intent intent = TopicWebActivity.generateIntent(context, url);
                intents.add(intent);
                launchTargetActivity(context, intents);
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the article page. From NavibarHomeActivity the intent is built on the application
     * context and carries fromExternal plus the raw message. From any other activity it carries
     * source_type 34 instead.
     */
    private static void openDocPage(final Activity context,
                                    String docID, String deepMsg) {
        if (context instanceof NavibarHomeActivity) {
            Intent intentDoc = new Intent(ContextUtil.getContext(),
                    NewsActivity.class);
            intentDoc.putExtra("docid", docID);
            intentDoc.putExtra("fromExternal", true);
            intentDoc.putExtra("deepMeassage", deepMsg);
            intents.add(intentDoc);
        } else {
            Intent intent = new Intent(context, NewsActivity.class);
            intent.putExtra("docid", docID);
            intent.putExtra("source_type", 34);
            intents.add(intent);
        }
        launchTargetActivity(context, intents);
    }

    /**
     * Handles a jump described by ReportVersionUtil. A channel key routes to the home channel, and
     * a non-empty doc key starts NewsActivity at once, bypassing the delayed queue. When both keys
     * exist, both run. Returns false only when there is no info at all, even if neither key is
     * present.
     */
    public static boolean handleSpecialChannelJumpAction(Context context) {
        Map<String, String> infos = ReportVersionUtil.getGeneralJumpChannelInfo();
        if (infos == null || infos.isEmpty()) {
            return false;
        }

        if (infos.containsKey("channel")) {
            String channelId = infos.get("channel");
            ChannelRouter.gotoHomeChannel("g181",
                    channelId);
        }

        if (infos.containsKey("doc")) {
            String docId = infos.get("doc");
            if (!TextUtils.isEmpty(docId)) {
                Intent intent = new Intent(context, NewsActivity.class);
                intent.putExtra("docid", docId);
                intent.putExtra("source_type", 34);
                context.startActivity(intent);
            }
        }
        return true;
    }

    /**
     * Reads the channel fields, treating absent ones as empty strings. It posts the "2" sticky
     * refresh hint before routing and returns openChannelPage's result.
     */
    public static boolean clickChannel(final Activity context,
                                       JSONObject jsonObj) {
        if (jsonObj == null) {
            return false;
        }
        String channelId = jsonObj.optString("channel_id");
        String channelName = jsonObj.optString("channel_name");
        String channelCover = jsonObj.optString("channel_cover");
        String channelSummary = jsonObj.optString("channel_summary");
        String channelType = jsonObj.optString("channel_type");
        String url = jsonObj.optString("url");
        String page = jsonObj.optString("page");
        String channel_style = jsonObj.optString("channel_style");
        EventBus.getDefault().postSticky((new DeferredRefreshEventForDeepLink("2")));
        return openChannelPage(context, channelId, channelName,
                channelCover, channelSummary, channelType,
                url, page, channel_style);
    }

    private static boolean openChannelPage(final Activity context,
                                           String channelId,
                                           String channelName,
                                           String channelCover,
                                           String channelSummary,
                                           String channelType,
                                           String url,
                                           String page,
                                           String channel_style) {
        // Only an empty channel id returns false. After that the checks run in order: theme
        // sub-channel, we-media channel, non-empty url, page "main", and finally the search result
        // page as the catch-all.
        if (TextUtils.isEmpty(channelId)) {
            return false;
        }
        Channel channel = new Channel(channelId, channelName, channelType,
                channelSummary);
        channel.url = url;
        channel.fromId = channelId;
        channel.image = channelCover;
        if (Channel.isThemeSubChannel(channel)) {
            if ("immersive".equalsIgnoreCase(channel_style)) {
                launchImmerseVideo(context, channel);
            } else {
                final Intent intent = SimpleThemeChannelActivity.generateIntent(
                        context, channel, 0, 1);
                intent.putExtra("channel", channel);
                intents.add(intent);
                launchTargetActivity(context, intents);
            }
            return true;
        } else if (Channel.isWeMediaChannel(channel)) {
            Intent intent = new Intent(context,
                    ProfileFeedActivityV2.class);
            intent.putExtra("profile_id",
                    channel.fromId);
            intents.add(intent);
            launchTargetActivity(context, intents);
            return true;
        } else if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, HipuWebViewActivity.class);
            // header=2 is added as a query parameter: "x" becomes "x?header=2" and "x?k=1" becomes
            // "x?k=1&header=2".
            String finalString = url.contains("?") ? (url + "&header=2") : (url + "?header=2");
            intent.putExtra("url", finalString);
            intent.putExtra("webview_toolbar_type", "transparent");
            intents.add(intent);
            launchTargetActivity(context, intents);
            return true;
        } else if ("main".equals(page)) {
            // This path launches immediately rather than through the queue, so any queued intents
            // remain in the list.
            NavibarHomeActivity.launchToChannel(context, channelId, false);
            if (!(context instanceof NavibarHomeActivity)) {
                context.overridePendingTransition(0, 0);
                context.finish();
            }
            return true;
        } else {
            final Intent intent = new Intent(context, SearchResultPageActivity.class);
            intent.putExtra("channel", channel);
            intent.putExtra("source_type", 1);
            intents.add(intent);
            launchTargetActivity(context, intents);
            return true;
        }

    }

    /**
     * Opens the immersive video page for the channel. The new Card is empty and only supplies
     * default impid and logmeta values. The channel's fromId and name are passed as channelid,
     * from_id and immerse_title.
     */
    private static void launchImmerseVideo(Activity context, @NonNull Channel channel) {
        Card card = new Card();
        Intent intent = new Intent(context, VideoImmerseActivity.class);
        intent.putExtra("card", card);
        intent.putExtra("pageType", Card.PageType.Video);
        intent.putExtra("source_type", 1);
        intent.putExtra("channelid", channel.fromId);
        intent.putExtra("video_live", true);
        intent.putExtra("scroll_to_comment", false);
        intent.putExtra("impid", card.impId);
        intent.putExtra("logmeta", card.log_meta);
        intent.putExtra("immerse_data_source", 2);
        intent.putExtra("immerse_title", channel.name);
        intent.putExtra("from_id", channel.fromId);
        intents.add(intent);
        launchTargetActivity(context, intents);
    }

    /**
     * Live docs open in the zhiboplug plugin when it is installed. Otherwise they fall back to
     * openURL, which needs a url field. The image-text type also falls back when isLowVersion
     * reports true for version 120.
     */
    public static boolean clickZhiBo(Activity context,
                                     JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }

        if (!RePlugin.isPluginInstalled("zhiboplug")) {
            return openURL(context, jsonObject);
        }

        String docid = jsonObject.optString("docid");
        String zhibo_plugin_type = jsonObject.optString("type");
        if (TextUtils.equals("zhibo_imagetext", zhibo_plugin_type)
                && YdPluginManager.isLowVersion("zhiboplug", 120)) {
            return openURL(context, jsonObject);
        }
        Bundle bundle = new Bundle();
        bundle.putString("docid", docid);
        bundle.putString("plugin_type", zhibo_plugin_type);
        return openPluginPage(context, bundle);
    }

    /**
     * Wraps the bundle in PluginRouterActivity's launch intent and queues it. A null bundle
     * returns false.
     */
    public static boolean openPluginPage(final Activity context,
                                         Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        Intent intent = PluginRouterActivity.generateLaunchIntentWithBundle(
                context, bundle);
        intents.add(intent);
        launchTargetActivity(context, intents);
        return true;
    }

    /**
     * Returns false for null input or a missing or empty url. Otherwise it queues the web page and
     * returns true.
     */
    public static boolean openURL(final Activity context, JSONObject jsonObj) {
        if (jsonObj != null) {
            String url = jsonObj.optString("url");
            if (!TextUtils.isEmpty(url)) {
                openWebPage(context, url);
                return true;
            }
        }
        return false;
    }

    private static void openWebPage(final Activity context,
                                    String url) {
        Intent intent = new Intent(context, HipuWebViewActivity.class);
        intent.putExtra("url", url);
        intents.add(intent);
        launchTargetActivity(context, intents);
    }

    /**
     * Choice order: a micro video_type (any letter case) opens the vine player. A type of comic,
     * novel, tv or fm (exact case) goes to localThirdDoc. Any other non-empty docid opens the
     * article, and an empty docid returns false. Each accepted path posts docid as the sticky
     * refresh hint, even when it is empty, as with a micro video that has no docid.
     */
    public static boolean clickDoc(final Activity context, JSONObject jsonObj) {
        if (jsonObj != null) {
            String docid = jsonObj.optString("docid");
            String type = jsonObj.optString("type");
            String videoType = jsonObj.optString("video_type");
            if ("micro".equalsIgnoreCase(videoType)) {
                openVine(context, docid, jsonObj.toString());
            } else if (Arrays.asList("comic", "novel", "tv", "fm").contains(type)) {
                localThirdDoc(context, jsonObj, docid, type);
            } else if (!TextUtils.isEmpty(docid)) {
                openDocPage(context, docid, jsonObj.toString());
            } else {
                return false;
            }
            EventBus.getDefault().postSticky(new DeferredRefreshEventForDeepLink(docid));
            return true;
        }

        return false;
    }

    /**
     * Posts one delayed UI-thread launch of the whole list as a single back stack. It then
     * finishes the caller without animation unless the caller is NavibarHomeActivity. An empty
     * list returns at once.
     */
    private static void launchTargetActivity(final Activity context, final List<Intent> targetIntents) {
        if (targetIntents.isEmpty()) {
            return;
        }
        ThreadUtils.postDelayed2UI(new Runnable() {
            @Override
            public void run() {
                // Checked again because the list is usually the shared queue and may have been
                // cleared during the delay, for example by an earlier launch firing first.
                if (targetIntents.isEmpty()) {
                    return;
                }
                try {
                    // startActivities puts the last intent on top, so earlier ones, including
                    // those added through addIntent, form the back stack.
                    context.startActivities(targetIntents.toArray(new Intent[targetIntents.size()]));
                    if (!(context instanceof NavibarHomeActivity)) {
                        context.overridePendingTransition(0, 0);
                        context.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even after a failed start, so intents from a failed launch are not replayed
                // by the next one.
                intents.clear();
            }
        }, ACTIVITY_START_DELAY_TIME);
    }

    // Runs the runnable after the target activities are started, or right away when there is nothing to start
    private static void launchTargetActivity(final Activity context, final List<Intent> targetIntents, final Runnable runnable) {
        if (targetIntents.isEmpty()) {
            if (runnable != null) {
                runnable.run();
            }
            return;
        }
        ThreadUtils.postDelayed2UI(new Runnable() {
            @Override
            public void run() {
                // Same recheck as the other overload, except the runnable still runs when the
                // queue was emptied in the meantime.
                if (targetIntents.isEmpty()) {
                    if (runnable != null) {
                        runnable.run();
                    }
                    return;
                }
                try {
                    context.startActivities(targetIntents.toArray(new Intent[targetIntents.size()]));
                    // The runnable runs after startActivities and before the caller is finished,
                    // while the context is still a live activity. If startActivities throws, the
                    // runnable is skipped.
                    if (runnable != null) {
                        runnable.run();
                    }
                    if (!(context instanceof NavibarHomeActivity)) {
                        context.overridePendingTransition(0, 0);
                        context.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intents.clear();
            }
        }, ACTIVITY_START_DELAY_TIME);
    }
}
