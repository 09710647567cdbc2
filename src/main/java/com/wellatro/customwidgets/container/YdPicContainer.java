/*
 * Shows a capped number of items from a data list as child views, laid out as one large image, a
 * big-plus-two-small block, a 2x2 block or a row-major grid of square cells. setData hides the
 * view for an empty list, otherwise works out row and column counts, grows or trims the attached
 * children from a pool of reusable child views, stores the list and asks the subclass to load each
 * shown item. onMeasure turns the content width and gap into cell sizes kept in fields, and
 * onLayout places children from those fields, so layout relies on the measure pass before it.
 * Subclasses create, fill and recycle the child views, and clicks reach an optional listener.
 */
package com.wellatro.customwidgets.container;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.customwidgets.R;
import com.wellatro.nightmode.widget.YdViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the item type in the data list and V is the child view type the subclass creates.
 */
public abstract class YdPicContainer<T, V extends View> extends YdViewGroup {
    /**
     * Any style other than these three makes calculateGridParam return a 1x1 grid.
     */
    public static final int STYLE_GRID = 0;
    public static final int STYLE_FILL = 1;
    public static final int STYLE_SPECIAL = 2;

    /**
     * Stays null until the first non-empty setData; an empty or null list later hides the view but
     * keeps the previous list and children.
     */
    private List<T> mDataList;
    private int mShowStyle;
    private int mGridWidth;
    private float mImgWidthAndContainerWidthRatio;
    private float mHeightAndWidthRatio;
    /**
     * Starts from the singleImgSize attribute (-1 if unset), but onMeasure overwrites it whenever
     * it measures the single-image case.
     */
    private int mSingleImgWidth;
    /**
     * Set once setData receives two non-negative ratios; later calls with negative ratios keep the
     * earlier ratios in force.
     */
    private boolean mbUseCustomSizeForSingleImg;
    private int mSingleImgHeight;
    private Bundle extraInfo;

    /**
     * 稀疏模式时
     * 大图长宽
     */
    private int mBigGridHeight;
    /**
     * Width of the big image in the special three-image layout; mBigGridHeight is its height.
     */
    private int mBigGridSize;
    private int mGridHeight;

    /**
     * 间距大小
     */
    private int mGap;

    /**
     * Both start at 1 and are replaced by calculateGridParam on each non-empty setData.
     */
    private int mRowCount = 1;
    private int mColumnCount = 1;

    /**
     * 最多展示的图片个数
     */
    private int mMaxSize;

    /**
     * 存储子View，最多mMaxSize 个
     */
    private final List<V> mChildViewList = new ArrayList<>();

    public YdPicContainer(Context context) {
        this(context, null);
    }

