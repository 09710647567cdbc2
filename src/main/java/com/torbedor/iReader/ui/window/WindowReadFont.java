/*
 * Builds the reader's font and style settings panel: a two-page pager holding font-size steppers,
 * a font button, theme swatches, style icons and a horizontal/vertical layout toggle. User choices
 * are reported back through ListenerFont and OnStyleItemListener. The host must call setListener,
 * setSummaryMap, setUserSet and setListenerStyleItem before build, because build reads the font
 * size, the theme and style maps and the user's current keys from the fields those calls fill.
 * Size changes are debounced through a Handler, so a burst of taps or a long press yields one
 * onChangeFontSize call. Selections made elsewhere are mirrored back with changeThemeSelected and
 * changeStyleSelected, and scrollTheme and scrollStyle bring the selected item into view.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.BehaviorLogger;
import com.torbedor.iReader.View.box.IreaderViewPager;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.FontManager;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.read.Book.BookModel;
import com.torbedor.iReader.read.Config.ConfigItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Config.ReadTheme;
import com.torbedor.iReader.tools.DeviceFlags;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ImageStyleView;
import com.torbedor.iReader.ui.extension.view.TextViewAutoSize;
import com.torbedor.iReader.ui.extension.view.listener.OnStyleItemListener;

import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class WindowReadFont extends WindowBase {
    /**
     * Current font size, seeded by setListener before build and changed in place by onAjust, which
     * keeps it between minFontSize and maxFontSize.
     */
    int fontSize;
    /**
     * Lower and upper bounds used by onAjust. build computes them from the screen type as physical
     * inches converted to pixels, then lowers the minimum by 5.
     */
    private int minFontSize;
    private int maxFontSize;
    private TextViewAutoSize autoSizeText;
    private TextView fontSizeText;
    private View fontButton;
    ImageView fontSizeMinus;

    ImageView fontSizeAdd;
    private AlphaAnimation enterAnimation;
    private FrameLayout styleFrame;
    private FrameLayout themeFrame;
    private ViewGroup themeContainer;
    ViewGroup styleContainer;
    /**
     * Positions in themeContainer and styleContainer of the item marked selected, used by
     * scrollTheme and scrollStyle to scroll to it.
     */
    private int selectedIndex;
    private int selectedStyleIndex;
    /**
     * Second argument of onStyleItemChanged, telling the listener whether the item is a theme or a
     * style.
     */
    public static final int CHANGE_THEME = 1;
    public static final int CHANGE_STYLE = 2;
    /**
     * 一进入阅读器是横向还是竖向
     */
    private boolean isVertical = false;
    /**
     * 字体文件
     */
    private List<String> fontNames;
    /**
     * 记录选择是主题还是设置
     */
    public static int gLastItemIndex = 0;
    /**
     * Receives font loading, font size and layout switch requests; set through setListener.
     */
    ListenerFont listener;

    private Map<String, ConfigItem> themeMap;
    private Map<String, ConfigItem> styleMap;
    private Map<String, ConfigItem> layoutMap;
    /**
     * The style item whose name matched the def string in buildStyleViews; it is reported again
     * when the vertical layout is switched on.
     */
    ConfigItem defaultStyle;
    OnStyleItemListener styleItemListener;

    View themeMoreView;
    View styleMoreView;

    private String userTheme;
    private String userStyle;
    private String userFont;
    private IreaderViewPager viewPager;

    ViewGroup tabContainer;

    /**
     * Handler message for a debounced font size change; only one is kept pending at a time.
     */
    private static final int MSG_FONT_SIZE_CHANGED = 3;

    /**
     * The layout toggle appended last in buildStyleViews; its selected state follows layoutMode 2.
     */
    ImageView verticalLayoutView;
    /**
     * 排版模式: 0 不可切换, 1 横排, 2 竖排
     */
    int layoutMode = 1;
    /**
     * Reading mode from the constructor; build treats 1 as vertical.
     */
    private int readMode;
    private WindowReadType readType;
    BookModel book;

    public WindowReadFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WindowReadFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor sets book and readType, and build and buildStyleViews dereference
     * both.
     */
    public WindowReadFont(Context context, BookModel book, int mode, int orientation) {
        super(context);
        this.book = book;
        readMode = mode;
        layoutMode = orientation;
        readType = new WindowReadType(context, book);
    }

    @Override
    public void build(int flag) {
        super.build(flag);
        enableAnimation();
        // The whole panel is inflated once here and handed to addButtom at the end, so every
        // findViewById below searches inside this view.
        ViewGroup fontSetView = (ViewGroup) mInflater.inflate(R.layout.pop_font_style_setting, null);

        // 字体设置
        minFontSize = 20;
        maxFontSize = 60;
        // The bounds are inches converted to pixels, so a high screen type gets a wider range
        // (0.15 to 0.6 inch) than the low or default types (0.08 to 0.42 inch). The 20 and 60 set
        // above are overwritten in every branch.
        switch (DeviceInfor.mScreenType) {
            case SCREEN_LOW:
                minFontSize = Util.inToPixel(APP.getAppContext(), 0.08f);
                maxFontSize = Util.inToPixel(APP.getAppContext(), 0.42f);
                break;
            case SCREEN_HIGH:
                minFontSize = Util.inToPixel(APP.getAppContext(), 0.15f);
                maxFontSize = Util.inToPixel(APP.getAppContext(), 0.6f);
                break;
            default:
                minFontSize = Util.inToPixel(APP.getAppContext(), 0.08f);
                maxFontSize = Util.inToPixel(APP.getAppContext(), 0.42f);
                break;
        }

        /** 查找控件 */
        tabContainer = (ViewGroup) fontSetView.findViewById(R.id.pop_font_style_setting_tab);

        /** 主题与字体控制 */
        viewPager = (IreaderViewPager) fontSetView.findViewById(R.id.setting_scroll_h);
        // The static gLastItemIndex restores the page last shown, even across instances; the
        // listener below keeps it current.
        viewPager.setCurrentItem(gLastItemIndex, false);
        viewPager.setPadding(DeviceFlags.needPagerPadding() ? Util.dipToPixel2(10) : 0, 0, 0, 0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int item) {
                // The selected page's tab shows its 1-based number on the current-page background,
                // while the other tab is blanked and sized to the intrinsic size of the other-page
                // icon. Only pages 0 and 1 are handled.
                gLastItemIndex = item;
                TextView tab01 = (TextView) tabContainer.getChildAt(0);
                TextView tab02 = (TextView) tabContainer.getChildAt(1);
                Drawable dNor = APP.getResources().getDrawable(R.drawable.menu_page_other_icon);

                if (item == 0) {
                    tab01.setText("1");
                    tab01.setBackgroundResource(R.drawable.menu_page_curr_icon);
                    tab02.setText(null);
                    tab02.setBackgroundDrawable(dNor);
                    tab02.setWidth(dNor.getIntrinsicWidth());
                    tab02.setHeight(dNor.getIntrinsicHeight());

                } else if (item == 1) {
                    tab01.setText(null);
                    tab01.setBackgroundDrawable(dNor);
                    tab01.setWidth(dNor.getIntrinsicWidth());
                    tab01.setHeight(dNor.getIntrinsicHeight());

                    tab02.setText("2");
                    tab02.setBackgroundResource(R.drawable.menu_page_curr_icon);
                }
                // Logs the switch with the book's name, its id and the 1-based page number, only
                // when a book item is present.
                if (book != null && book.getBookItem() != null) {
                    BehaviorLogger.onSettingPageSelected(book.getBookItem().mName, book.getBookItem().mBookID + "", (item + 1) + "");
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        /** 横/竖 */
        readType.buildView((LinearLayout) fontSetView.findViewById(R.id.menu_read_type_ll));
        fontNames = FontManager.getInstance().getFontNames();

        /** 一进入字体大小 */
        minFontSize = (minFontSize - 5) > 0 ? (minFontSize - 5) : 5;
        fontSizeText = (TextView) fontSetView.findViewById(R.id.font_size_current);
        fontSizeMinus = (ImageView) fontSetView.findViewById(R.id.font_size_minus);
        fontSizeAdd = (ImageView) fontSetView.findViewById(R.id.font_size_add);
        fontSizeMinus.setOnClickListener(clickListener);
        fontSizeAdd.setOnClickListener(clickListener);
        fontSizeMinus.setOnLongClickListener(fontSizeLongClick);
        fontSizeAdd.setOnLongClickListener(fontSizeLongClick);
        // Shows the size given to setListener; it is not clamped into the new range until the
        // first adjustment.
        showFontSize(fontSize);
        fontButton = fontSetView.findViewById(R.id.goto_font_textview);
        fontButton.setOnClickListener(clickListener);
        Util.setContentDesc(fontButton, "font_button");

        isVertical = (readMode == 1);
        themeContainer = (ViewGroup) fontSetView.findViewById(R.id.read_Theme);
        styleContainer = (ViewGroup) fontSetView.findViewById(R.id.read_Style);
        themeMoreView = fontSetView.findViewById(R.id.read_Theme_more_cb);
        styleMoreView = fontSetView.findViewById(R.id.read_style_more_cb);
        Util.setContentDesc(styleMoreView, "more_spacing_settings");
        Util.setContentDesc(themeMoreView, "more_color_settings");

        // 加载主题和样式
        Context context = getContext();
        // Themes are built before styles. Both read the maps and user keys set before build, and
        // buildStyleViews appends the layout toggle after the style icons.
        buildThemeViews(context);

        buildStyleViews(context);

        // 添加底部选项栏
        addButtom(fontSetView);
    }

    /**
     * 主题
     * 
     * @param context
     */
    private void buildThemeViews(Context context) {
        // Does nothing until setSummaryMap provides a theme map. Swatches are added in the map's
        // iteration order, and index counts only swatches, so a user theme entry leaves no gap.
        if (themeMap != null) {
            int index = 0;
            Set<Entry<String, ConfigItem>> set = themeMap.entrySet();
            for (Entry<String, ConfigItem> m : set) {
                ConfigItem item = m.getValue();
                LOG.I("LOG", "summary:" + item.summary + " " + item.key);
                boolean isSelected = item.key.equals(userTheme);
                {
                    if (TextUtils.isEmpty(item.key)) {
                        continue;
                    }
                    // A user theme key binds to the separate more button instead of a swatch. The
                    // item is stored as the button's tag so themeClickListener can send it.
                    if (item.key.startsWith("theme_user")) { // 用户设置
                        themeMoreView.setTag(item);
                        themeMoreView.setSelected(isSelected);
                        themeMoreView.setOnClickListener(themeClickListener);
                    } else {
                        ImageStyleView view = new ImageStyleView(context);

                        ReadTheme theme = ReadTheme.fromKey(item.key);
                        Bitmap bm = null;
                        // The swatch image comes from the item's imageUrl when set, falling back
                        // to the theme's background image only when the theme uses one. With
                        // neither, the swatch shows just the background color.
                        if (!StringUtil.isEmpty(item.imageUrl))
                            bm = VolleyLoader.getInstance().get(APP.getAppContext(), item.imageUrl);
                        if (bm == null && theme.useBgImage) {
                            bm = VolleyLoader.getInstance().get(APP.getAppContext(), theme.bgImageUrl);
                        }
                        if (bm != null)
                            view.setBitmap(bm, true);
                        view.setType(3);
                        view.setColor(theme.bgColor);
                        view.setIsSelect(isSelected);
                        if (isSelected)
                            selectedIndex = index;

                        int btnSize;
                        DisplayMetrics displayMetrics = APP.getResources().getDisplayMetrics();
                        // Swatches are 40 dp wide at densities up to 1.5 and 48 dp above, with the
                        // height taken from the item-height dimension.
                        if (displayMetrics.density <= 1.5)
                            btnSize = Util.dipToPixel2(getContext(), 40);
                        else
                            btnSize = Util.dipToPixel2(getContext(), 48);

                        int dipHeight = APP.getResources().getDimensionPixelSize(R.dimen.menu_setting_item_height);
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(btnSize, dipHeight);
                        view.setTag(item);
                        view.setOnClickListener(themeClickListener);
                        themeContainer.addView(view, index, lp);
                        index++;
                        // index is incremented first, so descriptions are 1-based: the first
                        // swatch is bgcolor_1.
                        Util.setContentDesc(view, "bgcolor_" + index);

                    }
                }
            }

        }
    }

    /**
     * 样式
     * 
     * @param context
     */
    private void buildStyleViews(Context context) {
        // Style icons follow the same 40 or 48 dp width rule as the theme swatches and are
        // centered in their frame. A single LayoutParams object is reused for every icon and for
        // the toggle.
        int dipWidth;
        if (APP.getResources().getDisplayMetrics().density <= 1.5)
            dipWidth = Util.dipToPixel2(getContext(), 40);
        else
            dipWidth = Util.dipToPixel2(getContext(), 48);
        int dipHeight = APP.getResources().getDimensionPixelSize(R.dimen.menu_setting_item_height);
        FrameLayout.LayoutParams lpimg = new FrameLayout.LayoutParams(dipWidth, dipHeight);
        lpimg.gravity = Gravity.CENTER;
        int index = 0;
        if (styleMap != null) {
            Set<Entry<String, ConfigItem>> set = styleMap.entrySet();
            for (Entry<String, ConfigItem> m : set) {
                ConfigItem item = m.getValue();
                // Selection is decided by an exact match with the user's style key.
                boolean bSelected = item.key.equals(userStyle);

                ImageView cb = null;
                String name = APP.getString(item.summary, APP.getString(R.string.def));

                // As with themes, a user style key binds to the more button instead of an icon.
                if (item.key.startsWith("theme_user")) {
                    styleMoreView.setTag(item);
                    styleMoreView.setSelected(bSelected);
                    styleMoreView.setOnClickListener(styleClickListener);
                } else {
                    // Only names matching the publish, web, fresh or def strings get an icon. An
                    // item with any other name adds no view and does not advance index.
                    if (name.equals(APP.getString(R.string.publish))) {
                        int dark = R.drawable.read_style_jingpin;
                        cb = new ImageView(getContext());
                        cb.setImageResource(dark);
                        cb.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        cb.setBackgroundResource(R.drawable.shape_read_font_bg);

                    } else if (name.equals(APP.getString(R.string.web))) {
                        int dark = R.drawable.read_style_wangwen;
                        cb = new ImageView(getContext());
                        cb.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        cb.setImageResource(dark);
                        cb.setBackgroundResource(R.drawable.shape_read_font_bg);
                    } else if (name.equals(APP.getString(R.string.fresh))) {
                        int fresh = R.drawable.read_style_qingshuang;
                        cb = new ImageView(getContext());
                        cb.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        cb.setImageResource(fresh);
                        cb.setBackgroundResource(R.drawable.shape_read_font_bg);
                    } else if (name.equals(APP.getString(R.string.def))) {
                        int defn = R.drawable.read_style_default;
                        // The def-named item is remembered for the layout toggle.
                        defaultStyle = item;
                        cb = new ImageView(getContext());
                        cb.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        cb.setImageResource(defn);
                        cb.setBackgroundResource(R.drawable.shape_read_font_bg);
                    }
                    if (cb != null) {
                        // 竖排时不选中任何样式
                        if (book.supportVerticalLayout() && layoutMode == 2)
                            bSelected = false;
                        cb.setSelected(bSelected);
                        // selectedStyleIndex takes the position of the selected icon. The
                        // description records its 1-based position and state, for example
                        // horizontal_spacing_2/on.
                        if (bSelected)
                            selectedStyleIndex = index;
                        cb.setTag(item);
                        cb.setOnClickListener(styleClickListener);
                        styleContainer.addView(cb, index, lpimg);
                        index++;
                        Util.setContentDesc(cb, "horizontal_spacing_" + (index) + (bSelected ? "/on" : "/off"));
                    }

                }
            }
        }

        /**
         * 横竖排切换按钮
         */
        ImageView userTextColor = new ImageView(getContext());
        userTextColor.setId(R.id.read_style_h_v_layout);
        userTextColor.setImageResource(R.drawable.read_style_vertical);
        userTextColor.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        userTextColor.setBackgroundResource(R.drawable.shape_read_font_bg);
        userTextColor.setOnClickListener(clickListener);
        boolean selected = false;

        // The toggle shows as selected only when layoutMode is neither 0 nor 1 and the more style
        // button is not selected.
        if (layoutMode == 0) {
            selected = false;
        } else if (layoutMode == 1 || styleMoreView.isSelected()) {
            Util.setContentDesc(userTextColor, "vertical_layout/off");
            selected = false;
        } else {
            Util.setContentDesc(userTextColor, "vertical_layout/on");
            selected = true;
        }

        userTextColor.setSelected(selected);
        verticalLayoutView = userTextColor;
        // Added at index, right after the last style icon. changeStyleSelected and the toggle
        // handler skip the last two children when looping over styles.
        styleContainer.addView(userTextColor, index, lpimg);
        // For a book without vertical support the toggle is disabled and its image alpha is set to
        // 0x33 of 255, about 20 percent, whatever layoutMode is.
        if (!book.supportVerticalLayout()) {
            userTextColor.setOnClickListener(null);
            userTextColor.setAlpha(0x33);
            userTextColor.setEnabled(false);
            Util.setContentDesc(userTextColor, "vertical_layout/off");
        }
    }

    private void showFontSize(int fontSize) {
        String s = String.valueOf(fontSize);
        fontSizeText.setText(s);
    }

    /** 字体、字号及横竖排切换 */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // One listener serves the font button, the layout toggle and both size steppers,
            // dispatching on view id.
            if (v.getId() == R.id.goto_font_textview) {
                BEvent.event("Typeface1");
                listener.tryLoadFont();
            } else if (v.getId() == R.id.read_style_h_v_layout) {
                if (listener == null)
                    return;
                // Mode 0 means the layout cannot be switched, so taps are ignored.
                if (layoutMode == 0)
                    return;
                // layoutMode becomes 2, and the toggle and style selection change, only when
                // changeHVLayout accepts.
                if (layoutMode == 1) {
                    if (listener.changeHVLayout(true)) {
                        layoutMode = 2;
                        verticalLayoutView.setSelected(true);
                        Util.setContentDesc(verticalLayoutView, "vertical_layout/on");
                        // Clears selection on every style child except the last two, then reports
                        // defaultStyle as the style change.
                        int count = styleContainer.getChildCount() - 2;
                        for (int i = 0; i < count; i++) {
                            View child = styleContainer.getChildAt(i);
                            child.setSelected(false);
                        }
                        styleMoreView.setSelected(false);
                        if (styleItemListener != null)
                            styleItemListener.onStyleItemChanged(defaultStyle, CHANGE_STYLE);
                    }
                } else {
                    // Already vertical: if the saved style key differs from defaultStyle, the
                    // default is applied again and the toggle stays selected. If the keys match,
                    // nothing happens.
                    if (defaultStyle != null) {
                        String key = ConfigMgr.getInstance().getReadConfig().mUseStyle;
                        if (!key.equals(defaultStyle.key)) {
                            if (styleItemListener != null)
                                styleItemListener.onStyleItemChanged(defaultStyle, CHANGE_STYLE);
                            verticalLayoutView.setSelected(true);
                            Util.setContentDesc(verticalLayoutView, "vertical_layout/false");
                            styleMoreView.setSelected(false);
                        }
                    }
                }
            } else if (v.getId() == R.id.font_size_minus) {
                // At a bound, onAjust clamps and returns true, so a toast is shown and no size
                // change is sent. Otherwise the change is debounced.
                int res = onAjust(-1) ? R.string.toast_font_reach_min : 0;
                if (res != 0)
                    APP.showToast(res);
                else
                    scheduleFontSizeChange();
            } else if (v.getId() == R.id.font_size_add) {
                int res = onAjust(+1) ? R.string.toast_font_reach_max : 0;
                if (res != 0)
                    APP.showToast(res);
                else
                    scheduleFontSizeChange();
            }
        }
    };

    private View.OnClickListener themeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Forwards the tagged ConfigItem as a theme change; views without a ConfigItem tag are
            // ignored.
            Object o = v.getTag();
            if (o != null && o instanceof ConfigItem) {
                ConfigItem summary = (ConfigItem) o;
                if (styleItemListener != null)
                    styleItemListener.onStyleItemChanged(summary, CHANGE_THEME);
            }
        }
    };

    private View.OnClickListener styleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same as themeClickListener, but reported as CHANGE_STYLE.
            Object o = v.getTag();
            if (o != null && o instanceof ConfigItem) {
                ConfigItem summary = (ConfigItem) o;
                if (styleItemListener != null)
                    styleItemListener.onStyleItemChanged(summary, CHANGE_STYLE);
            }
        }
    };

    /**
     * 减小或者增加字体大小
     * 
     * @param offset
     * @return {@code true} if cannot do
     */
    protected boolean onAjust(int offset) {
        // Clamps fontSize + offset into [minFontSize, maxFontSize] and reports whether clamping
        // happened. With a max of 60, a step of +1 from 59 gives 60 and returns false. From 60, +1
        // gives 61, which is clamped back to 60, and returns true.
        boolean cannot = false;
        int findex = fontSize + offset;

        if (findex > maxFontSize) {
            findex = maxFontSize;
            cannot = true;
        } else if (findex < minFontSize) {
            findex = minFontSize;
            cannot = true;
        }
        fontSize = findex;
        showFontSize(fontSize);
        return cannot;
    }

    final void scheduleFontSizeChange() {
        // Removing any pending message first makes this a 100 ms debounce: taps less than 100 ms
        // apart produce a single onChangeFontSize call with the final size.
        handler.removeMessages(MSG_FONT_SIZE_CHANGED);
        handler.sendEmptyMessageDelayed(MSG_FONT_SIZE_CHANGED, 100);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_FONT_SIZE_CHANGED:
                    // fontSize is read when the message runs, not when it was sent, so the latest
                    // size is delivered.
                    if (listener != null)
                        listener.onChangeFontSize(fontSize);
                    break;
            }
        }
    };

    /**
     * Must be called before build, which displays this size.
     */
    public void setListener(int fontSize, ListenerFont listener) {
        this.fontSize = fontSize;
        this.listener = listener;
    }

    /** 长按增加或减少按钮字体大小 */
    private View.OnLongClickListener fontSizeLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (v == fontSizeMinus)
                repeatAdjust(v, -1);
            else if (v == fontSizeAdd)
                repeatAdjust(v, +1);
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    };

    final void repeatAdjust(final View v, final int offset) {
        // Steps once, then repeats every 100 ms while the view stays pressed. At a bound, onAjust
        // keeps clamping without a toast. When the press ends, a single debounced size change is
        // sent.
        onAjust(offset);
        if (v.isPressed())
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    repeatAdjust(v, offset);
                }
            }, 100);
        else
            scheduleFontSizeChange();
    }

    public void setSummaryMap(Map<String, ConfigItem> mapThemeFiles, Map<String, ConfigItem> mapStyleFiles,
            Map<String, ConfigItem> mapLayoutFiles) {
        // Keeps references to the maps. build reads the theme and style maps, and getStyle2Layout
        // reads the layout map.
        this.styleMap = mapStyleFiles;
        this.themeMap = mapThemeFiles;
        this.layoutMap = mapLayoutFiles;
    }

    public ConfigItem getStyle2Layout(String key) {
        // Linear search of the layout map for an item with this exact key, returning null if none
        // matches. setSummaryMap must have been called first.
        Set<Entry<String, ConfigItem>> set = layoutMap.entrySet();
        for (Entry<String, ConfigItem> m : set) {
            ConfigItem item = m.getValue();
            if (key.equals(item.key))
                return item;
        }
        return null;
    }

    public void setUserSet(String theme, String font, String style) {
        // build compares these keys with item keys to decide the initial selection, so call this
        // before build.
        userStyle = style;
        userFont = font;
        userTheme = theme;
    }

    public void setListenerStyleItem(OnStyleItemListener l) {
        styleItemListener = l;
    }

    public void changeThemeSelected(ConfigItem selected) {
        if (selected == null)
            return;
        
        // Loops over all children but the last, treating each as an ImageStyleView tagged with its
        // ConfigItem. It marks the one whose key matches and records its position in
        // selectedIndex. The more button is selected only for a user theme key.
        int len = themeContainer == null ? 0 : themeContainer.getChildCount() - 1;
        for (int i = 0; i < len; i++) {
            View child = themeContainer.getChildAt(i);
            ConfigItem item = (ConfigItem) child.getTag();

            ImageStyleView img = (ImageStyleView) child;
            boolean isSelected = selected.key.equals(item.key);
            img.setIsSelect(isSelected);
            if (isSelected)
                selectedIndex = i;
            img.postInvalidate();
        }
        themeMoreView.setSelected(selected.key.startsWith("theme_user"));
    }

    public void changeStyleSelected(ConfigItem selected) {
        if (selected == null)
            return;
        // Loops over all children but the last two and marks the icon whose key matches;
        // selectedStyleIndex is not updated here.
        int len = styleContainer == null ? 0 : styleContainer.getChildCount() - 2;
        for (int i = 0; i < len; i++) {
            View child = styleContainer.getChildAt(i);
            ConfigItem item = (ConfigItem) child.getTag();
            boolean isSelected = selected.key.equals(item.key);
            child.setSelected(isSelected);
        }
        // In vertical mode, picking a built-in style asks the listener to return to horizontal
        // layout and drops to mode 1 only if it agrees. Picking a user style just clears the
        // toggle and leaves layoutMode at 2.
        if (layoutMode == 2) {
            if (!selected.key.startsWith("theme_user")) {
                if (listener.changeHVLayout(false)) {
                    layoutMode = 1;
                    verticalLayoutView.setSelected(false);
                    Util.setContentDesc(verticalLayoutView, "false");
                }
            } else {
                verticalLayoutView.setSelected(false);
                Util.setContentDesc(verticalLayoutView, "false");
            }
        }
        styleMoreView.setSelected(selected.key.startsWith("theme_user"));
    }

    public void scrollTheme() {
        // Requires build to have run and the theme container's parent to be a
        // HorizontalScrollView. requestChildFocus on that parent scrolls the selected swatch into
        // view.
        View layout = themeContainer.getChildAt(selectedIndex);
        ((HorizontalScrollView) themeContainer.getParent()).requestChildFocus(themeContainer, layout);
    }

    public void scrollStyle() {
        // Same for styles, using selectedStyleIndex as last set by buildStyleViews.
        View layout = styleContainer.getChildAt(selectedStyleIndex);
        ((HorizontalScrollView) styleContainer.getParent()).requestChildFocus(styleContainer, layout);
    }

    @Override
    public void onEnterAnimation() {
        super.onEnterAnimation();

        // A 200 ms fade-in that keeps its end state, stored in enterAnimation.
        enterAnimation = new AlphaAnimation(0f, 1.0f);
        enterAnimation.setFillAfter(true);
        enterAnimation.setDuration(200L);
    }

    @Override
    public void onCloseAnimation() {
        super.onCloseAnimation();
        // A 200 ms fade-out that keeps its end state.
        AlphaAnimation closeAnimation = new AlphaAnimation(1.0f, 0f);
        closeAnimation.setFillAfter(true);
        closeAnimation.setDuration(200L);
    }

    /**
     * Returns the layout type helper made in the four-argument constructor; it is null with the
     * other constructors.
     */
    public WindowReadType getWindowReadType(){
    	return readType;
    }
}
