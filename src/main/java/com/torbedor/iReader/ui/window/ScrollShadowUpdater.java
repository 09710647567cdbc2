/*
 * Posted after the icon row is set up. If the row can still scroll right, it shows only the right
 * shadow. If it cannot, it hides both shadows with GONE.
 */
package com.torbedor.iReader.ui.window;

import android.view.View;

class ScrollShadowUpdater implements Runnable {

    final WindowReadHighlight highlight;

    ScrollShadowUpdater(WindowReadHighlight outer) {
        highlight = outer;
    }

    @Override
    public void run() {
            if (highlight.iconScroll.canScrollHorizontally(1)) {
                highlight.scrollShadowLeft.setVisibility(View.INVISIBLE);
                highlight.scrollShadowRight.setVisibility(View.VISIBLE);
            }else{
                highlight.scrollShadowLeft.setVisibility(View.GONE);
                highlight.scrollShadowRight.setVisibility(View.GONE);
            }
    }
}
