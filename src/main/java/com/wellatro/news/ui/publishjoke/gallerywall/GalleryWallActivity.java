/*
 * Lets the user pick images (JPEG or PNG) or a single MP4 video from the device's media store,
 * grouped by parent folder, and returns the choice to the caller through the activity result. A
 * worker thread queries MediaStore and fills a folder map, while recording the folder with the
 * most items as the starting folder. ScanHandler then fills the grid and builds the folder popup
 * on the main thread. On finish, image picks are returned directly. A video first passes a size
 * check, is copied from its content URI on API levels above P, and is compressed when it is 5 MiB
 * or larger. The first grid cell opens the camera; once the new photo is indexed, it is added to
 * the selection.
 */
package com.wellatro.news.ui.publishjoke.gallerywall;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.iceteck.silicompressorr.VideoCompressor;
import com.wellatro.commoncomponent.BaseActivity;
import com.wellatro.news.R;
import com.wellatro.news.common.exception.DebugException;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.widgets.dialog.SimpleDialog;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.FileUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.ProviderUtil;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.ugc.upload.ui.loading.LoadingFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;

public class GalleryWallActivity extends HipuBaseAppCompatActivity {
    /**
     * Milliseconds that generateLocalMediaDataFromUri keeps re-querying MediaStore for a new
     * photo, counted from mStart.
     */
    private static final long WAIT_FOR_PIC = 1000;
    // Limits for video
    public static final long MIN_LENGTH_COMPRESS_THRESHOLD = 5 * 1024 * 1024;
    /**
     * The compress threshold is 5 * 1024 * 1024 = 5,242,880 bytes. This upload cap is 314,572,800
     * bytes, so a 400 MB video gets the oversize dialog and no result.
     */
    public static final long MAX_LENGTH_UPLOAD_VIDEO = 300 * 1024 * 1024;
    /**
     * A result with this code is read in onActivityResult through the extras key_image_uri,
     * key_pos_origin, key_pos_new and key_operation_publish.
     */
    public static final int REQUEST_CODE_VIEW_LARGE_PIC = 513;
    private static final int CAMERA_REQUEST = 1;
    private static final int MSG_SCAN_IMG_FINISH = 0x101; // Message to inform that pic scan has finished.
    private static final int REQUEST_CAMERA_PERMISSION_CODE = 4010;
    /**
     * Defaults to 9 and is set to 1 in video mode. It is passed to the adapter and echoed back in
     * every result bundle.
     */
    private int mMaxPicAllows;
    /**
     * If the intent has no KEY_ITEM_TYPE extra, this stays 0: no scan starts and no title is set.
     */
    private int mItemMediaType;
    private GridView mGridView;
    private YdTextView tvFolder, tvSelectCount;
    private View llBottomBar;
    private View rlFinish;
    /**
     * The list backing the grid. Index 0 is always the camera placeholder that setImages inserts.
     */
    private List<LocalMediaData> mImageData;
    private GalleryWallAdapter adapter;
    /**
     * Set only once a compression has started. Both onBackPressed and onDestroy cancel it.
     */
    private VideoCompressor.IVideoTransCoder transCoder;

    /**
     * Keyed by the absolute parent-directory path. It is written on the scan worker thread and
     * read on the main thread only after MSG_SCAN_IMG_FINISH arrives.
     */
    private final Map<String, LocalFolderData> mDirectoryFilesMap = new HashMap<>();
    /**
     * Written by createImageFile just before the camera is launched, and read back when
     * CAMERA_REQUEST returns.
     */
    private String mCurrentPhotoPath = null;

    /**
     * Result-bundle keys. KEY_COMPRESSED_VIDEO_PATH is present only when compression succeeded.
     */
    public static final String KEY_COMPRESSED_VIDEO_PATH = "compressed_video_path";
    public static final String KEY_ITEM_TYPE = "item_type";
    public static final String KEY_MAX_PIC_ALLOWS = "max_pic_allows";
    public static final String KEY_SELECTED_PICS = "selected_pics";

