/*
 * Receives the result of the bookshelf upload that BookshelfSync.backupBookshelf enqueues on
 * OkHttp. In manual mode it closes the progress dialog, shows the server outcome as a toast and
 * logs a finish event. In automatic mode it only records the day of the upload.
 */
package app.cloudsync;

import android.support.v4.util.ArrayMap;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.DATE;
import com.torbedor.iReader.tools.LOG;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class BackupCallback implements Callback {
    final BookshelfSync owner;
    final boolean autoMode;

    BackupCallback(BookshelfSync owner, boolean autoMode) {
        this.owner = owner;
        this.autoMode = autoMode;
    }

    @Override
    public void onFailure(Call call, IOException ioException) {
        // Automatic uploads fail silently. Because no date is stored, a later automatic attempt on
        // the same day can try again.
        if (!autoMode) {
            APP.hideProgressDialog();
            APP.showToast(R.string.online_net_error_tip);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (!autoMode) {
            try {
                APP.hideProgressDialog();
                JSONObject root = new JSONObject(response.body().string());
                int code = root.optInt("code");
                if (code == 0) {
                    APP.showToast(R.string.bookshelf_sync_backup_success);
                } else {
                    APP.showToast(root.optString("msg"));
                }
            } catch (JSONException e) {
                LOG.E("log", e.getMessage());
            }
            // The finish event is logged even when the reply could not be parsed as JSON.
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("page_type", "backup");
            params.put("cli_res_type", "backup");
            params.put("status", "finish");
            BEvent.clickEvent(params, true, null);
        } else {
            // Stores today's date under the user's key, which syncBookshelf compares with the
            // current date to skip further automatic backups that day. The date is written for
            // every response, whatever its code.
            SPHelperTemp.getInstance().setString(Account.getInstance().getUserName() + "_" + BookshelfSync.AUTO_SYNC_BOOK_DATE_KEY, DATE.getDateYMD());
            response.close();
        }
    }
}
