/*
 * Builds one tappable cell of the theme list card, which shows a theme's display name, an optional
 * hot icon, and opens that theme's screen on tap. setData stores the bean and fills the views. A
 * global-layout listener tracks the root's width, and setThemeNameMaxLine, called from both paths,
 * caps the name's width so it leaves room for the margin, padding and icon. onClick builds a
 * Channel from the stored bean, so setData must have run before the first tap.
 */
package com.wellatro.news.ui.newslist.cardWidgets.theme;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.data.ThemeItemListCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.ThemeDiffContentActionHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.thor.util.TextUtils;

public class ThemeItemListCardItemView extends RelativeLayout implements View.OnClickListener {

    private TextView themeName;
    private YdNetworkImageView hotFlag;
    private ThemeItemListCard.ThemeItemListBean themeItemListBean;
    /**
     * These three dp sizes are converted to pixels once per view and subtracted from the root
     * width in setThemeNameMaxLine.
     */
    private final int marginLeft = DensityUtil.dp2px(15);
    private final int paddingRight = DensityUtil.dp2px(9);
    private final int hotFlagWidthAddMarginLeft = DensityUtil.dp2px(23);
    /**
     * Written only by the layout listener and read by setThemeNameMaxLine.
     */
    private int rootWidth;

    private ThemeDiffContentActionHelper mActionHelper;

    public ThemeItemListCardItemView(Context context) {
        super(context);
        init(context);
    }

    public ThemeItemListCardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ThemeItemListCardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.card_theme_item_list_item, this);
        initWidgets();
    }

    private void initWidgets() {
        themeName = (TextView) findViewById(R.id.themeName);
        hotFlag = (YdNetworkImageView) findViewById(R.id.hotFlag);
        setOnClickListener(this);
        mActionHelper = new ThemeDiffContentActionHelper();
        final ViewGroup root = (ViewGroup) findViewById(R.id.root);
        // The listener is never removed, so it runs on every layout pass; the name is measured
        // again only when the root width changed (setMaxWidth lays the view out again, which
        // would run this listener once more every frame). Before the first layout rootWidth is 0.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (rootWidth != root.getWidth()) {
                    rootWidth = root.getWidth();
                    setThemeNameMaxLine();
                }
            }
        });
    }

    public void setData(@NonNull ThemeItemListCard.ThemeItemListBean bean) {
        themeItemListBean = bean;
        themeName.setText(this.themeItemListBean.themeShowName);
        if (themeItemListBean.showHotIcon) {
            hotFlag.setVisibility(VISIBLE);
            // With an empty hotIcon the flag stays visible and no new image is loaded into it.
            if (!TextUtils.isEmpty(themeItemListBean.hotIcon)) {
                hotFlag.setImageUrl(themeItemListBean.hotIcon, 0, false);
            }
        } else {
            hotFlag.setVisibility(GONE);
        }
        // Recomputed here as well, because the icon's visibility may just have changed and that
        // changes the width left for the name.
        setThemeNameMaxLine();
    }

    /**
     * 影响布局 需要动态调整
     */
    private void setThemeNameMaxLine() {
        //总宽度如果为0，就按照未设置width处理
        int newMaxWidth = rootWidth == 0 ? 0 : (rootWidth - marginLeft - paddingRight - (hotFlag.getVisibility()
                == VISIBLE ? hotFlagWidthAddMarginLeft : 0));
        // Example: with rootWidth 300 and the three sizes coming to 45, 27 and 69 px with the icon
        // visible, the cap is 300 - 45 - 27 - 69 = 159. A result of zero or less, including an
        // unmeasured root, lifts the cap with Integer.MAX_VALUE.
        if (newMaxWidth > 0) {
            themeName.setMaxWidth(newMaxWidth);
        } else {
            themeName.setMaxWidth(Integer.MAX_VALUE);
        }
    }

    @Override
    public void onClick(View v) {
        Channel themeChannel = new Channel();
        // The Channel gets the bean's themeName, not the themeShowName shown in the text view.
        themeChannel.name = themeItemListBean.themeName;
        themeChannel.fromId = themeItemListBean.themeFromId;
        themeChannel.contentType = themeItemListBean.themeType;
        // The cast requires the view's context to be an Activity; any other context throws
        // ClassCastException.
        mActionHelper.launchThemeActivity((Activity) getContext(), themeChannel);
    }
}
