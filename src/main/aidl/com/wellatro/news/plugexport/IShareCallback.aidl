package com.wellatro.news.plugexport;

import android.os.Bundle;

// A plugin's share result.
interface IShareCallback {
    void onShare(int shareType, in Bundle bundle);
}
