/*
 * Shows a slider for jumping through a book, either by page index or by position in
 * ten-thousandths of the whole book, together with the current chapter name and a progress label.
 * init reads the range and the current position from the book core, and must run before build,
 * because build calls onChangeDivideStatus, which reads bookCore and percentFormat. The click and
 * button listeners are attached to the views inside build, so their setters must also be called
 * before it. While pages are still being divided in page-index mode, a disabled bar showing
 * division progress replaces the slider.
 */
package com.torbedor.iReader.ui.window;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.Line_SeekBar;
import com.torbedor.iReader.View.box.listener.ListenerSeek;
import com.torbedor.iReader.View.box.listener.ListenerSeekBtnClick;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.ConfigMgr;

import java.text.DecimalFormat;

public class WindowReadProgress extends WindowBase {
    private Line_SeekBar jumpSeekBar;
    private SeekBar disabledSeekBar;
    private TextView progressTextView;
    private TextView chapterNameView;
    private TextView nextChapterView, preChapterView;
    private ImageView resetButton;
    String chapterName;
    private View.OnClickListener clickListener;
    ListenerChangeSeek listenerChangeSeek;
    /**
     * Starts at -1 until init reads a real position from the core.
     */
    protected int mCurProgress; // 当前刻度及位置
    /**
     * mMuilt is the step per button press; build reads it, so the value passed to init takes
     * effect only if init runs first.
     */
    protected int mMaxValue, mMinValue, mMuilt; // 最大与最小值
    boolean usePageIndex; // 用页码
    boolean dividePageFinished;
    private DecimalFormat percentFormat; // 百分比格式化
    /**
     * In percent mode the slider runs from 0 to 10000, so a position of 0.2534 becomes 2534.
     */
    private final int maxPercent = 10000; // 整本最大刻度
    core bookCore; // book model

