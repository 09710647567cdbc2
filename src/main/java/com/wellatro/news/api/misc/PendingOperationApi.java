/*
 * Replays a stored PendingOperation as an API call. The constructor targets the operation's full
 * request URL and, when postParam is non-empty, turns the request into a zipped POST whose body
 * writePostContent supplies. The response is only logged.
 */
package com.wellatro.news.api.misc;

import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.PendingOperation;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.tasks.TaskExecuteException;
import com.wellatro.news.util.Log;

import java.io.OutputStream;

import org.json.JSONObject;

public class PendingOperationApi extends BaseAPITask {

	private static final String TAG = PendingOperationApi.class.getSimpleName();
	
	PendingOperation mOp;

	public PendingOperationApi(PendingOperation op, BaseTaskListener listener) {
		super(listener);
		mApiName = "pending-operation";
		mOp = op;

		mApiRequest = new APIRequest(op.operation);
		mApiRequest.setFullPath(op.requestUrl);
		
		// With a null or empty postParam, the request keeps APIRequest's default method and no
		// body is posted.
		if (!TextUtils.isEmpty(mOp.postParam)) {
			mHasContentToPost = true;
			mApiRequest.setMethod("POST");
			mApiRequest.setContentZipped(true);
		}
	}
	
	public PendingOperation getPendingOperation() {
		return mOp;
	}

	@Override
	protected int writePostContent(OutputStream out) throws TaskExecuteException{
		// getBytes uses the platform's default charset.
		return postZippedContent(out, mOp.postParam.getBytes());
	}

	@Override
	protected void parseResponseContent(JSONObject json) {
		Log.d(TAG, "pending op response:\n" + json);
	}

}
