/*
 * Hosts the personal favourites or history screen. It reads the page type and starting tab from
 * the launch extras, places a MiguViewPagerFragment in the content container and sets the toolbar
 * title. It also owns the edit bar: toggling edit mode swaps the edit/cancel label and its click
 * handler, shows or hides the delete and select-all controls, and forwards the change to the
 * presenter if one has been set. The presenter calls back through setIsDeletable, setIsSelectAll
 * and setEditModeEnabled to keep these controls in step with the selected cards.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.wellatro.customwidgets.imagetextview.TextWithImageView;
import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.newstructure.channelpage.BaseRefreshPageActivity;
import com.wellatro.nightmode.preference.NightModeConfig;

public class MiguManagerActivity extends BaseRefreshPageActivity implements View.OnClickListener, MiguManagerContract.View<MiguManagerContract.Presenter> {

    /**
     * Extras key holding a PageType ordinal. The page type picks the title here and the tab list
     * in the pager fragment.
     */
    public static final String PAGE_TYPE = "page_type";

    private Toolbar mToolbar;
    private TextView mTitleView;
    private TextWithImageView deleteBtn;
    private TextWithImageView selectAllBtn;
    private TextView mEditOrCancel;
    private ConstraintLayout editContainer;

    private MiguManagerContract.Presenter mPresenter;
    private Bundle mBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_migu_page);
        initView();
        // The static launch helpers always supply these extras, which both this method and the
        // pager fragment read.
        mBundle = getIntent().getExtras();
        Fragment fragment = MiguViewPagerFragment.newInstance(mBundle);
        // commitAllowingStateLoss lets the add go through even if instance state has already been
        // saved.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content_container, fragment)
                .commitAllowingStateLoss();

        // A page type matching neither ordinal leaves the title as it is in the layout.
        if (mBundle.getInt(PAGE_TYPE) == PageType.FAVORITE_PAGE.ordinal()) {
            mTitleView.setText("我的收藏");
        } else if (mBundle.getInt(PAGE_TYPE) == PageType.HISTORY_PAGE.ordinal()) {
            mTitleView.setText("历史记录");
        }
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitleView = (TextView) findViewById(R.id.title_view);
        setSupportActionBar(mToolbar);
        // Hides the action bar's own title so that only mTitleView shows one.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mEditOrCancel = (TextView) findViewById(R.id.edit);
        deleteBtn = (TextWithImageView) findViewById(R.id.comic_delete);
        deleteBtn.setOnClickListener(this);
        selectAllBtn = (TextWithImageView) findViewById(R.id.comic_select_all);
        selectAllBtn.setOnClickListener(this);
        editContainer = (ConstraintLayout) findViewById(R.id.edit_container);
        // Starts outside edit mode, which also installs the edit-button handler. mPresenter is
        // still null at this point, so the presenter is not told.
        setIsInEditMode(false);
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_migu_layout;
    }

    @Override
    public void onBackPressed() {
        // While the edit bar is visible, back only leaves edit mode. A second press then closes
        // the screen.
        if (editContainer.getVisibility() == View.VISIBLE) {
            setIsInEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    public static void launchToMyFavoritePage(Context context) {
        launchToMyFavoritePage(context, 0);
    }

    /**
     * position is stored under the same key the pager fragment reads as its initial tab.
     */
    public static void launchToMyFavoritePage(Context context, int position) {
        Intent intent = new Intent(context, MiguManagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE_TYPE, PageType.FAVORITE_PAGE.ordinal());
        bundle.putInt("position", position);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void launchToMyHistoryPage(Context context, int position) {
        Intent intent = new Intent(context, MiguManagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE_TYPE, PageType.HISTORY_PAGE.ordinal());
        bundle.putInt("position", position);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void launchToMyHistoryPage(Context context) {
        launchToMyHistoryPage(context, 0);
    }

    @Override
    public void setPresenter(MiguManagerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setIsSelectAll(boolean isSelectAll) {
        // Only the icon and the selected flag change here. onClick reads that flag back to decide
        // what to tell the presenter.
        if (isSelectAll) {
            selectAllBtn.setImageResource(NightModeConfig.getInstance().getNightMode() ? R.drawable.comic_has_selection_nt : R.drawable.comic_has_selection);
            selectAllBtn.setSelected(true);
        } else {
            selectAllBtn.setImageResource(NightModeConfig.getInstance().getNightMode() ? R.drawable.comic_no_selection_nt : R.drawable.comic_no_selection);
            selectAllBtn.setSelected(false);
        }
    }

    @Override
    public void setIsDeletable(boolean isDeletable) {
        if (isDeletable) {
            deleteBtn.setImageResource(R.drawable.migu_deletable);
            // The clickable state controls whether onClick is reached for delete, and the text
            // view's enabled flag gives it its look.
            deleteBtn.setClickable(true);
            deleteBtn.getTextView().setEnabled(true);
        } else {
            deleteBtn.setImageResource(NightModeConfig.getInstance().getNightMode() ? R.drawable.comic_un_deletable_nt : R.drawable.comic_un_deletable);
            deleteBtn.setClickable(false);
            deleteBtn.getTextView().setEnabled(false);
        }
    }

    @Override
    public void setIsInEditMode(boolean isInEditMode) {
        // Each branch replaces the click listener, so the same label switches back to the other
        // mode.
        if (isInEditMode) {
            editContainer.setVisibility(View.VISIBLE);
            mEditOrCancel.setText(R.string.comic_manage_cancel_edit);
            if (mPresenter != null) mPresenter.setInEditMode(true);
            mEditOrCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setIsInEditMode(false);
                }
            });
            // Edit mode starts with nothing selected, so delete begins disabled.
            setIsDeletable(false);
        } else {
            // Leaving edit mode resets the select-all control. The presenter clears its own
            // selection in setInEditMode(false).
            setIsSelectAll(false);
            editContainer.setVisibility(View.GONE);
            mEditOrCancel.setText(R.string.comic_manage_edit);
            if (mPresenter != null) mPresenter.setInEditMode(false);
            mEditOrCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setIsInEditMode(true);
                }
            });
        }
    }

    @Override
    public void setEditModeEnabled(boolean enabled) {
        mEditOrCancel.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comic_delete:
                if (null != mPresenter) {
                    mPresenter.delete();
                }
                break;
            case R.id.comic_select_all:
                // The button is toggled first and its new flag is read back. A click on an
                // unselected button sets it and asks the presenter to select every card.
                setIsSelectAll(selectAllBtn.isSelected() ? false : true);
                if (selectAllBtn.isSelected()) {
                    if (null != mPresenter) {
                        mPresenter.setIsSelectAll(true);
                    }
                } else {
                    if (null != mPresenter) {
                        mPresenter.setIsSelectAll(false);
                    }
                }
                break;
        }
    }

    public enum PageType {
        FAVORITE_PAGE,
        HISTORY_PAGE;
        /**
         * Cached copy of values(), so callers can index by ordinal without the fresh array that
         * values() returns on each call.
         */
        public final static PageType[] values = PageType.values();
    }
}
