package com.wellatro.news.plugexport;

import android.os.Bundle;

// What a push channel reports back to the host: token, message, click, command results.
interface IPushCallback {
    void onPush(int platform, int action, in Bundle extras);
}
