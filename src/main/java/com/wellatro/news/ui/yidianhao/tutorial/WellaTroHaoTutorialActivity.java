/*
 * Runs a two-step tutorial for following we-media channels. The data source loads category JSON,
 * and mCallBack shows it in a category fragment. The category choice comes back through
 * onFinishChooseCategory, which loads package JSON that replaces it with a package fragment. The
 * chosen channels come back through onFinishChooseWellatroHao, which subscribes them, and success
 * opens the package fragment's finish dialog. Every request shows the single loading dialog, and
 * each callback dismisses it. Back presses go first to whichever fragment registered through
 * setSelectedFragment, and onDestroy detaches the data source so late results are dropped.
 */
package com.wellatro.news.ui.yidianhao.tutorial;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.WellatroCategory;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.IBackHandler;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.navibar.AccountUtils;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.MyFollowedActivity;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.navibar.homebottom.BottomTabDataProvider;
import com.wellatro.news.ui.widgets.dialog.SimpleLoadingDialog;
import com.wellatro.news.ui.yidianhao.tutorial.datasource.WellatroTutorialDataSource;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.CustomizedToastUtil;

import java.util.List;

@Deprecated
public class WellaTroHaoTutorialActivity extends HipuBaseAppCompatActivity implements WellatroHaoTutorialPresenterInterface, IBackHandler {
    /**
     * Each load callback nulls the other of these two before assigning its own, so at most one is
     * non-null; failure callbacks use them to re-enable input.
     */
    private BaseTutorialFragment mCategoryFrgament;
    private BaseTutorialFragment mPackageFragment;
    /**
     * Set by the fragments themselves and used only by onBackPressed; it is separate from the two
     * fragment fields above.
     */
    private BaseTutorialFragment mSelectedFragment;
    private WellatroTutorialDataSource mDataSource;
    private SimpleLoadingDialog mLoadingDialog;
    /**
     * Every callback checks isFinishing first so a result arriving while the activity closes
     * touches no fragments or dialogs; commitNowAllowingStateLoss swaps the fragment synchronously
     * even after state has been saved.
     */
    private final WellatroTutorialDataSource.DataSourceCallback mCallBack = new WellatroTutorialDataSource.DataSourceCallback() {
        @Override
        public void onLoadCategoryFinished(String categoryInfoJson) {
            if (isFinishing()) {
                return;
            }

            dismissLoadingDialog();
            mPackageFragment = null;
            mCategoryFrgament = CategoryChooseFragment.newInstance(categoryInfoJson);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_container, mCategoryFrgament)
                    .commitNowAllowingStateLoss();
        }

