package evsafen;

import com.torbedor.iReader.idea.JsonChannel;
import com.torbedor.iReader.voice.entity.ReadSecretKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the store for the key to read a related book; the answer's body holds it as encStr.
 */
final class ReadSecretRequest extends JsonChannel<ReadSecretKey> {

    final PlayRelationManager owner;

    ReadSecretRequest(PlayRelationManager owner) {
        this.owner = owner;
    }

    @Override
    protected ReadSecretKey parseJson(String json) throws JSONException {
        ReadSecretKey key = new ReadSecretKey();
        key.encStr = new JSONObject(json).getString("encStr");
        return key;
    }
}
