/*
 * Stand-in for the native layout core's info bar painter hook (the renderer is a native library
 * that is not rebuilt here): the reader paints the top and bottom bars of a page through it.
 */
package com.torbedor.iReader.JNI.graphics;

import android.graphics.Canvas;

import com.torbedor.iReader.JNI.ui.JNIInformation;
import com.torbedor.iReader.JNI.ui.JNIInformationbarArea;

public interface IJNIPaintInfoBar {

    void drawToCanvas(JNIInformation information, Canvas canvas, JNIInformationbarArea infobarArea, boolean isPrecise);

    void setPaintParam(int color, float percent);
}
