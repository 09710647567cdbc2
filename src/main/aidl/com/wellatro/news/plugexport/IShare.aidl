package com.wellatro.news.plugexport;

import android.os.Bundle;

// The host's sharing, for plugins.
interface IShare {
    void invite(int weiboType, in Bundle bundle);

    void share(int shareType, in Bundle bundle);
}
