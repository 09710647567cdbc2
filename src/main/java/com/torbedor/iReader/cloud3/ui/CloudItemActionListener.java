package com.torbedor.iReader.cloud3.ui;

import android.view.View;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.cloud3.ui.bookopen.BookOpenHelper;
import com.torbedor.iReader.cloud3.vo.CloudBook;
import com.torbedor.iReader.cloud3.vo.CloudItem;

/**
 * Hears the lists of the three tabs: the chosen count in edit mode drives the bottom bar, a row
 * tapped outside edit mode opens its book, and a list that lost rows to a delete counts its choices
 * again (drawing its rows anew), or leaves edit mode once empty.
 */
class CloudItemActionListener implements CloudStoreAdapter.SelectionCallback {
    private final CloudFragment fragment;

    CloudItemActionListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCountChanged(int selectCount, int selectCountInShelf) {
        fragment.selectedCount = selectCount;
        fragment.selectableCount = selectCountInShelf;
        fragment.updateSelectAllButton();
    }

    @Override
    public void onItemClick(View view) {
        CloudStoreAdapter adapter = fragment.getCurrentAdapter();
        Object holder = view.getTag(R.id.tag_key);
        if (adapter == null || adapter.selectMode || !(holder instanceof CloudStoreAdapter.BookViewHolder)) {
            return;
        }
        Object item = view.getTag();
        if (item instanceof CloudBook) {
            fragment.onBookItemClick((CloudBook) item, ((CloudStoreAdapter.BookViewHolder) holder).cover);
        } else if (item instanceof CloudItem) {
            BookOpenHelper.openBook((CloudItem) item, fragment.getActivity(), 4);
        }
    }

    @Override
    public void onEmptyStateChanged(boolean isEmpty) {
        CloudStoreAdapter adapter = fragment.getCurrentAdapter();
        if (adapter != null && adapter.selectMode) {
            if (isEmpty) {
                fragment.exitEditMode(adapter);
            } else {
                adapter.recountSelection();
            }
        }
    }
}
