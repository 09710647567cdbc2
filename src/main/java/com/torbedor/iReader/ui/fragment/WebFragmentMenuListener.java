/*
 * Handles a title-bar menu item whose label is fixed at construction. The feedback label opens the
 * feedback URL in a WebFragment built from new args. Any other label, inside ActivityOnline, sets
 * result 4098 and finishes that activity.
 */
package com.torbedor.iReader.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.online.OnlineHelper;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.ui.view.widget.titlebar.Menu;

class WebFragmentMenuListener implements Menu.OnMenuItemListener {

    private final WebFragment fragment;
    private final String label;

    WebFragmentMenuListener(WebFragment fragment, String label) {
        this.fragment = fragment;
        this.label = label;
    }

    @Override
    public void onMenuItemClick(View v) {
        // Clicks are ignored while the helper reports a pause and whenever the host is
        // ActivityBookShelf. mHelper must be an OnlineHelper, or this cast throws.
        if (((OnlineHelper) this.fragment.mHelper).mIsPause) {
            return;
        }
        if (this.fragment.getActivity() instanceof ActivityBookShelf) {
            return;
        }
        if (TextUtils.equals(this.label, APP.getString(R.string.feedback_response))) {
            BEvent.event("myFeedback");
            this.fragment.openWithArgs(WebFragment.buildArgs(URL.appendURLParam(URL.URL_MY_FEEDBACK)));
        } else if (this.fragment.getActivity() instanceof ActivityOnline) {
            this.fragment.getActivity().setResult(4098);
            this.fragment.getActivity().finish();
        }
    }

}
