/*
 * Draws one bottom tab: a square icon centered above a one-line label, with an optional badge dot
 * at the icon's top-right corner. Colors and icons come in unselected and selected pairs, indexed
 * by the selected flag. Selecting starts TabSwitchAnimation, which only writes progress (0 to 1)
 * and invalidates; onDraw turns that value into the picture. With the animated resource flag on,
 * the selected icon fades in over the normal one and a tab-specific overlay, picked by tabIndex,
 * grows or bounces on top; otherwise the selected icon spins through 180 degrees. setIconResources
 * and setText must both be called before the tab can draw.
 */
package com.torbedor.iReader.ui.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;

/**
 * 书架底部标签，选中时播放图标动画
 */
public class ShelfTabView extends View {
    /**
     * Animation progress from 0 to 1, written by TabSwitchAnimation. It is reset to 0 on deselect,
     * and after a finished animation it stays at its last value.
     */
    private float progress;
    private TabSwitchAnimation animation;
    /**
     * Selects the overlay drawable, the animation length and the overlay motion.
     */
    private int tabIndex;
    private boolean selected;
    /**
     * Pixel sizes converted from dp in the constructor. drawAnimatedIcon uses them as the
     * overlay's insets, extents and bounce height; dotRadius also sets the icon-to-text gap and
     * the badge radius.
     */
    private int bounceOffset;
    private int dotRadius;
    private int topPadding;
    private int extraOffset;
    private int innerWidth;
    private int growHeight;
    private int iconSize;
    private int wideWidth;
    private int smallOffset;
    private int mediumOffset;
    private int smallPadding;
    private int leftInset;
    private int bottomInset;
    /**
     * True uses the fade plus overlay animation, false uses the rotation. initViews overwrites the
     * constructor default with the shelf_tab_is_anim resource.
     */
    private boolean animated;
    private int tabSize;
    /**
     * Overlay drawn over the selected icon during the animation; it stays null for tabIndex values
     * outside -1 to 3, and drawAnimatedIcon then draws nothing extra.
     */
    private Drawable icon;
    private Paint tintPaint;

    private Paint textPaint;
    private Paint badgePaint;
    private String text;
    /**
     * Slot 0 holds the normal icon and slot 1 the selected one; both stay null until
     * setIconResources.
     */
    private Drawable[] icons;
    /**
     * Reused on each draw: first filled with the measured text size, then its left and top are
     * overwritten with the text's x position and baseline.
     */
    private Rect textBounds;
    private Rect iconBounds;

    /**
     * Slot 0 is the unselected color and slot 1 the selected color; initViews picks the selected
     * one by the is_wood flag.
     */
    private int[] tabColors;
    private int normalIconRes;
    private int selectedIconRes;
    private Drawable spareIcon;
    private boolean showBadge;
    private Rect tempRectA;
    private Rect tempRectB;

    public ShelfTabView(Context context, int tabIndex) {
        super(context);
        this.progress = 0f;
        this.bounceOffset = Util.dipToPixel(getContext(), 2);
        this.dotRadius = Util.dipToPixel(getContext(), 3);
        this.topPadding = Util.dipToPixel(getContext(), 6);
        this.extraOffset = Util.dipToPixel(getContext(), 7);
        this.innerWidth = Util.dipToPixel(getContext(), 8);
        this.growHeight = Util.dipToPixel(getContext(), 11);
        this.iconSize = Util.dipToPixel(getContext(), 14);
        this.wideWidth = Util.dipToPixel(getContext(), 17);
        this.smallOffset = Util.dipToPixel(getContext(), 2.7f);
        this.mediumOffset = Util.dipToPixel(getContext(), 3.7f);
        this.smallPadding = Util.dipToPixel(getContext(), 4.3f);
        this.leftInset = Util.dipToPixel(getContext(), 4.7f);
        this.bottomInset = Util.dipToPixel(getContext(), 5.7f);
        this.animated = true;
        this.textPaint = new Paint();
        this.badgePaint = new Paint();
        this.icons = new Drawable[2];
        this.textBounds = new Rect();
        this.iconBounds = new Rect();
        this.tabColors = new int[2];
        this.tabIndex = tabIndex;
        this.tempRectA = new Rect();
        this.tempRectB = new Rect();
        this.initViews();
    }