    private ProgressDialog mProgressDlg;
    private ImageFolderPopupWindow mFolderPopupWindow;
    private CompressVideoHandler mCompressVideoHandler;
    /**
     * Starts as the scanned folder with the most items and changes when the user picks another
     * folder in the popup.
     */
    private String mCurrentDirectory;
    private ScanHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallerywall);
        // initData starts the scan, and its finish message is handled on the main thread only
        // after onCreate returns, so the views and adapter created in initWidgets exist by then.
        initData(getIntent());
        initWidgets();
        // Created here because it is first needed only after the user taps finish.
        mCompressVideoHandler = new CompressVideoHandler(this);
    }

    private void initData(Intent intent) {
        // mMaxPicAllows defaults to 9. Extras can override it, but only when present.
        mImageData = new ArrayList<>();
        mMaxPicAllows = 9;

        if (intent != null) {
            if (intent.hasExtra(KEY_MAX_PIC_ALLOWS)) {
                mMaxPicAllows = intent.getIntExtra(KEY_MAX_PIC_ALLOWS, 9);
            }
            if (intent.hasExtra(KEY_ITEM_TYPE)) {
                mItemMediaType = intent.getIntExtra(KEY_ITEM_TYPE, 273);
            }
        }
        // Must exist before scanFile runs, because the worker thread posts its finish message to
        // it.
        mHandler = new ScanHandler(this);
        // 273: images, 289: videos
        if (mItemMediaType == 273) {
            // Two placeholders, so rows match either image/jpeg or image/png.
            scanFile(273, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                    MediaStore.Images.Media.MIME_TYPE + "=? or "
                            + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png"});
        } else if (mItemMediaType == 289) {
            // Video mode always allows exactly one item, whatever the intent asked for.
            mMaxPicAllows = 1;
            scanFile(289, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                    MediaStore.Video.Media.MIME_TYPE + "=?",
                    new String[]{"video/mp4"});
        }
    }

    private void scanFile(final int type, @NonNull final Uri uri, @Nullable final String[] projection,
                          @Nullable final String selection, @Nullable final String[] selectionArgs) {
        // When storage is not writable, nothing is scanned and no message is sent.
        // mCurrentDirectory stays null and the folder popup is never built.
        if (!StorageUtil.isExternalStorageWritable())
            return;
        // ScanHandler dismisses this dialog when the scan-finish message arrives.
        mProgressDlg = ProgressDialog.show(this, null,
                getResources().getString(R.string.gallerywall_selectpic_loading));
        // The query and cursor walk run off the main thread, and the only hand-back is the message
        // at the end.
        ThreadUtils.exec(new Runnable() {
            @Override
            public void run() {
                Uri mImageUri = uri;
                // A null projection returns all columns. Rows arrive newest-modified first.
                Cursor cursor = getContentResolver().query(mImageUri, projection,
                        selection, selectionArgs, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                // If the query returns null, the finish message is not sent.
                if (cursor != null) {
                    int maxCount = 0;  //记录图片最多的文件夹的图片数
                    while (cursor.moveToNext()) {
                        // The Images column constants come from MediaColumns, so the same names
                        // work for the video query.
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                        String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                        // Get the parent-directory.
                        File parentFile = new File(path).getParentFile();
                        // Rows whose path has no parent directory are skipped and belong to no
                        // folder.
                        if (parentFile == null)
                            continue;
                        String dir = parentFile.getAbsolutePath();
                        LocalFolderData localFolderData = mDirectoryFilesMap.get(dir);
                        if (localFolderData == null) {
                            localFolderData = new LocalFolderData(dir);
                            mDirectoryFilesMap.put(dir, localFolderData);
                        }
                        // The item URI is the base URI plus "/" plus _id, so row 42 of the image
                        // table becomes EXTERNAL_CONTENT_URI/42.
                        int id = cursor.getInt(cursor.getColumnIndex("_id"));
                        localFolderData.addLocalMediaData(new LocalMediaData(
                                Uri.parse(String.valueOf(mImageUri) + File.separator + id),
                                displayName,
                                path,
                                size,
                                type));

                        // The comparison is strict. If folder A reaches 3 items and folder B then
                        // reaches 4, B becomes current; a later folder that only ties with 4 does
                        // not replace it.
                        if (localFolderData.getPicCount() > maxCount) {
                            maxCount = localFolderData.getPicCount();
                            mCurrentDirectory = dir;
                        }
                    }
                    cursor.close();
                    // Sent only after the cursor is fully read, so the map is complete when the
                    // main thread uses it.
                    mHandler.sendEmptyMessage(MSG_SCAN_IMG_FINISH);
                }
            }
        });
    }

    /**
     * Runs right after setImages. With no directory, the popup stays null and switchFolder does
     * nothing.
     */
    private void initPopupWindow() {
        if (TextUtils.isEmpty(mCurrentDirectory)) {
            CustomizedToastUtil.showPrompt(R.string.gallerywall_selectpic_scan_empty, false);
            return;
        }
        mFolderPopupWindow = new ImageFolderPopupWindow(this, mDirectoryFilesMap, mCurrentDirectory, mItemMediaType);
        mFolderPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity whenever the folder popup closes.
                lightOn();
            }
        });

        mFolderPopupWindow.setOnFolderSelectedListener(new ImageFolderPopupWindow.OnFolderSelectedListener() {
            @Override
            public void onFolderSelected(LocalFolderData child) {
                // Switching folders rebuilds the grid from the map, scrolls back to the top and
                // closes the popup.
                mCurrentDirectory = child.getDir();
                setImages();
                mGridView.setSelection(0);
                mFolderPopupWindow.dismiss();
            }
        });
    }

    private void lightOn() {
        WindowManager.LayoutParams lps = getWindow().getAttributes();
        lps.alpha = 1.0f;
        getWindow().setAttributes(lps);
    }

    private void lightOff() {
        WindowManager.LayoutParams lps = getWindow().getAttributes();
        lps.alpha = 1.0f;
        getWindow().setAttributes(lps);
    }

    /**
     * Rebuilds the grid contents from the current folder's entries, then puts the camera
     * placeholder in front.
     */
    private void setImages() {
        if (TextUtils.isEmpty(mCurrentDirectory)) {
            CustomizedToastUtil.showPrompt(R.string.gallerywall_selectpic_scan_empty, false);
            return;
        }

        // Cleared first so that items from the previously shown folder do not remain.
        mImageData.clear();
        LocalFolderData localFolderData = mDirectoryFilesMap.get(mCurrentDirectory);
        mImageData.addAll(localFolderData.getLocalMediaDataList());
        //因为gridview的第一个Item要用作相机的入口，所以这里用一个空LocalMediaData数据占第一个item
        mImageData.add(0, new LocalMediaData(null, null,
                null, -1, 0));

        String dir = mCurrentDirectory;
        // The last path segment becomes the label: "/storage/emulated/0/DCIM/Camera" shows
        // "Camera".
        String[] strings = dir.split("/");
        String dirName = strings[strings.length - 1];
        tvFolder.setText(dirName);
        adapter.setAll(mImageData);
    }


    private void initWidgets() {
        // The title follows the mode. With any other type no title text is set.
        if (mItemMediaType == 273) {
            setToolbarTitleText(getResources().getString(R.string.gallerywall_selectpic_title));
        } else if (mItemMediaType == 289) {
            setToolbarTitleText(getResources().getString(R.string.gallerywall_selectpic_video_title));
        }
        setToolbarTitleTextColor(getResources().getColor(R.color.text_white));
        setToolbarBackDrawable(getResources().getDrawable(R.drawable.big_back_white));
        setToolbarBackground(getResources().getColor(R.color.gallerywall_bar));

        mGridView = (GridView) findViewById(R.id.grid_gallerywall_pics);
        tvFolder = (YdTextView) findViewById(R.id.txt_gallerywall_folder);
        tvSelectCount = (YdTextView) findViewById(R.id.txt_gallerywall_number);
        llBottomBar = findViewById(R.id.ll_gallerywall_bottombar);
        rlFinish = findViewById(R.id.rl_gallerywall_finish);

        rlFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishSelectPics();
            }
        });

        llBottomBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFolder();
            }
        });

        // The adapter takes mMaxPicAllows here, which is why initData runs before initWidgets.
        adapter = new GalleryWallAdapter(this, R.layout.item_gallerywall_pic,
                mMaxPicAllows);
        mGridView.setAdapter(adapter);
        tvSelectCount.setText("0");
        adapter.setOnItemCheckChangeListener(new GalleryWallAdapter.OnItemCheckChangeListener() {
            @Override
            public void onItemCheckChange(int curCheckCount) {
                tvSelectCount.setText(String.valueOf(curCheckCount));
            }

            @Override
            public void onTakePicClicked() {
                // Tapping the camera cell asks for camera permission. On a grant,
                // onRequestPermissionSuccess calls takePic.
                checkPermission(REQUEST_CAMERA_PERMISSION_CODE, Manifest.permission.CAMERA,
                        R.string.request_camera_msg, mPermissionListener);
            }
        });

    }

    /**
     * Does nothing until the scan has finished and built the popup.
     */
    private void switchFolder() {
        if (mFolderPopupWindow == null) {
            return;
        }
        mFolderPopupWindow.setAnimationStyle(R.style.folder_popupwindow_anim);
        mFolderPopupWindow.showAsDropDown(llBottomBar, 0, 0);
        lightOff();
    }


    private void finishSelectPics() {
        // Assumes the adapter's checked list is an ArrayList, because it is put into the bundle as
        // a parcelable ArrayList.
        final ArrayList<LocalMediaData> checkedData = (ArrayList<LocalMediaData>) adapter.getCheckedList();
        if (checkedData == null || checkedData.isEmpty()) {
            CustomizedToastUtil.showPrompt(R.string.gallerywall_selectpic_finish_empty, false);
            return;
        }
        // Video mode looks only at the first checked item, since mMaxPicAllows is 1 there.
        if (mItemMediaType == 289) {
            //如果视频超过解除上传限制，进提示对话框
            final LocalMediaData item = checkedData.get(0);
            // Oversize videos stop here, before the loading view is shown; the dialog is shown
            // through CompressVideoHandler.
            if (item.size > MAX_LENGTH_UPLOAD_VIDEO) {
                mCompressVideoHandler.sendEmptyMessage(COMPRESS_VIDEO_OVERSIZE);
                return;
            }
            // Shown while the video is copied and compressed.
            final LoadingFragment fragment = LoadingFragment.newInstance();

            fragment.show(getSupportFragmentManager(), null);

            //路径为SDK ---> compress_ugc_video文件夹下
            String destFileFolder;
            // Uses a compress_ugc_video folder on shared storage when write permission is held, or
            // under the internal cache otherwise.
            if (StorageUtil.hasExternalStorageWritePermission()) {
                destFileFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/compress_ugc_video";
            } else {
                destFileFolder = StorageUtil.getInternalCacheBasePath() + "/compress_ugc_video";
            }
            final File folder = new File(destFileFolder);
            if (!folder.exists()) {
                folder.mkdir();
            }
            // On API levels above P the item is read through its content URI and copied to a file
            // named "temp" in the destination folder, and that copy is used as the input to
            // compression.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                final String destFolderPath = destFileFolder;
                ThreadUtils.exec(new ThreadUtils.Provider<ArrayList<LocalMediaData>>() {
                    @Nullable
                    @Override
                    public ArrayList<LocalMediaData> provide() {
                        InputStream inputStream = FileUtil.openInputStream(GalleryWallActivity.this, item.uri);
                        if (inputStream == null) {
                            return null;
                        }

                        // The fixed name means each copy replaces the previous one.
                        File file = new File(folder, "temp");
                        if (file.exists()) {
                            file.delete();
                        }
                        BufferedSource bufferedSource = null;
                        BufferedSink bufferedSink = null;
                        try {
                            bufferedSource = Okio.buffer(Okio.source(inputStream));
                            Sink sink = Okio.sink(file);
                            bufferedSink = Okio.buffer(sink);
                            // Copies the whole stream. Any exception below returns null, which the
                            // consumer turns into a failure prompt.
                            bufferedSink.writeAll(bufferedSource);
                            bufferedSource.close();
                            bufferedSink.close();
                        } catch (FileNotFoundException e) {
                            LogUtils.printStackTrace(e);
                            return null;
                        } catch (IOException e) {
                            LogUtils.printStackTrace(e);
                            return null;
                        } finally {
                            FileUtil.closeQuietly(bufferedSource);
                            FileUtil.closeQuietly(bufferedSink);
                        }
                        // Points the selected item at the copied file, so processResult compresses
                        // a readable local path.
                        checkedData.get(0).filePath = file.getPath();
                        return checkedData;
                    }
                }, new ThreadUtils.Consumer<ArrayList<LocalMediaData>>() {
                    @Override
                    public void consume(@Nullable ArrayList<LocalMediaData> localMediaData) {
                        // A null result means the stream could not be opened or the copy failed.
                        // In that case no result is set, and the loading view gives way to a prompt.
                        if (localMediaData != null) {
                            processResult(fragment, localMediaData, destFolderPath);
                        } else {
                            fragment.dismiss();
                            CustomizedToastUtil.showPrompt("视频读取失败", false);
                        }
                    }
                });
            } else {
                // At API level P and below, the item's MediaStore DATA path is used as it stands.
                processResult(fragment, checkedData, destFileFolder);
            }
        } else {
            // Image mode returns the checked list and the max count with no further processing.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_MAX_PIC_ALLOWS, mMaxPicAllows);
            bundle.putParcelableArrayList(KEY_SELECTED_PICS, checkedData);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    /**
     * Decides between returning the video as it is and compressing it into destFileFolder; each
     * outcome either sets a result or reports failure.
     */
    private void processResult(final LoadingFragment fragment, final ArrayList<LocalMediaData> checkedData, String destFileFolder) {
        //不需要压缩的视频直接用selected_pics字段传递path
        if (checkedData.get(0).size < MIN_LENGTH_COMPRESS_THRESHOLD) {
            // Below 5,242,880 bytes there is no compression: a 4 MB clip is returned at once under
            // KEY_SELECTED_PICS and the activity finishes.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(KEY_SELECTED_PICS, checkedData);
            bundle.putInt(KEY_MAX_PIC_ALLOWS, mMaxPicAllows);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }

        //压缩后的视频用compressed_video_path字段传递path
        transCoder = VideoCompressor.compress(this, checkedData.get(0).filePath, destFileFolder, 0,
                new VideoCompressor.IVideoCompressListener() {

                    // The duration read from "video_duration" drives the loading fragment's
                    // progress animation.
                    @Override
                    public void onCompressVideoStart(Bundle bundle) {
                        LogUtils.i("Video Compress", "start");
                        if (bundle != null) {
                            long time = bundle.getLong("video_duration");
                            fragment.progressAnimation(time);
                        }
                    }

                    // The result carries both the compressed file path and the original selection.
                    @Override
                    public void onCompressVideoSuccess(String path) {
                        LogUtils.i("Video Compress", "success: " + path);
                        fragment.setProgressComplete();
                        fragment.dismiss();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString(KEY_COMPRESSED_VIDEO_PATH, path);
                        bundle.putParcelableArrayList(KEY_SELECTED_PICS, checkedData);
                        bundle.putInt(KEY_MAX_PIC_ALLOWS, mMaxPicAllows);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    // On failure, the selection goes through CompressVideoHandler to a dialog that
                    // lets the user continue with the uncompressed video.
                    @Override
                    public void onCompressVideoFailed() {
                        LogUtils.i("Video Compress", "failed");
                        fragment.setProgressComplete();
                        fragment.dismiss();
                        CustomizedToastUtil.showPrompt("视频压缩失败", false);
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList(KEY_SELECTED_PICS, checkedData);
                        Message message = Message.obtain();
                        message.what = COMPRESS_VIDEO_FAILED;
                        message.obj = bundle;
                        mCompressVideoHandler.sendMessage(message);
                    }

                    // A cancel is handled the same way as a failure.
                    @Override
                    public void onCompressVideoCanceled() {
                        LogUtils.i("Video Compress", "save video canceled");
                        fragment.setProgressComplete();
                        fragment.dismiss();
                        CustomizedToastUtil.showPrompt("视频压缩失败", false);
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList(KEY_SELECTED_PICS, checkedData);
                        Message message = Message.obtain();
                        message.what = COMPRESS_VIDEO_FAILED;
                        message.obj = bundle;
                        mCompressVideoHandler.sendMessage(message);
                    }
                }, GlobalDataCache.getInstance().getActiveAccount().utk);
    }

    /**
     * Defaults to image mode.
     */
    public static void launchGalleryWall(Activity activity, int maxPicAllows, int requestCode) {
        launchGalleryWall(activity, 273, maxPicAllows, requestCode);
    }

    public static void launchGalleryWall(Activity activity, int type, int maxPicAllows, int requestCode)
    {
        Intent intent = new Intent(activity, GalleryWallActivity.class);
        intent.putExtra(GalleryWallActivity.KEY_ITEM_TYPE, type);
        // Values outside 1..9, such as 0 or 12, are left out, so initData falls back to 9.
        if (maxPicAllows > 0 && maxPicAllows <= 9) {
            intent.putExtra(GalleryWallActivity.KEY_MAX_PIC_ALLOWS, maxPicAllows);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Any running compression is cancelled before the give-up dialog, even if the user then
        // chooses to stay.
        if (transCoder != null) {
            transCoder.cancel();
        }
        // With something checked, the left button gives up with RESULT_CANCELED and the right one
        // keeps the selection. With nothing checked, back leaves at once.
        if (adapter != null && adapter.getCheckedList() != null && !adapter.getCheckedList().isEmpty()) {
            SimpleDialog dialog = new SimpleDialog.SimpleDialogBuilder()
                    .setMessage(this.getResources().getString(R.string.gallerywall_selectpic_giveup_msg))
                    .setLeftBtnStr(this.getResources().getString(R.string.gallerywall_selectpic_giveup_ok))
                    .setRightBtnStr(this.getResources().getString(R.string.gallerywall_selectpic_giveup_cancel))
                    .setSimpleListener(
                            new SimpleDialog.SimpleListener() {

                                @Override
                                public void onBtnLeftClick(Dialog dialog) {
                                    setResult(RESULT_CANCELED);
                                    finish();
                                    dialog.dismiss();
                                }

                                @Override
                                public void onBtnRightClick(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            }).createDialog(this);
            dialog.show();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Camera result: the photo is written to mCurrentPhotoPath, so it has to be indexed and
        // looked up before it can join the selection.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            if (TextUtils.isEmpty(mCurrentPhotoPath)) {
                CustomizedToastUtil.showPrompt("图片拍摄时出错~", false);
                return;
            }
            // Asks the media scanner to index the file. The lookup below polls MediaStore until
            // the row appears or WAIT_FOR_PIC runs out.
            galleryAddPic(this, mCurrentPhotoPath);
            // Calling nearly same methods as scanFile()
            mProgressDlg = ProgressDialog.show(this, null,
                    getResources().getString(R.string.gallerywall_selectpic_loading));
            // Copied into a final local so the deferred lookup uses the path as it was when the
            // result arrived.
            final String photoPath = mCurrentPhotoPath;
            // defer postpones the query until subscription, so it runs on the io scheduler and not
            // the main thread.
            Observable<LocalMediaData> observable = Observable.defer(new Callable<ObservableSource<LocalMediaData>>() {
                @Override
                public ObservableSource<LocalMediaData> call() throws Exception {
                    return getNewPicLocalMediaData(photoPath, 273);
                }
            });
            observable.
                    subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<LocalMediaData>() {
                        @Override
                        public void accept(LocalMediaData localMediaData) throws Exception {
                            mProgressDlg.dismiss();
                            if (localMediaData != null) {
                                // checkPos is the list size before the add: with 2 items checked,
                                // the photo gets checkPos 2.
                                localMediaData.checkPos = adapter.getCheckedList().size();
                                adapter.getCheckedList().add(localMediaData);
                                finishSelectPics();
                            } else {
                                CustomizedToastUtil.showPrompt("生成图片时出错", false);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Also reached when the lookup gives up, because getNewPicLocalMediaData
                        // turns a null into an error.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mProgressDlg.dismiss();
                            CustomizedToastUtil.showPrompt("图片生成超时~", false);
                        }
                    });

        } else if (requestCode == REQUEST_CODE_VIEW_LARGE_PIC && resultCode == RESULT_OK) {
            // originPosition -1 means the picture was unchecked when opened, and newPosition -1
            // means it is unchecked now.
            if (intent == null)
                return;
            Bundle bunlde = intent.getExtras();
            Uri uri = bunlde.getParcelable("key_image_uri");
            int originPosition = bunlde.getInt("key_pos_origin");
            int newPosition = bunlde.getInt("key_pos_new");
            boolean isPublish = bunlde.getBoolean("key_operation_publish");
            // Unchecked to checked adds the item. A checked item whose position changed is removed
            // and then added again unless it is now unchecked. An unchanged position does nothing.
            if (originPosition == -1) {
                if (newPosition != -1) {
                    LocalMediaData data = adapter.findImageDataByUri(uri);
                    if (data != null) adapter.addToCheckedList(data);
                    else {
                        DebugException.throwIt("GalleryWall中未找到图片");
                    }
                }
            } else if (originPosition != newPosition) {
                LocalMediaData data = adapter.findCheckedImageDataByUri(uri);
                if (data != null) {
                    adapter.removeFromCheckedList(data);
                    if (newPosition != -1) {
                        adapter.addToCheckedList(data);
                    }
                } else {
                    DebugException.throwIt("GalleryWall--CheckedList中未找到图片");
                }
            }
            // Posted so finishSelectPics runs after onActivityResult has returned.
            if (isPublish) {
                Handler handler = new Handler(GalleryWallActivity.this.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        finishSelectPics();
                    }
                });
            }
        }
    }

    @Override
    protected boolean useBlackStatusBarTextColorInDayMode() {
        return false;
    }

    /**
     * What values CompressVideoHandler dispatches on. SUCCESS falls through to no action.
     */
    private static final int COMPRESS_VIDEO_SUCCESS = 0;
    private static final int COMPRESS_VIDEO_FAILED = 1;
    private static final int COMPRESS_VIDEO_OVERSIZE = 2;

    /**
     * Returns silently if any text is empty. The right button returns the given intent as
     * RESULT_OK and finishes, while the left only closes the dialog.
     */
    public void showErrorHint(String errorHint, String negativeBtn, String positiveBtn, final Intent intent) {
        if (TextUtils.isEmpty(errorHint) || TextUtils.isEmpty(negativeBtn) || TextUtils.isEmpty(positiveBtn)) {
            return;
        }
        SimpleDialog dialog = new SimpleDialog.SimpleDialogBuilder()
                .setMessage(errorHint)
                .setLeftBtnStr(negativeBtn)
                .setRightBtnStr(positiveBtn)
                .setSimpleListener(
                        new SimpleDialog.SimpleListener() {
                            @Override
                            public void onBtnLeftClick(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onBtnRightClick(Dialog dialog) {
                                dialog.dismiss();
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }).createDialog(GalleryWallActivity.this);
        dialog.show();
    }

    /**
     * 视频文件超过上传大小限制时的提示弹窗
     */
    public void showOversizeHint() {
        // The size in the text is 314,572,800 / 1,048,576 = 300 MB. Both buttons only close the
        // dialog, and the selection stays as it was.
        SimpleDialog dialog = new SimpleDialog.SimpleDialogBuilder()
                .setMessage("视频文件大于" + GalleryWallActivity.MAX_LENGTH_UPLOAD_VIDEO / (1024 * 1024) + "MB，请裁剪后上传~")
                .setLeftBtnStr("取消")
                .setRightBtnStr("确定")
                .setSimpleListener(
                        new SimpleDialog.SimpleListener() {
                            @Override
                            public void onBtnLeftClick(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onBtnRightClick(Dialog dialog) {
                                dialog.dismiss();
                            }
                        }).createDialog(GalleryWallActivity.this);
        dialog.show();
    }

    /**
     * Holds the activity weakly, so a queued message does not keep a destroyed activity reachable.
     */
    static class CompressVideoHandler extends Handler {
        WeakReference<GalleryWallActivity> mRef;

        CompressVideoHandler(GalleryWallActivity activity) {
            mRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent();
            switch (msg.what) {
                case COMPRESS_VIDEO_SUCCESS:
                    break;
                case COMPRESS_VIDEO_FAILED:
                    if (mRef == null || mRef.get() == null) {
                        return;
                    }
                    if (msg.obj instanceof Bundle) {
                        Bundle bundle = (Bundle) msg.obj;
                        // Adds the max count to the bundle that already carries the original
                        // selection, so "continue" returns the uncompressed video.
                        bundle.putInt(KEY_MAX_PIC_ALLOWS, mRef.get().mMaxPicAllows);
                        intent.putExtras(bundle);
                    }
                    mRef.get().showErrorHint("视频压缩失败", "取消上传", "继续上传", intent);
                    break;
                case COMPRESS_VIDEO_OVERSIZE:
                    mRef.get().showOversizeHint();
                    break;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops any running compression before the activity goes away.
        if (transCoder != null) {
            transCoder.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected boolean allowSwipeBack() {
        return false;
    }

    /**
     * Creates a uniquely named .jpg in the public Pictures directory and records its path in
     * mCurrentPhotoPath for the camera result.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    private void takePic() {
        // Starts nothing if no app can handle image capture, or if the file cannot be created.
        Intent mPhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (mPhotoIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                CustomizedToastUtil.showPrompt("创建照片失败~", false);
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI;
                if (Build.VERSION.SDK_INT <= 23) {
                    photoURI = Uri.fromFile(photoFile);
                } else {

                    photoURI = FileProvider.getUriForFile(this,
                            ProviderUtil.getFileProviderName(this, "ImagePickerProvider"),
                            photoFile);
                }

                // The camera app writes the full-size image to this URI, not to the result intent.
                mPhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(mPhotoIntent, CAMERA_REQUEST);
            }
        }
    }

    /**
     * Lets MediaStore learn of the new file, so generateLocalMediaDataFromUri can find it by path.
     */
    private static void galleryAddPic(Context context, String photoPath) {
        // Ask the media scanner to index the new photo
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(photoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Delivers the scan-finish message to the activity on the main thread, through a weak
     * reference.
     */
    static class ScanHandler extends Handler {
        private final WeakReference<GalleryWallActivity> mRef;

        public ScanHandler(GalleryWallActivity activity) {
            mRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SCAN_IMG_FINISH:
                    if (mRef == null || mRef.get() == null) {
                        return;
                    }
                    // The order matters: setImages shows the grid and folder name before
                    // initPopupWindow builds the popup from the same map.
                    mRef.get().mProgressDlg.dismiss();
                    mRef.get().setImages();
                    mRef.get().initPopupWindow();
                    break;
            }
        }
    }

    /**
     * Prompts shown by the base activity's permission flow.
     */
    private final BaseActivity.IPermissionRequestListener mPermissionListener = new BaseActivity.IPermissionRequestListener() {
        @Override
        public void onUserAllowedGrant() {
            CustomizedToastUtil.showPrompt(R.string.user_need_turn_on_camera_permission, false);
        }

        @Override
        public void onUserDeniedGrant() {
            CustomizedToastUtil.showPrompt(R.string.request_camera_msg, false);
        }
    };

    @Override
    @PermissionSuccess(requestCode = REQUEST_CAMERA_PERMISSION_CODE)
    public void onRequestPermissionSuccess() {
        takePic();
    }

    @PermissionFail(requestCode = REQUEST_CAMERA_PERMISSION_CODE)
    public void onRequestPermissionFailed() {
        // mPermissionDlg comes from the base activity.
        mPermissionDlg.show();
    }

    /**
     * Start time of the current photo lookup. It bounds the retries in
     * generateLocalMediaDataFromUri.
     */
    private long mStart = 0;

    /**
     * Resets the timer, then wraps the lookup: a found row becomes a single item, and null becomes
     * an error.
     */
    private Observable<LocalMediaData> getNewPicLocalMediaData(String filePath, int type) {
        mStart = System.currentTimeMillis();
        LocalMediaData result = generateLocalMediaDataFromUri(filePath, type);
        if (result == null) {
            return Observable.error(new Throwable("nullHere"));
        } else {
            return Observable.just(result);
        }
    }

    /**
     * Looks up the photo by its file path. If there is no row yet and less than WAIT_FOR_PIC has
     * passed, it calls itself again; for example, a photo indexed after 300 ms is found on a later
     * pass. A null cursor returns null at once.
     */
    private LocalMediaData generateLocalMediaDataFromUri(String filePath, int type) {
        Cursor cursor = GalleryWallActivity.this.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath},
                null);

        LocalMediaData result = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                long size = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                // The URI is built the same way as in scanFile: the images content URI plus "/"
                // plus _id.
                result = new LocalMediaData(
                        Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                + File.separator + id),
                        displayName, filePath, size, type);
                cursor.close();
            } else if (System.currentTimeMillis() - mStart > WAIT_FOR_PIC) {
                cursor.close();
                result = null;
            } else {
                // The media scanner may not have indexed the photo yet; retry until the wait time runs out
                cursor.close();
                return generateLocalMediaDataFromUri(filePath, type);
            }
        }
        return result;
    }
}
