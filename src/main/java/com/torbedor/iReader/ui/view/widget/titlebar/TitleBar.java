package com.torbedor.iReader.ui.view.widget.titlebar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.tools.Util;

/**
 * The reader's title bar: a navigation icon at the left, the title, then the menus added with
 * addMenu in order. setImmersive(true) moves the content below the status bar, for screens drawn
 * under a translucent one.
 */
public class TitleBar extends LinearLayout {

    private ImageView mNavigationView;
    private TextView mTitleView;
    private boolean mImmersive;
    private int mBasePaddingTop;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mBasePaddingTop = getPaddingTop();

        mNavigationView = new ImageView(context);
        int pad = Util.dipToPixel(context, Menu.DEFAULT_PADDING);
        mNavigationView.setPadding(pad, 0, pad, 0);
        mNavigationView.setVisibility(GONE);
        addView(mNavigationView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mTitleView = new TextView(context);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setTextColor(getResources().getColor(R.color.color_common_text_primary));
        mTitleView.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams titleParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        titleParams.leftMargin = pad;
        addView(mTitleView, titleParams);
    }

    public void setNavigationIcon(int resId) {
        mNavigationView.setImageResource(resId);
        mNavigationView.setVisibility(VISIBLE);
    }

    public void setNavigationIconDefault() {
        setNavigationIcon(R.drawable.titlebar_navi_back_icon);
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        mNavigationView.setOnClickListener(listener);
    }

    public void setTitle(int resId) {
        mTitleView.setText(resId);
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    /** Size in sp. */
    public void setTitleSize(float size) {
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /** Adds the menu's view at the right end, with the menu's margins. */
    public void addMenu(Menu menu) {
        if (menu == null) {
            return;
        }
        menu.setContextRef(getContext());
        View view = menu.getMenuView();
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.leftMargin = menu.getLeftMargin();
        params.rightMargin = menu.getRightMargin();
        params.topMargin = menu.getTopMargin();
        params.bottomMargin = menu.getBottomMargin();
        addView(view, params);
        Menu.resetMenuRightMargin(view);
    }

    /** True: the bar is drawn under a translucent status bar, so its content moves below it. */
    public void setImmersive(boolean immersive) {
        if (mImmersive == immersive) {
            return;
        }
        mImmersive = immersive;
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBar = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        setPadding(getPaddingLeft(), mBasePaddingTop + (immersive ? statusBar : 0), getPaddingRight(), getPaddingBottom());
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += immersive ? statusBar : -statusBar;
            setLayoutParams(lp);
        }
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, float weight) {
            super(width, height, weight);
        }
    }
}
