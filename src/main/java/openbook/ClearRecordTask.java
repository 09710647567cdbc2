/*
 * Discards the uploader's error record, so the next append starts a fresh builder.
 */
package openbook;

class ClearRecordTask implements Runnable {
    final OpenBookFailUploader uploader;

    ClearRecordTask(OpenBookFailUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void run() {
        uploader.errorRecord = null;
    }
}
