/*
 * Parses the reply to a chapter-pack fee request and, on success, completes with a ChapPackFeeInfo
 * describing what to download. The type picks the reply format. MODE_ONLINE_READ and MODE_ATTACH
 * expect a Result/Data charging reply. MODE_AUTO_ATTACH expects a code/body reply whose fields
 * update the held feeInfo in place. Any other type returns without calling onFinish or failTask,
 * and each failed check ends in failTask.
 */
package valvivio;

import com.alibaba.fastjson.JSON;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.LoadingText;
import com.torbedor.iReader.core.valviVio.bean.ChapPackFeeInfo;
import com.torbedor.iReader.crashcollect.CrashHandler;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;

import org.json.JSONObject;

final class ChapPackFeeTask extends FeeTask {
    /**
     * Holds one of the ChapPackDownloadTask mode values.
     */
    private int type;
    private ChapPackFeeInfo feeInfo;

    /**
     * 批量章节费用任务
     *
     * @param url      地址
     * @param type     类型
     * @param feeInfo 费用信息
     */
    public ChapPackFeeTask(String url, int type, ChapPackFeeInfo feeInfo) {
        super(url);
        this.type = type;
        this.feeInfo = feeInfo;
    }

    @Override
    public final String getTaskKey() {
        // The key is the parent's key prefixed with "ChapPackFeeTask_".
        return "ChapPackFeeTask_" + super.getTaskKey();
    }

    @Override
    protected int getTaskType() {
        return super.getTaskType();
    }

    @Override
    public void finishSuccess() {
        JSONObject content;
        int resultCode;
        try {
            JSONObject json;
            if (this.type != ChapPackDownloadTask.MODE_ONLINE_READ && this.type != ChapPackDownloadTask.MODE_ATTACH) {
                if (this.type == ChapPackDownloadTask.MODE_AUTO_ATTACH) {
                    // resultUrl holds the raw reply text.
                    json = new JSONObject(this.resultUrl);
                    resultCode = json.optInt("code", -1);
                    // A missing body makes content null, so the next call throws
                    // NullPointerException and the catch fails the task.
                    content = json.optJSONObject("body");
                    int maxChapId = content.optInt("maxChapId", 0);
                    String fileName = content.optString("fileName", "");
                    int bookType = content.optInt("type", -1);
                    String downUrl = content.optString("downUrl");
                    // A nonzero code or a body type of 0 fails the task.
                    if (resultCode != 0 || bookType == 0) {
                        this.failTask();
                        return;
                    }

                    String assetInfo = content.optString("assetInfo");
                    this.feeInfo.bookName = fileName;
                    this.feeInfo.downloadURL = downUrl;
                    this.feeInfo.endIndex = maxChapId;
                    this.feeInfo.assetInfo = assetInfo;
                    this.prepareDownload();
                    // Completes with the same feeInfo instance, now carrying the file name, URL,
                    // last chapter and asset info.
                    this.onFinish(true, this.feeInfo);
                }

                return;
            }

            json = new JSONObject(this.resultUrl);
            String result = json.optString("Result");
            String data = json.optString("Data");
            // Result must equal "chapPackDownload", ignoring case, and Data must be present.
            if (!StringUtil.isEmpty(result) && !StringUtil.isEmpty(data) && result.equalsIgnoreCase("chapPackDownload")) {
                content = new JSONObject(data);
                JSONObject charging = content.optJSONObject("Charging");
                if (charging != null) {
                    resultCode = charging.optInt("status", -1000);
                    // Status 0 and -1 both count as charged; a missing status defaults to -1000
                    // and fails.
                    if (resultCode != 0 && resultCode != -1) {
                        this.failTask();
                        return;
                    }

                    // The charge toast and message 601 go out before DownLoadInfo is checked, so
                    // they are sent even when the task then fails.
                    APP.showToast(LoadingText.CHARGE_SUCCESS);
                    APP.sendEmptyMessage(601);
                    data = content.optString("DownLoadInfo");
                    if (StringUtil.isEmpty(data)) {
                        this.failTask();
                        return;
                    }

                    // Completes with a new object parsed from DownLoadInfo, not with the held
                    // feeInfo.
                    ChapPackFeeInfo info = JSON.parseObject(data, ChapPackFeeInfo.class);
                    this.prepareDownload();
                    this.onFinish(true, info);
                    return;
                }

                this.failTask();
                return;
            }

            this.failTask();
        } catch (Exception e) {
            if (e != null) {
                // Parse errors are reported to the crash handler, logged, and the task fails.
                CrashHandler.throwCustomCrash(e);
                LOG.e(e);
            }

            this.failTask();
        }

    }
}
