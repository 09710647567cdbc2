/*
 * Appends one timestamped entry to the uploader's shared error record. The task is posted through
 * the application object rather than run inline.
 */
package openbook;

import com.torbedor.iReader.tools.Util;

class AppendRecordTask implements Runnable {
    final OpenBookFailUploader uploader;
    final String message;

    AppendRecordTask(OpenBookFailUploader uploader, String message) {
        this.uploader = uploader;
        this.message = message;
    }

    @Override
    public void run() {
        // The first entry starts a new builder. Each later entry is preceded by a CRLF and "## ".
        if (uploader.errorRecord == null) {
            uploader.errorRecord = new StringBuilder();
        } else {
            uploader.errorRecord.append("\r\n## ");
        }

        uploader.errorRecord.append(message);
        uploader.errorRecord.append(", time=");
        uploader.errorRecord.append(Util.getTimeFormatStr(System.currentTimeMillis(), "yyyyMMdd HH:mm:ss SSS"));
        uploader.errorRecord.append(")");
    }
}
