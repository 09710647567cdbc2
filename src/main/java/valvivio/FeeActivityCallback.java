/*
 * After a fee task ends, it closes the progress dialog. On success, and only if there is a current
 * activity, it opens ActivityFee for a result, passing the order's charging URL and the task's fee
 * info.
 */
package valvivio;

import android.content.Intent;
import android.os.Bundle;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.core.valviVio.bean.ReadOrder;
import com.torbedor.iReader.online.ui.ActivityFee;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.tools.Util;

import task.Task;
import task.TaskCallback;

class FeeActivityCallback implements TaskCallback {
	FeeActivityCallback(DownloadManager2 owner, ReadOrder order) {
		this.owner = owner;
		this.order = order;
	}

	public void onTaskFinished(Task task, boolean result, Object feeInfo) {
		if (result) {
			APP.hideProgressDialog();
			if (APP.getCurrActivity() != null) {
				Bundle bundle = new Bundle();
				bundle.putString("feeKey", "-1");
				bundle.putString("feeUrl", this.order.chargingInfo.orderUrl);
				// The result object is cast to String, so the fee task has to deliver its info as
				// text.
				bundle.putString("feeInfo", (String)feeInfo);
				Intent intent = new Intent(APP.getCurrActivity(), ActivityFee.class);
				// start_from is 1 when launched from Activity_BookBrowser_TXT and 2 from any other
				// activity.
				int from = APP.getCurrActivity() instanceof Activity_BookBrowser_TXT?1:2;

				intent.putExtra("start_from", from);
				intent.putExtras(bundle);
				// Request code 4096 is the code the launching activity receives back in its result
				// callback.
				APP.getCurrActivity().startActivityForResult(intent, 4096);
				Util.overridePendingTransition(APP.getCurrActivity(), R.anim.slide_in_bottom_500, 0);
			}
		}else {
			APP.hideProgressDialog();
		}
	}

	final DownloadManager2 owner;
	final ReadOrder order;
}
