/*
 * Builds the bottom menu of the reading screen and keeps its progress display in step with the
 * book engine held in `bookCore`. There are two progress modes. In page mode the seek range is
 * page indexes from 0 to pageCount-1. Otherwise it is a position fraction scaled to 0..10000. The
 * caller must run `initWindowReadProgress`, `setMenus` and the listener setters before `build`,
 * which reads all of them to create the seek row, the menu row and, for online books, an idea
 * button. Afterwards `setReadJumpRemind` attaches outside views for chapter name, progress and
 * reset, and `onChangeDivideStatus` refreshes them. Seek drags flow through `seekListener`, which
 * updates `mCurProgress`, the progress text and the chapter name, and forwards the value to
 * `changeSeekListener`.
 */
package com.torbedor.iReader.ui.window;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.Platform.Collection.behavior.BehaviorLogger;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.Line_SeekBar;
import com.torbedor.iReader.View.box.NightShadowLinearLayout;
import com.torbedor.iReader.View.box.listener.ListenerSeek;
import com.torbedor.iReader.View.box.listener.ListenerSeekBtnClick;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.reject.VersionCode;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.pop.item.MenuItem;
import com.torbedor.iReader.ui.extension.view.ImageView_TH;
import com.torbedor.iReader.ui.extension.view.listener.CloudTableSchema;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class WindowReadMenu extends WindowBase {
    private ArrayList<MenuItem> menuItems;
    protected int mBookId;
    public int mMaxValue;
    public int mMinValue;
    /**
     * Step used by the seek bar's left and right buttons: `build` gives them aliquot values of
     * -mMuilt and +mMuilt.
     */
    public int mMuilt = 1;
    /**
     * Stays -1 until `initWindowReadProgress` or `setProgress` supplies a real position.
     */
    public int mCurProgress = -1;
    protected boolean mIsOnlineBook;
    protected boolean mIsNotCover;
    protected ImageView mIdeaEntranceView;

    private SeekBar seekBar;
    private Line_SeekBar lineSeekBar;
    private TextView chapterNameView, progressView, nextChapView, preChapView;
    private ImageView resetView;
    private DecimalFormat percentFormat;
    String chapterName;
    boolean isPageMode;
    boolean isNightMode;
    /**
     * While false and in page mode, `adjust` skips progress text and `onChangeDivideStatus` shows
     * the being-paged message instead of numbers.
     */
    boolean isDividePageFinished = true;
    core bookCore;
    View jumpRemindView;
    /**
     * 最大值
     */
    private final int maxProgress = 10000;
    protected boolean mIsGiftSwitchOn;
    CloudTableSchema changeSeekListener;

    IWindowMenu windowMenu;
    private ListenerSeekBtnClick seekBtnClickListener;
    private View.OnClickListener ideaClickListener;
    private View.OnClickListener preNextClickListener;
    /**
     * One listener serves every menu cell; it finds the clicked item through the `MenuItem` that
     * `createMenuItemView` stored as the view's tag.
     */
    private View.OnClickListener menuItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MenuItem item = (MenuItem) v.getTag();
            // The item with mId 14 flips night mode in place and keeps the menu open. It swaps the
            // cell's icon (child 0) and label (child 1), so the label names the mode a second tap
            // would switch to. Every other item closes the window first.
            if (item.mId == 14) {
                isNightMode = !isNightMode;
                ViewGroup vg = (ViewGroup) v;
                View view = vg.getChildAt(0);
                view.setBackgroundResource(isNightMode ? R.drawable.menu_day_icon : R.drawable.menu_night_icon);
                TextView tvName = (TextView) vg.getChildAt(1);
                tvName.setText(isNightMode ? R.string.menu_setting_read_mode_day : R.string.menu_setting_read_mode_night);
                Util.setContentDesc(v, isNightMode ? "daylight_mode_button" : "night_mode_button");
            } else {
                close();
            }
            // The callback runs after the local toggle or close, so `isNightMode` already holds
            // the new value when `onClickItem` sees it.
            if (windowMenu != null)
                windowMenu.onClickItem(item, v);
        }
    };

    private ListenerSeek seekListener = new ListenerSeek() {

        @Override
        public void onSeek(View thisView, int Progress, int addValue) {
            // Stores the committed seek value so later reads of `mCurProgress` reflect the drag
            // target.
            mCurProgress = Progress;
            if (changeSeekListener != null) {
                changeSeekListener.onSeekChanged(thisView, mCurProgress);
            }
            // Logs a slide event only when the engine has book info loaded.
            if (bookCore.getBookInfo() != null) {
                BehaviorLogger.logEvent("reading", bookCore.getBookInfo().mTitle, bookCore.getBookInfo().mBookID + "", "slide", "", "", "", null);
            }

        }

        @Override
        public void adjust(View thisView, int nowProgress, int maxProgress) {
            // Ignores negative positions and empty ranges. This also keeps `updateProgressText`
            // from dividing by a zero max in percent mode.
            if (nowProgress >= 0 && maxProgress > 0) {
                if (isDividePageFinished)
                    updateProgressText(nowProgress, maxProgress);

                try {
                    // Fades the jump hint in over 400 ms the first time the thumb leaves position
                    // 0 during a user drag. The drag is detected by a Boolean true tag under
                    // `id_read_menu_seekbar_tracking`. A visible idea button fades out at the same
                    // time so the two do not overlap.
                    if (nowProgress != 0 && jumpRemindView != null) {
                        if (jumpRemindView.getVisibility() == View.GONE) {
                            Object object = thisView.getTag(R.id.id_read_menu_seekbar_tracking);
                            if (object != null && object instanceof Boolean
                                    && ((boolean) object)) {
                                jumpRemindView.setAlpha(0f);
                                jumpRemindView.setVisibility(View.VISIBLE);
                                ObjectAnimator.ofFloat(jumpRemindView, "alpha", new float[]{0f, 1f}).setDuration(400).start();
                                if (mIdeaEntranceView != null && mIdeaEntranceView.getVisibility() == View.VISIBLE) {
                                    ObjectAnimator.ofFloat(mIdeaEntranceView, "alpha", new float[]{1f, 0f}).setDuration(400).start();
                                }
                            }
                        } else {
                            // If the hint is already visible, its opacity is forced back to full.
                            jumpRemindView.setAlpha(1f);
                        }
                    }
                } catch (Throwable e) {
                }

                String str;
                // Page mode asks for the chapter by page index. Percent mode converts the scaled
                // value back to a fraction, for example 2500 becomes 0.25. A null name clears the
                // label but keeps the previous `chapterName`.
                if (isPageMode) {
                    str = bookCore.getChapterNameByPageIndex(nowProgress);
                } else {
                    str = bookCore.getChapterNameByPercent(nowProgress / 10000.0F);
                }
                if (str != null) {
                    chapterName = str;
                    setChapterName(str);
                } else {
                    setChapterName("");
                }

            }

        }
    };

    public WindowReadMenu(Context context) {
        super(context);
    }

    public WindowReadMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowReadMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Reads `mMaxValue`, `mMinValue`, `mCurProgress`, `mMuilt`, `menuItems`, the click listeners
     * and `mIsOnlineBook` at this moment. Changes made to them later do not reach views that were
     * already built.
     */
    @Override
    @SuppressLint("RtlHardcoded")
    public void build(int mAnimationStyle) {
        super.build(mAnimationStyle);
        enableAnimation();
        LayoutInflater inflater = mInflater;
        ViewGroup Abasesuperview;

        // 进度条
        Abasesuperview = (ViewGroup) inflater.inflate(R.layout.pop_adjust_jump2, null);
        Abasesuperview.setBackgroundColor(APP.getResources().getColor(R.color.read_menu_bg));
        lineSeekBar = (Line_SeekBar) Abasesuperview.findViewById(R.id.read_jump_group_id);
        lineSeekBar.setAdjustable(true);
        // The left aliquot steps back by mMuilt and the right one steps forward by the same
        // amount.
        Aliquot aliquotLeft = new Aliquot(0, 0, 1);
        aliquotLeft.mAliquotValue = -mMuilt;
        Aliquot aliquotRight = new Aliquot(0, 0, 0);
        aliquotRight.mAliquotValue = mMuilt;

        seekBar = (SeekBar) Abasesuperview.findViewById(R.id.disable_skbProgress);
        lineSeekBar.build(mMaxValue, mMinValue, mCurProgress, aliquotLeft, aliquotRight, false);
        // A page-mode book with no known pages gets a disabled seek bar until
        // `onChangeDivideStatus` enables it.
        if (isPageMode && mMaxValue <= 0)
            lineSeekBar.setEnabled(false);
        if (seekBar != null) {
            // A transparent thumb with the bar disabled leaves this second `SeekBar` as a
            // display-only track.
            seekBar.setThumb(new ColorDrawable(0));// 这句代码起作用
            seekBar.setEnabled(false);

        }
        // These listeners are captured here, so `setListenerSeekBtnClick` and
        // `setPreNextClickListener` must be called before `build`.
        lineSeekBar.setListenerSeek(seekListener);
        lineSeekBar.setListenerBtnSeek(seekBtnClickListener);
        nextChapView = (TextView) Abasesuperview.findViewById(R.id.read_next_Chap);
        preChapView = (TextView) Abasesuperview.findViewById(R.id.read_pre_Chap);
        nextChapView.setOnClickListener(preNextClickListener);
        preChapView.setOnClickListener(preNextClickListener);

        // The string tags "Pre", "Next" and "Reset" (set in `setReadJumpRemind`) let the one
        // shared `preNextClickListener` tell its three buttons apart.
        preChapView.setTag("Pre");
        nextChapView.setTag("Next");

        addButtom(Abasesuperview, 0);
        // 菜单
        int size = menuItems.size();
        LinearLayout layout = new NightShadowLinearLayout(getContext());
        layout.setBackgroundColor(APP.getResources().getColor(R.color.read_menu_bg));
        int padding20 = getResources().getDimensionPixelSize(R.dimen.dp_20);
        layout.setPadding(padding20, 0, padding20, 0);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, APP.getAppContext().getResources().getDimensionPixelSize(R.dimen.menu_setting_lineitem_height_75)));
        // Zero width with weight 1 gives each menu cell an equal share of the row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
        for (int i = 0; i < size; i++) {
            View view = createMenuItemView(menuItems.get(i));
            // Each cell's view id is its list index.
            view.setId(i);
            view.setOnClickListener(menuItemClickListener);
            layout.addView(view, i, params);
        }
        addButtom(layout, 1);
        Util.setContentDesc(mButtomLayout, "window_bottom_bar");
        Util.setContentDesc(preChapView, "pre_chapter_button");
        Util.setContentDesc(nextChapView, "next_chapter_button");
        // The idea button is added at index 0 of the bottom area, above the seek row. It starts
        // visible only when `mIsNotCover` is true; otherwise it is INVISIBLE, so it still takes up
        // layout space.
        if (mIsOnlineBook) {
            mIdeaEntranceView = new ImageView(getContext());
            mIdeaEntranceView.setImageDrawable(getIdeaEntranceDrawable());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.RIGHT;
            lp.rightMargin = Util.dipToPixel(getContext(), 20);
            lp.bottomMargin = Util.dipToPixel(getContext(), 23);
            mIdeaEntranceView.setLayoutParams(lp);
            mIdeaEntranceView.setOnClickListener(ideaClickListener);
            addButtom(mIdeaEntranceView, 0);
            Util.setContentDesc(mIdeaEntranceView, "ideas_button");
            setIdeaEntranceVisibility(mIsNotCover ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    protected void addBottomBackground() {
        //什么都不干不加背景
    }

    /**
     * Calls `onChangeDivideStatus`, which uses `bookCore`, `lineSeekBar`, `seekBar` and
     * `progressView`. It therefore has to follow `initWindowReadProgress` and `build`, and it
     * needs non-null views.
     */
    public void setReadJumpRemind(View jumpRemindView, ImageView resetView, TextView chapterTextView, TextView progressView) {
        this.jumpRemindView = jumpRemindView;
        this.resetView = resetView;
        this.chapterNameView = chapterTextView;
        this.progressView = progressView;
        this.resetView.setTag("Reset");
        this.resetView.setOnClickListener(preNextClickListener);
        onChangeDivideStatus(0);
    }

    /**
     * Re-reads range, position and pagination state from the engine and refreshes the seek bar,
     * chapter name and progress text. The `status` argument is not read.
     */
    public void onChangeDivideStatus(int status) {
        if (isPageMode) {
            // A zero page count or a negative current index leaves the previous value in place.
            if (bookCore.getBookPageCount() > 0)
                mMaxValue = bookCore.getBookPageCount() - 1;
            if (bookCore.getPageIndexCur() >= 0)
                mCurProgress = bookCore.getPageIndexCur();
        } else {
            mMaxValue = maxProgress;
            // For example, a position fraction of 0.1234 becomes 1234 on the 0..10000 scale.
            mCurProgress = (int) (bookCore.getPositionPercent() * 10000.0F);
        }
        isDividePageFinished = bookCore.isDividePageFinished();
        // While page mode is still paginating, only the being-paged text is shown and the seek bar
        // is left untouched.
        if (!isDividePageFinished && isPageMode) {
            progressView.setVisibility(View.VISIBLE);
            progressView.setText(APP.getString(R.string.being_paged));
        } else {
            lineSeekBar.setEnabled(true);
            seekBar.setVisibility(View.GONE);
            String str = "";
            // The current chapter is a temporary one, so the progress text is hidden and the
            // method returns before the seek bar is updated.
            if (bookCore.isTempChapterCur()) {
                progressView.setVisibility(View.GONE);
                str = "附章";
                setChapterName(str);
                return;
            }

            updateProgressText(mCurProgress, mMaxValue);

            lineSeekBar.updateValues(mMaxValue, mMinValue, mCurProgress);
            chapterName = bookCore.getChapterNameCur();

            // A missing chapter name falls back to the same label as the temporary-chapter case.
            if (chapterName == null)
                chapterName = "附章";

            setChapterName(chapterName);
            lineSeekBar.setVisibility(View.VISIBLE);

            if (chapterNameView != null)
                chapterNameView.setVisibility(View.VISIBLE);

            // A negative max hides the text but keeps its space in the layout.
            if (mMaxValue >= 0) {
                progressView.setVisibility(View.VISIBLE);
            } else {
                progressView.setVisibility(View.INVISIBLE);
            }
        }

    }

    public void setMenus(ArrayList<MenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    public void setIWindowMenu(IWindowMenu l) {
        windowMenu = l;
    }

    /**
     * Fills the `menu_item` layout from the item. For mId 14 it first overwrites the item's own
     * name and image to match the current night state, so the passed `MenuItem` is changed. The
     * item is stored as the tag that `menuItemClickListener` reads.
     */
    private View createMenuItemView(MenuItem item) {
        if (item == null)
            return null;

        LinearLayout ll_container = (LinearLayout) mInflater.inflate(R.layout.menu_item, null);
        TextView tv = (TextView) ll_container.findViewById(R.id.menu_item_text);
        ImageView_TH iv_item = (ImageView_TH) ll_container.findViewById(R.id.menu_item_image);
        switch (item.mId) {
            case 1:
                Util.setContentDesc(ll_container, "settings_button");
                break;
            case 5:
                Util.setContentDesc(ll_container, "catalogue_button");
                break;
            case 14:
                if (!isNightMode) {
                    item.mName = APP.getString(R.string.menu_setting_read_mode_night);
                    item.mImageId = R.drawable.menu_night_icon;
                    Util.setContentDesc(ll_container, "night_mode_button");
                } else {
                    item.mName = APP.getString(R.string.menu_setting_read_mode_day);
                    item.mImageId = R.drawable.menu_day_icon;
                    Util.setContentDesc(ll_container, "daylight_mode_button");
                }
            default:

                break;
        }
        tv.setText(item.mName);
        iv_item.setBackgroundResource(item.mImageId);
        ll_container.setTag(item);
        // `mVISIBLE` is passed straight to `setVisibility`.
        ll_container.setVisibility(item.mVISIBLE);
        return ll_container;
    }

    public void setListenerChangeSeek(CloudTableSchema l) {
        changeSeekListener = l;
    }

    public void setListenerSeekBtnClick(ListenerSeekBtnClick l) {
        seekBtnClickListener = l;
    }

    //对章节名做繁体简体转换
    private void setChapterName(String str) {
        // Conversion runs only for non-empty names when the read config's `mLanguage` flag is on;
        // otherwise the name is shown unchanged.
        if (chapterNameView != null) {
            String tempName = str;
            if (!TextUtils.isEmpty(str)) {
                if (ConfigMgr.getInstance().getReadConfig().mLanguage) {
                    tempName = core.convertStrFanJian(str, 1);
                }
            }
            chapterNameView.setText(tempName);
        }
    }

    @SuppressLint("SetTextI18n")
    final void updateProgressText(int pos, int max) {
        if (progressView != null) {
            if (isPageMode) {
                progressView.setText((pos + 1) + "/" + (max + 1));
            } else {
                // `floor` truncates rather than rounds, so 99.999% shows as 99.99% and not
                // 100.00%.
                double per = Math.floor(pos * 10000.0F / max);
                progressView.setText(percentFormat.format((per / 100)) + "%");
            }
        }
    }

    public void setPreNextClickListener(View.OnClickListener l) {
        preNextClickListener = l;
    }

    public void setIdeaOnClickListener(View.OnClickListener l) {
        ideaClickListener = l;
    }

    /**
     * Must run before `build` and `setReadJumpRemind`. It stores the engine and mode, creates the
     * "0.00" formatter used for percentages, and sets the range the same way
     * `onChangeDivideStatus` does.
     */
    public void initWindowReadProgress(core bookCore, boolean isPageMode, int minValue,
                                       int muilt) {
        percentFormat = new DecimalFormat("0.00");
        this.bookCore = bookCore;
        this.isPageMode = isPageMode;
        if (isPageMode) {
            if (this.bookCore.getBookPageCount() > 0)
                mMaxValue = this.bookCore.getBookPageCount() - 1;
            if (this.bookCore.getPageIndexCur() >= 0)
                mCurProgress = this.bookCore.getPageIndexCur();
        } else {
            mMaxValue = maxProgress;
            mCurProgress = (int) (this.bookCore.getPositionPercent() * 10000.0F);
        }
        isDividePageFinished = this.bookCore.isDividePageFinished();
        mMuilt = muilt;
        mMinValue = minValue;
    }

    /**
     * Only stores the values. It affects the seek bar only if called before `build`.
     */
    public void setProgress(int maxValue, int minValue, int curProgress) {
        mMaxValue = maxValue;
        mMinValue = minValue;
        mCurProgress = curProgress;
    }

    /**
     * Read by `createMenuItemView`, so it must be set before `build` to pick the right label for
     * item 14.
     */
    public void setNightCheck(boolean isNight) {
        isNightMode = isNight;
    }

    @Override
    protected boolean contains(float ex, float ey) {
        boolean isContained = super.contains(ex, ey);
        // 针对书籍的想法按钮处理
        if (mIsOnlineBook && isContained) {
            if (mIdeaEntranceView != null && ey > mButtomLayout.getTop() &&
                    ey < (mButtomLayout.getTop() + mIdeaEntranceView.getBottom() + Util.dipToPixel(getContext(), 10))) {
                if (mIdeaEntranceView.getVisibility() == View.VISIBLE && ex >= mIdeaEntranceView.getLeft()) {
                    // do nothing
                } else {
                    return false;
                }
            }
        }
        return isContained;
    }

    /** The Reset view of the jump hint works (and shows full) only while the position has moved. */
    public void setResetButtonStatus(boolean enable) {
        if (resetView != null) {
            resetView.setEnabled(enable);
            resetView.setAlpha(enable ? 1f : 0.4f);
        }
    }

    /**
     * 刷新章节名和进度
     */
    public void refreshChapUI() {
        if (bookCore == null) return;
        String str = bookCore.getChapterNameCur();
        if (str != null) {
            chapterName = str;
            setChapterName(str);
        } else {
            setChapterName("");
        }
        onChangeDivideStatus(0);
    }

    /**
     * 设置想法入口的显示隐藏
     *
     * @param visibility 显示状态 {@link View#GONE},{@link View#VISIBLE},{@link View#INVISIBLE}
     */
    public void setIdeaEntranceVisibility(int visibility) {
        if (mIdeaEntranceView != null) {
            mIdeaEntranceView.setVisibility(visibility);
        }
    }

    /**
     * 根据夜间模式返回想法入口的图标
     */
    @VersionCode(750)
    protected Drawable getIdeaEntranceDrawable() {
        int resId = ConfigMgr.getInstance().getGeneralConfig().mEnableNight ? R.drawable.icon_idea_enter_night : R.drawable.icon_idea_enter_selector;
        return getResources().getDrawable(resId);
    }
}
