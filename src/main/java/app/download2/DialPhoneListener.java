/*
 * Dialog footer listener that acts only on the right-button event: it opens the dialer prefilled
 * with phoneNumber, or shows a toast when no app can dial.
 */
package app.download2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

final class DialPhoneListener implements IDefaultFooterListener {

	final String phoneNumber;

	final Activity activity;

	DialPhoneListener(String phoneNumber, Activity activity) {
		this.phoneNumber = phoneNumber;
		this.activity = activity;
	}

	@Override
	public void onEvent(int what, Object object) {
		if (what == DefaultView.EVENT_RIGHT) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:" + phoneNumber));
			// resolveActivity returns null when no installed app handles ACTION_DIAL, so checking
			// first avoids the ActivityNotFoundException that startActivity would throw.
			if (intent.resolveActivity(activity.getPackageManager()) != null) {
				activity.startActivity(intent);
				Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
			} else {
				APP.showToast(R.string.telphone_null);
			}
		}
	}

}
