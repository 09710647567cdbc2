/*
 * Receives the HTTP result of a fee query and routes it through FeeManager or back to the owning
 * FeeQueryTask; message types other than the two handled are ignored.
 */
package app.fee;

import android.accounts.NetworkErrorException;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import evsafen.PlayConstants;

class FeeQueryListener implements HttpEventListener {
    final FeeQueryTask queryTask;

    FeeQueryListener(FeeQueryTask queryTask) {
        this.queryTask = queryTask;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int msgType, Object msg) {
        switch (msgType) {
            case 0:
                // The error is reported under the task's key, so FeeManager can match it to the
                // queued task.
                FeeManager.getInstance().onFeeError(queryTask.task.key, new NetworkErrorException(APP.getString(R.string.online_net_error_tip)));
                break;
            case 5:
                PlayConstants.queryDuration("fee query success");
                // The body is cast to String and parsed by handleFeeResponse against the same
                // task.
                queryTask.handleFeeResponse(queryTask.task, (String) msg);
                break;
        }
    }
}
