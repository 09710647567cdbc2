/*
 * Opens the tapped chapter at its first page, records a tracking event and closes the chapter
 * list.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cartoon.CartoonChapter;

import tracking.AutoBuySettings;

/**
 * 漫画章节点击监听
 */
class ChapterClickListener implements AdapterView.OnItemClickListener {
	final ActivityCartoonChapters activity;

	ChapterClickListener(ActivityCartoonChapters activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
		CartoonChapter chapter = activity.chapterAdapter.getChapter(position);
		// The chapter comes from the adapter by position, not from the view tag. Its bookId must
		// parse as an int.
		CartoonBookUtil.openCartoon(Integer.parseInt(chapter.bookId), chapter.chapterId, 1);
		// 打点
		AutoBuySettings.getInstance().trackEvent("CLI_chapter_click", "chapList");
		activity.finish();
	}
}
