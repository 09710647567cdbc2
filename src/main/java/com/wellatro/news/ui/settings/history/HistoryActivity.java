/*
 * Hosts reading history and push history as two pages of a ViewPager, with two tab labels, a clear
 * button and a back button all wired to this activity's click handler. Each page change, whether
 * it comes from a swipe, a tab tap or the initial intent extra, goes through changeStatus and
 * reportMsg. changeStatus recolours the tabs, shows the clear button only on the reading page and
 * allows swipe-back only there; reportMsg submits a page report. The adapter caches both fragments
 * in activity fields so that the clear dialog can reach the reading fragment's presenter.
 */
package com.wellatro.news.ui.settings.history;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.presentation.PushHistoryFragment;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation.ReadingHistoryFragment;
import com.wellatro.news.ui.widgets.dialog.SimpleDialog;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.report.Report;

public class HistoryActivity extends HipuBaseAppCompatActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener {

    /**
     * Intent extra key that holds the page to open; its value is POSITION_READ or POSITION_PUSH,
     * which are also the pager indexes.
     */
    public static final String POSITION = "position";
    public static final int POSITION_READ = 0;
    public static final int POSITION_PUSH = 1;

    private ViewPager vPager;
    private TextView vShowRead;
    private TextView vShowPush;
    private View clearButton;
    private View backButton;

    private ReadingHistoryFragment readHistoryFragment;
    private PushHistoryFragment pushHistoryFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        vPager = (ViewPager) findViewById(R.id.pager);
        vShowRead = (TextView) findViewById(R.id.show_read);
        vShowPush = (TextView) findViewById(R.id.show_push);
        clearButton = findViewById(R.id.clear_button);
        backButton = findViewById(R.id.back_button);

        vShowRead.setOnClickListener(this);
        vShowPush.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        vPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        vPager.addOnPageChangeListener(this);

        // A fresh ViewPager sits on item 0 and calls onPageSelected only when setCurrentItem
        // changes the item. When the requested page equals the current one, status and report are
        // run here by hand; otherwise the setCurrentItem below triggers them. For example,
        // POSITION=1 differs from 0, so onPageSelected(1) hides the clear button. POSITION=0, or
        // extras without POSITION, take the manual branch.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.getInt(POSITION, POSITION_READ) == vPager.getCurrentItem()) {
                changeStatus(extras.getInt(POSITION, POSITION_READ));
                reportMsg(extras.getInt(POSITION, POSITION_READ));
            }
            vPager.setCurrentItem(extras.getInt(POSITION, POSITION_READ), true);
        } else {
            // With no extras, the pager stays on item 0, so the reading page state is applied
            // directly.
            changeStatus(POSITION_READ);
            reportMsg(POSITION_READ);
        }

        new Report.Builder(3001)
                .page(135)
                .submit();
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_history_activity;
    }

    /**
     * Returns false; onCreate submits its own Report instead.
     */
    @Override
    protected boolean autoReportEnter() {
        return false;
    }

    @Override
    public int getPageEnumId() {
        return 5;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so that this screen slides out to the right on exit, with no enter
        // animation for the screen beneath.
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                onBackPressed();
                break;
            case R.id.clear_button:
                showClearRecordsDialog();
                break;
            // Tab taps only move the pager; the resulting onPageSelected updates the tab colours
            // and the clear button.
            case R.id.show_push:
                vPager.setCurrentItem(POSITION_PUSH);
                break;
            case R.id.show_read:
                vPager.setCurrentItem(POSITION_READ);
        }
    }

    private void showClearRecordsDialog() {
        new SimpleDialog.SimpleDialogBuilder()
                .setMessage("确定清空阅读历史吗？")
                .setLeftBtnStr(getString(R.string.cancel))
                .setRightBtnStr(getString(R.string.ok))
                .setSimpleListener(new SimpleDialog.SimpleListener() {
                    @Override
                    public void onBtnLeftClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onBtnRightClick(Dialog dialog) {
                        dialog.dismiss();
                        // readHistoryFragment is assigned only in the adapter's getItem for the
                        // reading page, and the clear button is visible only while that page is
                        // selected.
                        readHistoryFragment.presenter().clearRecords();
                    }
                })
                .createDialog(this)
                .show();
    }

    private void changeStatus(int position) {
        updateGroupTag(position);
        updateTitlebar(position);

        // Swipe-back is enabled only on the reading page, which is index 0.
        setSwipeBackEnable(position == 0);
    }

    private void reportMsg(int position) {
        if (position == 0) {
            new Report.Builder(3001)
                    .page(4)
                    .submit();
        } else {
            new Report.Builder(3001)
                    .page(5)
                    .submit();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the clear button's space in the layout while the push page
     * is shown.
     */
    private void updateTitlebar(int status) {
        switch (status) {
            case POSITION_READ:
                clearButton.setVisibility(View.VISIBLE);
                break;
            case POSITION_PUSH:
                clearButton.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * The selected tab gets the title colour and the other tab the subtitle colour, each in its
     * night-mode variant when night mode is on. Positions other than the two constants leave both
     * colours unchanged.
     */
    private void updateGroupTag(int position) {
        switch (position) {
            case POSITION_READ:
                vShowRead.setTextColor(ResourceUtil.getColor(getCurNightMode()? R.color.title_text_nt : R.color.title_text));
                vShowPush.setTextColor(ResourceUtil.getColor(getCurNightMode()? R.color.subTitle_dark_text_nt: R.color.subTitle_dark_text));
                break;
            case POSITION_PUSH:
                vShowRead.setTextColor(ResourceUtil.getColor(getCurNightMode() ? R.color.subTitle_dark_text_nt: R.color.subTitle_dark_text));
                vShowPush.setTextColor(ResourceUtil.getColor(getCurNightMode() ? R.color.title_text_nt :R.color.title_text));
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Fires on swipes, on tab taps and on the initial setCurrentItem when that call changes the
     * page.
     */
    @Override
    public void onPageSelected(int position) {
        changeStatus(position);
        reportMsg(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Creates each fragment at most once and keeps it in the activity's fields. The default
         * case, which returns null, is reached only for positions outside 0..1, and getCount
         * reports 2.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case POSITION_READ:
                    if (readHistoryFragment == null) {
                        readHistoryFragment = ReadingHistoryFragment.newInstance();
                    }
                    fragment = readHistoryFragment;
                    break;
                case POSITION_PUSH:
                    if (pushHistoryFragment == null) {
                        pushHistoryFragment = PushHistoryFragment.newInstance();
                    }
                    fragment = pushHistoryFragment;
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
