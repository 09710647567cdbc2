/*
 * Builds a scrollable vertical list of the tests in one test module, which is passed in through
 * the fragment arguments. newInstance stores the module in the Bundle, and onCreateView reads it
 * back and asks each AbsTest for its own content view, putting a thin divider between neighbours.
 * Every entry gets a long-press popup menu from provideOnLongClickListener. That menu's
 * add-or-remove choice is switched by addToCommonlyUsedEnabled, and its add and remove actions are
 * forwarded to the hosting MainTestActivity.
 */
package com.wellatro.news.test;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.wellatro.news.R;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.test.module.AbsTest;
import com.wellatro.news.test.module.AbsTestModule;
import com.wellatro.news.util.YdUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.nightmode.widget.YdScrollView;
import com.wellatro.nightmode.widget.YdView;

import java.util.List;

public class TestFragment extends Fragment {
    /**
     * Key under which newInstance stores the module and onCreateView reads it back, so both sides
     * must use this same constant.
     */
    protected static final String BUNDLE_KEY_TEST_MODULE = "testModule";

    /**
     * Create instances here rather than with the constructor: onCreateView reads the module from
     * getArguments() and would throw if no arguments Bundle had been set. Keeping it in the
     * arguments also lets the framework hand it back when the fragment is recreated.
     */
    public static TestFragment newInstance(AbsTestModule testModule) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_TEST_MODULE, testModule);
        TestFragment fragment = new TestFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        YdScrollView scrollView = new YdScrollView(getContext());
        // View.setOnScrollChangeListener only exists from API 23 (M), so on older devices
        // scrolling does not hide the keyboard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    YdUtil.hideKeyboard(v);
                }
            });
        }

        // The scroll view holds this single vertical layout, which receives every entry and
        // divider in order.
        YdLinearLayout linearLayout = new YdLinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(linearLayout);

        // getTests may return null or an empty list; then the loop is skipped and an empty scroll
        // view is returned.
        AbsTestModule testModule = (AbsTestModule) getArguments().getSerializable(BUNDLE_KEY_TEST_MODULE);
        List<AbsTest> tests = testModule.getTests();
        if (tests != null && !tests.isEmpty()) {
            int size = tests.size();
            for (int i = 0; i < size; i++) {
                // A divider goes before every entry except the first, so n tests give 2n-1
                // children; for 3 tests: entry, divider, entry, divider, entry.
                if (i != 0) {
                    YdView dividerView = new YdView(getContext());

                    // One pixel high and full width, inset by the list's left and right padding
                    // dimensions.
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    lp.leftMargin = getResources().getDimensionPixelSize(R.dimen.news_list_padding_left_ns);
                    lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.news_list_padding_right_ns);
                    dividerView.setLayoutParams(lp);

                    // The colour is picked from the night-mode flag at the moment the view is
                    // built: dark grey in night mode, light grey otherwise.
                    dividerView.setBackgroundColor(ContextCompat.getColor(getContext(), NightModeConfig.getInstance().getNightMode() ? R.color.gray_404040 : R.color.white_e6e6e6));

                    linearLayout.addView(dividerView);
                }

                AbsTest test = tests.get(i);
                // Each test builds its own view with the list as parent; the fragment only
                // attaches it and adds the long-press handler.
                View contentView = test.provideContentView(getContext(), linearLayout);

                contentView.setOnLongClickListener(provideOnLongClickListener(test));

                linearLayout.addView(contentView);
            }
        }
        scrollView.clearFocus();
        return scrollView;
    }

    /**
     * Hook for subclasses: returning false swaps the long-press menu's "add to commonly used" item
     * for "remove from commonly used".
     */
    protected boolean addToCommonlyUsedEnabled() {
        return true;
    }

    protected View.OnLongClickListener provideOnLongClickListener(final AbsTest test) {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A new menu is inflated on every long press, anchored to the pressed entry and
                // centred.
                PopupMenu popupMenu = new PopupMenu(getContext(), v);
                popupMenu.setGravity(Gravity.CENTER);
                popupMenu.getMenuInflater().inflate(R.menu.test_long_click_menu, popupMenu.getMenu());

                if (!addToCommonlyUsedEnabled()) {
                    popupMenu.getMenu().findItem(R.id.add_to_commonly_used).setVisible(false);
                    popupMenu.getMenu().findItem(R.id.remove_from_commonly_used).setVisible(true);
                }

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The add and remove actions cast the host activity to MainTestActivity,
                        // so these items require the fragment to be hosted by that activity.
                        if (item.getItemId() == R.id.add_to_commonly_used) {
                            ((MainTestActivity) getActivity()).addToCommonlyUsed(test);
                        } else if (item.getItemId() == R.id.remove_from_commonly_used) {
                            ((MainTestActivity) getActivity()).removeFromCommonlyUsed(test);
                            // Remove reports the click as not handled, while add and the two toast
                            // items return true.
                            return false;
                        } else if (item.getItemId() == R.id.show_brief_introduction) {
                            ToastUtils.showShort(getContext(), test.desc());
                        } else if (item.getItemId() == R.id.show_name) {
                            ToastUtils.showShort(getContext(), test.name());
                        } else {
                            return false;
                        }
                        return true;
                    }
                });

                popupMenu.show();
                // Returning true consumes the long press, so no ordinary click is delivered after
                // it.
                return true;
            }
        };
    }
}
