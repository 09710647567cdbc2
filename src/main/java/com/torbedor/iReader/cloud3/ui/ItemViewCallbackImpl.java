package com.torbedor.iReader.cloud3.ui;

import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.cloud3.ui.bookopen.BookOpenHelper;
import com.torbedor.iReader.cloud3.vo.CloudBook;
import com.torbedor.iReader.cloud3.vo.ItemCallback;

/**
 * The action button of an album-tab row (open / download / add): a book the device holds opens
 * from its cover; any other is opened where it can be fetched.
 */
class ItemViewCallbackImpl implements ItemCallback<View> {
    private final CloudFragment fragment;

    ItemViewCallbackImpl(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view) {
        if (!(view.getTag() instanceof CloudBook) || fragment.albumAdapter.selectMode) {
            return;
        }
        CloudBook book = (CloudBook) view.getTag();
        ImageView cover = findCover(view);
        if (book.downloadStatus == 4 && cover != null) {
            fragment.onBookItemClick(book, cover);
        } else {
            BookOpenHelper.openBook(book, fragment.getActivity(), 4);
        }
    }

    /** The cover of the row holding view. */
    private static ImageView findCover(View view) {
        View v = view;
        while (v != null) {
            Object holder = v.getTag(R.id.tag_key);
            if (holder instanceof CloudStoreAdapter.BookViewHolder) {
                return ((CloudStoreAdapter.BookViewHolder) holder).cover;
            }
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        return null;
    }
}
