/*
 * Dispatches handler messages for an online store page shown in a web view. Each message code
 * either loads a URL or a javascript: call into the page, starts a payment or fee screen, reports
 * a payment outcome back to page scripts, or passes cartoon download events on. The payment cases
 * set mFeePurpose and mIsFullOrder before a payment starts, and case 613 re-posts the result as
 * 614 or 615 carrying both values. A pop-up CommonWindow is built from JSON by code 10003, closed
 * through a JSON callback by 10004, and gets back presses first. onPause and onResume toggle
 * mIsPause, which keeps fee screens from opening, and a cancelled 4096 result may post 627 to open
 * the re-order screen.
 */
package com.torbedor.iReader.online;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.HandlerMessageHelper;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.cartoon.ui.ActivityCartoon;
import com.torbedor.iReader.online.ui.ActivityFee;
import com.torbedor.iReader.online.ui.ActivityReFee;
import com.torbedor.iReader.online.ui.CustomWebView;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.tools.ApkInstaller;
import com.torbedor.iReader.tools.BookPathUtil;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.WebFragment;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowJsListener;
import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowListener;
import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowManager;
import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowPageListener;
import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowParams;
import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowStateListener;
import com.torbedor.iReader.ui.view.bookCityWindow.CommonWindow;
import com.torbedor.iReader.ui.view.bookCityWindow.WindowWebView;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;
import com.torbedor.iReader.ui.view.widget.dialog.helper.ListDialogHelper;

import cartoon.CartoonOpenInfo;
import cartoon.CartoonTaskInfo;
import cartoon.DownloadManager2;
import autobuy.AutoBuySettings;
import pay.PayLauncher;
import pay.PayOrderManager;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The controller object reached through mControler is handled by instanceof checks as an Activity,
 * a BaseFragment or a WebFragment, and any other type is skipped.
 */
public class OnlineHelper<T> extends HandlerMessageHelper {
	protected CommonWindow mCityWindow;
	protected int mFeePurpose;
	protected int mIsFullOrder;
	public static final int RESULT_CANCELED = 0;
	/**
	 * For a cancelled 4096 result to post 627, this flag must be true, and it is cleared once 627
	 * has been posted.
	 */
	protected boolean mIsCallBack;
	/**
	 * onActivityResult reads this flag and sets it back to true after every 4096 result, so a
	 * false value holds back only one re-order prompt.
	 */
	protected boolean mIsReOrder = true; // 是否要求需要支付后重新请求
	protected String mReOrderUrl;
	/**
	 * While this is true, codes 600 and 627 only reset AutoBuySettings and open no screen.
	 */
	public boolean mIsPause; // 是否暂停中

	protected WindowWebView mWindowWebView;

	/**
	 * The page view is held weakly, so this helper does not keep it alive; once it is collected,
	 * loadUrl does nothing.
	 */
	public WeakReference<CustomWebView> mWebView;
	private boolean mAssetInstalled = false;

	public OnlineHelper(Activity act, CustomWebView webView, Handler.Callback callback, T controler) {
		super(act, callback, controler);
		mWebView = new WeakReference<>(webView);
		isWebPage = true;
	}

	/**
	 * Each listener gets this helper, and onResume registers mWindowCallback and
	 * mCityWindowStateListener with CityWindowManager on every resume.
	 */
	private CityWindowListener mWindowCallback = new WindowCallbackImpl(this);

	private CityWindowPageListener mCityWindowPageListener = new PageListenerImpl(this);

	private CityWindowJsListener mCityWindowJsListener = new JsListenerImpl(this);
	
	private CityWindowStateListener mCityWindowStateListener = new StateListenerImpl(this);