    private void initViews() {
        this.setClickable(true);
        this.tabColors[0] = APP.getResources().getColor(R.color.bottom_tab_color);
        this.tabColors[1] = APP.getResources().getColor(APP.getResources().getBoolean(R.bool.is_wood) ? R.color.theme_color_tab_select
                : R.color.theme_color_font);
        this.textPaint.setTextSize(Util.dipToPixel2(this.getContext(), 11));
        this.textPaint.setAntiAlias(true);
        this.badgePaint.setColor(this.getResources().getColor(R.color.color_common_text_accent));
        this.badgePaint.setAntiAlias(true);
        this.tabSize = APP.getResources().getDimensionPixelSize(R.dimen.theme_shelf_tab_size);
        this.tintPaint = new Paint();
        this.tintPaint.setColor(this.tabColors[0]);
        this.animated = APP.getResources().getBoolean(R.bool.shelf_tab_is_anim);
        this.loadIcon();
    }

    private void loadIcon() {
        switch (this.tabIndex) {
            case -1: {
                this.icon = APP.getResources().getDrawable(R.drawable.book_shelf_main_tab_voice_icon);
                return;
            }
            case 0: {
                this.icon = APP.getResources().getDrawable(R.drawable.book_shelf_main_tab_bookshelf_icon);
                return;
            }
            case 1: {
                this.icon = APP.getResources().getDrawable(R.drawable.book_shelf_main_tab_online_icon);
                return;
            }
            case 2: {
                this.icon = APP.getResources().getDrawable(R.drawable.book_shelf_main_tab_cartoon_icon);
                return;
            }
            case 3: {
                this.icon = APP.getResources().getDrawable(R.drawable.book_shelf_main_tab_mine_icon);
                return;
            }
        }
    }

