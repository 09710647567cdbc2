/*
 * A highlight popup menu anchored to two selection points, offering pan, four colors, a line or
 * clear action, note, copy, error and dictionary buttons. The constructors only store the anchor
 * and a starting box. setShowRubber, setPaintColor and setDictListener must be called before
 * build, because build reads their values once while it inflates the menu, wires one shared click
 * listener and adds the menu to the root. After build, setParams registers a LayoutListener, and
 * PositionRunnable later places the menu from that listener's values. Taps go through
 * HighlightMenuClickListener, which writes paintColor and calls back into updateColorButtons and
 * playColorSelectAnimation.
 */
package com.torbedor.iReader.ui.window;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.guide.DictHighlightLinearLayout;
import com.torbedor.iReader.read.Core.Class.TwoPointF;
import com.torbedor.iReader.tools.Util;

@SuppressLint("ViewConstructor")
public class WindowReadHighlight extends AbsWindow {


    /**
     * These are the ids that HighlightMenuClickListener passes to onClick after it maps a tapped
     * view.
     */
    public interface OnHighlightClickListener {
        int MENU_ID_PAN = 0;//手型
        int MENU_ID_COLOR_ORGANGE = 1;
        int MENU_ID_COLOR_GREEN = 2;
        int MENU_ID_COLOR_BLUE = 3;
        int MENU_ID_COLOR_PURPLE = 4;
        int MENU_ID_RUBBER = 5;
        int MENU_ID_NOTE = 6;
        int MENU_ID_COPY = 7;
        int MENU_ID_ERROR = 8;
        int MENU_ID_SHARE = 9;
        int MENU_ID_DICT = 10;
        int MENU_ID_COLOR_LINE = 11;

        void onClick(int id);
    }

    /**
     * The menu height in dp. It is converted to pixels for both defaultHeight and menuHeight.
     */
    private static final int MENU_HEIGHT_DP = 60;
    private static final int MAX_MENU_WIDTH = 1000;
    /**
     * The duration in milliseconds of the slide in playColorSelectAnimation. Each single color
     * animator runs for 100 ms instead.
     */
    private static final int ANIMATION_DURATION = 400;

    OnHighlightClickListener highlightClickListener;
    View menuView;
    ImageView orangeButton, greenButton, blueButton, purpleButton;
    TextView lineClearButton;// 清除按钮
    private ImageView colorSelector;
    private RelativeLayout colorLayout;
    HorizontalScrollView iconScroll;
    View scrollShadowLeft, scrollShadowRight;
    private TextView noteButton;
    private TextView copyButton;
    private TextView errorButton;
    private TextView baikeButton;
    Animation popAnimation;
    /**
     * showRubber turns the line button into clear, hides pan and shows the color selector.
     * lineMode is set by the seven-argument constructor and makes a line/clear tap report
     * MENU_ID_COLOR_LINE, unless rubber mode is on.
     */
    boolean showRubber, lineMode;
    /**
     * Compared against four fixed values here and in the click listener. Any other value is
     * treated as orange.
     */
    int paintColor;
    private int initialLeft, initialWidth, defaultHeight, initialTop;
    DictHighlightLinearLayout dictMidLayout;
    private TextView baiduButton;
    private ImageView panButton;
    /**
     * The menu box in pixels. setParams and PositionRunnable write it, and PositionRunnable turns
     * it into layout margins.
     */
    int menuLeft, menuTop, menuWidth, menuHeight;
    /**
     * Holds one of the SHOW_WINDOW_POS constants. It selects the arrow direction and the pop
     * animation in updatePositionAnimation.
     */
    int position;// 0 上   1 下
    /**
     * While this is true, onInterceptTouchEvent takes every touch away from the child views. build
     * resets it to false in showGuideIfNeeded.
     */
    boolean interactive;
    private boolean showErrorButton, pendingFlag;
    private TwoPointF anchorPoint;

