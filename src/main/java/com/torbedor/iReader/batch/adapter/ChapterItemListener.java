/*
 * Routes row events of voice chapters in the download list to the adapter's DownloadCallback. A
 * click outside edit mode sends the clicked chapter id together with the ids of the whole list as
 * a JSON array.
 */
package com.torbedor.iReader.batch.adapter;

import com.alibaba.fastjson.JSONArray;
import com.torbedor.iReader.voice.entity.ChapterBean;

class ChapterItemListener implements DownloadViewHolder.ItemCallback<ChapterBean> {

    final DownloadAdapter adapter;

    ChapterItemListener(DownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckClick(ChapterBean item) {
        if (item != null) {
            adapter.callback.onChapterCheckClick(item);
        }
    }

    @Override
    public void onItemClick(ChapterBean item) {
        if (!adapter.editMode) {
            if (item == null) return;
            // Every item in adapter.items is cast to ChapterBean, so the list must hold only
            // chapters. The ids keep list order: three chapters give a three-element array with
            // the first row first.
            JSONArray chapterArray = new JSONArray();
            for (Object object: adapter.items) {
                chapterArray.add(((ChapterBean)object).mChapterId);
            }
            String jsonArray = chapterArray.toString();
            adapter.callback.onChapterClick(item.mChapterId, jsonArray);
        } else {
            // In edit mode the count is reported before the all-checked state.
            adapter.notifySelectionChanged();
            adapter.notifyAllChecked();
        }
    }

    @Override
    public void onSelectionChanged() {
        adapter.notifySelectionChanged();
        adapter.notifyAllChecked();
    }

    @Override
    public void onDeleteClick(ChapterBean item) {
        adapter.callback.onChapterDeleteClick(item);
    }
}
