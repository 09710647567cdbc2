package app.cloud.albums;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cloud.CloudBookListThread;
import cloud.CloudStore;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cloud3.vo.CloudBook;
import com.torbedor.iReader.cloud3.vo.CloudItem;
import com.torbedor.iReader.cloud3.vo.CloudShelfPage;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.ui.presenter.CloudPresenter;
import com.torbedor.net.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The cloud shelf's data for CloudPresenter: the bought books (cached in CloudStore), the album
 * list (paged), and the shelf page split into on-shelf and off-shelf items. Network and database
 * work runs off the main thread; the runnables beside this class post the results to handler.
 */
public class AlbumModel {
    /** Request paths of the cloud shelf's lists, on the server that URL.appendURLParam names. */
    static final String URL_CLOUD_BOOK_LIST = "/zybook3/app/app.php?ca=CloudBookList";
    static final String URL_CLOUD_ALBUM_LIST = "/zybook3/app/app.php?ca=CloudAlbumList";
    static final String URL_CLOUD_SHELF_LIST = "/zybook3/app/app.php?ca=CloudShelfList";
    static final String URL_CLOUD_SHELF_ADD = "/zybook3/app/app.php?ca=CloudShelfAdd";

    /** Hears the album list: a sorted list with whether more pages follow, or nothing. */
    public interface LoadCallback {
        void onResult(List list, boolean hasMore);

        void onEmpty();
    }

    /** Hears the bought books read from the local store. */
    public interface ListCallback {
        void onResult(List list);

        void onResult(Cursor cursor, List list);

        void onEmpty();
    }

    final Handler handler = new Handler(Looper.getMainLooper());
    volatile boolean shelfLoaded;
    volatile boolean loading;
    volatile boolean loaded;
    volatile boolean itemsLoaded;
    List albums;
    List filteredAlbums;
    int pageCount;
    boolean hasMore;
    CloudShelfPage shelfPage;
    CloudShelfPage onShelfPage;
    CloudShelfPage offShelfPage;
    CloudShelfPage unusedPage;

    public AlbumModel() {
    }

    /**
     * Loads the bought books (page type) into the store, then shows them with filterType. While the
     * search bar shows, once they are loaded, the stored books that hold the keyword are shown
     * with no request.
     */
    public void requestShelf(int type, final CloudPresenter presenter, final int requestId, int filterType) {
        if (shelfLoaded && searching(presenter)) {
            search(presenter, CloudPresenter.KEYWORD, filterType, requestId);
            return;
        }
        shelfLoaded = false;
        ListCallback callback = new ListCallback() {
            @Override
            public void onResult(List list) {
                onResult(null, list);
            }

            @Override
            public void onResult(Cursor cursor, List list) {
                if (presenter.getView() != null) {
                    presenter.getView().onAlbumListResult(cursor, list, true, requestId);
                }
            }

            @Override
            public void onEmpty() {
                onResult(null, null);
            }
        };
        loadShelf(filterType, callback);
        new CloudBookListThread(new AlbumListCallback(this, presenter, callback), type, PluginRely.getUserName(), "",
                URL.appendURLParam(URL.URL_BASE_PHP + URL_CLOUD_BOOK_LIST + "&page=" + type)).markActive();
    }

    /**
     * Loads the album list: type CloudPresenter.REQUEST_TYPE loads the first page, any other the
     * next. While the search bar shows, once they are loaded, the albums that hold the keyword are
     * shown instead.
     */
    public void requestAlbums(int type, final CloudPresenter presenter, final int requestId, int sortType) {
        if (loaded && searching(presenter)) {
            filterAlbums(presenter, CloudPresenter.KEYWORD, sortType, requestId);
            return;
        }
        boolean refresh = type != CloudPresenter.REQUEST_TYPE && albums != null;
        LoadCallback callback = new LoadCallback() {
            @Override
            public void onResult(List list, boolean more) {
                if (presenter.getView() != null) {
                    presenter.getView().onBookListResult(list, true, more, requestId);
                }
            }

            @Override
            public void onEmpty() {
                onResult(null, false);
            }
        };
        int page = refresh ? pageCount + 1 : 1;
        PluginRely.getUrlString(false, URL.appendURLParam(URL.URL_BASE_PHP + URL_CLOUD_ALBUM_LIST + "&page=" + page + "&sort=" + sortType),
                new AlbumHttpListener(this, presenter, refresh, callback), null);
    }