        @Override
        public void onLoadWellatroHaoSuccessed(String packageInfo) {
            if (isFinishing()) {
                return;
            }

            dismissLoadingDialog();
            mCategoryFrgament = null;
            mPackageFragment = WellaTroHaoPackageNewFragment.newInstance(packageInfo);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_container, mPackageFragment)
                    .commitNowAllowingStateLoss();
        }

        @Override
        public void onLoadWellatroHaoFailed(int errorCode) {
            if (isFinishing()) {
                return;
            }

            dismissLoadingDialog();
            // The data source sends ERROR_FAILED or ERROR_PACKAGE_ALL_WELLATRO_HAO_FOLLOWED here,
            // so the second message covers an empty package list; the category fragment is then
            // unlocked so another choice can be made.
            CustomizedToastUtil.showPrompt(errorCode == WellatroTutorialDataSource.ERROR_FAILED ?
                    R.string.load_wellatro_hao_info_failed : R.string.package_has_no_content, false);
            if (mCategoryFrgament != null) {
                mCategoryFrgament.enableNextStep();
                mCategoryFrgament.enableRecyclerView();
            }
        }

        @Override
        public void onSubscribeWellatroHaoFailed() {
            if (isFinishing()) {
                return;
            }
            dismissLoadingDialog();
            // Unlocks the package fragment so the user can retry the subscription.
            if (mPackageFragment != null) {
                mPackageFragment.enableNextStep();
                mPackageFragment.enableRecyclerView();
            }
            CustomizedToastUtil.showPrompt(R.string.subscribe_wellatro_hao_failed, false);
        }

        @Override
        public void onSubscribeWellatroHaoSuccessed() {
            // Stored before the isFinishing check, so a completed subscription is remembered even
            // if the activity is closing.
            UserConfig.getInstance().setYidianhaoGuideSuccess(true);
            if (isFinishing()) {
                return;
            }

            dismissLoadingDialog();
            // The cast holds because mPackageFragment is only ever assigned a
            // WellaTroHaoPackageNewFragment.
            if (mPackageFragment != null) {
                ((WellaTroHaoPackageNewFragment) mPackageFragment).showTutorialFinishDialog();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wellatro_hao_tutorial);
        initToolbar();
        // Must come before initCategoryFrgament, which calls into the data source.
        mDataSource = new WellatroTutorialDataSource(mCallBack);
        initCategoryFrgament();
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_fragment_yi_dian_hao_layout;
    }

    @Override
    protected boolean needStatusBarCoverWhenCannotChangeStatusBarTextColor() {
        return false;
    }

    @Override
    protected boolean useBlackStatusBarTextColorInDayMode() {
        return false;
    }

    private void initToolbar() {
        TextView title = (TextView) findViewById(R.id.yidianhao_title);
        title.setText(getString(R.string.we_media));
        ImageButton imageButton = (ImageButton) findViewById(R.id.btnBack);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // mutate keeps the tint from reaching other users of the drawable's shared state; the back
        // icon takes the title's text colors.
        Drawable drawable = imageButton.getDrawable();
        if (drawable != null) {
            drawable.mutate();
            drawable = ColorUtil.tintDrawable(drawable, title.getTextColors());
            imageButton.setImageDrawable(drawable);
        }
        // Without translucent status bar support, the top margins of the title and back button are
        // zeroed.
        if (!SystemBarUtils.supportTranslucentStatusBar()) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) title.getLayoutParams();
            lp.topMargin = 0;
            title.setLayoutParams(lp);
            lp = (FrameLayout.LayoutParams) imageButton.getLayoutParams();
            lp.topMargin = 0;
            imageButton.setLayoutParams(lp);
        }

    }

    /**
     * loadCategoryInfo returns true only when it starts a network request; with cached JSON it has
     * already called onLoadCategoryFinished and no dialog is needed, and with a task running it
     * does nothing.
     */
    private void initCategoryFrgament() {
        boolean isInProgress = mDataSource.loadCategoryInfo();
        if (isInProgress) {
            showLoadingDialog();
        }
    }

    public static void launchActivity(Context context) {
        Intent i = new Intent(context, WellaTroHaoTutorialActivity.class);
        context.startActivity(i);
    }

    /**
     * False means another request is pending and the choice is ignored, so no dialog is shown.
     */
    @Override
    public void onFinishChooseCategory(List<WellatroCategory> list) {
        boolean isInProgress = mDataSource.loadWellatroHaoInfo(list);
        if (isInProgress) {
            showLoadingDialog();
        }
    }

    @Override
    public void onFinishChooseWellatroHao(List<Channel> list) {
        // Here the dialog is shown before the call and dismissed if the data source refuses,
        // unlike the load methods, which show it only after a true result.
        showLoadingDialog();
        boolean isInProgress = mDataSource.subscribeWellatroHao(list);
        if (!isInProgress) {
            dismissLoadingDialog();
        }
    }

    /**
     * @param json : string model is Channel
     */
    @Override
    public void onFinishChooseWellatroHao(String json) {
        showLoadingDialog();
        boolean isInProgress = mDataSource.subscribeWellatroHao(json);
        // Set whether or not the subscription started; onDestroy clears it. The data source also
        // refuses empty or unparsable JSON.
        CacheUtil.setInYidianhaoChannel(true);
        if (!isInProgress) {
            dismissLoadingDialog();
        }
    }

    @Override
    public void onResetCategory() {
        // When category JSON is already cached, the category fragment is replaced at once without
        // a request.
        initCategoryFrgament();
    }

    @Override
    public void launchHomePage() {
        Channel channel = GroupDataManager.getInstance().getUserChannel("-994", "g181");
        // An empty id is passed when the user has no matching channel.
        String channelId = channel == null ? "" : channel.id;
        NavibarHomeActivity.launchToGroup(this, "g181", channelId, true);
    }

    @Override
    public void launchWellatroHao() {
        CacheUtil.setWeMediaUpdated(true);
        // The destination depends on whether the third bottom tab is the follow tab.
        if (BottomTabDataProvider.getInstance().thirdTabIsFollow()) {
            NavibarHomeActivity.launchWellaTroHaoGroup(this);
        } else {
            MyFollowedActivity.launchActivity(this, AccountUtils.getCurrentAccountUtk(), true, true);
        }
    }

    private void showLoadingDialog() {
        // Dismissing first keeps a single dialog on screen when shows are repeated.
        dismissLoadingDialog();
        mLoadingDialog = new SimpleLoadingDialog(this, R.style.SimpleLoadingDialog);
        mLoadingDialog.show();
    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The data source clears its callback before cancelling its task, so nothing reaches
        // mCallBack after this.
        mDataSource.onDestory();
        CacheUtil.setInYidianhaoChannel(false);
        dismissLoadingDialog();
    }

    @Override
    public void setSelectedFragment(Fragment fragment) {
        mSelectedFragment = (BaseTutorialFragment) fragment;
    }

    @Override
    public void onBackPressed() {
        // A fragment returning true consumes the press and the activity stays open.
        if (mSelectedFragment != null) {
            boolean handled = mSelectedFragment.onFragmentBackPressed();
            if (handled) {
                return;
            }
        }
        super.onBackPressed();
    }
}
