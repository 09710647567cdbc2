/*
 * Builds a swipeable guide: one inflated page per image resource id in mImgIds, shown in a
 * ViewPager, plus a row of indicator dots that follows the selected page. onCreateView must call
 * initData, initBottom and initWidgets in that order. Pages must exist before the adapter hands
 * them out, and dots must exist before the page listener looks them up by position. Only the last
 * page shows its button, which logs two events and closes the activity with result code -2.
 */
package com.wellatro.news.ui.guide.newuser;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellatro.news.R;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

public class NormalGuideFragment extends Fragment {
    private final int[] mImgIds = {};
    /**
     * len is fixed at construction from mImgIds and sizes both the page array and the dot row; the
     * adapter's count must stay equal to it.
     */
    private final int len = mImgIds.length;
    /**
     * Pages are inflated once and reused; the adapter adds and removes these same instances
     * instead of creating new ones.
     */
    private final View[] mViewList = new View[len];
    LinearLayout mNumLayout;
    View mPreSelectedDot;

    ViewPager mPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guide_upgrade_layout, null, false);
        initData();
        initBottom(view);
        initWidgets(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initData() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        for (int i = 0; i < len; i++) {
            View v = inflater.inflate(R.layout.guide_upgrade_item, null);

            ImageView btn = (ImageView) v.findViewById(R.id.next_btn);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Report.Builder(3159)
                            .submit();
                    ReportProxy.logEvent(ContextUtil.getApplicationContext(), "A_WelcomePageClick");
                    getActivity().setResult(-2);
                    getActivity().finish();
                }
            });
            // The button is hidden by default and shown only at index len - 1; with 3 images,
            // pages 0 and 1 hide it and page 2 shows it.
            btn.setVisibility(View.GONE);
            if (i == (len - 1)) {
                btn.setVisibility(View.VISIBLE);
            }

            ImageView image = (ImageView) v.findViewById(R.id.image);
            image.setImageResource(mImgIds[i]);
            mViewList[i] = v;
        }
    }

    private void initBottom(View view) {
        mNumLayout = (LinearLayout) view.findViewById(R.id.ll_pager_num);

        for (int i = 0; i < len; i++) {
            View dotView = new View(getActivity());
            // Each dot is 21 by 21 with a 12 margin on each side, all raw pixels, because
            // LayoutParams sizes and margins are in pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(21, 21);
            params.leftMargin = 12;
            params.rightMargin = 12;
            dotView.setLayoutParams(params);
            dotView.setBackgroundResource(i == 0 ? R.drawable.upgrade_dot_selected :
                    R.drawable.upgrade_dot_normal);
            mNumLayout.addView(dotView);
        }
        // Seeds the previously selected dot with dot 0, which matches the selected drawable given
        // to i == 0 above and the pager's start at item 0.
        mPreSelectedDot = mNumLayout.getChildAt(0);

        // A single page needs no indicator, so the row is hidden when len is 1.
        mNumLayout.setVisibility((len == 1) ? View.GONE : View.VISIBLE);
    }

    private void initWidgets(View view) {
        mPager = (ViewPager) view.findViewById(R.id.viewflipper);
        PagerAdapter adapter = new UserUpgradePagerAdapter();
        mPager.setAdapter(adapter);

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }

        });

        mPager.setCurrentItem(0);
    }

    /**
     * Moves the selected drawable from the remembered dot to the dot at position and remembers the
     * new one. Position stays below the dot count because the adapter count equals len.
     */
    private void onPageChanged(int position) {
        // update the dots
        if (mPreSelectedDot != null) {
            mPreSelectedDot.setBackgroundResource(R.drawable.upgrade_dot_normal);
        }
        View currentDot = mNumLayout.getChildAt(position);
        currentDot.setBackgroundResource(R.drawable.upgrade_dot_selected);
        mPreSelectedDot = currentDot;
    }

    private class UserUpgradePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImgIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is its own key, so a view matches only the object that instantiateItem
            // returned for it.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList[position]);
            return mViewList[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int pos, Object object) {
            container.removeView(mViewList[pos]);
        }
    }
}