    public YdPicContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults: gap 0 (dimension truncated to int), single size -1, style STYLE_FILL, at most
        // 9 shown items.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.YdPicContainer);
        //Gap
        mGap = (int) a.getDimension(R.styleable.YdPicContainer_imgGap, 0);
        //Single Img Size
        mSingleImgWidth = a.getDimensionPixelSize(R.styleable.YdPicContainer_singleImgSize, -1);
        //ShowStyle
        mShowStyle = a.getInt(R.styleable.YdPicContainer_showStyle, STYLE_FILL);
        //MaxSize
        mMaxSize = a.getInt(R.styleable.YdPicContainer_maxSize, 9);
        // TypedArray must be returned to its pool once the values are read.
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Content width; the spec size is used whatever the measure mode, and the measured width
        // below is that same spec size.
        int realWidth = measureWidth - getPaddingLeft() - getPaddingRight();
        int measuredHeight = 0;
        // Children are measured whenever the list holds at least one item, using the count that
        // mMaxSize leaves shown. A null or empty list leaves the height at 0.
        if (mDataList != null && !mDataList.isEmpty()) {
            final int showCount = getNeedShowCount(mDataList.size());
            // Needs one shown item and exactly one attached child. Default: realWidth 600 gives a
            // 300x300 image. Custom ratios 0.8 and 0.75 give 480 wide and 360 high.
            if ((showCount == 1) && (getChildCount() == 1)) {//Single image, size use default  1/2 of the width.
                if (mbUseCustomSizeForSingleImg) {
                    mSingleImgWidth = (int) (realWidth * mImgWidthAndContainerWidthRatio);
                    mSingleImgHeight = (int) (mSingleImgWidth * mHeightAndWidthRatio);
                } else {
                    mSingleImgWidth = realWidth / 2;
                    mSingleImgHeight = mSingleImgWidth;
                }
                measuredHeight = mSingleImgHeight + getPaddingTop() + getPaddingBottom();
                View singleImgChildView = getChildAt(0);
                singleImgChildView.measure(
                        MeasureSpec.makeMeasureSpec(mSingleImgWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(mSingleImgHeight, MeasureSpec.EXACTLY)
                );
            } else if (mShowStyle == STYLE_SPECIAL && (showCount == 3) && (getChildCount() == 3)) {
                // Big image is 11/18 of the width and 10/18 high; the two small images share the
                // rest. realWidth 540, gap 10: big 330x300, small width 540-330-10 = 200, small
                // height (300-10)/2 = 145.
                mBigGridSize = realWidth * 11 / 18;
                mBigGridHeight = realWidth * 10 / 18;
                mGridWidth = realWidth - mBigGridSize - mGap;
                mGridHeight = (mBigGridHeight - mGap) / 2;
                measuredHeight = mBigGridHeight + getPaddingTop() + getPaddingBottom();

                View bigImageChild = getChildAt(0);
                bigImageChild.measure(
                        MeasureSpec.makeMeasureSpec(mBigGridSize, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(mBigGridHeight, MeasureSpec.EXACTLY)
                );

                View normalImageChildUp = getChildAt(1);
                normalImageChildUp.measure(
                        MeasureSpec.makeMeasureSpec(mGridWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(mGridHeight, MeasureSpec.EXACTLY)
                );
                View normalImageChildDown = getChildAt(2);
                normalImageChildDown.measure(
                        MeasureSpec.makeMeasureSpec(mGridWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(mGridHeight, MeasureSpec.EXACTLY)
                );
            } else if (mShowStyle == STYLE_GRID && (showCount == 4) && (getChildCount() == 4)) {

                // Cells are a third of the width even though the block is 2x2. realWidth 620, gap
                // 10: cell 200, height 2*200+10 = 410 plus padding, since mRowCount is 2 here.
                mGridWidth = (realWidth - mGap * 2) / 3;
                measuredHeight = mGridWidth * mRowCount + mGap * (mRowCount - 1) + getPaddingTop() + getPaddingBottom();

                for (int i = 0; i < getChildCount(); i++) {
                    View normalImageChild = getChildAt(i);
                    normalImageChild.measure(
                            MeasureSpec.makeMeasureSpec(mGridWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(mGridWidth, MeasureSpec.EXACTLY)
                    );
                }
            } else {
                // Square cells sharing the width across mColumnCount columns. Five items in
                // STYLE_FILL give 2 rows x 3 columns; realWidth 620, gap 10: cell (620-20)/3 =
                // 200, height 2*200+10 = 410 plus padding. Cases that miss the checks above by
                // child count also land here.
                mGridWidth = (realWidth - mGap * (mColumnCount - 1)) / mColumnCount;
                measuredHeight = mGridWidth * mRowCount + mGap * (mRowCount - 1) + getPaddingTop() + getPaddingBottom();
                for (int i = 0; i < getChildCount(); i++) {
                    View normalImageChild = getChildAt(i);
                    normalImageChild.measure(
                            MeasureSpec.makeMeasureSpec(mGridWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(mGridWidth, MeasureSpec.EXACTLY)
                    );
                }
            }
        }
        setMeasuredDimension(measureWidth, measuredHeight);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions come from the sizes stored by the last onMeasure.
        layoutChildrenView();
    }

    private void layoutChildrenView() {
        if (mDataList == null) {
            return;
        }
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        final int showCount = getNeedShowCount(mDataList.size());
        // Lays out the first showCount children, one per shown item, in index order.
        for (int i = 0; i < showCount; i++) {
            V childView = (V) getChildAt(i);
            // Unlike onMeasure, this branch checks only style and count, so it wins over the
            // single-image case below.
            if (mShowStyle == STYLE_SPECIAL && showCount == 3) {
                switch (i) {
                    case 0: {
                        left = getPaddingLeft();
                        top = getPaddingTop();
                        right = left + mBigGridSize;
                        bottom = top + mBigGridHeight;
                        break;
                    }
                    case 1: {
                        // Small images sit right of the big one, the lower one shifted down by one
                        // small height plus the gap.
                        left = getPaddingLeft() + mBigGridSize + mGap;
                        top = getPaddingTop();
                        right = left + mGridWidth;
                        bottom = top + mGridHeight;
                        break;
                    }
                    case 2: {
                        left = getPaddingLeft() + mBigGridSize + mGap;
                        top = getPaddingTop() + mGridHeight + mGap;
                        right = left + mGridWidth;
                        bottom = top + mGridHeight;
                        break;
                    }
                    default:
                        break;
                }
            } else if (showCount == 1) {
                left = getPaddingLeft();
                top = getPaddingTop();
                right = left + mSingleImgWidth;
                bottom = top + mSingleImgHeight;
            } else if (mShowStyle == STYLE_GRID && showCount == 4) {
                // Index i goes to row i/2 and column i%2; i = 3 lands at row 1, column 1.
                int rowNum = i / 2;
                int columnNum = i % 2;
                left = getPaddingLeft() + (mGridWidth + mGap) * columnNum;
                top = getPaddingTop() + (mGridWidth + mGap) * rowNum;
                right = left + mGridWidth;
                bottom = top + mGridWidth;
            } else {
                // Row-major placement; with 3 columns, i = 4 lands at row 1, column 1.
                int rowNum = i / mColumnCount;
                int columnNum = i % mColumnCount;
                left = getPaddingLeft() + (mGridWidth + mGap) * columnNum;
                top = getPaddingTop() + (mGridWidth + mGap) * rowNum;
                right = left + mGridWidth;
                bottom = top + mGridWidth;
            }
            childView.layout(left, top, right, bottom);
        }
    }

    /**
     * With true, the work is posted to the view's message queue and rerun with false, so image
     * loading runs outside the current layout pass; within this class it is called with false.
     */
    private void displayChildView(boolean isInLayoutPass) {
        if (mDataList == null) {
            return;
        }
        if (isInLayoutPass) {
            post(new Runnable() {
                @Override
                public void run() {
                    displayChildView(false);
                }
            });
        } else {
            final int showCount = getNeedShowCount(mDataList.size());
            // The subclass gets the whole list and the index, for every shown item on each
            // setData.
            for (int i = 0; i < showCount; i++) {
                V childView = (V) getChildAt(i);
                //自定义的加载图片方法
                onDisplayImage(getContext(), childView, i, mDataList);
            }
        }
    }

    public void setData(List<T> dataList) {
        // Negative ratios are ignored by setSingleImgSize, so the single image keeps its default
        // or earlier custom size.
        setData(dataList, -1.0f, -1.0f);
    }

    public void setData(List<T> dataList, float widthRatio, float heightAndWidthRatio) {
        // Returns before touching children or mDataList, so the old children stay attached while
        // hidden.
        if (dataList == null || dataList.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setSingleImgSize(widthRatio, heightAndWidthRatio);
        int newImageShowCount = getNeedShowCount(dataList.size());
        // Grid counts come from the capped count, not the full list size.
        final int[] rowAndColumnNum = calculateGridParam(newImageShowCount, mShowStyle);
        mRowCount = rowAndColumnNum[0];
        mColumnCount = rowAndColumnNum[1];
        // First call attaches views for indexes 0..count-1; recycleChild runs on each view before
        // it is added, and a null view ends setData before the list is stored.
        if (mDataList == null) {
            for (int i = 0; i < newImageShowCount; i++) {
                final V childView = getChildView(i);
                recycleChild(childView);
                if (childView == null) {
                    return;
                }
                addView(childView, generateDefaultLayoutParams());
            }
        } else {
            // Later calls only trim trailing children or append new ones, so children at lower
            // indexes are kept and refilled.
            int oldImageShowCount = getNeedShowCount(mDataList.size());
            if (oldImageShowCount > newImageShowCount) {
                removeViews(newImageShowCount, oldImageShowCount - newImageShowCount);
            } else if (oldImageShowCount < newImageShowCount) {
                for (int i = oldImageShowCount; i < newImageShowCount; i++) {
                    final V childView = getChildView(i);
                    recycleChild(childView);
                    if (childView == null) {
                        return;
                    }
                    addView(childView, generateDefaultLayoutParams());
                }
            }
        }
        // The caller's list is kept by reference; click handlers read it at click time.
        mDataList = dataList;
        displayChildView(false);
    }

    private int getNeedShowCount(int dataSize) {
        // mMaxSize below 1 means no cap; with 9 and 12 items, 9 are shown.
        if (mMaxSize > 0 && dataSize > mMaxSize) {
            return mMaxSize;
        }
        return dataSize;
    }

    /**
     * Pool lookup by index; the pool never shrinks, so an index returns the same view each time.
     * Callers ask for indexes in rising order from the attached count, so a new view is appended
     * exactly at its own index.
     */
    private V getChildView(final int position) {
        final int size = mChildViewList.size();
        if (position < size) {
            return mChildViewList.get(position);
        }
        //自定义的生成childView方法
        final V childView = generateChildView(getContext());
        mChildViewList.add(childView);
        // position is fixed when the view is created, which matches its pool index.
        childView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performChildClick(getContext(), (V) v, position, mDataList);
            }
        });
        return childView;
    }

    /**
     * Returns {rows, columns}; rows past the special cases are ceil(n/3). FILL: 2 items give 1x2,
     * 4 give 2x2, 7 give 3x3. SPECIAL: 3 give 2x3. GRID: 1 or 2 items still give 1 row of 3
     * columns.
     */
    private static int[] calculateGridParam(int imagesSize, int showStyle) {
        int[] rowAndColumnNum = new int[2];
        switch (showStyle) {
            case STYLE_FILL: {// 填充,先行后列
                if (imagesSize < 3) {
                    rowAndColumnNum[0] = 1;
                    rowAndColumnNum[1] = imagesSize;
                } else {
                    if (imagesSize == 4) {
                        rowAndColumnNum[0] = 2;
                        rowAndColumnNum[1] = 2;
                    } else {
                        rowAndColumnNum[0] = imagesSize / 3 + ((imagesSize % 3 == 0) ? 0 : 1);
                        rowAndColumnNum[1] = 3;
                    }
                }
                break;
            }
            case STYLE_SPECIAL: {//部分稀疏;
                if (imagesSize == 3) {
                    rowAndColumnNum[0] = 2;
                    rowAndColumnNum[1] = 3;
                } else if (imagesSize < 3) {
                    rowAndColumnNum[0] = 1;
                    rowAndColumnNum[1] = imagesSize;
                } else {
                    if (imagesSize == 4) {
                        rowAndColumnNum[0] = 2;
                        rowAndColumnNum[1] = 2;
                    } else {
                        rowAndColumnNum[0] = imagesSize / 3 + ((imagesSize % 3 == 0) ? 0 : 1);
                        rowAndColumnNum[1] = 3;
                    }
                }
                break;
            }
            case STYLE_GRID: {//正常格子;
                if (imagesSize == 4) {
                    rowAndColumnNum[0] = 2;
                    rowAndColumnNum[1] = 2;
                } else {
                    rowAndColumnNum[0] = imagesSize / 3 + ((imagesSize % 3 == 0) ? 0 : 1);
                    rowAndColumnNum[1] = 3;
                }
                break;
            }
            default: {
                rowAndColumnNum[0] = 1;
                rowAndColumnNum[1] = 1;
                break;
            }
        }
        return rowAndColumnNum;
    }

    /**
     * Both ratios must be non-negative: widthRatio is the share of the content width,
     * heightAndWidthRatio is height divided by width.
     */
    private void setSingleImgSize(float widthRatio, float heightAndWidthRatio) {
        if (widthRatio < 0) return;
        if (heightAndWidthRatio < 0) return;
        mbUseCustomSizeForSingleImg = true;
        mImgWidthAndContainerWidthRatio = widthRatio;
        mHeightAndWidthRatio = heightAndWidthRatio;
    }

    /**
     * These setters only store the value; row and column counts are recomputed on the next setData
     * and cell sizes on the next measure.
     */
    public void setGap(int mGap) {
        this.mGap = mGap;
    }

    public void setShowStyle(int mShowStyle) {
        this.mShowStyle = mShowStyle;
    }

    /**
     * @param mMaxSize 小于1表示不限制多少个，全展示
     */
    public void setMaxSize(int mMaxSize) {
        this.mMaxSize = mMaxSize;
    }

    private OnChildClickListener<T, V> mOnChildClickListener;

    public void setOnChildClickListener(OnChildClickListener<T, V> mOnChildClickListener) {
        this.mOnChildClickListener = mOnChildClickListener;
    }

    private void performChildClick(Context context, V v, int position, List<T> dataList) {
        // Calls the listener only when the index is still inside the current list, which may have
        // shrunk since the view was created.
        if (mOnChildClickListener != null && v != null && dataList != null && position <= dataList.size() - 1) {
            mOnChildClickListener.onChildViewClick(context, v, position, dataList);
        }
    }

    /**
     * Receives the clicked child, its index and the whole current list.
     */
    public interface OnChildClickListener<T, V extends View> {
        void onChildViewClick(Context context, V childView, int index, List<T> dataList);
    }

    /**
     * Called once per pool index, when that index is first needed.
     */
    protected abstract V generateChildView(Context context);
    protected abstract void onDisplayImage(Context context, V childView, int position, List<T> dataList);
    /**
     * Called on each view just before it is attached, and on every pooled view by recycleChildren.
     */
    protected abstract void recycleChild(V childView);

    /**
     * Bundle kept for callers; layout and display do not read it.
     */
    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public int getRowCount() {
        return mRowCount;
    }

    public int getColumnCount() {
        return mColumnCount;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }
    /**
     * Covers every pooled view, attached or not, without detaching any of them.
     */
    public void recycleChildren(){
        for (int i = 0; i < mChildViewList.size(); i++) {
            final V childView = mChildViewList.get(i);
            recycleChild(childView);
        }
    }
}
