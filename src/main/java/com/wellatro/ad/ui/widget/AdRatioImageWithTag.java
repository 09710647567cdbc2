/*
 * Overlays clickable text tags on an ad image, at points given in the bitmap's own pixel
 * coordinates. setAd stores the card and its tag list, and drops existing tag views when the ad
 * changes. addTagsOnImage then reads the bitmap size and scales each tag point onto the image
 * view's current size. It builds a left or right tag view for each tag and keeps only the tags
 * whose views fit inside the image. Kept views are added to this frame, and with animated tags a
 * looping pulse plays on each one; the pulse is cleared on detach and restarted on attach.
 * Clicking a tag opens a landing page built from a copy of the card that carries the tag's link.
 */
package com.wellatro.ad.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.util.action.AdActionHelper;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.nightmode.widget.YdFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AdRatioImageWithTag extends YdFrameLayout {
    private YdRatioImageView mImage;
    private AdvertisementCard mAdCard;
    private List<AdvertisementCard.ImageTagEntity> tags;
    private List<View> mTagViews;
    // the params to calculate the relative position of the tags
    // which is related to the image
    private int mImageWidth;
    private int mImageHeight;
    /**
     * Pixel size of the last non-null bitmap passed in. A null bitmap leaves the old values, or 0
     * if none was ever seen.
     */
    private int real_width;
    private int real_height;
    /**
     * View pixels per bitmap pixel on each axis. For example, a 1000px-wide bitmap shown 500px
     * wide gives 0.5.
     */
    private double ratio_x;
    private double ratio_y;
    private int heightSpec;
    private int widthSpec;
    private LayoutInflater mInflater;
    /**
     * Horizontal offset between the scaled tag point and the tag view's edge: 10dp for animated
     * tags, 0 otherwise.
     */
    private int radius;
    private boolean mIsAnimTag;
    /**
     * Number of tags rejected in the last addTags pass. Together with mTagViews.size(), it lets
     * hasAddedTags tell whether every tag has been handled.
     */
    private int invalidTagCount;

    public AdRatioImageWithTag(Context context) {
        super(context);
        init();
    }

    public AdRatioImageWithTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdRatioImageWithTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.ad_ratio_image_with_tag, this, true);
        mImage = (YdRatioImageView) view.findViewById(R.id.large_image);
        this.mImage.setLengthWidthRatio(1.0f);
        if (mTagViews == null)
            mTagViews = new ArrayList<>();
        else
            mTagViews.clear();
    }

    public void setAd(AdvertisementCard ad) {
        // Old tag views are removed only when the ad id changes or either card is null. The same
        // ad keeps its tags, so hasAddedTags sees them as done and a later addTagsOnImage does
        // nothing.
        if (mAdCard == null || ad == null || mAdCard.getAid() != ad.getAid()) {
            clearOldTags();
        }
        mAdCard = ad;
        tags = ad == null ? null : ad.getTags();
    }

    public YdRatioImageView getRatioImage() {
        return mImage;
    }

    /**
     * The scale comes from mImage's current width and height, so this must run after the image
     * view has been laid out. It also needs a bitmap from this call or an earlier one; otherwise
     * calcCommonParams stops it.
     */
    public void addTagsOnImage(Bitmap bitmap, boolean isAnimTag) {
        mIsAnimTag = isAnimTag;
        if (!hasAddedTags()) {
            calImageWidthHeight(bitmap);
            if (calcCommonParams()) {
                addTags();
            }
        }
    }

    private void clearOldTags() {
        for (View view : mTagViews) {
            removeView(view);
        }
        mTagViews.clear();
    }

    private void calImageWidthHeight(Bitmap bitmap) {
        if (bitmap != null) {
            real_width = bitmap.getWidth();
            real_height = bitmap.getHeight();
        }
    }

    /**
     * Returns false while no bitmap size is known, and tags are then not added. If the image view
     * still has size 0, both ratios become 0 and every tag maps to the view's origin.
     */
    private boolean calcCommonParams() {
        // try to fetch the image width and height
        mImageWidth = mImage.getWidth();
        mImageHeight = mImage.getHeight();
        if (real_width == 0 || real_height == 0)
            return false;
        ratio_x = (mImageWidth * 1.0) / real_width;
        ratio_y = (mImageHeight * 1.0) / real_height;

        // The AT_MOST specs cap each tag view's measured size at the bitmap's pixel size when
        // attachToPic measures it.
        heightSpec = MeasureSpec.makeMeasureSpec(real_height, MeasureSpec.AT_MOST);
        if (mIsAnimTag) {
            radius = DensityUtil.dp2px(10);
        } else {
            radius = 0;
        }
        widthSpec = MeasureSpec.makeMeasureSpec(real_width, MeasureSpec.AT_MOST);

        return true;
    }

    private void addTags() {
        // Clearing the old views and resetting the counter first makes a retry rebuild the tag set
        // instead of stacking a second copy.
        clearOldTags();
        invalidTagCount = 0;
        for (final AdvertisementCard.ImageTagEntity tag : tags) {
            View view = null;
            // Any direction other than "right", including null, takes the left layout.
            if ("right".equals(tag.direction)) {
                if (mIsAnimTag)
                    view = mInflater.inflate(R.layout.ad_tag_right, null);
                else
                    view = mInflater.inflate(R.layout.ad_tag_right_ns, null);

                if (view != null) {
                    TextView tv = (TextView) view.findViewById(R.id.txt_adtag_content);
                    String strShow = tag.content;
                    // Text longer than 10 characters is cut to its first 10 plus "...". For
                    // example, "Summer sale items" becomes "Summer sal...".
                    if (strShow.length() > 10) {
                        strShow = strShow.substring(0, 10) + "...";
                    }
                    tv.setText(strShow);
                    // false places the view so that it extends rightward from the tag point.
                    attachToPic(view, tag, false);
                }
            } else {
                if (mIsAnimTag)
                    view = mInflater.inflate(R.layout.ad_tag_left, null);
                else
                    view = mInflater.inflate(R.layout.ad_tag_left_ns, null);
                if (view != null) {
                    TextView tv = (TextView) view.findViewById(R.id.txt_adtag_content);
                    String strShow = tag.content;
                    if (strShow.length() > 10) {
                        strShow = strShow.substring(0, 10) + "...";
                    }
                    tv.setText(strShow);
                    attachToPic(view, tag, true);
                }
            }
            if (view != null) {
                // The click works on a copy of the card, so the shared card keeps its own type and
                // click URL. The copy gets type 0 and the tag's link before the landing page
                // opens.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdvertisementCard temp = new AdvertisementCard();
                        temp.copyContent(mAdCard, true);
                        temp.viewId = mAdCard.viewId;
                        temp.setType(0);
                        temp.setClickUrl(tag.linkUrl);
                        AdActionHelper.newInstance(temp).openLandingPage(getContext());
                    }
                });
            }
        }

        // Only views that attachToPic accepted are in mTagViews, so rejected tags are never added
        // to the frame.
        if (!mTagViews.isEmpty()) {
            for (View view : mTagViews) {
                addView(view);
                if (mIsAnimTag) {
                    playAnim(view);
                }
            }
        }
    }

    /**
     * The circle fades out over 700ms. It then scales 1x to 2x around its centre while fading to
     * half alpha over 500ms, and then the first fade starts again. The cycle loops until
     * clearAnimation is called.
     */
    private static void playAnim(final View view) {
        final View circle = view.findViewById(R.id.view_anim_circle);
        final Animation firstAlphaAnim = new AlphaAnimation(1.0f, 0.0f);
        firstAlphaAnim.setRepeatMode(Animation.RESTART);
        firstAlphaAnim.setDuration(700);
        firstAlphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                AnimationSet set = new AnimationSet(true);
                Animation a = new AlphaAnimation(1, 0.5f);
                a.setDuration(500);
                set.addAnimation(a);
                Animation a1 = new ScaleAnimation(1, 2, 1, 2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                a1.setDuration(500);
                set.addAnimation(a1);
                set.setRepeatMode(Animation.RESTART);
                // A repeat count of 2 runs the scale-and-fade three times before its end listener
                // restarts the first fade.
                set.setRepeatCount(2);

                set.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        circle.startAnimation(firstAlphaAnim);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        LogUtils.i("anim", "repeat");
                    }
                });

                circle.startAnimation(set);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        circle.startAnimation(firstAlphaAnim);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the looping circle animations while the widget is off screen, because the
        // animation listeners would otherwise keep restarting them.
        if (mTagViews != null && !mTagViews.isEmpty()) {
            for (View view : mTagViews) {
                View v = view.findViewById(R.id.view_anim_circle);
                if (null != v && null != v.getAnimation()) {
                    v.clearAnimation();
                }
            }
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        // Restarts the pulse on tags that are still held, since detaching cleared their
        // animations.
        if (mIsAnimTag) {
            if (mTagViews != null && !mTagViews.isEmpty()) {
                for (View view : mTagViews) {
                    playAnim(view);
                }
            }
        }
        super.onAttachedToWindow();
    }

    /**
     * Converts the tag point to view pixels, measures the tag view and computes margins that place
     * the view beside the point, centred vertically on it. The view goes into mTagViews only if it
     * lies fully inside the image and has text; otherwise invalidTagCount grows.
     */
    private void attachToPic(View view, AdvertisementCard.ImageTagEntity tag, boolean left) {
        // Calculate the (x, y) for the tag
        view.measure(widthSpec, heightSpec);
        final int view_measuredwidth = view.getMeasuredWidth();
        final int view_measuredheight = view.getMeasuredHeight();
        final int tag_x = (int) (ratio_x * tag.x);
        final int tag_y = (int) (ratio_y * tag.y);
        //check whether the tag is valid , (x,y)
        boolean valid_tag = true;
        int margin_x;
        int margin_y;


        if (left) {
            // A left tag ends radius past the point. For example, with tag_x 200, radius 0 and
            // width 120, the margin is 80, so the view spans 80 to 200.
            margin_x = radius + tag_x - view_measuredwidth;
            margin_y = tag_y - (view_measuredheight / 2);
            if (margin_x < 0 || margin_y < 0) {
                valid_tag = false;
            }
            if (radius + tag_x > mImageWidth) {
                valid_tag = false;
            }
            if ((view_measuredheight / 2) + tag_y > mImageHeight) {
                valid_tag = false;
            }
        } else {
            // A right tag starts radius before the point and must end within mImageWidth.
            margin_x = tag_x - radius;
            margin_y = tag_y - (view_measuredheight / 2);
            if (margin_x < 0 || margin_y < 0) {
                valid_tag = false;
            }
            if (tag_x - radius + view_measuredwidth > mImageWidth) {
                valid_tag = false;
            }
            if ((view_measuredheight / 2) + tag_y > mImageHeight) {
                valid_tag = false;
            }

        }

        // Tags with empty text are rejected even when they fit.
        if (valid_tag && !TextUtils.isEmpty(tag.content)) {
            // Position the tag on the image
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = margin_x;
            params.topMargin = margin_y;
            view.setLayoutParams(params);
            mTagViews.add(view);
        } else {
            invalidTagCount++;
            LogUtils.i("AdImageTag", "Invalid tag info: x = " + tag.x + ", y = " + tag.y);
        }
    }

    /**
     * Returns true when there are no tags, since there is nothing to add. With tags but no views
     * it returns false, so a set in which every tag was rejected is tried again on each call.
     */
    private boolean hasAddedTags() {
        boolean result = false;
        if (tags == null || tags.isEmpty()) {
            return true;
        }
        if (mTagViews.isEmpty()) {
            return false;
        }
        if (mTagViews.size() + invalidTagCount == tags.size()) {
            result = true;
        }
        return result;
    }
}
