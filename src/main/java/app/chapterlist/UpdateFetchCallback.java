/*
 * Hands the parsed JSON of a fetch to the fetcher in filterResponse, before the base adapter's own
 * filtering. onSuccess adds nothing, and any error posts app message 116 with -1.
 */
package app.chapterlist;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.idea.HttpResult;
import com.torbedor.iReader.idea.ListenerAdapter;

import org.json.JSONObject;

class UpdateFetchCallback extends ListenerAdapter<JSONObject> {

    final MagazineUpdateFetcher fetcher;

    UpdateFetchCallback(MagazineUpdateFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public HttpResult filterResponse(HttpResult<JSONObject> response) {
        fetcher.handleResponse(response.data);
        return super.filterResponse(response);
    }

    @Override
    public void onSuccess(HttpResult<JSONObject> result) {
    }

    @Override
    public void onError(int errCode, String errMessage) {
        APP.sendMessage(116, -1);
    }

}
