package com.torbedor.iReader.cartoon.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.JNI.runtime.cartcore;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cartoon.CartoonPageModel;
import com.torbedor.iReader.cartoon.view.CartoonListView;
import com.torbedor.iReader.DB.ConfigStore;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Config.Config_Read;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;

import cartoon.CartoonTaskInfo;

/**
 * The cartoon reader: shows the pages of one chapter (paint) of a cartoon, one under the other,
 * from the chapter's file on the device, starting at the page asked for. CartoonBookUtil starts it
 * with the extras cartoonId (String), paintId and pageId (ints, from 1).
 */
public class ActivityCartoon extends CartoonBaseActivity {
    /** When the last "last / first chapter" tip showed (ms); tips come at most once a second. */
    public static long lastChapterTipTime;
    private static boolean sUpdating;

    String bookId;
    int paintId;
    int pageId;
    CartoonPageModel pageModel;
    ConfigChanger brightnessHelper = new ConfigChanger();
    boolean brightnessChanged;
    /** Whether scrolling past the top / bottom tells that this is the first / latest chapter. */
    boolean firstChapterTipEnabled;
    boolean lastChapterTipEnabled;
    private cartcore decoder;
    private CartoonListView pageList;

    /** Whether the chapter list of the cartoon is being brought up to date (one update at a time). */
    public static boolean isUpdating() {
        return sUpdating;
    }

    public static void setUpdating(boolean updating) {
        sUpdating = updating;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageList = new CartoonListView(this);
        pageList.setBoundaryListener(new CartoonNavListener(this));
        setContentView(pageList);
        setBrightnessToConfig();
        openChapter(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openChapter(intent);
    }

    /** Reads the chapter the intent names; a chapter that is not on the device can't be read. */
    private void openChapter(Intent intent) {
        bookId = intent.getStringExtra("cartoonId");
        paintId = intent.getIntExtra("paintId", 1);
        pageId = intent.getIntExtra("pageId", 1);
        closeDecoder();
        String paintPath = PATH.getPaintPath(bookId, String.valueOf(paintId));
        pageModel = FILE.isExist(paintPath) ? CartoonBookUtil.parseCartoonHeader(cartcore.getEpubHeader(paintPath)) : null;
        if (pageModel == null || pageModel.getPageCount() == 0) {
            APP.showToast(R.string.book_open_error);
            finish();
            return;
        }
        firstChapterTipEnabled = paintId <= 1;
        lastChapterTipEnabled = paintId >= ConfigStore.getInstance().getInt("bookKey" + bookId, 0);
        decoder = new cartcore(paintPath);
        decoder.openBook();
        pageList.setAdapter(new PageAdapter());
        pageList.setSelection(Math.max(0, Math.min(pageId, pageModel.getPageCount()) - 1));
    }

    /** The page's image (the slice of its source image it shows), or null when it can't be read. */
    Bitmap decodePage(CartoonPageModel.CartoonPage page) {
        byte[] data = new byte[Math.max(page.size, 4 * 1024 * 1024)];
        int length = decoder.getImageData(page.sourceIndex - 1, 0, data);
        if (length <= 0) {
            return null;
        }
        try {
            if (pageModel.isRegionMode() && page.endOffset > page.startOffset) {
                BitmapRegionDecoder region = BitmapRegionDecoder.newInstance(data, 0, length, false);
                try {
                    int bottom = Math.min(page.endOffset, region.getHeight());
                    return region.decodeRegion(new Rect(0, page.startOffset, region.getWidth(), bottom), null);
                } finally {
                    region.recycle();
                }
            }
            return BitmapFactory.decodeByteArray(data, 0, length);
        } catch (Exception e) {
            LOG.e(e);
            return null;
        }
    }

    /** The latest chapter is read to its end: the cartoon's read position is its last page. */
    void onReachLastChapter() {
        BookItem book = DBAdapter.getInstance().queryBookID(Integer.parseInt(bookId));
        if (book != null) {
            CartoonBookUtil.setBookReadPosition(book, paintId, pageModel.getPageCount());
            DBAdapter.getInstance().updateBook(book);
        }
    }

    public void setBrightnessToConfig() {
        Config_Read config = ConfigMgr.getInstance().getReadConfig();
        boolean night = config.isNightMode();
        boolean auto = night ? config.mEnableAutoBrightnessForNight : config.mEnableAutoBrightness;
        float brightness = night ? config.mBrightnessForNight : config.mBrightness;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = auto ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : Math.max(0.01f, Math.min(1f, brightness));
        getWindow().setAttributes(lp);
    }

    public void setBrightnessToSystem() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onTaskUpdate(CartoonTaskInfo info) {
    }

    @Override
    protected void onDestroy() {
        closeDecoder();
        super.onDestroy();
    }

    private void closeDecoder() {
        if (decoder != null) {
            decoder.closeCart();
            decoder = null;
        }
    }

    /** One row per page: the page's image, as wide as the screen. */
    private class PageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return pageModel == null ? 0 : pageModel.getPageCount();
        }

        @Override
        public Object getItem(int position) {
            return pageModel.pages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(ActivityCartoon.this);
            CartoonPageModel.CartoonPage page = pageModel.pages.get(position);
            Bitmap bitmap = decodePage(page);
            // CartoonListView scales each page to its width by the width / height the params give.
            int width = bitmap != null ? bitmap.getWidth() : Math.max(1, page.width);
            int height = bitmap != null ? bitmap.getHeight() : Math.max(1, page.height);
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setImageBitmap(bitmap);
            return view;
        }
    }
}
