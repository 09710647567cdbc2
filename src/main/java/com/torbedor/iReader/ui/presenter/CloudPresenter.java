package com.torbedor.iReader.ui.presenter;

import app.cloud.albums.AlbumModel;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Entrance.BookBrowserLauncher;
import com.torbedor.iReader.cloud3.ui.CloudFragment;
import com.torbedor.iReader.cloud3.vo.CloudItem;
import com.torbedor.iReader.cloud3.vo.CloudShelfPage.CloudShelfItem;

/**
 * Loads the pages of the cloud shelf for CloudFragment through AlbumModel. Each load carries a new
 * request id of its page, so a late answer to an older load is dropped by the fragment. The search
 * keyword is kept for the adapters, which mark it in the names and authors they show.
 */
public class CloudPresenter extends FragmentPresenter<CloudFragment> {

    /** The kind of request handed to AlbumModel for the cloud shelf's pages. */
    public static final int REQUEST_TYPE = 1;

    /** The current search keyword; the adapters mark it in names and authors. */
    public static String KEYWORD = "";
    public static String searchKeyword = "";

    private final AlbumModel model;

    public CloudPresenter(CloudFragment view) {
        super(view);
        model = new AlbumModel();
    }

    public static void setSearchKeyword(String keyword) {
        KEYWORD = keyword == null ? "" : keyword;
        searchKeyword = KEYWORD;
    }

    /** Loads page (a tab of the fragment) again, with filterType for the album tab. */
    public void reloadPage(int page, int filterType) {
        if (!isViewAttached()) {
            return;
        }
        CloudFragment view = getView();
        switch (page) {
            case CloudFragment.FILTER_PURCHASED:
                model.requestShelf(REQUEST_TYPE, this, ++view.albumRequestId, filterType);
                break;
            case CloudFragment.FILTER_UNPURCHASED:
                model.requestAlbums(REQUEST_TYPE, this, ++view.bookRequestId, view.getSortType());
                break;
            case CloudFragment.FILTER_NOT_ON_SHELF:
                model.requestShelfPage(REQUEST_TYPE, this, ++view.shelfRequestId, view.getShelfType());
                break;
            default:
                break;
        }
    }

    /** The fragment asks for a reload (needsReload) when it shows: the current tab loads again. */
    @Override
    public void onResume() {
        if (isViewAttached() && getView().needsReload) {
            reloadPage(getView().getCurrentTab(), getView().getFilterType());
        }
    }

    /** A book opened from the cloud came back: the pages that show it are loaded again. */
    public void refreshItem(CloudItem item) {
        if (item == null || !isViewAttached()) {
            return;
        }
        reloadPage(CloudFragment.FILTER_PURCHASED, getView().getFilterType());
        reloadPage(CloudFragment.FILTER_UNPURCHASED, getView().getFilterType());
    }

    /** Opens an album (type 26/27) that is already on the shelf from its shelf record. */
    public void openBook(int type, int albumId) {
        BookBrowserLauncher.openBook(DBAdapter.getInstance().queryBookID(albumId, type));
    }

    /** A shelf book was deleted in the cloud: it leaves the model's shelf pages. */
    public void onBookDeleted(CloudShelfItem book) {
        if (book != null) {
            model.removeShelfItem(book);
        }
    }
}