	@Override
	public boolean handleMessage(Message m) {
		// The base helper sees each message first, and only codes it leaves unhandled reach the
		// switch below.
		if (super.handleMessage(m))
			return true;
		Object obj = null;
		switch (m.what) {
			case 13:
				loadUrl((String) m.obj);
				return true;
			case 100:
				loadUrl((String) m.obj);
				return true;
			case 173:
				// String.valueOf turns a null obj into the text "null" and does not throw.
				if (mControler != null && mControler.get() != null && mControler.get() instanceof WebFragment) {
					((WebFragment) mControler.get()).showJsResult(String.valueOf(m.obj), m.arg1);
				} else {
					loadUrl(String.valueOf(m.obj));
				}
				return true;
			case 119:
				hideProgressDialog();
				APP.showToast(APP.getString(R.string.pack_accept_fail));
				return true;
			case 112:
				hideProgressDialog();
				APP.showToast(APP.getString(R.string.chapter_accept_fail));
				return true;
			// Purpose 2 and full-order 0 are stored before the payment starts so that case 613 can
			// send them on with the result.
			case 611:
				APP.hideProgressDialog();
				mFeePurpose = 2;
				mIsFullOrder = 0;
				PayOrderManager.getInstance().startPay((String) m.obj);
				return true;
			case 624:// 微信已支付
				unregisterWxReceiver();
				hideProgressDialog();
				loadUrl("javascript:wx_status(true)");
				return true;
			case 625:// 微信未支付
				// A null payload falls back to the default JSON with code -8000 and an empty msg,
				// which is spliced in as the second script argument, e.g.
				// wx_status(false,{"code":-8000,"msg":""}).
				String errPayStr = m.obj == null ? getPayResultDefaultJson() : String.valueOf(m.obj);
				unregisterWxReceiver();
				hideProgressDialog();
				loadUrl("javascript:wx_status(false," + errPayStr + ")");
				return true;
			// Codes 626 and 631 register the receiver, and the paid and unpaid outcome cases below
			// unregister it again.
			case 626:
				APP.hideProgressDialog();
				registerWxReceiver();
				return true;



			case 617:
				APP.hideProgressDialog();
				mFeePurpose = 2;
				mIsFullOrder = 0;
				new PayLauncher().launch(getActivity(), (String) m.obj, mFeePurpose, mIsFullOrder);
				return true;

			//qq 钱包
			case 629:// 已支付
				unregisterWxReceiver();
				hideProgressDialog();
				loadUrl("javascript:qq_wallet_status(true)");
				return true;
			case 630:// 未支付
				String errWalletPayStr = m.obj == null ? getPayResultDefaultJson() : String.valueOf(m.obj);
				unregisterWxReceiver();
				hideProgressDialog();
				loadUrl("javascript:qq_wallet_status(false," + errWalletPayStr + ")");
				return true;

			case 631:
				APP.hideProgressDialog();
				registerWxReceiver();
				return true;

			// Codes 602 and 603 report false to the page's smsSendConfirm, and 601 and 605 report
			// true.
			case 602:
			case 603:
				loadUrl("javascript:smsSendConfirm(false)");
				hideProgressDialog();
				return true;
			case 601:
			case 605:
				loadUrl("javascript:smsSendConfirm(true)");
				hideProgressDialog();
				return true;
			case 600: {
				APP.hideProgressDialog();
				if (!mIsPause) {
					Intent data = new Intent(getActivity(), ActivityFee.class);
					// start_from is 1 when the current activity is Activity_BookBrowser_TXT and 2
					// for any other, and no extra is put when there is no current activity.
					if (APP.getCurrActivity() != null) {
						if (APP.getCurrActivity() instanceof Activity_BookBrowser_TXT) {
							data.putExtra("start_from", 1);
						} else {
							data.putExtra("start_from", 2);
						}
					}
					if (m.getData() != null) {
						data.putExtras(m.getData());
					}
					// onActivityResult checks for this request code 4096.
					startActivityForResultSafely(data, 4096);
					Util.overridePendingTransition(getActivity(),
							R.anim.slide_in_bottom_500, 0);
				} else {
					AutoBuySettings.getInstance().reset();
				}
			}
				;
				return true;
			case 616: {
				APP.hideProgressDialog();
				mFeePurpose = 2;
				mIsFullOrder = 0;
				PayOrderManager.getInstance().startOtherPay((String) m.obj);
			}
				;
				return true;
			case 627: {
				APP.hideProgressDialog();
				// Returning false reports the message as unhandled when there is no re-order URL
				// or Device.getNetType() returns -1.
				if (TextUtils.isEmpty(mReOrderUrl) || Device.getNetType() == -1) {
					return false;
				}
				if (!mIsPause) {
					AutoBuySettings.getInstance().reset();
					Intent data = new Intent(getActivity(), ActivityReFee.class);
					data.putExtra("url", mReOrderUrl);
					// onActivityResult does nothing with request code 4097.
					startActivityForResultSafely(data, 4097);
					Util.overridePendingTransition(getActivity(), R.anim.slide_in_bottom_500, 0);
				} else {
					AutoBuySettings.getInstance().reset();
				}
			}
				;
				return true;
			case 613:
				// a first field containing "9000" counts as success
				String messagePay = (String) m.obj;
				int resultCodePay = RESULT_CANCELED;
				// With no ';' the result stays cancelled: "9000;ok" splits into ["9000","ok"] and
				// gives RESULT_OK, but a bare "9000" gives RESULT_CANCELED.
				if (messagePay != null && messagePay.indexOf(";") >= 0) {
					String s[] = messagePay.split(";");
					if (s != null && s.length > 0) {
						if (s[0].indexOf("9000") >= 0) {
							resultCodePay = Activity.RESULT_OK;
						}
					}
				}
				// The outcome is re-posted as 614 on success or 615 otherwise, with mFeePurpose
				// and mIsFullOrder as the two int arguments.
				APP.sendMessage(resultCodePay == Activity.RESULT_OK ? 614
						: 615, mFeePurpose, mIsFullOrder);
				return true;


			case 614: // 支付宝支付成功
				loadUrl("javascript:alipay_status(true)");
				hideProgressDialog();
				return true;
			case 615: // 支付宝支付失败
				// A null payload is replaced with the -8000 default JSON so the script always gets
				// a second argument.
				obj = "javascript:alipay_status(false,"
						+ (m.obj == null ? getPayResultDefaultJson() : String.valueOf(m.obj))
						+ ")";
				loadUrl((String) obj);
				hideProgressDialog();
				return true;
			case 612: { // 用支付宝订购，用户未安装支付宝
				hideProgressDialog();
				// With no SD card the case shows a toast and returns false; otherwise it asks
				// apkInstallConfirm about the bundled alipay.apk.
				if (!BookPathUtil.isSdcardAvailable()) {
					APP.showToast(R.string.zhifubao_install_error_no_sdcard);
					return false;
				} else
					apkInstallConfirm(APP.getString(R.string.zhifubao_install_tip),
							"alipay.apk");
			}
				;
				return true;
			case 621:
				ConfigMgr.getInstance().load();
				return true;
			case 622:
				// A WebFragment controller loads the find-book URL inside the fragment, and any
				// other controller loads it into the page view.
				if (mControler != null && mControler.get() != null
						&& mControler.get() instanceof WebFragment) {
					((WebFragment) mControler.get()).loadUrlInFragment(URL
							.appendURLParam(URL.URL_MY_FINDBOOK));
				} else {
					loadUrl(URL.appendURLParam(URL.URL_MY_FINDBOOK));
				}
				return true;
			case 10003:
				showCityWindow((String) m.obj);
				return true;
			case 10004:
				handleWindowJsCallback((String) m.obj);
				return true;
			case 3006:
				// The payload is re-posted as 3005 after 500 ms, and a null payload is dropped.
				if (m.obj != null) {
					APP.sendMessageDelay(3005, m.obj, 500L);
				}
				return true;

			case 8101:
				APP.hideProgressDialog();
				APP.showToast(APP.getString(R.string.upload_icon_msg_error));
				return true;
			case 910028: {
				Bundle bundle = m.getData();
				if (bundle != null) {
					showPhotoDialog(bundle.getString("uploadUrl"), bundle.getInt("position"));
				}
			}
				return true;
			case 910003:
				DownloadManager2.getInstance().notifyFailed((CartoonTaskInfo) m.obj);
				return true;
			case 910004:
				DownloadManager2.getInstance().notifyFinished((CartoonTaskInfo) m.obj);
				return true;
			// Cases 910015 and 910016 break rather than return, so they register the listener and
			// still reach the final return false.
			case 910015:
				CartoonTaskInfo updateTaskInfo = (CartoonTaskInfo) m.obj;
				CartoonHelper.addListener(updateTaskInfo);
				break;
			case 910016:
				CartoonTaskInfo taskInfo = (CartoonTaskInfo) m.obj;
				CartoonHelper.addListener(taskInfo);
				break;
			case 910017:
				CartoonOpenInfo openInfo = (CartoonOpenInfo) m.obj;
				CartoonBookUtil.openBookFromInfo(openInfo);
				return true;
			case 910018:
				// The listener is set even when an update is already running; the toast is the
				// only difference.
				if (ActivityCartoon.isUpdating()) {
					APP.showToast(APP.getString(R.string.reminder_update_fail));
				} else {
					ActivityCartoon.setUpdating(true);
				}
				CartoonOpenInfo info = (CartoonOpenInfo) m.obj;
				CartoonHelper.setListener(info);
				return true;
		}
		return false;
	}

