/*
 * Fetches DRM material for one comic chapter and blocks the calling thread until a callback
 * answers. startDrmCheck runs a DRM check, and requestToken posts a signed token request. Both
 * then wait on the shared DrmState, which DrmCallbackAdapter or TokenResponseListener fills and
 * notifies through notifyState or notifyResult. A token that arrives is base64-decoded into a
 * token file, and its type and vip code go into a JSON info file. The next request reads that file
 * back and sends those values. result must be -1 before a call for the wait to block.
 */
package com.torbedor.iReader.cartoon;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountRequestBase;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.core.drm.DRMHelper;
import com.torbedor.iReader.core.drm.DrmPathResolver;
import com.torbedor.iReader.tools.BASE64;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.net.HttpTask;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class CartoonDrmLoader {

	public static final int TYPE_DEFAULT = 1;
	/**
	 * Shared with the callbacks and used as the monitor for wait and notify.
	 */
	public DrmState state;
	public static final String TOKEN_KEY = "token";

	/**
	 * Read from the local info file. It is 0 when there is no file or it cannot be parsed, and it
	 * is passed back in failure results.
	 */
	int msgType;

	private String bookId;
	private int chapterId;
	int errorCode;
	int errorStatus;
	String errorMsg;

	private boolean autoDownload;
	public static final String MSG_TYPE_KEY = "msgtype";
	private final String vipCodeKey = "vipCode";
	private static final String BOOK_ID_KEY = "bookId";
	private static final String CHAPTER_ID_KEY = "chapterId";
	private static final String DEV_ID_KEY = "devId";
	private static final String USER_NAME_KEY = "usrName";
	private static final String TYPE_KEY = "type";
	private static final String FID_KEY = "fid";
	private static final String VIP_CODE_KEY = "vipCode";
	protected String vipCode;

	public CartoonDrmLoader(String bookId, int chapterId, boolean autoDownload, DrmState state) {
		this.bookId = bookId;
		this.chapterId = chapterId;
		this.autoDownload = autoDownload;
		this.state = state;
	}

	public void startDrmCheck() {
		DRMHelper drmHelper = new DRMHelper();
		drmHelper.setCallback(new DrmCallbackAdapter(this));
		drmHelper.checkDrm();
		waitForResult();
	}

	/**
	 * The parameters are built before the post, so the type and vipCode saved from an earlier
	 * token go out with this request.
	 */
	public void requestToken() {
		// add param
		Map<String, String> paramMap = buildRequestParams();
		httpTask = new HttpTask(new TokenResponseListener(this));
		httpTask.post(URL.appendURLParamNoSign(URL.URL_DRM_TOKEN_CARTOON_DOWNLOAD), paramMap);
		waitForResult();
	}

	private com.torbedor.net.HttpTask httpTask;

	private Map<String, String> buildRequestParams() {
		Map paramMap = new ArrayMap();
		paramMap.put("bookId", bookId);
		paramMap.put("chapterId", String.valueOf(chapterId));
		paramMap.put("devId", Util.urlEncode(DeviceInfor.getDeviceId()));
		paramMap.put("usrName", Account.getInstance().getUserName());
		// Signing happens before type, fid and vipCode are added, so signParams sees only the
		// first four entries.
		AccountRequestBase.signParams(paramMap);
		loadLocalDrmInfo();
		paramMap.put("type", String.valueOf(msgType));
		paramMap.put("fid", String.valueOf(41));
		if (!StringUtil.isEmpty(vipCode)) {
			paramMap.put("vipCode", vipCode);
		}
		return paramMap;
	}

	private void loadLocalDrmInfo() {
		msgType = 0;
		// bookId must be a decimal integer string, because Integer.parseInt throws for anything
		// else.
		String drmInfoPath = DrmPathResolver.getInfoPath(Integer.parseInt(bookId), chapterId);
		if (FILE.isExist(drmInfoPath)) {
			String content = FILE.read(drmInfoPath);
			try {
				JSONTokener jsonTokener = new JSONTokener(content);
				JSONObject drmInfo = (JSONObject) jsonTokener.nextValue();
				msgType = drmInfo.optInt("msgtype");
				// optString gives an empty string for a missing key, and the later isEmpty check
				// treats that as no vip code.
				vipCode = drmInfo.optString("vipCode");

			} catch (Exception e) {
				LOG.E("CartoonDRM", "getDrmMsgTypeAndVipCode");
			}

		}

	}

	/**
	 * Returns the token only when code is 0 and body has a token. Otherwise it returns null, and a
	 * non-zero code also fills errorStatus and errorMsg.
	 */
	final String parseTokenResponse(String jsonStr) {
		JSONObject jsonObject;
		String token = null;
		try {
			jsonObject = new JSONObject(jsonStr);
			errorCode = jsonObject.getInt("code");
			if (errorCode == 0) {
				JSONObject body = jsonObject.getJSONObject("body");
                token = body.getString(TOKEN_KEY);
                // type and vipCode come from the top-level object, not from body. If missing, they
                // become 0 and an empty string.
                int msgType = jsonObject.optInt("type");
                String vipCode = jsonObject.optString("vipCode");
                saveDrmFile(token, msgType, vipCode);
			} else {
				errorStatus = jsonObject.optInt("status");
				errorMsg = jsonObject.optString("msg");
			}
		} catch (Exception e) {
			e.printStackTrace();
			LOG.E("CartoonDRM", "parseDRMTokenType");
		}
        return token;
	}

	private boolean saveDrmFile(final String drmToken, final int msgType, String vipCode) {
		try {
			// The decoded bytes go to the token path. The info file keeps the still-encoded token
			// together with type and vipCode.
			FILE.writeFile(BASE64.decode(drmToken), DrmPathResolver.getTokenPath(Integer.parseInt(bookId), chapterId));

			JSONObject drmInfo = new JSONObject();
			drmInfo.putOpt("token", drmToken);
			drmInfo.putOpt("msgtype", msgType);
			drmInfo.putOpt("vipCode", vipCode);

			String drmInfoPath = DrmPathResolver.getInfoPath(Integer.parseInt(bookId), chapterId);
			ensureParentDir(drmInfoPath);
			FILE.writeFile(drmInfo.toString().getBytes(), drmInfoPath);
			return true;
		} catch (Exception e) {
			LOG.e(e);
			LOG.E("CartoonDRM", "writeDrmFile");
		}
		return false;
	}

	private void ensureParentDir(String filePath) {
		FILE.createDir(filePath.substring(0, filePath.lastIndexOf(File.separator)));
	}

	void notifyState(int state, int resultType, String resultVipCode) {
		synchronized (this.state) {
			this.state.result = state;
			this.state.resultType = resultType;
			this.state.resultVipCode = resultVipCode;
			this.state.notify();
		}
	}

	final void notifyResult(int result, int resultType, String resultVipCode, int resultArg1, int resultArg2) {
		synchronized (this.state) {
			this.state.result = result;
			this.state.resultType = resultType;
			this.state.resultVipCode = resultVipCode;
			this.state.resultArg1 = resultArg1;
			this.state.resultArg2 = resultArg2;
			this.state.notify();
		}
	}

	/**
	 * Waits only if no result has arrived yet. A notify that came earlier is not lost, because
	 * result is already set by then.
	 */
	private void waitForResult() {
		synchronized (this.state) {
			try {
				if (this.state.result == -1) {
					this.state.wait();
				}
			} catch (InterruptedException e) {
				LOG.e(e);
			}
		}
	}

	public static class DrmState {
		public static final int STATE_IDLE = 1;
		public static final int STATE_FAILED = 2;
		public static final int STATE_SUCCESS = 3;
		public static final int STATE_DOWNLOADING = 4;
		public static final int STATE_CANCELLED = 5;
		public int resultType;
		public int resultArg1;
		public int resultArg2;
		public String resultVipCode;
		public int result = -1;

		// while result == -1, waitForResult blocks until a result is notified

		protected void reset() {
			// Returns to the waiting value so the next call blocks again.
			result = -1;
			resultType = -1;
			resultVipCode = "";
			resultArg1 = -1;
			resultArg2 = -1;
		}
	}

}
