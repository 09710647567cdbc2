/*
 * Composes a text post with optional images or a single video, uploads the media in the background
 * and hands the final submit to a subclass through callPublishApi. onCreate reads starting text
 * from the intent's URI query or extras, builds the widgets and loads a cached upload token or
 * fetches one. It restores a draft only when the intent carried neither a URI nor extras. Picked
 * images are shrunk when over the size limits and uploaded on a nine-thread pool, while a video
 * goes through the video uploader; every upload callback sets its item's status on the UI thread
 * and refreshes the grid. publish() refuses to go on while any item is still uploading, and
 * leaving with content shows either a quit confirmation or, when a subclass enables drafts, a
 * save-draft prompt.
 */
package com.wellatro.news.ui.publishjoke;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.iceteck.silicompressorr.VideoCompressor;
import com.ksyun.ks3.exception.Ks3Error;
import com.ksyun.ks3.model.PartETag;
import com.ksyun.ks3.model.result.CompleteMultipartUploadResult;
import com.ksyun.ks3.model.result.InitiateMultipartUploadResult;
import com.ksyun.ks3.model.result.ListPartsResult;
import com.wellatro.news.R;
import com.wellatro.news.api.account.BaseUploadApi;
import com.wellatro.news.api.misc.TokenApi;
import com.wellatro.news.api.ugc.UgcUploadImageApi;
import com.wellatro.news.common.exception.DebugException;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ugcvideo.ChooseLocationActivity;
import com.wellatro.news.ugcvideo.mediainfo.LocationInfo;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.comment.emotion.CenterAlignImageSpan;
import com.wellatro.news.ui.comment.emotion.Emotion;
import com.wellatro.news.ui.comment.emotion.EmotionEditText;
import com.wellatro.news.ui.comment.emotion.EmotionHelper;
import com.wellatro.news.ui.publishjoke.gallerywall.LocalMediaData;
import com.wellatro.news.ui.publishjoke.unpublishpersistent.UnPublish;
import com.wellatro.news.ui.widgets.dialog.SimpleDialog;
import com.wellatro.news.util.BitmapUtils;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.FileUtil;
import com.wellatro.news.util.YdUtil;
import com.wellatro.nightmode.fitsystemwindow.IFitSystemWindows;
import com.wellatro.nightmode.fitsystemwindow.OnFitSystemWindowsListener;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;
import com.wellatro.ugc.upload.UgcVideoUploader;
import com.wellatro.ugc.upload.UgcVideoUploader.UploadFile;
import com.wellatro.ugc.upload.upload.listener.MultiUploadListener;
import com.wellatro.ugc.upload.upload.listener.SingleUploadListener;

import java.io.File;
import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.Header;

/**
 * Subclasses must supply callPublishApi and may override parseExtraParam, supportPublishVideo,
 * supportChooseLocation, supportUnpublishSaveOnBackPress and getPublishType; getPublishType also
 * decides which drafts are written and read back.
 */
public abstract class BasePublishActivity extends HipuBaseAppCompatActivity {

    public static final int REQUEST_CODE_SELECT_PICTURE = 257;
    public static final int REQUEST_CODE_SELECT_VIDEO = 258;
    /**
     * Extras key for the starting text; it is read only when the intent has extras and no data
     * URI.
     */
    public static final String JOKE_PUBLISH_CONTENT_KEY = "joke_publish_content";
    /**
     * An upload failure with this code makes the image path show a generic failure toast instead
     * of the server's reason, and then start a fresh token fetch.
     */
    protected static final int ERROR_CODE_TOKEN_EXPIRE = 38;
    /**
     * Mutable and shared by all instances, and initWidgets sets it back to 300 on every call. A
     * subclass that wants another limit must therefore set it after calling super.initWidgets.
     */
    protected static int MAX_CHARACTER_COUNT = 300;
    private static final int REQUEST_CODE_CHOOSE_LOCATION = 259;
    /**
     * An image goes through compression when it is wider than 600, taller than 1080 or larger than
     * 800K. The same three values are passed to compressImage as its targets.
     */
    private static final long PIC_UPLOAD_DEFAULT_SIZE_THRESHOLD = 800 * 1024L; // 800K
    private static final int PIC_UPLOAD_WIDTH_THRESHOLD = 600;
    private static final int PIC_UPLOAD_HEIGHT_THRESHOLD = 1080;

    protected View vRoot;

    protected EmotionEditText vContent;
    protected YdTextView vRemainCount;
    protected YdTextView vPublish;

    /**
     * Mirrors the editor text: it is refreshed on every text change, on back press and on publish,
     * and it is the value saved to drafts.
     */
    protected String mContent;

    public enum Status {
        STATUS_NORMAL,
        STATUS_PUBLISHING,
    }

    /**
     * Only publish() changes this here, setting STATUS_PUBLISHING, after which further taps on
     * publish are ignored until something sets it back.
     */
    protected Status mCurStatus;

