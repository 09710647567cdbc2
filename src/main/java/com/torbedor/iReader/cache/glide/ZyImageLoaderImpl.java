/*
 * Loads images from a string path, a resource id or a Uri, and delivers them to a listener, a
 * custom target view or an ImageView. It can also download an image to a local PNG file. Each
 * entry point turns non-positive size limits into Integer.MIN_VALUE and maps the Bitmap.Config to
 * a DecodeFormat through getDecodeFormat. It then builds a Glide-style request on an application
 * context with animation turned off. The download methods block on the request inside
 * BackgroundExecutor and write the bitmap through compress. The listener variant posts every
 * outcome back through the application handler, and when the save file already exists it skips the
 * request and reads that file instead.
 */
package com.torbedor.iReader.cache.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import executor.BackgroundExecutor;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.cache.glide.load.DecodeFormat;
import com.torbedor.iReader.cache.glide.request.GenericRequest;
import com.torbedor.iReader.cache.glide.request.animation.GlideAnimation;
import com.torbedor.iReader.cache.glide.request.target.BitmapCustomViewTarget;
import com.torbedor.iReader.cache.glide.request.target.SimpleTarget;
import com.torbedor.iReader.cache.glide.request.target.ZyImageTargetView;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.reject.VersionCode;
import com.torbedor.iReader.tools.BitmapUtil2;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * <br/>类描述:图片加载具体实现类
 */
public class ZyImageLoaderImpl {


