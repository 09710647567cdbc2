/*
 * Runnable queued on the uploader's thread. It skips the upload when the net type is -1 or params
 * is null, and otherwise calls doUpload.
 */
package openbook;

import com.torbedor.iReader.app.Device;

import java.util.Map;

class UploadTask implements Runnable {
    final OpenBookFailUploader uploader;
    final Map params;

    UploadTask(OpenBookFailUploader uploader, Map params) {
        this.uploader = uploader;
        this.params = params;
    }

    @Override
    public void run() {
        if (Device.getNetType() == -1) {
            return;
        }
        if (params == null) {
            return;
        }
        uploader.doUpload(params);
    }
}
