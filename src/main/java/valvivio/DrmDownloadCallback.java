/*
 * Continues a DrmTokenTask after its chapter download ends. On success it requests the DRM token,
 * or finishes at once when the download info says to skip DRM. On failure it passes the result to
 * the task's failure report.
 */
package valvivio;

import com.torbedor.iReader.core.valviVio.bean.DownloadInfo;

import task.TaskListener;
import task.TaskResult;

class DrmDownloadCallback implements TaskListener{
        final DrmTokenTask task;
        final DownloadInfo info;

        DrmDownloadCallback(DrmTokenTask task, DownloadInfo downloadInfo){
            this.task = task;
            this.info = downloadInfo;
        }

        @Override
        public void onFinished(TaskResult taskResult, boolean success, Object result) {
            if (success) {
                if (!info.skipDrm) {
                    task.requestToken();
                } else {
                    task.finishSuccess();
                }
            } else {
                task.reportFailure(result);
            }
        }
    }
