/*
 * Turns a response string into a JSONObject for the JsonChannel base class; parseJson hands the
 * text to toJsonObject, which a subclass can override to change how the object is built.
 */
package app.chapterlist;

import com.torbedor.iReader.idea.JsonChannel;

import org.json.JSONException;
import org.json.JSONObject;

class JsonResponseParser extends JsonChannel {

    final MagazineUpdateFetcher fetcher;

    JsonResponseParser(MagazineUpdateFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    protected Object parseJson(String value) throws JSONException {
        return toJsonObject(value);
    }

    protected JSONObject toJsonObject(String value) throws JSONException {
        return new JSONObject(value);
    }

}