    private GridView vImgList;
    protected TuwenPublishAdapter adapter;
    /**
     * Media items shown in the grid and passed to the adapter through setAll. Items are appended
     * by getPendingPublishData and onReadFromDB and removed by handleDeleteSuccess; upload
     * callbacks change item status only inside runOnUiThread.
     */
    protected List<TuWenPublishData> mData;
    /**
     * Holds only the part before "__" of the stored token string; the part after it is the expiry
     * in seconds.
     */
    protected String mToken;
    private final UgcVideoUploader mUgcVideoUploader = new UgcVideoUploader();
    /**
     * Set by either video success callback and cleared whenever any media item is deleted.
     */
    protected String mVideoRemoteUrl;
    private VideoCompressor.IVideoTransCoder transCoder;
    /**
     * Created in initWidgets and shut down in onDestroy; it runs one compress-and-upload job per
     * picked image.
     */
    private ExecutorService executor;
    // intent不为空且既无data也无extras时为true，此时从草稿中读取内容
    private boolean mAllowUsingUnpublishFromDB = false;

    protected YdRelativeLayout chooseLocationLayout;
    protected ImageView locationImg;
    protected YdTextView locationDes;
    /**
     * Null means no location is chosen; onActivityResult and onReadFromDB set it, and onWriteToDB
     * saves it only when its id is non-empty.
     */
    protected LocationInfo mChosenLocationInfo;

    private EmojiFragment mEmojiFragment;
    protected ViewSwitcher vEmojiSwitcher;

