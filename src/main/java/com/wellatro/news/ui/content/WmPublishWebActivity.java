/*
 * Shows a web publishing page and uploads a picture the page asks for. The picked image's Uri
 * arrives in onActivityResult and is compressed to fit 1080x1920 and a byte threshold. The
 * compressed file is then uploaded with WmUploadPicApi. Upload callbacks build JavaScript strings
 * and post them to the UI thread for the WebView. The running task is kept in mCurRunningApi so
 * onDestroy can cancel it. The threshold is reset to 512 KB in onCreate, so only setUploadSize
 * calls made after onCreate take effect.
 */
package com.wellatro.news.ui.content;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.wellatro.news.R;
import com.wellatro.news.api.account.BaseUploadApi;
import com.wellatro.news.api.account.WmUploadPicApi;
import com.wellatro.news.common.exception.DebugException;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.util.BitmapUtils;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.nightmode.widget.YdImageButton;

import java.io.File;

/**
 * Publishing page that lets the web page pick a picture, then compresses and uploads it. Start,
 * finish and cancel are reported back through JavaScript calls on window.wellatro.
 */
public class WmPublishWebActivity extends HipuWebViewActivity {
    /**
     * onActivityResult only acts on results that carry this request code.
     */
    public static final int REQUEST_CODE_SELECT_PICTURE = 0x101;
    /**
     * 1024 * 512 = 524288 bytes; passed to compressImage as the size limit.
     */
    private static final long PIC_UPLOAD_DEFAULT_SIZE_THRESHOLD = 1024 * 512;
    /**
     * Each call is built as prefix + quoted arguments + JS_UPLOAD_POSTFIX. The "window.wellatro &&"
     * guard makes it a no-op on pages without that object, and void(0) keeps loadUrl from
     * replacing the page with the expression's result.
     */
    private static final String JS_START_UPLOAD_PREFIX = "javascript:window.wellatro && window.wellatro.HB_onStartUploadImage(";
    private static final String JS_FINISH_UPLOAD_PREFIX = "javascript:window.wellatro && window.wellatro.HB_onFinishUploadImage(";
    private static final String JS_UPLOAD_POSTFIX = ");void(0);";
    private static final String JS_UPLOAD_CANCEL = "javascript:window.wellatro && window.wellatro.HB_onCancelUploadImage();void(0);";
    /**
     * Width and height bounds passed to compressImage together with the size threshold.
     */
    private static final int PIC_UPLOAD_WIDTH_THRESHOLD = 1080;
    private static final int PIC_UPLOAD_HEIGHT_THRESHOLD = 1920;
    private long mUploadSizeThreshold;
    /**
     * Set just before dispatch and cleared by the success or failure callback, but only while it
     * still refers to the task reporting back.
     */
    private WmUploadPicApi mCurRunningApi;

    public static void launchActivity(Context context, String url) {
        // Always started as a non-push jump, so the "source_type" extra is never added.
        context.startActivity(generateIntentForWemedia(context, url, false));
    }

