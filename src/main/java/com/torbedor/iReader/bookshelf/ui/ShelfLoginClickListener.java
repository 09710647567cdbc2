/*
 * Handles the shelf login entry click. A user with both an account and a token is sent to the
 * online account page with a login target. Anyone else gets LoginActivity opened for a result,
 * with a slide-in transition.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.content.Intent;
import android.view.View;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountEntrySource;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.account.LoginHelper;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.Util;

class ShelfLoginClickListener implements View.OnClickListener {
    final BookShelfFragment shelf;

    ShelfLoginClickListener(BookShelfFragment fragment) {
        this.shelf = fragment;
    }

    @Override
    public void onClick(View view) {
        String url = null;
        if (Account.getInstance().hasAccount() && Account.getInstance().hasToken()) {
            // to=login is added first, and appendURLParamNoSign then adds its parameters to that
            // URL.
            url = URL.URL_ONLINE_ACCOUNT + "&to=login";
            url = URL.appendURLParamNoSign(url);
            OnlineLauncher.openOnlineFrom(shelf.getActivity(), url,
                    "");
            return;
        }

        Intent intent = new Intent(shelf.getActivity(), LoginActivity.class);
        // The entry source Person is passed under the LauncherBy extra.
        intent.putExtra("LauncherBy", AccountEntrySource.Person);
        // The result comes back under request code LoginHelper.REQUEST_CODE_LOGIN.
        shelf.startActivityForResult(intent, LoginHelper.REQUEST_CODE_LOGIN);
        // Called right after starting the activity so the push-left-in and options-panel-out
        // animations replace the default transition.
        Util.overridePendingTransition(shelf.getActivity(), R.anim.push_left_in,
                R.anim.options_panel_out);
    }
}
