/*
 * Overlays labelled tag markers on an image in a slide item and keeps a pulsing dot animation
 * running on each one. Tags are placed only after a layout pass in which the image has a loaded
 * picture. onLayout calls calcCommonParams to work out the shown picture size, its offset and the
 * scale from source to screen coordinates. addTags then inflates a left- or right-pointing view
 * per tag, and attachToPic measures and positions it, or rejects it. setGalleryTagsInfo must be
 * called before layout, since nothing is added while info is null, and the window attach and
 * detach callbacks restart or clear the dot animations.
 */
package com.wellatro.ad.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.ui.content.AdGalleryTagInfo;
import com.wellatro.news.ui.content.SlideViewItem;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 为了支持广告Tag，需要监听View的onLayout方法
 */
public class TagSlideItem extends SlideViewItem {
    /**
     * Tag views that passed the bounds check, in the order of info.tags; shared by addTags, the
     * attach and detach callbacks and hasAddedTags.
     */
    private List<View> mTagViews;
    private AdGalleryTagInfo info;

    private int real_width, real_height, leftMarginPic, topMarginPic, widthSpec, heightSpec, radius;
    // 图片显示区域的宽高
    private int showWidth, showHeight;
    /**
     * Scale from coordinates in the source picture to shown pixels, set by calcCommonParams and
     * applied to each tag's x and y in attachToPic.
     */
    private double ratio_x, ratio_y;
    // 标识无效tag数量
    private int invalidTagCount;

    private int tag_x;
    private int tag_y;

    public TagSlideItem(Context context) {
        super(context);
        init();
    }

    public TagSlideItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagSlideItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * do initialization
     */
    private void init() {
        // mImage must already exist here, since init runs right after the superclass constructor
        // in every constructor.
        if (mTagViews == null)
            mTagViews = new ArrayList<>();
        else
            mTagViews.clear();
        mImage.setZoomEnabled(false);
    }

    public void setGalleryTagsInfo(@NonNull AdGalleryTagInfo info) {
        this.info = info;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Runs on every layout, but tags are built once: hasAddedTags stops later passes, and
        // calcCommonParams returning false defers the work to a later pass while the picture has
        // no size yet.
        super.onLayout(changed, left, top, right, bottom);
        // 此时才能正确获得mImage的宽高
        if (!hasAddedTags()) {
            if (calcCommonParams()) {
                addTags();
            }
        }
    }

    /**
     * 计算图片实际显示大小和位置。
     */
    private boolean calcCommonParams() {
        // Example: a 540x360 picture in an ImageView measured 1080x900 gives a shown size of
        // 1080x720 and topMarginPic (900 - 720) / 2 = 90; with info.picWidth 1000, ratio_x is
        // 1.08.
        real_width = mImage.getRealImageWidth();
        real_height = mImage.getRealImageHeight();
        // Returning false leaves the fields unchanged and keeps onLayout retrying; the zero checks
        // on picWidth and picHeight also keep the ratio divisions finite.
        if (real_width == 0 || info.picWidth == 0 || info.picHeight == 0)
            return false; // mImage还没有获取到背景图片时，宽高为0

        int pic_show_width = mImage.getMeasuredWidth();
        int pic_show_height = pic_show_width * real_height / real_width;
        showWidth = pic_show_width;
        showHeight = pic_show_height;

        // 注意：此处假设图片宽度铺满ImageView并垂直居中
        leftMarginPic = 0;
        topMarginPic = (mImage.getMeasuredHeight() - pic_show_height) / 2;
        // The AT_MOST specs built from the raw picture size cap how large attachToPic lets each
        // tag view measure.
        heightSpec = MeasureSpec.makeMeasureSpec(real_height, MeasureSpec.AT_MOST);

        // 原图坐标到显示坐标的缩放比例
        ratio_x = pic_show_width * 1.0 / info.picWidth;
        ratio_y = pic_show_height * 1.0 / info.picHeight;
        // Dot radius in pixels; attachToPic uses it to put the dot, not the view edge, on the tag
        // point.
        radius = DensityUtil.dp2px(10f);

        widthSpec = MeasureSpec.makeMeasureSpec(real_width, MeasureSpec.AT_MOST);
        return true;
    }

    /**
     * 通过tag信息，在图片上叠加提示信息。
     * 如果布局有改动，则查看左右定位的方法。
     */
    private void addTags() {
        // Reset so that a rerun neither duplicates views nor doubles the rejected count that
        // hasAddedTags compares against.
        mTagViews.clear();
        invalidTagCount = 0;
        for (AdvertisementCard.ImageTagEntity tag : info.tags) {
            View view;
            // Any direction other than "right" gets the left layout. Content longer than 10
            // characters is cut to its first 10 plus "...", so "abcdefghijkl" shows as
            // "abcdefghij...". Empty content is still inflated but then rejected in attachToPic.
            if ("right".equals(tag.direction)) {
                view = mInflater.inflate(R.layout.ad_tag_right, null);
                if (view != null) {
                    TextView tv = (TextView) view.findViewById(R.id.txt_adtag_content);
                    String strShow;
                    if (tag.content.length() > 10) {
                        strShow = tag.content.substring(0, 10) + "...";
                    } else {
                        strShow = tag.content;
                    }
                    tv.setText(strShow);

                    attachToPic(view, tag, false);
                }
            } else {
                view = mInflater.inflate(R.layout.ad_tag_left, null);

                if (view != null) {
                    TextView tv = (TextView) view.findViewById(R.id.txt_adtag_content);
                    String strShow;
                    if (tag.content.length() > 10) {
                        strShow = tag.content.substring(0, 10) + "...";
                    } else {
                        strShow = tag.content;
                    }
                    tv.setText(strShow);

                    attachToPic(view, tag, true);
                }
            }
        }
        // add TagView to FrameLayout
        if (!mTagViews.isEmpty()) {
            for (View view : mTagViews) {
                addView(view);
                playAnim(view);
            }
        }
    }