    public static Intent generateIntentForWemedia(Context context, String url, boolean jumpByPush) {
        Intent intent = new Intent(context, WmPublishWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("webview_toolbar_type", "transparent");
        if (jumpByPush) {
            intent.putExtra("source_type", 35);
        }
        return intent;
    }

    /**
     * Plain substring check against a fixed host marker, so any scheme or path containing it
     * matches; null or empty input returns false.
     */
    public static boolean isWemediaUrl(final String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.contains("://mp.yidianzixun.com/");
    }

    @Override
    protected int getCurrentTheme(boolean isInNightMode) {
        return SkinLoaderProvider.getInstance().getWmPublishWebTheme(isInNightMode);
    }

    @Override
    protected boolean useBlackStatusBarTextColorInDayMode() {
        return false;
    }

    @Override
    protected boolean allowSwipeBack() {
        return false;
    }

    @Override
    protected boolean implementTranslucentBarBaseOnBaseActivity() {
        return false;
    }

    @Override
    protected boolean setStatusBarTransparentBaseOnBaseActivity() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT_PICTURE) {
            if (resultCode == RESULT_OK) {
                // An OK result without data or a Uri ends here with no JavaScript call, so the
                // page hears neither finish nor cancel.
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                if (uri == null) {
                    return;
                }
                uploadAfterCompress(uri);
            } else if (resultCode == RESULT_CANCELED) {
                // Only RESULT_CANCELED tells the page the pick was cancelled; any other result
                // code is ignored.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebFragment.getWebView().loadUrl(JS_UPLOAD_CANCEL);
                    }
                });
            }
        }
    }

    private void uploadAfterCompress(Uri uri) {
        // Compresses the picked image to the width, height and byte limits; an empty return means
        // it could not be read.
        String picPath = BitmapUtils.compressImage(this, uri, PIC_UPLOAD_WIDTH_THRESHOLD, PIC_UPLOAD_HEIGHT_THRESHOLD, mUploadSizeThreshold);
        final WebView webView = mWebFragment.getWebView();
        if (!TextUtils.isEmpty(picPath)) {
            File file = new File(picPath);
            // The file name and length are read from the compressed file, not from the original
            // image.
            WmUploadPicApi apiTask = new WmUploadPicApi(picPath, file.getName(), file.length(), new BaseUploadApi.OnUploadListener() {
                @Override
                public String onStart(BaseUploadApi api, Uri uri) {
                    // The timestamp string is the local id. It is sent to the page with the start
                    // call and returned to the upload API.
                    String localId = String.valueOf(System.currentTimeMillis());
                    // For local id 123 this yields javascript:window.wellatro &&
                    // window.wellatro.HB_onStartUploadImage("123");void(0);
                    final String finalJs = JS_START_UPLOAD_PREFIX + "\"" + localId + "\"" + JS_UPLOAD_POSTFIX;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl(finalJs);
                        }
                    });
                    return localId;
                }

                @Override
                public void onProgress(String localId, int progress) {

                }

                @Override
                public void onSuccess(BaseUploadApi api, String localId, String picId) {
                    // Success passes two arguments, for example ("123","p1"): the local id and the
                    // server picture id.
                    final String finalJs = JS_FINISH_UPLOAD_PREFIX + "\"" + localId + "\",\"" + picId + "\"" + JS_UPLOAD_POSTFIX;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl(finalJs);
                        }
                    });
                    // Comparing identity keeps a callback from an older task from clearing a newer
                    // running task.
                    if (mCurRunningApi == api) {
                        mCurRunningApi = null;
                    }
                }

                @Override
                public void onFailure(BaseUploadApi api, String localId, int errorCode, String error) {
                    // Failure uses the same finish call with an empty picture id, so the page
                    // tells success from failure by that second argument.
                    final String finalJs = JS_FINISH_UPLOAD_PREFIX + "\"" + localId + "\",\"\"" + JS_UPLOAD_POSTFIX;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl(finalJs);
                        }
                    });
                    if (mCurRunningApi == api) {
                        mCurRunningApi = null;
                    }
                }
            });
            // Stored before dispatch so the identity check in the callbacks can match this task.
            mCurRunningApi = apiTask;
            apiTask.dispatch();
        } else {
            // The page gets no JavaScript callback in this case; the user sees only the toast.
            CustomizedToastUtil.showPrompt("图片无法读取!", false);
            DebugException.throwIt("pic file path is empty after compress!");
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending upload before the activity is torn down, so its callbacks no longer
        // drive the WebView.
        if (mCurRunningApi != null) {
            mCurRunningApi.cancelTask();
            mCurRunningApi = null;
        }
        super.onDestroy();
    }

    public void setUploadSize(long value) {
        mUploadSizeThreshold = value;
    }

    @Override
    public void onBack(View v) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, which replaces any value from an earlier setUploadSize call.
        mUploadSizeThreshold = PIC_UPLOAD_DEFAULT_SIZE_THRESHOLD;
        YdImageButton backBtn = (YdImageButton) findViewById(R.id.btnBack);
        backBtn.setImageResource(R.drawable.wm_big_back);
    }
}
