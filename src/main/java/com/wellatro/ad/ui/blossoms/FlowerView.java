/*
 * Draws a few seconds of falling, optionally spinning and growing images over the screen, using
 * blossom images already downloaded to the cache. The constructors call init, which sizes the
 * animation from the screen and loads drawables through setBlossomConfig. Once the view is
 * attached, a Handler runnable ticks every 20 ms: generateNewFlowers adds a batch of ItemInfo at
 * most every 300 ms, updateFlowersPosition moves all items from their start time, and onDraw
 * paints them. After 5000 ms of ticks, or on a touch that opens the landing page, the
 * FlowerSplashListener is told so the owner can remove the view.
 */
package com.wellatro.ad.ui.blossoms;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.wellatro.ad.data.BlosoomConfig;
import com.wellatro.ad.util.action.AdActionHelper;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

public class FlowerView extends View {

    /**
     * Per-image animation state. x and y are the top-left corner in pixels, theta is the rotation
     * in degrees, and scale starts at 0.8.
     */
    static class ItemInfo {
        long startTime;
        int x;
        int y;
        int init_y;
        int accelerate;
        int image_idx;

        int rotate_direction = 1;
        float rotate_speed;
        float theta;

        boolean need_scale;
        float scale = 0.8f;

        int x_direction = 1;
    }

    private List<Drawable> mImages;
    private int MAX_COUNT_PER_BATCH = 4;
    /**
     * Upper bound for random image indexes. onDraw reduces each index modulo the loaded image
     * count, so with two images an index of 3 draws image 1.
     */
    private int mImageCount = MAX_COUNT_PER_BATCH;
    private int base_accelerate = 300;
    private int normal_speed = 400;

    /**
     * One tick every 20 ms, so TOTAL_TIME of 5000 gives 250 ticks. SCALE_FACTOR adds 0.003 per
     * tick, so a scaling item grows from 0.8 to 1.1 after 100 ticks.
     */
    private static long REFRESH_UPDATE_INTERVAL = 20;
    private static int ROTATE_SPEED = 3;
    private static float SCALE_FACTOR = 0.003f;
    private static final long TOTAL_TIME = 5000;

    private boolean ENABLE_ACCELERATE;
    private int ENABLE_ROTATE;
    private int ENABLE_SCALE;
    private int item_width;
    int item_height;
    private long last_generateTime;
    private BlosoomConfig mBlosoomConfig;

    private boolean isBlossomConfigAvaliable = true;

    interface FlowerSplashListener {
        void onFlowerViewClicked();

        void onAnimationFinished();
    }

    private FlowerSplashListener mListener;

    private List<ItemInfo> allItems = new ArrayList<ItemInfo>();

    public FlowerView(Context context, AttributeSet attrs, int defStyle, BlosoomConfig blosoomConfig, FlowerSplashListener flowerSplashListener) {
        super(context, attrs, defStyle);

        init(blosoomConfig, flowerSplashListener);
    }

    public FlowerView(Context context, AttributeSet attrs, BlosoomConfig blosoomConfig, FlowerSplashListener flowerSplashListener) {
        super(context, attrs);

        init(blosoomConfig, flowerSplashListener);
    }

    public FlowerView(Context context, BlosoomConfig blosoomConfig, FlowerSplashListener flowerSplashListener) {
        super(context);

        init(blosoomConfig, flowerSplashListener);
    }

    private int screen_width;
    private int screen_height;

    /**
     * screen_height is the screen height minus 25 dp. Example at 1920 px and density 3:
     * screen_height is 1845, base_accelerate is 1845 / 4 = 461, and normal_speed is (1845 - 75) /
     * 3 = 590 px per second.
     */
    private void init(BlosoomConfig blosoomConfig, FlowerSplashListener flowerSplashListener) {
        screen_width = DensityUtil.getScreenWidth();
        screen_height = (int) (DensityUtil.getScreenHeight() - DensityUtil.getDensity() * 25f);

        base_accelerate = screen_height / MAX_COUNT_PER_BATCH;
        normal_speed = (int) (screen_height - DensityUtil.getDensity() * 25f) / 3;

        mListener = flowerSplashListener;
        setBlossomConfig(blosoomConfig);
    }

