package app.chapterlist;

import org.json.JSONObject;

/**
 * Fetches the book update-check config (flag, url, maxNum and the magazine's update url) as JSON,
 * hands it to the checker to keep, and then has the checker ask which shelf magazines have new
 * issues. A failed fetch sends message 116 (UpdateFetchCallback).
 */
public class MagazineUpdateFetcher {

    private final MagazineUpdateChecker checker = new MagazineUpdateChecker();

    /** Requests the config at url; an empty url sends nothing. */
    public void fetch(String url) {
        JsonResponseParser channel = new JsonResponseParser(this);
        channel.setListener(new UpdateFetchCallback(this));
        channel.request(url);
    }

    void handleResponse(JSONObject config) {
        if (config == null) {
            return;
        }
        checker.handleConfigResponse(config.toString());
        checker.checkUpdates(new UpdateItemSourceImpl(this));
    }
}
