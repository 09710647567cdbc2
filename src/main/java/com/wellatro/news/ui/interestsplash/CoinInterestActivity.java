/*
 * Screen that shows a CoinInterestFragment for the logged-in account's interests, switching
 * between a progress view, a retry view and the content container. onCreate sets up the views and
 * commits the fragment before requesting the interest list, because the request callback touches
 * both. When the request ends, the list for gender 0 and page 0 decides what is shown: a missing
 * or empty list shows the retry view, otherwise the content is shown and the fragment loads its
 * data. Tapping the retry view repeats the request, and the close image finishes the activity.
 */
package com.wellatro.news.ui.interestsplash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.data.InterestBean;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.interestsplash.fragment.CoinInterestFragment;
import com.wellatro.news.ui.interestsplash.util.InterestNavigator;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.refreshcomponent.base.EmptyRefreshView;

import java.util.List;

public class CoinInterestActivity extends HipuBaseAppCompatActivity implements View.OnClickListener {

    private EmptyRefreshView mEmptyView; //网络失败时候控件
    private View mProgress; //加载进度
    private View mInterestContentView; //兴趣的内容容器，包括fragment、title_viewpager
    private CoinInterestFragment coinInterestFragment;
    private static final int CURRENT_GENDER = 0;
    private static final int CURRENT_PAGE = 0;

    /**
     * A null context, a non-Activity context or a finishing Activity opens nothing, and no error
     * is raised.
     */
    public static void launch(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CoinInterestActivity.class);
        //防止在非Activity的Context中使用
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coin_interest_activity);
        // initView must run first, because getMessage toggles the views found there and may call
        // into the fragment added there.
        initView();
        getMessage();
    }

    private void initView() {
        mProgress = findViewById(R.id.progressBar_layout);
        mEmptyView = findViewById(R.id.emptyView);
        mEmptyView.setErrorStr(ResourceUtil.getString(R.string.no_content_and_retry));
        mEmptyView.setErrorImg(R.drawable.empty_ch);
        mInterestContentView = findViewById(R.id.content_container);
        mEmptyView.setOnClickListener(this);
        findViewById(R.id.imageClose).setOnClickListener(this);
        addInterestFragment();
    }

    private void getMessage() {
        showProgressHideOther();
        InterestNavigator.getInstance().sendInterestListApiForLoginAccount(new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                // Reads the list back from InterestNavigator after the request finishes instead of
                // taking it from the task.
                List<InterestBean> interestBeanList = InterestNavigator.getInstance().getInterestListApiInfo(CURRENT_GENDER, CURRENT_PAGE);
                if (interestBeanList == null || interestBeanList.isEmpty()) {
                    showEmptyViewHideOther();
                } else {
                    showContentHideOther();
                    if (coinInterestFragment != null) {
                        coinInterestFragment.loadData();
                    }
                }
            }

            @Override
            public void onCancel() {
                // A cancelled request is handled like an empty result, so the user can retry by
                // tapping the empty view.
                showEmptyViewHideOther();
            }
        });
    }

    /**
     * Each of the three show methods leaves exactly one of the progress, empty and content views
     * visible; INVISIBLE keeps their layout space.
     */
    private void showProgressHideOther() {
        mProgress.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.INVISIBLE);
        mInterestContentView.setVisibility(View.INVISIBLE);
    }

    private void showEmptyViewHideOther() {
        mEmptyView.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.INVISIBLE);
        mInterestContentView.setVisibility(View.INVISIBLE);
    }

    private void showContentHideOther() {
        mInterestContentView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.INVISIBLE);
        mProgress.setVisibility(View.INVISIBLE);
    }

    private void addInterestFragment() {
        coinInterestFragment = CoinInterestFragment.newInstance(CURRENT_PAGE, CURRENT_GENDER);
        // commitNowAllowingStateLoss runs the transaction synchronously, so coinInterestFragment
        // is attached before getMessage runs, and it does not throw if state has already been
        // saved.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_container, coinInterestFragment)
                .commitNowAllowingStateLoss();
    }


    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.coin_interest_toolbar;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.emptyView) {
            getMessage();
        } else if (i == R.id.imageClose) {
            finish();
        }
    }
}
