package evsafen;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.idea.HttpResult;
import com.torbedor.iReader.idea.ListenerAdapter;
import com.torbedor.iReader.voice.entity.ReadSecretKey;

/**
 * With the read key the related book is asked for; without it the reader is told it failed.
 */
class ReadSecretCallback extends ListenerAdapter<ReadSecretKey> {

    final PlayRelationManager owner;

    ReadSecretCallback(PlayRelationManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(HttpResult<ReadSecretKey> result) {
        if (result.data != null) {
            owner.openReadBook(result.data);
        }
    }

    @Override
    public void onError(int code, String msg) {
        APP.showToast(R.string.reminder_update_fail);
    }
}
