/*
 * Builds a button that shows a text view, which can carry a compound drawable, and swaps it for a
 * progress spinner while an action runs. Attributes read at construction give either one fixed
 * look or separate selected and unselected looks, and the two-state mode is chosen only when no
 * plain text, plain drawable or themed plain drawable was given. Clicks go to an
 * OnButtonClickListener according to the current selection state. The caller is expected to call
 * start() and later success() or fail(), and success() flips the selection and redraws. Drawables,
 * backgrounds and text colours that came from theme attributes are resolved again from the current
 * theme by setTheme.
 */
package com.wellatro.customwidgets.button;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatro.common.R;
import com.wellatro.customwidgets.utils.ClickUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.util.ViewAttributeUtil;
import com.wellatro.nightmode.widget.YdFrameLayout;

/**
 * View for the widget progress button
 * Contains textview and progress.
 */
public class YdProgressButton extends YdFrameLayout {

    /**
     * Inflated from widget_progress_button and null until initWidget runs, so any method that
     * touches it needs initWidget first.
     */
    protected TextView mTextView;
    /**
     * Shown only between start() and success() or fail(). initWidget hides it and may resize it to
     * mProgressSize.
     */
    private ProgressBar mProgress;

    /**
     * Theme used to resolve the attr_ ids. Taken from the context in initTypedArray and replaced
     * by setTheme.
     */
    private Resources.Theme mTheme;

    // boolean to judge if it is in progressing state
    private boolean isInProgressing;

    // text choose to display in progress button
    private String mText;
    /**
     * Colour for the single-state look. It is also the colour initWidget applies first, before
     * setSelected redraws.
     */
    private int mTextColor;

    /**
     * Text and colour for the selected look in two-state mode. A null text leaves whatever text
     * the view already shows.
     */
    private String mSelectedText;
    private int mSelectedTextColor;

    /**
     * Unselected counterparts, used in two-state mode while mIsSelected is false.
     */
    private String mUnSelectedText;
    private int mUnSelectedTextColor;

    // drawable choose to display in textview
    private Drawable mDrawable;
    // background drawable
    private Drawable mBackground;

    // drawable choose to display in textview
    private Drawable mSelectedDrawable;
    // background drawable
    private Drawable mSelectedBackground;

    // drawable choose to display in textview
    private Drawable mUnSelectedDrawable;
    // background drawable
    private Drawable mUnSelectedBackground;

    // judge if it is selected: isSelected is true or false
    private boolean mIsSelected;

    // judge if drawable position
    private boolean mDrawableLeft;
    private boolean mDrawableRight;
    private boolean mDrawableTop;
    private boolean mDrawableBottom;

    // click listener;
    private OnButtonClickListener onButtonClickListener;

    // text size
    private int mTextSize;

    // padding between text and its compound drawable
    private int mDrawablePadding;
    /**
     * Edge length in pixels of the square progress bar. initWidget skips resizing when it is 0.
     */
    private int mProgressSize;

    // allow to display two text and others
    private boolean allowChange;

    public YdProgressButton(@NonNull Context context) {
        super(context);

        // Inflating into this attaches the layout's text view and progress bar, which initWidget
        // later finds by id.
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.widget_progress_button, this);

