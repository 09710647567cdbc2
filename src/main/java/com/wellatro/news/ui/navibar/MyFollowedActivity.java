/*
 * Hosts a FollowedItemListFragment for the account token carried in the launching intent. Its
 * toolbar title depends on whether that token is the current user's, and an optional button opens
 * a web page. launchActivity writes the utk, need_entrances and need_clickmore extras that
 * onCreate and initToolbar read back.
 */
package com.wellatro.news.ui.navibar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.newstructure.myfollowed.presentation.FollowedItemListFragment;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.report.Report;

public class MyFollowedActivity extends HipuBaseAppCompatActivity {
    private boolean needEntrances;
    private FollowedItemListFragment mContentFrgament;
    private String utk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_wellatro_hao);

        // parseIntent must run first, because utk and needEntrances are the list fragment's
        // arguments and utk also picks the toolbar title.
        parseIntent();

        initToolbar();

        mContentFrgament = FollowedItemListFragment.newInstance(utk, needEntrances);
        // commitNowAllowingStateLoss attaches the list fragment synchronously, before onCreate
        // returns.
        getSupportFragmentManager().beginTransaction().add(R.id.yidianhao_content_container, mContentFrgament).commitNowAllowingStateLoss();
    }

    private void parseIntent() {
        needEntrances = getIntent().getBooleanExtra("need_entrances", false);
        utk = getIntent().getStringExtra("utk");
    }

    private void initToolbar() {
        // The button is hidden unless this extra is true; the launcher that takes a Boolean always
        // passes false.
        boolean needClickMore = getIntent().getBooleanExtra("need_clickmore", false);
        View btn = findViewById(R.id.btn_yidianhao);
        if (needClickMore) {
            btn.setVisibility(View.VISIBLE);
        } else {
            btn.setVisibility(View.GONE);
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMore();
            }
        });
        TextView title = (TextView) findViewById(R.id.yidianhao_title);
        title.setText(AccountUtils.isMine(utk) ? R.string.followed_title_my_account
                : R.string.followed_title_others_account);
    }

    public void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the in-channel flag each time this screen resumes.
        CacheUtil.setInYidianhaoChannel(false);
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_activity_my_followed;
    }

    private void onClickMore() {
        String url = "http://m.news.example/mp/discover";
        HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(this)
                .url(url)
                .toolbarType("top")
                .title("一点号"));
        logClickMoreEvent();
    }

    /**
     * Reports event 501 with this screen's page id and a fixed card id.
     */
    private void logClickMoreEvent() {
        new Report.Builder(501).
                page(getPageEnumId()).
                card(63).
                submit();
    }

    @Override
    public int getPageEnumId() {
        return 86;
    }

    /**
     * need_entrances is unboxed, so a null Boolean throws NullPointerException.
     */
    public static void launchActivity(@NonNull Context context, @NonNull String utk, Boolean need_entrances) {
        launchActivity(context, utk, need_entrances.booleanValue(), false);
    }

    public static void launchActivity(@NonNull Context context, @NonNull String utk, boolean need_entrances, boolean needClickMore) {
        Intent intent = new Intent(context, MyFollowedActivity.class);
        intent.putExtra("utk", utk);
        intent.putExtra("need_entrances", need_entrances);
        intent.putExtra("need_clickmore", needClickMore);
        context.startActivity(intent);
    }
}
