/*
 * Bridges a WebView page and native code in both directions. Outgoing calls build "javascript:"
 * URLs from a function name plus JSON-quoted arguments and load them into the WebView. Incoming
 * commands arrive as a JSON object whose "Enable" value, compared without case, selects one native
 * action, such as opening a screen, launching an app, logging out or returning a result to the
 * calling activity. Download progress travels as system broadcasts built by the two send methods.
 * dispatchDownloadCallback then routes a received bundle to one of the shared static handlers by
 * its DownloadType marker.
 */
package app.download2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.Entrance.CloudEntrance;
import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.Entrance.Plugin;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cloud3.vo.CloudNoteBook;
import com.torbedor.iReader.fileDownload.FileProperty;
import com.torbedor.iReader.online.JavascriptAction;
import com.torbedor.iReader.online.ui.CustomWebView;
import com.torbedor.iReader.plugin.PluginFactory;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.plugin.dync.PluginRouter;
import com.torbedor.iReader.sign.SignController;
import com.torbedor.iReader.tools.ApkInstaller;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.AbsDownloadWebView;
import com.torbedor.iReader.uploadicon.AvatarUploadManager;
import com.torbedor.iReader.uploadicon.UploadIconHelper;

import app.ranking.RankingManager;

import org.json.JSONObject;

public class WebJsBridge {

    /**
     * Shared handlers used by dispatchDownloadCallback: downloadCallback receives bundles marked
     * DownloadType 1, and webCallback receives all others.
     */
    public static final DownloadCommandHandler webCallback = new DownloadCommandHandler();
    public static final OrderHandler taskCallback = new OrderHandler();
    public static final CartoonChapter downloadCallback = new CartoonChapter();
    public static final AccountSafeHelper bookCallback = new AccountSafeHelper();
    protected static long lastClickTime = 0;
    public static final long DELAY_MS = 500;


    public static final String buildApkReportUrl(String str) {
        return URL.URL_APKREPORT_DOWNLOAD_INFO + "?macAddress=" + DeviceInfor.getLocalMacAddress();
    }

    /**
     * Runs a global JavaScript function with one string argument, and an empty command is ignored;
     * for example, command onDone with data ok loads javascript:onDone("ok").
     */
    public static final void callJsFunction(WebView webView, String command, String data) {
        if (StringUtil.isEmpty(command))
            return;
        webView.loadUrl("javascript:" + command + "(" + jsString(data) + ")");
    }

    /**
     * Turns any value into a JavaScript string literal: JSONObject.quote wraps it in double quotes
     * and escapes quotes, backslashes and control characters, so a"b becomes "a\"b". A null value
     * becomes the text null, quoted.
     */
    private static String jsString(String value) {
        return JSONObject.quote(String.valueOf(value));
    }

    /**
     * Same as callJsFunction but with two quoted string arguments, and the full URL is logged
     * before it is loaded.
     */
    public static final void callJsCallback(WebView webView, String command, String name, String str1) {
        if (StringUtil.isEmpty(command))
            return;
        String url = "javascript:" + command + "(" + jsString(name) + "," + jsString(str1) + ")";
        LOG.I("LOG", "onJSCallBackServer:" + url);
        webView.loadUrl(url);
    }

    /**
     * The integer is written unquoted as a JavaScript number, so code 3 and data x give
     * javascript:command(3,"x").
     */
    public static final void callJsFunctionWithInt(WebView webView, String command, int code, String data) {
        if (StringUtil.isEmpty(command))
            return;
        webView.loadUrl("javascript:" + command + "(" + code + "," + jsString(data) + ")");
    }

    /**
     * A null activity is ignored. runOnUiThread runs the task at once when called on the UI thread
     * and otherwise queues it there, so callers on any thread may use this.
     */
    public static final void startActivityForResultOnUi(Activity activity, String url, Class clazz, int requestCode) {
        if (activity == null)
            return;
        activity.runOnUiThread(new ActivityStartTask( activity, clazz, url, requestCode));
    }

    /**
     * The function name is fixed here, so there is no empty-command check as in the other callers.
     */
    public static final void callClientUnClock(WebView webView) {
        webView.loadUrl("javascript:clientUnClock()");
    }

