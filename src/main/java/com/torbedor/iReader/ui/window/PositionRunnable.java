/*
 * Places the highlight menu using the selection points, gap, margins and screen size kept by its
 * LayoutListener. It picks a side for the menu: above the selection, below it, or centred on
 * screen. It then clamps the menu inside the top and the side insets, stores menuTop, menuLeft,
 * menuWidth and position on the window, and applies them as layout margins before playing the pop
 * animation.
 */
package com.torbedor.iReader.ui.window;

import android.view.View;
import android.widget.RelativeLayout;

import com.torbedor.iReader.tools.DeviceFlags;
import com.torbedor.iReader.tools.Util;

class PositionRunnable implements Runnable {

    final LayoutListener owner;

    PositionRunnable(LayoutListener outer) {
        owner = outer;
    }

    @Override
    public void run() {
        // A menu wider than the screen is cut to the screen width minus the gap. Narrower widths
        // are kept.
        owner.highlight.menuWidth = (owner.highlight.menuWidth > owner.screenWidth ? owner.screenWidth - owner.gap : owner.highlight.menuWidth);
        float tmpTop = owner.point.mPoint1.y - owner.highlight.menuHeight;
        // Above the selection is tried first. For example, a selection top of 500 and a menu
        // height of 150 give 350, which fits if it is larger than gap plus edgeMargin.
        if (tmpTop > owner.gap + owner.edgeMargin) {
            owner.highlight.menuTop = (int) (tmpTop - owner.edgeMargin);
            owner.highlight.position = WindowReadHighlight.SHOW_WINDOW_POS_TOP;
        } else {
            tmpTop = owner.screenHeight - owner.gap - owner.edgeMargin;
            if (tmpTop > owner.point.mPoint2.y + owner.highlight.menuHeight) {
                // The two height terms cancel, so the menu top lands edgeMargin below the
                // selection's second point.
                owner.highlight.menuTop = (int) (owner.point.mPoint2.y + owner.highlight.menuHeight - owner.highlight.menuHeight + owner.edgeMargin);
                owner.highlight.position = WindowReadHighlight.SHOW_WINDOW_POS_BOTTOM;
            } else {
                // When neither side fits, the menu is centred vertically on the screen.
                owner.highlight.menuTop = (owner.screenHeight - owner.highlight.menuHeight) / 2;
                owner.highlight.position = WindowReadHighlight.SHOW_WINDOW_POS_MIDDLE;
            }
        }
        // A top of zero or less is moved down to 10dp, or to the top inset when that inset is
        // larger.
        if (owner.highlight.menuTop <= 0) {
            int minDistTop = Util.dipToPixel2(owner.highlight.getContext(), 10);
            if (DeviceFlags.hasTopInset()) {
                owner.highlight.menuTop = Math.max(minDistTop, DeviceFlags.topInset);
            } else {
                owner.highlight.menuTop = minDistTop;
            }
        }
        // set menu x位置
        tmpTop = owner.point.mPoint1.x + (owner.point.mPoint2.x - owner.point.mPoint1.x) / 2;
        // Centres the menu on the midpoint of the two selection x values, then clamps it between
        // the borders. For example, x values of 100 and 300 with a width of 400 give a left of 0,
        // which is then raised to leftBorder.
        owner.highlight.menuLeft = (int) (tmpTop - owner.highlight.menuWidth / 2);
        int leftBorder = Util.dipToPixel(owner.highlight.getContext(), 5) + DeviceFlags.getSideInsets()[0];
        // The right border subtracts the same 5dp plus the right side inset.
        int rightBorder = owner.screenWidth - owner.highlight.menuWidth - Util.dipToPixel(owner.highlight.getContext(), 5) - DeviceFlags.getSideInsets()[2];
        if (owner.highlight.menuLeft < leftBorder) {
            owner.highlight.menuLeft = leftBorder;
        } else if (owner.highlight.menuLeft > rightBorder) {
            owner.highlight.menuLeft = rightBorder;
        }
        owner.highlight.dictMidLayout.setXOffset(owner.highlight.menuLeft);
        // This runs after position is set, so the arrow direction and the pop animation match the
        // side chosen above.
        owner.highlight.updatePositionAnimation();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(owner.highlight.menuWidth, owner.highlight.menuHeight);
        layoutParams.leftMargin = owner.highlight.menuLeft;
        layoutParams.topMargin = owner.highlight.menuTop;
        if (null != owner.highlight.menuView) {
            owner.highlight.menuView.setLayoutParams(layoutParams);
            owner.highlight.menuView.setVisibility(View.VISIBLE);
            owner.highlight.menuView.startAnimation(owner.highlight.popAnimation);
        }
    }
}
