package com.torbedor.iReader.read.ui;

import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.torbedor.iReader.read.Config.ConfigMgr;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the page surface: the whole view in the reading background colour, then wakes a
 * surfaceChanged that waits for the first frame.
 */
class BookRendererCallback implements GLSurfaceView.Renderer {
    final BookBrowserFragment fragment;

    BookRendererCallback(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        int bg = fragment.configChanger != null ? fragment.configChanger.getRenderConfig().getBgColor()
                : ConfigMgr.getInstance().getReadConfig().buildRenderConfig().getBgColor();
        GLES20.glClearColor(Color.red(bg) / 255f, Color.green(bg) / 255f, Color.blue(bg) / 255f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (fragment.bookView != null) {
            fragment.bookView.wakeWaiters();
        }
    }
}
