package com.wellatro.news.plugexport;

import android.os.Bundle;

// Login results: onLoginStatus gives -1 failure, -2 cancel, 0 success; onLogin a login state change.
interface ILoginCallback {
    void onLoginStatus(int uid, int returnCode, in Bundle extras);

    void onLogin(int uid, int code, in Bundle extras);
}