    @Override
    public void setSelected(final boolean selected) {
        if (selected) {
            TabSwitchAnimation anim;
            // One TabSwitchAnimation is reused, and clearAnimation stops a running one before its
            // duration changes. Animated tabs run 700 ms for tab 0, 1200 ms for tab 2 and 500 ms
            // otherwise; the rotation mode always runs 300 ms.
            if (this.animated) {
                if (this.animation == null) {
                    this.animation = new TabSwitchAnimation();
                }
                this.clearAnimation();
                long duration;
                if (this.tabIndex == 0) {
                    duration = 700L;
                } else if (this.tabIndex == 2) {
                    duration = 1200L;
                } else {
                    duration = 500L;
                }
                this.animation.setDuration(duration);
                anim = this.animation;
            } else {
                if (this.animation == null) {
                    this.animation = new TabSwitchAnimation();
                }
                this.clearAnimation();
                this.animation.setDuration(300L);
                anim = this.animation;
            }
            this.startAnimation(anim);
        } else {
            // Deselecting stops the animation and zeroes progress, so onDraw shows only the normal
            // icon.
            this.clearAnimation();
            this.progress = 0f;
        }
        this.selected = selected;
        this.invalidate();
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    public void setIconResources(final int normalRes, final int selectedRes) {
        this.normalIconRes = normalRes;
        this.selectedIconRes = selectedRes;
        this.icons[0] = APP.getResources().getDrawable(this.normalIconRes);
        this.icons[1] = APP.getResources().getDrawable(this.selectedIconRes);
        // Outside the wood theme both icons are tinted with the tab colors through SRC_ATOP, so
        // only their opaque pixels take the color.
        if (!APP.getResources().getBoolean(R.bool.is_wood)) {
            this.icons[0].setColorFilter(this.tabColors[0], PorterDuff.Mode.SRC_ATOP);
            this.icons[1].setColorFilter(this.tabColors[1], PorterDuff.Mode.SRC_ATOP);
        }
        this.invalidate();
    }

    public void setText(final String text) {
        this.text = text;
        this.invalidate();
    }

    public void setShowBadge(final boolean showBadge) {
        this.showBadge = showBadge;
        this.invalidate();
    }

    public boolean isShowBadge() {
        return this.showBadge;
    }

    public void setReserved(final boolean reserved) {
    }

    @Override
    public void setPressed(final boolean pressed) {
        // Skips the redraw when the pressed state is unchanged.
        if (this.isPressed() == pressed) {
            return;
        }
        super.setPressed(pressed);
        this.invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (this.icons.length == 0) {
            return;
        }

        // Nothing, not even the icon, is drawn until setText provides a label.
        if (this.text == null) {
            return;
        }
        final int textColor = this.tabColors[this.selected ? 1 : 0];
        final Drawable drawable = this.icons[this.selected ? 1 : 0];
        this.textPaint.getTextBounds(this.text, 0, this.text.length(), this.textBounds);
        // The icon is a tabSize square centered horizontally, and the stack of icon, dotRadius gap
        // and text height is centered vertically. Example: height 150, tabSize 72, text height 30
        // and dotRadius 9 give top (150-72-30-9)/2=19 and bottom 91.
        this.iconBounds.left = (this.getWidth() - this.tabSize) / 2;
        this.iconBounds.top = (this.getHeight() - this.tabSize - this.textBounds.height() - this.dotRadius) / 2;
        this.iconBounds.right = (this.getWidth() - this.tabSize) / 2 + this.tabSize;
        this.iconBounds.bottom = this.iconBounds.top + this.tabSize;
        // In animated mode the normal icon stays beneath the fading selected icon until progress
        // reaches 1, and it is always drawn at progress 0. In rotation mode it disappears as soon
        // as progress is above 0.
        if ((this.animated && this.progress < 1.0f) || this.progress == 0.0f) {
            final Drawable drawable2 = this.icons[0];
            drawable2.setBounds(this.iconBounds);
            drawable2.setAlpha(255);
            drawable2.draw(canvas);
        }
        // 选中图标淡入完成时的动画进度
        float fadeEnd = 0.6f;
        if (this.tabIndex == 2) {
            fadeEnd = 0.17f;
        }
        int alpha = 255;
        // Alpha ramps linearly up to 255 at fadeEnd. Progress 0.3 with fadeEnd 0.6 gives
        // (int)(0.3*255/0.6)=127; tab 2's shorter 0.17 already gives 150 at progress 0.1.
        if (this.progress <= fadeEnd) {
            alpha = Math.min((int) (this.progress * 255.0f / fadeEnd), 255);
        }
        // When not selected, this drawable is the normal icon and gets alpha 0 here, but the next
        // draw sets it back to 255 before drawing it.
        if (this.animated) {
            drawable.setAlpha(alpha);
        }
        if (this.progress > 0.0f) {
            if (this.animated) {
                drawable.setBounds(this.iconBounds);
                drawable.draw(canvas);
            } else {
                canvas.save();
                // Rotation mode turns the selected icon about its own center by progress*180
                // degrees, ending upside down at progress 1.
                canvas.rotate(this.progress * 180.0f, (float) (this.getWidth() / 2), (float) (this.iconBounds.top + this.iconBounds.height() / 2));
                drawable.setBounds(this.iconBounds);
                drawable.draw(canvas);
                canvas.restore();
            }
        }
        if (this.animated) {
            this.drawAnimatedIcon(canvas);
        }
        this.textBounds.left = (this.getWidth() - this.textBounds.width()) / 2;
        // The baseline sits dotRadius below the icon minus the negative ascent, so the text's top
        // lands dotRadius below the icon. For example, bottom 91, dotRadius 9 and ascent -28 give
        // baseline 128.
        this.textBounds.top = (int) (this.iconBounds.bottom + this.dotRadius - this.textPaint.ascent());
        this.textPaint.setColor(textColor);
        canvas.drawText(this.text, (float) this.textBounds.left, (float) this.textBounds.top, this.textPaint);
        if (this.showBadge) {
            // The badge circle is centered on the icon's top-right corner.
            canvas.drawCircle((float) this.iconBounds.right, (float) this.iconBounds.top, (float) this.dotRadius, this.badgePaint);
        }
    }

    private void drawAnimatedIcon(final Canvas canvas) {
        // Each branch maps progress to its own local value that starts after the icon fade, so the
        // overlay appears late and reaches full size at progress 1.
        switch (this.tabIndex) {
            case -1: {
                // n is 0 at progress 0.4 and 1 at progress 1; the iconSize square is scaled by n
                // about its center, e.g. half size at progress 0.7.
                final float n = (this.progress - 0.4f) / 0.6f;
                final Rect rect = new Rect();
                rect.left = this.iconBounds.left + this.leftInset;
                rect.top = this.iconBounds.top + this.smallPadding;
                rect.right = rect.left + this.iconSize;
                rect.bottom = rect.top + this.iconSize;
                if (n > 0.0f) {
                    canvas.save();
                    canvas.scale(n, n, (float) (rect.left + rect.width() / 2), (float) (rect.top + rect.height() / 2));
                    this.icon.setBounds(rect);
                    this.icon.draw(canvas);
                    canvas.restore();
                    return;
                }
                return;
            }
            case 0: {
                // Two bars, each up to innerWidth wide and dotRadius high. The first widens over
                // progress 0.28 to 0.72, and the second, mediumOffset lower, widens over 0.56 to
                // 1; clamping caps both at innerWidth. At progress 0.5 the first bar is half width
                // (0.22/0.44) and the second is not drawn.
                float n2 = (this.progress - 0.28f) / 0.44f;
                float n3 = (this.progress - 0.56f) / 0.44f;
                if (n2 > 1.0f) {
                    n2 = 1.0f;
                }
                if (n3 > 1.0f) {
                    n3 = 1.0f;
                }
                final Rect rect = new Rect();
                rect.left = this.iconBounds.left + this.dotRadius;
                rect.top = this.iconBounds.top + this.topPadding;
                rect.right = (int) (rect.left + this.innerWidth * n2);
                rect.bottom = rect.top + this.dotRadius;
                if (n2 > 0.0f) {
                    this.icon.setBounds(rect);
                    this.icon.draw(canvas);
                }
                rect.right = (int) (rect.left + this.innerWidth * n3);
                rect.top += this.mediumOffset;
                rect.bottom = rect.top + this.dotRadius;
                if (n3 > 0.0f) {
                    this.icon.setBounds(rect);
                    this.icon.draw(canvas);
                    return;
                }
                return;
            }
            case 1: {
                // A bar innerWidth wide grows downward to growHeight as progress goes from 0.4 to
                // 1.
                final float n4 = (this.progress - 0.4f) / 0.6f;
                final Rect rect = new Rect();
                rect.left = this.iconBounds.left + this.smallPadding;
                rect.right = rect.left + this.innerWidth;
                rect.top = this.iconBounds.top + this.smallOffset;
                rect.bottom = (int) (rect.top + this.growHeight * n4);
                if (n4 > 0.0f) {
                    this.icon.setBounds(rect);
                    this.icon.draw(canvas);
                    return;
                }
                return;
            }
            case 3: {
                final float n5 = (this.progress - 0.4f) / 0.6f;
                final Rect rect = new Rect();
                rect.left = this.iconBounds.left + this.leftInset;
                // The bottom edge is fixed while the top edge rises by iconSize as n5 goes from 0
                // to 1, revealing the overlay from below.
                rect.top = (int) (this.iconBounds.top + this.smallPadding + this.iconSize * (1.0f - n5));
                rect.right = rect.left + this.iconSize;
                rect.bottom = this.iconBounds.bottom - this.bottomInset;
                if (n5 > 0.0f) {
                    this.icon.setBounds(rect);
                    this.icon.draw(canvas);
                    return;
                }
                return;
            }
            case 2: {
                // Unlike the other tabs, this overlay is drawn as soon as progress is above 0. n6
                // only drives the bounce, which starts at progress 0.17, when the icon fade
                // completes.
                if (this.progress > 0.0f) {
                    final float n6 = (this.progress - 0.17f) / 0.83f;
                    final Rect rect = new Rect();
                    rect.left = this.iconBounds.left + Util.dipToPixel(this.getContext(), 3.0f);
                    rect.top = this.iconBounds.top + Util.dipToPixel(this.getContext(), 7.2f);
                    rect.right = rect.left + this.wideWidth;
                    rect.bottom = rect.top + this.innerWidth;
                    canvas.save();
                    // 图标上下弹跳
                    if (n6 > 0.0f) {
                        // Negative y moves up. The overlay rises to bounceOffset by n6 0.1, drops
                        // back by 0.4, rises again by 0.7 and settles at 1; e.g. n6 0.05 lifts it
                        // by half of bounceOffset.
                        if (n6 <= 0.1f) {
                            canvas.translate(0.0f, n6 * 10.0f * -this.bounceOffset);
                        } else if (n6 > 0.1f && n6 <= 0.4f) {
                            canvas.translate(0.0f, (1.0f - (n6 - 0.1f) / 0.3f) * -this.bounceOffset);
                        } else if (n6 > 0.4f && n6 <= 0.7f) {
                            canvas.translate(0.0f, (n6 - 0.4f) / 0.3f * -this.bounceOffset);
                        } else {
                            canvas.translate(0.0f, (1.0f - (n6 - 0.7f) / 0.3f) * -this.bounceOffset);
                        }
                    }
                    this.icon.setBounds(rect);
                    this.icon.draw(canvas);
                    canvas.restore();
                }
            }
            default: {
            }
        }
    }

    /**
     * Used only as a timer: applyTransformation leaves the Transformation untouched, so the view
     * itself never moves. Each frame's interpolated time becomes progress, followed by a redraw.
     */
    private class TabSwitchAnimation extends Animation {
        @Override
        public void initialize(final int width, final int height, final int parentWidth, final int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        protected void applyTransformation(final float progress, final Transformation transformation) {
            ShelfTabView.this.progress = progress;
            ShelfTabView.this.invalidate();
        }
    }
}