    /**
     * Loads the shelf page; CloudTabRunnable shows the part that shelfType picks. While the search
     * bar shows, once it is loaded, that part's items that hold the keyword are shown instead.
     */
    public void requestShelfPage(int type, CloudPresenter presenter, int requestId, int shelfType) {
        if (itemsLoaded && searching(presenter)) {
            CloudShelfPage page = shelfType == 1 ? onShelfPage : shelfType == 2 ? offShelfPage : shelfPage;
            CloudShelfPage found = new CloudShelfPage();
            found.items = new ArrayList<>();
            String keyword = CloudPresenter.KEYWORD;
            for (int i = 0; page != null && page.items != null && i < page.items.size(); i++) {
                CloudShelfPage.CloudShelfItem item = page.items.get(i);
                if (TextUtils.isEmpty(keyword) || (item.name != null && item.name.contains(keyword))
                        || (item.author != null && item.author.contains(keyword))) {
                    found.items.add(item);
                }
            }
            presenter.getView().onShelfResultWithId(found, true, requestId);
            return;
        }
        HttpRequest request = new HttpRequest();
        request.setOnHttpEventListener(new CloudListListener(this, presenter));
        request.load(URL.appendURLParam(URL.URL_BASE_PHP + URL_CLOUD_SHELF_LIST + "&type=" + type));
    }

    /** Adds album to the bookshelf in the cloud; the view hears message 920016 when it is added. */
    public void addToShelf(CloudItem album, CloudPresenter presenter) {
        HttpRequest request = new HttpRequest();
        request.setOnHttpEventListener(new ShelfAddListener(this, album, presenter));
        request.load(URL.appendURLParam(URL.URL_BASE_PHP + URL_CLOUD_SHELF_ADD + "&bid=" + album.getBookId()));
    }

    /** Searches the stored books (or lists page sortType without a keyword). */
    public void search(CloudPresenter presenter, String keyword, int sortType, int mode) {
        new Thread(new SearchRunnable(this, presenter, keyword, sortType, mode)).start();
    }

    /** Filters and sorts the loaded albums by keyword or sortType. */
    public void filterAlbums(CloudPresenter presenter, String keyword, int sortType, int mode) {
        new Thread(new FilterAlbumsRunnable(this, presenter, keyword, sortType, mode)).start();
    }

    /** Whether the view's search bar shows: a loaded list then answers from what it holds. */
    private static boolean searching(CloudPresenter presenter) {
        return presenter.getView() != null && presenter.getView().isSearchVisible();
    }

    /** Shows the stored books with filterType through callback. */
    void loadShelf(int filterType, ListCallback callback) {
        new Thread(new LocalLoadRunnable(this, filterType, callback)).start();
    }

    /** Sorts the loaded albums by sortType; with none loaded yet the callback ends the load. */
    void sortAlbums(int sortType, LoadCallback callback) {
        if (albums == null) {
            handler.post(new LoadFinishRunnable(this, callback));
            return;
        }
        new Thread(new SortAlbumsRunnable(this, sortType, callback)).start();
    }

    /** The stored books; filterType 2 keeps only those not on the local bookshelf. */
    List getLocalPage(int filterType) {
        List<CloudBook> books = CloudStore.getInstance().getPage(0, Integer.MAX_VALUE);
        if (filterType != 2) {
            return books;
        }
        List<CloudBook> result = new ArrayList<>();
        for (CloudBook book : books) {
            if (DBAdapter.getInstance().queryBookID(book.bookId, book.bookType) == null) {
                result.add(book);
            }
        }
        return result;
    }

    /** A deleted shelf item leaves every shelf page. */
    public void removeShelfItem(CloudShelfPage.CloudShelfItem item) {
        CloudShelfPage[] pages = {shelfPage, onShelfPage, offShelfPage};
        for (CloudShelfPage page : pages) {
            if (page != null && page.items != null) {
                page.items.remove(item);
            }
        }
    }

    /**
     * Reads one shelf answer: {"code":0, "body":{"headerTip":..., "info":{...}, "list":[...]}}.
     * Null when the code is not 0 or the text is no such object.
     */
    public CloudShelfPage parseShelfPage(String data) {
        try {
            JSONObject json = new JSONObject(data);
            JSONObject body = json.optJSONObject("body");
            if (json.optInt("code", -1) != 0 || body == null) {
                return null;
            }
            CloudShelfPage page = new CloudShelfPage();
            page.headerTip = body.optString("headerTip");
            page.info = body.optJSONObject("info");
            page.items = new ArrayList<>();
            JSONArray list = body.optJSONArray("list");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject obj = list.getJSONObject(i);
                CloudShelfPage.CloudShelfItem item = new CloudShelfPage.CloudShelfItem();
                item.id = obj.optString("id");
                item.name = obj.optString("name");
                item.author = obj.optString("author");
                item.coverUrl = obj.optString("coverUrl");
                item.detailUrl = obj.optString("detailUrl");
                item.buttonText = obj.optString("buttonText");
                item.buttonUrl = obj.optString("buttonUrl");
                item.purchased = obj.optBoolean("purchased");
                item.reserveTime = obj.optString("reserveTime");
                item.token = obj.optString("token");
                item.onShelf = obj.optBoolean("onShelf");
                item.statusTip = obj.optString("statusTip");
                item.statusText = obj.optString("statusText");
                item.time = obj.optLong("time");
                page.items.add(item);
            }
            return page;
        } catch (Exception e) {
            return null;
        }
    }
}
