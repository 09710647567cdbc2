/*
 * Shows the favorites under one tag or one content category in a FavoritesListFragment. onCreate
 * reads the intent: a tag id selects tag mode, which has a delete button, and otherwise the
 * category number picks a title and a fixed category id. It then builds the presenter over either
 * a list passed in the intent or the local-plus-server data supplier, and attaches a view model to
 * the fragment. As the fragment's Host, it puts the item count in the toolbar title. In tag mode
 * it removes the tag after confirmation and closes the screen.
 */
package com.wellatro.news.favorite.perspectives.favoritesList;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.favorite.content.Favorite;
import com.wellatro.news.favorite.content.Tag;
import com.wellatro.news.favorite.data.DataSource;
import com.wellatro.news.favorite.data.DataSupplier;
import com.wellatro.news.favorite.data.dao.LocalDataSource;
import com.wellatro.news.favorite.data.server.ServerDataSource;
import com.wellatro.news.favorite.utils.ActivityUtils;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.widgets.dialog.LocationSwitchSimpleDialog;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class FavoritesByGroupActivity extends HipuBaseAppCompatActivity implements FavoritesListFragment.Host {
    public static final String CATEGORY = "category";
    public static final int REQUEST_FOR_TAG = 1;
    public static final String TAG_FAVORITES_LIST = "tag_fl";
    public static final String TAG_ID = "tag_i";
    public static final String TAG_TITLE = "tag_t";
    public static final String REMOVED_TAG_TITLE = "removed_Title";
    public static final String REMOVED_TAG_ID = "removed_Id";
    public static final String VIEW_BY_CATEGORY_FROM_SERVER = "v_b_c_f_s";

    private String mTitle;
    /**
     * -1 means tag mode. Only the category branch changes it, and it decides whether a list
     * supplied through the intent may be used.
     */
    private int mCategory = -1;

    private String mTagId, mTagTitle;
    private FavoritesListPresenter mPresenter; // created internally: to be responsible to the removeTag on dialog's rightBtn click.
    private FavoritesListVM mVM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites_by_group);
        Intent intent = getIntent();

        // 标签的情况:tag id 优先展示
        mTagId = intent.getStringExtra(TAG_ID);

        // The default is true, so the list under "favoritelist" is read only when the caller sets
        // this extra to false. Even then it is used only in category mode.
        boolean usingServerData = intent.getBooleanExtra(VIEW_BY_CATEGORY_FROM_SERVER, true);
        ArrayList<Favorite> favoritesListFromOutside = usingServerData ? null : (ArrayList<Favorite>) intent.getSerializableExtra("favoritelist");
        if (TextUtils.isEmpty(mTagId)) {
            // 分类的情况
            mCategory = intent.getIntExtra(CATEGORY, -1);
            // Categories 0 to 4 each get a title and a category id. Any other value, including the
            // -1 default, falls back to articles. For example, CATEGORY 3 sets mTagId to
            // "PICTURE".
            switch (mCategory) {
                case 0:
                    mTitle = "文章";
                    mTagId = "NEWS";
                    break;
                case 1:
                    mTitle = "视频";
                    mTagId = "VIDEO";
                    break;
                case 2:
                    mTitle = "音频";
                    mTagId = "AUDIO";
                    break;
                case 3:
                    mTitle = "图集";
                    mTagId = "PICTURE";
                    break;
                case 4:
                    mTitle = "段子";
                    mTagId = "JOKE";
                    break;
                default:
                    mTitle = "文章";
                    mTagId = "NEWS";// 默认为文章
                    break;
            }
            setToolbarRightButtonText(null);
        } else {
            mTagTitle = intent.getStringExtra(TAG_TITLE);
            mTitle = mTagTitle;
            // Only tag mode gets a right button, and onRightButtonClicked uses it to delete the
            // tag.
            setToolbarRightButtonText("删除");
        }
        // Titles longer than 8 characters are cut to 8 and followed by "...". mTitle must be
        // non-null here, so tag mode requires the TAG_TITLE extra.
        setToolbarTitleText(mTitle.length() > 8 ? mTitle.substring(0, 8) + "..." : mTitle);

        FavoritesListFragment favoritesListFragment = (FavoritesListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        // The fragment is created only when the container is empty, so a recreated activity reuses
        // the fragment the manager restored.
        if (favoritesListFragment == null) {
            favoritesListFragment = FavoritesListFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), favoritesListFragment, R.id.contentFrame);
        }

        HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
        // The in-memory source is used only in category mode with usingServerData false. Tag mode
        // and server-backed category mode both use DataSupplier over a LocalDataSource for the
        // active account's userid and a ServerDataSource.
        if (mCategory != -1) {
            if (!usingServerData) {
                final List<Favorite> list = favoritesListFromOutside;
                // A read-only source over the passed list. getFavorites ignores page size, offset
                // and server id and always delivers the whole list with 0 as the first argument,
                // using an empty list when the list is null. Newer items still come from a fresh
                // ServerDataSource. The write, tag and reset methods return without calling their
                // callbacks.
                DataSource source = new DataSource() {
                    @Override
                    public void getFavorites(int pageSize, int offset, String serverId, DataSource.FavoritesLoadCallback DataSourceCallback) {
                        DataSourceCallback.onFavoritesLoaded(0, list == null ? new ArrayList<Favorite>() : list);
                    }

                    @Override
                    public void getFavoritesLaterThan(long serverStamp, DataSource.FavoritesLoadCallback DataSourceCallback) {
                        DataSource serverdataSource = new ServerDataSource();
                        serverdataSource.getFavoritesLaterThan(serverStamp, DataSourceCallback);
                    }

                    @Override
                    public void createFavorites(List<Favorite> favorites, DataSource.FavoritesOperationCallback operationCallback) {}

                    @Override
                    public void updateFavorite(Favorite favorite, List<Tag> toBeAdded, List<Tag> toBeDeleted, DataSource.TagOperationCallback operationCallback) {}

                    @Override
                    public void getTags(DataSource.TagsReadCallback callback) {}

                    @Override
                    public void deleteFavorites(List<Favorite> favorites, DataSource.FavoritesOperationCallback callback) {}

                    @Override
                    public void addTagsForFavorites(List<Favorite> favorites, List<Tag> tags, DataSource.TagOperationCallback tagOperationCallback) {}

                    @Override
                    public void clearTag(List<Favorite> selectedFavList, Tag tag, DataSource.TagOperationCallback tagOperationCallback) {}

                    @Override
                    public void resetUser(long serverTimeStamp) {}

                    @Override
                    public Single<Integer> getCount() {return null;}
                };
                mPresenter = new FavoritesListPresenter(source, favoritesListFragment, mTagId);
            } else {
                mPresenter = new FavoritesListPresenter(
                        DataSupplier.getInstance(new LocalDataSource(acc.userid),
                                new ServerDataSource()),
                        favoritesListFragment,
                        mTagId);
            }
        } else {
            mPresenter = new FavoritesListPresenter(
                    DataSupplier.getInstance(new LocalDataSource(acc.userid),
                            new ServerDataSource()),
                    favoritesListFragment,
                    mTagId);
        }

        // The view model gets the application context rather than the activity, and wraps the
        // presenter chosen above.
        mVM = new FavoritesListVM(getApplicationContext(), mPresenter);
        favoritesListFragment.setViewModel(mVM);
    }

    @Override
    public int getPageEnumId() {
        return 10;
    }

    @Override
    protected void onRightButtonClicked(View view) {
        super.onRightButtonClicked(view);
        // means to delete item on the right button
        if (TextUtils.isEmpty(mTagTitle)) {
            return;
        }

        LocationSwitchSimpleDialog deleteConfirmDialog = new LocationSwitchSimpleDialog.LocationSwitchSimpleDialogBuilder()
                .setMessage("确认删除此标签？", "删除标签后收藏内容仍将保留")
                .setLeftBtnStr("取消").setRightBtnStr("确认")
                .setSimpleListener(new LocationSwitchSimpleDialog.SimpleListener() {
                    @Override
                    public void onBtnLeftClick(Dialog dialog) {
                        // no implementation
                    }

                    @Override
                    public void onBtnRightClick(Dialog dialog) {
                        onTagRemoved(mTagId);
                    }
                })
                .createDialog(this);
        deleteConfirmDialog.show();
    }

    @Override
    protected void onBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    public void showCount(int count) {
        // With zero items the title is cut to 8 characters with no "...". Otherwise the count is
        // appended; for example, a 10-character title with 5 items becomes its first 8 characters
        // plus "...(共5条)".
        if (count == 0) {
            setToolbarTitleText(mTitle.length() > 8 ? mTitle.substring(0, 8) : mTitle);
        } else {
            setToolbarTitleText(mTitle.length() > 8 ? mTitle.substring(0, 8) + "...(共" + String.valueOf(count) + "条)" : mTitle + "(共" + String.valueOf(count) + "条)");
        }
    }

    @Override
    public void showTotalCount(int count) { //NI in this activity
    }

    @Override
    public void onTagRemoved(final String deletedTagID) {
        // Builds a Tag from the page title with the given id and asks the presenter to remove it.
        // The screen then closes at once, without waiting for the removal to finish.
        Tag mockedTag = new Tag(mTitle);
        mockedTag.mID = deletedTagID;
        mPresenter.removeTag(mockedTag);

        finish();
    }

    @Override
    public void onEditStatusChanged(boolean isEditMode) {
        // NI in this activity
    }
}
