/*
 * Runs a posted ReadOrder and routes it by action. "onlineReader", "order" and a "download" of
 * type 2 go to dispatchSingleDownload in the foreground. "chapPackDownload", "readNow", and a
 * "download" or "QRDownload" of type 5 become chapter-pack downloads through
 * dispatchChapPackDownload, which receives the chosen pay type as its file-part argument. Any
 * other combination does nothing.
 */
package valvivio;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.core.valviVio.bean.ChapPackFeeInfo;
import com.torbedor.iReader.core.valviVio.bean.ReadOrder;
import com.torbedor.iReader.online.ui.ActivityFee;
import com.torbedor.iReader.tools.FILE;

import bookfile.BookFileUtil;

class OrderRunnable implements Runnable {

	final DownloadManager2 manager;
	final ReadOrder order;

	OrderRunnable(DownloadManager2 manager, ReadOrder order) {
		this.manager = manager;
		this.order = order;
	}

	@Override
	public void run() {
		if (order == null) {
			return;
		}

        String action = order.action;
		if (action.equalsIgnoreCase("onlineReader") //
				|| (action.equalsIgnoreCase("download") && order.downloadInfo.type == 2) //
				|| action.equalsIgnoreCase("order")){
			manager.dispatchSingleDownload(order, null, false);
		} else if (action.equalsIgnoreCase("chapPackDownload")) {
			// The pay type is 3 (front task with the acceptance dialog), unless the fee screen
			// reports pay state 1, which switches it to 2.
			int payTpe = 3;
			if (APP.getCurrActivity() != null && //
					APP.getCurrActivity() instanceof ActivityFee && //
					((ActivityFee) APP.getCurrActivity()).getPayState() == 1) {
				payTpe = 2;
			}
			manager.dispatchChapPackDownload(order.bookCatalog, payTpe, order.mChapPackInfo.payURL, order.mChapPackInfo, null, null);
		} else if (action.equalsIgnoreCase("readNow") //
				|| ((action.equalsIgnoreCase("download") || action.equalsIgnoreCase("QRDownload")) //
				&& order.downloadInfo.type == 5)) {

			if (action.equalsIgnoreCase("readNow")) {
				String packName = PATH.getRealValvivioBookName(order.downloadInfo.bookName);
				String packPath = PATH.getValviVioBookDir(order.bookCatalog.bookId) + packName;
				// For readNow, if the pack file exists and the book is fully downloaded, chapter 1
				// is only marked downloaded and nothing is fetched.
				if (FILE.isExist(packPath) && BookFileUtil.isBookDownloaded(order.downloadInfo.bookId)) {
					BookFileUtil.setChapterDownloaded(packPath, 1, true);
					return;
				}
			}

			// The fee info spans start index 1 to end index -1 and has no pay URL, so
			// dispatchChapPackDownload skips the fee step.
			ChapPackFeeInfo feeInfo = new ChapPackFeeInfo();
			feeInfo.bookId = order.bookCatalog.bookId;
			feeInfo.bookName = order.downloadInfo.bookName;
			feeInfo.downloadURL = order.downloadInfo.downloadUrl;
			feeInfo.startIndex = 1;
			feeInfo.endIndex = -1;

			// For example, a "QRDownload" of type 5 on an ordinary screen gets 4 and runs at once,
			// while "readNow" gets 3. Either becomes 2 on a fee screen with pay state 1.
			int payTpe = 3;
			if ((action.equalsIgnoreCase("download") || action.equalsIgnoreCase("QRDownload")) && order.downloadInfo.type == 5) {
				payTpe = 4;
			}

			if (APP.getCurrActivity() != null && //
					APP.getCurrActivity() instanceof ActivityFee && //
					((ActivityFee) APP.getCurrActivity()).getPayState() == 1) {
				payTpe = 2;
			}

			manager.dispatchChapPackDownload(order.bookCatalog, payTpe, null, feeInfo, null, null);

		}

	}
}