        // Built in code: the attribute defaults are read as for an empty tag, and the widget is
        // wired here, as no inflation calls onFinishInflate.
        TypedArray mTypedArray = context.obtainStyledAttributes(null, R.styleable.YdProgressButton, 0, 0);
        initTypedArray(mTypedArray, null);
        mTypedArray.recycle();
        initWidget();
    }

    public YdProgressButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.widget_progress_button, this);

        // Both defStyleAttr and defStyleRes are 0 here, so no default style applies and values
        // come from the tag or the defaults passed in initTypedArray.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.YdProgressButton, 0, 0);
        initTypedArray(mTypedArray, attrs);
        // The array is recycled right after initTypedArray, so that method must read everything it
        // needs before returning.
        mTypedArray.recycle();
    }

    public YdProgressButton(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.widget_progress_button, this);

        // Unlike the two-argument form, this passes defStyleAttr, so a theme style can supply
        // values the tag omits.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.YdProgressButton, defStyleAttr, 0);
        initTypedArray(mTypedArray, attrs);
        mTypedArray.recycle();
    }

    /**
     * Theme attribute ids for setNightElement. -1 means none was recorded, and the stored Drawable
     * or colour is used instead. These initialisers run before the constructor body, and
     * initTypedArray then overwrites each one.
     */
    private int attr_selectedDrawable = -1;
    private int attr_unSelectedDrawable = -1;
    private int attr_drawable = -1;

    private int attr_selectedBackground = -1;
    private int attr_unSelectedBackground = -1;
    private int attr_background = -1;

    private int attr_textColor = -1;
    private int attr_selectedTextColor = -1;
    private int attr_unSelectedTextColor = -1;
    /**
     * 读取每个属性并设置默认值，同时记录夜间模式用到的主题属性
     * @param mTypedArray
     * @param attrs
     */
    private void initTypedArray(TypedArray mTypedArray, @Nullable AttributeSet attrs) {
        // Missing drawable and string attributes come back null. A null text later makes
        // setElement keep the current text.
        mSelectedDrawable = mTypedArray.getDrawable(R.styleable.YdProgressButton_selectedDrawable);
        mUnSelectedDrawable = mTypedArray.getDrawable(R.styleable.YdProgressButton_unSelectedDrawable);
        mDrawable = mTypedArray.getDrawable(R.styleable.YdProgressButton_drawable);

        mSelectedText = mTypedArray.getString(R.styleable.YdProgressButton_selectedText);
        mUnSelectedText = mTypedArray.getString(R.styleable.YdProgressButton_unSelectedText);
        mText = mTypedArray.getString(R.styleable.YdProgressButton_texts);

        mSelectedBackground = mTypedArray.getDrawable(R.styleable.YdProgressButton_selectedBackground);
        mUnSelectedBackground = mTypedArray.getDrawable(R.styleable.YdProgressButton_unSelectedBackground);
        mBackground = mTypedArray.getDrawable(R.styleable.YdProgressButton_background);

        mIsSelected = mTypedArray.getBoolean(R.styleable.YdProgressButton_isSelected, false);

        mDrawableLeft = mTypedArray.getBoolean(R.styleable.YdProgressButton_drawableLeft, false);
        mDrawableRight = mTypedArray.getBoolean(R.styleable.YdProgressButton_drawableRight, false);
        mDrawableTop = mTypedArray.getBoolean(R.styleable.YdProgressButton_drawableTop, false);
        mDrawableBottom = mTypedArray.getBoolean(R.styleable.YdProgressButton_drawableBottom, false);

        // Absent colours default to black.
        mTextColor = mTypedArray.getColor(R.styleable.YdProgressButton_textColor, Color.BLACK);
        mSelectedTextColor = mTypedArray.getColor(R.styleable.YdProgressButton_selectedTextColor, Color.BLACK);
        mUnSelectedTextColor = mTypedArray.getColor(R.styleable.YdProgressButton_unSelectedTextColor, Color.BLACK);

        // The default 16 is raw pixels, not sp, because getDimensionPixelSize returns its default
        // unchanged. initWidget applies it with COMPLEX_UNIT_PX.
        mTextSize = mTypedArray.getDimensionPixelSize(R.styleable.YdProgressButton_textSize, 16);

        // Defaults are 20dp converted to pixels for the progress bar and 3 raw pixels for the
        // drawable padding.
        mProgressSize = mTypedArray.getDimensionPixelOffset(R.styleable.YdProgressButton_progressSize, DensityUtil.dp2px(20));
        mDrawablePadding = mTypedArray.getDimensionPixelOffset(R.styleable.YdProgressButton_drawablePadding, 3);

        // Each lookup passes the attribute id at that styleable index and keeps what
        // ViewAttributeUtil returns. setNightElement treats any value other than -1 as a theme
        // attribute to resolve.
        attr_selectedBackground = ViewAttributeUtil.getAttributeValue(getContext(), attrs, R.styleable.YdProgressButton[R.styleable.YdProgressButton_selectedBackground]);
        attr_unSelectedBackground = ViewAttributeUtil.getAttributeValue(getContext(), attrs, R.styleable.YdProgressButton[R.styleable.YdProgressButton_unSelectedBackground]);
        attr_background = ViewAttributeUtil.getAttributeValue(getContext(), attrs, R.styleable.YdProgressButton[R.styleable.YdProgressButton_background]);

        attr_selectedDrawable = ViewAttributeUtil.getAttributeValue(getContext(), attrs, R.styleable.YdProgressButton[R.styleable.YdProgressButton_selectedDrawable]);
        attr_unSelectedDrawable = ViewAttributeUtil.getAttributeValue(getContext(), attrs, R.styleable.YdProgressButton[R.styleable.YdProgressButton_unSelectedDrawable]);
        attr_drawable = ViewAttributeUtil.getAttributeValue(getContext(), attrs, R.styleable.YdProgressButton[R.styleable.YdProgressButton_drawable]);

        attr_textColor = ViewAttributeUtil.getAttributeValue(getContext(), attrs, R.styleable.YdProgressButton[R.styleable.YdProgressButton_textColor]);
        attr_selectedTextColor = ViewAttributeUtil.getAttributeValue(getContext(), attrs, R.styleable.YdProgressButton[R.styleable.YdProgressButton_selectedTextColor]);
        attr_unSelectedTextColor = ViewAttributeUtil.getAttributeValue(getContext(), attrs, R.styleable.YdProgressButton[R.styleable.YdProgressButton_unSelectedTextColor]);

        // Two-state mode needs no plain text, no plain drawable and no themed plain drawable.
        // Example: a tag with only selectedText and unSelectedText gives true. Adding texts gives
        // false, and the button then keeps one look in both states. This is computed only here, so
        // later setText calls do not change the mode.
        allowChange = (mText == null && mDrawable == null) && (attr_drawable == -1);
        isInProgressing = false;

        // Captured once here; setTheme replaces it.
        mTheme = getContext().getTheme();
    }

    @Override
    protected void onFinishInflate() {
        // onFinishInflate is called when this view is inflated from XML; a button built with only
        // a context is wired in its constructor instead.
        super.onFinishInflate();
        initWidget();
    }

    /**
     * Judge if you are clicking in progressing state
     * You can't click in this state
     * @return true : yes
     */
    public boolean isInProgressing() {
        return isInProgressing;
    }

    /**
     * initialize the Widget
     * Like textview and progress
     */
    private void initWidget() {
        // Both ids must exist in widget_progress_button, because the next lines use the views
        // without a null check.
        mTextView = findViewById(R.id.textView);
        mProgress = findViewById(R.id.progress);

        // A size of 0 leaves the layout's own progress size. The value is already in pixels; with
        // the attribute absent the size is dp2px(20).
        if (mProgressSize != 0) {
            // The cast requires the progress bar's parent to be a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mProgress.getLayoutParams();
            layoutParams.width = mProgressSize;
            layoutParams.height = mProgressSize;
            mProgress.setLayoutParams(layoutParams);
        }
        // Hidden until start(). INVISIBLE rather than GONE keeps its space in the layout.
        mProgress.setVisibility(INVISIBLE);
        mTextView.setTextColor(mTextColor);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        // Goes through the overridden setSelected, which applies the text, drawable, background
        // and colour for the starting state and also sets the View's selected flag.
        setSelected(mIsSelected);

        // The guards run in order: no listener, busy, then too-quick repeat. Only after all three
        // pass does the current state pick the callback.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // judge if it has registered listener
                if (onButtonClickListener == null) {
                    return;
                }

                // can't click while in progress
                if (isInProgressing) {
                    return;
                }
                // can't click fast;
                if ((ClickUtil.isFastClick(500))) {
                    return;
                }

                // click listener
                if (mIsSelected) {
                    onButtonClickListener.onClickInSelectedState(YdProgressButton.this);
                } else {
                    onButtonClickListener.onClickInUnSelectedState(YdProgressButton.this);
                }
            }
        });
    }

    @Override
    public void setSelected(boolean isSelected) {
        // The field is set before updateElement because the redraw reads it to choose the look.
        // super.setSelected then updates the View's flag, which isSelected() and the per-state
        // setters below check.
        this.mIsSelected = isSelected;
        updateElement();
        super.setSelected(isSelected);

    }

    /**
     * return state
     * true: selected
     */
    public boolean getSelectedState() {
        // Reads mIsSelected, the value success() toggles, rather than the View's isSelected().
        return mIsSelected;
    }

    /**
     * start to call this method
     * in order to judge if it is in progresssing
     */
    public void start() {
        // INVISIBLE rather than GONE, so the button keeps its size while the spinner shows.
        mTextView.setVisibility(INVISIBLE);
        mProgress.setVisibility(VISIBLE);
        // Once this flag is set, the click listener ignores clicks until success() or fail()
        // clears it.
        isInProgressing = true;
    }

    /**
     * success to call this methed
     * update all elements
     */
    public void success() {
        mTextView.setVisibility(VISIBLE);
        mProgress.setVisibility(INVISIBLE);
        // Flips the state and redraws. Example: an unselected two-state button with selectedText
        // set shows that text after success, and its next click goes to onClickInSelectedState.
        mIsSelected = !mIsSelected;
        updateElement();

        isInProgressing = false;
    }

    /**
     * fail to call this method
     */
    public void fail() {
        // Restores the text without touching the selection, so the look from before start()
        // returns.
        mTextView.setVisibility(VISIBLE);
        mProgress.setVisibility(INVISIBLE);

        isInProgressing = false;
    }

    /**
     * update elements
     */
    private void updateElement(){
        if(allowChange) {
            if(mIsSelected){
                setSelectedElement();
            } else{
                setUnSelectedElement();
            }
        } else {
            setSingleStateElement();
        }
    }

    /**
     * set ui as selected
     */
    private void setSelectedElement(){
        setElement(mSelectedText, mSelectedTextColor, mSelectedDrawable, mSelectedBackground);
    }

    /**
     * set ui as unselected
     */
    private void setUnSelectedElement(){
        setElement(mUnSelectedText, mUnSelectedTextColor, mUnSelectedDrawable, mUnSelectedBackground);
    }

    /**
     * set ui as default
     */
    private void setSingleStateElement(){
        setElement(mText, mTextColor,mDrawable, mBackground);
    }

    /**
     * set elements of textview and layout
     * @param text
     * @param TextColor
     * @param drawable
     * @param background
     */
    private void setElement(String text, int TextColor, Drawable drawable, Drawable background) {
        // A null text leaves the view's current text, so a missing unSelectedText keeps whatever
        // was shown before.
        if (text != null) {
            mTextView.setText(text);
        }

        mTextView.setCompoundDrawablePadding(mDrawablePadding);
        // The drawable, colour and background for the state are applied here. setNightElement
        // picks them from the fields by mode and mIsSelected, and resolves theme attributes where
        // they were recorded.
        setNightElement(mTheme);
    }


    /**
     * set left, right, top and bottom for drawable
     * @param drawable
     */
    private void setTextViewDrawable(Drawable drawable) {
        // Only the first true flag in the order left, right, top, bottom is used, and that call
        // clears the other three sides. With no flag true nothing is set, and any earlier drawable
        // stays. Example: drawableLeft and drawableTop both true put the drawable on the left
        // only.
        if (mDrawableLeft) {
            mTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else if (mDrawableRight) {
            mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else if (mDrawableTop) {
            mTextView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else if (mDrawableBottom) {
            mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);

        }
    }

    /**
     * set text color for mTextView
     * @param TextColor
     */
    private void setTextViewColor(int TextColor){
        mTextView.setTextColor(TextColor);
    }

    /**
     * set any textsize
     * @param unit
     * @param size
     */
    public void setTextSize(int unit, float size) {
        // The unit is passed through, unlike the constructor path, which always uses pixels. The
        // value is not stored, so mTextSize keeps the attribute size.
        mTextView.setTextSize(unit, size);
    }

    public void setOnButtonClickListener(OnButtonClickListener mOnButtonClickListener) {
        this.onButtonClickListener = mOnButtonClickListener;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The fields are saved in a Bundle that wraps the parent's state under superState, and
        // onRestoreInstanceState reads the same keys.
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("superState", super.onSaveInstanceState());
        mBundle.putString("selectedText", mSelectedText);
        mBundle.putString("unSelectedText", mUnSelectedText);
        mBundle.putBoolean("mIsSelected", mIsSelected);
        mBundle.putString("text", mText);
        return mBundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state that is not a Bundle goes to the parent unchanged.
        if(state instanceof Bundle) {
            Bundle mBundle = (Bundle) state;

            this.mSelectedText = mBundle.getString("selectedText");
            this.mUnSelectedText = mBundle.getString("unSelectedText");
            this.mText = mBundle.getString("text");
            // Missing keys give null strings and false.
            this.mIsSelected = mBundle.getBoolean("mIsSelected");

            // The parent's own state is unwrapped before super receives it.
            state = mBundle.getParcelable("superState");
        }

        super.onRestoreInstanceState(state);
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        super.setTheme(theme);
        // Storing the theme makes later redraws from setElement resolve against it too. The
        // current state's themed values are then resolved again right away.
        this.mTheme = theme;
        setNightElement(mTheme);
    }

    /**
     * Runs on every redraw from setElement and from setTheme. For the current mode and state, each
     * of drawable, background and text colour comes from the theme when its attr_ id is not -1,
     * and otherwise from the stored field. Example: in two-state mode, while selected, with
     * attr_selectedBackground set and attr_selectedTextColor at -1, the background is resolved
     * from the theme and the text colour is mSelectedTextColor.
     */
    private void setNightElement(Resources.Theme theme){
        if(allowChange) {
            if (mIsSelected) {
                if(attr_selectedDrawable != -1) {
                    setNightTextViewDrawable(theme, attr_selectedDrawable);
                } else {
                    setTextViewDrawable(mSelectedDrawable);
                }
                if(attr_selectedBackground != -1) {
                    setNightBackground(theme, attr_selectedBackground);
                } else {
                    setBackgroundDrawable(mSelectedBackground);
                }
                if(attr_selectedTextColor != -1) {
                    setNightTextColor(theme, attr_selectedTextColor);
                } else {
                    setTextViewColor(mSelectedTextColor);
                }
            }else {
                if(attr_unSelectedDrawable != -1) {
                    setNightTextViewDrawable(theme, attr_unSelectedDrawable);
                } else {
                    setTextViewDrawable(mUnSelectedDrawable);
                }
                if(attr_unSelectedBackground != -1) {
                    setNightBackground(theme, attr_unSelectedBackground);
                } else {
                    setBackgroundDrawable(mUnSelectedBackground);
                }
                if(attr_unSelectedTextColor != -1) {
                    setNightTextColor(theme, attr_unSelectedTextColor);
                } else {
                    setTextViewColor(mUnSelectedTextColor);
                }
            }
        } else {
            if(attr_drawable != -1) {
                setNightTextViewDrawable(theme, attr_drawable);
            } else {
                setTextViewDrawable(mDrawable);
            }
            if(attr_background != -1) {
                setNightBackground(theme, attr_background);
            } else {
                setBackgroundDrawable(mBackground);
            }
            if(attr_textColor != -1) {
                setNightTextColor(theme, attr_textColor);
            } else {
                setTextViewColor(mTextColor);
            }
        }
    }

    private void setNightTextViewDrawable(Resources.Theme theme, int resId){
        // A null theme leaves the current drawable in place.
        if (theme == null) {
            return;
        }
        // Resolves the single attribute against the theme, so index 0 is that attribute. The array
        // is recycled once the value is read.
        TypedArray typedArray = theme.obtainStyledAttributes(new int[]{resId});
        Drawable drawable = typedArray.getDrawable(0);
        setTextViewDrawable(drawable);

        typedArray.recycle();
    }

    private void setNightBackground(Resources.Theme theme, int resId){
        // A null theme leaves the current background in place.
        if (theme == null) {
            return;
        }
        TypedArray typedArray = theme.obtainStyledAttributes(new int[]{resId});
        Drawable drawable = typedArray.getDrawable(0);
        setBackgroundDrawable(drawable);

        typedArray.recycle();
    }

    private void setNightTextColor(Resources.Theme theme, int resId){
        // A null theme leaves the current text colour in place.
        if (theme == null) {
            return;
        }
        TypedArray typedArray = theme.obtainStyledAttributes(new int[]{resId});
        // Falls back to black when the theme does not resolve the attribute to a colour.
        int textColor = typedArray.getColor(0, Color.BLACK);
        mTextView.setTextColor(textColor);

        typedArray.recycle();
    }

    /**
     * set selected background again
     * @param selectedBackground
     */
    public void setSelectedBackground(Drawable selectedBackground) {
        // Applied at once only when the View's selected flag is set, and otherwise it waits for
        // the next redraw. It goes through this class's setBackground, so mBackground, the
        // single-state background, becomes the same drawable.
        this.mSelectedBackground = selectedBackground;
        if(isSelected()) {
            setBackground(mSelectedBackground);
        }
    }

    /**
     * set unselected background again
     * @param unSelectedBackground
     */
    public void setUnSelectedBackground(Drawable unSelectedBackground) {
        // As in setSelectedBackground, applying it through setBackground also overwrites
        // mBackground.
        this.mUnSelectedBackground = unSelectedBackground;
        if(!isSelected()) {
            setBackground(mUnSelectedBackground);
        }
    }

    /**
     * set background again
     * @param background
     */
    @Override
    public void setBackground(Drawable background) {
        // Storing it here makes a later single-state redraw reuse it instead of the attribute
        // drawable. A recorded attr_background still takes precedence in setNightElement.
        this.mBackground = background;
        super.setBackground(background);
    }

    /**
     * set selected text again
     * @param selectedText
     */
    public void setSelectedText(String selectedText) {
        // Shown at once only if the View's selected flag is set. In single-state mode the next
        // redraw uses mText, not this.
        this.mSelectedText = selectedText;
        if(isSelected()){
            mTextView.setText(mSelectedText);
        }
    }

    /**
     * set unselected text again
     * @param unSelectedText
     */
    public void setUnSelectedText(String unSelectedText) {
        // Shown at once only while the View's selected flag is clear.
        this.mUnSelectedText = unSelectedText;
        if(!isSelected()){
            mTextView.setText(mUnSelectedText);
        }
    }


    public void setText(String text) {
        // Shown at once in either mode. In two-state mode the next redraw replaces it with the
        // state's text, unless that text is null.
        this.mText = text;
        mTextView.setText(mText);
    }

    public void setTextColor(int textColor) {
        // In two-state mode the next redraw or setTheme replaces it with the state's colour. A
        // recorded attr_textColor also overrides it in single-state mode.
        this.mTextColor = textColor;
        mTextView.setTextColor(mTextColor);
    }

    /**
     * set selected text color
     * @param selectedTextColor
     */
    public void setSelectedTextColor(int selectedTextColor) {
        // Applied now only when the View's selected flag is set. In single-state mode a later
        // redraw uses mTextColor instead.
        this.mSelectedTextColor = selectedTextColor;
        if(isSelected()){
            mTextView.setTextColor(mSelectedTextColor);
        }

    }

    /**
     * set unselected text color
     * @param unSelectedTextColor
     */
    public void setUnSelectedTextColor(int unSelectedTextColor) {
        // Applied now only while the View's selected flag is clear.
        this.mUnSelectedTextColor = unSelectedTextColor;
        if(!isSelected()){
            mTextView.setTextColor(mUnSelectedTextColor);
        }
    }

    /**
     * Interface for button click
     */
    public interface OnButtonClickListener{
        /**
         * on selected state, you can click
         * @param view
         */
        void onClickInSelectedState(View view);

        /**
         * on unselected state, you can click
         * @param view
         */
        void onClickInUnSelectedState(View view);
    }
}
