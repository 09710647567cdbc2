/*
 * Android fragment that lists a user's favorites in one of two modes, chosen by the "forSearch"
 * argument read in onCreate. The main-list mode has loading, error and empty states, batch
 * editing, login prompts and load-more on scroll. The search mode has a length-limited text
 * filter, category shortcuts and tag chips. Gestures go through an ActionHandler built over the
 * presenter, and the presenter answers through the FavoritesListContract.View methods here, which
 * update the adapter, the view model and the hosting activity's Host callbacks. setPresenter and
 * setViewModel must run before onViewCreated, which uses both at once.
 */
package com.wellatro.news.favorite.perspectives.favoritesList;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.xima.XimaAlbumFavouriteOrNotEvent;
import com.wellatro.news.favorite.content.Favorite;
import com.wellatro.news.favorite.content.Tag;
import com.wellatro.news.favorite.perspectives.searchFavorites.SearchFavoritesActivity;
import com.wellatro.news.favorite.perspectives.tagsEdit.TagsEditActivity;
import com.wellatro.news.favorite.utils.ActivityUtils;
import com.wellatro.news.favorite.utils.DividerItemDecoration;
import com.wellatro.news.favorite.utils.TagsFlowLayout;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.StringLengthUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.NMAssistBroadcastUtil;
import com.wellatro.nightmode.widget.YdCheckedTextView;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoritesListFragment extends Fragment implements FavoritesListContract.View {
    public List<Tag> mTags = new ArrayList<>();
    DividerItemDecoration decoration;
    /**
     * Minimum gap in milliseconds between two toastAllow calls for the second one to grant a
     * toast.
     */
    private final long sMinTimeDiff = 500;
    private Handler mHandler;
    private BroadcastReceiver mNightModeReceiver;
    private boolean mLoadingShown;
    /**
     * No-op Host used when the attached context does not implement Host, and again after onDetach,
     * so calls on mHost do not need a null check.
     */
    private final Host mDummy = new Host() {
        @Override
        public void onEditStatusChanged(boolean status) {
        }

        @Override
        public void showCount(int count) {
        }

        @Override
        public void onTagRemoved(final String tagId) {
        }

        @Override
        public void showTotalCount(final int totalCount) {
        }

    };
    /**
     * Time of the most recent toastAllow call in main-list mode, stamped whether or not that call
     * granted a toast.
     */
    private long mLastToastShowTs;
    private Host mHost = mDummy;
    private boolean mForSearch;
    private EditText mSearchEditText;
    private View mCategoryAndTagView;
    private View mCategoryArticleView;
    private View mCategoryAudioView;
    private View mCategoryVideoView;
    private View mCategoryGalleryView;
    private View mCategoryJokeView;
    private TagsFlowLayout mTagsContainerView;
    private View mLongClickTipView;
    private View mSearchResultEmptyView;
    private View mMyTagsLabelView;
    /**
     * Time of the last onPause in milliseconds. The initial -100 is what the first delayed fetch
     * after the first resume receives.
     */
    private long mLastLeaveTs = -100;

    /**
     * Grants a toast only if more than 500 ms have passed since the previous call, and every call
     * restarts the window. For example, calls at t=1000 and t=1300 give false for the second, a
     * call at 1700 is still false (400 ms after 1300), and a call at 1900 is true. Search mode
     * always refuses and leaves the timestamp untouched.
     */
    private boolean toastAllow() {
        if (mForSearch) {
            return false;
        }
        boolean allow = false;
        long now = System.currentTimeMillis();
        if (now - mLastToastShowTs > sMinTimeDiff) {
            allow = true;
        }
        mLastToastShowTs = now;
        return allow;
    }

    public static FavoritesListFragment newInstance() {
        return new FavoritesListFragment();
    }

    /**
     * The "forSearch" flag set here is read back in onCreate and picks the layout, the view
     * bindings and most branches below.
     */
    public static FavoritesListFragment newInstanceForSearch() {
        FavoritesListFragment f = new FavoritesListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("forSearch", true);
        f.setArguments(bundle);
        return f;
    }

    public boolean isForSearch() {
        return mForSearch;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mForSearch = bundle.getBoolean("forSearch", false);
        }
        // Writes the highlight colour into a static field on Favorite, so it is shared by every
        // Favorite instance, not only those in this fragment.
        if (mForSearch) {
            Favorite.sTitleToBeColorful = getResources().getColor(R.color.content_text_hl);
        }
    }

    public void setViewModel(FavoritesListVM vm) {
        mVM = vm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root;
        if (!mForSearch) {
            root = inflater.inflate(R.layout.fragment_favorites_list, container, false);
        } else {
            root = inflater.inflate(R.layout.fragment_search_favorites, container, false);
        }
        // onCreateView can run again for the same fragment instance, and EventBus throws if an
        // already registered subscriber is registered a second time, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When night mode changes, the divider drawable is swapped through updateDecoration. The
        // receiver is unregistered in onDestroyView.
        mNightModeReceiver = NMAssistBroadcastUtil.registerNMAssistBroadcast(getContext(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateDecoration();
            }
        });
        // The ActionHandler captures mPresenter at this point, so setPresenter must already have
        // been called.
        mActionHandler = new ActionHandler(mPresenter, this);
        if (!mForSearch) {
            recyclerView = (RecyclerView) view.findViewById(R.id.favorites_list);
            mEditTextView = (TextView) view.findViewById(R.id.favorite_list_edit_text_view);
            mRemoveTextView = (TextView) view.findViewById(R.id.favorite_list_remove_text_view);
            mEditTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActionHandler.editSelected();
                }
            });
            mRemoveTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActionHandler.removeSelected(FavoritesListFragment.this);
                }
            });
            mLoadingView = view.findViewById(R.id.favorite_list_loading_view);
            mContentView = view.findViewById(R.id.favorite_list_content_view);
            view.findViewById(R.id.favorite_list_retry_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActionHandler.clickRetry();
                }
            });
            mErrorView = view.findViewById(R.id.favorite_list_error_view);
            mDataView = view.findViewById(R.id.favorite_list_data_view);
            mEmptyView = view.findViewById(R.id.favorite_list_empty_view);
            mOperationView = view.findViewById(R.id.favorite_list_operation_view);
            mSearchView = view.findViewById(R.id.favorite_list_search_view);
            // The search entry is only shown when the handler says tags need to be shown. Clicking
            // it goes through clickSearch, and the presenter's tags come back to showTags, which
            // opens the search screen.
            mSearchView.setVisibility(mActionHandler.isTagsNeedShown() ? View.VISIBLE : View.GONE);
            mSearchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActionHandler.clickSearch();
                }
            });
            mOperationLoginView = view.findViewById(R.id.favorite_list_operation_login_view);
            mEmptyLoginView = view.findViewById(R.id.favorite_list_empty_login_view);
            mOperationLoginView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActionHandler.login(mVM);
                }
            });
            mEmptyLoginView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActionHandler.login(mVM);
                }
            });
            // Seeds the login prompt visibility from the view model. Later changes arrive through
            // configLoginTip.
            configLoginTip(mVM.isLoginTipNeeded());
        } else {
            recyclerView = (RecyclerView) view.findViewById(R.id.search_favorite_recycler_view);
            mCategoryAndTagView = view.findViewById(R.id.search_favorite_category_and_tag_view);
            mSearchResultView = view.findViewById(R.id.search_favorite_search_result_view);
            mSearchEditText = (EditText) view.findViewById(R.id.search_favorite_search_edit_text);
            mSearchEditText.addTextChangedListener(new TextWatcher() {

                private final int MAX_LENGTH = 50;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Removes one character at a time from the end until
                    // StringLengthUtil.getStringLength reports at most 50. Editing s inside
                    // afterTextChanged fires this watcher again, and that nested pass already sees
                    // text within the limit.
                    while (StringLengthUtil.getStringLength(s) > MAX_LENGTH) {
                        s.delete(s.length() - 1, s.length());
                    }
                    // Text made only of spaces is not empty to TextUtils, so the result panel is
                    // shown. The keyword then trims to "", so userInputFilter still shows the tag
                    // label and chips.
                    String keyword = "";
                    if (!TextUtils.isEmpty(s)) {
                        keyword = s.toString().trim();
                        mSearchResultView.setVisibility(View.VISIBLE);
                        mCategoryAndTagView.setVisibility(View.GONE);
                    } else {
                        mSearchResultView.setVisibility(View.GONE);
                        mCategoryAndTagView.setVisibility(View.VISIBLE);
                    }
                    userInputFilter(keyword);
                }
            });
            mCategoryArticleView = view.findViewById(R.id.search_favorite_category_article_view);
            mCategoryVideoView = view.findViewById(R.id.search_favorite_category_video_view);
            mCategoryAudioView = view.findViewById(R.id.search_favorite_category_audio_view);
            mCategoryGalleryView = view.findViewById(R.id.search_favorite_category_gallery_view);
            mCategoryJokeView = view.findViewById(R.id.search_favorite_category_joke_view);
            mCategoryArticleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActionHandler.clickArticle();
                }
            });
            mCategoryVideoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActionHandler.clickVideo();
                }
            });
            mCategoryAudioView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActionHandler.clickAudio();
                }
            });
            mCategoryGalleryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActionHandler.clickGallery();
                }
            });
            mCategoryJokeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActionHandler.clickJoke();
                }
            });
            mMyTagsLabelView = view.findViewById(R.id.search_favorite_my_tags_label_view);
            mTagsContainerView = (TagsFlowLayout) view.findViewById(R.id.tagsContainer);
            mLongClickTipView = view.findViewById(R.id.search_favorite_long_click_tip_view);
            mSearchResultEmptyView = view.findViewById(R.id.search_favorite_search_result_empty_view);
            // Only search mode asks for tags when the view is built. The answer arrives through
            // showTags and becomes the chips in showTagsInSearchPage.
            mPresenter.loadTags();
        }
        // With no item animator, the notifyItemChanged calls from reload redraw rows in place
        // without a change animation.
        recyclerView.setItemAnimator(null);
        mAdapter = new FavoritesListAdapter(mActionHandler, mVM);
        final LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);
        initDecoration();
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView1, int dx, int dy) {
                super.onScrolled(recyclerView1, dx, dy);
                // Only downward scrolls can trigger loading more rows.
                if (dy <= 0) {
                    return;
                }
                int visibleItemCount = llm.getChildCount();
                int totalItemCount = llm.getItemCount();
                int pastVisibleItems = llm.findFirstVisibleItemPosition();
                // Asks for the next page when the last row is on screen. For example, 3 visible
                // children with the first at position 17 and 20 items in total gives 17 + 3 >= 20,
                // so loadFavorites(null) runs. Search mode never loads more.
                if (pastVisibleItems + visibleItemCount >= totalItemCount && !mForSearch) {
                    mPresenter.loadFavorites(null);
                }
            }
        });
        // The presenter starts only after the adapter and layout manager are attached, so its
        // first callbacks have a list to fill.
        mPresenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // removedId is set by onEventComming. Only the first favorite whose mSourceDocId matches
        // is dropped, and it is removed from a copy that then replaces the adapter data. Resetting
        // to "" makes this happen once per event.
        if (!TextUtils.isEmpty(removedId)) {
            ArrayList<Favorite> favorites = new ArrayList<>();
            favorites.addAll(mAdapter.getFavoritesList());
            int size = favorites.size();
            for (int i = 0; i < size; i++) {
                if (TextUtils.equals(favorites.get(i).mSourceDocId, removedId)) {
                    favorites.remove(i);
                    break;
                }
            }
            mAdapter.replaceData(favorites);
            removedId = "";
        }
        // The handler is created once on the main looper and reused across resumes, so onPause can
        // cancel everything it posted.
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        // Fetches favorites newer than the last pause time 800 ms after resuming. If the fragment
        // pauses before then, onPause cancels the pending call. The cast requires the injected
        // presenter to be a FavoritesListPresenter.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((FavoritesListPresenter) mPresenter).fetchLatestFavorite(mLastLeaveTs);
            }
        }, 800);

    }

    private String removedId;

    /**
     * Runs on the main thread. Only XimaAlbumFavouriteOrNotEvent is acted on, and it just records
     * its docId, whatever the event carries otherwise. The list itself changes at the next
     * onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComming(IBaseEvent event) {
        if (event instanceof XimaAlbumFavouriteOrNotEvent) {
            XimaAlbumFavouriteOrNotEvent ximaAlbumFavouriteOrNotEvent = (XimaAlbumFavouriteOrNotEvent) event;
            removedId = ximaAlbumFavouriteOrNotEvent.docId;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Stamped after the pending fetch is cancelled. The next onResume passes this time to
        // fetchLatestFavorite.
        mLastLeaveTs = System.currentTimeMillis();
    }

    @Override
    public void onDestroyView() {
        // Undoes the receiver and EventBus registrations made while the view was created.
        NMAssistBroadcastUtil.unregisterNMAssistBroadcast(getContext(), mNightModeReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Picks the night or day divider drawable at creation time. Later theme changes reuse this
     * same decoration object through updateDecoration.
     */
    private void initDecoration() {
        decoration = NightModeConfig.getInstance().getNightMode() ?
                new DividerItemDecoration(getActivity(), R.drawable.favorite_list_divider_nt) :
                new DividerItemDecoration(getActivity(), R.drawable.favorite_list_divider);
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * Changes the drawable on the existing decoration instead of adding a new one, then
     * invalidates so the dividers redraw with it.
     */
    private void updateDecoration() {
        if (NightModeConfig.getInstance().getNightMode()) {
            decoration.updateDivider(getActivity(), R.drawable.favorite_list_divider_nt);
        } else {
            decoration.updateDivider(getActivity(), R.drawable.favorite_list_divider);
        }
        recyclerView.invalidateItemDecorations();
    }

    @Override
    public void setPresenter(FavoritesListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Lets the presenter tell whether the fragment is still added before it touches views.
     */
    @Override
    public boolean isAlive() {
        return isAdded();
    }

    /**
     * Only the first loading cycle toggles the loading and content views. Once an inactive call
     * arrives, mLoadingShown stays true. Later active calls, which are load-more requests, only
     * stamp the toast time, so a notifyNoMore within 500 ms of a load-more start shows no toast.
     */
    @Override
    public void setLoadingIndicator(boolean active) {
        if (!mLoadingShown) {
            mVM.setLoadingStatus(active);
            if (!active) {
                if (!mForSearch) {
                    mLoadingView.setVisibility(View.GONE);
                    mContentView.setVisibility(View.VISIBLE);
                }
                mLoadingShown = true;
            } else if (!mForSearch) {
                mLoadingView.setVisibility(View.VISIBLE);
                mContentView.setVisibility(View.GONE);
            }
        } else if (active) {
            // load more
            toastAllow();
        }
    }

    @Override
    public void notifyNoMore() {
        // Throttled through toastAllow, so repeated end-of-list signals within 500 ms of each
        // other, or of a load-more start, give no toast, and search mode never shows one.
        if (toastAllow()) {
            CustomizedToastUtil.showPrompt("\u5df2\u7ecf\u52a0\u8f7d\u6240\u6709\u7684\u6536\u85cf", true);
        }
    }

    @Override
    public void errorDetected(int code) {
        // The view model gets the first say on the error. Only when it returns false does the
        // error view follow the code: shown for any non-zero code, hidden for 0.
        if (!mVM.errorOccured(code)) {
            mErrorView.setVisibility(code != 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showFavorites(List<Favorite> favoriteList) {
        if (mHost == null) {
            return;
        }
        // The adapter gets its own copy of the list, and mFavoritesList keeps another.
        // clickCategory and the search launcher read that second copy later.
        ArrayList<Favorite> arrayList = new ArrayList<Favorite>();
        arrayList.addAll(favoriteList);
        mFavoritesList.clear();
        mFavoritesList.addAll(favoriteList);
        mAdapter.replaceData(arrayList);
        mHost.showCount(arrayList.size());
        mVM.setFavoritesCount(favoriteList.size());
        if (mForSearch) {
            if (!favoriteList.isEmpty()) {
                mLongClickTipView.setVisibility(View.GONE);
            } else {
                mLongClickTipView.setVisibility(View.VISIBLE);
            }
        }
        // An empty list leaves nothing to edit, so edit mode is turned off in the presenter and
        // the host is told.
        if (favoriteList.isEmpty()) {
            if (!mForSearch) {
                mEmptyView.setVisibility(View.VISIBLE);
                mDataView.setVisibility(View.GONE);
            }
            mPresenter.setEditMode(false);
            mHost.onEditStatusChanged(false);
        } else {
            if (!mForSearch) {
                mEmptyView.setVisibility(View.GONE);
                mDataView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void editTags(List<Tag> currentSelectedTags) {
        Intent intent = new Intent(getContext(), TagsEditActivity.class);
        // Current tags are passed only when there are some. Request code 1 routes the result back
        // to onActivityResult here.
        if (currentSelectedTags != null && !currentSelectedTags.isEmpty()) {
            intent.putParcelableArrayListExtra("current_tag_list", new ArrayList<>(currentSelectedTags));
        }
        startActivityForResult(intent, 1); // used for TagsEditActivity
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                mPresenter.setEditMode(false);
                // "f_a_t_l" carries the tags to add and "f_r_t_l" the tags to remove. If both are
                // missing or empty there is nothing to apply, but edit mode has already been
                // switched off above.
                List<Tag> newAddedTagList = data.getParcelableArrayListExtra("f_a_t_l");
                List<Tag> willRemoveTagList = data.getParcelableArrayListExtra("f_r_t_l");
                boolean addIsEmpty = newAddedTagList == null || newAddedTagList.isEmpty();
                boolean removeIsEmpty = willRemoveTagList == null || willRemoveTagList.isEmpty();
                if (addIsEmpty && removeIsEmpty) {
                    return;
                }
                List<Tag> addedTagsList = new ArrayList<>();
                if (!addIsEmpty) {
                    addedTagsList.addAll(newAddedTagList);
                }
                // Selection is read from the rows the adapter currently shows. If nothing is
                // selected, nothing is updated or reported.
                List<Favorite> selectedFavorites = new ArrayList<Favorite>();
                List<Favorite> currentShowingFavorites = getShowingFavorites();
                for (Favorite f : currentShowingFavorites) {
                    if (f.isSelected()) {
                        Favorite mockedFavorite = new Favorite();
                        mockedFavorite.mFavoriteId = f.mFavoriteId;
                        mockedFavorite.mUserId = f.mUserId;
                        mockedFavorite.mSourceDocId = f.mSourceDocId;
                        selectedFavorites.add(f);
                    }
                }
                if (selectedFavorites.isEmpty()) {
                    return;
                }
                // With exactly one selected favorite, both additions and removals go to the
                // presenter. Each non-empty side is then reported separately with that favorite's
                // doc id.
                if (selectedFavorites.size() == 1) {
                    List<Tag> removedTagsList = new ArrayList<>();
                    if (!removeIsEmpty) {
                        removedTagsList.addAll(willRemoveTagList);
                    }
                    mPresenter.updateTagForFavorite(selectedFavorites.get(0), addedTagsList, removedTagsList);
                    ContentValues cv = new ContentValues();
                    int i = 0;
                    // Tag titles are joined with ";". For example, titles A, B, C give "A;B;C",
                    // and a single tag gives just its title.
                    if (!addedTagsList.isEmpty()) {
                        String addTagsList;
                        addTagsList = addedTagsList.get(0).mTitle;
                        for (i = 0; i < addedTagsList.size() - 1; i++) {
                            String addTagsList1 = addTagsList;
                            addTagsList1 += ";";
                            addTagsList1 += addedTagsList.get(i + 1).mTitle;
                            addTagsList = addTagsList1;
                        }
                        cv.put("doc_id", selectedFavorites.get(0).mSourceDocId);
                        cv.put("tag", addTagsList);
                        YdReportHelper.reportActionWithAllParamsCommit(2201, 80, null, null, cv);
                    }
                    // The same ContentValues is reused, so clearing it keeps the added-tags values
                    // out of the removed-tags report.
                    cv.clear();
                    if (!removedTagsList.isEmpty()) {
                        String rmTagsList;
                        rmTagsList = removedTagsList.get(0).mTitle;
                        for (i = 0; i < removedTagsList.size() - 1; i++) {
                            String rmTagsList1 = rmTagsList;
                            rmTagsList1 += ";";
                            rmTagsList1 += removedTagsList.get(i + 1).mTitle;
                            rmTagsList = rmTagsList1;
                        }
                        cv.put("doc_id", selectedFavorites.get(0).mSourceDocId);
                        cv.put("tag", rmTagsList);
                        YdReportHelper.reportActionWithAllParamsCommit(2202, 80, null, null, cv);
                    }
                    return;
                }
                // With several favorites selected, only additions are applied and reported.
                // Removals from the result are ignored in this case.
                if (addedTagsList.isEmpty()) {
                    return;
                }
                mPresenter.addTagsForFavorites(selectedFavorites, addedTagsList);
                ContentValues cv = new ContentValues();
                String addTagsList;
                addTagsList = addedTagsList.get(0).mTitle;
                for (int i = 0; i < addedTagsList.size() - 1; i++) {
                    String addTagsList1 = addTagsList;
                    addTagsList1 += ";";
                    addTagsList1 += addedTagsList.get(i + 1).mTitle;
                    addTagsList = addTagsList1;
                }
                // Doc ids are joined the same way as titles. For example, two selected favorites
                // give "d1;d2".
                String favoritesDocIDList;
                favoritesDocIDList = selectedFavorites.get(0).mSourceDocId;
                for (int i = 0; i < selectedFavorites.size() - 1; i++) {
                    favoritesDocIDList += ";";
                    favoritesDocIDList += selectedFavorites.get(i + 1).mSourceDocId;
                }
                cv.put("doc_id", favoritesDocIDList);
                cv.put("tag", addTagsList);
                YdReportHelper.reportActionWithAllParamsCommit(2201, 80, null, null, cv);
            }
        }
    }

    @Override
    public void reload(List<Favorite> favoriteList) {
        // Does nothing until the adapter exists, holds a list and there are changed favorites to
        // match.
        if (mAdapter == null) return;
        if (mAdapter.getFavoritesList() == null) return;
        if (favoriteList == null || favoriteList.isEmpty()) return;
        // For each changed favorite, every adapter row whose mFavoriteId matches it, ignoring
        // case, is redrawn. Duplicate ids in the adapter are all refreshed.
        for (Favorite f : favoriteList) {
            for (int i = 0; i < mAdapter.getFavoritesList().size(); i++) {
                Favorite favoriteInAdapter = mAdapter.getFavoritesList().get(i);
                if (favoriteInAdapter.mFavoriteId.equalsIgnoreCase(f.mFavoriteId)) {
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void clickTag(String tagTitle, String tagID) {
        Intent intent = new Intent(getContext(), FavoritesByGroupActivity.class);
        intent.putExtra("tag_t", tagTitle);
        intent.putExtra("tag_i", tagID);
        // Passes the presenter's full mFavoriteList, which again requires a
        // FavoritesListPresenter.
        intent.putExtra("tag_fl", ((FavoritesListPresenter) mPresenter).mFavoriteList);
        ActivityUtils.lastTagTitle = tagTitle;
        // Started through the activity, so the result for request code 1 is delivered to the
        // activity, not to this fragment.
        getActivity().startActivityForResult(intent, 1);
        ContentValues cv = new ContentValues();
        cv.put("tag", tagTitle);
        // The report page is 81 in search mode and 10 on the main list.
        new Report.Builder(2203)
                .page(mForSearch ? 81 : 10)
                .extraParams(cv)
                .submit();
    }

    @Override
    public void showBatchEdit(boolean isBatchEdit) {
        // Entering batch edit clears every selection and disables both buttons with their plain
        // icons. onItemCheck turns them back on once something is selected.
        if (isBatchEdit) {
            List<Favorite> favoriteArrayList = getShowingFavorites();
            if (favoriteArrayList != null) {
                for (Favorite favorite : favoriteArrayList) {
                    favorite.setSelected(false);
                }
            }
            mEditTextView.setEnabled(false);
            mRemoveTextView.setEnabled(false);
            mEditTextView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.c_add_tag), null, null, null);
            mRemoveTextView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.joke_delete), null, null, null);
        }
        if (isBatchEdit) {
            mOperationView.setVisibility(View.VISIBLE);
        } else {
            mOperationView.setVisibility(View.GONE);
        }

        mAdapter.notifyDataSetChanged();
        if (mHost != null) {
            mHost.onEditStatusChanged(isBatchEdit);
        }
        // The search entry stops responding while batch editing. This method uses views bound only
        // in main-list mode.
        mSearchView.setClickable(!isBatchEdit);
    }

    /**
     * Returns null until onViewCreated has created the adapter.
     */
    @Override
    public List<Favorite> getShowingFavorites() {
        if (mAdapter != null) {
            return mAdapter.getFavoritesList();
        }
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that does not implement Host leaves mHost as the no-op mDummy.
        if (context instanceof Host) {
            mHost = (Host) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mHost = mDummy;
    }

    @Override
    public void showTags(final List<Tag> tagList) {
        // In search mode the tags become chips. On the main list their arrival opens
        // SearchFavoritesActivity with the last shown favorites and these tags.
        if (mForSearch) {
            showTagsInSearchPage(tagList);
        } else {
            startSearchActivityWithData(mFavoritesList, tagList);
        }
    }

    public void userInputFilter(String userInput) {
        // The keyword goes to the view model and the adapter first, so the empty-result check
        // below sees the state after filtering. An empty keyword brings back the tag label and
        // chips.
        mVM.setUserInputString(userInput);
        mAdapter.setFilter(userInput);
        if (TextUtils.isEmpty(userInput)) {
            mMyTagsLabelView.setVisibility(View.VISIBLE);
            mTagsContainerView.setVisibility(View.VISIBLE);
        } else {
            mMyTagsLabelView.setVisibility(View.GONE);
            mTagsContainerView.setVisibility(View.GONE);
        }
        if (mVM.isSearchResultEmpty()) {
            mSearchResultEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            mSearchResultEmptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void clickCategory(int categoryId) {
        Intent intent = new Intent(getActivity(), FavoritesByGroupActivity.class);
        intent.putExtra("category", categoryId);
        ArrayList<Favorite> filtedFavoritesList = new ArrayList<>();
        // Filters the list last given to showFavorites. If that list is empty, an empty list is
        // sent.
        if (mFavoritesList != null && !mFavoritesList.isEmpty()) {
            Favorite.FavoriteType type = Favorite.FavoriteType.NEWS;
            // Maps category ids 0 to 4 to a type, so for example 2 selects XIMA_FM. Any other id
            // keeps the NEWS default.
            switch (categoryId) {
                case 0:
                    type = Favorite.FavoriteType.NEWS;
                    break;
                case 1:
                    type = Favorite.FavoriteType.VIDEO;
                    break;
                case 2:
                    type = Favorite.FavoriteType.XIMA_FM;
                    break;
                case 3:
                    type = Favorite.FavoriteType.GALLERY;
                    break;
                case 4:
                    type = Favorite.FavoriteType.JOKE;
                    break;
                default:
                    break;
            }
            for (Favorite f : mFavoritesList) {
                if (f.mType == type) {
                    filtedFavoritesList.add(f);
                }
            }
        }
        intent.putExtra("favoritelist", filtedFavoritesList);
        // Launched with "v_b_c_f_s" set to false, and with plain startActivity, so no result comes
        // back.
        intent.putExtra("v_b_c_f_s", false);
        getActivity().startActivity(intent);
    }

    private void startSearchActivityWithData(ArrayList<Favorite> favoriteList, List<Tag> tagList) {
        Intent intent = new Intent(getContext(), SearchFavoritesActivity.class);
        // Titles and ids are parallel lists: index i of "t_t_l" and index i of "t_i_l" describe
        // the same tag.
        ArrayList<String> tagsTitleList = new ArrayList<>();
        ArrayList<String> tagsIdList = new ArrayList<>();
        if (tagList != null && !tagList.isEmpty()) {
            for (Tag tag : tagList) {
                tagsTitleList.add(tag.mTitle);
                tagsIdList.add(tag.mID);
            }
        }
        intent.putExtra("favoritelist", favoriteList);
        intent.putStringArrayListExtra("t_t_l", tagsTitleList);
        intent.putStringArrayListExtra("t_i_l", tagsIdList);
        startActivity(intent);
        YdReportHelper.reportSimpleAction(1401, 10);
        ReportProxy.logEvent(getContext(), "searchInFavorite");
    }

    private void showTagsInSearchPage(List<Tag> tagsList) {
        // A null or empty list keeps whatever chips are already shown instead of clearing them.
        if (tagsList == null || tagsList.isEmpty()) {
            return;
        }
        mTagsContainerView.removeAllViews();
        LayoutInflater Li = LayoutInflater.from(getContext());
        for (int i = 0; i < tagsList.size(); i++) {
            TagsFlowLayout.LayoutParams flowLP = new TagsFlowLayout.LayoutParams(33, 33, true);
            YdCheckedTextView oneTagBtn = (YdCheckedTextView) Li.inflate(R.layout.layout_tag, null);
            Tag tag = tagsList.get(i);
            oneTagBtn.setText(tag.mTitle);
            // Each chip carries its Tag under R.id.tag_first. Its click handler and onTagRemoved
            // both read it back from there.
            oneTagBtn.setTag(R.id.tag_first, tag);
            oneTagBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tag tag = (Tag) v.getTag(R.id.tag_first);
                    clickTag(tag.mTitle, tag.mID);
                }
            });
            mTagsContainerView.addView(oneTagBtn, flowLP);
        }
    }

    @Override
    public void showTotalCount(int count) {
        // Zero and negative totals are not forwarded to the host.
        if (count > 0) {
            mHost.showTotalCount(count);
        }
    }

    @Override
    public void onTagRemoved(Tag tagDeleted) {
        // Only search mode has tag chips to update.
        if (!mForSearch) {
            return;
        }
        int tagCount = mTagsContainerView.getChildCount();
        View tagBtn;
        for (int i = 0; i < tagCount; i++) {
            tagBtn = mTagsContainerView.getChildAt(i);
            Tag attachedTag = (Tag) tagBtn.getTag(R.id.tag_first);
            // Hides only the first chip whose tag id matches, ignoring case. INVISIBLE keeps the
            // chip's space in the layout, so the other chips do not shift.
            if (attachedTag != null && tagDeleted.mID.equalsIgnoreCase(attachedTag.mID)) {
                tagBtn.setVisibility(View.INVISIBLE);
                return;
            }
        }
    }

    @Override
    public void onItemCheck() {
        // Both buttons are enabled if at least one non-null shown favorite is selected. Their
        // icons switch between tinted and plain versions to match.
        List<Favorite> favoriteArrayList = getShowingFavorites();
        boolean enabled = false;
        if (favoriteArrayList != null && !favoriteArrayList.isEmpty()) {
            for (Favorite favorite : favoriteArrayList) {
                if (favorite != null && favorite.isSelected()) {
                    enabled = true;
                    break;
                }
            }
        }
        mEditTextView.setEnabled(enabled);
        mRemoveTextView.setEnabled(enabled);
        if (enabled) {
            // Enabled icons are tinted with the current skin's secondary colour.
            mEditTextView.setCompoundDrawablesWithIntrinsicBounds(ColorUtil.tintDrawable(R.drawable.c_add_tag_h, SkinLoaderProvider.getInstance().getSecondaryColor()), null, null, null);
            mRemoveTextView.setCompoundDrawablesWithIntrinsicBounds(ColorUtil.tintDrawable(R.drawable.c_delete_h, SkinLoaderProvider.getInstance().getSecondaryColor()), null, null, null);
        } else {
            mEditTextView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.c_add_tag), null, null, null);
            mRemoveTextView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.joke_delete), null, null, null);
        }
    }

    @Override
    public void configLoginTip(boolean isLoginTipNeeded) {
        // The login views exist only in main-list mode, so in search mode this does nothing.
        if (!mForSearch) {
            if (isLoginTipNeeded) {
                mOperationLoginView.setVisibility(View.VISIBLE);
                mEmptyLoginView.setVisibility(View.VISIBLE);
            } else {
                mOperationLoginView.setVisibility(View.GONE);
                mEmptyLoginView.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Callbacks to the activity this fragment is attached to, reached through mHost. mDummy stands
     * in when the activity does not implement it.
     */
    public interface Host {
        void onEditStatusChanged(boolean status);

        void showCount(int count);

        void onTagRemoved(final String tagID);

        void showTotalCount(final int totalCount);

    }

    private TextView mEditTextView;
    private TextView mRemoveTextView;
    RecyclerView recyclerView;
    FavoritesListAdapter mAdapter;
    private View mSearchView;
    private View mLoadingView;
    private View mContentView;
    private View mDataView;
    private View mErrorView;
    private View mEmptyView;
    private View mOperationView;
    private View mOperationLoginView;
    private View mEmptyLoginView;
    /**
     * Injected through setViewModel and used from onViewCreated on, so it must be set before the
     * view is created.
     */
    FavoritesListVM mVM;
    FavoritesListContract.Presenter mPresenter;
    ActionHandler mActionHandler;
    /**
     * Last full list passed to showFavorites, cleared and refilled in place on each call. It feeds
     * clickCategory and the search launcher.
     */
    private final ArrayList<Favorite> mFavoritesList = new ArrayList<>();
    private View mSearchResultView;
}
