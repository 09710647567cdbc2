/*
 * Hosts one of two FM list screens, chosen by the PAGE_SOURCE extra, which holds an ItemType
 * ordinal set by launch. The my-stations and classification-stations pages get an
 * FMStationFragment, titled with a fixed string or with the classification name. The category page
 * gets an FMCategoryFragment titled with the classification resource string. getPageEnumId maps
 * the same ordinal to a page code for the base activity, and the toolbar's navigation click goes
 * back.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.newstructure.channelpage.BaseRefreshPageActivity;
import com.wellatro.refreshcomponent.base.BaseRefreshFragment;

public class FMStationActivity extends BaseRefreshPageActivity {

    public static final String PAGE_SOURCE = "page_source";
    public static final String CLASSIFICATION_ID = "classification_id";
    public static final String CLASSIFICATION_NAME = "classification_name";
    private Toolbar mToolbar;
    private TextView mTitleView;
    private Bundle mBundle;

    @Override
    public int getPageEnumId() {
        // mBundle is set only in onCreate, so a call before that returns 0. Example: PAGE_SOURCE 0
        // or 1 gives 300, and 2 gives 301. Any other value also falls through to 300. A missing
        // key reads as 0, the MY_STATIONS ordinal.
        if (mBundle == null) {
            return 0;
        } else if (mBundle.getInt(PAGE_SOURCE) == ItemType.MY_STATIONS.ordinal()
                || mBundle.getInt(PAGE_SOURCE) == ItemType.CLASSIFICATION_STATIONS.ordinal()) {
            return 300;
        } else if (mBundle.getInt(PAGE_SOURCE) == ItemType.FM_CATEGORY.ordinal()) {
            return 301;
        }
        return 300;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_fm_page);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitleView = (TextView) findViewById(R.id.title_view);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack(view);
            }
        });

        // Assumes the intent came from launch. An intent without extras leaves mBundle null, and
        // the next line would throw.
        mBundle = getIntent().getExtras();
        // A PAGE_SOURCE that matches none of the three ordinals adds no fragment and leaves the
        // title unset.
        if (mBundle.getInt(PAGE_SOURCE) == ItemType.MY_STATIONS.ordinal()
                || mBundle.getInt(PAGE_SOURCE) == ItemType.CLASSIFICATION_STATIONS.ordinal()) {
            BaseRefreshFragment fmStationFragment = FMStationFragment.newInstance(mBundle);
            // commitAllowingStateLoss lets the add go through even after state has been saved, at
            // the cost that this transaction may not be restored later.
            getSupportFragmentManager().beginTransaction().add(R.id.content_container, fmStationFragment).commitAllowingStateLoss();
            mTitleView.setText(mBundle.getInt(PAGE_SOURCE) == ItemType.MY_STATIONS.ordinal() ? "我的电台" : mBundle.getString(CLASSIFICATION_NAME));
        } else if (mBundle.getInt(PAGE_SOURCE) == ItemType.FM_CATEGORY.ordinal()) {
            BaseRefreshFragment fmCategoryFragment = FMCategoryFragment.newInstance(mBundle);
            getSupportFragmentManager().beginTransaction().add(R.id.content_container, fmCategoryFragment).commitAllowingStateLoss();
            mTitleView.setText(getString(R.string.classification));
        }

    }

    /**
     * Only ordinals travel in the intent, so reordering these constants would change the meaning
     * of the values callers pass to launch and of the page codes chosen above.
     */
    public enum ItemType {
        MY_STATIONS, CLASSIFICATION_STATIONS, FM_CATEGORY;
        public static final ItemType[] values = ItemType.values();
    }

    public static void launch(Context context, int from) {
        // Passes empty strings for the classification id and name. With MY_STATIONS the title
        // ignores the name anyway.
        launch(context, from, "", "");
    }

    /**
     * from is expected to be an ItemType ordinal. subtype and subTypeName become the
     * classification id and name extras.
     */
    public static void launch(Context context, int from, String subtype, String subTypeName) {
        Intent intent = new Intent(context, FMStationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE_SOURCE, from);
        bundle.putString(CLASSIFICATION_ID, subtype);
        bundle.putString(CLASSIFICATION_NAME, subTypeName);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_fm_layout;
    }

    @Override
    protected void onBack(View v) {
        onBackPressed();
    }

}
