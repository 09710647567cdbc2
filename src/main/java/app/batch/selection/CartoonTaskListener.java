/*
 * Handles cartoon events of types 2, 3 and 4, and ignores every other type. While the view is
 * attached, it posts a BookTaskUpdater to the activity's UI thread and then updates the
 * presenter's book cache on the calling thread.
 */
package app.batch.selection;

import com.torbedor.iReader.batch.ui.SelectionsFragment;
import com.torbedor.iReader.cartoon.CartoonBookInfo;
import com.torbedor.iReader.cartoon.CartoonCallback;

class CartoonTaskListener implements CartoonCallback {

    final SelectionsPresenter presenter;

    CartoonTaskListener(SelectionsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCartoonEvent(int eventType, CartoonBookInfo bookInfo, String chapterInfo) {
        switch (eventType) {
            case 2:
            case 3:
            case 4:
                if (!presenter.isViewAttached()) {
                    return;
                }
                SelectionsFragment view = presenter.getView();
                view.getActivity().runOnUiThread(new BookTaskUpdater(this, bookInfo));
                presenter.updateBookCache(bookInfo);
        }
    }

}
