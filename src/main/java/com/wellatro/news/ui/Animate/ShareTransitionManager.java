/*
 * Keeps a process-wide registry of image snapshots so that an image can appear to fly from a
 * thumbnail on one screen to its full view on the next screen, and back again. A caller first
 * registers a snapshot through putImageView or fakeTransitionImage. That stores a bitmap and the
 * thumbnail's screen rectangle under a time-based tag and writes the tag into the Intent. The next
 * screen passes that Intent to doEnterAnimation, and later passes the returned tag to
 * doExitAnimation and recycle. Both directions add a temporary ImageView to a root group, derive
 * start and end scale and translation in calculateFactors, and animate it with the view property
 * animator. The snapshot and fake-view maps, the screenLocation scratch array, mbShowInCenter and
 * isAnimating are shared across all of these calls.
 */
package com.wellatro.news.ui.Animate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.wellatro.news.glide.cache.FileCacheUtil;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.pinch2zoom.YdNetworkSampledScaleView;
import com.wellatro.news.util.DensityUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Manages image transitions by animating a fake image view between the thumbnail position
 * and the target view's position.
 */
public class ShareTransitionManager {
    /**
     * Lazily created singleton; volatile together with the double check in getInstance means the
     * lock is taken only while the instance is still null.
     */
    private static volatile ShareTransitionManager sInstance;
    public static final String USE_TRANS_ANIM = "use_trans_anim";
    /**
     * Intent extra key that carries the snapshot tag from the registering screen to the screen
     * that runs the enter animation.
     */
    private final String TRANS_TAG = "trans tag";
    /**
     * Tag of the latest registration or animation; recycle clears it only when that same tag is
     * removed.
     */
    private String currentTag;
    /**
     * Snapshots keyed by tag; an entry stays until recycle removes it, even after its animations
     * finish.
     */
    private final Map<String, TransElementBean> mShareMap;
    /**
     * Fake views keyed by tag; an entry is removed when its view is detached, automatically or
     * manually.
     */
    private final Map<String, ImageView> mFakeImageViewMap;
    /**
     * Scratch buffer reused by every getLocationOnScreen call here, so its contents are valid only
     * until the next such call.
     */
    private final int[] screenLocation;
    private final DecelerateInterpolator interpolator;
    /**
     * For YdNetworkSampledScaleView targets, true makes the fake view width-fitted and vertically
     * centred, and false makes it fill the target's full height; it is set when registering and by
     * getLongImgBitmap.
     */
    private boolean mbShowInCenter;

    /**
     * True from the start of an enter or exit animation until its end action runs; while it is
     * set, new enter and exit requests return without doing anything.
     */
    public boolean isAnimating;

    private ShareTransitionManager() {
        mShareMap = new HashMap<>();
        mFakeImageViewMap = new HashMap<>();
        screenLocation = new int[2];
        // With factor 0.5 the decelerate formula 1-(1-t)^(2·factor) reduces to t, so the motion
        // progresses linearly.
        interpolator = new DecelerateInterpolator(0.5f);
    }

