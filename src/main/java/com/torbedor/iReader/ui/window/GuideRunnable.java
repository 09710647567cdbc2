package com.torbedor.iReader.ui.window;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.guide.GuideStore;

/**
 * The one-time guide of the highlight menu: while the menu is on the screen it tells what the
 * line/clear button does, and the flag is stored so it is not told again.
 */
class GuideRunnable implements Runnable {

    final WindowReadHighlight highlight;

    GuideRunnable(WindowReadHighlight highlight) {
        this.highlight = highlight;
    }

    @Override
    public void run() {
        if (highlight.getParent() == null || highlight.isClosing()
                || SPHelperTemp.getInstance().getBoolean(GuideStore.KEY_GUIDE_HIGHLIGHT, false)) {
            return;
        }
        SPHelperTemp.getInstance().setBoolean(GuideStore.KEY_GUIDE_HIGHLIGHT, true);
        APP.showToast(APP.getString(R.string.guide_highlight_tip));
    }
}