    private View extraView;
    private View.OnClickListener dictListener;
    private View.OnClickListener menuClickListener = new HighlightMenuClickListener(this);


    public static final int SHOW_WINDOW_POS_TOP = 0;
    public static final int SHOW_WINDOW_POS_BOTTOM = 1;
    public static final int SHOW_WINDOW_POS_MIDDLE = 2;

    public static final int DICT_BAIKE_FLAG = 3;//百科词典 IDs
    public static final int DICT_ICIBA_FLAG = 4;//金山词典 IDs
    public static final int DICT_YD_FLAG    = 5;//有道词典 IDs

    public static int mInstallDictStatus ;

    /**
     * 安装词典
     */
    public static final int DICT_STATUS_UNINSTALL = 0x1 << 0;

    /**
     * 词典更新
     */
    public static final int DICT_STATUS_UPDATE = 0x1 << 1;

    public static final int DICT_STATUS_INSTALLED_OLD = 3;

    public static final int DICT_STATUS_INSTALLED = 4;

    /**
     * Delegates to the eight-argument constructor and passes showErrorButton through.
     */
    public WindowReadHighlight(Context context, TwoPointF p, int left, int top, int width, int height, int position, boolean interactive, boolean showErrorButton) {
        this(context, p, left, top, width, height, position, showErrorButton);
    }

    /**
     * The error button is always shown, and line mode is turned on.
     */
    public WindowReadHighlight(Context context, TwoPointF p, int left, int top, int width, int height, int position) {
        this(context, p, left, top, width, height, position, true);
        lineMode = true;
    }

    /**
     * Stores values only, because no view exists until build runs. The starting top is the
     * anchor's first y plus half the default height: for example, 400 + 90 / 2 = 445 when the
     * height is 90 px.
     */
    public WindowReadHighlight(Context context, TwoPointF p, int left, int top, int width, int height, int position, boolean showErrorButton) {
        super(context);
        anchorPoint = p;
        initialLeft = left;
        initialWidth = width;
        defaultHeight = Util.dipToPixel(APP.getAppContext(), MENU_HEIGHT_DP);
        initialTop = (int) (p.mPoint1.y + defaultHeight / 2);
        this.position = position;
        this.showErrorButton = showErrorButton;
    }

    /**
     * menuView must already exist, so this has to be called after build. If the anchor-based y is
     * off screen, menuTop falls back to the vertical centre: for example, a screen height of 2000
     * and a menu height of 150 give (2000 - 150) >> 1 = 925. Final placement waits for a global
     * layout pass.
     */
    public void setParams(int left, int top, int width, int height, final TwoPointF p, final int gap, final int screenHeight, int position, final int edgeMargin, final int screenWidth) {
        menuLeft = left;
        menuWidth = width;
        menuHeight = Util.dipToPixel(APP.getAppContext(), MENU_HEIGHT_DP);
        float pointY = p.mPoint1.y + defaultHeight / 2;
        menuTop = (int) ((pointY < 0 || pointY > screenHeight) ? (screenHeight - menuHeight) >> 1 : pointY);
        this.position = position;
        final ViewTreeObserver viewTreeObserver = menuView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(
                new LayoutListener(this,viewTreeObserver, gap, screenWidth, p, edgeMargin, screenHeight));
    }


    @Override
    public void onEnterAnimation() {
    }

    @Override
    public void onCloseAnimation() {
    }



    /**
     * Hit test against the menu view's current bounds, in this window's coordinates. onTouchEvent
     * uses it.
     */
    @Override
    protected boolean contains(float x, float y) {
        Rect r = new Rect(menuView.getLeft(), menuView.getTop(), menuView.getRight(), menuView.getBottom());
        return r.contains((int) x, (int) y);
    }

    /**
     * Views are looked up before any visibility, text or listener is set. showRubber, paintColor
     * and dictListener are read here, so later changes to them do not update the menu.
     */
    @Override
    public void build(int mode) {
        super.build(mode);
        popAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_dict_pop_open_top);
        popAnimation.setDuration(300);
        disableAnimation();