    /**
     * 按地址加载图片并回调结果
     *
     * @param imagePath String
     * @param listener  ZyImageLoaderListener
     * @param maxWidth  最大宽度
     * @param maxHeight 最大高度
     * @param config    Bitmap.Config
     */
    @VersionCode(79000)
    protected void get(String imagePath, final ZyImageLoaderListener listener, int maxWidth, int maxHeight,
                       Bitmap.Config config) {
        // An empty path, as judged by StringUtil.isEmpty, returns at once, so the listener gets
        // neither onResponse nor onError for such a call.
        if (StringUtil.isEmpty(imagePath)) {
            return;
        }
        // Each limit is handled on its own: maxWidth 0 and maxHeight 480 give
        // override(Integer.MIN_VALUE, 480), and only positive values pass through unchanged.
        int maxWt = maxWidth <= 0 ? Integer.MIN_VALUE : maxWidth;
        int maxHt = maxHeight <= 0 ? Integer.MIN_VALUE : maxHeight;
        DecodeFormat dfFormat = getDecodeFormat(config);
        // The request is built on the application context rather than on a caller's context. The
        // anonymous SimpleTarget is the only thing that holds on to the listener.
        Glide.with(APP.getAppContext())
                .load(imagePath)
                .asBitmap()
                .override(maxWt, maxHt)
                .format(dfFormat)
                .dontAnimate()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation, GenericRequest genericRequest, boolean fromCache) {
                        if (listener != null) {
                            // The listener gets the request's model back only when that model is a
                            // String. A null request, a null model or a model of any other type
                            // gives an empty string.
                            String modelString = (genericRequest != null && genericRequest.getModel() != null && genericRequest.getModel() instanceof String) ? (String) genericRequest.getModel() : "";
                            listener.onResponse(resource, modelString, fromCache);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, String model, Drawable errorDrawable) {
                        if (listener != null) {
                            // Failures are passed through unchanged, with the exception, the model
                            // string and the error drawable the loader reports.
                            listener.onError(e, model, errorDrawable);
                        }
                    }
                });
    }

    @VersionCode(79000)
    protected void get(int draResId, final ZyImageLoaderListener listener, int maxWidth, int maxHeight,
                       Bitmap.Config config) {
        // This overload has no early return, because an int resource id has no empty state. Every
        // id, including 0, is handed to load.
        int maxWt = maxWidth <= 0 ? Integer.MIN_VALUE : maxWidth;
        int maxHt = maxHeight <= 0 ? Integer.MIN_VALUE : maxHeight;
        DecodeFormat dfFormat = getDecodeFormat(config);
        Glide.with(APP.getAppContext())
                .load(draResId)
                .asBitmap()
                .override(maxWt, maxHt)
                .format(dfFormat)
                .dontAnimate()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation, GenericRequest genericRequest, boolean fromCache) {
                        if (listener != null) {
                            // The same model rule as in the path overload applies here: any model
                            // that is not a String reaches the listener as an empty string.
                            String modelString = (genericRequest != null && genericRequest.getModel() != null && genericRequest.getModel() instanceof String) ? (String) genericRequest.getModel() : "";
                            listener.onResponse(resource, modelString, fromCache);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, String model, Drawable errorDrawable) {
                        if (listener != null) {
                            listener.onError(e, model, errorDrawable);
                        }
                    }
                });
    }

    @VersionCode(79000)
    protected void get(Uri imageUri, final ZyImageLoaderListener listener, int maxWidth, int maxHeight,
                       Bitmap.Config config) {
        // A null Uri is not checked for; it is handed to load as it is, and the outcome reaches
        // the listener through the callbacks below.
        int maxWt = maxWidth <= 0 ? Integer.MIN_VALUE : maxWidth;
        int maxHt = maxHeight <= 0 ? Integer.MIN_VALUE : maxHeight;
        DecodeFormat dfFormat = getDecodeFormat(config);
        Glide.with(APP.getAppContext())
                .load(imageUri)
                .asBitmap()
                .override(maxWt, maxHt)
                .format(dfFormat)
                .dontAnimate()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation, GenericRequest genericRequest, boolean fromCache) {
                        if (listener != null) {
                            String modelString = (genericRequest != null && genericRequest.getModel() != null && genericRequest.getModel() instanceof String) ? (String) genericRequest.getModel() : "";
                            listener.onResponse(resource, modelString, fromCache);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, String model, Drawable errorDrawable) {
                        if (listener != null) {
                            listener.onError(e, model, errorDrawable);
                        }
                    }
                });
    }


    /**
     * Maps a Bitmap.Config to a decode preference. For example, RGB_565 gives PREFER_RGB_565 and
     * ARGB_4444 gives PREFER_ARGB_8888.
     */
    @VersionCode(79000)
    final DecodeFormat getDecodeFormat(Bitmap.Config config) {
        DecodeFormat dfFormat = DecodeFormat.DEFAULT;
        if (config != null) {
            switch (config) {
                case ARGB_8888:
                // RGBA_F16 and ARGB_4444 have no decode format of their own, so they fall through
                // into the ARGB_8888 preference together with ARGB_8888.
                case RGBA_F16:
                case ARGB_4444:
                    dfFormat = DecodeFormat.PREFER_ARGB_8888;
                    break;
                case RGB_565:
                    dfFormat = DecodeFormat.PREFER_RGB_565;
                    break;
            }
        }
        // A null config, or any config not listed in the switch such as ALPHA_8, keeps
        // DecodeFormat.DEFAULT.
        return dfFormat;
    }

    /**
     * @param targetView ZyImageTargetView
     * @param imagePath  String
     * @param maxWidth   int
     * @param maxHeight  int
     * @param config     Bitmap.Config
     */
    @VersionCode(79000)
    protected void get(ZyImageTargetView targetView, String imagePath, int maxWidth, int maxHeight,
                       Bitmap.Config config) {

        // An empty path or a null target view ends the call before any request is built, so the
        // view is left exactly as it was.
        if (StringUtil.isEmpty(imagePath)) {
            return;
        }
        if (targetView == null) {
            return;
        }
        int maxWt = maxWidth <= 0 ? Integer.MIN_VALUE : maxWidth;
        int maxHt = maxHeight <= 0 ? Integer.MIN_VALUE : maxHeight;
        DecodeFormat dfFormat = getDecodeFormat(config);
        // A new BitmapCustomViewTarget wraps the caller's view on every call, and the loaded
        // bitmap reaches the view through this wrapper.
        BitmapCustomViewTarget mBitmapImageViewTarget = new BitmapCustomViewTarget(targetView);
        Glide.with(APP.getAppContext())
                .load(imagePath)
                .asBitmap()
                .override(maxWt, maxHt)
                .format(dfFormat)
                .dontAnimate()
                .into(mBitmapImageViewTarget);

    }

    /**
     * @param targetView     ZyImageTargetView
     * @param imagePath      String
     * @param maxWidth       int
     * @param maxHeight      int
     * @param placeHolderRes int
     * @param errRes         Drawable
     * @param config         Bitmap.Config
     */
    @VersionCode(79000)
    protected void get(ZyImageTargetView targetView, String imagePath, int maxWidth, int maxHeight, int placeHolderRes,
                       Drawable errRes, Bitmap.Config config) {

        if (StringUtil.isEmpty(imagePath)) {
            return;
        }
        if (targetView == null) {
            return;
        }

        int maxWt = maxWidth <= 0 ? Integer.MIN_VALUE : maxWidth;
        int maxHt = maxHeight <= 0 ? Integer.MIN_VALUE : maxHeight;
        DecodeFormat dfFormat = getDecodeFormat(config);
        BitmapCustomViewTarget mBitmapImageViewTarget = new BitmapCustomViewTarget(targetView);
        // The placeholder resource and the error drawable are set on the same builder, so the
        // wrapped view receives them while loading and on failure.
        Glide.with(APP.getAppContext())
                .load(imagePath)
                .asBitmap()
                .placeholder(placeHolderRes)
                .error(errRes)
                .override(maxWt, maxHt)
                .format(dfFormat)
                .dontAnimate()
                .into(mBitmapImageViewTarget);
    }

    /**
     * @param imageView ImageView
     * @param imagePath String
     * @param maxWidth  int
     * @param maxHeight int
     * @param config    Bitmap.Config
     */
    @VersionCode(79000)
    protected void get(ImageView imageView, String imagePath, int maxWidth, int maxHeight,
                       Bitmap.Config config) {

        if (StringUtil.isEmpty(imagePath)) {
            return;
        }
        if (imageView == null) {
            return;
        }
        int maxWt = maxWidth <= 0 ? Integer.MIN_VALUE : maxWidth;
        int maxHt = maxHeight <= 0 ? Integer.MIN_VALUE : maxHeight;
        DecodeFormat dfFormat = getDecodeFormat(config);
        // The ImageView is passed straight to into, so the loader sets the bitmap on it and no
        // callback reaches the caller.
        Glide.with(APP.getAppContext())
                .load(imagePath)
                .asBitmap()
                .override(maxWt, maxHt)
                .format(dfFormat)
                .dontAnimate()
                .into(imageView);

    }

    /**
     * @param imageView   ImageView
     * @param imagePath   String
     * @param maxWidth    int
     * @param maxHeight   int
     * @param placeHolder 占位图资源
     * @param errRes      加载失败时显示的图片
     * @param config      Bitmap.Config
     */
    @VersionCode(79000)
    protected void get(ImageView imageView, String imagePath, int maxWidth, int maxHeight, int placeHolder,
                       Drawable errRes, Bitmap.Config config) {

        if (StringUtil.isEmpty(imagePath)) {
            return;
        }
        if (imageView == null) {
            return;
        }
        int maxWt = maxWidth <= 0 ? Integer.MIN_VALUE : maxWidth;
        int maxHt = maxHeight <= 0 ? Integer.MIN_VALUE : maxHeight;
        DecodeFormat dfFormat = getDecodeFormat(config);
        // This is the same request as the overload above, with a placeholder resource while
        // loading and errRes shown if the load fails.
        Glide.with(APP.getAppContext())
                .load(imagePath)
                .asBitmap()
                .override(maxWt, maxHt)
                .format(dfFormat)
                .dontAnimate()
                .placeholder(placeHolder)
                .error(errRes)
                .into(imageView);
    }

    /**
     * 图片下载到本地，无回调
     *
     * @param imagePath 图片地址
     * @param savePath  本地地址
     * @param maxWidth  最大宽度
     * @param maxHeight 最大高度
     * @param config    Bitmap.Config
     */
    @VersionCode(79000)
    protected void downloadImage(final String imagePath, final String savePath, int maxWidth, int maxHeight,
                                 Bitmap.Config config) {

        // Both the source path and the save path must be non-empty; otherwise nothing is
        // scheduled.
        if (StringUtil.isEmpty(imagePath)) {
            return;
        }
        if (StringUtil.isEmpty(savePath)) {
            return;
        }

        final int maxWt = maxWidth <= 0 ? Integer.MIN_VALUE : maxWidth;
        final int maxHt = maxHeight <= 0 ? Integer.MIN_VALUE : maxHeight;
        // The request runs on BackgroundExecutor because get() below blocks the calling thread
        // until the bitmap is decoded.
        BackgroundExecutor.execute(new Runnable() {//禁止回调使用
            @Override
            public void run() {
                try {
                    DecodeFormat dfFormat = getDecodeFormat(config);
                    // The size limits come from override, and into(Integer.MIN_VALUE,
                    // Integer.MIN_VALUE) only makes the future-returning target. This method uses
                    // PluginRely.getAppContext() where the get overloads use APP.getAppContext().
                    Bitmap bmp = Glide.with(PluginRely.getAppContext())
                            .load(imagePath)
                            .asBitmap()
                            .override(maxWt, maxHt)
                            .format(dfFormat)
                            .into(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();
                    // A recycled result is skipped without any notice, so no file is written for
                    // it.
                    if (!BitmapUtil2.isRecycled(bmp)) {
                        compress(bmp, savePath);
                    }
                } catch (InterruptedException e) {
                    LOG.e(e);
                } catch (ExecutionException e) {
                    LOG.e(e);
                }

            }
        });
    }

    /**
     * 图片下载到本地并回调；本地已存在时直接读取本地图片回调
     *
     * @param imagePath        图片地址
     * @param savePath         本地地址
     * @param listener         ZyImageLoaderListener
     * @param maxWidth         最大宽度
     * @param maxHeight        最大高度
     * @param config           Bitmap.Config
     */
    @VersionCode(79000)
    protected void downloadImage(final String imagePath, final String savePath, final ZyImageLoaderListener listener,
                                 int maxWidth, int maxHeight, Bitmap.Config config) {

        if (StringUtil.isEmpty(imagePath)) {
            return;
        }
        if (StringUtil.isEmpty(savePath)) {
            return;
        }

        // An existing file at savePath wins over any fresh load, whatever the size limits or
        // config, and none of those arguments are used on this branch.
        if (FILE.isExist(savePath)) {
            if (listener != null) {
                IreaderApplication.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The file is decoded inside the posted Runnable, so the VolleyLoader read
                        // runs on the handler's thread. The result is reported with fromCache
                        // true.
                        Bitmap   localBitmap = VolleyLoader.getInstance().get(APP.getAppContext(), savePath);
                        if (!BitmapUtil2.isRecycled(localBitmap)) {
                            listener.onResponse(localBitmap, imagePath, true);
                        } else {
                            // A recycled or missing local bitmap becomes a generic exception, and
                            // the original imagePath is passed as the model.
                            listener.onError(new Exception("Failed to load bitmap"), imagePath, null);
                        }
                    }
                });
            }
            // With a null listener, an existing file makes this call do nothing at all.
            return;
        }
        final int maxWt = maxWidth <= 0 ? Integer.MIN_VALUE : maxWidth;
        final int maxHt = maxHeight <= 0 ? Integer.MIN_VALUE : maxHeight;
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DecodeFormat dfFormat = getDecodeFormat(config);
                    // This blocks the background thread until the decoded bitmap or a failure is
                    // available, and any failure is handled by the Throwable catch below.
                    Bitmap bmp = Glide.with(PluginRely.getAppContext())
                            .load(imagePath)
                            .asBitmap()
                            .override(maxWt, maxHt)
                            .format(dfFormat)
                            .into(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();
                    if (!BitmapUtil2.isRecycled(bmp)) {
                        // compress runs before onResponse is posted. The listener receives the
                        // decoded bitmap with fromCache false, marking a fresh load.
                        compress(bmp, savePath);
                        if (listener != null) {
                            IreaderApplication.getInstance().getHandler().post(new Runnable() {
                                public void run() {
                                    listener.onResponse(bmp, imagePath, false);
                                }

                            });
                        }
                    } else {
                        // A recycled result is reported on the handler thread, with the same
                        // generic message as the local-file branch.
                        if (listener != null) {
                            IreaderApplication.getInstance().getHandler().post(new Runnable() {
                                public void run() {
                                    listener.onError(new Exception("Failed to load bitmap"), imagePath, null);
                                }

                            });
                        }
                    }
                } catch (final Throwable e) {
                    LOG.e(e);
                    if (listener != null) {
                        IreaderApplication.getInstance().getHandler().post(new Runnable() {
                            public void run() {
                                listener.onError(new Exception(e), imagePath, null);
                            }

                        });
                    }
                }
            }
        });
    }

    /**
     * Writes the bitmap as PNG to savePath and returns that path on success. It never throws;
     * failures come back as an empty string.
     */
    final String compress(Bitmap bmp, String savePath) {
        BufferedOutputStream bos = null;
        // stream is null until the file stream opens. It is reassigned there so that the catch and
        // finally blocks close the stream that was actually opened.
        Closeable stream = bos;
        try {
            if (BitmapUtil2.isRecycled(bmp)) return "";
            // The target file is created before the output stream is opened on it.
            FILE.createEmptyFile(savePath);
            bos = new BufferedOutputStream(new FileOutputStream(savePath));
            stream = bos;
            // PNG is lossless, so the quality value 100 has no effect on the output. A false
            // return is turned into an IOException so it takes the same cleanup path as any other
            // failure.
            if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, bos)) {
                throw new IOException("Bitmap compress failed");
            }
            bos.flush();
            // savePath is returned only after a full write. A recycled bitmap or any exception
            // yields "", and the exception is logged and the written file removed.
            return savePath;
        } catch (Exception e) {
            LOG.e(e);
            FILE.close(stream);
            // The stream is closed before the file is deleted, so the partly written file can be
            // removed. finally then calls close on it a second time.
            new File(savePath).delete();
        } finally {
            FILE.close(stream);
        }
        // This line is reached only after the catch block has run, so an empty string always means
        // the write did not complete.
        return "";
    }
}
