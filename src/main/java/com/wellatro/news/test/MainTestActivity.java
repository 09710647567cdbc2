/*
 * Hosts the test screen: a ViewPager with one fragment per test module and a tab strip above it.
 * Modules are built once in onCreate, and when the "testConfig" preferences hold favourite test
 * ids that match real tests, a CommonlyUsedTestModule is put at index 0. addToCommonlyUsed and
 * removeFromCommonlyUsed keep the stored comma-separated ids, the favourites module and the pager
 * in step, and they rebuild the pager after each change. The tabs and the custom indicator width
 * appear only when there are two or more modules. The activity also restyles its tabs on night
 * mode changes, handles deep link events on the main thread and passes activity results on to QR
 * handling.
 */
package com.wellatro.news.test;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.deeplink.DeepShareManager;
import com.wellatro.news.plugin.QrUtils;
import com.wellatro.news.profile.ui.widget.smarttablayout.SmartTabLayout;
import com.wellatro.news.test.module.AbsTest;
import com.wellatro.news.test.module.AbsTestModule;
import com.wellatro.news.test.module.CommonlyUsedTestModule;
import com.wellatro.news.test.module.ad.AdTestModule;
import com.wellatro.news.test.module.bugly.BuglyTestModule;
import com.wellatro.news.test.module.card.CardTestModule;
import com.wellatro.news.test.module.info.InfoTestModule;
import com.wellatro.news.test.module.log.LogTestModule;
import com.wellatro.news.test.module.network.NetworkTestModule;
import com.wellatro.news.test.module.others.OthersTestModule;
import com.wellatro.news.test.module.plugin.PluginTestModule;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.navibar.YdFragmentStatePagerAdapter;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.ReportModule;
import com.wellatro.report.TraceConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 测试页的主Activity
 */
public class MainTestActivity extends HipuBaseAppCompatActivity {

    //用户收藏的常用测试项的id, 以逗号分隔, 对应的 module 作为首个
    private static final String SP_KEY_COMMONLY_USED = "commonlyUsed";

