/*
 * Hosts a pager of comic management pages, with a toolbar edit button and a bottom bar holding
 * select-all and delete. The activity is the view for whichever page presenter is current:
 * setCurrentFragment takes the presenter from a favorites or reading-history fragment and attaches
 * itself to it. Edit mode is driven from here: setIsInEditMode shows or hides the bottom bar,
 * changes the edit button's text, tells the presenter, and rebinds the edit button so its next tap
 * toggles back. Back and toolbar navigation leave edit mode first and close the screen only when
 * not editing.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.wellatro.customwidgets.imagetextview.TextWithImageView;
import com.wellatro.news.R;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.newslist.newstructure.comic.common.ComicUtils;
import com.wellatro.news.ui.newslist.newstructure.comic.common.ComicViewPagerFragment;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation.ComicFavoriteFragment;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation.ComicReadingHistoryFragment;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdTextView;

public class ComicManagerActivity extends HipuBaseAppCompatActivity implements IComicManagePresenter.IView, View.OnClickListener {
    ComicViewPagerFragment contentFragment;

    TextWithImageView deleteBtn;
    TextWithImageView selectAllBtn;
    YdTextView editBtn;
    ConstraintLayout editContainer;

    private Toolbar mToolbar;
    /**
     * Presenter of the page currently shown; stays null until setCurrentFragment receives a
     * fragment of a known type.
     */
    private IComicManagePresenter<?> comicManagePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comic_manage_page);
        // The toolbar and bar views are looked up before the content fragment is added, so
        // setIsInEditMode and later callbacks find them set.
        initEditFragment();
        initContentFragment();

        ComicUtils.umengReport(this, "ComicManager");

    }

    private void initContentFragment() {
        contentFragment = ComicViewPagerFragment.createManagePage();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.content_container, contentFragment)
                .commitAllowingStateLoss();
    }

    private void initEditFragment() {
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ComicManagerActivity.this.onBack(view);
            }
        });
        deleteBtn = findViewById(R.id.comic_delete);
        deleteBtn.setOnClickListener(this);
        selectAllBtn = findViewById(R.id.comic_select_all);
        selectAllBtn.setOnClickListener(this);
        editBtn = findViewById(R.id.right_button);
        editContainer = findViewById(R.id.edit_container);
        // Starts outside edit mode; this call also sets the edit button's first click listener,
        // which it gets nowhere else.
        setIsInEditMode(false);
    }


    public void setCurrentFragment(Fragment currentFragment) {
        // Runs while the old presenter is still set, so that presenter leaves edit mode and drops
        // its selection before the switch.
        setIsInEditMode(false);
        // A fragment of any other type leaves the previous presenter in place.
        if (currentFragment instanceof ComicFavoriteFragment) {
            comicManagePresenter = ((ComicFavoriteFragment) currentFragment).getManagePresenter();
        } else if (currentFragment instanceof ComicReadingHistoryFragment) {
            comicManagePresenter = ((ComicReadingHistoryFragment) currentFragment).getManagePresenter();
        }

        if (comicManagePresenter != null) {
            comicManagePresenter.setComicManageView(this);
            // The edit button follows the new presenter's enabled flag.
            editBtn.setEnabled(comicManagePresenter.isEditModeEnabled());
        }
    }

    @Override
    protected boolean allowSwipeEdge() {
        return true;
    }


    public static void launch(Context context) {
        Intent starter = new Intent(context, ComicManagerActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.comic_manager_page_toolbar;
    }

    @Override
    public void setEditModeEnabled(IComicManagePresenter<?> presenter, boolean enabled) {
        // Calls from a presenter that is not the current one are ignored, so a page that is not
        // shown cannot change the button; disabling also forces the screen out of edit mode.
        if (comicManagePresenter == presenter) {
            editBtn.setEnabled(enabled);
            if (!enabled) {
                setIsInEditMode(false);
            }
        }
    }

    @Override
    public void setIsDeletable(boolean isDeletable) {
        // The icon picks its night-mode variant, and clickability and text state are switched
        // together.
        if (isDeletable) {
            deleteBtn.setImageResource(NightModeConfig.getInstance().getNightMode()
                    ? R.drawable.comic_deletable_nt : R.drawable.comic_deletable);
            deleteBtn.setClickable(true);
            deleteBtn.getTextView().setEnabled(true);
        } else {
            deleteBtn.setImageResource(NightModeConfig.getInstance().getNightMode()
                    ? R.drawable.comic_un_deletable_nt : R.drawable.comic_un_deletable);
            deleteBtn.setClickable(false);
            deleteBtn.getTextView().setEnabled(false);
        }
    }

    @Override
    public void setIsSelectAll(boolean isSelectAll) {
        // The button's selected flag holds the select-all state that onClick reads to toggle it.
        if (isSelectAll) {
            selectAllBtn.setImageResource(NightModeConfig.getInstance().getNightMode()
                    ? R.drawable.comic_has_selection_nt : R.drawable.comic_has_selection);
            selectAllBtn.setSelected(true);
        } else {
            selectAllBtn.setImageResource(NightModeConfig.getInstance().getNightMode()
                    ? R.drawable.comic_no_selection_nt : R.drawable.comic_no_selection);
            selectAllBtn.setSelected(false);
        }
    }

    @Override
    public void setIsInEditMode(boolean isEditMode) {
        // On entering edit mode, delete starts disabled until the presenter reports a selection.
        if (isEditMode) {
            editContainer.setVisibility(View.VISIBLE);
            editBtn.setText(R.string.comic_manage_cancel_edit);
            if (comicManagePresenter != null) {
                comicManagePresenter.setInEditMode(true);
            }
            // The listener is replaced on each switch so the same button toggles between entering
            // and leaving edit mode.
            editBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setIsInEditMode(false);
                }
            });
            setIsDeletable(false);
        } else {
            // Leaving edit mode also resets the select-all button so it starts unselected next
            // time.
            setIsSelectAll(false);
            editContainer.setVisibility(View.GONE);
            editBtn.setText(R.string.comic_manage_edit);
            if (comicManagePresenter != null) {
                comicManagePresenter.setInEditMode(false);
            }
            editBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setIsInEditMode(true);
                }
            });
        }
    }

    @Override
    protected void onBack(View view) {
        // Toolbar navigation goes through onBackPressed so it also leaves edit mode before
        // closing.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (comicManagePresenter != null && comicManagePresenter.isInEditMode()) {
            setIsInEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comic_delete:
                if (comicManagePresenter != null) {
                    comicManagePresenter.delete();
                }
                break;
            case R.id.comic_select_all:
                // The button is flipped first and its new state decides the call: an unselected
                // button becomes selected, so selectAll runs.
                setIsSelectAll(!selectAllBtn.isSelected());
                if (selectAllBtn.isSelected()) {
                    if (comicManagePresenter != null) {
                        comicManagePresenter.selectAll();
                    }
                } else {
                    if (comicManagePresenter != null) {
                        comicManagePresenter.deselectAll();
                    }
                }
                break;
        }
    }
}
