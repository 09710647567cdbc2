/*
 * Handles the HTTP outcome of a single DrmTokenTask token request, finishing the task from the
 * parsed response or recording failure details for its DrmResultInfo.
 */
package valvivio;

import com.torbedor.iReader.core.drm.DrmPathResolver;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpResponseListener;

class DrmTokenCallback implements HttpResponseListener {
        final DrmTokenTask task;

        DrmTokenCallback(DrmTokenTask task){
            this.task = task;
        }

        @Override
        public void onResult(final int what, final Object result) {
            switch (what) {
                case 5:
                    // 请求成功
                    boolean deal = false;
                    // Repeats requestToken's check once the reply arrives: if a chapter DRM file
                    // now exists and the task was not built with fromCache set, the task succeeds
                    // without parsing or overwriting the file.
                    if (task.isChapterRequest() && !task.fromCache && FILE.isExist(DrmPathResolver.getChapterDrmPath(task.bookId, task.chapterId))) {
                        task.finishSuccess();
                        return;
                    }
                    deal = task.parseResponse((String) result);
                    if (deal) {
                        task.finishSuccess();
                    } else {
                        // 解析失败
                        task.finishFailure();
                    }
                    break;
                case 0:
                    // 请求失败
                    LOG.E("DRM", result == null ? "" : (String) result);
                    // Both values end up in the DrmResultInfo that finishFailure reports.
                    task.code = -9527;
                    task.errorMessage = result == null ? null : (String) result;
                    task.finishFailure();
                    break;
            }
        }
    }
