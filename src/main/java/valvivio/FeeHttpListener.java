/*
 * Turns HTTP events of a FeeTask's order request into the task's outcome. A failure event fails
 * the task. A success stores the returned string as resultUrl before finishing. A redirect whose
 * location mentions "hybrid" is handed to the app's link handler instead.
 */
package valvivio;

import android.content.Intent;
import android.net.Uri;

import com.torbedor.iReader.Entrance.ExternalLinkHandler;
import com.torbedor.iReader.account.AccountEntrySource;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.crashcollect.CrashHandler;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import java.util.HashMap;

class FeeHttpListener implements HttpEventListener {
        final FeeTask task;

        FeeHttpListener(FeeTask task){
            this.task = task;
        }

        @Override
        public void onHttpEvent(HttpEvent event, int eventId, Object msg) {
            switch (eventId) {
                case 0:
                    // 请求失败
                    task.finishFailure();
                    break;
                case 5:
                    // 请求成功
                    task.resultUrl = (String) msg;
                    task.finishSuccess();
                    break;
                case 10: {
                    // 重定向
                    try {
                        // For a redirect, the message is read as a header map. A location
                        // containing "hybrid" in any letter case is opened through
                        // ExternalLinkHandler with the ORDER entry source; other redirects do
                        // nothing here.
                        if (((FeeTask)task).httpRequest != null && ((FeeTask)task).httpRequest
                                .isRedirect()) {

                            HashMap<String, String> response = (HashMap<String, String>) msg;
                            String location = response.get("location");
                            if (!StringUtil.isEmpty(location)) {
                                if (location.toLowerCase().contains("hybrid")) {
                                    Intent intent = new Intent();
                                    intent.setData(Uri.parse(location));
                                    ExternalLinkHandler.handleIntent(null, intent, AccountEntrySource.ORDER);
                                    APP.hideProgressDialog();
                                    // finishFailure comes before onCancel, so FeeTask's finished
                                    // flag ignores the cancel's own finishFailure call and the
                                    // task reports once; the break leaves the switch.
                                    task.finishFailure();
                                    task.onCancel();
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception here, such as msg not being a map, fails the task and is
                        // sent to the crash handler.
                        task.finishFailure();
                        if (e != null) {
                            CrashHandler.throwCustomCrash(e);
                            LOG.e(e);
                        }
                    }
                }
                break;
            }
        }
    }
