package evsafen;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.idea.HttpResult;
import com.torbedor.iReader.idea.ListenerAdapter;
import com.torbedor.iReader.online.JavascriptAction;

/**
 * Runs the command the store answered for the related book, as a store page's command.
 */
class ReadBookCallback extends ListenerAdapter<String> {

    final PlayRelationManager owner;

    ReadBookCallback(PlayRelationManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(HttpResult<String> result) {
        if (result.data != null) {
            new JavascriptAction().do_command(result.data);
        }
    }

    @Override
    public void onError(int code, String msg) {
        APP.showToast(R.string.reminder_update_fail);
    }
}