	@Override
	public void onPause() {
		// Only the flag changes here, and the window listeners added in onResume stay registered.
		mIsPause = true;
	}

	@Override
	public void onResume() {
		mIsPause = false;
		CityWindowManager.getInstance().addListener(mWindowCallback);
		CityWindowManager.getInstance().addStateListener(mCityWindowStateListener);
	}

	/**
	 * Back first steps through the pop-up window's page history, then closes a visible window, and
	 * returns false so the caller handles back when neither applies.
	 */
	public boolean onBackPress() {
		if (mWindowWebView != null && mWindowWebView.canGoBack()) {
			mWindowWebView.goBack();
			return true;
		}
		if (mCityWindow != null && mCityWindow.isShown()) {
			CityWindowManager.getInstance().removeWindow(
					2, mCityWindow);
			return true;
		}
		return false;
	}

	/**
	 * The asset is copied to PATH.getCacheDir() joined directly with the name and then installed,
	 * and if the asset cannot be opened the error is logged with no install.
	 */
	private void installApkFromAssets(String apkName) {
		mAssetInstalled = true;
		InputStream in;
		try {
			in = APP.getAppContext().getAssets().open(apkName);
		} catch (Exception e) {
			LOG.E("ireader2", "huaFuBaoInstall error");
			return;
		}

		String filePath = PATH.getCacheDir() + apkName;
		FILE.copy(in, filePath);
		ApkInstaller.installApk(getActivity().getApplicationContext(), filePath);
	}

