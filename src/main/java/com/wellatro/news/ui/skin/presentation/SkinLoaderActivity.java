/*
 * Shows a swipeable pager of skin previews and lets the user apply the skin on the visible page.
 * `initDatas` reads the applied skin id from `SkinLoaderManager`, and `initWidgets` uses it to
 * pick the starting page, the indicator colour and the check button state. Two fields are shared
 * between the page listener and `onClick`: `currentPosition` and `mCurrentSkinTypeId`. On each
 * page change the listener updates `currentPosition`, the check button and the indicator colour.
 * Clicking the check button applies the skin on the current page, records the choice in
 * `UserConfig` and sends a report event.
 */
package com.wellatro.news.ui.skin.presentation;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.wellatro.customwidgets.utils.ClickUtil;
import com.wellatro.news.R;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.skin.SkinLoaderManager;
import com.wellatro.news.ui.skin.SkinLoaderUIUtil;
import com.wellatro.news.ui.skin.indicator.SkinLoadIndicatorView;
import com.wellatro.news.ui.skin.presentation.strategy.ISkinUIStrategy;
import com.wellatro.news.ui.skin.transform.ScalePageTransformer;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

@Route(path = "/m/skin_loader")
public class SkinLoaderActivity extends HipuBaseAppCompatActivity implements View.OnClickListener {
    private ViewPager mViewPager;
    private SkinLoadIndicatorView skinLoadIndicatorView;
    private YdRelativeLayout skinCheck;
    private TextView skinCheckText;
    private TextView skinCheckedText;
    /**
     * Id of the skin in effect, compared case-insensitively with each page's skin id. It is
     * refreshed from `SkinLoaderManager` after a manual change.
     */
    private String mCurrentSkinTypeId;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.skin_load_layout);
        setToolbarTitleText(getString(R.string.setting_skin));
        setSwipeBackEnable(false);
        // Must run before `initWidgets`, which reads `mCurrentSkinTypeId` to choose the starting
        // page, the indicator colour and the check button state.
        initDatas();
        initWidgets();
    }

    private void initWidgets() {
        mViewPager = (ViewPager) findViewById(R.id.skin_choice);
        skinLoadIndicatorView = (SkinLoadIndicatorView) findViewById(R.id.skin_choice_indicator);
        skinCheck = (YdRelativeLayout) findViewById(R.id.skin_check);
        skinCheckText = (TextView) findViewById(R.id.skin_check_text);
        skinCheckedText = (TextView) findViewById(R.id.skin_checked_text);
        ISkinUIStrategy skinUIStrategy = SkinLoaderUIUtil.getSKinUIStrategy(mCurrentSkinTypeId);
        skinLoadIndicatorView.setSelectColor(skinUIStrategy.getIndicatorViewColor());
        skinLoadIndicatorView.setSelectPosition(SkinLoaderUIUtil.getPositionOfSkin(mCurrentSkinTypeId));
        mViewPager.setAdapter(new SkinScaleAdapter(SkinLoaderUIUtil.getShowSkinUIId()));
        mViewPager.setPageTransformer(true, new ScalePageTransformer());
        // The page is set before the page change listener is attached, so this jump does not run
        // the listener's update logic.
        mViewPager.setCurrentItem(SkinLoaderUIUtil.getPositionOfSkin(mCurrentSkinTypeId));
        // the page listener is added later, so the initial page has to be recorded here
        currentPosition = SkinLoaderUIUtil.getPositionOfSkin(mCurrentSkinTypeId);
        skinLoadIndicatorView.setUpWithViewPager(mViewPager);
        // The starting page is the applied skin, so the button opens in its checked state.
        updateSkinCheck(mCurrentSkinTypeId);
        ClickUtil.setClickListener(skinCheck, this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // `onClick` maps this index back to a skin id. It therefore always applies the
                // skin on the page the user is looking at.
                currentPosition = position;
                String typeId = SkinLoaderUIUtil.getSkinTypeIdByPositon(position);
                updateSkinCheck(typeId);
                ISkinUIStrategy skinUIStrategy = SkinLoaderUIUtil.getSKinUIStrategy(typeId);
                skinLoadIndicatorView.setSelectColor(skinUIStrategy.getIndicatorViewColor());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Index of the page currently shown. It is set in `initWidgets` and in `onPageSelected`, and
     * read by `onClick`.
     */
    private int currentPosition;

    private void initDatas() {
        mCurrentSkinTypeId = SkinLoaderManager.getInstance().getCurrentSkinTypeId();
    }

    @Override
    protected void onBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after `super.onBackPressed` so the finishing activity uses no enter animation (0)
        // and slides out to the right.
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    /**
     * Case-insensitive check of whether `typeId` is the applied skin. If it is, the "checked"
     * label is shown with its drawable tinted; otherwise the other label is shown. The two labels
     * swap visibility, so exactly one is visible.
     */
    private void updateSkinCheck(@NonNull String typeId) {
        if (typeId.equalsIgnoreCase(mCurrentSkinTypeId)) {
            skinCheck.setBackgroundResource(R.drawable.btn_skin_load_check);
            setSkinCheckImageColor();
            skinCheckText.setVisibility(View.INVISIBLE);
            skinCheckedText.setVisibility(View.VISIBLE);
        } else {
            skinCheck.setBackgroundResource(R.drawable.btn_skin_checked);
            skinCheckText.setVisibility(View.VISIBLE);
            skinCheckedText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * `getCompoundDrawables` returns the drawables in left, top, right, bottom order, so index 0
     * is the left drawable. It is tinted with the night or day title colour, chosen from
     * `NightModeConfig`.
     */
    private void setSkinCheckImageColor() {
        Drawable[] skinCheckImageDrawables = skinCheckedText.getCompoundDrawables();
        if (skinCheckImageDrawables.length > 0) {
            Drawable skinCheckImageDrawable = skinCheckImageDrawables[0];
            ColorStateList colorStateList;
            if (NightModeConfig.getInstance().getNightMode()) {
                colorStateList = getResources().getColorStateList(R.color.title_text_nt);
            } else {
                colorStateList = getResources().getColorStateList(R.color.title_text);
            }
            ColorUtil.tintDrawable(skinCheckImageDrawable, colorStateList);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.skin_check:
                // Resolved from `currentPosition` before any state changes, so the skin on the
                // visible page is the one applied and reported.
                final String currentTypeId = SkinLoaderUIUtil.getSkinTypeIdByPositon(currentPosition);
                if (SkinLoaderManager.getInstance().getFestivalSkinEnable()) {
                    UserConfig.getInstance().setAllowSetSpecialSkin(false);
                }
                // `mCurrentSkinTypeId` still holds the previous skin here. The value saved is
                // therefore the skin in effect before this click, and it is saved even when
                // nothing changes.
                UserConfig.getInstance().setLastNormalManualSkinTypeId(mCurrentSkinTypeId);
                // Clicking the skin that is already applied skips the change and the toast. The
                // report below is still sent.
                if (!currentTypeId.equalsIgnoreCase(mCurrentSkinTypeId)) {
                    SkinLoaderManager.getInstance().ManualChangeCurrentSkinType(currentTypeId);
                    // Re-read from the manager instead of copying `currentTypeId`, so local state
                    // matches what the manager actually holds.
                    mCurrentSkinTypeId = SkinLoaderManager.getInstance().getCurrentSkinTypeId();
                    updateSkinCheck(currentTypeId);
                    CustomizedToastUtil.showPrompt(getString(R.string.change_skin_success), true);
                }

                // The report carries the page's skin id on every click, whether or not the skin
                // changed.
                ContentValues values = new ContentValues();
                values.put("skinid", currentTypeId);
                new Report.Builder(3140).extraParams(values).submit();
                ReportProxy.logEvent(ContextUtil.getApplicationContext(), "ManualChangedSkinId", currentTypeId);
                break;
        }
    }
}