    public static ShareTransitionManager getInstance() {
        if (sInstance == null) {
            synchronized (ShareTransitionManager.class) {
                if (sInstance == null) {
                    sInstance = new ShareTransitionManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * |-------------------------------get ready-----------------------------------|
     * store the image view's bitmap and screen position, and put its tag into the intent
     */
    public boolean putImageView(Intent intent, ImageView image) {
        // Below API 16 it returns false and writes no tag, so the next screen's doEnterAnimation
        // finds no tag and returns null.
        if (Build.VERSION.SDK_INT < 16) {
            return false;
        }

        // The tag is the current milliseconds plus "image", for example "12345image"; two
        // registrations in the same millisecond share a tag, and the later one overwrites the
        // earlier map entry.
        currentTag = System.currentTimeMillis() + "image";
        TransElementBean transElementBean = new TransElementBean();
        transElementBean.tag = currentTag;
        // Only a BitmapDrawable can be captured; any other drawable gives null, and the method
        // returns before storing anything or touching the Intent.
        transElementBean.bitmap = getBitmap(image);
        if (transElementBean.bitmap == null) {
            return false;
        }
        transElementBean.scaleType = image.getScaleType();
        // The rectangle is in absolute screen pixels; a 200x150 view at (40, 300) gives (40, 300,
        // 240, 450).
        image.getLocationOnScreen(screenLocation);
        transElementBean.thumbnailRect.left = screenLocation[0];
        transElementBean.thumbnailRect.top = screenLocation[1];
        transElementBean.thumbnailRect.right = transElementBean.thumbnailRect.left + image.getWidth();
        transElementBean.thumbnailRect.bottom = transElementBean.thumbnailRect.top + image.getHeight();
        // A plain thumbnail snapshot is treated as filling the target's full height.
        mbShowInCenter = false;
        mShareMap.put(currentTag, transElementBean);
        intent.putExtra(TRANS_TAG, currentTag);
        return true;
    }

    /**
     * Registers a caller-supplied bitmap and screen bounds instead of reading them from a view,
     * always in centred mode.
     */
    public boolean fakeTransitionImage(Intent intent, Bitmap bitmap, String url, ImageView.ScaleType scaleType,
                                       int left_onScreen, int top_onScreen, int width, int height) {
        if (Build.VERSION.SDK_INT < 16) {
            return false;
        }

        currentTag = System.currentTimeMillis() + "image";
        TransElementBean transElementBean = new TransElementBean();
        transElementBean.tag = currentTag;
        transElementBean.bitmap = bitmap;
        transElementBean.url = url;
        if (transElementBean.bitmap == null) {
            return false;
        }
        transElementBean.scaleType = scaleType;
        transElementBean.thumbnailRect.left = left_onScreen;
        transElementBean.thumbnailRect.top = top_onScreen;
        transElementBean.thumbnailRect.right = transElementBean.thumbnailRect.left + width;
        transElementBean.thumbnailRect.bottom = transElementBean.thumbnailRect.top + height;
        mbShowInCenter = true;
        mShareMap.put(currentTag, transElementBean);
        intent.putExtra(TRANS_TAG, currentTag);
        return true;
    }

    public boolean putImageView(Intent intent, ImageView imageView, String url) {
        if (Build.VERSION.SDK_INT < 16) {
            return false;
        }

        currentTag = System.currentTimeMillis() + "image";
        TransElementBean transElementBean = new TransElementBean();
        transElementBean.tag = currentTag;

        Bitmap bitmap;
        // url must not be null, because checkLocalFile calls url.contains on it.
        String path = checkLocalFile(url);
        if (!TextUtils.isEmpty(path)) {
            // A cached file is decoded downsampled and possibly cropped; because of that, it is
            // shown with CENTER_CROP rather than as-is.
            bitmap = getLongImgBitmap(path);
            if (bitmap == null) {
                return false;
            }
            transElementBean.bitmap = bitmap;
            transElementBean.scaleType = ImageView.ScaleType.CENTER_CROP;
        } else {
            bitmap = getBitmap(imageView);
            if (bitmap == null) {
                return false;
            }

            // scale the small image
            Matrix matrix = new Matrix();
            // Bitmaps smaller than a third of the screen in both dimensions are doubled; on a
            // 1080x1920 screen, 300x500 becomes 600x1000, while 400x500 keeps its size because 400
            // is not below 360.
            if ((bitmap.getWidth() < DensityUtil.getScreenWidth() / 3) && (bitmap.getHeight() < DensityUtil.getScreenHeight() / 3)) {
                matrix.postScale(2, 2);
            }
            bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
            if (bitmap == null) {
                return false;
            }
            transElementBean.bitmap = bitmap;
            // CENTER draws the possibly doubled bitmap at its own pixel size, without fitting it.
            transElementBean.scaleType = ImageView.ScaleType.CENTER;
        }
        transElementBean.url = url;
        imageView.getLocationOnScreen(screenLocation);
        transElementBean.thumbnailRect.left = screenLocation[0];
        transElementBean.thumbnailRect.top = screenLocation[1];
        transElementBean.thumbnailRect.right = transElementBean.thumbnailRect.left + imageView.getWidth();
        transElementBean.thumbnailRect.bottom = transElementBean.thumbnailRect.top + imageView.getHeight();
        // On the view-bitmap branch, mbShowInCenter keeps whatever value the previous registration
        // or decode left in it.
        mShareMap.put(currentTag, transElementBean);
        intent.putExtra(TRANS_TAG, currentTag);
        return true;
    }

    /**
     * Relative names are prefixed with the image host and looked up with cache argument 0; if that
     * file is absent, the bare name is tried with argument 6. Relative means the name neither
     * contains that prefix nor starts with "http". Returns the absolute path, or null when nothing
     * is cached.
     */
    private String checkLocalFile(String url) {
        String originalImgUrl = "";
        if (!url.contains("http://i3.cdn.example/image/") && !url.startsWith("http")) {
            originalImgUrl = url;
            url = "http://i3.cdn.example/image/" + url;
        }
        String imgUrl = url;
        File file = FileCacheUtil.getCacheFile(imgUrl, 0, null);
        if (file != null && file.exists()) {
            return file.getAbsolutePath();
        } else if (!TextUtils.isEmpty(originalImgUrl)) {
            file = FileCacheUtil.getCacheFile(originalImgUrl, 6, null);
            if (file.exists()) {
                return file.getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * Decodes twice: a bounds-only pass reads the original size, then a sampled decode fits the
     * usable area (screen width minus 6dp, screen height minus status bar). After the second
     * decode, options.outWidth/outHeight hold the sampled size, while width and height keep the
     * original size.
     */
    private Bitmap getLongImgBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        options.inSampleSize = calcInSampleSize(options, DensityUtil.getScreenWidth() - DensityUtil.dp2px(6.0F),
                DensityUtil.getScreenHeight() - SystemBarUtils.getStatusBarHeight());
        int width = options.outWidth;
        int height = options.outHeight;

        // On a 1062x1800 usable area, the screen ratio is about 0.59; a 1080x5000 image has ratio
        // 0.216, so it counts as taller than the screen.
        float originalWidthAndHeightRatio = (float) width / height;
        float screenWidthAndHeightRatio = (float) (DensityUtil.getScreenWidth() - DensityUtil.dp2px(6.0F))
                / (DensityUtil.getScreenHeight() - SystemBarUtils.getStatusBarHeight());

        int cropWidth;
        int cropHeight;

        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        // Only relatively tall images are cropped, always from the top-left corner. A
        // wide-but-short original keeps its sampled height and is cut to screen aspect in width,
        // staying centred. Otherwise the full width is kept and the height is cut to screen
        // aspect: 1080 wide over 0.59 gives about 1830 rows, not centred.
        if (bitmap != null && originalWidthAndHeightRatio < screenWidthAndHeightRatio) {

            if ((width > DensityUtil.getScreenWidth()) && (height < DensityUtil.getScreenHeight())) {
                cropHeight = options.outHeight;
                cropWidth = Math.min(options.outWidth, (int) (cropHeight * screenWidthAndHeightRatio));
                mbShowInCenter = true;
            } else {
                cropWidth = options.outWidth;
                cropHeight = (int) (cropWidth / screenWidthAndHeightRatio);
                mbShowInCenter = false;
            }

            bitmap = Bitmap.createBitmap(bitmap, 0, 0, cropWidth, cropHeight, null, false);
            return bitmap;
        } else {
            // An image no taller than the screen's aspect, or a failed decode, is returned
            // unchanged (possibly null) in centred mode.
            mbShowInCenter = true;
            return bitmap;
        }
    }

    /**
     * Doubles the sample size while both half-dimensions divided by it still reach the target. For
     * 4320x8000 against 1062x1800, the halves are 2160x4000: 1 becomes 2, 2 becomes 4, and at 4,
     * 540 is too narrow, so the result is 4. Sources already within the target get 1.
     */
    private int calcInSampleSize(BitmapFactory.Options options, int targetWidth,
                                 int targetHeight) {
        final int originalWidth = options.outWidth;
        final int originalHeight = options.outHeight;
        int num = 1;
        if (originalWidth > targetWidth || originalHeight > targetHeight) {
            int halfWidth = originalWidth / 2;
            int halfHeight = originalHeight / 2;
            while ((halfWidth / num) >= targetWidth
                    && (halfHeight / num) >= targetHeight) {
                num <<= 1;
            }
        }
        return num;
    }

    /**
     * Returns null for an empty tag, an unknown tag, or a tag mapped to null.
     */
    private TransElementBean getBeanByTag(String tag) {
        if (TextUtils.isEmpty(tag) || !mShareMap.containsKey(tag)) {
            return null;
        }

        if (mShareMap.get(tag) == null) {
            return null;
        } else {
            return mShareMap.get(tag);
        }
    }

    /**
     * |-------------------------------enter animation-----------------------------------|
     * 1. 获得targetView的ViewTreeObserver
     * 2. 添加监听, 在绘制前触发, 这里获得targetView的截止位置
     * 根据获得的截止位置以及Tag对应的TransElementBean保存的开始时的位置信息计算出动画的横纵坐标和放缩倍数等等
     * 以及UI放置的层级位置root(未指定container时为targetView的根View)
     * 3. 实例化一个ImageView, 设置对应Tag的bitmap, 并嵌套入root
     * 4. 根据计算出来的得到的开始和结束的横纵坐标以及放缩倍数等等, 生成动画, 动画结束后
     * targetView 的Visible设为VISIBLE, 并移除该ImageView(除非手动移除)
     *
     * @param targetView 目标view
     * @param intent     下一个Activity对应的Intent
     * @return 当前TransElement的tag
     */
    public String doEnterAnimation(View targetView, Intent intent, Runnable onStartRunnable, Runnable onEndRunnable) {
        // Uses the target's root view as the layer for the fake view.
        return doEnterAnimation(targetView, null, intent, onStartRunnable, onEndRunnable);
    }

    public String doEnterAnimation(final View targetView,
                                   final ViewGroup container,
                                   final Intent intent,
                                   final Runnable onStartRunnable,
                                   final Runnable onEndRunnable) {
        // Detaches the fake view automatically once the animation ends.
        return doEnterAnimation(targetView, container, intent, onStartRunnable, onEndRunnable, false);
    }

    public String doEnterAnimation(final View targetView,
                                   final ViewGroup container,
                                   final Intent intent,
                                   final Runnable onStartRunnable,
                                   final Runnable onEndRunnable,
                                   final boolean isDetachManually) {
        // Enter needs API 23, while registration needs only 16; on API 16–22 snapshots are stored,
        // but this returns null and nothing animates.
        if (Build.VERSION.SDK_INT < 23) {
            return null;
        }
        if (targetView == null || intent == null || TextUtils.isEmpty(intent.getStringExtra(TRANS_TAG))) {
            return null;
        }
        // A transition already in flight makes this return null; the snapshot stays registered.
        if (isAnimating) {
            return null;
        }
        final TransElementBean bean = getBeanByTag(intent.getStringExtra(TRANS_TAG));
        if (bean == null) {
            return null;
        }

        // ------start animation------
        isAnimating = true;
        // 记录本次的tag, 退出时调用此tag
        currentTag = bean.tag;

        // The target gets its content right away: ImageViews get the snapshot bitmap, and the
        // scale view gets the url. Other view types are left as they are.
        if (targetView instanceof ImageView) {
            ((ImageView) targetView).setImageBitmap(bean.bitmap);
        } else if (targetView instanceof YdNetworkSampledScaleView) {
            ((YdNetworkSampledScaleView) targetView).setImageUrl(bean.url);
        }

        // 当targetView第一次绘制前就直接开始进入动画
        final ViewTreeObserver observer = targetView.getViewTreeObserver();
        // Waiting for the pre-draw pass means the target is measured and laid out before its size
        // and screen position are read. The listener removes itself so that it runs once, and
        // returning true lets the frame draw.
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                targetView.getViewTreeObserver().removeOnPreDrawListener(this);

                final ViewGroup root = container == null ? (ViewGroup) targetView.getRootView() : container;
                final View fakeView = attachFakeImageView(bean, targetView, root);

                calculateFactors(bean, targetView);
                runEnterAnimation(bean, targetView, fakeView, onStartRunnable, onEndRunnable, isDetachManually);
                return true;
            }
        });
        // The tag is returned before the animation starts; callers keep it for doExitAnimation,
        // detachFakeViewManually and recycle.
        return currentTag;
    }

    /**
     * |-------------------------------exit animation-----------------------------------|
     *
     * @param tag        过渡对象在动画管理器中的tag
     * @param targetView 目标view
     * @param onEndRun   退出后的Runnable
     * @param onStartRun 退出前的Runnable
     */
    public void doExitAnimation(String tag, final View targetView, final ViewGroup root,
                                final Runnable onStartRun,
                                final Runnable onEndRun) {
        doExitAnimation(tag, targetView, root, onStartRun, onEndRun, false);
    }

    public void doExitAnimation(String tag, final View targetView, final ViewGroup root,
                                final Runnable onStartRun,
                                final Runnable onEndRun,
                                final boolean isDetachManually) {

        // Exit needs only API 16, unlike enter, which needs 23.
        if (Build.VERSION.SDK_INT < 16) {
            return;
        }

        if (targetView == null) {
            return;
        }

        // While another transition runs, the request is dropped and neither callback runs.
        if (isAnimating) {
            return;
        }

        // With no snapshot, onEndRun runs at once so the caller can still close without an
        // animation.
        if (TextUtils.isEmpty(tag) || getBeanByTag(tag) == null) {
            if (onEndRun != null) {
                onEndRun.run();
            }
        } else {
            isAnimating = true;
            currentTag = tag;
            final TransElementBean bean = getBeanByTag(currentTag);

            if (onStartRun != null) {
                onStartRun.run();
            }

            // There is no pre-draw wait here, so the target must already be laid out, and root
            // must not be null because the fake view is added to it.
            final View fakeView = attachFakeImageView(bean, targetView, root);
            calculateFactors(bean, targetView);
            runExitAnimation(bean, targetView, fakeView, onEndRun, isDetachManually);
        }
    }

    /**
     * Removes only the snapshot; a fake view still registered under the same tag stays in its map.
     */
    public void recycle(String tag) {
        if (TextUtils.isEmpty(tag) || !mShareMap.containsKey(tag)) {
            return;
        }

        mShareMap.remove(tag);
        if (tag.equals(currentTag)) {
            currentTag = null;
        }
    }

    /**
     * attach the bitmap fake image view to the view group
     */
    @SuppressLint("ClickableViewAccessibility")
    private ImageView attachFakeImageView(final TransElementBean bean, View targetView,
                                          ViewGroup root) {
        // The fake view takes the bean's scale type, so it draws the bitmap the way the registered
        // snapshot specified.
        final ImageView fakeImageView = new ImageView(root.getContext());
        fakeImageView.setScaleType(bean.scaleType);
        root.getLocationOnScreen(screenLocation);
        int targetHeight = targetView.getMeasuredHeight();
        int targetWidth = targetView.getMeasuredWidth();
        // 设置开始和结束的位置
        bean.fakeViewRect.left = screenLocation[0];
        bean.fakeViewRect.top = screenLocation[1];

        // 对大图模式的不同处理
        if (targetView instanceof YdNetworkSampledScaleView) {
            // In centred mode the height follows the bitmap's aspect at the target width; a
            // 1080-wide target with a 600x300 bitmap gives 540.
            if (mbShowInCenter) {
                int imgTargetHeight = (int) ((float) targetWidth * bean.bitmap.getHeight() / bean.bitmap.getWidth());
                bean.fakeViewRect.right = bean.fakeViewRect.left + targetWidth;
                bean.fakeViewRect.bottom = bean.fakeViewRect.top + imgTargetHeight;
            } else {
                bean.fakeViewRect.right = bean.fakeViewRect.left + targetWidth;
                bean.fakeViewRect.bottom = bean.fakeViewRect.top + targetHeight;
            }
        } else {
            bean.fakeViewRect.right = bean.fakeViewRect.left + targetWidth;
            bean.fakeViewRect.bottom = bean.fakeViewRect.top + targetHeight;
        }
        // add the fake view to root
        root.addView(fakeImageView, bean.fakeViewRect.width(), bean.fakeViewRect.height());
        // Consuming every touch stops taps from reaching the views under the fake image while it
        // is shown.
        fakeImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        fakeImageView.setImageBitmap(bean.bitmap);
        // A later attach under the same tag replaces this map entry, so detaching by tag then
        // reaches only the newest fake view.
        mFakeImageViewMap.put(bean.tag, fakeImageView);
        return fakeImageView;
    }

    /**
     * After the animation ends, the fake view stays over the now-visible target for 100 ms before
     * it is removed from its parent.
     */
    private void detachFakeViewAutomatically(final String tag) {
        final ImageView fakeImageView = mFakeImageViewMap.get(tag);
        if (fakeImageView == null || fakeImageView.getParent() == null) {
            return;
        }

        ((View) fakeImageView.getParent()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ViewManager) fakeImageView.getParent()).removeView(fakeImageView);
                mFakeImageViewMap.remove(tag);
            }
        }, 100);
    }

    /**
     * Meant for callers that passed isDetachManually; it removes the view immediately if it is
     * still attached.
     */
    public void detachFakeViewManually(String tag) {
        ImageView fakeImageView = mFakeImageViewMap.get(tag);
        if (fakeImageView == null || fakeImageView.getParent() == null) {
            return;
        }

        ((ViewManager) fakeImageView.getParent()).removeView(fakeImageView);
        mFakeImageViewMap.remove(tag);
    }

    /**
     * run the enter Animation
     */
    private void runEnterAnimation(final TransElementBean bean, final View targetView, final View fakeView, final Runnable onStart, final Runnable onEnd, final boolean isDetachManually) {
        if (bean == null) {
            if (onEnd != null) {
                onEnd.run();
            }
            return;
        }
        // A top-left pivot makes scale and translation both refer to the view's top-left corner,
        // which is how calculateFactors derives its deltas and ratios.
        fakeView.setPivotX(0);
        fakeView.setPivotY(0);

        // These start values place the fake view exactly over the thumbnail's screen rectangle.
        fakeView.setScaleX(bean.mWidthStartScale);
        fakeView.setScaleY(bean.mHeightStartScale);
        fakeView.setTranslationX(bean.mLeftStartDelta);
        fakeView.setTranslationY(bean.mTopStartDelta);

        // 动画结束后fakeView处在targetView的位置, 而targetView visible 设为VISIBLE
        fakeView.animate()
                .setDuration(calculateDuration(bean))
                .scaleX(bean.mWidthEndScale)
                .scaleY(bean.mHeightEndScale)
                .translationX(bean.mLeftEndDelta)
                .translationY(bean.mTopEndDelta)
                .setInterpolator(interpolator)
                .withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        if (onStart != null) {
                            onStart.run();
                        }
                        // The target is hidden while the fake view moves, so only one copy of the
                        // image is seen.
                        targetView.setVisibility(View.INVISIBLE);
                    }
                })
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // isAnimating is cleared before onEnd runs, so onEnd may start another
                        // transition.
                        isAnimating = false;
                        targetView.setVisibility(View.VISIBLE);
                        if (onEnd != null) {
                            onEnd.run();
                        }
                        if (!isDetachManually) {
                            detachFakeViewAutomatically(bean.tag);
                        }
                    }
                });
    }

    /**
     * run the exit Animation;
     * 与enter不同, fakeView变换回缩略图位置, targetView保持INVISIBLE即可
     */
    private void runExitAnimation(final TransElementBean bean, final View targetView,
                                  final View fakeView, final Runnable onEnd, final boolean isDetachManually) {
        // Exit runs the enter pose in reverse: it starts over the target and shrinks back to the
        // thumbnail's rectangle.
        fakeView.setPivotX(0);
        fakeView.setPivotY(0);

        fakeView.setScaleX(bean.mWidthEndScale);
        fakeView.setScaleY(bean.mHeightEndScale);
        fakeView.setTranslationX(bean.mLeftEndDelta);
        fakeView.setTranslationY(bean.mTopEndDelta);

        fakeView.animate()
                .setDuration(calculateDuration(bean))
                .scaleX(bean.mWidthStartScale)
                .scaleY(bean.mHeightStartScale)
                .translationX(bean.mLeftStartDelta)
                .translationY(bean.mTopStartDelta)
                .setInterpolator(interpolator)
                .withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        targetView.setVisibility(View.INVISIBLE);
                    }
                })
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // As with enter, the flag is cleared before onEnd so the callback can
                        // start another transition.
                        isAnimating = false;
                        if (onEnd != null) {
                            onEnd.run();
                        }
                        if (!isDetachManually) {
                            detachFakeViewAutomatically(bean.tag);
                        }
                    }
                });
    }

    /**
     * Every transition lasts a fixed 150 ms, whatever its bean holds.
     */
    private long calculateDuration(TransElementBean transElementBean) {
        return 150;
    }

    /**
     * Example: a fake view at (0,0) sized 1080x1920 with a thumbnail at (40,300,240,450) gives
     * start deltas 40 and 300 and start scales 200/1080≈0.185 and 150/1920≈0.078. A scale-view
     * target in centred mode with a 600x300 bitmap gets an image height of 540 and a top of
     * 0+(1920-540)/2=690, so the end top delta is 690.
     */
    private void calculateFactors(TransElementBean bean, View targetView) {
        if (bean == null) {
            return;
        }
        bean.mLeftStartDelta = bean.thumbnailRect.left - bean.fakeViewRect.left;
        bean.mTopStartDelta = bean.thumbnailRect.top - bean.fakeViewRect.top;
        bean.mWidthStartScale = (float) bean.thumbnailRect.width() / bean.fakeViewRect.width();
        bean.mHeightStartScale = (float) bean.thumbnailRect.height() / bean.fakeViewRect.height();

        // This overwrites screenLocation, which attachFakeImageView had filled with the root's
        // position.
        targetView.getLocationOnScreen(screenLocation);
        bean.mLeftEndDelta = screenLocation[0] - bean.fakeViewRect.left;
        int width = targetView.getMeasuredWidth();
        int height = targetView.getMeasuredHeight();

        if (targetView instanceof ImageView) {
            bean.mTopEndDelta = screenLocation[1] - bean.fakeViewRect.top;
            bean.mWidthEndScale = (float) width / bean.fakeViewRect.width();
            bean.mHeightEndScale = (float) height / bean.fakeViewRect.height();
        } else if (targetView instanceof YdNetworkSampledScaleView) {
            if (mbShowInCenter) {
                float widthScale = width;
                int imgHeight = (int) (bean.bitmap.getHeight() * widthScale / bean.bitmap.getWidth());
                int targetHeight = screenLocation[1] + (height - imgHeight) / 2;
                bean.mTopEndDelta = targetHeight - bean.fakeViewRect.top;
                bean.mWidthEndScale = widthScale / bean.fakeViewRect.width();
                bean.mHeightEndScale = (float) imgHeight / bean.fakeViewRect.height();
            } else {
                bean.mTopEndDelta = screenLocation[1] - bean.fakeViewRect.top;
                bean.mWidthEndScale = (float) width / bean.fakeViewRect.width();
                bean.mHeightEndScale = (float) height / bean.fakeViewRect.height();
            }
        } else {
            // For any other target type, the end fields keep the values they already held: zero on
            // a new bean, or the previous run's values.
            return;
        }
    }

    /**
     * Returns the drawable's bitmap only for a BitmapDrawable; a null view, an empty view or any
     * other drawable gives null.
     */
    private Bitmap getBitmap(ImageView imageView) {
        Bitmap bitmap = null;
        if (imageView != null) {
            if (imageView.getDrawable() != null
                    && imageView.getDrawable() instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            }
        }
        return bitmap;
    }

    /**
     * One transition's data: the thumbnail rectangle is set at registration, fakeViewRect on each
     * attach, and the start/end fields by calculateFactors. Deltas are pixel offsets from the fake
     * view's origin, and scales are ratios to its size.
     */
    private class TransElementBean {
        public String tag;
        public Rect thumbnailRect;
        public Rect fakeViewRect;
        public ImageView.ScaleType scaleType;
        public Bitmap bitmap;
        public int mLeftStartDelta;
        public int mTopStartDelta;
        public float mWidthStartScale;
        public float mHeightStartScale;
        public int mLeftEndDelta;
        public int mTopEndDelta;
        public float mWidthEndScale;
        public float mHeightEndScale;
        public String url;

        public TransElementBean() {
            thumbnailRect = new Rect();
            fakeViewRect = new Rect();
        }
    }

}
