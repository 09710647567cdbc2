package com.wellatro.news.plugexport;

import android.os.Bundle;

// A login that a plugin offers (or the host offers to a plugin).
interface ILogin {
    void login(int state, in Bundle bundle);

    int getLoginStatus();
}
