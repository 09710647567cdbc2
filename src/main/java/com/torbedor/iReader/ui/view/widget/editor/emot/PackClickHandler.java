package com.torbedor.iReader.ui.view.widget.editor.emot;

import android.view.View;

/** A tap on a pack in the pack list turns the pager to that pack's first page. */
class PackClickHandler implements EmotPackAdapter.ItemClickListener {
    final ZyEditorEmotView view;

    PackClickHandler(ZyEditorEmotView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(View v, int index) {
        if (view.pageAdapter != null) {
            view.emotPager.setCurrentItem(view.pageAdapter.getFirstPageOfPack(index), false);
        }
    }
}
