/*
 * Pauses VolleyLoader bitmap loading while the list is being dragged or flung, each case switched
 * by its own flag, and resumes loading when scrolling stops. Every callback is then passed on to
 * an optional wrapped listener, so this can be chained with another scroll listener.
 */
package com.torbedor.iReader.ui.view.widget;

import android.support.v7.widget.RecyclerView;

import com.torbedor.iReader.cache.VolleyLoader;

/**
 * desc   : 图片加载滚动监听
 */
public class ImageLoadScrollListener extends RecyclerView.OnScrollListener {

    private boolean pauseOnDrag;//手指拖拽滑动时暂停
    private boolean pauseOnFling;//惯性滑动时暂停
    private RecyclerView.OnScrollListener wrappedListener;

    public ImageLoadScrollListener(boolean pauseOnDrag, boolean pauseOnFling) {
        this(pauseOnDrag, pauseOnFling, null);
    }

    public ImageLoadScrollListener(boolean pauseOnDrag, boolean pauseOnFling, RecyclerView.OnScrollListener wrappedListener) {
        this.pauseOnDrag = pauseOnDrag;
        this.pauseOnFling = pauseOnFling;
        this.wrappedListener = wrappedListener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        switch (scrollState) {
            // Idle resumes loading whatever the flags are, so loading paused in either moving
            // state restarts once the list comes to rest.
            case RecyclerView.SCROLL_STATE_IDLE:
                //空闲状态，即手指没有拖拽，惯性滑也没有
                //立即加载图片
                VolleyLoader.getInstance().resumeLoadBitmap();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                //手指拖拽
                if (pauseOnDrag)
                    VolleyLoader.getInstance().pauseLoadBitmap();
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                //惯性滑动
                if (pauseOnFling)
                    VolleyLoader.getInstance().pauseLoadBitmap();
                break;
            default:
                break;
        }
        // Forwarding happens after the loader has been paused or resumed; a null wrapped listener
        // is skipped.
        if (wrappedListener != null)
            wrappedListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        if (wrappedListener != null)
            wrappedListener.onScrolled(view, dx, dy);
    }
}
