/*
 * Routes the HTTP outcome of a batch chapter-token request back to its DrmPackTokenTask. The task
 * finishes as a success only when the response parses, and as a failure otherwise.
 */
package valvivio;

import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpResponseListener;

class DrmPackTokenCallback implements HttpResponseListener {
        final DrmPackTokenTask task;

        DrmPackTokenCallback(DrmPackTokenTask task){
            this.task = task;
        }

        @Override
        public void onResult(final int what, final Object result) {
            // Any other result code is ignored, so this listener calls neither finish method for
            // it.
            switch (what) {
                case 5:
                    // 请求成功
                    boolean deal = task.parseResponse((String) result);
                    if (deal) {
                        task.finishSuccess();
                    } else {
                        // 解析失败
                        task.finishFailure();
                    }
                    break;
                case 0:
                    // 请求失败
                    LOG.E("DRM_PACK", result == null ? "" : (String) result);
                    task.finishFailure();
                    break;
            }
        }
    }
