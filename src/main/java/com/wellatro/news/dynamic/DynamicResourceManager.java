/*
 * Asks a server for the latest Chameleon template version and supplies the downloader that fetches
 * template files. checkChameleonTemplateUpdate runs only when the online ChameleonConfig switch is
 * on. It sends the current local version, and when the reply holds a download URL and a cpv it
 * passes a RemoteChameleonVersionInfo to ResourceManager.checkUpdate. The download field adapts
 * YDDownloadManager to IChameleonDownload and reports each outcome to two listeners: the caller's
 * listener first, then the optional app-level listener. Both listener fields are shared state on
 * the singleton, and each setter call replaces the listener set before it.
 */
package com.wellatro.news.dynamic;

import android.text.TextUtils;

import com.wellatro.apidatasource.api.app.ClientApi;
import com.wellatro.chameleon.control.ResourceManager;
import com.wellatro.chameleon.control.version.IChameleonDownload;
import com.wellatro.chameleon.control.version.RemoteChameleonVersionInfo;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.config.ChameleonConfig;
import com.wellatro.news.config.OnlineConfigManager;
import com.wellatro.yddownload.download.DownloadEntityBuilder;
import com.wellatro.yddownload.download.YDDownloadManager;
import com.wellatro.yddownload.download.YDDownloadSimpleListener;

import java.io.File;

import org.json.JSONObject;

public class DynamicResourceManager {

    /**
     * Declared volatile so the double-checked locking in getInstance never hands another thread a
     * reference to an object that is only partly built.
     */
    private static volatile DynamicResourceManager instance;

    private IUpdateResponseListener updateResponseListener;
    private IDownloadResourceListener downloadResourceListener;

    private DynamicResourceManager() {

    }

    public static DynamicResourceManager getInstance() {
        if (instance == null) {
            synchronized (DynamicResourceManager.class) {
                // This second check stops two threads that both passed the outer check from
                // creating two instances.
                if (instance == null) {
                    instance = new DynamicResourceManager();
                }
            }
        }
        return instance;
    }

    public void setUpdateResponseListener(IUpdateResponseListener updateResponseListener) {
        this.updateResponseListener = updateResponseListener;
    }

    public void setDownloadResourceListener(IDownloadResourceListener downloadResourceListener) {
        this.downloadResourceListener = downloadResourceListener;
    }

    /**
     * Returns without any request when the Chameleon switch is off, so the update listener gets no
     * callback in that case. The first argument is passed through unchanged, and the errors go
     * through the dispatcher's default retry handler before they reach the error callback.
     */
    public void checkChameleonTemplateUpdate() {
        ChameleonConfig config = OnlineConfigManager.getInstance().getConfig(ChameleonConfig.class);
        if (!config.isChameleonOpen()) {
            return;
        }
        ApiGenerator.createApi(ClientApi.class).getClientCpv("026400", CommonBusinessModule.getInstance().getOEMAppId(),
                ResourceManager.getInstance().getCurrentVersion())
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                .subscribe(jsonObject -> {
                    // A null response or a missing "result" object ends handling quietly, and
                    // onSuccess is not called.
                    if (jsonObject == null) {
                        return;
                    }
                    JSONObject result = jsonObject.optJSONObject("result");
                    if (result == null) return;
                    String md5 = result.optString("md5");
                    String cpv = result.optString("cpv");
                    String download_url = result.optString("download_url");
                    // Both the URL and the cpv must be non-empty, but md5 is not checked. For
                    // example, a result with a cpv and an empty download_url skips checkUpdate,
                    // yet it still reaches onSuccess below.
                    if (!TextUtils.isEmpty(download_url) && !TextUtils.isEmpty(cpv)) {
                        RemoteChameleonVersionInfo remote = new RemoteChameleonVersionInfo(download_url, cpv, md5);
                        ResourceManager.getInstance().checkUpdate(remote);
                    }
                    // Fires for every response that has a "result" object, whether or not an
                    // update was started.
                    if (updateResponseListener != null) {
                        updateResponseListener.onSuccess(jsonObject);
                    }
                }, throwable -> {
                    if (updateResponseListener != null) {
                        updateResponseListener.onError(throwable);
                    }
                });
    }

    /**
     * 为 Chameleon 提供一个下载模板资源的方法
     */
    private IChameleonDownload download = new IChameleonDownload() {

        // localPath is used as the entity name with absolutePath(true), so the file is written
        // where Chameleon asked. The listener is final because the anonymous callbacks capture it.
        @Override
        public void download(String url, String localPath, final DownloadListener listener) {
            YDDownloadManager.Companion.getInstance().addTask(new DownloadEntityBuilder()
                            .setUrl(url)
                            .setName(localPath)
                            .absolutePath(true)
                            .build(),
                    new YDDownloadSimpleListener() {
                        @Override
                        public void onFinish(String url, File file) {
                            // Chameleon's own listener is told first. The app-level listener is
                            // read at callback time, so the listener set most recently is the one
                            // that gets notified.
                            listener.onSuccess();
                            if (downloadResourceListener != null) {
                                downloadResourceListener.onSuccess(url, file);
                            }
                        }

                        @Override
                        public void onError(String url, String msg) {
                            listener.onFail();
                            if (downloadResourceListener != null) {
                                downloadResourceListener.onError(url, msg);
                            }
                        }
                    });
        }
    };

    /**
     * Returns the same adapter object on every call.
     */
    public IChameleonDownload getChameleonResourceDownload() {
        return download;
    }

    public interface IUpdateResponseListener {
        void onSuccess(JSONObject response);

        void onError(Throwable throwable);
    }

    public interface IDownloadResourceListener {
        void onSuccess(String url, File file);

        void onError(String url, String msg);
    }
}
