/*
 * Handles the response to adding an album to the shelf. When event 5 brings a String body whose
 * JSON field mes is true, it sends the view's handler a Message with what 920016 and the album as
 * obj.
 */
package app.cloud.albums;

import android.os.Message;

import com.torbedor.iReader.cloud3.vo.CloudItem;
import com.torbedor.iReader.ui.presenter.CloudPresenter;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import org.json.JSONObject;

class ShelfAddListener implements HttpEventListener {
    final AlbumModel owner;
    final CloudItem album;
    final CloudPresenter presenter;

    ShelfAddListener(AlbumModel owner, CloudItem album, CloudPresenter presenter) {
        this.owner = owner;
        this.album = album;
        this.presenter = presenter;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int eventCode, Object data) {
        switch (eventCode) {
            case 5:
                if (data != null && data instanceof String) {
                    try {
                        // Malformed JSON throws here and is swallowed by the empty catch, so
                        // nothing is sent. A missing mes reads as false and also sends nothing.
                        JSONObject jsonObj = new JSONObject((String) data);
                        if (jsonObj.optBoolean("mes")) {
                            Message msg = Message.obtain();
                            msg.what = 920016;
                            msg.obj = album;
                            presenter.getView().getHandler().sendMessage(msg);
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            default:
                break;
        }
    }
}
