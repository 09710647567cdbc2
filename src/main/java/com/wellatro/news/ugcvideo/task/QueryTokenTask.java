/*
 * Produces the token string for the next task, reusing the stored publish token while it is still
 * valid and otherwise fetching a new one through TokenApi. The stored value has the form
 * "token__expiry" with the expiry in seconds, and only the part before "__" becomes the result.
 */
package com.wellatro.news.ugcvideo.task;

import android.text.TextUtils;
import android.util.Base64;

import com.wellatro.news.api.misc.TokenApi;
import com.wellatro.news.common.exception.DebugException;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;

class QueryTokenTask extends AbsTask<Void, String> {

    public QueryTokenTask() {
    }

    public QueryTokenTask(AbsTask<String, ?> nextTask) {
        super(nextTask);
    }

    @Override
    protected void onStart() {
        // Stays true unless the stored token is used, in which case no request is sent.
        boolean canUseMemoryToken = true;
        String token = UserConfig.getInstance().getJokePublishToken();
        if (!TextUtils.isEmpty(token) && token.contains("__")) {
            String[] str = token.split("__");
            if (str.length == 2) {
                try {
                    // An expiry that does not fit an int throws NumberFormatException, which is
                    // swallowed so the token is fetched instead.
                    long expireTime = Integer.valueOf(str[1]);
                    // a token that expires within 8 seconds is treated as already expired
                    if (System.currentTimeMillis() / 1000 <= expireTime - 8) {
                        setResult(str[0]);
                        setProgress(MAX_PROGRESS);
                        notifySucceed();
                        canUseMemoryToken = false;
                    }
                } catch (NumberFormatException e) {
                }
            }
        }

        if (canUseMemoryToken) {
            TokenApi tokenApi = new TokenApi(new BaseTaskListener() {
                @Override
                public void onAllFinish(BaseTask task) {
                    TokenApi content = (TokenApi) task;
                    if (content.getResult().isSuccessful() && content.getAPIResult().isSuccessful()) {
                        String token = content.getToken();
                        // The server token is URL-safe Base64 of the same "token__expiry" form,
                        // and the decoded string is stored so later runs can reuse it.
                        String decodeToken = new String(Base64.decode(token, Base64.URL_SAFE));
                        if (!TextUtils.isEmpty(decodeToken) && decodeToken.contains("__")) {
                            String[] str = decodeToken.split("__");
                            DebugException.assertIt(str.length == 2, "Decoded token Error!");
                            UserConfig.getInstance().setJokePublishToken(decodeToken);
                            setResult(str[0]);
                            setProgress(MAX_PROGRESS);
                            notifySucceed();
                        } else {
                            DebugException.throwIt("Decoded token can not split!");
                            notifyFail(null);
                        }
                    } else {
                        notifyFail(null);
                    }
                }

                @Override
                public void onCancel() {
                    notifyFail(null);
                }
            });
            tokenApi.dispatch();
        }
    }

    @Override
    public String tag() {
        return "QueryTokenTask";
    }

    @Override
    protected boolean needRetry() {
        // Retried only after the stored token has been cleared, as UploadCoverImageTask does for
        // one failure code; otherwise a successful query is skipped.
        String token = UserConfig.getInstance().getJokePublishToken();
        return TextUtils.isEmpty(token);
    }


    @Override
    public int weight() {
        return 3;
    }
}
