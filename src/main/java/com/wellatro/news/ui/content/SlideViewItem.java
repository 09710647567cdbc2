/*
 * Shows one image of a slide list, preferring a cached full file, then a cached large copy, then
 * an optional low-resolution copy, while a DownloadTask fetches the full file through a shared
 * executor. setImageUrl resets the per-url flags, picks what to show at once and starts the task.
 * The task's callbacks hide the progress ring, report the file to the listener and hand it to
 * showImage, which routes through switchImageType to either the GIF view or the scalable image
 * view. A failed download while offline registers for network changes, and onNetStatusChanged
 * replays setImageUrl with the url as first given. onDestroy, also run on detach, cancels the task
 * and drops the network and EventBus registrations.
 */
package com.wellatro.news.ui.content;

import android.Manifest;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.wellatro.news.common.util.PermissionUtil;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.ui.ConfigurationChangedEvent;
import com.wellatro.news.image.YdGifView;
import com.wellatro.news.tasks.BigImageAsyncDownloader;
import com.wellatro.news.tasks.ImageDownloadExecutor;
import com.wellatro.news.ui.pinch2zoom.YdSampledScaleImageView;
import com.wellatro.news.ui.widgets.progress.CircleProgress;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FileUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.NewNetworkUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.RejectedExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SlideViewItem extends FrameLayout implements NewNetworkUtil.OnNetStatusChangedListener {

    private static final String IMAGE_TYPE_GIF = "gif";
    private final static String TAG = SlideViewItem.class.getSimpleName();
    protected LayoutInflater mInflater;
    protected YdSampledScaleImageView mImage;
    private TextView mtxtFailed;
    private CircleProgress mProgress;
    //gif
    private YdGifView mGifView;

    private String mUrl;
    private String mOriginalUrl;
    private String mLargeName;

    private String mStoragePath;
    private String mImageFileName;

    private boolean mbCancel;
    /**
     * True once the full file for the current url is on disk; getImageFileName then returns
     * mImageFileName.
     */
    private boolean mbOriginalDownloaded;
    /**
     * True when a large copy was found for the current url; it keeps the progress ring and the
     * failed text out of the way.
     */
    private boolean mbLargeImageFind;
    /**
     * Set only by enableLowResolutionImagePreload and never cleared, so it applies to every later
     * setImageUrl.
     */
    private boolean mbEnableLowResolutionImagePreload;

    private DownloadTask mDownloadTask;

    private OnImageDownloadListener mOnImageDownloadListener;

    private View vPlaceholder;

    public interface OnImageDownloadListener {
        void onFinish(String filename);
    }

    public SlideViewItem(Context context) {
        this(context, null);
    }

    public SlideViewItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideViewItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Inflates the child views into this layout and registers with EventBus; the isRegistered
     * check keeps the same subscriber from being registered twice.
     */
    private void init() {
        setBackgroundColor(0x00000000);
        mInflater = LayoutInflater.from(getContext());

        View view = mInflater.inflate(com.wellatro.common.R.layout.slide_view_item, this, true);
        mImage = (YdSampledScaleImageView) view.findViewById(com.wellatro.common.R.id.image);
        mtxtFailed = (TextView) view.findViewById(com.wellatro.common.R.id.txtFailed);
        mProgress = (CircleProgress) view.findViewById(com.wellatro.common.R.id.progress);

        //gif
        mGifView = (YdGifView) view.findViewById(com.wellatro.common.R.id.gif_framett);

        vPlaceholder = view.findViewById(com.wellatro.common.R.id.placeholder);
        mStoragePath = StorageUtil.getBaseCachePath();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Builds the GIF view from the file, with black placeholders and the same drawable for the
     * full and thumbnail states, sized from the screen width.
     */
    private void setGif(File file) {
        mGifView.withGifFile(file)
                .withPlaceHolderBackground(android.R.color.black)
                .withPlaceHolderImage(com.wellatro.common.R.drawable.pic_placeholder)
                .withPlaceHolderScaleType(ImageView.ScaleType.CENTER_INSIDE)
                .withThumbPlaceHolderBackground(android.R.color.black)
                .withThumbPlaceHolderImage(com.wellatro.common.R.drawable.pic_placeholder)
                .withThumbPlaceHolderScaleType(ImageView.ScaleType.CENTER_INSIDE)
                .setStrokeWidth(0).withByWidthCalculate(DensityUtil.getScreenWidth())
                .build();
    }

    public SubsamplingScaleImageView getImageView() {
        return mImage;
    }

    /**
     * Returns the path of the best file on disk for the current url: the full download first, then
     * the large copy, or null while neither exists, for instance when only the low-resolution copy
     * or the placeholder is visible.
     */
    @Nullable
    public String getImageFileName() {
        if (mbOriginalDownloaded) {
            return mImageFileName;
        }
        if (mbLargeImageFind) {
            return mLargeName;
        }

        return null;
    }

    /**
     * url must not be null, since equals and contains are called on it.
     */
    public void setImageUrl(String url) {
        vPlaceholder.setVisibility(View.INVISIBLE);
        // A task for the same url writes the same file, which a cancelled task deletes.
        if (mDownloadTask != null && !url.equals(mOriginalUrl)) {
            mDownloadTask.cancel(true);
        }
        // Both flags describe only the url being set, so they are cleared before any check.
        mbOriginalDownloaded = false;
        mbLargeImageFind = false;
        mProgress.setVisibility(View.GONE);
        // mOriginalUrl keeps the url as given (a relative name or an absolute URL); the large-copy
        // lookup and the network retry use it.
        mOriginalUrl = url;
        // Example: "abc.jpg" becomes the CDN prefix plus "abc.jpg", while any url that starts with
        // "http" or already contains the prefix is used as is.
        if (!url.contains("http://i3.image-cdn.example/image/") && !url.startsWith("http")) {
            url = "http://i3.image-cdn.example/image/" + url;
        }
        mUrl = url;

        mImageFileName = StorageUtil.getCacheFileName(mUrl, 0, null);
        // With the storage permission granted, the external cache base in the path is swapped for
        // mStoragePath.
        if (PermissionUtil.hasPermissionGroup(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            mImageFileName = mImageFileName.replace(StorageUtil.getExternalCacheBasePath(), mStoragePath);
        }
        // Paths in internal app storage drop every "/image/" segment, e.g.
        // "/data/data/app/cache/image/abc" becomes "/data/data/app/cache/abc".
        if (mImageFileName.startsWith("/data/data")) {
            mImageFileName = mImageFileName.replace("/image/", "/");
        }

        File file = new File(mImageFileName);
        // A full file already on disk ends the method: no task is created and the progress ring
        // stays hidden.
        if (file.exists()) {
            switchImageType(file, mImageFileName);

            mbOriginalDownloaded = true;
            return;
        }

        // The large copy is keyed by the url as given, not by the prefixed full URL.
        mLargeName = StorageUtil.getCacheFileName(mOriginalUrl, 6, null);

        file = new File(mLargeName);
        // When found, the large copy is shown right away and the download still runs; the task
        // callbacks check mbLargeImageFind to keep the ring and failed text hidden.
        if (file.exists()) {
            Log.v(TAG, "large Image find");
            mbLargeImageFind = true;

            mImage.setImage(mLargeName);
        }

        // A previous task for another url was cancelled above; the new one replaces the
        // reference, so onDestroy cancels the latest one.
        mDownloadTask = new DownloadTask();

        // Without a large copy, the low-resolution copy fills the image view if preload is enabled
        // and its file exists; otherwise the image view is hidden behind the placeholder. The
        // progress ring is shown in both cases.
        if (!mbLargeImageFind) {
            boolean bPlaceHolderImageLoaded = false;

            if (mbEnableLowResolutionImagePreload) {
                String imageName = StorageUtil.getCacheFileName(mUrl, 7, null);
                file = new File(imageName);

                boolean bImageFound = false;
                if (file.exists()) {
                    bImageFound = true;
                }

                if (bImageFound) {
                    Log.v(TAG, "low resolution image found.");
                    mImage.setImage(file.getAbsolutePath());

                    bPlaceHolderImageLoaded = true;
                }
            }

            if (!bPlaceHolderImageLoaded) {
                mImage.setVisibility(View.INVISIBLE);
                vPlaceholder.setVisibility(View.VISIBLE);
            } else {
                mImage.setVisibility(View.VISIBLE);
            }

            mProgress.setVisibility(View.VISIBLE);
        }

        // When the executor rejects the task, the rejection is only logged and no retry is
        // scheduled.
        try {
            mDownloadTask.executeOnExecutor(ImageDownloadExecutor.getInstance().getExecutor(), mUrl, mImageFileName);
        } catch (RejectedExecutionException e) {
            Log.v(TAG, "** AsyncTask Reject Execution occur.");
        }
    }

    /**
     * Releases the image view, cancels the current task and unregisters from network updates and
     * EventBus; it runs on every detach from the window.
     */
    public void onDestroy() {
        if (mImage != null) {
            mImage.recycle();
        }

        mbCancel = true;

        if (mDownloadTask != null) {
            mDownloadTask.cancel(true);
        }

        NewNetworkUtil.unregisterNetStatusChangedListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        onDestroy();
    }

    /**
     * A missing file means the download failed; the failed text appears only when no large copy is
     * on screen.
     */
    private void showImage(String fileName) {
        File file = new File(fileName);
        if (file.exists()) {
            switchImageType(file, fileName);
        } else {
            if (!mbLargeImageFind) {
                mtxtFailed.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Picks the GIF view or the scalable image view by the detected file type, after hiding the
     * placeholder and failed text.
     */
    private void switchImageType(File file, String fileName) {
        vPlaceholder.setVisibility(INVISIBLE);
        mtxtFailed.setVisibility(GONE);
        String imageType = "";
        // If type detection throws, imageType stays empty and the finally block takes the
        // static-image branch.
        try {
            imageType = FileUtil.getFileType(fileName);
        } catch (IOException e) {
            LogUtils.printStackTrace(e);
        } finally {
            if (IMAGE_TYPE_GIF.equals(imageType)) {
                mGifView.setVisibility(VISIBLE);
                mImage.setVisibility(INVISIBLE);

                setGif(file);
            } else {
                mImage.setVisibility(VISIBLE);
                mGifView.setVisibility(INVISIBLE);
                mImage.setImage(fileName);
            }
        }
    }

    /**
     * Runs only while registered after an offline failure. It unregisters first so a later change
     * does not start another retry, then reloads mOriginalUrl; with the same url the running task,
     * if any, is not cancelled.
     */
    @Override
    public void onNetStatusChanged() {
        if (NewNetworkUtil.isNetworkAvailable()) {
            NewNetworkUtil.unregisterNetStatusChangedListener(this);

            setImageUrl(mOriginalUrl);
        }
    }

    /**
     * Its callbacks read the enclosing view's fields at the time they run, so they act on whatever
     * setImageUrl set last.
     */
    class DownloadTask extends BigImageAsyncDownloader {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The large copy is already on screen, so no progress ring is needed.
            if (mbLargeImageFind) {
                mProgress.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            if (isCancelled()) {
                return;
            }

            if (mbLargeImageFind) {
                return;
            }

            // progress[0] is parsed as the integer value handed to the ring.
            mProgress.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String filename) {
            // Hiding the ring is posted to the view's queue and is queued ahead of every branch
            // below.
            mProgress.post(new Runnable() {
                @Override
                public void run() {
                    mProgress.setVisibility(View.GONE);
                }
            });

            if (isCancelled()) {
                return;
            }

            // An empty name means failure, shown unless a large copy is. A retry is armed only when
            // the network is down; any other failure is final.
            if (TextUtils.isEmpty(filename)) {
                showImage(mImageFileName);
                if (!NewNetworkUtil.isNetworkAvailable()) {
                    NewNetworkUtil.registerNetStatusChangedListener(SlideViewItem.this);
                }
                return;
            }

            // The task's result name replaces the expected path before the listener sees it.
            mImageFileName = filename;

            // The listener is called before the posted step below checks that the file exists.
            if (mOnImageDownloadListener != null) {
                mOnImageDownloadListener.onFinish(mImageFileName);
            }

            post(new Runnable() {
                @Override
                public void run() {
                    // Only an existing file marks the original as downloaded, so getImageFileName
                    // switches to it only once it is on disk.
                    if (mImageFileName != null) {
                        File f = new File(mImageFileName);
                        if (f.exists()) {
                            mbOriginalDownloaded = true;

                            showImage(mImageFileName);
                        }
                    }
                }
            });
        }
    }

    /**
     * Affects later setImageUrl calls only; nothing turns it off again.
     */
    public void enableLowResolutionImagePreload() {
        mbEnableLowResolutionImagePreload = true;
    }

    public void setMaxScale(float maxScale) {
        mImage.setCustomMaxScale(maxScale);
    }

    public void setMinScale(float minScale) {
        mImage.setCustomMinScale(minScale);
    }

    public void resetToOriginScale() {
        mImage.resetScaleAndCenter();
    }

    public void setImageOnClickListener(View.OnClickListener onClickListener) {
        mImage.setOnClickListener(onClickListener);
    }

    public void setImageOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        mImage.setOnLongClickListener(onLongClickListener);
    }

    public void setOnImageDownloadListener(OnImageDownloadListener onImageDownloadListener) {
        mOnImageDownloadListener = onImageDownloadListener;
    }

    /**
     * Any ConfigurationChangedEvent resets zoom and centre so the image fits the new layout; other
     * events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if (event instanceof ConfigurationChangedEvent) {
            mImage.resetScaleAndCenter();
        }
    }
}
