package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.read.HighLine.TaggingViewExtended;

/** A link tapped in a paragraph's summary page opens in the online page. */
class TaggingSelectedListener implements TaggingViewExtended.OnSelectedListener {

    final BookBrowserFragment fragment;

    TaggingSelectedListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleUrl(String url) {
        if (fragment.getActivity() != null) {
            OnlineLauncher.openOnlineFrom(fragment.getActivity(), url, "");
        }
    }
}
