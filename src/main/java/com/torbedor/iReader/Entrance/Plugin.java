/*
 * Opens the font list and the download list. Each passes optional download entries under the
 * "downloads" extra and applies a slide transition.
 */
package com.torbedor.iReader.Entrance;

import android.app.Activity;
import android.content.Intent;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.fileDownload.UI.ActivityAllFont;
import com.torbedor.iReader.fileDownload.UI.ActivityDownload;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.tools.Util;

public class Plugin
{

	// 打开字体
	public static final void startFont(android.app.Activity activity, String[] downloads, int flag)
	{
		if (activity == null)
			return;
		// Lets the TXT reader run prepareOpenFont before the font list covers it.
		if(activity instanceof Activity_BookBrowser_TXT)
		{
			((Activity_BookBrowser_TXT)activity).prepareOpenFont();
		}
		Intent intent = new Intent(activity, ActivityAllFont.class);
		if (downloads != null)
			intent.putExtra("downloads", downloads);
		// A non-zero flag serves as the request code; zero starts the list without expecting a
		// result.
		if (flag != 0)
			activity.startActivityForResult(intent, flag);
		else
			activity.startActivity(intent);
		// The transition is applied to APP.getCurrActivity() rather than to the activity passed
		// in.
		Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
	}

	// 打开下载列表
	public static final void startDownload(android.app.Activity activity, String[] downloads)
	{
		Intent intent = new Intent(activity, ActivityDownload.class);
		if (downloads != null)
			intent.putExtra("downloads", downloads);
		activity.startActivity(intent);
		Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
	}

}