        // init view
        menuView = inflate(getContext(), R.layout.read_highlight_menu, null);
        // The menu stays invisible until PositionRunnable places it and starts popAnimation.
        menuView.setVisibility(View.INVISIBLE);

        // Until setParams runs, the menu uses the box given to the constructor.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(initialWidth, defaultHeight);
        layoutParams.leftMargin = initialLeft;
        layoutParams.topMargin = initialTop;
        menuView.setLayoutParams(layoutParams);

        panButton = (ImageView) menuView.findViewById(R.id.tex_read_highlight_pan);
        iconScroll = (HorizontalScrollView) menuView.findViewById(R.id.highlight_icon_scroll_layout);
        scrollShadowLeft = menuView.findViewById(R.id.scroll_shadow_left);
        scrollShadowRight = menuView.findViewById(R.id.scroll_shadow_right);
        colorSelector = (ImageView) menuView.findViewById(R.id.highlight_color_selector);
        colorLayout = (RelativeLayout) menuView.findViewById(R.id.color_layout);
        orangeButton = (ImageView) menuView.findViewById(R.id.tex_read_highlight_orange);
        greenButton = (ImageView) menuView.findViewById(R.id.tex_read_highlight_green);
        blueButton = (ImageView) menuView.findViewById(R.id.tex_read_highlight_blue);
        purpleButton = (ImageView) menuView.findViewById(R.id.tex_read_highlight_purple);
        lineClearButton = (TextView) menuView.findViewById(R.id.tex_read_highlight_line_clear);
        noteButton = (TextView) menuView.findViewById(R.id.tex_read_highlight_note);
        copyButton = (TextView) menuView.findViewById(R.id.tex_read_highlight_copy);
        errorButton = (TextView) menuView.findViewById(R.id.tex_read_highlight_err);
        baikeButton = (TextView) menuView.findViewById(R.id.tex_read_highlight_baike);
        dictMidLayout = (DictHighlightLinearLayout) menuView.findViewById(R.id.layout_read_hight_mid);
        baiduButton = (TextView) menuView.findViewById(R.id.dict_baidu);

        int drawableSize = Util.dipToPixel(getContext(), 15);
        Drawable mDrawable = getResources().getDrawable(R.drawable.icon_hignlight_idea);
        mDrawable.setBounds(0, 0, drawableSize, drawableSize);
        noteButton.setCompoundDrawables(mDrawable, null, null, null);

        dictMidLayout.setTargetPoint(anchorPoint);
        baiduButton.setText(R.string.high_line_dict_baidu);
        baiduButton.setTag(DICT_YD_FLAG);
        baikeButton.setTag(DICT_BAIKE_FLAG);

        // The dictionary buttons get a listener only if setDictListener was called before build.
        if (null != dictListener) {
            baiduButton.setOnClickListener(dictListener);
            baikeButton.setOnClickListener(dictListener);
        }
        if (!showRubber) {
            lineClearButton.setText(APP.getString(R.string.read_line));
        }
        // In rubber mode the line button shows the clear label and the pan button is hidden.
        if (showRubber) {
            lineClearButton.setText(APP.getString(R.string.read_clear));
            panButton.setVisibility(View.GONE);
        } else {
            lineClearButton.setText(APP.getString(R.string.read_line));
        }
        baiduButton.setVisibility(View.GONE);

        // These three calls need the views found above. setupScrollShadows also posts work that
        // runs after build returns.
        setupScrollShadows();
        updateColorSelector();
        updatePositionAnimation();