    /**
     * Dispatches one command from the page. The "Enable" value picks the branch; it defaults to an
     * empty string, which matches no branch. Every comparison ignores case. The branches wrapped
     * in try log or swallow their own exceptions instead of passing them to the caller.
     */
    public static final void handleJsCommand(final Activity activity, final AbsDownloadWebView webView, JSONObject json) {
        if (json == null)
            return;
        String enable = json.optString("Enable", "");
        // Branches that only return, such as exp, lbs and Experience, accept the command and do
        // nothing.
        if (enable.equalsIgnoreCase("exp")) { // 体验
            return;
        } else if (enable.equalsIgnoreCase("app")) {
            try {
                String packageName = json.optString("packageName", "");
                String install = json.optString("install", "");
                if (TextUtils.isEmpty(packageName)) {
                    return;
                }
                // An installed package is launched directly. Otherwise the Url is opened in a
                // browser only when install is "1"; any other value leaves the command without
                // effect, and a missing packageName ends the branch early.
                if (ApkInstaller.isAppInstalled(APP.getAppContext(), packageName)) {
                    ApkInstaller.launchApp(APP.getAppContext(), packageName);
                } else {
                    if (install.equalsIgnoreCase("1")) {
                        String url = json.optString("Url", "");
                        if (TextUtils.isEmpty(url))
                            return;
                        APP.openURLByBrowser(url);
                    }
                }
            } catch (Exception e) {
                return;
            }
            return;
        } else if (enable.equalsIgnoreCase("soft")) { // 应用市场
            OnlineLauncher.openWeb(activity, URL.URL_MARKET, true);
            return;
        } else if (enable.equalsIgnoreCase("lbs")) {
            return;
        } else if (enable.equalsIgnoreCase("download")) { // 下载管理
            Plugin.startDownload(activity, null);
            return;
        } else if (enable.equalsIgnoreCase("cloudshelf")) { // 云书架
            CloudEntrance.openCloudFragment(activity);
            return;
        } else if (enable.equalsIgnoreCase("cloudnote")) { // 云笔记
            CloudEntrance.openCloudNotes(activity);
            return;
        } else if (enable.equalsIgnoreCase("upfile")) { // 上传头像
            // optString without a default yields an empty string when uploadUrl is absent, and
            // that value is passed on unchanged.
            UploadIconHelper.startUpload(activity, json.optString("uploadUrl"));
            return;
        } else if (enable.equalsIgnoreCase("Experience")) {
            return;
        } else if (enable.equalsIgnoreCase("telephone")) {
            try {
                // getJSONObject throws when telephoneData is missing or not an object, which lands
                // in the catch and shows the no-phone toast. A present object without a phone
                // gives an empty number to the dialog's DialPhoneListener.
                String tele = json.getJSONObject("telephoneData").optString("phone");
                APP.showDialog(APP.getString(R.string.movie_telphone), APP.getString(R.string.do_telephone),
                        R.array.tel_alert_btn, new DialPhoneListener( tele, activity), null);
            } catch (Exception e) {
                APP.showToast(R.string.telphone_null);
            }
            return;
        } else if (enable.equalsIgnoreCase("timeout")) { // 超时
            try {
                // Only a CustomWebView exposes a fragment, so other views make this a no-op, and
                // onTimeout(true) reaches the fragment only when one is attached.
                if (webView instanceof CustomWebView) {
                    CustomWebView customWebView = ((CustomWebView) webView);
                    JavascriptAction.WebFragment action = customWebView.getFragment();
                    if (action != null) {
                        action.onTimeout(true);
                    }
                }
            } catch (Exception e) {
                LOG.e(e);
            }
            return;
        } else if (enable.equalsIgnoreCase("User")) { // 用户
            String action = json.optString("Action");
            if (!StringUtil.isBlank(action)) {
                // Logout also finishes the hosting activity when one was given. StatusChanges only
                // resyncs rankings for the account, and any other action is ignored.
                if (action.equalsIgnoreCase("logout")) {
                    Account.getInstance().logout();
                    if (activity != null) {
                        activity.finish();
                    }
                    return;
                } else if (action.equalsIgnoreCase("StatusChanges")) {
                    RankingManager.getInstance().syncRankingForAccount();
                    return;
                }
            }
            return;
        } else if (enable.equalsIgnoreCase("search")) { // 搜书
            try {
                String action = json.optString("Action");
                if (!StringUtil.isBlank(action)) {
                    // Only the result action is handled: the raw Data string goes to the search
                    // plugin in a bundle tagged searchResult.
                    if (action.equalsIgnoreCase("result")) {
                        String jstr = json.optString("Data");
                        Bundle bundle = new Bundle();
                        bundle.putString("action", "searchResult");
                        bundle.putString("data", jstr);
                        PluginFactory.launchSearchPlugin(activity, bundle, 4);
                    }
                }
            } catch (Exception e) {
                LOG.e(e);
            }
            return;
        } else if (enable.equalsIgnoreCase("pageIdentify")) { // 页面控制
            String action = json.optString("Action");
            if (!StringUtil.isBlank(action)) {
                if (action.equalsIgnoreCase("helpcenter")) {
                    if (activity != null) {
                        // The refresh is posted through the application handler instead of running
                        // here, and only when an activity was supplied.
                        IreaderApplication.getInstance().getHandler().post(new WebViewRefreshTask(webView));
                    }
                }
            }
            return;
        } else if (enable.equalsIgnoreCase("Sign")) {
            // optBoolean yields false for a missing Signed, in which case nothing happens.
            Boolean signed = json.optBoolean("Signed", false);
            if (signed) { // 签到完成
                SignController.getInstance().requestSignIfNeeded();
                return;
            }
        } else if (enable.equalsIgnoreCase("Movie")) { // 电影
            try {
                // With MovieData present, this branch ends the activity with a result. The ids are
                // sent only when all three are positive, and optLong gives 0 for a missing one, so
                // a partial selection returns RESULT_OK without extras. mpid travels under the
                // scheduleid key.
                JSONObject oj_data = json.optJSONObject("MovieData");
                if (oj_data != null) {
                    Long cinemaid = oj_data.optLong("cinemaid");
                    Long roomid = oj_data.optLong("roomid");
                    Long mpid = oj_data.optLong("mpid");
                    if (cinemaid > 0 && roomid > 0 && mpid > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("cinemaid", cinemaid);
                        intent.putExtra("roomid", roomid);
                        intent.putExtra("scheduleid", mpid);
                        activity.setResult(Activity.RESULT_OK, intent);
                    } else {
                        activity.setResult(Activity.RESULT_OK);
                    }
                    activity.finish();
                    Util.overridePendingTransition(activity, R.anim.push_right_in,
                            R.anim.push_right_out);

                } else { //启动电影插件
                    String action = json.optString("Action");
                    String dataString = json.optString("Data");

                    // An empty or malformed Data string makes this constructor throw
                    // JSONException, caught below, so the movie screen is not opened.
                    JSONObject dataObject = new JSONObject(dataString);
                    int cityId = dataObject.optInt("cityId");
                    int movieId = dataObject.optInt("movieId");
                    long cinemaId = dataObject.optLong("cinemaId");
                    int roomId = dataObject.optInt("roomId");
                    String scheduleId = dataObject.optString("scheduledId");

                    // pageType stays -1 for any action other than Season (2) or SeatSelection (3).
                    int pageType = -1;
                    if (action.equalsIgnoreCase("Season"))
                        pageType = 2;
                    else if (action.equalsIgnoreCase("SeatSelection"))
                        pageType = 3;

                    // The plugin is loaded first, then the activity class is looked up by name
                    // through the application class loader. If the class cannot be found,
                    // loadClass throws and the Throwable catch only logs it.
                    PluginManager.loadDiffPlugin("pluginwebdiff_movie");
                    Class<?> cls  = IreaderApplication.getInstance().getClassLoader().loadClass("com.torbedor.iReader.movie.ui.activity.MovieActivity");
                    Intent intent = new Intent();
                    intent.putExtra("movie_id", movieId);
                    intent.putExtra("page_type", pageType);
                    intent.putExtra("city_id", cityId);
                    intent.putExtra("cinema_id", cinemaId);
                    intent.putExtra("room_id",roomId);
                    intent.putExtra("scheduele_id",scheduleId);
                    // The launch and its transition use the current activity reported by APP, not
                    // the activity parameter.
                    intent.setClass(APP.getCurrActivity(), cls);
                    APP.getCurrActivity().startActivity(intent);
                    Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
                }
            } catch (Throwable e) {
                LOG.e(e);
            }
            return;
        }else if(enable.equalsIgnoreCase("Location")){
            String callBackJs = json.optString("Callback");
            onLocationCallback(activity, webView, callBackJs);
        }else if(enable.equalsIgnoreCase("AvatarFrame")){
            String avatarFrame = json.optString("AvatarFrameData");
            AvatarUploadManager.getInstance().setAvatarFrame(avatarFrame);
        }else{
            if(enable.equalsIgnoreCase("getBookShelfIds")){
                if(webView != null) {
                    String callBack = json.optString("Callback");
                    // The lookup runs later in WebViewJsCallTask, posted to the application
                    // handler with the page's Callback name; a null webView skips it.
                    IreaderApplication.getInstance().getHandler().post(new WebViewJsCallTask(webView, callBack));
                }
            }else if(enable.equalsIgnoreCase("cloudNoteDetail")){
                if(activity != null) {
                    // Only the note id is filled in before the object is passed as the
                    // serializable NoteBook argument of the note list page.
                    CloudNoteBook n = new CloudNoteBook();
                    n.id = json.optString("Id");
                    Bundle b = new Bundle();
                    b.putSerializable("NoteBook",n);
                    PluginRouter.startPage(APP.getCurrActivity(), PluginRouter.pageUrl("BookNoteListFragment"), b, 5, false);
                    Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
                }
            }else if(enable.equalsIgnoreCase("booklist")){
                String action = json.optString("Action");
                // Data must be a JSON object, and bookListId defaults to an empty string when
                // absent.
                if("BookListDetail".equals(action) && json.optJSONObject("Data") != null){
                    String bookListId = json.optJSONObject("Data").optString("bookListId");
                    PluginRely.startBookListDetail(activity, bookListId);
                }
                return;
            }
        }
    }