    /**
     * Parses getBlossomImgs as a JSON array of URLs and keeps only those whose cached file exists
     * and decodes. An empty array, no decodable file or bad JSON marks the config unavailable,
     * which makes onDraw paint nothing and the ticker report the animation finished. Items are 120
     * px wide without scaling and 90 px with it.
     */
    private void setBlossomConfig(BlosoomConfig blosoomConfig) {
        mBlosoomConfig = blosoomConfig;
        if (mBlosoomConfig != null) {
            isBlossomConfigAvaliable = true;

            String images = mBlosoomConfig.getBlossomImgs();
            try {
                JSONArray jsonArray = new JSONArray(images);
                int length = jsonArray.length();
                if (length <= 0) {
                    isBlossomConfigAvaliable = false;
                    return;
                }
                mImages = new ArrayList<>();

                for (int i = 0; i < length; i++) {
                    String imgUrl = jsonArray.getString(i);
                    if (!TextUtils.isEmpty(imgUrl)) {
                        String destImageFolder = StorageUtil.getImageCachePath() + "/" + "blossom";
                        String fileName = StorageUtil.getImageDigestName(imgUrl, 0, null);
                        if (!TextUtils.isEmpty(fileName)) {
                            String filePath = destImageFolder + "/" + fileName;
                            File imageDrawable = new File(filePath);
                            if (imageDrawable.exists()) {
                                Drawable drawable = Drawable.createFromPath(filePath);
                                if (drawable != null) {
                                    mImages.add(drawable);
                                }
                            }
                        }
                    }
                }

                if (mImages.size() <= 0) {
                    isBlossomConfigAvaliable = false;
                    return;
                }

                ENABLE_ROTATE = mBlosoomConfig.getEnableRotate();
                ENABLE_SCALE = mBlosoomConfig.getEnableScale();

                if (ENABLE_SCALE == 0) {
                    item_width = 120;
                } else {
                    item_width = 90;
                }
            } catch (JSONException e) {
                isBlossomConfigAvaliable = false;
                e.printStackTrace();
            }
        }
    }

    /**
     * On a press, opening the landing page is tried first; if it opens, the click is reported and
     * the event consumed. Otherwise a press in the leftmost sixth of the screen (180 px on a 1080
     * px screen) is consumed, and all other events follow normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mListener != null && AdActionHelper.newInstance(mBlosoomConfig).openLandingPage(getContext())) {
                mListener.onFlowerViewClicked();
                return true;
            } else if (event.getX() < (screen_width / 6)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isBlossomConfigAvaliable) {
            return;
        }

        canvas.drawColor(Color.green(Color.RED));

        // Items below the view, or more than 20 px past either side, are skipped but stay in
        // allItems.
        for (ItemInfo item : allItems) {
            if (item.y > this.getHeight() || item.x < -20 || item.x > screen_width + 20)
                continue;
            canvas.save();

            // Without rotation, only need_scale items are scaled. With rotation, every item is
            // drawn at scale times item_width, so an unscaled 90 px item is 72 px wide. Drawables
            // are square in both cases.
            if (ENABLE_ROTATE == 0) {
                int item_draw_width = item.need_scale ? (int) (item.scale * item_width) : item_width;
                mImages.get(item.image_idx % mImages.size()).setBounds(item.x, item.y, item_draw_width + item.x, item_draw_width + item.y);
                mImages.get(item.image_idx % mImages.size()).draw(canvas);
            } else {
                int item_current_width = (int) (item.scale * item_width);
                int item_current_height = (int) (item.scale * item_width);

                // rotate around the item's center
                canvas.translate(item.x + item_current_width / 2, item.y + item_current_height / 2);
                canvas.rotate(item.theta);
                mImages.get(item.image_idx % mImages.size()).setBounds(-item_current_width / 2, -item_current_height / 2, item_current_width / 2, item_current_height / 2);
                mImages.get(item.image_idx % mImages.size()).draw(canvas);
            }
            canvas.restore();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.e("test", String.format("screen_width:%d screen_height:%d base_accelerate:%d", screen_width, screen_height, base_accelerate));
        mHandler.postDelayed(mFlowerRunnerable, REFRESH_UPDATE_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mFlowerRunnerable);
    }

    private Handler mHandler = new Handler();
    private long anim_lasted;
    private int max_batches = 10;

    /**
     * While the config is unavailable, onAnimationFinished is called on each tick, not just once.
     * anim_lasted counts ticks times 20 ms rather than wall time; when it reaches 5000, the
     * listener is told and the runnable is not posted again.
     */
    private Runnable mFlowerRunnerable = new Runnable() {

        @Override
        public void run() {
            generateNewFlowers();
            updateFlowersPosition();
            invalidate();

            if (!isBlossomConfigAvaliable) {
                if (mListener != null) {
                    mListener.onAnimationFinished();
                }
            }

            anim_lasted += REFRESH_UPDATE_INTERVAL;
            if (anim_lasted < TOTAL_TIME) {
                mHandler.postDelayed(this, REFRESH_UPDATE_INTERVAL);
            } else {
                if (mListener != null) {
                    mListener.onAnimationFinished();
                }
                removeCallbacks(this);
            }
        }

    };

