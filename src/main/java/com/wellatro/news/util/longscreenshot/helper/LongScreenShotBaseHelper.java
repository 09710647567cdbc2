/*
 * Runs a long screenshot as a fixed sequence and leaves the view-specific steps to subclass hooks.
 * setViewAndInitData stores the size and starting scrollY, then calls initData. Each
 * scrollUpOrDown checks the guards, lets a hook store or drop a screen, and starts doScrollAction.
 * mergeBitmap hands off to getFinalShortCut. The shared isScrolling and isClickMerge flags block
 * overlapping actions: subclasses must clear isScrolling when a scroll ends, and reset clears
 * isClickMerge.
 */
package com.wellatro.news.util.longscreenshot.helper;

import android.graphics.Bitmap;
import android.view.View;

import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.news.util.longscreenshot.LongShortCutHelperFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:实现模板方法模式，定义截屏的基本流程，子类负责特定逻辑
 */

public abstract class LongScreenShotBaseHelper implements ILongScreenShotHelper {

    /**
     * Cap on screens per merge. Scrolling down stops at MAX_SIZE - 1 because merging captures one
     * more, so 8 + 1 = 9.
     */
    public static final int MAX_SIZE = 9;
    public List<Bitmap> bitmaps = new ArrayList<>();
    public int mViewHeight, mViewWidth, mTopY;// 截屏初始时scrollY
    public boolean isScrolling;         //防止截屏过程中误操作（连点，或者长截屏过程中再次触发）
    private View mView;                 //需要截屏的View
    private boolean isClickMerge;       //防止合成图片过程中误操作
    protected String mDocTitle;
    protected String mDocUrl;

    @Override
    public void setViewAndInitData(View view, String title, String url) {
        mDocTitle = title;
        mDocUrl = url;

        // 第一步 获得view的宽，高并进行校验。
        mViewWidth = view.getWidth();
        mViewHeight = view.getHeight();

        // Without a measured size nothing new is bound, and initData is not called.
        if (mViewWidth <= 0 || mViewHeight <= 0) {
            CustomizedToastUtil.showPrompt("获取view宽高失败", false);
            return;
        }

        // 第二步 获得view的初始scrollY
        mTopY = view.getScrollY();
        this.mView = view;

        // initData runs after the size and mTopY are stored because subclasses read them; the
        // WebView helper divides by mViewHeight.
        initData(view);
        // Hidden while capturing and turned back on in mergeBitmap, so the scrollbar is not drawn
        // into the captured screens.
        mView.setVerticalScrollBarEnabled(false);
    }

    @Override
    public void scrollUpOrDown(boolean isScrollUp) {
        if (isIllegalOperation()) {
            return;
        }
        // Set before the checks. The toast branches below clear it again, and after doScrollAction
        // the subclass clears it when its scroll finishes.
        isScrolling = true;
        // 第一步数据校验，主要针对往上滚
        if (isScrollUp) {
            // With no stored screen there is nothing to drop, so scrolling up is refused on the
            // first screen.
            if (bitmaps.size() == 0) {
                CustomizedToastUtil.showPrompt("已到当前顶部！", true);
                isScrolling = false;
                return;
            }
            updateDataWhenScrollUp();
        } else {
            // 第二步数据校验，主要针对往下滚
            // 1 已经到底部 2 已经超出最大范围
            if (isReachBottomEdge()) {
                CustomizedToastUtil.showPrompt("已经翻到最后一页啦！", true);
                isScrolling = false;
                return;
            }
            // 合成时还会再截一张，所以这里只允许MAX_SIZE - 1张
            if (bitmaps.size() == MAX_SIZE - 1) {
                CustomizedToastUtil.showPrompt("已超出支持截图的最大范围", true);
                isScrolling = false;
                return;
            }
            if (mView == null) { // 保护
                return;
            }
            updateDataWhenScrollDown();
        }

        // 第三步 执行scroll操作
        doScrollAction(isScrollUp);
    }

    // 滚动中或合成中时视为非法操作
    private boolean isIllegalOperation() {
        if (isScrolling) {
            // The toast is skipped when TimeUtil.isFastClick(1000) returns true, but the action is
            // refused either way.
            if (!TimeUtil.isFastClick(1000)) {
                CustomizedToastUtil.showPrompt("滚动中，稍后点击！", true);
            }
            return true;
        }

        if (isClickMerge) {
            if (!TimeUtil.isFastClick(1000)) {
                CustomizedToastUtil.showPrompt("图片合成中！", true);
            }
            return true;
        }
        return false;
    }

    /**
     * 截屏结束，开始合成图片，不可重复点击
     */
    @Override
    public void mergeBitmap(LongShortCutHelperFactory.onCallBackListener listener) {
        if (isIllegalOperation()) {
            return;
        }
        if (mView == null) {
            return;
        }
        // Stays true until reset, so scroll and merge calls are refused while the merge runs.
        isClickMerge = true;
        mView.setVerticalScrollBarEnabled(true);
        getFinalShortCut(listener);
    }

    /**
     * 将mview生成的bitmap加入到bitmaps中
     * @param mView 需要截屏的View
     */
    public void addBitmap(View mView) {
        addBitmap(mView, 0);
    }

    /**
     * height is the number of top rows to drop; the bitmap keeps the rows from height down to the
     * bottom. For example, a view height of 1000 and a height of 600 keeps the last 400 rows.
     */
    public void addBitmap(View mView, int height) {
        if (mView == null) {
            return;
        }
        mView.setDrawingCacheEnabled(true);
        Bitmap bitmap = mView.getDrawingCache();

        if (bitmap == null) {
            CustomizedToastUtil.showPrompt("当前截屏失败", false);
            return;
        }
        bitmap = Bitmap.createBitmap(bitmap, 0, height, mView.getWidth(), mView.getHeight() - height);
        mView.setDrawingCacheEnabled(false);
        if (bitmap == null) {
            CustomizedToastUtil.showPrompt("当前截屏失败", false);
            return;
        }
        bitmaps.add(bitmap);
    }

    @Override
    public void reset() {
        // mView and isScrolling are left as they are; subclasses extend this to clear their own
        // counters.
        bitmaps.clear();
        mViewWidth = 0;
        mViewHeight = 0;
        mTopY = 0;
        isClickMerge = false;
    }


    // 以下为钩子子类实现逻辑
    // 1 初始化数据
    abstract void initData(View view);

    // 2 当向上滚动时更新数据
    abstract void updateDataWhenScrollUp();

    // 3 判断是否到达底部（不同View的滚动到底的标准不一样） ,在滚动前校验
    abstract boolean isReachBottomEdge();

    // 4 在向下滚动之前更新数据（子类开始自动截屏）
    abstract void updateDataWhenScrollDown();

    // 5 真正执行滚动操作，滚动完成后将isScrolling置为false
    abstract void doScrollAction(boolean isScrollUp);

    // 6 合成最终图片
    abstract void getFinalShortCut(LongShortCutHelperFactory.onCallBackListener listener);
}
