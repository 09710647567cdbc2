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
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.JNI.runtime.cartcore;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cartoon.CartoonPageModel;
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
    private cartcore decoder;
    private ListView pageList;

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
        pageList = new ListView(this);
        pageList.setDivider(null);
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
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setAdjustViewBounds(true);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setImageBitmap(decodePage(pageModel.pages.get(position)));
            return view;
        }
    }
}
