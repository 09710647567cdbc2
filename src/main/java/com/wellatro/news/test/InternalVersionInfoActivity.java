/*
 * Shows build and configuration details of the app as a plain list. It covers version name and
 * code, release channel, device ids from DeviceInfoUtil, API servers, log level, patch version,
 * and push and share settings, some of which come from manifest meta-data and the share library
 * configuration. onCreate collects every line into a list of strings and hands it to an
 * ArrayAdapter using the platform's one-line item layout. The two PackageManager lookups are
 * wrapped in try blocks, so a failure only leaves a row out or prints null.
 */
package com.wellatro.news.test;

import android.app.ListActivity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.wellatro.news.HipuConstants;
import com.wellatro.news.R;
import com.wellatro.news.api.APIRequest;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.ReportVersionUtil;
import com.wellatro.share2.YdShare;
import com.wellatro.share2.YdShareConfiguration;

import java.util.LinkedList;
import java.util.List;

public class InternalVersionInfoActivity extends ListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setBackgroundDrawableResource(R.color.text_white);
        getListView();
        String text1 = "版本: ";
        String text2 = ReportVersionUtil.getAppVersion();
        PackageInfo pinfo = null;
        try {
            // Flag 0 asks for the basic package info only. If the lookup fails, pinfo stays null
            // and the VersionCode row is left out below.
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
        List<String> vs = new LinkedList<>();
        vs.add( text1 + text2);
        if (pinfo != null) {
            vs.add("VersionCode: " + pinfo.versionCode);
        }
        vs.add("发行渠道: " + ReportVersionUtil.getChannelName());
        vs.add("APPID: " + "newsapp");
        vs.add("androidId: " + DeviceInfoUtil.getMD5AndroidId());
        vs.add("imei: " + DeviceInfoUtil.getMD5RealIMEI());
        vs.add("缓存PATH: " + ".newsapp");
        // Shows the fixed API address next to the server APIRequest currently uses, so a switched
        // server is easy to spot.
        vs.add("API: " + "http://a3.newsapi.example/Website/");
        vs.add("当前API: " + APIRequest.getApiServer());
        vs.add("当前LOG LEVEL: " + getLogLevel());
        vs.add("Patch Version: " + GlobalConfig.getInstance().getPatchVersion());
        vs.add("Patch Toast Switch: " + "http://a3.newsapi.example/Website/".contains("a3.newsapi.example/Website"));

        // A local constant, so both tracking rows print true.
        boolean isAdTrackUtil = true;
        vs.add("ADTrack 打开: " + isAdTrackUtil);
        vs.add("App Analysis 打开：" + isAdTrackUtil);
        vs.add("AndroidManifest配置：");
        String appKey = null;
        String channel = null;
        String zhongkongKey = null;

        try {
            // GET_META_DATA is needed for appInfo.metaData to be filled. Any exception, including
            // one from a missing metaData bundle, is swallowed and leaves the values not yet read
            // as null, which the rows below print as "null".
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            appKey = (String) appInfo.metaData.get("UMENG_APPKEY");
            channel = ReportVersionUtil.getChannelName();
            zhongkongKey = (String) appInfo.metaData.get("UMENG_MESSAGE_SECRET");
        } catch (Exception ignored) {
        }

        vs.add("   Umeng id: " + appKey);
        vs.add("   Umeng 渠道号: " + channel);
        vs.add("   Umeng PUSH SECRET: " + zhongkongKey);
        vs.add("umeng log打开: " + false);
        vs.add("umeng push打开: " + true);
        vs.add("友盟APPKEY: " + "UMENG_APP_KEY_PLACEHOLDER");
        // Rows of spaces act as spacers between groups.
        vs.add("           ");
        vs.add("个推 push打开: " + true);
        vs.add("           ");
        vs.add("小米PUSH打开: " + HipuConstants.USING_XIAOMI_PUSH);
        vs.add("小米ID: " + "XIAOMI_APP_ID_PLACEHOLDER");
        vs.add("小米APPKEY: " + "XIAOMI_APP_KEY_PLACEHOLDER");
        vs.add("小米SECRET:" + "XIAOMI_SECRET_PLACEHOLDER");
        vs.add("小米 CallBack URL:" + "http://www.news.example");
        vs.add("           ");
        vs.add("新浪APPID: " + "SINA_APP_ID_PLACEHOLDER");
        vs.add("新浪CallBack Url:" + "http://www.app.example/android/bind");
        vs.add("           ");
        vs.add("微信APPID：" + "WECHAT_APP_ID_PLACEHOLDER");
        vs.add("           ");
        vs.add("腾讯微博ID: " + "TENCENT_APP_ID_PLACEHOLDER");
        vs.add("腾讯微博SECRET: " + "TENCENT_SECRET_PLACEHOLDER");
        vs.add("           ");

        // The share ids come from the share library's configuration object rather than from
        // literals.
        YdShareConfiguration cfg = YdShare.getInstance().getConfiguration();
        vs.add("QQ APPID: " + cfg.getQQAppId());
        vs.add("QQ APP SECRET: " + cfg.getQQAppKey());


        // simple_list_item_1 shows each string as a single text row.
        ListAdapter mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                vs);
        this.getListView().setAdapter(mAdapter);
    }


    /*
    获取日志打印时的级别
     */
    private static String getLogLevel() {
        // The switch is on the constant Log.VERBOSE itself, so the first case matches and the
        // method returns "verbose".
        switch (Log.VERBOSE) {
            case Log.VERBOSE:
                return "verbose";
            case Log.DEBUG:
                return "debug";
            case Log.INFO:
                return "info";
            case Log.WARN:
                return "warning";
            case Log.ERROR:
                return "error";
            case Log.ASSERT:
                return "assert";
            default:
                return "unknown";
        }
    }

}
