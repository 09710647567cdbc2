/*
 * Orders PaintTask objects by ascending chapterId through a raw Comparator. compare casts both
 * arguments, so any other type throws ClassCastException.
 */
package com.torbedor.iReader.cartoon;

import cartoon.PaintTask;
import java.util.Comparator;

final class ChapterTimeComparator implements Comparator {

	@Override
	public int compare(Object ob1, Object ob2) {
		return compareChapters((PaintTask) ob1, (PaintTask) ob2);
	}

	public int compareChapters(PaintTask chapterBean1, PaintTask chapterBean2) {
		return (chapterBean1.chapterId < chapterBean2.chapterId) ? -1 : ((chapterBean1.chapterId == chapterBean2.chapterId) ? 0 : 1);
	}

}
