package com.torbedor.iReader.cartoon;

import android.graphics.Bitmap;

import java.util.List;

/**
 * The head of one cartoon chapter, as CartoonBookUtil.parseCartoonHeader reads it from the
 * chapter's epub head: the book and chapter, where the chapter's epub is fetched from, and its
 * pages in reading order (tall images already cut into slices).
 */
public class CartoonPageModel {
    public String bookId;
    public String bookName;
    public int chapterId;
    public String chapterName;
    public String epubUrl;
    public int readType;
    public int openType;
    public List<CartoonPage> pages;
    /** Set once a tall page is cut: the slices are then decoded as regions of their source image. */
    private boolean regionMode;

    /** Marks the chapter as holding cut pages. */
    public void prepareSplit() {
        regionMode = true;
    }

    public boolean isRegionMode() {
        return regionMode;
    }

    public int getPageCount() {
        return pages == null ? 0 : pages.size();
    }

    /** The page numbered index (pages are numbered from 1 in reading order); null if none. */
    public CartoonPage getPage(int index) {
        if (pages == null) {
            return null;
        }
        for (CartoonPage page : pages) {
            if (page.index == index) {
                return page;
            }
        }
        return null;
    }

    /**
     * One page of the chapter. A slice of a tall image keeps the image's url and index
     * (sourceIndex) and shows the rows startOffset..endOffset of it.
     */
    public static class CartoonPage {
        public CartoonPageModel header;
        public int index;
        public String type;
        public String url;
        public int width;
        public int height;
        public int size;
        public int sourceIndex;
        public int startOffset;
        public int endOffset;

        /** The page's image once it is loaded (a reader page view keeps it here until the page is released). */
        public Bitmap bitmap;
        /** Whether the danmaku layer is drawn over this page (the read config's switch when it was bound). */
        public boolean danmuOpened;

        public CartoonPage(CartoonPageModel header) {
            this.header = header;
        }

        public String getImageUrl() {
            return url;
        }

        /** The image this page shows: its url, and for a slice of a tall image the rows it shows. */
        public String getImageInfo() {
            return header != null && header.isRegionMode() ? url + "#" + startOffset + "-" + endOffset : url;
        }

        public void setDanmuOpened(boolean opened) {
            danmuOpened = opened;
        }

        /** Drops the loaded image when the page leaves the screen; it is loaded again when it comes back. */
        public void release() {
            bitmap = null;
        }

        /** An image at least twice as high as it is wide is read as a strip and cut into slices. */
        public boolean isTall() {
            return width > 0 && height >= width * 2;
        }
    }
}