        // listener of view
        panButton.setOnClickListener(menuClickListener);
        colorSelector.setOnClickListener(menuClickListener);
        orangeButton.setOnClickListener(menuClickListener);
        greenButton.setOnClickListener(menuClickListener);
        blueButton.setOnClickListener(menuClickListener);
        purpleButton.setOnClickListener(menuClickListener);
        lineClearButton.setOnClickListener(menuClickListener);
        noteButton.setOnClickListener(menuClickListener);
        copyButton.setOnClickListener(menuClickListener);
        errorButton.setOnClickListener(menuClickListener);
        addRoot(menuView);
        // The error button is hidden unless the constructor asked to show it.
        if (!showErrorButton) {
            errorButton.setVisibility(View.GONE);
        }
        showGuideIfNeeded();
    }

    public void setDictListener(View.OnClickListener dictListener) {
        this.dictListener = dictListener;
    }

    public void setListener(OnHighlightClickListener l) {
        highlightClickListener = l;
    }

    public void setShowRubber(boolean showRubber) {
        this.showRubber = showRubber;
    }

    public void setPaintColor(int c) {
        paintColor = c;
    }

    /**
     * The arrow follows position. Bottom loads the open_top pop animation and top loads
     * open_bottom. Middle keeps whichever popAnimation is already loaded, which is the open_top
     * one set in build.
     */
    final void updatePositionAnimation() {
        dictMidLayout.setArrowDirection(position);
        switch (position) {
            case SHOW_WINDOW_POS_BOTTOM:
                popAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_dict_pop_open_top);
                popAnimation.setDuration(300);
                break;
            case SHOW_WINDOW_POS_TOP:
                popAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_dict_pop_open_bottom);
                popAnimation.setDuration(300);
                break;
            case SHOW_WINDOW_POS_MIDDLE:
                break;
        }
    }

    /**
     * The selector is shown only in rubber mode, as the swatch for paintColor. Unknown values show
     * the orange swatch.
     */
    private void updateColorSelector() {
        if (showRubber) {
            colorSelector.setVisibility(View.VISIBLE);
            switch (paintColor) {
                case -36352:
                    colorSelector.setImageResource(R.drawable.highlight_color_orange);
                    break;
                case -6004769:
                    colorSelector.setImageResource(R.drawable.highlight_color_purple);
                    break;
                case -11093194:
                    colorSelector.setImageResource(R.drawable.highlight_color_green);
                    break;
                case -12408335:
                    colorSelector.setImageResource(R.drawable.highlight_color_blue);
                    break;
                default:
                    colorSelector.setImageResource(R.drawable.highlight_color_orange);
                    break;
            }
        } else {
            colorSelector.setVisibility(View.GONE);
        }
    }

    /**
     * Resets all four backgrounds, then marks the one that matches paintColor. Unknown values mark
     * orange, so exactly one button is marked after each call.
     */
    final void updateColorButtons() {
        orangeButton.setBackgroundResource(R.drawable.img_color_btn_blank_bg_selector);
        greenButton.setBackgroundResource(R.drawable.img_color_btn_blank_bg_selector);
        blueButton.setBackgroundResource(R.drawable.img_color_btn_blank_bg_selector);
        purpleButton.setBackgroundResource(R.drawable.img_color_btn_blank_bg_selector);
        switch (paintColor) {
            case -36352:
                orangeButton.setBackgroundResource(R.drawable.img_color_white);
                break;
            case -6004769:
                purpleButton.setBackgroundResource(R.drawable.img_color_white);
                break;
            case -11093194:
                greenButton.setBackgroundResource(R.drawable.img_color_white);
                break;
            case -12408335:
                blueButton.setBackgroundResource(R.drawable.img_color_white);
                break;
            default:
                orangeButton.setBackgroundResource(R.drawable.img_color_white);
                break;
        }
    }

    /**
     * Replaces the selector with the color row and slides the line, copy, note and error buttons,
     * plus the baike button if it is visible, in from 4d to the left over 400 ms. Here d is one
     * color diameter plus its left margin. A listener on the line animator then reveals the colors
     * in turn: orange fades in first, and green, blue and purple slide in from d as the slide
     * passes 25, 50 and 75 percent.
     */
    final void playColorSelectAnimation() {
        colorSelector.setVisibility(View.GONE);
        colorLayout.setVisibility(View.VISIBLE);
        orangeButton.setVisibility(View.VISIBLE);
        greenButton.setVisibility(View.INVISIBLE);
        blueButton.setVisibility(View.INVISIBLE);
        purpleButton.setVisibility(View.INVISIBLE);
        setupScrollShadows();
        DecelerateInterpolator interpolator = new DecelerateInterpolator();
        float d = APP.getResources().getDimensionPixelSize(R.dimen.highlight_color_diameter) + APP.getResources().getDimensionPixelSize(R.dimen.highlight_color_margin_left);
        // A new flag array is created on each call and shared with the update listener, so each
        // color starts once per run.
        final boolean played[] = new boolean[]{false, false, false, false};
        final ObjectAnimator orangeAlphaAnim = ObjectAnimator.ofFloat(orangeButton, "alpha", 0.f, 1.f);
        orangeAlphaAnim.setInterpolator(interpolator);
        orangeAlphaAnim.setDuration(100);
        final ObjectAnimator greenAnim = ObjectAnimator.ofFloat(greenButton, "translationX", -d, 0);
        greenAnim.setInterpolator(interpolator);
        greenAnim.setDuration(100);
        final ObjectAnimator blueAnim = ObjectAnimator.ofFloat(blueButton, "translationX", -d, 0);
        blueAnim.setInterpolator(interpolator);
        blueAnim.setDuration(100);
        final ObjectAnimator purpleAnim = ObjectAnimator.ofFloat(purpleButton, "translationX", -d, 0);
        purpleAnim.setInterpolator(interpolator);
        purpleAnim.setDuration(100);
        // For example, d = 40 px gives a starting offset of -160 px for each menu button.
        ObjectAnimator k5Anim = ObjectAnimator.ofFloat(lineClearButton, "translationX", -d - d - d - d, 0);
        ObjectAnimator k6Anim = ObjectAnimator.ofFloat(copyButton, "translationX", -d - d - d - d, 0);
        ObjectAnimator k7Anim = ObjectAnimator.ofFloat(errorButton, "translationX", -d - d - d - d, 0);
        AnimatorSet colorSet = new AnimatorSet();
        colorSet.setDuration(ANIMATION_DURATION);
        colorSet.setInterpolator(interpolator);
        AnimatorSet.Builder b = colorSet.play(k5Anim).with(k6Anim).with(ObjectAnimator.ofFloat(noteButton, "translationX", -d - d - d - d, 0));
        if (baikeButton.getVisibility() == View.VISIBLE) {
            b.with(ObjectAnimator.ofFloat(baikeButton, "translationX", -d - d - d - d, 0));
        }
        b.with(k7Anim);

        // reveal the color buttons one after another while the menu items slide
        k5Anim.addUpdateListener(new ColorAnimatorUpdateListener(this,played, orangeAlphaAnim, greenAnim, blueAnim, purpleAnim));
        colorSet.start();
    }

    /**
     * The guide runs only while the guideHighlight preference is false. It is posted to the line
     * button, so it runs after build returns.
     */
    private void showGuideIfNeeded() {
        interactive = false;
        if (!SPHelperTemp.getInstance().getBoolean("guideHighlight", false)) {
            lineClearButton.post(new GuideRunnable(this));
        }
    }

    /**
     * Each call adds a new touch listener and posts a new shadow update. The update runs after the
     * current layout work, when the scroll extent is known.
     */
    private void setupScrollShadows() {
        iconScroll.setOnTouchListener(new IconScrollTouchListener(this));
        lineClearButton.post(new ScrollShadowUpdater(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches inside the menu are consumed only while interactive is true. All others go to
        // the base window.
        if (interactive && contains(ev.getX(), ev.getY())) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interactive) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