    private YdImageView closeKeyboard;
    private YdImageView showKeyboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jokepublish);

        // initData must run before initWidgets, because initWidgets fills the editor from mContent
        // and updatePublishTextColor reads mData, which initData creates.
        initData(getIntent());

        initWidgets(savedInstanceState);

        getToken();

        // The draft restore writes into the editor, the location views and the adapter, so it can
        // only run after initWidgets has created them.
        if (mAllowUsingUnpublishFromDB) {
            onReadFromDB();
            updatePublishTextColor();
        }
    }

    @CallSuper
    protected void initData(Intent intent) {
        mData = new ArrayList<>();
        mCurStatus = Status.STATUS_NORMAL;

        // With a null intent, draft restore stays off and the editor starts empty.
        if (intent == null) {
          return;
        }
        Uri data = intent.getData();
        Bundle extras = intent.getExtras();
        if (data != null) {
            Set<String> params = data.getQueryParameterNames();
            if (params.contains("content")) {
                mContent = data.getQueryParameter("content");
            }
        } else if (extras != null) {
            if (extras.containsKey(JOKE_PUBLISH_CONTENT_KEY)) {
                mContent = extras.getString(JOKE_PUBLISH_CONTENT_KEY);
            }
            parseExtraParam(extras);
        } else {
            mAllowUsingUnpublishFromDB = true;
        }
    }

    @CallSuper
    protected void initWidgets(Bundle savedInstanceState) {
        // Restored here so that a limit changed by an earlier instance does not carry over.
        MAX_CHARACTER_COUNT = 300;

        vRoot = findViewById(R.id.root_container);
        // The listener is attached only when the root both fits system windows and implements
        // IFitSystemWindows. It zeroes the top of every inset rect it receives.
        if (vRoot.getFitsSystemWindows() && vRoot instanceof IFitSystemWindows) {
            ((IFitSystemWindows) vRoot)
                    .setOnFitSystemWindowsListener(new OnFitSystemWindowsListener() {
                        @Override
                        public void onFitSystemWindows(Rect insets) {
                            insets.top = 0;
                        }
                    });
        }
        TextView vTitle = (TextView) findViewById(R.id.title_view);
        vPublish = (YdTextView) findViewById(R.id.right_button);
        vPublish.setTextSize(17f);
        vTitle.setText(getResources().getString(R.string.joke_publish_title));
        vPublish.setText(getResources().getString(R.string.joke_publish_btn_publish));
        vPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The back icon is picked from the night-mode setting once, at creation.
        toolbar.setNavigationIcon(getResources().getDrawable(NightModeConfig.getInstance().getNightMode()
                ? R.drawable.selector_big_back_black_button_nt : R.drawable.selector_big_back_black_button));

        vContent = (EmotionEditText) findViewById(R.id.edit_jokepublish_content);
        vRemainCount = (YdTextView) findViewById(R.id.txt_jokepublish_count);
        vImgList = (GridView) findViewById(R.id.grid_jokepublish_pics);
        // The adapter gets the page id and whether video may be picked, so subclasses that disable
        // video affect the grid from the start.
        adapter = new TuwenPublishAdapter(this, R.layout.item_ugcpublish, getPageEnumId(), supportPublishVideo());
        vImgList.setAdapter(adapter);

        vContent.setAbsorbBackEvent(true);
        updatePublishTextColor();
        // The TextWatcher is only added further down, so this setText does not trigger it; that is
        // why updateTextCount is called directly here.
        if (!TextUtils.isEmpty(mContent)) {
            vContent.setText(mContent);
            updateTextCount();
        }

        adapter.notifyDataSetChanged();

        vContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole editable rather than the changed range, so mContent always holds
                // the full current text.
                mContent = vContent.getEditableText().toString();
                updateTextCount();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Nine core threads equal to the maximum keep all nine possible image jobs running at
        // once, and the unbounded queue holds any extra jobs. Each thread name ends with a running
        // counter.
        executor = new ThreadPoolExecutor(9, 9,
                0L, TimeUnit.NANOSECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    private final AtomicInteger count = new AtomicInteger();

                    @Override
                    public Thread newThread(@NonNull Runnable r) {
                        return new Thread(r, ":wellatro BasePublishActivity#initWidgets" + count.getAndIncrement());
                    }
                });

        initLocationView();
        initEmojiView();
    }

    /**
     * The picker is started with the current location id, or "" when none is chosen, and its
     * result comes back in onActivityResult under REQUEST_CODE_CHOOSE_LOCATION.
     */
    private void initLocationView() {
        chooseLocationLayout = (YdRelativeLayout) findViewById(R.id.chooseLocationLayout);
        chooseLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BasePublishActivity.this, ChooseLocationActivity.class);
                intent.putExtra("locationId", mChosenLocationInfo == null ? "" : mChosenLocationInfo.getId());
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_LOCATION);
            }
        });
        locationImg = (ImageView) findViewById(R.id.locationImg);
        locationDes = (YdTextView) findViewById(R.id.locationDes);
        // Stays hidden unless a subclass returns true from supportChooseLocation.
        chooseLocationLayout.setVisibility(supportChooseLocation() ? View.VISIBLE : View.GONE);
    }

    @CallSuper
    private void initEmojiView() {
        vEmojiSwitcher = (ViewSwitcher) vRoot.findViewById(R.id.emoji_switcher);
        mEmojiFragment = EmojiFragment.newInstance(new EmojiFragment.Host() {
            @Override
            public void onStateChanged(int state) {
                if (state == 0) {
                    closeKeyboard.setVisibility(View.INVISIBLE);
                    showKeyboard.setVisibility(View.VISIBLE);
                } else {
                    closeKeyboard.setVisibility(View.VISIBLE);
                    showKeyboard.setVisibility(View.INVISIBLE);
                }
            }
        });

        // The fragment is added before setView, so setView is called on a fragment whose
        // transaction may not have run yet.
        getSupportFragmentManager().beginTransaction().add(R.id.emoji_container, mEmojiFragment).commitAllowingStateLoss();
        mEmojiFragment.setView(vEmojiSwitcher, vContent);
        vContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false lets the editor's default long-click handling still run after
                // the switch to state 1.
                mEmojiFragment.changeState(1);
                return false;
            }
        });

        closeKeyboard = (YdImageView) vRoot.findViewById(R.id.closeKeyboard);
        closeKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmojiFragment.changeState(0);
            }
        });

        showKeyboard = (YdImageView) vRoot.findViewById(R.id.showKeyboard);
        showKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmojiFragment.changeState(1);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause puts the fragment back in state 0.
        mEmojiFragment.changeState(0);
    }

    @Override
    protected boolean allowSwipeBack() {
        return false;
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_common_layout;
    }

    @Override
    protected void onDestroy() {
        if (transCoder != null) {
            transCoder.cancel();
        }
        // Stops any video upload in progress so its callbacks stop updating this screen.
        mUgcVideoUploader.cancel(ContextUtil.getContext());
        if (executor != null) {
            // shutdownNow interrupts running image jobs and drops any still waiting in the queue.
            executor.shutdownNow();
        }
        super.onDestroy();
    }

    /**
     * The cached value has the form "token__expiry", with expiry in seconds. It is reused only
     * while now is at least 8 seconds before expiry: with "abc__1000", a clock of 992 s reuses
     * "abc" and 993 s fetches a new one. A missing separator, a wrong part count or a non-numeric
     * expiry all fall through to the remote fetch.
     */
    private void getToken() {
        String token = UserConfig.getInstance().getJokePublishToken();
        boolean needReq = true;
        if (!TextUtils.isEmpty(token) && token.contains("__")) {
            String[] args = token.split("__");
            if (args.length == 2) {
                try {
                    long expire = Integer.valueOf(args[1]);
                    // 提前8秒视为过期
                    if (System.currentTimeMillis() / 1000 <= (expire - 8)) {
                        mToken = args[0];
                        mUgcVideoUploader.setUp(ContextUtil.getContext(), mToken);
                        needReq = false;
                    }
                } catch (NumberFormatException ignore) {
                }
            }
        }

        if (needReq) {
            getTokenRemote(null);
        }
    }

    /**
     * On success it decodes the URL-safe Base64 token and caches the whole decoded "token__expiry"
     * string, so getToken can check the expiry later. It keeps the first part as mToken and sets
     * up the video uploader with it. The listener may be null; otherwise it gets onSuccess with
     * mToken, or onFailed on a failed request, a cancel or a decoded value without "__".
     */
    protected void getTokenRemote(final OnTokenListener onTokenListener) {
        TokenApi api = new TokenApi(new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                TokenApi tokenApi = (TokenApi) task;
                // When either result is unsuccessful, onFailed is called on the listener.
                if (tokenApi.getResult().isSuccessful()
                        && tokenApi.getAPIResult().isSuccessful()) {
                    String token = tokenApi.getToken();
                    token = new String(Base64.decode(token, Base64.URL_SAFE));
                    if (!TextUtils.isEmpty(token) && token.contains("__")) {
                        String[] args = token.split("__");
                        DebugException.assertIt(args.length == 2, "Decoded token Error!");
                        UserConfig.getInstance().setJokePublishToken(token);
                        mToken = args[0];
                        mUgcVideoUploader.setUp(ContextUtil.getContext(), mToken);
                        if (onTokenListener != null) {
                            onTokenListener.onSuccess(mToken);
                        }
                    } else {
                        if (onTokenListener != null) {
                            onTokenListener.onFailed();
                        }
                        DebugException.throwIt("Decoded token can not split!");
                    }
                } else if (onTokenListener != null) {
                    onTokenListener.onFailed();
                }
            }

            @Override
            public void onCancel() {
                if (onTokenListener != null) {
                    onTokenListener.onFailed();
                }
            }
        });
        api.dispatch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image mode allows up to nine items. getPendingPublishData has already appended the new
        // items to mData, so setAll shows them at once in the uploading state, before any job
        // runs.
        if (requestCode == REQUEST_CODE_SELECT_PICTURE) {
            if (resultCode == RESULT_OK) {
                if (data == null) return;
                final List<TuWenPublishData> checkedPublishData = getPendingPublishData(data.getExtras());

                // 设置为默认发布图文的mediaType
                adapter.setMediaType(273);
                // Sets the cap to nine, matching the size of the image thread pool.
                adapter.setMaxPicCount(9);
                adapter.setAll(mData);

                // Each item's compress and upload runs off the UI thread; results come back
                // through runOnUiThread.
                for (final TuWenPublishData publishData: checkedPublishData) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            imgCompressAndUpload(publishData);
                        }
                    });
                }
            }
        } else if (requestCode == REQUEST_CODE_SELECT_VIDEO) {
            if (resultCode == RESULT_OK) {
                if (data == null) return;
                final Bundle bundle = data.getExtras();
                final List<TuWenPublishData> checkedPublishData = getPendingPublishData(bundle);

                // 选择视频时一定要置成1
                adapter.setMediaType(289);
                // Video mode caps the grid at one item.
                adapter.setMaxPicCount(1);
                adapter.setAll(mData);

                // Starts an upload only when exactly one item came back; any other count leaves
                // the items in mData with status uploading.
                if (checkedPublishData != null && checkedPublishData.size() == 1) {
                    videoUpload(checkedPublishData.get(0));
                }
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE_LOCATION) {
            if (data == null) {
                return;
            }
            LocationInfo locationInfo = data.getParcelableExtra("locationInfo");
            // An empty id means the location was cleared, so the label and icon go back to their
            // unselected form and the stored choice is dropped.
            if (TextUtils.isEmpty(locationInfo.getId())) {
                locationDes.setText("添加位置");
                mChosenLocationInfo = null;
                locationImg.setImageResource(R.drawable.choose_location_gray);
            } else {
                locationDes.setText(locationInfo.getLocationName());
                mChosenLocationInfo = locationInfo;
                locationImg.setImageResource(R.drawable.choose_location_red);
            }
        }
    }

    /**
     * Turns the picker's "selected_pics" list into publish items that start in the uploading
     * state. Each item is also appended to mData as a side effect. A null bundle or a missing list
     * gives an empty list, and every item gets the same compressed_video_path value from the
     * bundle.
     */
    private List<TuWenPublishData> getPendingPublishData(Bundle bundle) {
        if (bundle == null) return new ArrayList<>();
        List<LocalMediaData> checkedPics = bundle.getParcelableArrayList("selected_pics");
        if (checkedPics == null) {
            return new ArrayList<>();
        }
        List<TuWenPublishData> checkedPublishData = new ArrayList<>();
        LocalMediaData imgData;
        TuWenPublishData data;
        for (int i = 0; i < checkedPics.size(); i++) {
            imgData = checkedPics.get(i);
            data = new TuWenPublishData();
            data.type = TuWenPublishData.Type.NORMAL;
            data.status = TuWenPublishData.Status.STATUS_UPLOADING;
            data.checkPos = imgData.checkPos;
            data.uri = imgData.uri;
            data.fileName = imgData.fileName;
            data.size = imgData.size;
            data.fullPath = imgData.filePath;
            data.compressedVideoPath = bundle.getString("compressed_video_path");
            checkedPublishData.add(data);
            mData.add(data);
        }
        return checkedPublishData;
    }

    /**
     * Runs on an executor thread. It reads only the image's bounds, compresses the image when it
     * is over any limit, and uploads either the compressed file or the original URI with mToken.
     * Every change to the item's status and every grid refresh is posted to the UI thread.
     */
    void imgCompressAndUpload(final TuWenPublishData data) {
        ParcelFileDescriptor parcelFileDescriptor = FileUtil
                .openFileDescriptor(BasePublishActivity.this, data.uri, "r");
        // A URI that cannot be opened marks the item as failed without a toast.
        if (parcelFileDescriptor == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    data.status = TuWenPublishData.Status.STATUS_UPLOAD_ERR;
                    adapter.notifyDataSetChanged();
                }
            });
            return;
        }
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without loading the pixels, which is
        // enough for the size check.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        FileUtil.closeQuietly(parcelFileDescriptor);
        Uri uri = null;
        // For example, a 500×1000 image of 300 KB passes all three checks and is uploaded
        // unchanged. A 1200×900 image is compressed because its width exceeds 600.
        if (options.outWidth > PIC_UPLOAD_WIDTH_THRESHOLD || options.outHeight > PIC_UPLOAD_HEIGHT_THRESHOLD
                || data.size > PIC_UPLOAD_DEFAULT_SIZE_THRESHOLD) {
            String filePath = BitmapUtils.compressImage(BasePublishActivity.this, data.uri, PIC_UPLOAD_WIDTH_THRESHOLD,
                    PIC_UPLOAD_HEIGHT_THRESHOLD, PIC_UPLOAD_DEFAULT_SIZE_THRESHOLD);
            // An empty path from compressImage leaves uri null, which sends the item to the
            // failure branch below.
            if (!TextUtils.isEmpty(filePath)) {
                uri = Uri.fromFile(new File(filePath));
            }
        } else {
            uri = data.uri;
        }
        if (uri != null) {
            new UgcUploadImageApi(uri, data.fileName, data.size, mToken,
                    new BaseUploadApi.OnUploadListener() {

                        @Override
                        public String onStart(BaseUploadApi uploadApi, Uri uri) {
                            // The item's checkPos serves as the upload id passed to the later
                            // callbacks.
                            return String.valueOf(data.checkPos);
                        }

                        @Override
                        public void onProgress(String id, int percent) {
                        }

                        @Override
                        public void onSuccess(final BaseUploadApi uploadApi,
                                              String id, String url) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UgcUploadImageApi ugcApi = (UgcUploadImageApi) uploadApi;
                                    // A canceled upload leaves the item untouched even if the
                                    // server answered with success.
                                    if (!ugcApi.hasBeenCanceled()) {
                                        data.status = TuWenPublishData.Status.STATUS_UPLOAD_SUCC;

                                        List<TuWenPublishData> apiDataList = ugcApi.getUpdatedDatas();
                                        // Only the first returned item is used, and only for its
                                        // scores and picUrl.
                                        if (apiDataList != null && !apiDataList.isEmpty()) {
                                            TuWenPublishData apiData = apiDataList.get(0);
                                            data.scores = apiData.scores;
                                            data.picUrl = apiData.picUrl;
                                        }
                                        adapter.notifyDataSetChanged();
                                        updatePublishTextColor();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(BaseUploadApi uploadApi, String id,
                                              final int code, final String reason) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CustomizedToastUtil.showPrompt(TextUtils.isEmpty(reason)
                                            || ERROR_CODE_TOKEN_EXPIRE == code
                                            ? "图片上传失败!" : reason, false);
                                    data.status = TuWenPublishData.Status.STATUS_UPLOAD_ERR;
                                    adapter.notifyDataSetChanged();
                                }
                            });
                            // The token refresh starts from the callback itself, not inside the
                            // posted runnable. The item stays marked as failed either way.
                            if (ERROR_CODE_TOKEN_EXPIRE == code) {
                                getTokenRemote(null);
                            }
                        }
                    }).dispatch();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CustomizedToastUtil.showPrompt("图片无法读取!", false);
                    data.status = TuWenPublishData.Status.STATUS_UPLOAD_ERR;
                    adapter.notifyDataSetChanged();
                }
            });
            // Reached after the UI update is posted, when compression returned no file.
            DebugException.throwIt("pic file path is empty after compress!");
        }
    }

    /**
     * Uploads the compressed video when one exists, otherwise the original path. The uploader
     * reports through the single-request listener or the multipart listener. Both success paths
     * store the remote URL and mark the item as uploaded; every failure path marks it as failed.
     */
    void videoUpload(final TuWenPublishData data) {
        String srcFilePath = TextUtils.isEmpty(data.compressedVideoPath) ? data.fullPath : data.compressedVideoPath;
        mUgcVideoUploader.doUpload(srcFilePath, new SingleUploadListener() {

            @Override
            public void onSingleUploadStart(UploadFile file) {
            }

            @Override
            public void onSingleUploadProgress(UploadFile file, double progress) {
            }

            @Override
            public void onSingleUploadFinish(UploadFile file) {
            }

            @Override
            public void onSingleUploadSuccess(UploadFile file, int statesCode, final String remoteUrl,
                                              Header[] responceHeaders) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mVideoRemoteUrl = remoteUrl;
                        data.status = TuWenPublishData.Status.STATUS_UPLOAD_SUCC;
                        adapter.notifyDataSetChanged();
                        updatePublishTextColor();
                    }
                });
            }

            @Override
            public void onSingleUploadCancel(UploadFile file) {

            }

            @Override
            public void onSingleUploadFailure(UploadFile file, int statesCode, Ks3Error error,
                                              Header[] responceHeaders, String response, Throwable throwable) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // getToken reuses the cached token while it is still valid and fetches a
                        // new one otherwise.
                        getToken();
                        data.status = TuWenPublishData.Status.STATUS_UPLOAD_ERR;
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }, new MultiUploadListener() {

            @Override
            public void onInitSuccess(UploadFile item, int statesCode,
                                      Header[] responceHeaders, InitiateMultipartUploadResult result) {
            }

            @Override
            public void onInitFailure(UploadFile item, int statesCode, Ks3Error error,
                                      Header[] responceHeaders, String response, Throwable throwable) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // As in the single-request failure, a failed multipart start also rechecks
                        // the token.
                        getToken();
                        data.status = TuWenPublishData.Status.STATUS_UPLOAD_ERR;
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onPartUploadProgress(UploadFile item, double progressInFile) {
            }

            @Override
            public void onPartUploadSuccess(UploadFile item, int statesCode,
                                            Header[] responceHeaders, PartETag result) {
            }

            @Override
            public void onPartUploadFailure(UploadFile item, int statesCode, Ks3Error error,
                                            Header[] responceHeaders, String response, Throwable throwable) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        data.status = TuWenPublishData.Status.STATUS_UPLOAD_ERR;
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onListSuccess(UploadFile item, int statesCode, Header[] responceHeaders,
                                      ListPartsResult result) {
            }

            @Override
            public void onListFailure(UploadFile item, int statesCode, Ks3Error error,
                                      Header[] responceHeaders, String response, Throwable throwable) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        data.status = TuWenPublishData.Status.STATUS_UPLOAD_ERR;
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onMultiUploadCompleteSuccess(UploadFile item, int statesCode, final String remoteUrl,
                                                     Header[] responceHeaders, CompleteMultipartUploadResult result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mVideoRemoteUrl = remoteUrl;
                        data.status = TuWenPublishData.Status.STATUS_UPLOAD_SUCC;
                        adapter.notifyDataSetChanged();
                        updatePublishTextColor();
                    }
                });
            }

            @Override
            public void onMultiUploadCompleteFailure(UploadFile item, int statesCode,
                                                     Ks3Error error, Header[] responceHeaders, String response, Throwable throwable) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        data.status = TuWenPublishData.Status.STATUS_UPLOAD_ERR;
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Passed to the adapter in initWidgets; returning false limits the grid to images.
     */
    protected boolean supportPublishVideo() {
        return true;
    }

    protected boolean supportChooseLocation() {
        return false;
    }

    /**
     * The button is emphasised when there is any text or any media item, whatever the item's
     * upload status.
     */
    private void updatePublishTextColor() {
        TextPaint textPaint = vPublish.getPaint();
        if (vContent.length() > 0 || !mData.isEmpty()) {
            vPublish.setTextColor(getResources().getColor(R.color.blue_6a85a9));
            textPaint.setFakeBoldText(true);
        } else {
            boolean isNightMode = NightModeConfig.getInstance().getNightMode();
            textPaint.setFakeBoldText(false);
            vPublish.setTextColor(isNightMode ? getResources().getColor(R.color.subTitle_light_text_nt)
                    : getResources().getColor(R.color.subTitle_light_text));
        }
    }

    /**
     * remain is the limit minus the text length. At 0 only the limit prompt shows. Below 0 the
     * text is cut to the limit and its emotion spans are rebuilt; for 301 characters the cut text
     * is 300 long, and that setText re-enters this method through the watcher with remain 0.
     */
    private void updateTextCount() {
        int remain = MAX_CHARACTER_COUNT - mContent.length();
        vRemainCount.setText(String.valueOf(remain));
        if (remain <= 0) {
            if (remain < 0) {
                vContent.setText(EmotionHelper.getEmotionText(
                        mContent.substring(0, MAX_CHARACTER_COUNT), vContent.getTextSize()));
                // Rebuilding the text resets the cursor, so it is moved back to the end.
                vContent.setSelection(vContent.length());
            }
            CustomizedToastUtil.showPrompt(R.string.joke_publish_edit_maximize, true);
        }
        updatePublishTextColor();
    }

    @Override
    public void onBackPressed() {
        // Reread here in case the editor changed without the watcher having updated mContent.
        mContent = vContent.getEditableText().toString();
        boolean isEmpty = TextUtils.isEmpty(mContent) && mData.isEmpty();
        if (isEmpty) {
            hideSoftInput();
            // 内容为空就直接退出
            finish();
            return;
        }
        // When a subclass enables drafts, the dialog offers to save or discard, and both choices
        // close the screen.
        if (supportUnpublishSaveOnBackPress()) {
            SimpleDialog keystoreDialog = new SimpleDialog.SimpleDialogBuilder()
                    .setMessage("是否保存已编辑的内容")
                    .setMessageGravity(Gravity.CENTER_HORIZONTAL)
                    .setLeftBtnStr("不保存")
                    .setRightBtnStr("保存")
                    .setSimpleListener(new SimpleDialog.SimpleListener() {
                        @Override
                        public void onBtnLeftClick(Dialog dialog) {
                            dialog.dismiss();
                            hideSoftInput();
                            finish();
                        }

                        @Override
                        public void onBtnRightClick(Dialog dialog) {
                            onWriteToDB();
                            dialog.dismiss();
                            hideSoftInput();
                            finish();
                        }
                    }).createDialog(BasePublishActivity.this);
            keystoreDialog.show();
            return;
        }

        // Without draft support, leaving with content asks for confirmation; choosing quit also
        // sends a report, and cancel only closes the dialog.
        SimpleDialog keystoreDialog = new SimpleDialog.SimpleDialogBuilder()
				.setMessage(getResources().getString(R.string.joke_publish_quit_confirm))
				.setMessageGravity(Gravity.CENTER_HORIZONTAL)
				.setLeftBtnStr(getResources().getString(R.string.quit))
				.setRightBtnStr(getResources().getString(R.string.alert_app_delete_cancel))
				.setSimpleListener(new SimpleDialog.SimpleListener() {

					@Override
					public void onBtnLeftClick(Dialog dialog) {
						finish();
						Report.Builder builder = new Report.Builder(801)
                                                .card(0)
                                                .page(getPageEnumId())
                                                .actionId("SignOut");
                        builder.submit();
						dialog.dismiss();
                        hideSoftInput();
					}

					@Override
					public void onBtnRightClick(Dialog dialog) {
						dialog.dismiss();
					}
				}).createDialog(BasePublishActivity.this);
		keystoreDialog.show();
    }

	/**
	 * Removes the item when it is present in mData. mVideoRemoteUrl is cleared for any removal,
	 * and a report is sent only if the removed item had finished uploading.
	 */
	public void handleDeleteSuccess(final TuWenPublishData data) {
		if (data != null && mData != null && mData.contains(data)) {
			mData.remove(data);
            mVideoRemoteUrl = "";
			if (data.status == TuWenPublishData.Status.STATUS_UPLOAD_SUCC) {
				new Report.Builder(801).page(getPageEnumId())
						.card(0).actionId("CancelUploadPic").submit();
			}
		}
	}

	/**
	 * Checks run in order: content present, not already publishing, no item still uploading. Only
	 * then is the status set and callPublishApi called.
	 */
	private void publish() {
        mContent = vContent.getEditableText().toString();
        if (TextUtils.isEmpty(mContent) && mData.isEmpty()) {
            CustomizedToastUtil.showPrompt(R.string.joke_publish_publish_empty_content, false);
            return;
        }
        if (mCurStatus == Status.STATUS_PUBLISHING) {
            return;
        }
		if (!checkUploading()) {
            CustomizedToastUtil.showPrompt(R.string.joke_publish_publish_picture_uploading, false);
            return;
        }
        // 警告: 判断发布状态必须放在最后一句, 因为前面任何一个判断失败都不应改变发布状态
        mCurStatus = Status.STATUS_PUBLISHING;

        callPublishApi();
    }

    /**
     * Called from publish() once mCurStatus is STATUS_PUBLISHING and mContent holds the current
     * text.
     */
    protected abstract void callPublishApi();

    /**
     * Called only from initData's extras branch, so intents with a data URI never reach it.
     */
    protected void parseExtraParam(Bundle extras) {
    }

    /**
     * Returns false as soon as any item is uploading; failed and uploaded items do not block
     * publishing.
     */
    private boolean checkUploading() {
        for (TuWenPublishData data: mData) {
            if (data.status == TuWenPublishData.Status.STATUS_UPLOADING) {
                return false;
            }
        }
        return true;
    }

    protected void hideSoftInput() {
        YdUtil.hideKeyboard(vContent);
    }

    /**
     * getTokenRemote reports through these only when a listener is passed; onSuccess receives the
     * part of the decoded token before "__".
     */
    public interface OnTokenListener {

        void onSuccess(String token);

        void onFailed();
    }

    /**
     * Falls back to 257 when the adapter has not been created yet.
     */
    public int getMediaType() {
        if (adapter != null) {
            return adapter.getMediaType();
        }
        return 257;
    }

	/**
	 * Saves the text, the start and end of every emoji span, the publish type, a location with a
	 * non-empty id, and the normal items whose upload has finished either way. Items still
	 * uploading are not saved. The result is shown as a toast.
	 */
	protected void onWriteToDB() {
		UnPublish.Builder builder = new UnPublish.Builder();
		builder.fullContent(mContent);
		// Span ranges are recorded so onReadFromDB can turn the plain text back into emoji images.
		CenterAlignImageSpan[] pos = vContent.getEditableText().getSpans(0, vContent.getEditableText().length(), CenterAlignImageSpan.class);
		ArrayList<UnPublish.EmojiPos> emojiPosArrayList = new ArrayList<>();
		if (pos.length != 0) {
			for (int i = 0; i < pos.length; i++) {
				emojiPosArrayList.add(new UnPublish.EmojiPos(vContent.getEditableText().getSpanStart(pos[i]), vContent.getEditableText().getSpanEnd(pos[i])));
			}
		}
		builder.emojiList(emojiPosArrayList);
        builder.type(getPublishType());
        if (mChosenLocationInfo != null && !TextUtils.isEmpty(mChosenLocationInfo.getId())) {
            builder.location(mChosenLocationInfo);
        }
		if (mData == null || mData.size() == 0) {
		} else {
			for (TuWenPublishData data : mData) {
                if (TuWenPublishData.Type.NORMAL == data.type) {
                    if (TuWenPublishData.Status.STATUS_UPLOAD_ERR == data.status
                            || TuWenPublishData.Status.STATUS_UPLOAD_SUCC == data.status) {
                        builder.addPublishTuWenData(data);
                    }
                }
			}
		}
		UnPublish unpublish = builder.create();
		if (unpublish != null) {
			boolean success = unpublish.writeToDB();
			CustomizedToastUtil.showPrompt(success ? "保存成功" : "保存失败", success);
		} else {
			CustomizedToastUtil.showPrompt("保存出错", false);
		}
	}

	/**
	 * Restores the latest draft for this publish type. Each saved range whose text matches a known
	 * emotion becomes an emotion span again, and unmatched ranges stay as plain text. Saved items
	 * are appended to mData and the grid is switched to image mode with nine slots.
	 */
	protected void onReadFromDB() {
		UnPublish unPublish = UnPublish.popLatestUnpublish(getPublishType());
		if (unPublish == null) {
			return;
		}
		vContent.setText(unPublish.mContent);
		for(UnPublish.EmojiPos pos:unPublish.mEmojiPosList) {
			// Ranges are applied to the saved plain text, so they must match the positions
			// recorded by onWriteToDB.
			String s = unPublish.mContent.substring(pos.mStart, pos.mEnd);
            Emotion emotion = EmotionHelper.getEmotion(s);
            if (emotion != null) {
                Editable editable = vContent.getText();
                editable.replace(pos.mStart, pos.mEnd, EmotionHelper.getEmotionSpan(emotion, (int)vContent.getTextSize()));
                vContent.setText(editable);
            } else {
                // do nothing
            }
		}
		// After all the replacements, the cursor is placed at the end of the restored text.
		vContent.setSelection(vContent.getText().length());
        if (unPublish.mLocation != null) {
            mChosenLocationInfo = unPublish.mLocation;
            locationDes.setText(mChosenLocationInfo.getLocationName());
            locationImg.setImageResource(R.drawable.choose_location_red);
        }
		if (unPublish.mTuWenPublishDataList == null || unPublish.mTuWenPublishDataList.size() == 0) {
		} else {
			mData.addAll(unPublish.mTuWenPublishDataList);
			adapter.setMediaType(273);
			adapter.setMaxPicCount(9);
			adapter.setAll(mData);
		}
	}

    /**
     * Used as the draft key in both onWriteToDB and onReadFromDB, so subclasses that override it
     * keep their own drafts apart.
     */
    public String getPublishType() {
        return "base";
    }

    /**
     * 返回值为是否支持退出时可以存储到草稿box中
     */
    protected boolean supportUnpublishSaveOnBackPress() {
        return false;
    }
}
