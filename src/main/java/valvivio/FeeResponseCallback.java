/*
 * Turns a fee task's JSON reply into a read order. A reply with non-empty Result and Data, whose
 * Data parses to an order with a positive book id, is broadcast and handed to
 * DownloadManager2.dispatchSingleDownload. Every other outcome sends message 90072 with the
 * caller's id and page count. Unless the callback is silent, those outcomes also hide the progress
 * dialog, show a failure toast and report a diagnostic labelled 1 to 4 by cause.
 */
package valvivio;

import com.alibaba.fastjson.JSON;
import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.core.valviVio.bean.ReadOrder;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;

import org.json.JSONObject;

import task.Task;
import task.TaskCallback;
import task.TaskListener;

class FeeResponseCallback implements TaskCallback {
	FeeResponseCallback(DownloadManager2 owner, boolean isSilentMode, String feeUrl, int messageId, int pages, TaskListener callback) {
		this.owner = owner;
		this.silent = isSilentMode;
		this.feeUrl = feeUrl;
		this.messageId = messageId;
		this.messageArg = pages;
		this.callback = callback;
	}

	public void onTaskFinished(Task task, boolean success, Object response)
	{
		if(success){
			try {
				JSONObject json = new JSONObject((String)response);
				// optString gives an empty string for a missing key. For example, {"Result":"ok"}
				// with no Data fails the check below and takes the label 2 branch.
				String result = ((JSONObject)json).optString("Result");
				String data = ((JSONObject)json).optString("Data");
				if ((!StringUtil.isEmpty((String)result)) && (!StringUtil.isEmpty((String)data))){
					ReadOrder order = (ReadOrder)JSON.parseObject((String)data, ReadOrder.class);
					if ((order != null) && (order.downloadInfo != null) && (order.downloadInfo.bookId > 0)){
						// The order carries the Result text as its action before it is broadcast
						// and downloaded.
						order.action =  (String)result;
						APP.sendMessage(90071, order);
						this.owner.dispatchSingleDownload(order, this.callback, this.silent);
					}else{
						if (!this.silent){
							APP.hideProgressDialog();
							APP.showToast(APP.getResources().getString(R.string.chapter_accept_fail));
							// Label 1 marks a Data field that did not yield an order with download
							// info and a book id above zero.
							APP.sendMessage(920005, "feetask 1: feeUrl=" + this.feeUrl + " ; data=" + response);
						}
						APP.sendMessage(90072, this.messageId,this.messageArg);
					}
				}else{
					if (!this.silent){
						APP.hideProgressDialog();
						APP.showToast(APP.getResources().getString(R.string.chapter_accept_fail));
						APP.sendMessage(920005, "feetask 2: feeUrl=" + this.feeUrl + " ; data=" + response);
					}
					APP.sendMessage(90072, this.messageId,this.messageArg);
				}
			} catch (Exception e) {
				// Label 3 covers a response that is not a String or cannot be parsed. On this path
				// the dialog is hidden even in silent mode.
				LOG.e(e);
				APP.hideProgressDialog();
				if (!this.silent){
					APP.hideProgressDialog();
					APP.showToast(APP.getResources().getString(R.string.chapter_accept_fail));
					APP.sendMessage(920005, "feetask 3: feeUrl=" + this.feeUrl + " ; data=" + response + " ; Exception=" + e.getMessage());
				}
				APP.sendMessage(90072, this.messageId,this.messageArg);
			}
		}else{
			// Label 4 is a failed task; a null response is written into the diagnostic as an empty
			// string.
			if (!this.silent){
				APP.hideProgressDialog();
				APP.showToast(APP.getResources().getString(R.string.chapter_accept_fail));
				APP.sendMessage(920005, "feetask 4: feeUrl=" + this.feeUrl + " ; data=" + (response == null ? "" : response));
			}
			APP.sendMessage(90072, this.messageId,this.messageArg);
		}
	}

	final boolean silent;
	final DownloadManager2 owner;
	final String feeUrl;
	final int messageId;
	final int messageArg;
	final TaskListener callback;
}
