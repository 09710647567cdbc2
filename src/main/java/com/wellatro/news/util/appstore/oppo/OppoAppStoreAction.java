package com.wellatro.news.util.appstore.oppo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.wellatro.news.util.appstore.IAppStoreAction;

public class OppoAppStoreAction implements IAppStoreAction<OppoAppStoreParams> {
	private static final String PACKNAME_OPPO = "com.oppo.market";
	private static final String APPSTORE_PATH = "market://details?id=%s&caller=%s&token=%s&atd=%s&style=%s";
	public static final String TOKEN="YOUR_OPPO_TOKEN";
	
	@Override
	public void openAppStore(Context context, OppoAppStoreParams appStoreParams) {
		if (context == null || appStoreParams == null) {
			return;
		}
		
		// A null field is written into the link as the text "null".
		String target = String.format(APPSTORE_PATH,
				appStoreParams.id, appStoreParams.caller, appStoreParams.token,appStoreParams.atd, appStoreParams.style);
		
		Uri uri = Uri.parse(target);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo info = packageManager.getPackageInfo(PACKNAME_OPPO, 0);
			if (info != null && info.applicationInfo != null
					&& info.applicationInfo.enabled) {
				intent.setPackage(PACKNAME_OPPO);
			}
		} catch (Throwable e) {
			// fall back to the HeyTap market
			try {
				// Reached only when the OPPO lookup throws, e.g. when that package is not
				// installed.
				PackageInfo info = packageManager.getPackageInfo("com.heytap.market", 0);
				if (info != null && info.applicationInfo != null
						&& info.applicationInfo.enabled) {
					intent.setPackage("com.heytap.market");
				}
			} catch (Throwable ex) {
				//do nothing
			}
		}

		// Starting an activity from a non-Activity context requires NEW_TASK, otherwise the call
		// fails.
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		// If no app handles the link, the failure is swallowed and nothing opens.
		try {
			context.startActivity(intent);
		} catch (Exception e) {
		}

	}


}
