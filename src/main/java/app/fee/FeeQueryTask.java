/*
 * Looks up playback or purchase access for one PurchaseTask and reports the outcome through
 * FeeManager, keyed by the task's key. run either answers from the asset cache or posts a fee
 * query whose body FeeUrlBuilder builds; FeeQueryListener hands the reply back to
 * handleFeeResponse. That method parses a ClubFeeBean and, depending on the returned status and
 * the task status, does one of four things: it reports success, reports an error, finishes the
 * task, or fetches the order page through requestOrder. The order page reply goes through
 * OrderRequestListener to FeeManager.onOrderResponse.
 */
package app.fee;

import android.text.TextUtils;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.core.download.logic.DownloadManager2;
import com.torbedor.iReader.exception.JSONCodeException;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.ChapterJsonUtil;
import com.torbedor.iReader.voice.entity.AlbumAssetBean;
import com.torbedor.iReader.voice.entity.ClubFeeBean;
import com.torbedor.net.HttpRequest;
import autobuy.AutoBuySettings;

import org.json.JSONException;
import org.json.JSONObject;

public class FeeQueryTask implements Runnable {

    public static final int RESULT_PENDING = 0;
    public static final int RESULT_OK = 1;
    public static final int RETRY_NONE = 0;
    public static final int RETRY_ONCE = 1;
    public static final int RETRY_LIMIT = 1;
    public static final String FROM_BATCH = "batch";
    public static final String FROM_SINGLE = "single";


    /**
     * Task being queried. run and requestOrder read it; handleFeeResponse works on the task passed
     * in, which FeeQueryListener takes from this field.
     */
    PurchaseTask task;

    public FeeQueryTask(PurchaseTask task) {
        this.task = task;
    }


    @Override
    public void run() {
        // A missing or already cancelled task sends nothing and reports no result.
        if (task == null) return;
        if (task.cancelled) return;
        // Single-chapter tasks other than buy, club play and batch play may be answered from the
        // asset cache for the first chapter, skipping the network.
        if (!task.batch && task.status != PurchaseTask.TYPE_BUY && task.status != PurchaseTask.TYPE_PLAY_CLUB && task.status != PurchaseTask.TYPE_PLAY_BATCH) {
            AlbumAssetBean asset = DownloadManager2.getInstance().getCache(task.reqType).getAsset(task.albumId, task.getFirstChapterId());
            // A valid cached asset is reported as a success with its URL, token, token type and
            // quality, and no request is sent.
            if (asset != null && asset.isValid()) {
                FeeManager.getInstance().onFeeSuccess(task.key, asset.mUrl, asset.mToken, asset.mTokenType, false, null, asset.mQuality);
                return;
            }
        }
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setListener(new FeeQueryListener(this));
        // Auto-buy is looked up per album and sent as 1 or 0; cache tasks never send it, as the
        // check below shows.
        boolean bAutoBuy = AutoBuySettings.isAutoBuy(task.albumId);
        int isAutoBuy = bAutoBuy ? 1 : 0;
        if (task.status == PurchaseTask.TYPE_CACHE) isAutoBuy = 0;
        StringBuilder sbUrl = new StringBuilder(URL.appendURLParam(URL.URL_VOICE_BATCH_FEE));
        sbUrl.append("&reqType=");
        sbUrl.append(task.reqType);
        sbUrl.append("&id=");
        sbUrl.append(task.albumId);
        sbUrl.append("&action=");
        sbUrl.append(task.key);
        sbUrl.append("&fromType=");
        // Batch tasks send "batch". Other tasks send their own fromType, or "single" when that is
        // null or empty.
        sbUrl.append(task.batch ? FROM_BATCH : (TextUtils.isEmpty(task.fromType) ? FROM_SINGLE : task.fromType));
        sbUrl.append("&plug=");
        sbUrl.append(PluginManager.getBookStoreVersion());

        //缓存任务不带自动购买参数
        if (task.status != PurchaseTask.TYPE_CACHE) {
            sbUrl.append("&autoBuy=");
            sbUrl.append(isAutoBuy);
        }
        // The POST body is the encoded parameter string. task.batch is passed as FeeUrlBuilder's
        // auth flag, so batch queries carry only programId and skip signParams. Example: a single
        // task for album 7, chapter 3 and reqType 26 sends devId, bookId=7, chapterId=3, usrName
        // and quality=0, plus whatever signParams adds, and then programId=3.
        byte[] data = FeeUrlBuilder.buildQuery(task.reqType, task.albumId, task.chapterIds, task.batch, 0).getBytes();
        // The reply is delivered to the FeeQueryListener set above.
        httpRequest.post(sbUrl.toString(), data);
    }

