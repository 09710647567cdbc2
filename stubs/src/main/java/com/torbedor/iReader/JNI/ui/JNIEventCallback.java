/*
 * Stand-in for the native layout core's callbacks into the reader (the renderer is a native
 * library that is not rebuilt here): the pages it asks the reader for.
 */
package com.torbedor.iReader.JNI.ui;

import android.graphics.RectF;

public interface JNIEventCallback {

    JNIHtmlItem onLoadFeeHtml(int startChapterID);

    JNIHtmlItem onLoadPagePatchHtml(int lastChapterIndex, int lastPageIndexInChapter, boolean isLastPageInChapter, boolean isFlipDown);

    JNIHtmlItem onLoadPageAdHtml(int chapterIndex, int pageIndex, RectF rect, RectF pageRect, int pos, boolean showAdContent);

    String onLoadInformationIdeaCountEvent(int startChapterIndex, float startOffset, int endChapterIndex, float endOffset);
}
