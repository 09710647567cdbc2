/*
 * Stand-in for the native layout core's mark on a line (the renderer is a native library that is
 * not rebuilt here): which mark, of what type, where on the line and in which paragraph.
 */
package com.torbedor.iReader.JNI.highlight;

import android.graphics.RectF;

public class MarkRenderDrawParam {

    /** -3 paragraph, -2 search keyword, -1 selection, 0/1 underline (1 with notes), 2 highlight. */
    public int markType;
    public long markId;
    /** Bits: 0x01 the mark starts on this line, 0x02 passes through it, 0x04 ends on it. */
    public int lineState;
    public int chapterIndex;
    public int paragraphID;
    public int paragraphSrcOffset;
    public RectF markRect = new RectF();
    public RectF lineRect = new RectF();
}
