/*
 * Stand-in for the native layout core's drawing hook (the renderer is a native library that is not
 * rebuilt here): around each page it draws, the core lets the reader record marks into a picture,
 * and it hands the reader the marks, selections and images it lays out so the reader draws them.
 */
package com.torbedor.iReader.JNI.highlight;

import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.PointF;
import android.graphics.RectF;

public interface ICoreDrawCallback {

    Picture getPicture();

    void drawPageBegin();

    void drawPageEnd();

    void setDrawVisibility(boolean visibility);

    /** The selection's end handles moved: the touch point, the first and last line, which handles show. */
    void setPoints(PointF touch, MarkLineInfo markLineInfo, int showMask);

    void setHighlightTurnPagePoints(float x1, float y1, float x2, float y2);

    void showHighLightView();

    void hideHighLightView();

    void requestRefreshView();

    void drawDecorationAfterDrawPage(Canvas canvas);

    /** A mark's paragraph moved when the text was laid out again. */
    void correctMarkParargaphAttrBeforeDrawPage(int typeBeforeReflow, long markID, int chapterIndex, int paragraphIndex,
                                                int sourceParagraphOffset);

    void drawBeforeRend(Canvas canvas, MarkRenderDrawParam param);

    void drawAfterRend(Canvas canvas, MarkRenderDrawParam param);

    /** Draws the touch area at a mark's end; the area, or null when there is none. */
    RectF drawActionTrigger(Canvas canvas, MarkRenderDrawParam param);

    RectF drawParagraphTrigger(Canvas canvas, MarkRenderDrawParam param);

    void drawActiveImageEffect(Canvas canvas, RectF imgRectF);

    void drawGalleryImageEffect(Canvas canvas, RectF imgRectF, int imgIndex, int imgTotal);

    void drawSelectRend(Canvas canvas, RectF markRect, RectF lineRect, int typeBeforeReflow);
}