    /**
     * Total amount in pixels, converted from 40dp when the activity is constructed, by which
     * onPageScrolled makes the indicator narrower than its tabs.
     */
    final private int mIndicatorPadding = DensityUtil.dp2px(40);
    /**
     * TestPagerAdapter reads this list directly for its count, titles and fragments; the
     * favourites code looks for its module only at index 0.
     */
    private List<AbsTestModule> mTestModules;
    private SmartTabLayout mSmartTabLayout;
    private ViewPager mViewPager;
    private View mDividerView;
    /**
     * Holds the comma-separated favourite ids under SP_KEY_COMMONLY_USED; it is fetched when the
     * activity is constructed.
     */
    private final SharedPreferences mSharedPreferences = ContextUtil.getSharedPreferences("testConfig");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_test);
        setToolbarTitleText("测试页面");
        // The modules must exist before initView runs, because initView ends by building the pager
        // adapter that reads mTestModules.
        mTestModules = createTestModules();
        initView();
        // Swipe-back starts disabled; with two or more modules, onPageSelected turns it back on
        // only for the first page.
        setSwipeBackEnable(false);
    }

    private List<AbsTestModule> createTestModules() {
        List<AbsTestModule> testModules = new ArrayList<>();

        //增加其他 module 时, 需要在此处添加.
        testModules.add(new CardTestModule());
        testModules.add(new NetworkTestModule());
        testModules.add(new InfoTestModule());
        testModules.add(new AdTestModule());
        testModules.add(new LogTestModule());
        testModules.add(new PluginTestModule());
        testModules.add(new OthersTestModule());
        testModules.add(new BuglyTestModule());

        // Example: stored "a,b,x" where x matches no test gives a favourites module with a and b
        // in that order; if no id matches, no favourites module is added, and the stored string is
        // left unchanged.
        String commonlyUsed = mSharedPreferences.getString(SP_KEY_COMMONLY_USED, "");
        if (!TextUtils.isEmpty(commonlyUsed)) {
            CommonlyUsedTestModule commonlyUsedTestModule = new CommonlyUsedTestModule();
            boolean hasFound = false;
            String[] commonlyUsedArray = commonlyUsed.split(",");
            if (commonlyUsedArray.length > 0) {
                for (String s : commonlyUsedArray) {
                    // The search runs before the favourites module joins the list, so only the
                    // regular modules are searched.
                    AbsTest test = findCommonlyUsedTest(s, testModules);
                    if (test != null) {
                        hasFound = true;
                        commonlyUsedTestModule.addCommonlyUsedTest(test);
                    }
                }
            }
            if (hasFound) {
                testModules.add(0, commonlyUsedTestModule);
            }
        }
        return testModules;
    }

    /**
     * Returns the first test whose id equals the given id, scanning the modules and their tests in
     * list order, or null when nothing matches.
     */
    private AbsTest findCommonlyUsedTest(String commonlyUsedTestId, List<AbsTestModule> testModules) {
        //从所有的 testModule 里找到对应的 AbsTest, 用于生成 CommonlyUsedTestModule
        for (AbsTestModule module : testModules) {
            for (AbsTest test : module.getTests()) {
                if (TextUtils.equals(commonlyUsedTestId, test.id())) {
                    return test;
                }
            }
        }
        return null;
    }

    public void addToCommonlyUsed(AbsTest test) {
        // If index 0 is not the favourites module, a new empty one is inserted there first; adding
        // the test to it then rebuilds the pager so the new tab appears.
        AbsTestModule module = mTestModules.get(0);
        if (module instanceof CommonlyUsedTestModule) {
            addToCommonlyUsedModule((CommonlyUsedTestModule) module, test);
        } else {
            CommonlyUsedTestModule commonlyUsedTestModule = new CommonlyUsedTestModule();
            mTestModules.add(0, commonlyUsedTestModule);
            addToCommonlyUsedModule(commonlyUsedTestModule, test);
        }
    }

    public void removeFromCommonlyUsed(AbsTest test) {
        AbsTestModule module = mTestModules.get(0);
        if (module instanceof CommonlyUsedTestModule) {
            removeFromCommonlyUsedModule((CommonlyUsedTestModule) module, test);
            // Once the last favourite is gone the module is dropped and the pager rebuilt again,
            // because the rebuild inside removeFromCommonlyUsedModule still included the empty
            // module.
            if (module.getTests().isEmpty()) {
                mTestModules.remove(module);
                initViewPager();
            }
        }
    }

    private void removeFromCommonlyUsedModule(CommonlyUsedTestModule module, AbsTest test) {
        // Nothing happens when the test is not a favourite, so the preferences and the pager stay
        // untouched.
        if (module.getTests().contains(test)) {
            String commonlyUsed = mSharedPreferences.getString(SP_KEY_COMMONLY_USED, "");
            if (!TextUtils.isEmpty(commonlyUsed)) {
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                // Copied into an ArrayList because Arrays.asList gives a fixed-size list whose
                // iterator cannot remove.
                List<String> commonlyUsedList = new ArrayList<>(Arrays.asList(commonlyUsed.split(",")));
                Iterator<String> iterator = commonlyUsedList.iterator();
                // Only the first matching id is removed; example: "a,b,a" minus a becomes "b,a".
                while (iterator.hasNext()) {
                    if (TextUtils.equals(iterator.next(), test.id())) {
                        iterator.remove();
                        break;
                    }
                }
                if (commonlyUsedList.isEmpty()) {
                    editor.putString(SP_KEY_COMMONLY_USED, "");
                } else {
                    // Joins the remaining ids with commas, so ["b","c"] is stored as "b,c".
                    StringBuilder stringBuilder = new StringBuilder(commonlyUsedList.get(0));
                    for (int i = 1; i < commonlyUsedList.size(); ++i) {
                        stringBuilder.append(',');
                        stringBuilder.append(commonlyUsedList.get(i));
                    }
                    editor.putString(SP_KEY_COMMONLY_USED, stringBuilder.toString());
                }
                editor.apply();
            }
            // The in-memory module is updated even when the stored string was already empty, and
            // the pager is rebuilt so the page reflects the change.
            module.removeCommonlyUsedTest(test);
            initViewPager();
        }
    }

    private void addToCommonlyUsedModule(CommonlyUsedTestModule module, AbsTest test) {
        if (!module.getTests().contains(test)) {
            String commonlyUsed = mSharedPreferences.getString(SP_KEY_COMMONLY_USED, "");
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            // Appends the id to the stored list: "a" plus b becomes "a,b", and an empty store just
            // gets the id.
            if (TextUtils.isEmpty(commonlyUsed)) {
                editor.putString(SP_KEY_COMMONLY_USED, test.id());
            } else {
                StringBuilder stringBuilder = new StringBuilder(commonlyUsed);
                stringBuilder.append(',');
                stringBuilder.append(test.id());
                editor.putString(SP_KEY_COMMONLY_USED, stringBuilder.toString());
            }
            // apply writes in the background; the module and pager are updated straight away
            // without waiting for it.
            editor.apply();
            module.addCommonlyUsedTest(test);
            initViewPager();
        }
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mSmartTabLayout = (SmartTabLayout) findViewById(R.id.smart_tab_layout);
        mDividerView = findViewById(R.id.divider_view);
        // Each tab is a centred 16dp TextView with 12dp side padding; the one for the current page
        // starts bold, and onPageSelected keeps the bold state in step after that.
        mSmartTabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                TextView textView = new TextView(MainTestActivity.this);
                textView.setGravity(Gravity.CENTER);
                textView.setText(adapter.getPageTitle(position));
                textView.setTextColor(getSmartTabTextColor());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                textView.setPadding(DensityUtil.dp2px(12), 0, DensityUtil.dp2px(12), 0);
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (position == mViewPager.getCurrentItem()) {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                return textView;
            }
        });

        // The indicator follows the skin's primary colour, and dividers are white.
        mSmartTabLayout.setCustomTabColorizer(new SmartTabLayout.TabColorizer() {

            @Override
            public int getIndicatorColor(int position) {
                return SkinLoaderProvider.getInstance().getPrimaryColor();
            }

            @Override
            public int getDividerColor(int position) {
                return ContextCompat.getColor(MainTestActivity.this, R.color.white_ffffff);
            }
        });

        initViewPager();
    }

    private void initViewPager() {
        // A new adapter is built on every call, so the page count and titles follow the current
        // contents of mTestModules.
        final PagerAdapter pagerAdapter = new TestPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // With only one module there is nothing to switch between, so the tab strip and divider
        // are hidden and no page listener is set.
        if (mTestModules.size() >= 2) {
            mSmartTabLayout.setVisibility(View.VISIBLE);
            mDividerView.setVisibility(View.VISIBLE);
            mSmartTabLayout.setViewPager(mViewPager);

            // setOnPageChangeListener keeps a single listener, so each rebuild replaces the
            // previous one instead of adding another.
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    View currentTab = mSmartTabLayout.getTabAt(position);

                    //在最后一项且没有页间滑动
                    int nextPosition = position;
                    // On the last page with no scroll in progress, nextPosition stays put so
                    // getTabAt is never asked for a tab past the end.
                    if (!(position == pagerAdapter.getCount() - 1 && positionOffsetPixels == 0)) {
                        nextPosition++;
                    }
                    View nextTab = mSmartTabLayout.getTabAt(nextPosition);

                    //此处的padding会使indicator的两端往里缩
                    int desiredWidth = (int) (currentTab.getMeasuredWidth() + (nextTab.getMeasuredWidth() - currentTab.getMeasuredWidth()) * positionOffset)
                            - mIndicatorPadding;
                    // The width moves between the two tabs' widths by the scroll offset and is
                    // then reduced by mIndicatorPadding: tabs of 200 and 300 px at offset 0.5 give
                    // 250 minus the padding.
                    mSmartTabLayout.getTabStrip().setIndicatorWidth(desiredWidth);
                }

                @Override
                public void onPageSelected(int position) {
                    /**
                     * 滑动到第一个 fragment 时可以触发侧滑关闭
                     */
                    setSwipeBackEnable(position == 0);
                    // Only TextView tabs are restyled: the selected one becomes bold and the
                    // others normal.
                    for (int i = 0; i < pagerAdapter.getCount(); ++i) {
                        View currentTab = mSmartTabLayout.getTabAt(i);
                        if (currentTab instanceof TextView) {
                            if (i == position) {
                                ((TextView) currentTab).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            } else {
                                ((TextView) currentTab).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            }
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        } else {
            mSmartTabLayout.setVisibility(View.GONE);
            mDividerView.setVisibility(View.GONE);
        }
    }

    private ColorStateList getSmartTabTextColor() {
        // Night mode picks the "_nt" selector and day mode the regular one; onNightModeChanged
        // also uses this to recolour tabs that already exist.
        if (NightModeConfig.getInstance().getNightMode()) {
            return ResourceUtil.getColorStateList(R.color.selector_profile_feed_tab_strip_text_color_nt);
        } else {
            ColorStateList colorStateList = ResourceUtil.getColorStateList(R.color.selector_profile_feed_tab_strip_text_color);
            return colorStateList;
        }
    }

    @Override
    protected void onNightModeChanged(boolean isNight) {
        super.onNightModeChanged(isNight);
        mSmartTabLayout.updateTabTextColor(getSmartTabTextColor());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes, the trace settings are reloaded and logging is reset;
        // WebView remote debugging is turned on where the API level is KitKat (19) or higher.
        TraceConstants.reloadTraceSetting();
        ReportModule.resetLogging(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }


    @Override
    protected void onBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // On exit this activity slides out to the right, and the screen below gets no enter
        // animation.
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to QrUtils, whatever its request code.
        QrUtils.onActivityResult(this, requestCode, resultCode, data);
    }

    private class TestPagerAdapter extends YdFragmentStatePagerAdapter {

        TestPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is created from the module each time the pager asks; positions map
            // directly onto mTestModules, so page 0 is the favourites page when it exists.
            TestFragment testFragment = mTestModules.get(position).createFragment();
            return testFragment;
        }

        @Override
        public int getCount() {
            return mTestModules.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTestModules.get(position).name();
        }
    }

    /**
     * EventBus delivers this on the main thread; a JSON payload goes to dealDeepLinkInfo with the
     * info, otherwise only the info goes to dealMetaInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeepLinkEvent(DeepShareManager.DeepLinkEvent event) {

        DeepShareManager manager = DeepShareManager.getInstance();

        if (event.jsonObject != null ) {
            manager.dealDeepLinkInfo(this, event.jsonObject, event.info);
        } else {
            manager.dealMetaInfo(this, event.info);
        }
    }
}
