/*
 * Runs a feedback chat screen where the user sends text and one picked image, and sees the
 * conversation stored in a local database through FeedbackDBUtil. The list adapter starts from the
 * stored messages, and each successful send, upload, history pull or change notice from
 * FeedbackMessageCenter saves or rereads that database through reFetchFromDb. A picked image goes
 * through the system picker. It is downsampled and rotated into mBmpScreenShot, shown as a
 * thumbnail, and on send written as a JPEG to a cache file and uploaded. Pull-to-refresh asks the
 * server for up to 20 messages older than the oldest stored one. The change listener is registered
 * in onCreate and removed in onDestroy.
 */
package com.wellatro.news.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellatro.apidatasource.api.user.AccountApi;
import com.wellatro.apidatasource.api.user.response.FeedbackMessageResponse;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.message.UploadFeedbackImageApi;
import com.wellatro.news.data.FeedbackMessage;
import com.wellatro.news.data.FeedbackMessageWrapper;
import com.wellatro.news.db.FeedbackDBUtil;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.ui.widgets.dialog.SimpleLoadingDialog;
import com.wellatro.news.util.AnimationUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.YdUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.refreshcomponent.RefreshHeaderTip;
import com.wellatro.refreshlayout.RefreshLayout;
import com.wellatro.refreshlayout.listener.OnRefreshListener;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;
import com.wellatro.thor.util.CollectionUtil;

import eu.janmuller.android.simplecropimage.Util;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the thumbnail delete button and the send button itself, and takes
 * pull-to-refresh callbacks from the RefreshLayout to load older history.
 */
