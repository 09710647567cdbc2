package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.read.Config.ConfigItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Config.Config_Read;
import com.torbedor.iReader.read.Config.ReadTheme;
import com.torbedor.iReader.tools.Util;

/**
 * The user's own reading theme ("theme_user"): a row of background colours, a row of text colours
 * and a background picture choice. Each choice is a view whose tag is an Item (what it sets and
 * the colour); a tap hands the view to the listener of setOnViewClickListener, which applies it.
 * resetCurrentTheme marks the choices that match the theme in use.
 */
public class WindowCustomBackgroundTheme extends WindowBase {

    public static final int TYPE_BG_COLOR = 1;
    public static final int TYPE_FONT_COLOR = 2;
    /** The background picture: chosen on another screen, for the chapter and page shown. */
    public static final int TYPE_BG_IMAGE = 3;

    static final int[] BG_COLORS = {0xFFFFFFFF, 0xFFF6F1E7, 0xFFE9DFC7, 0xFFCCE8CF, 0xFFDCE2F1, 0xFF3A3A3A, 0xFF101010};
    static final int[] FONT_COLORS = {0xFF000000, 0xFF333333, 0xFF5B4636, 0xFF2E4F32, 0xFF8A8A8A, 0xFFCCCCCC};

    /** What a choice sets. */
    public static class Item {
        public final int type;
        public final int color;
        public int chapterIndex;
        public int pageIndex;

        Item(int type, int color) {
            this.type = type;
            this.color = color;
        }
    }

    private View.OnClickListener mListener;
    private boolean mPortrait = true;
    private int mChapterIndex = -1, mPageIndex = -1;
    private LinearLayout mBgRow, mFontRow;
    private TextView mImageView;

    public WindowCustomBackgroundTheme(Context context) {
        super(context);
    }

    public WindowCustomBackgroundTheme(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    public void setWindowInfo(boolean isPortrait, boolean immersive, int chapterIndex, int pageIndex) {
        mPortrait = isPortrait;
        isImmersive = immersive;
        mChapterIndex = chapterIndex;
        mPageIndex = pageIndex;
    }

    @Override
    public void build(int flag) {
        super.build(flag);
        enableAnimation();
        int padding = Util.dipToPixel(getContext(), 20);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        // Under a translucent navigation bar the rows keep clear of it.
        int bottom = isImmersive ? DeviceInfor.getNavigationBarHeight(getContext()) : 0;
        content.setPadding(padding, padding / 2, padding, padding / 2 + bottom);
        mBgRow = buildRow(content, R.string.read_custom_bg_color, BG_COLORS, TYPE_BG_COLOR);
        mFontRow = buildRow(content, R.string.read_custom_font_color, FONT_COLORS, TYPE_FONT_COLOR);
        mImageView = new TextView(getContext());
        mImageView.setText(R.string.read_custom_bg_image);
        mImageView.setTextColor(APP.getResources().getColor(R.color.color_dark_text_primary));
        mImageView.setGravity(Gravity.CENTER_VERTICAL);
        mImageView.setMinHeight(Util.dipToPixel(getContext(), 40));
        Item imageItem = new Item(TYPE_BG_IMAGE, 0);
        imageItem.chapterIndex = mChapterIndex;
        imageItem.pageIndex = mPageIndex;
        mImageView.setTag(imageItem);
        mImageView.setOnClickListener(itemClickListener);
        content.addView(mImageView);
        addButtom(content);
        resetCurrentTheme();
    }

    private LinearLayout buildRow(LinearLayout content, int titleId, int[] colors, int type) {
        TextView title = new TextView(getContext());
        title.setText(titleId);
        title.setTextColor(APP.getResources().getColor(R.color.color_dark_text_primary));
        content.addView(title);
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Landscape rows are wider: the swatches grow with them.
        int size = Util.dipToPixel(getContext(), mPortrait ? 32 : 40);
        int margin = Util.dipToPixel(getContext(), 8);
        for (int color : colors) {
            View swatch = new View(getContext());
            swatch.setBackgroundDrawable(swatchDrawable(color, false));
            swatch.setTag(new Item(type, color));
            swatch.setOnClickListener(itemClickListener);
            Util.setContentDesc(swatch, (type == TYPE_BG_COLOR ? "bgcolor_" : "fontcolor_") + Integer.toHexString(color));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(0, margin, margin, margin);
            row.addView(swatch, lp);
        }
        content.addView(row);
        return row;
    }

    /** A filled circle; a chosen one gets a red ring. */
    private GradientDrawable swatchDrawable(int color, boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        drawable.setStroke(Util.dipToPixel(getContext(), selected ? 3 : 1), selected ? Color.parseColor("#e8554d") : Color.GRAY);
        return drawable;
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onClick(v);
            }
        }
    };

    /** Marks the colours (or the picture) of the theme now in use. */
    public void resetCurrentTheme() {
        if (mBgRow == null) {
            return;
        }
        ReadTheme theme = ReadTheme.load(ConfigMgr.getInstance().getReadConfig().mUseTheme);
        mark(mBgRow, theme.useBgImage ? 0 : theme.bgColor);
        mark(mFontRow, theme.fontColor);
        mImageView.setSelected(theme.useBgImage);
    }

    private void mark(LinearLayout row, int color) {
        for (int i = 0; i < row.getChildCount(); i++) {
            View swatch = row.getChildAt(i);
            Item item = (Item) swatch.getTag();
            boolean selected = item.color == color;
            swatch.setSelected(selected);
            swatch.setBackgroundDrawable(swatchDrawable(item.color, selected));
        }
    }

    /** The user's own theme, as the theme lists name it. */
    public ConfigItem getCustomSummary() {
        return ConfigMgr.getInstance().getThemes().get(Config_Read.USER_THEME);
    }
}
