/*
 * Runnable that opens targetClass for a result from activity under requestCode, passing url with
 * parameters added by URL.appendURLParam as the "url" extra; WebJsBridge posts it to the UI
 * thread.
 */
package app.download2;

import android.app.Activity;
import android.content.Intent;

import com.torbedor.iReader.app.URL;

final class ActivityStartTask implements Runnable {


	final Activity activity;

	final Class targetClass;

	final String url;

	final int requestCode;

	ActivityStartTask(Activity activity, Class targetClass, String url, int requestCode){
		this.activity = activity;
		this.targetClass = targetClass;
		this.url = url;
		this.requestCode = requestCode;
	}

	@Override
	public void run() {
		Intent intent = new Intent();
		intent.setClass(activity, targetClass);
		intent.putExtra("url", URL.appendURLParam(url));
		activity.startActivityForResult(intent, requestCode);
	}

}
