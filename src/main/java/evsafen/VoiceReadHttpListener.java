/*
 * Handles the response to the voice-read download request. It hides the progress dialog in both
 * handled cases, shows a failure toast on error, and on success runs the JSON command string
 * through JavascriptAction.
 */
package evsafen;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.online.JavascriptAction;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import org.json.JSONObject;

class VoiceReadHttpListener implements HttpEventListener {

    final PlayRelationManager owner;

    VoiceReadHttpListener(PlayRelationManager owner) {
        this.owner = owner;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int tag, Object v) {
        // 失败时隐藏进度提示；成功时执行返回的命令
        switch (tag) {
            // Tag 0 is treated as failure and tag 5 as a received body; any other tag leaves the
            // dialog showing.
            case 0:
                APP.hideProgressDialog();
                APP.showToast(R.string.reminder_update_fail);
                break;
            case 5:
                APP.hideProgressDialog();
                try {
                    JSONObject object = new JSONObject((String) v);
                    // getInt and getString throw when their keys are missing, and the catch below
                    // only logs it. A non-zero status skips the command.
                    int status = object.getInt("status");
                    object.optString("msg");
                    String command = object.getString("command");
                    if (status == 0) {
                        new JavascriptAction().do_command(command);
                    }
                } catch (Exception e) {
                    LOG.e(e);
                }
                break;
        }
    }

}
