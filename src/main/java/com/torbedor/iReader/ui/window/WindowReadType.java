/*
 * Builds the reading-mode menu, with entries for auto paging, screen orientation, full-screen
 * paging, more settings, and four page-turn effect choices. Each menu entry carries a string tag,
 * and each effect choice carries an integer tag parsed from a string resource. These tags let one
 * shared listener per group tell the clicks apart. The listeners are read from fields when
 * buildView runs, so their setters must be called before build. setPageItemSelector maps a
 * page-turn value to one of the effect views. It clears all four, dims the effects that are not
 * available, and marks the chosen one as selected with an accessibility description.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Book.BookModel;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;

public class WindowReadType extends WindowBase {
    View.OnClickListener itemClickListener;
    private View.OnClickListener readTypeClickListener;

    private View adjustScreenView;
    private ImageView adjustScreenIcon;
    private TextView adjustScreenText;
    /**
     * Stored by setAdjustScreenStatus and used there to pick the accessibility description.
     */
    private boolean isHorizontalScreen = true; // 默认为横屏显示
    private ImageView fullScreenFlipIcon;
    private TextView pageEffectFullView;
    private TextView pageEffectPageView;
    private TextView pageEffectScrollView;
    private TextView pageEffectNullView;
    /**
     * Null when one of the layout-style constructors is used; the scroll effect is then never
     * treated as blocked.
     */
    private BookModel bookSettings;
    View settingView;

    public WindowReadType(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WindowReadType(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowReadType(Context context, BookModel settings) {
        super(context);
        bookSettings = settings;
    }

    @Override
    public void build(int iBtnBarHeight) {
        super.build(iBtnBarHeight);
        enableAnimation();
        // Inflated without a parent, then attached through addButtom.
        ViewGroup viewGroup = (ViewGroup) mInflater.inflate(R.layout.pop_read_type, null);
        buildView(viewGroup);
        addButtom(viewGroup);
    }

    public void buildView(ViewGroup viewGroup) {
        View mAutoLayout = viewGroup.findViewById(R.id.auto_read_ll);
        mAutoLayout.setTag("AUTO");
        adjustScreenView = viewGroup.findViewById(R.id.adjust_screen_ll);
        adjustScreenView.setTag("SCREEN");
        View fullScreenFlip = viewGroup.findViewById(R.id.full_screen_flip_ll);
        fullScreenFlip.setTag("FULL_SCREEN_FLIP");
        settingView = viewGroup.findViewById(R.id.menu_setting_tv);
        settingView.setTag("SETTING");
        adjustScreenIcon = (ImageView) viewGroup.findViewById(R.id.adjust_screen_iv);
        adjustScreenText = (TextView) viewGroup.findViewById(R.id.adjust_screen_tv);
        fullScreenFlipIcon = (ImageView) viewGroup.findViewById(R.id.full_screen_flip_iv);

        ImageView autoIcon = (ImageView) viewGroup.findViewById(R.id.menu_auto_read);

        String fullScreenPagingDesc;
        // The icon and description follow the stored full-screen paging setting at build time;
        // later changes go through setFullScreenNextPage.
        if (ConfigMgr.getInstance().getReadConfig().mEnableFullScreenNextPage) {
            fullScreenFlipIcon.setImageResource(R.drawable.menu_fullscreen_flip_y);
            fullScreenPagingDesc = "full_screen_paging/on";
        } else {
            fullScreenFlipIcon.setImageResource(R.drawable.menu_fullscreen_flip);
            fullScreenPagingDesc = "full_screen_paging/off";
        }
        Util.setContentDesc(fullScreenFlip, fullScreenPagingDesc);
        Util.setContentDesc(mAutoLayout, "auto_paging");
        Util.setContentDesc(settingView, "more_settings_button");

        // 切换图片
        autoIcon.setImageResource(R.drawable.menu_aoto_read_icon);
        // 添加点击监听
        mAutoLayout.setOnClickListener(itemClickListener);
        adjustScreenView.setOnClickListener(itemClickListener);
        fullScreenFlip.setOnClickListener(itemClickListener);
        settingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks the settings entry for 300 ms after a tap, so a quick double tap does not
                // open settings twice.
                settingView.setClickable(false);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        settingView.setClickable(true);
                    }
                }, 300);
                // Passes the tap on to the shared listener, which sees the "SETTING" tag.
                itemClickListener.onClick(v);
            }
        });
        // pageturn effect setting
        pageEffectPageView = viewGroup.findViewById(R.id.pageturn_effect_page_id);
        pageEffectFullView = viewGroup.findViewById(R.id.pageturn_effect_full_id);
        pageEffectScrollView = (TextView) viewGroup.findViewById(R.id.pageturn_effect_scroll_id);
        pageEffectNullView = (TextView) viewGroup.findViewById(R.id.pageturn_effect_null_id);
        // Each effect view is tagged with its numeric value, so readTypeClickListener can read the
        // chosen effect from the view's tag.
        pageEffectPageView.setTag(Integer.parseInt(APP.getString(R.string.pageturn_effect_page_value)));
        pageEffectFullView.setTag(Integer.parseInt(APP.getString(R.string.pageturn_effect_full_value)));
        pageEffectScrollView.setTag(Integer.parseInt(APP.getString(R.string.pageturn_effect_scroll_value)));
        pageEffectNullView.setTag(Integer.parseInt(APP.getString(R.string.pageturn_effect_null_value)));

        // 添加点击监听
        pageEffectPageView.setOnClickListener(readTypeClickListener);
        pageEffectFullView.setOnClickListener(readTypeClickListener);
        pageEffectScrollView.setOnClickListener(readTypeClickListener);
        pageEffectNullView.setOnClickListener(readTypeClickListener);
    }

    /**
     * Before build the views are null, so only the flag is stored.
     */
    public void setAdjustScreenStatus(boolean isHorizontalScreen, int resId, String text) {
        this.isHorizontalScreen = isHorizontalScreen;
        if (adjustScreenIcon != null && adjustScreenText != null) {
            adjustScreenIcon.setImageResource(resId);
            adjustScreenText.setText(text);
            Util.setContentDesc(adjustScreenView, isHorizontalScreen ? "horizontal_screen_button" : "vertical_screen_button");
        }
    }

    /**
     * pageturn is compared with the same resource values used as the view tags.
     */
    public void setPageItemSelector(int pageturn) {
        View view;
        boolean isTwoPage = ConfigMgr.getInstance().getReadConfig().mEnableTwoPage;
        boolean isLandscape = false;
        Configuration config = getResources().getConfiguration();
        if (config != null) {
            isLandscape = (config.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }

        // In landscape with two-page mode on, the page effect is forced whatever value is passed,
        // because the other effects are dimmed then.
        if (isLandscape && isTwoPage) {
            view = pageEffectPageView;
        } else {
            if (pageturn == Integer.parseInt(APP.getString(R.string.pageturn_effect_page_value))) {
                view = pageEffectPageView;
            } else if (pageturn == Integer.parseInt(APP.getString(R.string.pageturn_effect_full_value))) {
                view = pageEffectFullView;
            } else if (pageturn == Integer.parseInt(APP.getString(R.string.pageturn_effect_scroll_value))) {
                // A scroll request falls back to the page effect when the book blocks scroll mode
                // or does not support it.
                if (bookSettings != null && (bookSettings.isScrollModeBlocked() || bookSettings.isScrollModeUnsupported())) {
                    view = pageEffectPageView;
                } else {
                    view = pageEffectScrollView;
                }
            } else if (pageturn == Integer.parseInt(APP.getString(R.string.pageturn_effect_null_value))) {
                view = pageEffectNullView;
            } else {
                // An unknown value leaves the current selection and dimming as they are.
                return;
            }
        }
        setPageItemSelector(view);
    }

    /**
     * Every call first resets all four views to unselected, gray and "off", so exactly one is
     * selected afterwards, or none if view is null or not a TextView.
     */
    public void setPageItemSelector(View view) {
        // pageturn effect setting
        pageEffectPageView.setSelected(false);
        pageEffectPageView.setTextColor(Color.parseColor("#999999"));
        Util.setContentDesc(pageEffectPageView, "paging_effect_real/off");
        pageEffectFullView.setSelected(false);
        pageEffectFullView.setTextColor(Color.parseColor("#999999"));
        Util.setContentDesc(pageEffectFullView, "paging_effect_override/off");
        pageEffectScrollView.setSelected(false);
        pageEffectScrollView.setTextColor(Color.parseColor("#999999"));
        Util.setContentDesc(pageEffectScrollView, "paging_effect_slide/off");
        pageEffectNullView.setSelected(false);
        pageEffectNullView.setTextColor(Color.parseColor("#999999"));
        Util.setContentDesc(pageEffectNullView, "paging_effect_none/off");

        boolean isTwoPage = ConfigMgr.getInstance().getReadConfig().mEnableTwoPage;
        boolean isLandscape = false;
        Configuration config = getResources().getConfiguration();
        if (config != null) {
            isLandscape = (config.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }

        // Dims the effects that cannot be used to 0.4 alpha; the page effect is never dimmed.
        if (isLandscape && isTwoPage) {
            pageEffectFullView.setAlpha(0.4f);
            pageEffectScrollView.setAlpha(0.4f);
            pageEffectNullView.setAlpha(0.4f);
        } else {
            pageEffectFullView.setAlpha(1f);
            pageEffectScrollView.setAlpha(1f);
            pageEffectNullView.setAlpha(1f);

            // Re-dims scroll after the reset above when the book rules it out, matching the
            // fallback in the int overload.
            if(bookSettings != null && (bookSettings.isScrollModeBlocked() || bookSettings.isScrollModeUnsupported())) {
                pageEffectScrollView.setAlpha(0.4f);
            } else {
                pageEffectScrollView.setAlpha(1f);
            }
        }
        if(view != null && view instanceof  TextView) {
            ((TextView) view).setSelected(true);
            setPageEffectDesc(view);
        }
    }

    /**
     * Replaces the "off" description set above for the chosen view; any other view is left alone.
     */
    private void setPageEffectDesc(View view) {
        String desc = null;
        if (view == pageEffectPageView) {
            desc = "paging_effect_real/on";
        } else if (view == pageEffectFullView) {
            desc = "paging_effect_override/on";
        } else if (view == pageEffectScrollView) {
            desc = "paging_effect_slide/on";
        } else if (view == pageEffectNullView) {
            desc = "paging_effect_none/on";
        } else return;
        Util.setContentDesc(view, desc);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnReadTypeClickListener(View.OnClickListener readTypeClickListener) {
        this.readTypeClickListener = readTypeClickListener;
    }

    /**
     * Needs build to have run first, since the icon view is looked up in buildView.
     */
    public void setFullScreenNextPage(int resId) {
        fullScreenFlipIcon.setImageResource(resId);
    }
}
