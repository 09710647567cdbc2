/*
 * Shows a searchable favorites list built from the favorites and tags passed in the launching
 * intent, reusing the shared list fragment, presenter and view model. onCreate turns the intent
 * extras into in-memory lists and wraps them in an anonymous DataSource. Reads are answered from
 * those lists, while update, delete and clear-tag calls go to a DataSupplier backed by local and
 * server sources. A refresh through getFavoritesLaterThan merges newer server favorites into the
 * same captured list and pushes favorites, and changed tags, straight to the fragment. The view
 * model needs the presenter, so onCreate builds the presenter first.
 */
package com.wellatro.news.favorite.perspectives.searchFavorites;

import android.content.Intent;
import android.os.Bundle;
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
import com.wellatro.news.favorite.perspectives.favoritesList.FavoritesListFragment;
import com.wellatro.news.favorite.perspectives.favoritesList.FavoritesListPresenter;
import com.wellatro.news.favorite.perspectives.favoritesList.FavoritesListVM;
import com.wellatro.news.favorite.utils.ActivityUtils;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.util.ContextUtil;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class SearchFavoritesActivity extends HipuBaseAppCompatActivity {
    /**
     * Intent key for the favorites, read back as a serializable List of Favorite.
     */
    public static final String FAVORITE_LIST = "favoritelist";
    /**
     * Intent key for tag titles, read as a string list parallel to TAG_ID_LIST: index i of both
     * lists describes one tag.
     */
    public static final String TAG_TITLE_LIST = "t_t_l";
    public static final String TAG_ID_LIST = "t_i_l";

    FavoritesListPresenter mPresenter;
    FavoritesListVM mVM;
    FavoritesListFragment mSearchFavoritesFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The refresh merge in getFavoritesLaterThan edits this same list object in place, so it
        // is captured as final by the data source below.
        final List<Favorite> favoritesListFromOutside  = (List<Favorite>) getIntent().getSerializableExtra(FAVORITE_LIST);
        List<String> tagsTitleListFromOutside = getIntent().getStringArrayListExtra(TAG_TITLE_LIST);
        List<String> tagsIdListFromOutside = getIntent().getStringArrayListExtra(TAG_ID_LIST);
        final List<Tag> tagsListFromOutside = new ArrayList<>();
        // The id list drives the loop, so the title list must hold at least as many entries,
        // because title i is read for id i. With no ids, no tags are built and the tag list stays
        // empty.
        if (tagsIdListFromOutside != null && !tagsIdListFromOutside.isEmpty()) {
            for (int i = 0; i < tagsIdListFromOutside.size(); i ++) {
                Tag tag = new Tag(tagsTitleListFromOutside.get(i));
                tag.mID = tagsIdListFromOutside.get(i);
                tagsListFromOutside.add(tag);
            }
        }

        setContentView(R.layout.activity_search_favorites);
        setToolbarTitleText("搜索");
        setToolbarRightButtonText("取消");

        // After recreation the fragment manager restores the fragment in contentFrame, so a new
        // one is added only when none is found; this avoids stacking two list fragments.
        mSearchFavoritesFragment = (FavoritesListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        if (mSearchFavoritesFragment == null) {
            mSearchFavoritesFragment = FavoritesListFragment.newInstanceForSearch();
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), mSearchFavoritesFragment, R.id.contentFrame);
        }
        // The account is read once here, and the update, delete and clear-tag paths below build
        // their local source with this account's userid.
        final HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
        DataSource dataSource = new DataSource(){
            @Override
            public void getFavorites(int count, int sort, String lastFavorID, FavoritesLoadCallback cb) {
                // Count, sort and lastFavorID are ignored: each call reports result code 0 with
                // the whole list from the intent.
                cb.onFavoritesLoaded(0, favoritesListFromOutside);
            }

            @Override
            public void getTags(TagsReadCallback cb) {
                cb.onTagsLoaded(tagsListFromOutside);
            }

            @Override
            public void createFavorites(List<Favorite> favoriteList, FavoritesOperationCallback cb) {

            }

            @Override
            public void updateFavorite(Favorite favorite, List<Tag> needAddTagList, List<Tag> needDeleteTagList, TagOperationCallback cb) {
                // Builds a DataSupplier from a new local source for the captured user and a new
                // ServerDataSource, then passes the arguments through unchanged.
                DataSupplier.getInstance(new LocalDataSource(acc.userid), new ServerDataSource())
                        .updateFavorite(favorite, needAddTagList, needDeleteTagList, cb);
            }

            @Override
            public void deleteFavorites(List<Favorite> favoriteList, FavoritesOperationCallback cb) {
                DataSupplier.getInstance(new LocalDataSource(acc.userid), new ServerDataSource())
                        .deleteFavorites(favoriteList, cb);
            }

            @Override
            public void addTagsForFavorites(List<Favorite> favorite, List<Tag> newTagList, TagOperationCallback tagOperationCallback) {

            }

            @Override
            public void clearTag(List<Favorite> favoriteList, Tag tag, TagOperationCallback cb) {
                DataSupplier.getInstance(new LocalDataSource(acc.userid), new ServerDataSource())
                        .clearTag(favoriteList, tag, cb);
            }

            @Override
            public void resetUser(final long userID) {

            }

            @Override
            public void getFavoritesLaterThan(long timestamp, FavoritesLoadCallback cb) {
                // The server source is kept in a final local so its mTagListFromAPI can be read
                // inside the callback after the fetch.
                final ServerDataSource serverDataSource = new ServerDataSource();
                serverDataSource.getFavoritesLaterThan(timestamp, new FavoritesLoadCallback() {
                    @Override
                    public void onFavoritesLoaded(int resultCode, List<Favorite> favoriteList) {
                        // On a nonzero code, a null list or an empty result nothing happens, and
                        // the shown favorites and tags stay as they were.
                        boolean needProcess = (resultCode == 0 && favoriteList != null && !favoriteList.isEmpty());
                        if (needProcess) {
                            // Walks the fetched items from last to first and prepends each one, so
                            // they end up at the front in server order. For example, fetched [A,
                            // B] onto [X] gives [B, X] and then [A, B, X].
                            for (int index = favoriteList.size() - 1; index >= 0; index --) {
                                Favorite favoriteFetched = favoriteList.get(index);
                                boolean isOldFavorite = false;
                                for (Favorite f : favoritesListFromOutside) {
                                    // Ids match ignoring case. The old entry is removed and the
                                    // fetched copy goes to the front, unless the fetched copy is
                                    // marked deleted, in which case the favorite simply
                                    // disappears.
                                    if (f.mFavoriteId.equalsIgnoreCase(favoriteFetched.mFavoriteId)) {
                                        isOldFavorite = true;
                                        favoritesListFromOutside.remove(f);

                                        if (!favoriteFetched.isDeleted()) {
                                            favoritesListFromOutside.add(0, favoriteFetched);
                                        }
                                        // Leaving the for-each right after changing the list is
                                        // required, because continuing would make its iterator
                                        // throw ConcurrentModificationException.
                                        break;
                                    }
                                }
                                if (!isOldFavorite) {
                                    favoritesListFromOutside.add(0, favoriteFetched);
                                }
                            }

                            mSearchFavoritesFragment.showFavorites(favoritesListFromOutside);
                            boolean needReloadTags = false;
                            // Tags are re-sent when the counts differ, or when the counts match
                            // but any server tag id, ignoring case, is missing locally. With equal
                            // sizes and every id found, the fragment keeps its tags.
                            if (serverDataSource.mTagListFromAPI.size() == tagsListFromOutside.size()) {
                                for (Tag tagFromApi : serverDataSource.mTagListFromAPI) {
                                    String idFromAPI = tagFromApi.mID;
                                    boolean alreadyExist = false;
                                    for (Tag tagAlreadyExist : tagsListFromOutside) {
                                        if (tagAlreadyExist.mID.equalsIgnoreCase(idFromAPI)) {
                                            alreadyExist = true;
                                            break;
                                        }
                                    }
                                    if (!alreadyExist) {
                                        needReloadTags = true;
                                        break;
                                    }
                                }
                            } else {
                                needReloadTags = true;
                            }

                            // The callback can arrive while the activity is finishing, so the tag
                            // update is skipped then.
                            if (needReloadTags && !ContextUtil.isActivityFinish(SearchFavoritesActivity.this)) {
                                mSearchFavoritesFragment.showTags(serverDataSource.mTagListFromAPI);
                            }
                        }

                    }
                });
            }

            @Override
            public Single<Integer> getCount() {
                return null;
            }
        };
        // The presenter gets null as its third argument. Seeding the fragment's mTags with the
        // intent tags gives it the tag list before the view model is attached.
        mPresenter = new FavoritesListPresenter(dataSource, mSearchFavoritesFragment, null);
        mSearchFavoritesFragment.mTags = tagsListFromOutside;

        // The view model takes the presenter, so it is built last and then handed to the fragment.
        mVM = new FavoritesListVM(this, mPresenter);
        mSearchFavoritesFragment.setViewModel(mVM);
    }

    @Override
    public int getPageEnumId() {
        return 81;
    }

    @Override
    protected void onRightButtonClicked(View view) {
        // The right toolbar button closes the search without setting any result.
        finish();
    }

    @Override
    protected void onBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the normal back handling: no enter animation, and this screen slides out to
        // the right.
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled. A Tag is rebuilt from the returned id and
        // title extras and handed to the presenter for removal, and every result still reaches the
        // base class afterwards.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String removedTagId = data.getStringExtra("removed_Id");
                String removedTagTitle = data.getStringExtra("removed_Title");
                Tag mockedTag = new Tag(removedTagTitle); mockedTag.mID = removedTagId;
                mPresenter.removeTag(mockedTag);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
