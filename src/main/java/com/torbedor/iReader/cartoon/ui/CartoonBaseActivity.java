/*
 * Base for cartoon screens that handles download messages before ActivityBase sees them. Code 204
 * passes only a task id and a progress value to DownloadManager2. The other handled codes carry a
 * CartoonTaskInfo, which may be reported to DownloadManager2 first and is then given to the
 * subclass through onTaskUpdate. Unhandled codes go to the superclass.
 */
package com.torbedor.iReader.cartoon.ui;

import android.os.Message;

import com.torbedor.iReader.app.ui.ActivityBase;

import cartoon.CartoonTaskInfo;
import cartoon.DownloadManager2;

/**
 * 漫画相关页面基类，统一处理消息
 */
abstract class CartoonBaseActivity extends ActivityBase {
	
	/**
	 * 子类需要实现此方法来处理下载任务的更新
	 * @param info 下载任务
	 */
	protected abstract void onTaskUpdate(CartoonTaskInfo info);

	@Override
	public boolean handleMessage(Message msg) {
		boolean ret = false;
		CartoonTaskInfo info = null;
		switch (msg.what) {
		case 204:
			// 下载进度
			String id = (String) msg.obj;
			int arg = msg.arg1;
			DownloadManager2.getInstance().notifyProgress(id, arg);
			ret = true;
			break;
		case 910003:
			info = (CartoonTaskInfo) msg.obj;
			DownloadManager2.getInstance().notifyFailed(info);
			onTaskUpdate(info);
			ret = true;
			break;
		case 910004:
			info = (CartoonTaskInfo) msg.obj;
			DownloadManager2.getInstance().notifyFinished(info);
			onTaskUpdate(info);
			ret = true;
			break;
		// These three codes only notify the subclass and make no DownloadManager2 call.
		case 910005:
		case 910006:
		case 910007:
			info = (CartoonTaskInfo) msg.obj;
			onTaskUpdate(info);
			ret = true;
			break;
		default:
			break;
		}
		if (ret) {
			return true;
		}
		return super.handleMessage(msg);
	}

}
