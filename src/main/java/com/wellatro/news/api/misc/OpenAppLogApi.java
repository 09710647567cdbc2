/*
 * Sends the app-open report, which carries the device, client version, last-seen ids and feature
 * opt-in flags, and applies the server's reply to app-wide settings. The constructor fills every
 * query parameter on mApiRequest, reading from singletons such as UpdateFlagsUtil, DeviceInfoUtil
 * and GlobalConfig. parseResponseContent, the BaseAPITask override, receives the reply JSON and
 * hands each top-level key to its manager or config singleton. Callers see the result through
 * those singletons, not through a return value. The only state kept on the instance is the
 * server-minus-local time offset.
 */
package com.wellatro.news.api.misc;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellatro.ad.AdGlobalConfig;
import com.wellatro.ad.buoy.BuoyAdManager;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.install.InstallerConfig;
import com.wellatro.ad.util.AdExperimentConfig;
import com.wellatro.localapp.LocalAppManager;
import com.wellatro.localapp.config.PopConfig;
import com.wellatro.news.BuildConfig;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.common.CommonModule;
import com.wellatro.news.config.OnlineConfigManager;
import com.wellatro.news.data.Coin;
import com.wellatro.news.data.CoinCache;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.plugin.YdPluginInfo;
import com.wellatro.news.plugin.YdPluginManager;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.push.IPushDelegate;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.guide.newVersion.UpdatePopupData;
import com.wellatro.news.ui.huodong.jili.JiliUtil;
import com.wellatro.news.ui.lovereward.util.LoveActivityInfoUtil;
import com.wellatro.news.ui.message.UpdateFlagsUtil;
import com.wellatro.news.ui.navibar.profile.naviprofile.NaviProfileDataCache;
import com.wellatro.news.ui.newslist.data.FMCategoryCard;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.header.FestivalRefreshHeaderConfig;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.util.JsonUtil;
import com.wellatro.news.util.OldExperimentManager;
import com.wellatro.news.util.SchemeUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.news.util.UmengAnalysisHelper;
import com.wellatro.news.util.WechatIdUtil;
import com.wellatro.news.util.fetchnews.ThirdProcessHelper;
import com.wellatro.news.util.fetchnews.ThirdServiceBean;
import com.wellatro.news.webapp.WebAppManager;
import com.wellatro.report.ReportProxy;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenAppLogApi extends BaseAPITask {
    private static final String TAG = OpenAppLogApi.class.getSimpleName();

    /**
     * Offset computed by TimeUtil.calculateTimeOffset from the reply's systime; stays 0 until a
     * reply with a positive systime has been parsed by this instance.
     */
    private long mDiff;

    public OpenAppLogApi(BaseTaskListener listener) {
        super(listener);

        // The request path and mApiName differ: "proxy/open-app-log" is the server route, and
        // "open-app-log" is the name the task is known by.
        mApiRequest = new APIRequest("proxy/open-app-log");
        mApiName = "open-app-log";

        mApiRequest.addPara("appid", "wellatro");

        mApiRequest.addPara("deviceid", DeviceInfoUtil.getDeviceId());
        mApiRequest.addPara("deviceName", Build.MODEL);
        mApiRequest.addPara("deviceBrand", Build.BRAND);
        mApiRequest.addPara("os", Build.VERSION.SDK_INT);
        mApiRequest.addPara("gitsha", "DEBUG");
        UpdateFlagsUtil updateUtil = UpdateFlagsUtil.getInstance();
        mApiRequest.addPara("cv", updateUtil.getClientVersion());
        mApiRequest.addPara("aid", updateUtil.getLastActivityId());
        mApiRequest.addPara("fid", updateUtil.getLastFeedbackId());
        // nid and atid come from values that parseResponseContent itself stores from the navigator
        // and apptab objects, so each request carries the ids saved by an earlier reply.
        mApiRequest.addPara("nid", updateUtil.getLastUpdatedChannelId());
        mApiRequest.addPara("push", IPushDelegate.getInstance().getPushType());
        mApiRequest.addPara("splash_config", 1);
        // fake_date is sent only when the test UI is on and a non-empty value is configured;
        // otherwise the parameter is left out entirely.
        if (CommonModule.isTestUIEnabled()
                && !TextUtils.isEmpty(GlobalConfig.getInstance().isMyCurrentTime())) {
            mApiRequest.addPara("fake_date", GlobalConfig.getInstance().isMyCurrentTime());
        }
        mApiRequest.addPara("atid", updateUtil.getLastAppGroupId());
        mApiRequest.addPara("hid", WebAppManager.getInstance().getVersion());
        mApiRequest.addPara("imei", DeviceInfoUtil.getMD5RealIMEI());
        mApiRequest.addPara("wid", WechatIdUtil.getId());
        mApiRequest.addPara("userRiseCS", GlobalConfig.getInstance().getChannelPresetId());
        // These opt-in flags share their names with reply objects read below (test_drive,
        // special_selling, yidianhao); lx pairs with lx_wallet and lx_plan.
        mApiRequest.addPara("test_drive", true);
        mApiRequest.addPara("special_selling", true);
        mApiRequest.addPara("yidianhao", true);
        mApiRequest.addPara("lx", true);//口袋

        // Only non-debug builds force the HTTPS server; debug builds keep whatever
        // mUsingHttpsServer already holds.
        if (!CommonBusinessModule.getInstance().isDebugBuild()) {
            mApiRequest.mUsingHttpsServer = true;
        }
    }

    //服务器时间减去本机时间
    public long getTimeDifference() {
        // Reads the per-instance offset, which is 0 before parsing or when systime was missing or
        // not positive; the persisted copy lives in GlobalDataCache.
        return this.mDiff;
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        // A null body logs a noBottomGroup event with reason json==null, but only when analytics
        // is initialised and the active account's userid is not -1. It then returns without
        // touching any setting, so all previously stored configuration stays as it was.
        if (json == null) {
            if (UmengAnalysisHelper.hasInit()) {
                HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
                if (account.userid != -1) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("userid", String.valueOf(GlobalDataCache.getInstance().getActiveAccount().userid));
                    params.put("reason", "json==null");
                    ReportProxy.logEvent(getContext(), "noBottomGroup", params);
                }
            }
            return;
        }

        UpdateFlagsUtil updateUtil = UpdateFlagsUtil.getInstance();

        JSONObject jiliObject = json.optJSONObject("checkin_activity");
        // Jili is enabled only when checkin_entrance equals exactly 1; a missing checkin_activity
        // object turns it off rather than leaving the old value.
        if (jiliObject != null) {
            boolean enable = jiliObject.optInt("checkin_entrance", 0) == 1;
            JiliUtil.setJiliEnabled(enable);
        } else {
            JiliUtil.setJiliEnabled(false);
        }

        LoveActivityInfoUtil.parseConfig(json.optJSONObject("girls"));

        //bottom navigate info 底部item,并保存item数据信息
        JSONArray bottomBar = json.optJSONArray("bottom_bar_entry");
        // When bottom_bar_entry is absent, the stored bottom bar is left unchanged and only the
        // same noBottomGroup event is logged, this time with reason bottom_bar_entry==null.
        if (bottomBar != null) {
            updateUtil.setBottomJsonString(bottomBar, getContext());
        } else if (UmengAnalysisHelper.hasInit()) {
            HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
            if (account.userid != -1) {
                HashMap<String, String> params = new HashMap<>();
                params.put("userid", String.valueOf(GlobalDataCache.getInstance().getActiveAccount().userid));
                params.put("reason", "bottom_bar_entry==null");
                ReportProxy.logEvent(getContext(), "noBottomGroup", params);
            }
        }

        //Naibar multi item info;return菜单数据信息;
        JSONArray myPageEntry = json.optJSONArray("my_page_entry");
        // Both consumers receive the same array, which is null when my_page_entry is absent.
        NaviProfileDataCache.getInstance().parseProfileInfo(myPageEntry);
        AdExperimentConfig.getInstance().saveProfileInfo(myPageEntry);

        // systime defaults to 0, and any non-positive value leaves both mDiff and the saved
        // difference untouched.
        long serverTime = JsonUtil.readLongFromJson(json, "systime", 0);
        if (serverTime > 0) {
            mDiff = TimeUtil.calculateTimeOffset(serverTime);
            GlobalDataCache.saveServerDiffTime(mDiff);
        }

        JSONObject client = json.optJSONObject("client");
        // Each counter below is updated only when its object is present, so an absent key keeps
        // the previous count; a present object without num gives 0 through optInt.
        if (client != null) {
            updateUtil.setHasNewClientVersion(client.optInt("num") > 0);
        }
        JSONObject activity = json.optJSONObject("activity");
        if (activity != null) {
            updateUtil.setNewActivityCount(activity.optInt("num"), activity.optString("name"));
        }
        JSONObject message = json.optJSONObject("message");
        if (message != null) {
            updateUtil.setNewMessageCount(message.optInt("num"));
        }
        JSONObject feedback = json.optJSONObject("feedback");
        if (feedback != null) {
            updateUtil.setNewFeedbackCount(feedback.optInt("num"));
        }
        JSONObject lastUpdatedChannel = json.optJSONObject("navigator");
        // The channel id is stored only when num is non-zero and name is non-empty; for example,
        // {"num":0,"name":"x"} is ignored and the old id stays.
        if (lastUpdatedChannel != null && lastUpdatedChannel.optInt("num") != 0 && !TextUtils.isEmpty(lastUpdatedChannel.optString("name"))) {
            updateUtil.setLastUpdatedChannelId(lastUpdatedChannel.optString("name"));
        }
        JSONObject latestAppGroupJson = json.optJSONObject("apptab");
        if (latestAppGroupJson != null && latestAppGroupJson.optInt("num") != 0 && !TextUtils.isEmpty(latestAppGroupJson.optString("name"))) {
            updateUtil.setLastAppGroupId(latestAppGroupJson.optString("name"));
        }
        JSONObject testDriveJson = json.optJSONObject("test_drive");
        if (testDriveJson != null) {
            updateUtil.setTestDriveUrl(testDriveJson.optBoolean("on"), testDriveJson.optString("url"));
        }
        JSONObject specialSellingJson = json.optJSONObject("special_selling");
        if (specialSellingJson != null) {
            updateUtil.setSpecialSellingUrl(specialSellingJson.optBoolean("on"), specialSellingJson.optString("url"), specialSellingJson.optInt("ts"));
        }
        JSONObject yidianhaoJson = json.optJSONObject("yidianhao");
        if (yidianhaoJson != null) {
            updateUtil.setyidianhaoUrl(yidianhaoJson.optBoolean("on"), yidianhaoJson.optString("url"));
        }

        JSONObject pocketJson = json.optJSONObject("lx_wallet");//口袋
        // Unlike test_drive, special_selling and yidianhao, which keep their old values when
        // absent, a missing lx_wallet actively switches the pocket entry off with an empty url.
        if (pocketJson != null) {
            updateUtil.setPocketUrl(pocketJson.optBoolean("on"), pocketJson.optString("url"));
        }else {
            updateUtil.setPocketUrl(false, "");
        }

        JSONObject richmanJson = json.optJSONObject("lx_plan");//发迹计划
        if (richmanJson != null) {
            updateUtil.setRichmanUrl(richmanJson.optBoolean("on"), richmanJson.optString("url"));
        }

        // An absent key reads as false, so every reply rewrites this flag.
        boolean enable4gGif = json.optBoolean("4g_gif_enable", false);
        updateUtil.set4gGifEnable(enable4gGif);

        JSONObject festivalSkinTheme = json.optJSONObject("newtheme");
        if (festivalSkinTheme != null) {
            updateUtil.setFestivalSkinTheme(festivalSkinTheme.optInt("enable"), festivalSkinTheme.optInt("startTime"),
                    festivalSkinTheme.optInt("endTime"), festivalSkinTheme.optString("themeType"));
        }

        JSONObject graySkinInfo = json.optJSONObject("graytheme");
        // A missing graytheme resets the gray window to 0, 0.
        if (graySkinInfo != null) {
            updateUtil.setGraySkinInfo(graySkinInfo.optInt("startTime"), graySkinInfo.optInt("endTime"));
        } else {
            updateUtil.setGraySkinInfo(0, 0);
        }
        //读取所有广告控制的配置
        AdExperimentConfig.getInstance().readAdConfig(json);

        JSONObject hongbaoObj = json.optJSONObject("marketHongBao");
        if (hongbaoObj != null) {
            // The defaults of -1 mark missing times. If getString throws because icon or url is
            // absent, imageUrl is forced to null, so the card is rejected below.
            long startTime = 0;
            long endTime = 0;
            String imageUrl = null;
            String clickUrl = null;
            try {
                startTime = JsonUtil.readLongFromJson(hongbaoObj, "startTime", -1);
                endTime = JsonUtil.readLongFromJson(hongbaoObj, "endTime", -1);
                imageUrl = hongbaoObj.getString("icon");
                clickUrl = hongbaoObj.getString("url");
            } catch (JSONException e) {
                imageUrl = null;
            }
            boolean isValid = !TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(clickUrl)
                    && startTime != -1
                    && endTime != -1;
            //参数判断，这里需要判断有效时间
            if (isValid) {
                long timeMillis = System.currentTimeMillis();
                timeMillis = TimeUtil.convertToServerTimeMillis(timeMillis);
                // The times are in seconds and are compared with a server-adjusted clock in
                // millis. With startTime 100 and endTime 200, the card is valid for server times
                // from 100000 to 200000 ms inclusive.
                isValid = timeMillis >= startTime * 1000 && timeMillis <= endTime * 1000;
                // In debug builds the time window is skipped, but the icon, url and both times
                // must still be present.
                if (BuildConfig.DEBUG) {
                    isValid = true;
                }
            }
            if (isValid) {
                AdvertisementCard usAdvertisementCard = new AdvertisementCard();
                usAdvertisementCard.setAid(8080808081L);
                usAdvertisementCard.setImageUrl(imageUrl);
                usAdvertisementCard.setClickUrl(clickUrl);

                // A valid card is built with only an id, an image and a click url before being
                // passed to BuoyAdManager.
                BuoyAdManager.getInstance().showBrandPromotion(usAdvertisementCard);
            }
        }
        //安装渗透有关的控制信息
        InstallerConfig.getInstance().parse(json.optJSONObject("install_config"));

        WebAppManager.getInstance().checkUpdate(json.optJSONObject("hbpack"));

        JSONArray plugins = json.optJSONArray("plugins");
        if (plugins != null) {
            // Entries whose parse returns false are skipped. Valid ones are registered under
            // pluginInfo.name.
            for (int i = 0; i < plugins.length(); i++) {
                YdPluginInfo pluginInfo = new YdPluginInfo();
                if (pluginInfo.parse(plugins.optJSONObject(i))) {
                    YdPluginManager.getInstance().addPlugin(pluginInfo.name, pluginInfo);
                }
            }
        }
        // The silent download runs after every reply, even when the plugins array is missing.
        YdPluginManager.getInstance().silentdownloadPlugin();//下载插件

        JSONArray schemeArray = json.optJSONArray("scheme_white_list");
        // Each white list is rebuilt from scratch on every reply, so an absent array installs an
        // empty set and duplicate entries collapse.
        HashSet<String> schemeList = new HashSet<String>();
        if (schemeArray != null) {
            for (int i = 0; i < schemeArray.length(); i++) {
                schemeList.add(schemeArray.optString(i));
            }
        }
        AdGlobalConfig.getInstance().setSplashSchemeWhiteList(schemeList);

        JSONArray h5SchemeArray = json.optJSONArray("h5_white_list");
        HashSet<String> h5SchemeList = new HashSet<String>();
        if (h5SchemeArray != null) {
            for (int i = 0; i < h5SchemeArray.length(); i++) {
                h5SchemeList.add(h5SchemeArray.optString(i));
            }
        }
        GlobalConfig.getInstance().setH5SchemeWhiteList(h5SchemeList);

        //文章不喜欢时，提供列表id列表
        JSONArray docFeedbackReasonArray = json.optJSONArray("system_dislike_reasons");
        HashSet<String> docFeedbackReasonList = new HashSet<String>();
        if (docFeedbackReasonArray != null) {
            for (int i = 0; i < docFeedbackReasonArray.length(); i++) {
                String reason = docFeedbackReasonArray.optString(i);
                // Empty strings, including non-string items that optString turns into "", are
                // dropped before storing.
                if (!TextUtils.isEmpty(reason)) {
                    docFeedbackReasonList.add(reason);
                }
            }
        }
        GlobalConfig.getInstance().setDocFeedbackReasonList(docFeedbackReasonList);

        //刷新列表时，是否以实时的userid为准
        boolean enable_realtime_userid = json.optBoolean("enable_realtime_userid", false);
        // Defaults to false, so a reply without the key turns real-time userid off for all
        // BaseAPITask requests.
        BaseAPITask.setRealTimeUserId(enable_realtime_userid);

        JSONArray thirdServiceArray = json.optJSONArray("third_services");
        if (thirdServiceArray != null) {
            // The anonymous TypeToken subclass keeps the generic element type, so
            // JsonUtil.fromJson can build ThirdServiceBean items from the array's JSON text.
            Type targetType = new TypeToken<ArrayList<ThirdServiceBean>>() {
            }.getType();
            ArrayList<ThirdServiceBean> beans = (ArrayList<ThirdServiceBean>) JsonUtil.fromJson(thirdServiceArray.toString(), targetType);
            ThirdProcessHelper.addGroup(beans);
        }
        OldExperimentManager.getInstance().setCreateChannelGroupEnabled(json.optBoolean("ifolder", false));

        //签到奖励信息
        String coins = json.optString("checkin_prize");
        if (!TextUtils.isEmpty(coins)) {
            // The prize string is split on either an ASCII or a full-width comma, and it is
            // applied only when there are exactly seven parts. For example, "5,10,15,20,25,30,50"
            // sets the values of the first seven cached coins in order, saves them and notifies
            // listeners; any other count leaves the coins unchanged.
            String strs[] = coins.split("[,，]");
            if (strs.length == 7) {
                CoinCache coinCache = GlobalDataCache.getInstance().getCoinCache();
                List<Coin> coinItems = coinCache.getCoins();
                for (int i = 0; i < strs.length; i++) {
                    Coin coin = coinItems.get(i);
                    coin.setValue(strs[i]);
                }
                CoinCache.saveCoinData(strs);
                coinCache.notifyCoinChange();
            }
        }
        // enable_point is read with no explicit default, so an absent key disables coins.
        GlobalDataCache.getInstance().getCoinCache().setCoinEnabled(json.optBoolean("enable_point"));

        SchemeUtil.parseSupportApp(json.optJSONArray("hap_apps"));

        boolean reportAwardShow = json.optBoolean("enable_dislike_prize", false);
        updateUtil.setReportAwardShow(reportAwardShow);

        JSONObject safeModeArray = json.optJSONObject("android_safe_mode");
        // Safe mode is on only when android_safe_mode exists and its enable field is true.
        updateUtil.setSafetyMode(safeModeArray != null && safeModeArray.optBoolean("enable"));

        JSONArray jsonArray = json.optJSONArray("fm_category");
        if (jsonArray != null) {
            // The FM list is cleared and refilled only when fm_category is present; an absent
            // array keeps the old cards, and cards whose parse fails are dropped.
            if (updateUtil.getFmCategoryCardList().size() > 0) {
                updateUtil.getFmCategoryCardList().clear();
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                FMCategoryCard fmCategoryCard = new FMCategoryCard();
                if (fmCategoryCard.parse(jsonArray.optJSONObject(i))) {
                    updateUtil.getFmCategoryCardList().add(fmCategoryCard);
                }
            }
        }
        JSONObject groupConfig = json.optJSONObject("group_config");
        // When group_config is absent, scale ads are switched on directly; otherwise
        // OnlineConfigManager handles the object.
        if (groupConfig != null) {
            OnlineConfigManager.getInstance().parse(groupConfig);
        } else {
            GlobalConfig.getInstance().setScaleAdEnable(true);
        }

        // 推送弹窗展示次数
        CacheUtil.setCurrentShowPushDialogNumber(json.optInt("number_showpush_increase", 0));

        // 节日版本更换刷新头
        final JSONObject festivalRefreshImage = json.optJSONObject("festival_refresh_image");
        if (festivalRefreshImage != null) {
            // The builder's fields are set first, then commit is called, and downloadImages runs
            // on the committed config.
            FestivalRefreshHeaderConfig.getInstance()
                    .setImageUrl(JsonUtil.parseJSONString(festivalRefreshImage.optJSONArray("image_url")))
                    .setStartTime(festivalRefreshImage.optLong("startTime"))
                    .setEndTime(festivalRefreshImage.optLong("endTime"))
                    .setMaxShowCountOneDay(festivalRefreshImage.optInt("exposeCount"))
                    .setImageWidth(festivalRefreshImage.optInt("image_width"))
                    .setImageHeight(festivalRefreshImage.optInt("image_height"))
                    .commit().downloadImages();

        }
        //读取本地应用pop的配置
        final JSONObject localPopConfig = json.optJSONObject("local_pop_config");
        // Values are read here on the current thread, but everything except the photo wall url is
        // applied to LocalAppManager later, through a Runnable posted to the UI thread. The final
        // copies exist so that the Runnable can capture them.
        if (localPopConfig != null) {
            final int MAX_POP_COUNT = localPopConfig.optInt("pop_max_num", 0);//抽屉封包每个channel的弹窗最大次数
            final int continuousCloseMaxNum = localPopConfig.optInt("continuous_close_max_num", 0);//抽屉封包连续关闭弹框最大次数
            final String photoWallApkUrl = localPopConfig.optString("photo_wall_url");//照片墙地址
            LocalAppManager.getInstance().setPhotoWallUrl(photoWallApkUrl);
            PopConfig channelPopConfig = null;
            PopConfig docPopConfig = null;
            JSONObject boxConfig = localPopConfig.optJSONObject("box_config");
            // Each PopConfig stays null unless its box_config sub-object exists, and a null is
            // passed on to LocalAppManager as is.
            if (boxConfig != null) {
                //抽屉封包弹窗的分频配置
                JSONObject channelConfig = boxConfig.optJSONObject("channel");
                if (channelConfig != null) {
                    channelPopConfig = new Gson().fromJson(channelConfig.toString(), PopConfig.class);
                }

                JSONObject docConfig = boxConfig.optJSONObject("doc");
                if (docConfig != null) {
                    docPopConfig = new Gson().fromJson(docConfig.toString(), PopConfig.class);
                }
            }

            List<String> blackList = null;
            // The array read is channel_black_list; when it is absent, blackList stays null
            // instead of becoming an empty list.
            JSONArray whiteListConfig = localPopConfig.optJSONArray("channel_black_list");
            if (whiteListConfig != null) {
                int len = whiteListConfig.length();
                blackList = new ArrayList<>(len);
                for (int i = 0; i < len; i++) {
                    blackList.add(whiteListConfig.optString(i));
                }
            }

            boolean enableClose = localPopConfig.optBoolean("enable_close", false);
            // When enable_close is false, the stored continuous-close count is cleared right away,
            // before the UI-thread update runs.
            if (!enableClose) {
                GlobalConfig.getInstance().clearLocalDaoliuPopContinuousCloseNum();
            }
            final PopConfig finalChannelPop = channelPopConfig;
            final PopConfig finalDocPop = docPopConfig;
            final List<String> finalBlackList = blackList;
            ThreadUtils.post2UI(new Runnable() {
                @Override
                public void run() {
                    LocalAppManager localAppManager = LocalAppManager.getInstance();
                    localAppManager.setMaxPopNum(MAX_POP_COUNT);
                    localAppManager.setContinuousCloseMaxNum(continuousCloseMaxNum);
                    localAppManager.setChannelPopConfig(finalChannelPop);
                    localAppManager.setDocPopConfig(finalDocPop);
                    localAppManager.setLocalChannelBlackList(finalBlackList);
                    localAppManager.setEnableClose(enableClose);
                }
            });
        }

        JSONObject updatePopupCongfig = json.optJSONObject("app_popup_config");
        // popupFreq defaults to 1, and the start and end times are set only when validTime exists.
        // A missing app_popup_config clears the stored popup data with null.
        if (updatePopupCongfig != null) {
            UpdatePopupData updatePopupData = new UpdatePopupData();
            updatePopupData.setImageUrl(updatePopupCongfig.optString("image"))
                    .setConfigId(updatePopupCongfig.optString("config_id"))
                    .setFrequency(updatePopupCongfig.optInt("popupFreq", 1))
                    .setAction(updatePopupCongfig.optString("action"))
                    .setActionParams(updatePopupCongfig.optJSONObject("actionParams"));
            JSONObject validTime = updatePopupCongfig.optJSONObject("validTime");
            if (validTime != null) {
                updatePopupData.setStartTime(validTime.optLong("startTime"))
                        .setEndTime(validTime.optLong("endTime"));
            }
            UpdateFlagsUtil.getInstance().setUpdatePopupData(updatePopupData);
        } else {
            UpdateFlagsUtil.getInstance().setUpdatePopupData(null);
        }

        final JSONArray pushPopupConfig = json.optJSONArray("push_popup_config");
        // The push popup array is stored as JSON text; an absent array stores an empty string.
        if (pushPopupConfig != null) {
            UserConfig.getInstance().setPushConfigJson(pushPopupConfig.toString());
        } else {
            UserConfig.getInstance().setPushConfigJson("");
        }

        //是否真正使用 LoginPrivateDialogFragment
        if (json.has("is_check_pro")) {
            GlobalConfig.getInstance().setLoginPrivateAllow(json.optInt("is_check_pro", 1) == 1);
        }
    }
}
