/*
 * Drives a looping, auto-advancing ViewPager of an ad card's images. loadImage expands the card's
 * m image URLs into 3m+2 pages: three copies of the sequence, framed by a copy of the last image
 * at page 0 and of the first image at the end. It builds one network image view per page.
 * onPageSelected jumps without animation from either edge copy to the matching real page, so
 * swiping wraps around, and records the click URL for the shown image. startAutoPlay sends a
 * delayed message, and each handled message advances one page and schedules the next until three
 * rounds have passed or stopAutoPlay removes the pending message.
 */
package com.wellatro.ad.ui.content;

import android.content.Context;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.Scroller;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.util.AdViewHolderImageUtil;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.util.WeakHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AdImageAutoPlayHelper implements ViewPager.OnPageChangeListener {
    private static final int AUTO_MSG = 1;

    /**
     * Delays in milliseconds: a page normally stays 2500 ms, and the last image of each round
     * stays 4000 ms.
     */
    private static final int PHOTO_CHANGE_TIME = 2500;
    private static final int NEXT_ROUND_TIME = 4000;
    /**
     * Fixed length of every animated page change, applied by ViewPagerScroller.
     */
    private static final int SCROLL_DURATION = 1000;

    /**
     * Number of times the sequence is repeated in the pager, which is also the number of rounds
     * autoplay runs before halting.
     */
    private static final int AUTO_ROUND_COUNT = 3;

    private final AutoPlayHandler mAutoPlayHandler;
    private final ViewPagerScroller mScroller;

    private final Context mContext;
    private final ViewPager mImgPager;
    private final AdImageAdapter mAdAdapter;
    private final AdvertisementCard mAdCard;

    /**
     * Rounds finished in the current autoplay run; stopAutoPlay sets it back to 0.
     */
    private int roundCount;
    private final ArrayList<ImageView> images = new ArrayList<>();

    /**
     * mCardImageCount is m, the card's image count, and mPagerRealCount is 3m, the pages excluding
     * the two edge copies; both stay 0 until loadImage finds images.
     */
    private int mCardImageCount;
    private String[] autoImageUrls;
    private int mPagerRealCount;

    private String currentClickUrl = "";

    public AdImageAutoPlayHelper(Context context, ViewPager vp, AdvertisementCard adCard) {
        mContext = context;
        mImgPager = vp;
        mAdCard = adCard;
        vp.setOnPageChangeListener(this);
        mAdAdapter = new AdImageAdapter();
        vp.setAdapter(mAdAdapter);
        mScroller = new ViewPagerScroller(context);
        // Swaps in the fixed-duration scroller so animated page changes take SCROLL_DURATION ms.
        mScroller.initViewPagerScroll(vp);

        mAutoPlayHandler = new AutoPlayHandler(this);
    }

    public void startAutoPlay() {
        // Each handled message schedules the next, so one call starts a whole run; calling again
        // before stopAutoPlay queues a second chain alongside it.
        mAutoPlayHandler.sendEmptyMessageDelayed(AUTO_MSG, PHOTO_CHANGE_TIME);
    }

    public void stopAutoPlay() {
        // Resetting here lets the next startAutoPlay play three full rounds again.
        roundCount = 0;
        if (mAutoPlayHandler != null) {
            mAutoPlayHandler.removeMessages(AUTO_MSG);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        int index;
        // Landing on an edge copy jumps, without animation, to the real page that shows the same
        // image.
        if (position == 0) {
            // left
            mImgPager.setCurrentItem(mPagerRealCount, false);
            index = (mPagerRealCount) - 1;
        } else if (position > mPagerRealCount) {
            // right
            mImgPager.setCurrentItem(1, false);
            index = 0;
        } else {
            index = position - 1;
        }
        // url index
        if (mCardImageCount > 0 && mAdCard.multiUrls.length > (index % mCardImageCount)) {
            currentClickUrl = mAdCard.multiUrls[index % mCardImageCount];
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void loadImage(View.OnClickListener clickListener) {
        // With no URLs nothing is built, and on a fresh helper mCardImageCount stays 0, so
        // autoplay messages return at once.
        if (mAdCard.image_urls == null || mAdCard.image_urls.length < 1) {
            return;
        }
        preHandleImageUrls();

        images.clear();
        // One view per expanded URL, 3m+2 in all, each sharing the same click listener.
        for (String url : autoImageUrls) {
            YdNetworkImageView adImg = new YdNetworkImageView(mContext);
            adImg.setmScaleType(ImageView.ScaleType.FIT_XY);
            AdViewHolderImageUtil.setImageUrl(adImg, url, 0);
            adImg.setOnClickListener(clickListener);
            images.add(adImg);
        }
        setImages();
    }


    /**
     * 预处理，自动播放
     * <p>
     * 多图(m个) 的话，第 0 张抄送最后一张真图，1 到 AUTO_ROUND_COUNT * m 为真正的图片(重复 AUTO_ROUND_COUNT 轮)，
     * 最后一张抄送第一张真图 */
    private void preHandleImageUrls() {
        // Example with image_urls [A, B]: m = 2, 3m = 6, and the pages become [B, A, B, A, B, A,
        // B, A].
        mCardImageCount = mAdCard.image_urls.length;
        mPagerRealCount = mCardImageCount * AUTO_ROUND_COUNT;
        autoImageUrls = new String[mPagerRealCount + 2];
        autoImageUrls[0] = mAdCard.image_urls[mCardImageCount - 1];
        autoImageUrls[mPagerRealCount + 1] = mAdCard.image_urls[0];
        for (int i = 0; i < AUTO_ROUND_COUNT; i++) {
            System.arraycopy(mAdCard.image_urls, 0,
                    autoImageUrls, mCardImageCount * i + 1, mCardImageCount);
        }
    }

    private void setImages() {
        mAdAdapter.setImages(images);
        // Every call notifies the adapter of the new page set.
        mAdAdapter.notifyDataSetChanged();
        // Page 1 is the first real image.
        mImgPager.setCurrentItem(1, false);
    }

    private ViewPager getViewPager(){
        return mImgPager;
    }

    private int getPagerRealCount() {
        return mPagerRealCount;
    }

    private static class AdImageAdapter extends PagerAdapter {
        private List<ImageView> images;

        void setImages(ArrayList<ImageView> list) {
            images = list;
        }

        @Override
        public int getCount() {
            return images == null ? 0 : (images.size() < 1 ? 0 : images.size());
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Note: You must always add an item to the container (e.g. ViewGroup) that was passed in the instantiateItem method. You must not add
         * it later in the finishUpdate method.
         *
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
//      若viewpager滑动未销毁页面的处理(关键代码)
            if (images.get(position).getParent() == null) {
                // destroyItem leaves views attached, so a revisited page's view may still be in
                // the container, and adding a view that already has a parent throws.
                container.addView(images.get(position), 0);
            }
            return images.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

    }

    private static class ViewPagerScroller extends Scroller {
        private int mScrollDuration = SCROLL_DURATION;

        ViewPagerScroller(Context context) {
            super(context);
        }

        public ViewPagerScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public ViewPagerScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        /**
         * Affects only scrolls started after the call.
         */
        public void setScrollDuration(int duration) {
            this.mScrollDuration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mScrollDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mScrollDuration);
        }

        void initViewPagerScroll(ViewPager viewPager) {
            try {
                // On any failure the stack trace is printed and the pager keeps its own scroller
                // and timing.
                Field mScroller = ViewPager.class.getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                mScroller.set(viewPager, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Moves the pager one page per AUTO_MSG and reschedules itself while fewer than
     * AUTO_ROUND_COUNT rounds are done.
     */
    private static class AutoPlayHandler extends WeakHandler<AdImageAutoPlayHelper> {
        AutoPlayHandler(AdImageAutoPlayHelper ref) {
            super(ref);
        }

        @Override
        protected void handleMessage(Message msg, @NonNull AdImageAutoPlayHelper referent) {
            switch (msg.what) {
                case AUTO_MSG:
                    // get position
                    int position = referent.getViewPager().getCurrentItem();
                    // Without loaded images there is no round length, and the modulo below would
                    // divide by zero.
                    if (referent.mCardImageCount == 0) {
                        return;
                    }
                    boolean smoothScroll = true;
                    int delayTime = PHOTO_CHANGE_TIME;
                    // Page p shows the last image of a round when p % m == 0, so the round count
                    // rises as autoplay leaves it; when p + 1 is such a page, the move lands on it
                    // and the next wait is NEXT_ROUND_TIME.
                    if ((position % referent.mCardImageCount) == 0) {
                        referent.roundCount++;
                    } else if (((position + 1) % referent.mCardImageCount) == 0) {
                        delayTime = NEXT_ROUND_TIME;
                    }
                    // get next position
                    if (position == referent.getPagerRealCount()) {
                        position = 0;
                        smoothScroll = false;
                    }
                    // Trace with m = 2: 1→2 (wait 4000), 2→3 (round 1), 3→4 (wait 4000), 4→5
                    // (round 2), 5→6 (wait 4000); on page 6 round 3 is reached, no move or message
                    // follows, and the pager stays on the last image.
                    if (referent.roundCount < AUTO_ROUND_COUNT) {
                        referent.getViewPager().setCurrentItem((position + 1), smoothScroll);
                        sendEmptyMessageDelayed(AUTO_MSG, delayTime);
                    }
                    break;
            }
        }
    }
}
