/*
 * Loads a cloud album list: the response bytes are decoded with CipherUtil, read as UTF-8 JSON,
 * turned into AlbumItems, sorted, and passed to listener.onListLoaded. The HTTP listener's event
 * 6, handleResult and parseTaskResponse all lead to the same parseAlbumResponse. Errors reach the
 * listener only through notifyError.
 */
package cloud;

import com.torbedor.iReader.cloud3.vo.AlbumItem;
import com.torbedor.iReader.tools.CipherUtil;
import com.torbedor.iReader.tools.LOG;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

class CloudAlbumListThread extends CloudAlbumTaskOwner {
    public CloudAlbumListThread(String key, String pageInfo, String requestUrl) {
        super(key, pageInfo, requestUrl);
    }

    @Override
    protected void fetch() {
        // The listener is attached before the request starts, so no event can arrive without it.
        request.setOnHttpEventListener(new CloudAlbumListListener(this));
        request.getUrlBytes(url);
    }

    @Override
    protected void notifyError(int result) {
        if (listener != null) {
            listener.onError(result);
        }
    }

    @Override
    void handleResult(Object result) {
        // Results that are not byte arrays are dropped without any callback.
        if (result instanceof byte[]) {
            parseAlbumResponse((byte[]) result);
        }
    }

    @Override
    void parseTaskResponse(byte[] data) {
        parseAlbumResponse(data);
    }

    void parseAlbumResponse(byte[] bytes) {
        try {
            byte[] data = CipherUtil.decode(bytes);
            String respStr = new String(data, "UTF-8");
            JSONObject json = new JSONObject(respStr);
            String status = json.optString("status", "");
            // Only status "0" produces a callback; any other status, or an exception caught below,
            // gives the listener neither a list nor an error.
            if (status.equals("0")) {
                JSONArray array = json.optJSONArray("res");
                int length = array == null ? 0 : array.length();
                ArrayList albumList = new ArrayList();
                for (int i = 0; i < length; i++) {
                    JSONObject object = array.getJSONObject(i);
                    AlbumItem album = new AlbumItem();
                    album.parse(object);

                    // Entries whose albumId is 0 after parsing are left out.
                    if (album.albumId != 0) {
                        albumList.add(album);
                    }
                }
                // Sorted with HighLightUtil's album comparator only when there are at least two
                // items.
                if (albumList.size() > 1) {
                    Collections.sort(albumList, HighLightUtil.getAlbumComparator());
                }
                if (listener != null) {
                    listener.onListLoaded(albumList);
                }
            }
        } catch (Exception e) {
            LOG.e(e);
        }
    }
}
