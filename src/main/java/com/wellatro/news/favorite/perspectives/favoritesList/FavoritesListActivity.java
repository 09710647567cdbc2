/*
 * Hosts the favorites list fragment and drives it through a presenter and a view model it builds
 * here. The presenter reads from a data supplier made of a local source keyed by the active
 * account's user id and a server source. The same FavoritesListVM goes to the fragment, so the
 * activity and the fragment read one shared loading, empty and batch-edit state. The toolbar edit
 * button toggles batch-edit mode through the presenter, and back presses leave edit mode before
 * closing the page. The Host callbacks onEditStatusChanged and showCount keep the button label
 * current and may show a timed tip popup, which is gated by the mIsVisible flag that onResume and
 * onPause maintain.
 */
package com.wellatro.news.favorite.perspectives.favoritesList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.favorite.content.Tag;
import com.wellatro.news.favorite.data.DataSupplier;
import com.wellatro.news.favorite.data.dao.LocalDataSource;
import com.wellatro.news.favorite.data.server.ServerDataSource;
import com.wellatro.news.favorite.utils.ActivityUtils;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.StaticUiResourceManager;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.PopupTipsManager;
import com.wellatro.report.Report;

public class FavoritesListActivity extends HipuBaseAppCompatActivity implements FavoritesListFragment.Host, View.OnClickListener{

