/*
 * Handles the shelf page HTTP response for AlbumModel. Event 0 posts EmptyViewRunnable. Event 5
 * with a String body parses it into shelfPage, splits its items by onShelf and posts
 * CloudTabRunnable, which shows the tab the view has selected. The derived pages share the same
 * info object as shelfPage. unusedPage gets that info but no items list.
 */
package app.cloud.albums;

import com.torbedor.iReader.cloud3.vo.CloudShelfPage;
import com.torbedor.iReader.ui.presenter.CloudPresenter;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import java.util.ArrayList;
import java.util.List;

class CloudListListener implements HttpEventListener {
    final AlbumModel owner;
    final CloudPresenter presenter;

    CloudListListener(AlbumModel owner, CloudPresenter presenter) {
        this.owner = owner;
        this.presenter = presenter;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int eventCode, Object data) {
        switch (eventCode) {
            case 0:
                owner.handler.post(new EmptyViewRunnable(this));
                return;
            case 5:
                // Any other data, including null, is dropped without posting anything, so the view
                // gets no result for that response.
                if (data != null && data instanceof String) {
                    owner.shelfPage = owner.parseShelfPage((String) data);
                    // The split pages are rebuilt only for a non-empty result. Otherwise
                    // onShelfPage and offShelfPage are cleared. The split keeps the original
                    // order.
                    if (owner.shelfPage != null && owner.shelfPage.items != null && owner.shelfPage.items.size() > 0) {
                        // New page objects are made on each non-empty response rather than
                        // refilling the old ones, so a page already handed to the view keeps its
                        // contents.
                        owner.onShelfPage = new CloudShelfPage();
                        owner.offShelfPage = new CloudShelfPage();
                        owner.unusedPage = new CloudShelfPage();
                        List<CloudShelfPage.CloudShelfItem> onItems = new ArrayList<>();
                        List<CloudShelfPage.CloudShelfItem> offItems = new ArrayList<>();
                        for (int i = 0; i < owner.shelfPage.items.size(); i++) {
                            CloudShelfPage.CloudShelfItem item = owner.shelfPage.items.get(i);
                            if (item.onShelf) {
                                onItems.add(item);
                            } else {
                                offItems.add(item);
                            }
                        }
                        owner.onShelfPage.items = onItems;
                        owner.offShelfPage.items = offItems;
                        owner.onShelfPage.info = owner.shelfPage.info;
                        owner.offShelfPage.info = owner.shelfPage.info;
                        owner.unusedPage.info = owner.shelfPage.info;
                    } else {
                        // unusedPage is not touched on this path and keeps whatever it held
                        // before; only the two split pages are set to null.
                        owner.onShelfPage = null;
                        owner.offShelfPage = null;
                    }
                    owner.handler.post(new CloudTabRunnable(this));
                    return;
                }
                return;
            default:
                return;
        }
    }
}