	/**
	 * Nothing happens when the manager reports unavailable. The window is attached and registered
	 * as type 2 only when a controller object is still present.
	 */
	private void showCityWindow(String windowJson) {
		if (!CityWindowManager.getInstance().isAvailable()) {
			return;
		}

		CityWindowParams params = new CityWindowParams();
		params.parse(windowJson);

		mCityWindow = new CommonWindow(APP.getAppContext());
		boolean isTitle = false;
		if (!StringUtil.isEmpty(params.title)) {
			isTitle = true;
		}
		boolean isFullScreen = params.fullScreen;

		mCityWindow.setShowTitle(params.showTitle);
		mCityWindow.setShowBackButton(params.showBackButton);
		mCityWindow.setShowCloseButton(params.showCloseButton);
		mCityWindow.setNoTitle(isTitle || isFullScreen);
		mCityWindow.setFullScreen(isFullScreen);
		mCityWindow.setWindowType(params.windowType);
		mCityWindow.setTitle(isTitle, params.title);
		
		mCityWindow.setPageListener(mCityWindowPageListener);
		mCityWindow.setJsListener(mCityWindowJsListener);
		mCityWindow.setCloseListener(new CloseListenerImpl(this));
		mWindowWebView = mCityWindow.getWebView();
		// Inline html wins over url when both are given, and with neither the window page stays
		// blank.
		if (!StringUtil.isEmpty(params.html)) {
			mWindowWebView.loadDataWithBaseURL(null, params.html, "text/html",
					"utf-8", null);
		} else if (!StringUtil.isEmpty(params.url)) {
			mWindowWebView.loadUrl(params.url);
		}

		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		params2.gravity = Gravity.BOTTOM;

		// The window is added hidden and full size, anchored at the bottom.
		mCityWindow.setVisibility(View.GONE);
		if (mControler != null && mControler.get() != null) {
			if (mControler.get() instanceof Activity) {
				((Activity) mControler.get()).addContentView(mCityWindow, params2);
			} else if (mControler.get() instanceof BaseFragment) {
				((ViewGroup) ((BaseFragment) mControler.get()).getView()).addView(mCityWindow, params2);
			}
			CityWindowManager.getInstance().addWindow(
					2, mCityWindow);
		}
	}

	/**
	 * The before_close script runs in the window page before the window is removed. After that,
	 * location takes precedence over callback, e.g. {"callback":"f","data":"1"} loads
	 * javascript:f(1) into the main page. Malformed JSON is only logged.
	 */
	void handleWindowJsCallback(String json) {
		try {
			JSONObject jo = new JSONObject(json);
			String callback = jo.optString("callback", null);
			String data = jo.optString("data", "");
			String beforeClose = jo.optString("before_close", "");
			String location = jo.optString("location", "");

			if (!StringUtil.isEmpty(beforeClose) && !StringUtil.isEmpty(data)) {
				mWindowWebView.loadUrl("javascript:" + beforeClose + "(" + data
						+ ")");
			} else if (!StringUtil.isEmpty(beforeClose)) {
				mWindowWebView.loadUrl("javascript:" + beforeClose + "()");
			}

			CityWindowManager.getInstance().removeWindow(
					2, mCityWindow);

			if (!StringUtil.isEmpty(location)) {
				loadUrl(location);
			} else if (!StringUtil.isEmpty(callback)
					&& !StringUtil.isEmpty(data)) {
				loadUrl("javascript:" + callback + "(" + data + ")");
			} else if (!StringUtil.isEmpty(callback)) {
				loadUrl("javascript:" + callback + "()");
			}
		} catch (JSONException e) {
			LOG.E("log", e.getMessage());
		}

	}