    private static void onLocationCallback(Activity activity, WebView webView, final String jsFunction){
    }

    public static final void doNothing(JSONObject jsonDataFromJS) {
        return;
    }

    /**
     * Maps a numeric state to a download action and broadcasts it with the book id: 0 Cancel, -1
     * Error, -2 Start, 1 Change, 2 Pause, 3 Wait, 4 Finish. Any other state keeps the Cancel
     * default.
     */
    public static final void sendDownloadBroadcast(int bookId, int state,
                                             float percent) {
        Bundle bundle = new Bundle();
        bundle.putInt("bookid", bookId);
        String action = "com.torbedor.iReader.download.Cancel";
        switch (state) {
            case 0:
                action = "com.torbedor.iReader.download.Cancel";
                break;
            case -1:
                action = "com.torbedor.iReader.download.Error";
                break;
            case -2:
                action = "com.torbedor.iReader.download.Start";
                break;
            case 1:
                action = "com.torbedor.iReader.download.Change";
                // Only the Change broadcast carries the percent; the argument is ignored for all
                // other states.
                bundle.putFloat("percent", percent);
                break;
            case 2:
                action = "com.torbedor.iReader.download.Pause";
                break;
            case 4:
                action = "com.torbedor.iReader.download.Finish";
                break;
            case 3:
                action = "com.torbedor.iReader.download.Wait";
                break;
        }
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtras(bundle);
        APP.getAppContext().sendBroadcast(intent);
    }