    public WindowReadProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mMuilt = 1; // 默认跳一页
        mCurProgress = -1; // 初始当前刻度
        dividePageFinished = true;
    }

    public WindowReadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMuilt = 1; // 默认跳一页
        mCurProgress = -1; // 初始当前刻度
        dividePageFinished = true;
    }

    public WindowReadProgress(Context context) {
        super(context);
        mMuilt = 1; // 默认跳一页
        mCurProgress = -1; // 初始当前刻度
        dividePageFinished = true;
    }

    @Override
    public void build(int iBtnBarHeight) {
        super.build(iBtnBarHeight);
        enableAnimation();
        ViewGroup viewGroup = (ViewGroup) mInflater.inflate(R.layout.pop_adjust_jump2, null);
        jumpSeekBar = (Line_SeekBar) viewGroup.findViewById(R.id.read_jump_group_id);
        Aliquot aliquotFormData = new Aliquot(0, R.drawable.icon_schedule_triangle_pressed, 1);// 刻度
        Aliquot aliquotThumbData = new Aliquot(0, R.drawable.icon_schedule_triangle_normal, 0);// 滑块
        // The first marker gets the negative step and the thumb the positive one, one for each
        // direction.
        aliquotFormData.mAliquotValue = -mMuilt; // 反向
        aliquotThumbData.mAliquotValue = mMuilt;

        disabledSeekBar = (SeekBar) viewGroup.findViewById(R.id.disable_skbProgress);

        jumpSeekBar.build(mMaxValue, mMinValue, mCurProgress, aliquotFormData, aliquotThumbData, true);
        disabledSeekBar.setThumb(new ColorDrawable(Color.TRANSPARENT));
        disabledSeekBar.setEnabled(false);
        jumpSeekBar.setListenerSeek(seekListener); // 滑动条监听
        jumpSeekBar.setListenerBtnSeek(listenerSeekBtnClick);
        resetButton = (ImageView) viewGroup.findViewById(R.id.read_jump_reset);
        resetButton.setOnClickListener(clickListener);
        nextChapterView = (TextView) viewGroup.findViewById(R.id.read_next_Chap);
        preChapterView = (TextView) viewGroup.findViewById(R.id.read_pre_Chap);
        progressTextView = (TextView) viewGroup.findViewById(R.id.read_chap_currJump);
        chapterNameView = (TextView) viewGroup.findViewById(R.id.read_chap_Name);
        nextChapterView.setOnClickListener(clickListener);
        preChapterView.setOnClickListener(clickListener);
        preChapterView.setTag("Pre");
        nextChapterView.setTag("Next");
        resetButton.setTag("Reset");

        // Lays out the views from the state that init set, with division progress 0.
        onChangeDivideStatus(0);
        addButtom(viewGroup);
    }

    /**
     * Only fills fields and touches no views, so it can run before build; a page count of 0 gives
     * mMaxValue -1, which later hides the progress label.
     */
    public void init(core mCore, boolean isUsePageIndex, int minValue, int muilt) {
        percentFormat = new DecimalFormat("0.00");
        bookCore = mCore;
        usePageIndex = isUsePageIndex;
        if (usePageIndex) {
            mMaxValue = bookCore.getBookPageCount() - 1;
            mCurProgress = bookCore.getPageIndexCur();
        } else {
            mMaxValue = maxPercent;
            // The cast truncates, so 0.25349 becomes 2534, not 2535.
            mCurProgress = (int) (bookCore.getPositionPercent() * maxPercent);
        }
        dividePageFinished = bookCore.isDividePageFinished();
        mMuilt = muilt;
        mMinValue = minValue;
    }

    /**
     * Re-reads range, position and division state from the core on each call; progress is used
     * only while pages are being divided, as a value on the fixed 0 to 99 bar.
     */
    public void onChangeDivideStatus(int progress) {
        if (usePageIndex) {
            mMaxValue = bookCore.getBookPageCount() - 1;
            mCurProgress = bookCore.getPageIndexCur();
        } else {
            mMaxValue = maxPercent;
            mCurProgress = (int) (bookCore.getPositionPercent() * maxPercent);
        }
        dividePageFinished = bookCore.isDividePageFinished();
        if (!dividePageFinished && usePageIndex) {
            jumpSeekBar.setVisibility(View.GONE);
            disabledSeekBar.setVisibility(View.VISIBLE);
            progressTextView.setVisibility(View.VISIBLE);
            progressTextView.setText(APP.getString(R.string.being_paged));

            disabledSeekBar.setMax(99); // 写死99
            disabledSeekBar.setProgress(progress);
            return;
        }
        jumpSeekBar.setVisibility(View.VISIBLE);
        disabledSeekBar.setVisibility(View.GONE);

        // In a temporary chapter the slider, label and chapter name are hidden and nothing below
        // is updated.
        if (bookCore.isTempChapterCur()) {
            jumpSeekBar.setVisibility(View.INVISIBLE);
            progressTextView.setVisibility(View.INVISIBLE);
            chapterNameView.setVisibility(View.INVISIBLE);
            return;
        }
        updateProgressText(mCurProgress, mMaxValue);
        jumpSeekBar.updateValues(mMaxValue, mMinValue, mCurProgress); // 初始化
        chapterName = bookCore.getChapterNameCur();
        showChapterName(chapterName);

        jumpSeekBar.setVisibility(View.VISIBLE);
        chapterNameView.setVisibility(View.VISIBLE);
        // mMaxValue is -1 when the book has no pages; the label is hidden then, instead of showing
        // a total of 0.
        if (mMaxValue >= 0)
            progressTextView.setVisibility(View.VISIBLE);
        else
            progressTextView.setVisibility(View.INVISIBLE);
    }

    /**
     * 滑动条监听
     */
    private ListenerSeek seekListener = new ListenerSeek() {
        @Override
        public void onSeek(View v, int value, int btnFlag) {
            mCurProgress = value;
            if (listenerChangeSeek != null) {
                listenerChangeSeek.onChangeSeek(v, mCurProgress);
            }
            String name = bookCore.getChapterNameCur();
            if (name != null) {
                chapterName = name;
                showChapterName(name);
            } else {
                showChapterName("");
            }
        }

        @Override
        public void adjust(View v, int max, int min) {
            if ((max >= 0) && (min > 0)) {
                // While division is unfinished the label keeps its "being paged" text.
                if (dividePageFinished)
                    updateProgressText(max, min);

                String name = null;
                if (usePageIndex) {
                    name = bookCore.getChapterNameByPageIndex(max);
                } else {
                    // Maps the position back to a fraction, so 2534 becomes 0.2534.
                    float percent = (float) max / (float) maxPercent;
                    name = bookCore.getChapterNameByPercent(percent);
                }
                if (name != null) {
                    chapterName = name;
                    showChapterName(name);
                } else
                    showChapterName("");
            }
        }
    };

    public void setListenerChangeSeek(ListenerChangeSeek l) {
        listenerChangeSeek = l;
    }

    /**
     * 移动按钮具体实现
     */
    private ListenerSeekBtnClick listenerSeekBtnClick;

    public void setListenerSeekBtnClick(ListenerSeekBtnClick listenerSeekBtnClick) {
        this.listenerSeekBtnClick = listenerSeekBtnClick;
    }

    /**
     * Does nothing before build creates the view; when the language setting is on, a non-empty
     * name is converted first.
     */
    final void showChapterName(String name) {
        if (chapterNameView != null) {
            if (!TextUtils.isEmpty(name) && ConfigMgr.getInstance().getReadConfig().mLanguage == true)
                name = core.convertStrFanJian(name, 1);
            chapterNameView.setText(name);
        }
    }

    @SuppressLint("SetTextI18n")
    final void updateProgressText(int curpos, int total) {
        if (progressTextView != null) {
            if (usePageIndex) {
                // Shown one-based, so position 4 of maximum 99 reads "5/100".
                progressTextView.setText((curpos + 1) + "/" + (total + 1));
            } else {
                // For 2534 out of 10000 this gives 2534, then "25.34%"; the floor rounds down, so
                // 2534.9 also shows 25.34%.
                double percent = curpos * 10000.0f / total;
                percent = Math.floor(percent);
                progressTextView.setText(percentFormat.format(percent / 100) + "%");
            }
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

}
