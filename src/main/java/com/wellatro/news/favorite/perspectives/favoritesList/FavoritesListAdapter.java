/*
 * RecyclerView adapter that keeps the full favorites list and a filtered copy, and shows the
 * filtered copy. setFilter narrows the full list by title substring and tells the view model
 * whether the search found nothing. replaceData swaps in new data and re-applies the current
 * keyword. View types come from each favorite's mType, but only huaci and comic items get
 * dedicated holders, and every other type uses the normal news holder.
 */
package com.wellatro.news.favorite.perspectives.favoritesList;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.wellatro.news.favorite.content.Favorite;
import com.wellatro.news.favorite.perspectives.favoritesList.holder.FavoriteComicVH;
import com.wellatro.news.favorite.perspectives.favoritesList.holder.FavoriteHuaciVH;
import com.wellatro.news.favorite.perspectives.favoritesList.holder.FavoriteNormalNewsVH;
import com.wellatro.news.ui.comment.data.BaseHolder;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.bean.ComicFavoriteBean;

import java.util.ArrayList;
import java.util.List;

public class FavoritesListAdapter extends RecyclerView.Adapter<BaseHolder> {
    // type definitions
    private static final int TYPE_UNKNOWN = 0;
    /**
     * Values returned by getItemViewType; onCreateViewHolder only tells TYPE_HUACI and TYPE_COMIC
     * apart from the rest.
     */
    private static final int TYPE_NEWS = 1;
    private static final int TYPE_VIDEO = 2;
    private static final int TYPE_AUDIO = 3;
    private static final int TYPE_GALLERY = 4;
    private static final int TYPE_JOKE = 5;
    private static final int TYPE_BEAUTY = 6;
    private static final int TYPE_HUACI = 7;
    private static final int TYPE_DUANNEIRONG = 8;
    private static final int TYPE_COMIC = 9;

    /**
     * The unfiltered data; getFavoritesList returns this field itself, not a copy.
     */
    private final ArrayList<Favorite> mFavoritesList = new ArrayList<>();
    /**
     * The list whose positions the RecyclerView binds and counts.
     */
    private final List<Favorite> mFilteredFavoritesList = new ArrayList<>();
    private final ActionHandler mActionHandler;
    private final FavoritesListVM mVM;
    /**
     * Null or empty means no filter is active.
     */
    private String mKeyword;

    public FavoritesListAdapter(ActionHandler actionHandler, FavoritesListVM VM) {
        mActionHandler = actionHandler;
        mVM = VM;
        // Item ids are the positions themselves, as getItemId shows.
        setHasStableIds(true);
    }

    public void replaceData(ArrayList<Favorite> list) {
        setList(list);
    }

    public ArrayList<Favorite> getFavoritesList() {
        return mFavoritesList;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder holder;
        // News, video, audio, gallery, joke, beauty, short-content and unknown types all fall to
        // the default normal news holder.
        switch (viewType) {
            case TYPE_HUACI:
                holder = new FavoriteHuaciVH(parent, mActionHandler);
                break;
            case TYPE_COMIC:
                holder = new FavoriteComicVH(parent, mActionHandler);
                break;
            default:
                holder = new FavoriteNormalNewsVH(parent, mActionHandler);

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // The comic holder casts the item to ComicFavoriteBean, so a COMIC favorite must be that
        // class or the cast throws.
        if (holder instanceof FavoriteNormalNewsVH) {
            ((FavoriteNormalNewsVH) holder).displayFavorite(this, position, mFilteredFavoritesList.get(position), mKeyword);
        } else if (holder instanceof FavoriteHuaciVH) {
            ((FavoriteHuaciVH) holder).displayFavorite(this, position, mFilteredFavoritesList.get(position));
        } else if (holder instanceof FavoriteComicVH) {
            ((FavoriteComicVH) holder).displayFavorite(this, position, (ComicFavoriteBean) mFilteredFavoritesList.get(position), mKeyword);
        }
    }

    @Override
    public int getItemCount() {
        return mFilteredFavoritesList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private void setList(ArrayList<Favorite> list) {
        // A null list leaves the current data untouched.
        if (list == null) {
            return;
        }
        mFavoritesList.clear();
        mFilteredFavoritesList.clear();
        mFavoritesList.addAll(list);
        mFilteredFavoritesList.addAll(list);
        // reset the keyword so that the current filter is applied to the new data
        String keyword = mKeyword;
        mKeyword = null;
        setFilter(keyword);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // NEWS and any type not listed stay TYPE_NEWS, so TYPE_UNKNOWN is never returned.
        int result = TYPE_NEWS;
        switch (mFilteredFavoritesList.get(position).mType) {
            case VIDEO:
                result = TYPE_VIDEO;
                break;
            case AUDIO:
                result = TYPE_AUDIO;
                break;
            case GALLERY:
                result = TYPE_GALLERY;
                break;
            case JOKE:
                result = TYPE_JOKE;
                break;
            case BEAUTY:
                result = TYPE_BEAUTY;
                break;
            case HUACI:
                result = TYPE_HUACI;
                break;
            case DUANNEIRONG:
                result = TYPE_DUANNEIRONG;
                break;
            case COMIC:
                result = TYPE_COMIC;
                break;
            default:
                break;
        }
        return result;
    }

    public void setFilter(String key) {
        if(TextUtils.equals(mKeyword,key)) {
            return;
        }
        mKeyword = key;
        mFilteredFavoritesList.clear();
        // An empty key restores the full list and clears the empty-result state.
        if (TextUtils.isEmpty(key)) {
            mFilteredFavoritesList.addAll(mFavoritesList);
            mVM.setSearchResultEmpty(false);
        } else {
            for (Favorite fav : mFavoritesList) {
                // A case-sensitive substring match on mTitle: for key "rain", "Heavy rain" matches
                // and "Rainbow" does not. Matches get the key through setNeedColorString, and the
                // rest have it cleared.
                if (fav.mTitle.contains(key)) {
                    fav.setNeedColorString(key);
                    mFilteredFavoritesList.add(fav);
                } else {
                    fav.setNeedColorString(null);
                }
            }
            if (mFilteredFavoritesList.isEmpty()) {
                mVM.setSearchResultEmpty(true);
            } else {
                mVM.setSearchResultEmpty(false);
            }
        }
        notifyDataSetChanged();
    }
}