    /**
     * 处理资源响应
     */
    void handleFeeResponse(PurchaseTask task, String response) {
        try {
            // Parsing can throw JSONCodeException or JSONException, both handled below. A null
            // result is treated as an empty response after the club checks.
            ClubFeeBean o = ChapterJsonUtil.parse(response, ClubFeeBean.class);
            // The preview flag is taken from isPreview being "Y" before the cancel check, so it is
            // updated even for cancelled tasks.
            if (o != null && task != null) {
                task.preview = "Y".equals(o.isPreview);
            }
            if (task.cancelled) return;
            // For club playback with an ActionHandler2 callback, the callback sees the parsed bean
            // first and can end handling by returning true. Otherwise a valid cached asset for the
            // first chapter is reported as a success before any server data is used.
            if (task.callback instanceof ActionHandler2 && task.status == PurchaseTask.TYPE_PLAY_CLUB) {
                ActionHandler2 callback = (ActionHandler2) task.callback;
                if (o != null && callback.checkFeeStatus(o)) return;
                AlbumAssetBean asset = DownloadManager2.getInstance().getCache(task.reqType).getAsset(task.albumId, task.getFirstChapterId());
                if (asset != null && asset.isValid()) {
                    FeeManager.getInstance().onFeeSuccess(task.key, asset.mUrl, asset.mToken, asset.mTokenType, false, null, true, asset.mStatus, asset.mQuality);
                    return;
                }
            }
            // An empty or unparsable body ends the task with an error.
            if (o == null) {
                FeeManager.getInstance().onFeeError(task.key, new Exception("empty fee response"));
                return;
            }
            // Any status other than 3 leads to success handling; status 3 takes the order path
            // below.
            if (o.mStatus != 3) {
                // Only keys built for TYPE_BUY contain "buy", so purchase tasks succeed with an
                // empty URL and token and just the quality flag.
                if (task.key.contains("buy")) {
                    FeeManager.getInstance().onFeeSuccess(task.key, "", "", "", true, null, o.mDownloadInfo.isHighQuality);
                } else {
                    // Other tasks build an asset from the download info, identified by album,
                    // first chapter and request type.
                    AlbumAssetBean asset = new AlbumAssetBean();
                    asset.mAlbumId = task.albumId;
                    asset.mAudioId = task.getFirstChapterId();
                    asset.mType = task.reqType;
                    asset.mToken = o.mDownloadInfo.mToken;
                    asset.mUrl = o.mDownloadInfo.mDownloadUrl;
                    asset.mQuality = o.mDownloadInfo.isHighQuality;
                    asset.mStatus = o.mStatus;
                    asset.mTokenType = o.mDownloadInfo.mType;
                    asset.mVipCode = o.mDownloadInfo.mVipCode;
                    asset.mDrmStatus = o.mDownloadInfo.mDrmStatus;
                    // Batch results are reported straight from the server values, without isValid
                    // or caching.
                    if (task.batch) {
                        FeeManager.getInstance().onFeeSuccess(task.key, o.mDownloadInfo.mDownloadUrl, o.mDownloadInfo.mToken, asset.mTokenType, false, null, asset.mQuality);
                    } else {
                        // A single-chapter asset must pass isValid before it is cached in
                        // DownloadManager2 and reported. Otherwise an error is reported and
                        // nothing is cached.
                        if (!asset.isValid()) {
                            FeeManager.getInstance().onFeeError(task.key, new Exception("数据缺失关键属性"));
                        } else {
                            DownloadManager2.getInstance().getCache(task.reqType).putAsset(asset);
                            FeeManager.getInstance().onFeeSuccess(task.key, o.mDownloadInfo.mDownloadUrl, o.mDownloadInfo.mToken, asset.mTokenType, false, null, false, asset.mStatus, asset.mQuality);
                        }
                    }
                }
            } else {
                // With status 3, preview, retry and batch-play tasks just finish. Every other task
                // status fetches the order page named in the returned order info.
                if (task.status != PurchaseTask.TYPE_PLAY_PREVIEW && task.status != PurchaseTask.TYPE_RETRY && task.status != PurchaseTask.TYPE_PLAY_BATCH) {
                    requestOrder(task, o);
                } else {
                    FeeManager.getInstance().finishTask(task.key);
                }
            }
        } catch (JSONCodeException e) {
            // For club playback, the code error becomes a status-3 bean filled from the raw body,
            // so the callback can still decide. If the callback does not take over, a valid cached
            // asset is used instead.
            if (task.callback instanceof ActionHandler2 && task.status == PurchaseTask.TYPE_PLAY_CLUB) {
                ActionHandler2 callback = (ActionHandler2) task.callback;
                ClubFeeBean feeBean = new ClubFeeBean();
                feeBean.mStatus = 3;
                try {
                    // A missing body or bad JSON here is caught and only logged; the bean keeps
                    // status 3 and any fields already set.
                    JSONObject body = new JSONObject(response).optJSONObject("body");
                    feeBean.preAudioUrl = body.optString("preAudioUrl");
                    feeBean.isPreview = body.optString("isPreview");
                    feeBean.audioDuration = body.optInt("audioDuration");
                    feeBean.preAudioDuration = body.optInt("preAudioDuration");
                } catch (Exception ignore) {
                    LOG.e(e);
                }
                if (callback.checkFeeStatus(feeBean)) return;
                AlbumAssetBean asset = DownloadManager2.getInstance().getCache(task.reqType).getAsset(task.albumId, task.getFirstChapterId());
                if (asset != null && asset.isValid()) {
                    FeeManager.getInstance().onFeeSuccess(task.key, asset.mUrl, asset.mToken, asset.mTokenType, false, null, asset.mQuality);
                    return;
                }
            }
            LOG.e(e);
            // Code 50000 goes to FeeManager.handleCodeError, except for preview, batch-play and
            // retry tasks. Those tasks, like every other error code, just finish.
            if (e.mCode == 50000 && task.status != PurchaseTask.TYPE_PLAY_PREVIEW && task.status != PurchaseTask.TYPE_PLAY_BATCH && task.status != PurchaseTask.TYPE_RETRY) {
                FeeManager.getInstance().handleCodeError(task);
            } else {
                FeeManager.getInstance().finishTask(task.key);
            }
        } catch (JSONException e) {
            // Malformed JSON is reported as a fee error carrying the parse exception.
            LOG.e(e);
            FeeManager.getInstance().onFeeError(task.key, e);
        }
    }

    private void requestOrder(PurchaseTask task, ClubFeeBean o) {
        // The order URL comes from the bean's order info, passed through URL.appendURLParamNoSign.
        // The same string goes to OrderRequestListener, so FeeManager receives the URL that was
        // actually fetched.
        String action = URL.appendURLParamNoSign(o.mOrderInfo.mUrl);
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setListener(new OrderRequestListener(this, task, action));
        httpRequest.get(action);
    }
}
