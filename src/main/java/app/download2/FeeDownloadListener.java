/*
 * Handles the HTTP reply to the batch audio fee request that OrderHandler posts. Event type 0
 * reports a network error for the action to FeeManager. Type 5 parses the body as a ClubFeeBean
 * and starts the fee file download with its URL, token, type and quality flag, passing the
 * callback along. Every other type is ignored.
 */
package app.download2;

import android.accounts.NetworkErrorException;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.ChapterJsonUtil;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.voice.entity.ClubFeeBean;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import app.fee.FeeManager;

class FeeDownloadListener implements HttpEventListener {
	final OrderHandler owner;
	final String action;
	final Runnable callback;

	FeeDownloadListener(OrderHandler owner, String action, Runnable callback) {
		this.owner = owner;
		this.action = action;
		this.callback = callback;
	}

	@Override
	public void onHttpEvent(HttpEvent event, int type, Object arg) {
		switch (type) {
		case 0:
			FeeManager.getInstance()
					.onError(
							action,
							new NetworkErrorException(APP
									.getString(R.string.online_net_error_tip)));
			APP.sendEmptyMessage(601);
			break;
		case 5:
			try {
				String json = (String) arg;
				ClubFeeBean feeBean = ChapterJsonUtil.fromJson(json,
						ClubFeeBean.class);
				FeeManager
						.getInstance()
						.downloadFeeFile(action, feeBean.mDownloadInfo.mDownloadUrl,
								feeBean.mDownloadInfo.mToken, feeBean.mDownloadInfo.mType, true,
								callback, feeBean.mDownloadInfo.isHighQuality);
			} catch (Exception e) {
				// A body that isn't a string, bad JSON or a missing DownloadInfo all end here as
				// an error for the action.
				LOG.e(e);
				FeeManager.getInstance().onError(action, e);
			}
			APP.sendEmptyMessage(601, 3000L);
			break;
		default:
			break;
		}
	}
}
