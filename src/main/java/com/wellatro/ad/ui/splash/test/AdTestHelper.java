/*
 * Adds debug menu entries for splash-ad testing and runs the action tied to each entry key.
 * addTestItems fills a map from label to key, and performAction matches the chosen key to one of
 * these actions: drop local ad data, toggle the internal-test flag in GlobalConfig, open a dialog
 * that stores a debug city name, or fetch the launch-screen API. A fetch times its round trip
 * through mStartTime. On success it writes the splash, PTR and blossom results into their stores,
 * and in both outcomes it shows the elapsed time in a toast.
 */
package com.wellatro.ad.ui.splash.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.wellatro.ad.R;
import com.wellatro.ad.api.misc.GetLaunchSplashAdsApi;
import com.wellatro.ad.db.BlossomDbORMUtil;
import com.wellatro.ad.db.FloatingDbORMUtil;
import com.wellatro.ad.db.PTRDbORMUtil;
import com.wellatro.ad.ui.blossoms.BlossomHelper;
import com.wellatro.ad.ui.ptr.PTRHelper;
import com.wellatro.ad.util.SplashScreenDbUtil;
import com.wellatro.news.arouter.ARouterWrapper;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.util.LocationUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

public class AdTestHelper {
    private final Activity mActivity;
    private long mStartTime;

    public AdTestHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * Keys are display labels and values are either action keys for performAction or activity
     * class names. The internal-test label has the current flag state appended, ON or OFF, so it
     * reflects the state at the moment the map is built.
     */
    public static void addTestItems(@Nullable Map<String, String> itemList) {
        if (itemList == null) {
            return;
        }
        itemList.put("Fetch Launch Screen", "launchScreenApi");
        itemList.put("use Internal Ad Test" + (getInternalTest() ? "ON" : "OFF"), "internalAdTest");
        itemList.put("Show local Launch Screen", InternalLaunchScreenActivity.class.getName());
        itemList.put("Drop all local Launch Screen data", "drop data");
        itemList.put("Fetch 'test' Launch Screen", "launchScreenApiTest");
        itemList.put("Set Ad location", "ad location");
        itemList.put("Drop all Floating Ads data", "drop floating data");
        itemList.put("Show local Floating Ad", "com.wellatro.ad.ui.feed.test.InternalFloaingAdActivity");
    }

    /**
     * Returns true only for the keys handled below. Any other value, including the activity class
     * names added by addTestItems, returns false.
     */
    public boolean performAction(String item) {
        // This is the only key compared case-insensitively. It toggles the flag.
        if ("internalAdTest".equalsIgnoreCase(item)) {
            setInternalTest(!getInternalTest());
            return true;
        } else if ("drop data".equals(item)) {
            // Clears splash images and data, PTR data and blossom data. Floating ad data has its
            // own key and is not touched here.
            SplashScreenDbUtil.dropAllLocalImagesAndSplashDBData();
            PTRDbORMUtil.dropAllData();
            BlossomDbORMUtil.dropAllBlossom();
            return true;
        } else if ("launchScreenApi".equals(item) || "launchScreenApiTest".equals(item)) {
            // The test variant drops local splash data first and then requests with the app id
            // test. The plain variant passes null, so fetchLaunchScreen skips setAppId.
            if ("launchScreenApiTest".equals(item)) {
                SplashScreenDbUtil.dropAllLocalImagesAndSplashDBData();
            }
            fetchLaunchScreen("launchScreenApiTest".equals(item) ? "test" : null);
            return true;
        } else if ("ad location".equals(item)) {
            showLocationDialog();
            return true;
        } else if ("drop floating data".equals(item)) {
            FloatingDbORMUtil.getInstance().dropAllData();
            return true;
        }
        return false;
    }

    private void showLocationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle("输入广告请求及报告位置");
        final View v = LayoutInflater.from(mActivity).inflate(R.layout.ad_test_location_dialog, null);
        builder.setView(v);
        final EditText locationEditText = (EditText) v.findViewById(R.id.location_test);
        // The field is pre-filled with the stored debug city name, decoded as UTF-8 URL text. An
        // empty stored name leaves the field blank.
        String cityName = LocationUtils.getDebugCityName();
        if (!TextUtils.isEmpty(cityName)) {
            try {
                locationEditText.setText(URLDecoder.decode(cityName, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int btn) {
                // The trimmed input is saved on confirm, and an empty field saves an empty string.
                // The cancel button has no listener and saves nothing.
                String text = locationEditText.getText().toString().trim();
                LocationUtils.setDebugCityName(text);
            }
        });
        builder.setNegativeButton("取消", null).show();
    }

    private void fetchLaunchScreen(String appId) {
        final GetLaunchSplashAdsApi api = new GetLaunchSplashAdsApi(new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                // Elapsed time is measured from mStartTime, which is set just before dispatch()
                // is called.
                long diffTime = System.currentTimeMillis() - mStartTime;
                // Both the task result and the API result must be successful. Otherwise only the
                // failure timing is shown, and none of the stores are updated.
                if (task.getResult().isSuccessful() && ((GetLaunchSplashAdsApi) task).getAPIResult().isSuccessful()) {
                    showDebugMessage("Fetch API response time(success) = " + diffTime + "ms");

                    SplashScreenDbUtil.updateSplashScreenDB(((GetLaunchSplashAdsApi) task).getResults());
                    PTRHelper.initPTRMeta(((GetLaunchSplashAdsApi) task).getPtrList());
                    BlossomHelper.updateBlossomConfig(((GetLaunchSplashAdsApi) task).getBlosoomConfigs());
                    // After the stores are refreshed, this routes to the global service path with
                    // service_type 30.
                    ARouterWrapper.getInstance().build("/m/globalservice")
                            .withInt("service_type", 30).navigation();
                } else {
                    showDebugMessage("Fetch API response time(failed) = " + diffTime + "ms");
                }
            }

            @Override
            public void onCancel() {
            }
        });
        api.setParams();
        if (!TextUtils.isEmpty(appId)) {
            api.setAppId(appId);
        }
        // mStartTime is set after the parameters are built, so the measured time runs from
        // dispatch to completion. A second fetch that starts before the first finishes overwrites
        // it, and the first result then reports a shorter time.
        mStartTime = System.currentTimeMillis();
        api.dispatch();
    }

    private void showDebugMessage(String message) {
        ToastUtils.showLong(mActivity, message);
    }

    private static void setInternalTest(boolean internalTest) {
        GlobalConfig.getInstance().setAdInternalTest(internalTest);
    }

    private static boolean getInternalTest() {
        return GlobalConfig.getInstance().getAdInternalTest();
    }
}
