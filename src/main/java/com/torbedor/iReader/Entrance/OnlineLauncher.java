/*
 * Starts the online activity with a URL, or the web activity through OpenWebRunnable, after
 * clearing the current book state with APP.clearBookStatus. Each ActivityOnline launch uses
 * request code 4099 so callers can tell its result apart. Every launcher returns without action
 * when there is no activity to start from.
 */
package com.torbedor.iReader.Entrance;

import android.app.Activity;
import android.content.Intent;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.tools.Util;

public class OnlineLauncher
{
	public static final String onlineKey = "isOnline";
	public static final void openOnline(String localURl){
		openOnlineWithRightStr(localURl, "");
	}
	/**
	 * rightUrl travels as the "rightStr" extra; openOnline passes an empty string.
	 */
	public static final void openOnlineWithRightStr(String localURl, String rightUrl)
	{
		Activity currAc = APP.getCurrActivity();
		if (currAc == null)
			return;
		APP.clearBookStatus();
		Intent intent = new Intent(currAc, ActivityOnline.class);
		intent.putExtra("url", localURl);
		intent.putExtra("rightStr", rightUrl);
		currAc.startActivityForResult(intent, 4099);
		Util.setStartActivitTransition(currAc);
	}

	// 打开网络，带NAVI；
	public static final void openOnlineAtNavi(String localURl, int navi, String rightUrl)
	{
		Activity currAc = APP.getCurrActivity();
		if (currAc == null)
			return;
		APP.clearBookStatus();
		Intent intent = new Intent(currAc, ActivityOnline.class);
		intent.putExtra("url", localURl);
		// naviIndex is set only here and in openOnlineAndClose; the other launchers leave it out
		// of the intent.
		intent.putExtra("naviIndex", navi);
		intent.putExtra("rightStr", rightUrl);
		currAc.startActivityForResult(intent, 4099);
		Util.setStartActivitTransition(currAc);
	}

	public static final void openOnlineFrom(Activity activity, String url, String rightUrl)
	{
		if (activity == null)
			return;
		APP.clearBookStatus();
		Intent intent = new Intent(activity, ActivityOnline.class);
		intent.putExtra("url", url);
		intent.putExtra("rightStr", rightUrl);
		activity.startActivityForResult(intent, 4099);
		Util.setStartActivitTransition(activity);
	}

	public static final void openOnlineFromActivity(Activity activity, String url)
	{
		if (activity == null)
        {
            return;
        }
		APP.clearBookStatus();
		Intent intent = new Intent(activity, ActivityOnline.class);
		intent.putExtra("url", url);
		activity.startActivityForResult(intent, 4099);
		Util.setStartActivitTransition(activity);
	}

	/********* 线程模式 *****************/

	public static final void openWeb(Activity activity, String localUrl, boolean isDownloadMgrNeeded)
	{
		if (activity == null)
			return;
		APP.clearBookStatus();
		// OpenWebRunnable builds and starts the intent on the UI thread, so this method can be
		// called from another thread; APP.clearBookStatus still runs on the calling thread.
		activity.runOnUiThread(new OpenWebRunnable(activity, localUrl, isDownloadMgrNeeded));
	}

	public static final void openWebFlag(Activity activity, String localUrl, boolean isDownloadMgr, boolean isBookShelf)
	{
		if (activity == null)
			return;
		APP.clearBookStatus();
		activity.runOnUiThread(new OpenWebRunnable(activity, localUrl, isDownloadMgr));
	}

	/**
	 * 打开网络页面
	 *
	 * @param isSetTransition 是否打开时做动画
	 */
	public static final void openOnlineAndClose(String localUrl, boolean closeBack, boolean backFrom,
												String from,boolean isSetTransition)
	{
		Activity activity = APP.getCurrActivity();
		if (activity == null)
			return;
		APP.clearBookStatus();
		Intent intent = new Intent(activity, ActivityOnline.class);
		intent.putExtra("url", localUrl);
		// Passes -1 as the navi index; ActivityOnline decides what that value selects.
		intent.putExtra("naviIndex", -1);
		intent.putExtra("rightStr", "");
		intent.putExtra("closeback", closeBack);
		intent.putExtra("backfrom", backFrom);
		intent.putExtra("from", from);
		activity.startActivityForResult(intent, 4099);
		// When isSetTransition is false the transition is set to 0, 0, so the page appears without
		// animation.
		if(isSetTransition){
			Util.setStartActivitTransition(activity);
		}else{
			Util.overridePendingTransition(activity, 0, 0);
		}
		// Finishing the bookshelf removes it from the back stack once the online page is started
		// from it.
		if(activity instanceof ActivityBookShelf){
			activity.finish();
		}
	}
}