    private FavoritesListPresenter mPresenter;
    private TextView editButton;
    private PopupWindow mPopupWindow;
    /**
     * Set true in onResume and false in onPause, and read by the delayed popup runnable, so the
     * tip is only shown while the page is in the foreground.
     */
    private volatile boolean mIsVisible;
    private FavoritesListVM mFavoritesListVM;
    /**
     * The same fragment as the presenter's view, kept here so the login tip can be reconfigured
     * after a mode or account change.
     */
    private FavoritesListContract.View mView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites_list);
        editButton = (TextView) findViewById(R.id.edit_button);
        findViewById(R.id.btnBack).setOnClickListener(this);
        editButton.setOnClickListener(this);
        // Reuses a fragment the manager already holds in contentFrame, for example after
        // recreation, instead of adding a second one.
        FavoritesListFragment favoritesListFragment = (FavoritesListFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (favoritesListFragment == null) {
            favoritesListFragment = FavoritesListFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), favoritesListFragment, R.id.contentFrame);
        }

        // The account is dereferenced without a check, so an active account must exist before this
        // page opens.
        HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
        mPresenter = new FavoritesListPresenter(DataSupplier.getInstance(
                new LocalDataSource(acc.userid),
                new ServerDataSource()),
                favoritesListFragment, null);
        // The view model wraps this activity and the presenter, and is handed to the fragment so
        // both sides query the same state.
        mFavoritesListVM = new FavoritesListVM(this, mPresenter);
        favoritesListFragment.setViewModel(mFavoritesListVM);
        mView = favoritesListFragment;
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_favorite_list_activity;
    }

    @Override
    public int getPageEnumId() {
        return 10;
    }

    @Override
    protected void onRightButtonClicked(View v) {
        super.onRightButtonClicked(v);
        // While data is loading, or when the list is empty, the toggle is refused with a toast and
        // the mode stays as it is.
        if(mFavoritesListVM.isLoading()) {
            CustomizedToastUtil.showPrompt("正在加载中，请稍等~", true);
            return;
        }
        if(mFavoritesListVM.isEmpty()) {
            CustomizedToastUtil.showPrompt("你还没有任何收藏~", true);
            return;
        }

        // The new mode is the inverse of the view model's batch-edit flag, and the report is only
        // submitted when entering edit mode.
        boolean newStatus = mFavoritesListVM.isBatchEdit() ? false : true;
        mPresenter.setEditMode(newStatus);
        if (mView != null) {
            mView.configLoginTip(mFavoritesListVM.isLoginTipNeeded());
        }
        editButton.setText(newStatus ? "取消" : "管理");
        if (newStatus) {
            new Report.Builder(801)
                    .page(10)
                    .actionId("favourite_manage")
                    .submit();
        }
    }

    @Override
    protected void onBack(View v) {
        // Edit mode is switched off before onBackPressed checks isEditMode, so this path does not
        // stop at merely leaving edit mode.
        mPresenter.setEditMode(false);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // In edit mode the first back press only ends editing, and a later press closes the page
        // with the slide-out animation.
        if (mPresenter.isEditMode()) {
            mPresenter.setEditMode(false);
            return;
        }
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out_right);
    }


    @Override
    public void onEditStatusChanged(boolean isEditMode) {
        if (mView != null) {
            mView.configLoginTip(mFavoritesListVM.isLoginTipNeeded());
        }
        // An empty list blanks the button label, and no tip handling happens.
        if(mFavoritesListVM.isEmpty()) {
            editButton.setText("");
            return;
        }
        editButton.setText(isEditMode ? "取消" : "管理");
        // Entering edit mode marks the tip as shown and removes any visible popup, so the tip
        // never covers the edit UI or reappears later.
        if (isEditMode) {
            PopupTipsManager.getInstance().setFavoritesListTipShown();
            dismissPopupWindow();
        }
    }

    @Override
    public void showCount(int count) {
        // A zero count hides the button by giving it empty text.
        if (count == 0) {
            editButton.setText("");
            return;
        }
        editButton.setText(mPresenter.isEditMode() ? "取消" : "管理");
        // The tip needs all three conditions: not editing, the tips manager allowing it, and local
        // resource file 11 existing, whose path supplies the popup background.
        if (!mPresenter.isEditMode() && PopupTipsManager.getInstance().allowShownFavoritesListTip()
                && StaticUiResourceManager.getInstance().checkLocalResFile(new int[]{11})) {

            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View favoritesTip = layoutInflater.inflate(R.layout.favorites_list_tip, null);
            Drawable drawable = Drawable.createFromPath(StaticUiResourceManager.getInstance().getLocalResFilePath(11));
            // setBackground exists from API 16, and older devices use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                favoritesTip.setBackground(drawable);
            } else {
                favoritesTip.setBackgroundDrawable(drawable);
            }
            // The popup is 193 by 83 dp, converted to pixels.
            mPopupWindow = new PopupWindow(favoritesTip, DensityUtil.dp2px(193f), DensityUtil.dp2px(83f));
            Handler handler = new Handler();
            final int height = (int) getResources().getDimension(R.dimen.toolbar_height);
            // Shown 1000 ms later at the top right, offset down by the toolbar height, and only if
            // the page is still visible; the dismiss posted at 5000 ms leaves it on screen for
            // about 4 s.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mIsVisible) {
                        // The field may already be null if onPause or edit mode dismissed the
                        // popup during the delay.
                        if (mPopupWindow != null) {
                            mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.RIGHT, 0, height);
                        }
                        PopupTipsManager.getInstance().setFavoritesListTipShown();
                    }
                }
            }, 1000);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissPopupWindow();
                }
            }, 5000);
        }
    }

    @Override
    public void showTotalCount(int count) {

    }

    @Override
    protected void onPause() {
        // The flag is cleared before dismissing, so a still-pending show runnable skips showing.
        mIsVisible = false;
        dismissPopupWindow();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mIsVisible = true;
        super.onResume();
    }

    /**
     * Nulling the field makes later dismiss calls and pending runnables no-ops.
     */
    private void dismissPopupWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    @Override
    public void onTagRemoved(String removedTagId) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1234 makes the presenter handle a user change and refreshes the login tip.
        // Request 1 with RESULT_OK rebuilds a Tag from the returned id and title extras only to
        // ask the presenter to remove it.
        if (requestCode == 1234) {
            mPresenter.onUserChanged();
            if (mFavoritesListVM != null && mView != null) {
                mView.configLoginTip(mFavoritesListVM.isLoginTipNeeded());
            }
        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                String removedTagId = data.getStringExtra("removed_Id");
                String removedTagTitle = data.getStringExtra("removed_Title");
                Tag mockedTag = new Tag(removedTagTitle);
                mockedTag.mID = removedTagId;
                mPresenter.removeTag(mockedTag);
            }
        }

        // super runs after the handling above, so fragments still receive the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Routes both toolbar buttons to the same handlers the base class uses.
        switch (v.getId()) {
            case R.id.edit_button:
                onRightButtonClicked(v);
                break;
            case R.id.btnBack:
                onBack(v);
                break;
        }
    }
}
