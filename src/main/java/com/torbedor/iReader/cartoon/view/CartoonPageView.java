package com.torbedor.iReader.cartoon.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.cartoon.CartoonPageModel;
import com.torbedor.iReader.tools.Util;

import java.util.Observable;
import java.util.Observer;

import cartoon.CartoonTaskInfo;

/**
 * One page of the cartoon reader (in the pager and in the list): the page's image in a ZoomImageView
 * with its danmaku layer, and a status line while the image loads or when it failed (a tap retries).
 * A page view with no page is a placeholder for the chapter before or after the ones loaded.
 * The reader's observable hands it every loaded page (CartoonTaskInfo); it takes its own.
 */
public class CartoonPageView extends FrameLayout implements Observer {

    /** What the reader does when a page or a chapter failed and the user taps to retry. */
    public interface PageViewListener {
        void onRetryPage(CartoonPageModel.CartoonPage page);

        void onRetryChapter(int chapterIndex);
    }

    PageViewListener pageListener;
    CartoonPageModel.CartoonPage currentPage;
    final TextView statusView;
    private final ZoomImageView imageView;
    private final DanmuOverlay.PageLayer overlay = new DanmuOverlay.PageLayer();
    private final OnClickListener pageClick = new PageClickListener(this);
    private int chapterId;

    public CartoonPageView(Context context) {
        super(context);
        imageView = new ZoomImageView(context);
        imageView.setCallback(overlay);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        statusView = new TextView(context);
        statusView.setGravity(Gravity.CENTER);
        statusView.setTextColor(Color.GRAY);
        statusView.setVisibility(View.GONE);
        addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPageViewListener(PageViewListener listener) {
        pageListener = listener;
    }

    public ZoomImageView getZoomImageView() {
        return imageView;
    }

    public DanmuOverlay.PageLayer getDanmuLayer() {
        return overlay;
    }

    /** Only the page in front takes gestures that turn it (snapping) and shows its danmaku. */
    public void setActive(boolean active) {
        imageView.setSnapEnabled(active);
    }

    /** Makes this view the placeholder of a chapter that is not loaded yet: a tap loads it. */
    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
        currentPage = null;
        overlay.clear();
        imageView.setImageBitmap(null);
        showStatus(R.string.loading, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageListener != null) {
                    pageListener.onRetryChapter(CartoonPageView.this.chapterId);
                }
            }
        });
    }

    /** Shows the page: its image when it is loaded already, else the loading line until it comes. */
    public void bindPage(CartoonPageModel.CartoonPage page, boolean needMargin) {
        if (page != currentPage) {
            overlay.clear();
        }
        currentPage = page;
        chapterId = page.header == null ? 0 : page.header.chapterId;
        setPadding(0, needMargin ? Util.dipToPixel2(getContext(), 8) : 0, 0, 0);
        imageView.setPageIndex(page.index);
        imageView.setImageSource(page.getImageInfo());
        imageView.setImageBitmap(page.bitmap);
        if (page.bitmap == null) {
            showStatus(R.string.loading, null);
        } else {
            statusView.setVisibility(View.GONE);
        }
    }

    public void clearPage() {
        currentPage = null;
        overlay.clear();
        imageView.setImageBitmap(null);
        imageView.dismissOverlay();
        statusView.setVisibility(View.GONE);
    }

    void resetState() {
        imageView.resetState();
        if (currentPage != null && currentPage.bitmap == null) {
            statusView.setText(R.string.loading);
        }
    }

    /** A page the reader loaded (bitmap set) or failed to load (bitmap null). */
    @Override
    public void update(Observable observable, Object data) {
        if (!(data instanceof CartoonTaskInfo) || currentPage == null || currentPage.header == null) {
            return;
        }
        CartoonTaskInfo info = (CartoonTaskInfo) data;
        if (info.chapterId != currentPage.header.chapterId || info.pageIndex != currentPage.index
                || (info.bookId != null && !info.bookId.equals(currentPage.header.bookId))) {
            return;
        }
        if (info.bitmap != null) {
            currentPage.bitmap = info.bitmap;
            imageView.setImageBitmap(info.bitmap);
            statusView.setVisibility(View.GONE);
        } else {
            showStatus(R.string.click_retry_tip, pageClick);
        }
    }

    private void showStatus(int text, OnClickListener click) {
        statusView.setText(text);
        statusView.setOnClickListener(click);
        statusView.setClickable(click != null);
        statusView.setVisibility(View.VISIBLE);
    }
}
