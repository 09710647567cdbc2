package com.torbedor.iReader.read.ui;

import android.os.Bundle;
import android.view.View;
import audiobook.RelateBook;
import com.torbedor.iReader.plugin.dync.PluginRouter;
import evsafen.PlayConstants;

/**
 * The audio book related to the book: the click is reported, the audio book starts playing when
 * it asks to (autoPlay 1) and its player page opens.
 */
class RelateBookClickListener implements View.OnClickListener {

    final BookBrowserFragment fragment;
    final RelateBook relateBook;

    RelateBookClickListener(BookBrowserFragment fragment, RelateBook relateBook) {
        this.fragment = fragment;
        this.relateBook = relateBook;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.mPresenter.reportListenClick(fragment.getBookKey2(), fragment.getBookName(), relateBook.bookId,
                relateBook.bookName, "listen_book");
        if (relateBook.autoPlay == 1) {
            fragment.mPresenter.loadChapterPrice(relateBook, true);
        }
        Bundle bundle = new Bundle();
        bundle.putInt(PlayConstants.ALBUM_ID_KEY, Integer.parseInt(relateBook.bookId));
        bundle.putInt(PlayConstants.REQ_TYPE_KEY, 26);
        bundle.putInt("plugin_version", 0);
        PluginRouter.startPage(fragment.getActivity(), PluginRouter.pluginUrl("pluginwebdiff_bookstore") + "/ClubPlayerFragment", bundle);
    }
}