    //圆点动画
    private static void playAnim(View parentView) {
        // Loops without end: a 700 ms fade of the dot from opaque to clear, then a 500 ms set that
        // halves the alpha and doubles the size about the centre. The set plays three times (one
        // run plus two repeats), and its end starts the fade again, reusing the same
        // firstAlphaAnim instance every cycle.
        final View circle = parentView.findViewById(R.id.view_anim_circle);
        final AlphaAnimation firstAlphaAnim = new AlphaAnimation(1, 0);
        firstAlphaAnim.setRepeatMode(Animation.RESTART);
        firstAlphaAnim.setDuration(700);
        firstAlphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                AnimationSet set = new AnimationSet(true);
                AlphaAnimation secondAlphaAnim = new AlphaAnimation(1.0f, 0.5f);
                secondAlphaAnim.setDuration(500);
                set.addAnimation(secondAlphaAnim);
                ScaleAnimation scaleAnim = new ScaleAnimation(1, 2f, 1, 2f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnim.setDuration(500);
                set.addAnimation(scaleAnim);
                set.setRepeatMode(Animation.RESTART);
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
        // Clears any running dot animation on each kept tag; onAttachedToWindow starts a fresh
        // cycle on reattach.
        if (mTagViews != null && !mTagViews.isEmpty()) {
            for (View view : mTagViews) {
                View v = view.findViewById(R.id.view_anim_circle);
                if (v.getAnimation() != null) {
                    v.clearAnimation();
                }
            }
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        if (mTagViews != null && !mTagViews.isEmpty()) {
            for (View view : mTagViews) {
                playAnim(view);
            }
        }
        super.onAttachedToWindow();
    }

    /**
     * 增加tag信息到图片中.
     */
    private void attachToPic(View view, AdvertisementCard.ImageTagEntity tag, boolean left) {
        // Measures the tag view within the AT_MOST limits from calcCommonParams, then maps the tag
        // point to shown coordinates: with ratio_x 1.08, tag.x 500 becomes tag_x 540.
        view.measure(widthSpec, heightSpec);
        int view_measuredwidth = view.getMeasuredWidth();
        int view_measuredheight = view.getMeasuredHeight();

        int tag_x = (int) (ratio_x * tag.x);
        int tag_y = (int) (ratio_y * tag.y);
        boolean valid_tag = true;

        int margin_x, margin_y;
        // Left tags end at the dot's right edge: with tag_x 540, radius 30 and a 200 px wide view,
        // margin_x = 540 + 30 - 200 = 370. Both sides centre the view vertically on tag_y.
        if (left) {
            margin_x = tag_x + radius - view_measuredwidth; // 偏左
            margin_y = tag_y - view_measuredheight / 2;

            // A tag is rejected if it starts above or left of the image or runs past the shown
            // width or height.
            if (margin_x < 0 || margin_y < 0) { // 小于0
                valid_tag = false;
            }
            if (tag_x + radius > showWidth) { // 超出右边
                valid_tag = false;
            }
            if (tag_y + view_measuredheight / 2 > showHeight) { // 超出底部
                valid_tag = false;
            }
        } else {
            // Right tags start at the dot's left edge, so margin_x = 540 - 30 = 510 in the same
            // example, and the right-edge check uses the whole view width.
            margin_x = tag_x - radius;
            margin_y = tag_y - view_measuredheight / 2;

            if (margin_x < 0 || margin_y < 0) { // 小于0
                valid_tag = false;
            }
            if (tag_x - radius + view_measuredwidth > showWidth) { // 超出右边
                valid_tag = false;
            }
            if (tag_y + view_measuredheight / 2 > showHeight) { // 超出底部
                valid_tag = false;
            }
        }

        if (valid_tag && !TextUtils.isEmpty(tag.content)) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Margins are relative to the picture, so the picture's offset inside the ImageView is
            // added to place the view in this FrameLayout.
            params.leftMargin = leftMarginPic + margin_x;
            params.topMargin = topMarginPic + margin_y;
            view.setLayoutParams(params);

            mTagViews.add(view);
        } else {
            // Rejected tags are counted so that hasAddedTags treats them as handled.
            ++invalidTagCount;
            LogUtils.i("AdGalleryTag", "Invalid tag info: x = " + tag.x + ", y = " + tag.y);
        }
    }

    private boolean hasAddedTags() {
        // True means there is nothing more to add: no info, no tags, or every tag either kept or
        // rejected. With an empty mTagViews it is false even when all tags were rejected, so each
        // layout pass runs addTags again.
        return info == null || info.tags == null || info.tags.isEmpty() || !mTagViews.isEmpty() && (mTagViews.size() + invalidTagCount) == info.tags.size();
    }
}