	/**
	 * The -8000 code is the fallback used when a failure message carries no result payload.
	 */
	public static final int PAY_RESULT_CODE_UNHANDLE = -8000;
	public static final int PAY_RESULT_CODE_USER_CANCEL = -9000;
	public static final int PAY_RESULT_CODE_NET_ERROR = -9001;

	public static final String KEY_PAY_RESULT_JSON = "KEY_PAY_RESULT_JSON";

	/**
	 * Only -9000 and -9001 get a localized msg, and every other code produces an empty msg.
	 */
	public static String getPayResultJson(int code) {
		JSONObject json = new JSONObject();
		String msg = "";
		switch (code) {
			case PAY_RESULT_CODE_USER_CANCEL:
				msg = APP.getString(R.string.pay_result_fail_user_cancel);
				break;
			case PAY_RESULT_CODE_NET_ERROR:
				msg = APP.getString(R.string.pay_result_fail_net_error);
				break;
		}
		try {
			json.put("code", code);
			json.put("msg", msg);
		} catch (JSONException e) {
			LOG.E("log", e.getMessage());
		}
		return json.toString();
	}

	public static String getPayResultDefaultJson() {
		return getPayResultJson(PAY_RESULT_CODE_UNHANDLE);
	}

	/**
	 * Only request code 4096 is handled. A cancel with both flags set posts 627 through the
	 * ActivityBase handler. An exception, such as a non-ActivityBase activity, ends the method
	 * before mIsReOrder is restored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 4096) {
			try {
				if (resultCode == RESULT_CANCELED && mIsCallBack && mIsReOrder) {
					((ActivityBase) getActivity()).getHandler().sendEmptyMessage(
							627);
					mIsCallBack = false;
				}
				mIsReOrder = true;
			} catch (Exception e) {
				return;
			}
		}
	}

	private ZYDialog photoDialog;
	ListDialogHelper dialogHelper;

	/**
	 * A dialog already showing blocks a second one. Options 1 and 2 are always offered, and 3 only
	 * for position 2. dialogHelper is kept so onConfigurationChanged can dismiss it.
	 */
	public void showPhotoDialog(String uploadUrl, final int position) {
		if (photoDialog != null && photoDialog.isShowing()) {
			return;
		}
		Map<Integer, String> map = new ArrayMap<Integer, String>();
		map.put(1, APP.getString(R.string.upload_icon_take_photo));
		map.put(2, APP.getString(R.string.upload_icon_take_local));
		if (position == 2) {
			map.put(3, APP.getString(R.string.avart_frame_select));
		}
		dialogHelper = new ListDialogHelper(getActivity(), map);
		PhotoDialogListenerImpl listener = new PhotoDialogListenerImpl(this, position);
		photoDialog = dialogHelper.buildDialog(getActivity(), listener);
		photoDialog.show();
	}

	@Override
	public void hideProgressDialog() {
		// Only an ActivityBase host's dialog is hidden here, while several cases call
		// APP.hideProgressDialog instead.
		if (getActivity() != null && getActivity() instanceof ActivityBase) {
			((ActivityBase) getActivity()).hideProgressDialog();
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		if (dialogHelper != null) {
			dialogHelper.tryDimissAlertDialog();
		}
	}

	/**
	 * The request is dropped when the controller is gone or is neither an Activity nor a
	 * BaseFragment, and the fragment path sends the result to that fragment.
	 */
	final void startActivityForResultSafely(Intent i, int actionCode) {
		if (mControler == null || mControler.get() == null) {
			return;
		}
		if (mControler.get() instanceof Activity) {
			((Activity) mControler.get()).startActivityForResult(i, actionCode);
		} else if (mControler.get() instanceof BaseFragment) {
			((BaseFragment) mControler.get()).startActivityForResult(i, actionCode);
		}
	}

	/**
	 * Both plain URLs and javascript: calls go through here, and both are dropped without notice
	 * once the page view is gone.
	 */
	protected void loadUrl(String url) {
		if (mWebView != null && mWebView.get() != null) {
			mWebView.get().loadUrl(url);
		}
	}

}