    public static final void sendDownloadStateBroadcast(FileProperty file, int state) {
        // Only files of type 6 with params set, and only while an application context exists,
        // produce a broadcast.
        if (file == null || file.params == null)
            return;
        if (file.type != 6)
            return;
        if (APP.getAppContext() == null)
            return;
        Bundle bundle = new Bundle();
        // This marker makes dispatchDownloadCallback hand these bundles to downloadCallback
        // instead of webCallback.
        bundle.putInt("DownloadType", 1);
        bundle.putString("FileName", file.fileName);
        // States not listed below, and a state 4 whose status is not listed, keep this Error
        // action.
        String action = "com.torbedor.iReader.download.Error";
        switch (state) {
            case 4:
                // State 4 reads the current download status and maps it with the same codes as
                // sendDownloadBroadcast; for example, status 2 sends Pause with no percent.
                switch (file.downloadInfo.status) {
                    case 1:
                        action = "com.torbedor.iReader.download.Change";
                        bundle.putFloat("percent", (float) file.downloadInfo.progress);
                        break;
                    case 0:
                        action = "com.torbedor.iReader.download.Cancel";
                        break;
                    case 3:
                        action = "com.torbedor.iReader.download.Wait";
                        break;
                    case 2:
                        action = "com.torbedor.iReader.download.Pause";
                        break;
                    case 4:
                        action = "com.torbedor.iReader.download.Finish";
                        break;
                }
                break;
            case 3://更新状态
                action = "com.torbedor.iReader.download.Change";
                bundle.putFloat("percent", (float) file.downloadInfo.progress);
                break;
            case 5://删除
                action = "com.torbedor.iReader.download.Cancel";
                // A delete also reports the package name, read from file.appInfo.
                bundle.putString("PackageName", file.appInfo.getPackageName());
                break;
        }
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtras(bundle);
        APP.getAppContext().sendBroadcast(intent);
    }

    /**
     * A null webView or a null bundle drops the event.
     */
    public static final void dispatchDownloadCallback(CustomWebView webView, String command, Bundle bundle) {
        if (webView == null)
            return;
        if (bundle == null)
            return;
        // Bundles from sendDownloadBroadcast carry no DownloadType, so getInt returns the default
        // 0 and they go to webCallback.
        int type = bundle.getInt("DownloadType", 0);
        // DownloadType 1 marks the state broadcasts sent by sendDownloadStateBroadcast
        if (type == 1) {
            downloadCallback.notifyDownloadStatus(webView, command, bundle);
        } else {
            webCallback.notifyDownloadStatus(webView, command, bundle);
        }
    }

}
