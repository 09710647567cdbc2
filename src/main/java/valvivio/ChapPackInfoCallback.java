/*
 * Receives the chapter-list reply that ChapPackDownloadTask.onExecute requested and passes the
 * chapters to downloadChapters, along with whether the server says the list reaches the book's
 * end. A failed request, an empty reply, a parse error or an unusable list each call
 * deleteBookFile and then failTask.
 */
package valvivio;

import com.alibaba.fastjson.JSON;
import com.torbedor.iReader.core.valviVio.bean.ChapPackDownloadInfo;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;

import task.TaskListener;
import task.TaskResult;

class ChapPackInfoCallback implements TaskListener {
    final ChapPackDownloadTask task;

    ChapPackInfoCallback(ChapPackDownloadTask packDownloadTask) {
        this.task = packDownloadTask;
    }

    @Override
    public void onFinished(TaskResult result, boolean success, Object data) {
        if (success) {
            String resultStr = (String) data;
            if (!StringUtil.isEmpty(resultStr)) {
                try {
                    ChapPackDownloadInfo downloadInfo = JSON.parseObject(resultStr, ChapPackDownloadInfo.class);
                    // A nonzero code fails here only when the list is also missing or empty. With
                    // code 0 the else branch runs, and a missing or empty list then throws inside
                    // the try, where the catch handles it.
                    if (downloadInfo.code != 0 && (downloadInfo == null || downloadInfo.downloadInfos == null ||
                            downloadInfo.downloadInfos.chapDownInfoList == null || downloadInfo.downloadInfos.chapDownInfoList.isEmpty())) {
                        this.task.deleteBookFile();
                        this.task.failTask();
                    } else {
                        // reachedEnd is set before downloadChapters, which reads it to decide on
                        // background registration.
                        this.task.reachedEnd = downloadInfo.downloadInfos.end;
                        ChapPackDownloadTask.callDownloadChapters(this.task, downloadInfo.downloadInfos.chapDownInfoList, downloadInfo.downloadInfos.bookId);
                    }
                } catch (Exception e1) {
                    this.task.deleteBookFile();
                    LOG.e(e1);
                    this.task.failTask();
                }
            } else {
                this.task.deleteBookFile();
                this.task.failTask();
            }
        } else {
            this.task.deleteBookFile();
            this.task.failTask();
        }
    }
}