    /**
     * Batches come at most every 300 ms, and max_batches counts down from 10 to -1, giving 11
     * batches. A value whose modulo 5 is 1 (6 or 1) gives 2 items; otherwise a value whose modulo
     * 7 is 1 (8) gives 3; every other value gives 4. So the values 9 down to -1 yield
     * 4,3,4,2,4,4,4,4,2,4,4 items.
     */
    private void generateNewFlowers() {
        long time = System.currentTimeMillis();
        if (time - last_generateTime > 300) {
            last_generateTime = time;
            if (max_batches < 0) {
                return;
            }
            --max_batches;
            Random r = new Random(time);
            int count = MAX_COUNT_PER_BATCH;
            if (max_batches % 5 == 1) {
                count = 2;
            } else if (max_batches % 7 == 1) {
                count = 3;
            }

            for (int i = 0; i < count; i++) {
                ItemInfo item = new ItemInfo();
                item.startTime = time;

                Log.e("test", "screen width:" + screen_width + "  screen height:" + screen_height);
                // Spreads items across the width by slot index, with about 30 px of jitter either
                // way. Example: at 1080 px wide, item_width 120, count 4 and i 1, 960 * 1 / 4 + 30
                // - [0,59] + 60 gives an x from 271 to 330.
                item.x = (screen_width - item_width) * i / count + 30 - r.nextInt(60) + item_width / 2;
                // Starts 25 dp down, with jitter of -9 to +10 px.
                item.y = item.init_y = 10 - r.nextInt(20) + (int) (DensityUtil.getDensity() * 25f);
                item.accelerate = base_accelerate * (1 + ((2 - r.nextInt(4)) / 10));

                // A tmp of 0 to 7 drifts left, 13 to 19 drifts right, and 8 to 12 falls straight:
                // 8, 7 and 5 chances in 20.
                int tmp = r.nextInt(20);
                item.x_direction = 0;
                if (tmp < 8) {
                    item.x_direction = -1;
                } else if (tmp > 12) {
                    item.x_direction = 1;
                }

                if (ENABLE_ROTATE != 0) {
                    item.rotate_speed = ROTATE_SPEED;
                    item.rotate_direction = 1;
                    if (r.nextInt(10) >= 5) {
                        item.rotate_direction = -1;
                    }
                }
                item.image_idx = r.nextInt(mImageCount);
                if (item.image_idx >= mImageCount) {
                    item.image_idx = 0;
                }

                if (ENABLE_SCALE != 0) {
                    // On average one item in five is picked to grow.
                    if (r.nextInt(5) == 3) {
                        item.need_scale = true;
                    }
                }

                allItems.add(item);
            }
        }
    }

    /**
     * Each tick recomputes y from the item's start time rather than adding a step, and adds a
     * random sideways drift of 0 to 4 px. Example with normal_speed 590: after 2000 ms an item
     * sits 1180 px below init_y.
     */
    private void updateFlowersPosition() {
        long time = System.currentTimeMillis();
        Random r = new Random(time);

        for (ItemInfo item : allItems) {
            long duration = time - item.startTime;
            item.x += item.x_direction * r.nextInt(5);

            if (ENABLE_ACCELERATE) {
                item.y = (int) (item.accelerate * duration * duration / 100000);
            } else {
                item.y = item.init_y + (int) (normal_speed * duration / 1000);
            }

            if (ENABLE_ROTATE != 0) {
                item.theta += (item.rotate_speed * item.rotate_direction);
            }

            if (item.need_scale) {
                item.scale += SCALE_FACTOR;
            }
        }
    }
}