public class FeedbackMessageActivity extends HipuBaseAppCompatActivity implements View.OnClickListener,
        OnRefreshListener {

    /**
     * Only used to match the picker result in onActivityResult; any value works as long as no
     * other request from this activity reuses it.
     */
    private static final int REQUEST_CODE_CHOOSE_PICTURE = 23456;

    private RefreshLayout refreshLayout;
    private RefreshHeaderTip refreshHeaderTip;

    private ListView mLsvMessage;
    private FeedbackMessageAdapter mAdapter;
    /**
     * Translucent overlay added to the decor view while the enlarged image popup is shown; null
     * whenever no mask is attached.
     */
    private View mMask;
    private EditText mEdtText;
    private SimpleLoadingDialog mLoadingDialog;
    private PopupWindow mImagePopupwindow;
    private TextView mSendButton; // 发送按钮
    private ImageView mBtnSendImage;
    private View mImageThumbnailContainer;
    private ImageView mImageThumbnail; // 截图
    private ImageView mImageThumbnailDelete;
    /**
     * Holds the picked, downsampled image until it is uploaded or deleted; sendImage does nothing
     * while it is null.
     */
    private Bitmap mBmpScreenShot; // 截屏图片
    private String originImagePath;

    /**
     * Does nothing for a null or finishing caller, since starting an activity from a closing one
     * has no use.
     */
    public static void launch(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, FeedbackMessageActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getPageEnumId() {
        return 71;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.feedback_message);
        setToolbarTitleText(getString(R.string.artificial_services));
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        refreshHeaderTip = (RefreshHeaderTip) findViewById(R.id.refresh_header_tip);
        // Only pull-down is enabled, and it loads older messages rather than newer ones (see
        // fetchHistory).
        refreshLayout.setAllowLoadMore(false);
        refreshLayout.setAllowPullToRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        mBtnSendImage = (ImageView) findViewById(R.id.imv_send_image);
        mBtnSendImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCamera();
            }
        });

        mImageThumbnail = (ImageView) findViewById(R.id.image_thumbnail);

        mImageThumbnailContainer = findViewById(R.id.image_thumbnail_container);

        mImageThumbnailDelete = (ImageView) findViewById(R.id.image_thumbnail_delete);
        mImageThumbnailDelete.setOnClickListener(this);

        mSendButton = (TextView) findViewById(R.id.txv_send);
        mSendButton.setOnClickListener(this);

        mEdtText = (EditText) findViewById(R.id.edt_text);
        // IME_ACTION_SEND with a single-line text input class makes the keyboard show a send key
        // instead of a newline, which the listener below treats like the send button.
        mEdtText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mEdtText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        mEdtText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The image upload is posted with a 100 ms delay inside sendImage while the text
                // request starts at once, so the text goes out first even though sendImage is
                // called first.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendImage();
                    sendText();
                    return true;
                }
                return false;
            }
        });
        // Returns false so the EditText still handles the touch (focus, cursor, keyboard); the
        // scroll to the bottom is posted 200 ms later so it runs after that touch is processed.
        mEdtText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                mLsvMessage.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // getCount includes the 18 dp header view, so with 5 messages getCount is
                        // 6 and position 5 is the newest message row.
                        mLsvMessage.setSelection(mLsvMessage.getCount() - 1);
                    }
                }, 200);

                return false;
            }
        });

        // Scales the 14 sp base size by the app's font setting through FontUtil.
        mEdtText.setTextSize(FontUtil.getAdjustedFontSize(14));

        mLsvMessage = (ListView) findViewById(R.id.lsv_message);
        // The adapter starts from what is already stored locally, so earlier messages show before
        // any network call returns.
        mAdapter = new FeedbackMessageAdapter(this, FeedbackDBUtil.readFeedbackMessages());
        mAdapter.setOnElementClickListener(mOnElementClickedListener);
        // Must be added before setAdapter; the empty header only adds 18 dp of top spacing above
        // the first message.
        mLsvMessage.addHeaderView(createHeaderView());
        mLsvMessage.setAdapter(mAdapter);
        mLsvMessage.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a finger-driven scroll hides the keyboard; fling and idle states leave it
                // alone.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    hideKeyBoard();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });

        // Registered here and unregistered in onDestroy, so change notices reach mMessageListener
        // only while this activity exists.
        FeedbackMessageCenter.getInstance().registerOnChangeListener(mMessageListener);
        FeedbackMessageCenter.getInstance().fetchOnce(); // 先触发一次，
        // Cleared right after opening so the new-message state is reset when the user enters the
        // page.
        FeedbackMessageCenter.getInstance().clearHasNewMessageFlag();

        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "PageFeedback");
        // The numeric event and page codes are passed through unchanged to the reporting library.
        new Report.Builder(2301).page(5120).submit();
    }

    private View createHeaderView() {
        View view = new View(this);
        view.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(18)));
        return view;
    }

    @Override
    protected void onRightButtonClicked(View v) {

    }

    /**
     * Besides unregistering, this stops the periodic fetching and closes any open image popup with
     * its mask, so neither outlives the window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        FeedbackMessageCenter.getInstance().unRegisterOnChangeListener(mMessageListener);
        FeedbackMessageCenter.getInstance().stopFetchPeriodically(); // 取消触发
        dismissPopupImageWindow();
    }

    @Override
    public void onBack(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The adapter is released only on back navigation, after super.onBackPressed has started
        // finishing the activity.
        super.onBackPressed();
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
        // An enter animation of 0 shows the previous screen with no animation while this one
        // slides out to the right.
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    /**
     * Returns at once without a picked image. The dialog and upload are posted 100 ms later, and
     * the bitmap field is read when the runnable runs, not when it is posted.
     */
    private void sendImage() {
        if (mBmpScreenShot == null)
            return;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                showLoadingDialog();
                uploadScreenShot(mBmpScreenShot);
            }
        }, 100);
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "sendFeedback");
    }

    /**
     * Trims the input and skips whitespace-only text. An empty message costs no request and logs
     * no event.
     */
    private void sendText() {

        String text = mEdtText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // The client info object is extended with the text under the key "text"; a JSONException
        // from put is ignored.
        JSONObject body = CommonBusinessModule.getInstance().getClientInfoJsonObject();
        try {
            body.put("text", text);
        } catch (JSONException ignored) {
        }
        // The callbacks update views and the adapter, and they are delivered through the
        // main-thread transformer.
        ApiGenerator.createApi(AccountApi.class)
                .sendFeedback(body)
                .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(null))
                .subscribe(new ApiListenerWrapper<FeedbackMessageWrapper>() {
                    @Override
                    public void onSuccess(FeedbackMessageWrapper messageWrapper) {
                        final FeedbackMessage message = messageWrapper.getFeedbackMessage();
                        // A response without a message counts as a failure, as does onFail, so the
                        // typed text is kept and the user can resend it.
                        if (message != null) {
                            FeedbackDBUtil.saveFeedbackMessage(message);
                            if (mAdapter != null) {
                                mAdapter.reFetchFromDb();
                            }
                            // The input is cleared only after the server accepted the message and
                            // it is stored locally.
                            mEdtText.getText().clear();
                            return;
                        }
                        CustomizedToastUtil.showPrompt(R.string.communication_error, false);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        CustomizedToastUtil.showPrompt(R.string.communication_error, false);
                    }
                });


        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "sendFeedback");
    }


    /**
     * ACTION_PICK with an image MIME type opens the system gallery, and its answer arrives in
     * onActivityResult under REQUEST_CODE_CHOOSE_PICTURE.
     */
    private void onCamera() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_CHOOSE_PICTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes, and a cancelled picker, are ignored silently; only a missing
        // intent, a missing URI or a failed decode shows the upload-failed prompt.
        if (requestCode == REQUEST_CODE_CHOOSE_PICTURE && resultCode == Activity.RESULT_OK) {
            String errorMsg = "";
            if (data != null) {
                Uri originalImageUri = data.getData();
                if (originalImageUri != null) {
                    // Picking again replaces any earlier image, since only one bitmap is held.
                    mBmpScreenShot = getBitmap(originalImageUri);
                    if (mBmpScreenShot != null) {
                        mImageThumbnailContainer.setVisibility(View.VISIBLE);
                        mImageThumbnail.setImageBitmap(mBmpScreenShot);

                        /**
                         * 已选择图片，隐藏选图按钮
                         */
                        mBtnSendImage.setVisibility(View.INVISIBLE);

                        // 有图片就可以发送信息
                        enableSend();

                        return;
                    } else {
                        errorMsg = getString(R.string.feedback_upload_pic_failed);
                    }
                } else {
                    errorMsg = getString(R.string.feedback_upload_pic_failed);
                }
            } else {
                errorMsg = getString(R.string.feedback_upload_pic_failed);
            }
            CustomizedToastUtil.showPrompt(errorMsg, false);

        }
    }

    /**
     * Reads the EXIF rotation before decoding and then rotates the downsampled bitmap by that many
     * degrees, so photos taken sideways display upright.
     */
    private Bitmap getBitmap(Uri uri) {
        int degree = Util.readPictureDegree(this, uri);

        Bitmap bmp = getCompressBitmap(uri); // 把bitmap压缩到最长边的屏幕像素已内，这样可以有效的防止OOM。
        return Util.rotateBitmap(degree, bmp);
    }

    /**
     * Decodes in two passes over the same descriptor: first only the bounds, then the pixels with
     * a power-of-two sample size chosen so the longer side is no larger than the longer screen
     * side.
     */
    private Bitmap getCompressBitmap(Uri uri) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, halving memory for the
        // decoded image.
        o.inPreferredConfig = Bitmap.Config.RGB_565;
        o.inSampleSize = 1;
        try {
            ParcelFileDescriptor fd = getContentResolver().openFileDescriptor(uri, "r");
            if (fd != null) {
                final FileDescriptor descriptor = fd.getFileDescriptor();
                BitmapFactory.decodeFileDescriptor(descriptor, null, o);
                int maxWidthOrHeight = o.outHeight > o.outWidth ? o.outHeight : o.outWidth;
                int screenMaxPixel = Math
                        .max(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
                // Example: a 4000 px tall photo on a 1920 px screen gives 4000 > 1920 so 2000 with
                // size 2, then 2000 > 1920 so 1000 with size 4, then stops, and the photo decodes
                // at about 1000 px tall.
                while (maxWidthOrHeight > screenMaxPixel) {
                    maxWidthOrHeight >>= 1;
                    o.inSampleSize <<= 1;
                }
                // Must be reset before the second decode, or BitmapFactory would again return null
                // and fill in only the bounds.
                o.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFileDescriptor(descriptor, null, o);
                YdUtil.close(fd);
                return bitmap;
            }
        } catch (FileNotFoundException e) {
            LogUtils.printStackTrace(e);
        }
        // Returns null when the file cannot be opened or the resolver gives no descriptor, which
        // onActivityResult reports as an upload failure.
        return null;
    }

    /**
     * Uses the app's external cache when external storage is mounted or built in, and the internal
     * cache directory otherwise.
     */
    private String getBaseCachePath() {
        File cachePathFile = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePathFile = getExternalCacheDir();
        } else {
            cachePathFile = getCacheDir();
        }
        return cachePathFile.getPath();
    }

    /**
     * 获得截图保存路径
     */
    private String getSavedScreenShotPath() {
        // A single fixed file name, so each upload overwrites the previous JPEG.
        return getBaseCachePath() + "/screen_shot.jpg";
    }

    /**
     * Writes the bitmap to the cache file first because UploadFeedbackImageApi takes a file path,
     * then sends it with the client info string.
     */
    private void uploadScreenShot(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        final String filePath = getSavedScreenShotPath();
        OutputStream os = null;
        try {
            os = new FileOutputStream(filePath);
        } catch (FileNotFoundException fe) {
            LogUtils.printStackTrace(fe);
        }
        if (os == null) {
            return;
        }
        // Quality 100 keeps the already downsampled pixels as close as JPEG allows; the stream is
        // closed whether or not compress succeeded.
        final boolean isDone = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        try {
            os.close();
        } catch (IOException ioe) {
            LogUtils.printStackTrace(ioe);
        }
        // Nothing is uploaded if encoding failed, since the file may be incomplete.
        if (!isDone) {
            return;
        }

        UploadFeedbackImageApi api = new UploadFeedbackImageApi(filePath,
                CommonBusinessModule.getInstance().getClientInfoJsonString(),
                new BaseTaskListener() {

                    @Override
                    public void onAllFinish(BaseTask task) {
                        // The task passed back is the same UploadFeedbackImageApi instance, so the
                        // cast holds and its parsed result message can be read.
                        UploadFeedbackImageApi api = (UploadFeedbackImageApi) task;
                        FeedbackMessage message = api.getResultMessage();
                        if (message != null) {
                            FeedbackDBUtil.saveFeedbackMessage(message);
                            if (mAdapter != null) {
                                mAdapter.reFetchFromDb();
                            }
                            // On success the thumbnail is removed and the bitmap cleared so the
                            // same image is not sent twice; on failure both stay so the user can
                            // retry.
                            deleteImageThumbnail();
                            mBmpScreenShot = null;
                        } else {
                            CustomizedToastUtil.showPrompt(R.string.communication_error, false);
                        }
                        // Runs in both branches, so the dialog opened in sendImage closes however
                        // the upload ends.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        api.dispatch();
    }

    /**
     * Closes any earlier dialog first so only one loading dialog is ever referenced and shown.
     */
    private void showLoadingDialog() {
        dismissLoadingDialog();
        mLoadingDialog = new SimpleLoadingDialog(FeedbackMessageActivity.this, R.style.SimpleLoadingDialog);
        mLoadingDialog.show();
    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * Reloads the list from the database on every change, but only scrolls to the bottom when
     * FeedbackMessageCenter reports a new message, and then resets that flag so the next unrelated
     * change does not scroll.
     */
    private final FeedbackMessageCenter.OnFeedbackMessageChangeListener mMessageListener = new FeedbackMessageCenter.OnFeedbackMessageChangeListener() {
        @Override
        public void onFeedbackMessageChanged() {
            if (mAdapter == null) {
                return;
            }
            mAdapter.reFetchFromDb();

            if (FeedbackMessageCenter.getInstance().hasNewMessage()) {
                // getCount includes the header view, so getCount minus one is the newest message
                // row.
                mLsvMessage.smoothScrollToPosition(mLsvMessage.getCount() - 1);
                FeedbackMessageCenter.getInstance().clearHasNewMessageFlag();
            }
        }
    };

    /**
     * Shows a tapped message image enlarged in a popup over a dimming mask; any touch on the popup
     * closes both.
     */
    private final FeedbackMessageAdapter.OnElementClickListener mOnElementClickedListener = new FeedbackMessageAdapter.OnElementClickListener() {
        // 点击图片，弹出窗口显示大图
        @Override
        public void onImageClick(ImageView clickedImageView) {
            ImageView sImageView = new ImageView(FeedbackMessageActivity.this);
            // Reuses the drawable already shown in the list row, so no reload is needed.
            sImageView.setImageDrawable(clickedImageView.getDrawable());
            ViewGroup.LayoutParams sLp =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            sImageView.setBackgroundColor(Color.TRANSPARENT);
            sImageView.setLayoutParams(sLp);
            sImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            final View rootView = getWindow().getDecorView();

            // The popup takes 80 percent of the window in each direction: a 1080 by 1920 decor
            // view gives an 864 by 1536 popup.
            final int width = (int) (rootView.getWidth() * 0.8f);
            final int height = (int) (rootView.getHeight() * 0.8f);
            mImagePopupwindow = new PopupWindow(sImageView, width, height);
            mImagePopupwindow.setOutsideTouchable(true);
            mImagePopupwindow.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.transparent));
            // Not focusable, so key events including back keep going to the activity while the
            // popup is open.
            mImagePopupwindow.setFocusable(false);
            mImagePopupwindow.setTouchable(true);
            // Consumes every touch on the popup and closes it, so one tap anywhere on the image
            // dismisses it.
            mImagePopupwindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    dismissPopupImageWindow();
                    return true;
                }
            });
            // The mask is added to the decor view before the popup appears, so it dims the page
            // beneath the image.
            showMask();

            mImagePopupwindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
    };

    /**
     * Safe to call when nothing is shown; the mask is removed together with the popup so it is
     * never left on screen.
     */
    private void dismissPopupImageWindow() {
        if (mImagePopupwindow != null) {
            mImagePopupwindow.dismiss();
            removeMask();
            mImagePopupwindow = null;
        }
    }

    private void showMask() {
        removeMask();
        mMask = new View(this);
        // Black with alpha 0x5B, a translucent dark layer over the page.
        mMask.setBackgroundColor(0x5B000000);
        ((ViewGroup) getWindow().getDecorView()).addView(mMask);
    }

    /**
     * Uses the ViewManager interface of the decor view to detach the mask added in showMask.
     */
    private void removeMask() {
        if (mMask != null) {
            ((ViewManager) getWindow().getDecorView()).removeView(mMask);
            mMask = null;
        }
    }

    /**
     * Hides the keyboard that belongs to the message input's window, whichever view currently has
     * focus.
     */
    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEdtText.getWindowToken(), 0);
    }

    /**
     * Shows and enables the send button, coloured with the current skin's primary colour.
     */
    private void enableSend() {
        mSendButton.setVisibility(View.VISIBLE);
        mSendButton.setEnabled(true);
        mSendButton.setTextColor(SkinLoaderProvider.getInstance().getPrimaryColor());
    }

    /**
     * Hides and disables the send button, with a grey chosen for the current night or day mode.
     */
    private void disableSend() {
        mSendButton.setVisibility(View.INVISIBLE);
        mSendButton.setEnabled(false);
        if (NightModeConfig.getInstance().getNightMode()) {
            mSendButton.setTextColor(getResources().getColor(R.color.summary_text_nt));
        } else {
            mSendButton.setTextColor(getResources().getColor(R.color.summary_text));
        }
    }

    @Override
    public void onClick(View v) {
        // Delete clears the picked image; send starts the image upload (delayed) and the text
        // request, each skipping itself when it has nothing to send.
        if (v == mImageThumbnailDelete) {
            deleteImageThumbnail();
        } else if (v == mSendButton) {
            sendImage();
            sendText();
        }
    }

    private void deleteImageThumbnail() {
        // The thumbnail fades out, while the bitmap reference and picker button change at once.
        AnimationUtil.doFadeInvisibleAnimation(mImageThumbnailContainer);
        mBmpScreenShot = null;

        mBtnSendImage.setVisibility(View.VISIBLE);
        // 图片被删除后禁用发送按钮
        disableSend();
    }

    /**
     * Pull-to-refresh loads older history rather than newer messages.
     */
    @Override
    public void onRefresh() {
        fetchHistory();
    }

    @Override
    public void onManualRefresh() {

    }

    /**
     * Uses the stored oldest message id as the paging cursor; with an empty database the id stays
     * null and the request asks for up to 20 messages without a cursor.
     */
    private void fetchHistory() {
        FeedbackMessage oldestData = FeedbackDBUtil.getFirstMessage();
        String lastOldId = null;
        if (oldestData != null) {
            lastOldId = oldestData.mMessageId;
        }

        ApiGenerator.createApi(AccountApi.class)
                .getOldestFeedback(lastOldId, 20)
                .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(this))
                .subscribe(new ApiListenerWrapper<FeedbackMessageResponse>() {
                    @Override
                    public void onSuccess(FeedbackMessageResponse response) {
                        // The count in the tip is the number of messages returned, for example 20
                        // when a full page arrives; an empty or missing list shows the
                        // no-more-records tip.
                        if (!CollectionUtil.isListEmpty(response.messageList)) {
                            refreshHeaderTip.setRefreshTip(String.format("更新%d条记录", response.messageList.size()));
                            FeedbackDBUtil.saveFeedbackMessageList(response.messageList);
                            if (mAdapter != null) {
                                mAdapter.reFetchFromDb();
                            }
                        } else {
                            refreshHeaderTip.setRefreshTip("没有更多记录");
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        refreshHeaderTip.setRefreshTip("加载失败，请稍后重试");
                    }

                    @Override
                    public void onFinish() {
                        // Called on success and failure alike, so the refresh header always
                        // collapses after the request ends.
                        refreshLayout.refreshComplete();
                    }
                });
    }


}
