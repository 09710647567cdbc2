package com.torbedor.iReader.ui.window;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.notes.BottomClickListener;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.View.box.IreaderViewPager;
import com.torbedor.iReader.read.Book.BookModel;
import com.torbedor.iReader.tools.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * The book's lists in one window sliding in from the left: bookmarks, notes and chapters, one
 * page each (setPagers, in the order of the tab titles given to intTab), the book name on top and
 * a button at the bottom whose job follows the tab (clear the bookmarks, export the notes, cache
 * the chapters; BottomClickListener). The tab shown and the lists' scroll positions are kept in
 * the static g* fields for the next opening; the reader resets them for another book.
 */
@SuppressLint("ViewConstructor")
public class WindowUIChapList extends AbsWindow {

    public static final int MARK_INDEX = 0;
    public static final int NOTES_INDEX = 1;
    public static final int CHAPTER_INDEX = 2;

    public static int gTabIndex = CHAPTER_INDEX;
    public static int gMarkLastIndex;
    public static int gMarkLastOffset;
    public static int gNotesLastIndex;
    public static int gNotesLastOffset;

    /** Asked to put the chapters' cache progress into the bottom button while the chapter tab shows. */
    public interface InvalidateChapCacheProgress {
        void onInvalidate(TextView progressView);
    }

    private static final int[] BOTTOM_TEXTS = {R.string.read_chap_clear_mark, R.string.read_chap_export_note, R.string.read_chap_download};

    /** Keeps the window's bottom clear of the navigation bar unless set. */
    public boolean noPaddingBottom;

    private final BookModel mBook;
    private final int mScreenWidth, mScreenHeight;
    private final List<View> mPagers = new ArrayList<>();
    private int[] mTabTitles = new int[0];
    private String mBookName;
    private int mBgColor = 0xFFFFFFFF, mFontColor = 0xFF333333;
    private String mBgImagePath;
    private BottomClickListener mBottomClickListener;
    private InvalidateChapCacheProgress mCacheProgress;

    private LinearLayout mBody;
    private LinearLayout mTabLayout;
    private ViewPager mViewPager;
    private TextView mBottomView;

    private final PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mPagers.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mPagers.get(position);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    public WindowUIChapList(Activity activity, BookModel book, int screenWidth, int screenHeight) {
        super(activity);
        mBook = book;
        mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;
    }

    public void setPagers(List<View> pagers) {
        mPagers.clear();
        if (pagers != null) {
            mPagers.addAll(pagers);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void initShowInfor(int bgColor, int fontColor, String bgImagePath) {
        mBgColor = bgColor;
        mFontColor = fontColor;
        mBgImagePath = bgImagePath;
    }

    public void intTab(int[] titleIds) {
        mTabTitles = titleIds == null ? new int[0] : titleIds;
    }

    public void setBookName(String name) {
        mBookName = name;
    }

    public void setOnBottomClickListener(BottomClickListener listener, InvalidateChapCacheProgress progress) {
        mBottomClickListener = listener;
        mCacheProgress = progress;
        updateBottom();
    }

    /** The lists changed: the pages and the bottom button follow. */
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
        updateBottom();
    }

    public int getCurrentTab() {
        return mViewPager == null ? gTabIndex : mViewPager.getCurrentItem();
    }

    @Override
    public void build(int flag) {
        super.build(flag);
        enableAnimation();
        mBody = new LinearLayout(getContext());
        mBody.setOrientation(LinearLayout.VERTICAL);
        mBody.setClickable(true);
        BitmapDrawable image = TextUtils.isEmpty(mBgImagePath) ? null : new BitmapDrawable(getResources(), mBgImagePath);
        mBody.setBackgroundDrawable(image != null && image.getBitmap() != null ? image : new ColorDrawable(mBgColor));
        int padding = Util.dipToPixel(getContext(), 16);
        mBody.setPadding(0, noPaddingTop ? 0 : Util.getStatusBarHeight(), 0, 0);

        TextView name = new TextView(getContext());
        name.setText(mBookName != null ? mBookName : (mBook != null && mBook.getBookItem() != null ? mBook.getBookItem().mName : ""));
        name.setTextColor(mFontColor);
        name.setTextSize(18);
        name.setSingleLine(true);
        name.setPadding(padding, padding, padding, padding / 2);
        mBody.addView(name);

        mTabLayout = new LinearLayout(getContext());
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < mTabTitles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(mTabTitles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding / 2, 0, padding / 2);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                }
            });
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        mBody.addView(mTabLayout);

        mViewPager = new IreaderViewPager(getContext());
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                gTabIndex = position;
                updateTabs();
                updateBottom();
            }
        });
        mBody.addView(mViewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        mBottomView = new TextView(getContext());
        mBottomView.setGravity(Gravity.CENTER);
        mBottomView.setTextColor(mFontColor);
        mBottomView.setMinHeight(Util.dipToPixel(getContext(), 48));
        mBottomView.setPadding(0, 0, 0, noPaddingBottom ? 0 : Util.dipToPixel(getContext(), 8));
        mBottomView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBottomClickListener != null) {
                    mBottomClickListener.onBottomClick(getCurrentTab(), v);
                }
            }
        });
        mBody.addView(mBottomView);

        // In landscape the lists take 2/3 of the width; unknown sizes (0) take the whole screen.
        int width = mScreenWidth > 0 && mScreenWidth > mScreenHeight ? mScreenWidth * 2 / 3 : ViewGroup.LayoutParams.MATCH_PARENT;
        addView(mBody, new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        int tab = gTabIndex >= 0 && gTabIndex < mPagers.size() ? gTabIndex : Math.max(0, mPagers.size() - 1);
        mViewPager.setCurrentItem(tab, false);
        updateTabs();
        updateBottom();
    }

    void updateTabs() {
        if (mTabLayout == null) {
            return;
        }
        int current = getCurrentTab();
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            TextView tab = (TextView) mTabLayout.getChildAt(i);
            tab.setSelected(i == current);
            // The tab shown is in the reading colour, the others faded.
            tab.setTextColor(i == current ? mFontColor : (mFontColor & 0x00FFFFFF) | 0x80000000);
        }
    }

    void updateBottom() {
        if (mBottomView == null) {
            return;
        }
        int tab = getCurrentTab();
        mBottomView.setText(BOTTOM_TEXTS[Math.max(0, Math.min(tab, BOTTOM_TEXTS.length - 1))]);
        if (tab == CHAPTER_INDEX && mCacheProgress != null) {
            mCacheProgress.onInvalidate(mBottomView);
        }
    }

    @Override
    public View getBottomView() {
        return mBottomView;
    }

    @Override
    public void onEnterAnimation() {
        if (mBody != null) {
            mBody.startAnimation(slide(-1f, 0f));
        }
    }

    @Override
    public void onCloseAnimation() {
        if (mBody != null) {
            Animation animation = slide(0f, -1f);
            animation.setAnimationListener(mAnimationListener);
            mBody.startAnimation(animation);
        }
    }

    private static Animation slide(float from, float to) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(250);
        animation.setFillAfter(true);
        return animation;
    }
}
